/*
 * STAND-IN (sustituto) de LineDataSet de MPAndroidChart (com.github.mikephil.charting), que
 * ningún registro sirve. Una serie de puntos con su nombre y su estilo (color, círculos, relleno),
 * con solo los métodos que llama VerTrampeosGraficos; LineChart la dibuja con GraphView.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> puntos;
    private final String etiqueta;
    private int color = Color.BLUE;
    private boolean dibujarCirculos = false;
    private boolean dibujarRelleno = false;

    public LineDataSet(List<Entry> yVals, String label) {
        this.puntos = yVals != null ? yVals : new ArrayList<Entry>();
        this.etiqueta = label;
    }

    public void setDrawCircles(boolean enabled) {
        this.dibujarCirculos = enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawFilled(boolean filled) {
        this.dibujarRelleno = filled;
    }

    @Override
    public List<Entry> getEntries() {
        return puntos;
    }

    @Override
    public String getLabel() {
        return etiqueta;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return dibujarCirculos;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return dibujarRelleno;
    }
}
