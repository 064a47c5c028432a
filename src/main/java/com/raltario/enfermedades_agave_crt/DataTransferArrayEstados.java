package com.raltario.enfermedades_agave_crt;

/**
 * Elemento del spinner de estados: el id (ide de estados) y el nombre que muestra el spinner.
 */
public class DataTransferArrayEstados {
    private int id;
    private String nombre;

    public DataTransferArrayEstados(int id, String nombre) {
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
