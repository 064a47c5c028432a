/*
 * STAND-IN (sustituto) de ILineDataSet de MPAndroidChart (com.github.mikephil.charting), que
 * ningún registro sirve. Lo que LineChart (también sustituto) lee de cada serie para dibujarla con
 * GraphView.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    String getLabel();

    int getColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();
}
