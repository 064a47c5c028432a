package com.raltario.enfermedades_agave_crt;

import android.content.Context;

/**
 * Pide al servidor los trampeos de las plantaciones registradas en la App y entrega el JSON
 * ({"trampeos":[...]}) a GuardarDatosTrampeosTask, el ultimo paso de la sincronizacion.
 */
public class SincronizarDatosTrampeos extends SincronizarDatos
{
    public SincronizarDatosTrampeos(Context c) {
        super(c, "trampeos");
    }

    public void getTrampeos(){
        execute();
    }
}
