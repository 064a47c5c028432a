package com.raltario.enfermedades_agave_crt;

import android.widget.Spinner;

import java.util.Calendar;

public class ElementosAuxiliares {

    /**
     * "A/5 Clases" gives 5. A missing "/" or non-numeric text throws.
     */
    public int convertir_escala_a_int(Spinner escala){
        return  Integer.parseInt(escala.getSelectedItem().toString().split("/")[1].split(" ")[0] );
    }

    public String get_nombre_escala(Spinner escala){
        return escala.getSelectedItem().toString().split("/")[0] ;
    }

    public String generar_clave_parcela(String idPlantacion, int numeroMuestreo, String fechaMustreo){
        String fec = limpiar_fecha(fechaMustreo);
        String clave = idPlantacion+"/"+numeroMuestreo+"-"+fec ;
        return clave ;
    }

    /**
     * The year that the calendar's week belongs to, for the week keys: a late-December day of
     * week 1 counts in the next year, an early-January day of week 52 or 53 in the year before.
     */
    public int anio_de_semana(Calendar c){
        int anio = c.get(Calendar.YEAR);
        if (c.get(Calendar.WEEK_OF_YEAR) == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER) return anio + 1;
        if (c.get(Calendar.WEEK_OF_YEAR) >= 52 && c.get(Calendar.MONTH) == Calendar.JANUARY) return anio - 1;
        return anio;
    }

    /**
     * Reverses "/"-separated parts: "a/b/c" gives "cba". It needs at least three parts.
     */
    public String limpiar_fecha(String fecha){
        String[] parts = fecha.split("/");
        String f =parts[2]+parts[1]+parts[0];
        return f ;
    }
}
