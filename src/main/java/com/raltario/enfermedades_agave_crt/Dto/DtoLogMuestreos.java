package com.raltario.enfermedades_agave_crt.Dto;

/**
 * Registro del log de muestreos: plantación, fecha y hora del muestreo y su estatus de envío
 * ("N" local, "E" enviado). Contenedor simple, sin validaciones.
 */
public class DtoLogMuestreos {
    private String idPlantacion;
    private String fechaRegistro;
    private String horaRegistro;
    private String estatusEnvio;

    public DtoLogMuestreos(){

    }

    public String getIdPlantacion() {
        return idPlantacion;
    }

    public void setIdPlantacion(String idPlantacion) {
        this.idPlantacion = idPlantacion;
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
