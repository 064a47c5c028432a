/*
 * Callback pair reporting two kinds of item click, each with the item's position and a string
 * value.
 */
package com.raltario.enfermedades_agave_crt;

public interface OnClicedListenerEnviosPendientes {

    public void onFondoCliced(int posicion, String valor);

    public void onIdPlantacionCliced(int posicion, String valor);

}
