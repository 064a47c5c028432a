/*
 * Carries the data of one plantation record: an int id and twelve strings covering the property,
 * owner, location, species, status and monitoring sections. It has no behaviour beyond a
 * constructor that fills every field and a plain getter and setter for each field.
 */
package com.raltario.enfermedades_agave_crt;

public class DtoEnviosPendientes {
    private int id;
    private String idPlantacion;
    private  String tipoMonitoreo;
    private String nombrePredio ;
    private String propietario ;
    private String estado;
    private String municipio;
    private String especie;
    private String estatusPlantacion;
    private String trampeosYTrampeos;
    private String evaluaciones;
    private String controlFocos;
    private String actualizacionPlantacion;

    /**
     * Leaves every string null and the id 0 until the setters are called.
     */
    public DtoEnviosPendientes(){

    }

    /**
     * Parameter order differs from field order. The ninth argument goes to trampeosYTrampeos, the
     * tenth to evaluaciones and the eleventh, estatus, to estatusPlantacion, so callers must
     * follow this parameter order.
     */
    public DtoEnviosPendientes(int id, String cidPlantacion, String ctipoMonitoreo, String cnombrePredio, String cpropietario, String cestado,
                               String cmunicipio, String cespecie,
                               String ctrampasytrampeos, String cevaluaciones,
                               String estatus, String ccontrolFocos,String cactualizacionPlantacion){
        this.id=id;
        this.idPlantacion=cidPlantacion;
        this.tipoMonitoreo=ctipoMonitoreo;
        this.nombrePredio=cnombrePredio;
        this.propietario=cpropietario;
        this.estado=cestado;
        this.municipio=cmunicipio;
        this.especie=cespecie;
        this.estatusPlantacion=estatus;
        this.trampeosYTrampeos=ctrampasytrampeos;
        this.evaluaciones=cevaluaciones;
        this.controlFocos=ccontrolFocos;
        this.actualizacionPlantacion=cactualizacionPlantacion;
    }

    /**
     * No setter checks its value; each simply stores the reference it is given, null included.
     */
    public String getControlFocos() {
        return controlFocos;
    }

    public void setControlFocos(String controlFocos) {
        this.controlFocos = controlFocos;
    }

    /**
     * id is the only numeric field and defaults to 0 when the no-argument constructor is used.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdPlantacion() {
        return idPlantacion;
    }

    public void setIdPlantacion(String idPlantacion) {
        this.idPlantacion = idPlantacion;
    }

    public String getTipoMonitoreo() {
        return tipoMonitoreo;
    }

    public void setTipoMonitoreo(String tipoMonitoreo) {
        this.tipoMonitoreo = tipoMonitoreo;
    }

    public String getNombrePredio() {
        return nombrePredio;
    }

    public void setNombrePredio(String nombrePredio) {
        this.nombrePredio = nombrePredio;
    }

    public String getPropietario() {
        return propietario;
    }

    public void setPropietario(String propietario) {
        this.propietario = propietario;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public String getTrampeosYTrampeos() {
        return trampeosYTrampeos;
    }

    public void setTrampeosYTrampeos(String trampeosYTrampeos) {
        this.trampeosYTrampeos = trampeosYTrampeos;
    }

    public String getEvaluaciones() {
        return evaluaciones;
    }

    public void setEvaluaciones(String evaluaciones) {
        this.evaluaciones = evaluaciones;
    }

    /**
     * Filled by the eleventh constructor argument, whatever its place among the fields.
     */
    public String getEstatusPlantacion() {
        return estatusPlantacion;
    }

    public void setEstatusPlantacion(String estatusPlantacion) {
        this.estatusPlantacion = estatusPlantacion;
    }

    public String getActualizacionPlantacion() {
        return actualizacionPlantacion;
    }

    public void setActualizacionPlantacion(String actualizacionPlantacion) {
        this.actualizacionPlantacion = actualizacionPlantacion;
    }
}
