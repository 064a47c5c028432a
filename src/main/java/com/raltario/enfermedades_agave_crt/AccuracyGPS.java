package com.raltario.enfermedades_agave_crt;

/*
Clase que guarda algunas variables para el manejo del GPS
- solicitudDatosGPS: Indica si debe solicitar o no datos sobre el GPS (satelite, precisión).
- precisionGPS: Valor mínimo de precisión del GPS para aceptar la ubicación.
- precisionExacta: Indica si al momento de tomar una ubicación, se debe de realizar un promedio de esta ubicaión o no.
*/
public class AccuracyGPS {
    /**
     * Static fields shared across the whole app; nothing here sets them, so they start as null,
     * 0.0 and 0.
     */
    public static String solicitudDatosGPS;
    public static float  precisionGPS;
    public static int precisionExacta;
}
