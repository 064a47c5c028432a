package com.raltario.enfermedades_agave_crt.Dto;

/**
 * Registro del log de trampeos: plantación, trampa, fecha y hora del trampeo y su estatus de envío
 * ("N" local, "E" enviado). Contenedor simple, sin validaciones.
 */
public class DtoLogTrampeos {
    private String idPlantacion;
    private String idTrampa;
    private String fechaRegistro;
    private String horaRegistro;
    private String estatusEnvio;

    public DtoLogTrampeos(){

    }

    public String getIdPlantacion() {
        return idPlantacion;
    }

    public void setIdPlantacion(String idPlantacion) {
        this.idPlantacion = idPlantacion;
    }

    public String getIdTrampa() {
        return idTrampa;
    }

    public void setIdTrampa(String idTrampa) {
        this.idTrampa = idTrampa;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public String getHoraRegistro() {
        return horaRegistro;
    }

    public void setHoraRegistro(String horaRegistro) {
        this.horaRegistro = horaRegistro;
    }

    public String getEstatusEnvio() {
        return estatusEnvio;
    }

    public void setEstatusEnvio(String estatusEnvio) {
        this.estatusEnvio = estatusEnvio;
    }
}
