/*
 * STAND-IN (sustituto) de Entry de MPAndroidChart (com.github.mikephil.charting), que ningún
 * registro sirve. Solo lo que usa VerTrampeosGraficos: un punto con su valor (eje Y) y el índice
 * de su etiqueta en el eje X. El dibujo lo hace LineChart con GraphView.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float valor;
    private final int indiceX;

    public Entry(float val, int xIndex) {
        this.valor = val;
        this.indiceX = xIndex;
    }

    public float getVal() {
        return valor;
    }

    public int getXIndex() {
        return indiceX;
    }
}
