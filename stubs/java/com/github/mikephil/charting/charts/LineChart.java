/*
 * STAND-IN (sustituto) de LineChart de MPAndroidChart (com.github.mikephil.charting), que ningún
 * registro sirve. Tiene solo los métodos que llama VerTrampeosGraficos y el dibujo lo hace
 * GraphView (com.jjoe64.graphview, servido): setData convierte cada serie (ILineDataSet) en una
 * LineGraphSeries<DataPoint> con x = índice de la etiqueta y y = valor, y el eje X muestra las
 * etiquetas de LineData (las fechas de los trampeos), así la gráfica muestra los conteos por fecha.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends GraphView {

    // Número de etiquetas del eje Y (4 intervalos enteros)
    private static final int NUM_ETIQUETAS_Y = 5;
    // Máximo de intervalos con etiqueta en el eje X, para que quepan las fechas (dd/MM/yyyy)
    private static final int MAX_INTERVALOS_X = 2;
    // Radio de los círculos de los puntos
    private static final float RADIO_PUNTO = 8f;

    private LineData datos = null;
    private List<String> etiquetasX = new ArrayList<String>();
    private float rangoVisibleX = 0;   // 0 = se ven todos los puntos
    private String textoSinDatos = "Sin datos";
    private Paint pinturaSinDatos;
    private Paint pinturaPunto;

    public LineChart(Context context) {
        super(context);
        iniciar();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciar();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciar();
    }

    private void iniciar() {
        pinturaSinDatos = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinturaSinDatos.setColor(Color.DKGRAY);
        pinturaSinDatos.setTextAlign(Paint.Align.CENTER);
        pinturaSinDatos.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        pinturaPunto = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinturaPunto.setStyle(Paint.Style.FILL);

        // Eje X: la etiqueta del índice entero (la fecha); eje Y: conteos enteros
        getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                long indice = Math.round(value);
                if (Math.abs(value - indice) > 0.01) {
                    return "";
                }
                if (isValueX) {
                    if (indice < 0 || indice >= etiquetasX.size()) {
                        return "";
                    }
                    return etiquetasX.get((int) indice);
                }
                return String.valueOf(indice);
            }
        });
        getGridLabelRenderer().setHumanRounding(false);
        getGridLabelRenderer().setNumVerticalLabels(NUM_ETIQUETAS_Y);
    }

    /**
     * Cambia las series de GraphView por las de data (una LineGraphSeries por cada ILineDataSet).
     */
    public void setData(LineData data) {
        this.datos = data;
        removeAllSeries();
        etiquetasX = new ArrayList<String>();
        if (data != null) {
            etiquetasX = data.getXVals();
            for (ILineDataSet serie : data.getDataSets()) {
                List<Entry> puntos = new ArrayList<Entry>(serie.getEntries());
                // GraphView pide los valores de X en orden ascendente
                Collections.sort(puntos, new Comparator<Entry>() {
                    @Override
                    public int compare(Entry a, Entry b) {
                        return a.getXIndex() - b.getXIndex();
                    }
                });
                DataPoint[] valores = new DataPoint[puntos.size()];
                for (int i = 0; i < puntos.size(); i++) {
                    valores[i] = new DataPoint(puntos.get(i).getXIndex(), puntos.get(i).getVal());
                }
                LineGraphSeries<DataPoint> linea = new LineGraphSeries<DataPoint>(valores);
                linea.setTitle(serie.getLabel());
                linea.setColor(serie.getColor());
                linea.setThickness(4);
                linea.setDrawDataPoints(serie.isDrawCirclesEnabled());
                linea.setDataPointsRadius(RADIO_PUNTO);
                linea.setDrawBackground(serie.isDrawFilledEnabled());
                linea.setBackgroundColor(Color.argb(60, Color.red(serie.getColor()),
                        Color.green(serie.getColor()), Color.blue(serie.getColor())));
                addSeries(linea);
            }
        }
        getLegendRenderer().setVisible(tiene_datos());
        getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        ajustar_ejes();
        invalidate();
    }

    /**
     * Como máximo se ven rango puntos a la vez; los demás se alcanzan desplazando la gráfica.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.rangoVisibleX = maxXRange;
        ajustar_ejes();
        invalidate();
    }

    public void setDescription(String desc) {
        setTitle(desc);
    }

    public void setNoDataTextDescription(String text) {
        this.textoSinDatos = text;
        invalidate();
    }

    private boolean tiene_datos() {
        if (datos == null) {
            return false;
        }
        for (ILineDataSet serie : datos.getDataSets()) {
            if (!serie.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Límites fijos de los ejes: X de 0 al último índice visible (enteros, para que cada etiqueta
     * caiga en una fecha), Y de 0 al conteo mayor redondeado hacia arriba a intervalos enteros.
     */
    private void ajustar_ejes() {
        if (!tiene_datos()) {
            return;
        }
        int totalX = etiquetasX.size();
        float maxY = 0;
        for (ILineDataSet serie : datos.getDataSets()) {
            for (Entry punto : serie.getEntries()) {
                totalX = Math.max(totalX, punto.getXIndex() + 1);
                maxY = Math.max(maxY, punto.getVal());
            }
        }

        int visibles = totalX;
        if (rangoVisibleX >= 1 && rangoVisibleX < totalX) {
            visibles = (int) rangoVisibleX;
        }
        double minX = 0;
        double maxX = visibles - 1;
        if (visibles == 1) {
            // Un solo punto: queda al centro
            minX = -1;
            maxX = 1;
        }
        int ancho = (int) (maxX - minX);
        int intervalos = 1;
        for (int d = Math.min(MAX_INTERVALOS_X, ancho); d >= 1; d--) {
            if (ancho % d == 0) {
                intervalos = d;
                break;
            }
        }
        getViewport().setXAxisBoundsManual(true);
        getViewport().setMinX(minX);
        getViewport().setMaxX(maxX);
        getViewport().setScrollable(visibles < totalX);
        getGridLabelRenderer().setNumHorizontalLabels(intervalos + 1);

        int pasosY = NUM_ETIQUETAS_Y - 1;
        // Margen arriba para que el punto mayor no quede en el borde ni bajo la leyenda
        int techoY = (int) Math.ceil((maxY * 1.25 + 1) / pasosY) * pasosY;
        if (techoY < pasosY) {
            techoY = pasosY;
        }
        getViewport().setYAxisBoundsManual(true);
        getViewport().setMinY(0);
        getViewport().setMaxY(techoY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!tiene_datos()) {
            // Sin puntos: solo el texto de "sin datos"
            canvas.drawText(textoSinDatos, getWidth() / 2f, getHeight() / 2f, pinturaSinDatos);
            return;
        }
        super.onDraw(canvas);
        // Una serie de un solo punto no forma línea y GraphView no dibuja su círculo: va aquí
        for (ILineDataSet serie : datos.getDataSets()) {
            if (serie.getEntries().size() != 1 || !serie.isDrawCirclesEnabled()) {
                continue;
            }
            Entry punto = serie.getEntries().get(0);
            double minX = getViewport().getMinX(false), maxX = getViewport().getMaxX(false);
            double minY = getViewport().getMinY(false), maxY = getViewport().getMaxY(false);
            float x = (float) (getGraphContentLeft() + (punto.getXIndex() - minX) / (maxX - minX) * getGraphContentWidth());
            float y = (float) (getGraphContentTop() + getGraphContentHeight()
                    - (punto.getVal() - minY) / (maxY - minY) * getGraphContentHeight());
            pinturaPunto.setColor(serie.getColor());
            canvas.drawCircle(x, y, RADIO_PUNTO, pinturaPunto);
        }
    }
}
