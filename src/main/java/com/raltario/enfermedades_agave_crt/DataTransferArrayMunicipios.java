package com.raltario.enfermedades_agave_crt;

/**
 * Elemento del spinner de municipios: el id (idm de municipios) y el nombre que muestra el spinner.
 */
public class DataTransferArrayMunicipios {
    private int id;
    private String nombre;

    public DataTransferArrayMunicipios(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
