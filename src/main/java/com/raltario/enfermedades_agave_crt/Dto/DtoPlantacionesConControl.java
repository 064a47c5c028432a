/*
 * Holds one control application as ten text fields, filled one by one through setters after the
 * no-argument constructor. Nothing converts or checks the values, so numbers such as superficie
 * and dosis stay exactly as read.
 */
package com.raltario.enfermedades_agave_crt.Dto;

/**
 * Datos de una aplicacion de control de focos (una fila de control_focos) para la lista de
 * ListaControlFocos. Todos los valores se guardan como texto, tal como los entrega el cursor.
 */
public class DtoPlantacionesConControl {
    private String idPlantacion;
    /**
     * Hectares applied, as typed in RegistrarControlFocos; the text is kept unparsed.
     */
    private String superficie;
    /**
     * RegistrarControlFocos stores the displayed text of the selected spinner item here, not its
     * position.
     */
    private String plagaControlada;
    private String tipoControl;
    private String productoUtilizado;
    private String nombreProducto;
    /**
     * Dose per hectare; it is only meaningful together with unidadMedida, which names its unit.
     */
    private String dosis;
    private String unidadMedida;
    /**
     * RegistrarControlFocos writes it as dd/MM/yyyy, so sorting the strings does not sort the rows
     * by date.
     */
    private String fecha;
    /**
     * RegistrarControlFocos saves new rows with "N", the value the log records use for rows not
     * yet sent.
     */
    private String estatus;

    public DtoPlantacionesConControl(){

    }

    public String getIdPlantacion() {
        return idPlantacion;
    }

    public void setIdPlantacion(String idPlantacion) {
        this.idPlantacion = idPlantacion;
    }

    public String getSuperficie() {
        return superficie;
    }

    public void setSuperficie(String superficie) {
        this.superficie = superficie;
    }

    public String getPlagaControlada() {
        return plagaControlada;
    }

    public void setPlagaControlada(String plagaControlada) {
        this.plagaControlada = plagaControlada;
    }

    public String getTipoControl() {
        return tipoControl;
    }

    public void setTipoControl(String tipoControl) {
        this.tipoControl = tipoControl;
    }

    public String getProductoUtilizado() {
        return productoUtilizado;
    }

    public void setProductoUtilizado(String productoUtilizado) {
        this.productoUtilizado = productoUtilizado;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getDosis() {
        return dosis;
    }

    public void setDosis(String dosis) {
        this.dosis = dosis;
    }

    public String getUnidadMedida() {
        return unidadMedida;
    }

    public void setUnidadMedida(String unidadMedida) {
        this.unidadMedida = unidadMedida;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }
}
