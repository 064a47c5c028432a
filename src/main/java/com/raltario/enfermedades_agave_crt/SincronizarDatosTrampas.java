package com.raltario.enfermedades_agave_crt;

import android.content.Context;

/**
 * Pide al servidor las trampas de las plantaciones registradas en la App y entrega el JSON
 * ({"trampas":[...]}) a GuardarDatosTrampasTask, que al terminar sigue con los trampeos.
 */
public class SincronizarDatosTrampas extends SincronizarDatos
{
    public SincronizarDatosTrampas(Context c) {
        super(c, "trampas");
    }

    public void getTrampas(){
        execute();
    }
}
