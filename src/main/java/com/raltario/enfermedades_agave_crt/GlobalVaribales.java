/*
 * Holds one mutable string shared process-wide, starting empty.
 */
package com.raltario.enfermedades_agave_crt;

public class GlobalVaribales {
    public static String tipoCaracterizacion="";
}
