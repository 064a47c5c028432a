/*
 * STAND-IN (sustituto) de LineData de MPAndroidChart (com.github.mikephil.charting), que ningún
 * registro sirve. Junta las etiquetas del eje X (en VerTrampeosGraficos, las fechas de los
 * trampeos) con las series de puntos; LineChart lo dibuja con GraphView.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> etiquetasX;
    private final List<ILineDataSet> series;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.etiquetasX = xVals != null ? xVals : new ArrayList<String>();
        this.series = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
    }

    public List<String> getXVals() {
        return etiquetasX;
    }

    public List<ILineDataSet> getDataSets() {
        return series;
    }
}
