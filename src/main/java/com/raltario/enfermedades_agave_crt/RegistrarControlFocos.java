package com.raltario.enfermedades_agave_crt;

import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * Registro de una aplicacion de control de focos. GpsService escribe la precision en tiempoEspera
 * mientras AccuracyGPS.solicitudDatosGPS es "PlantacionControlFocos".
 */
public class RegistrarControlFocos extends Fragment {
    public static TextView tiempoEspera;
}
