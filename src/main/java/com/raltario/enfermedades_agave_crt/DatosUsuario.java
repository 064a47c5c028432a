package com.raltario.enfermedades_agave_crt;

/**
 * Static fields, so one login's values are shared process-wide.
 */
public class DatosUsuario {
    public static String nombre;        // Contiene el nombre de la persona que inicio sesion
    public static String cargo;         // Contiene el cargo de la persona que inicio sesion
    public static int idUsuario;        // Contiene el id de la persona que inicio sesion
}
