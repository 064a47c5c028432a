/*
 * Takes the filter values passed in the fragment's arguments (plantation id, date range, hour
 * range, temperature and humidity bounds) and asks BDManejador for a total of favorable hours and
 * a cursor of favorable hours per date. It shows the total, the potential hours and their
 * percentage in three text fields and draws the per-date counts as a bar chart. onCreateView runs
 * the steps in a fixed order: calcular_horas_favorables must come first because it sets format, db
 * and fechasGraficar, which initGraph reads. set_indicadores_HF reads the totals it computes.
 * Dates arrive as day/month/year with slashes and times as h:m:s, and both are rewritten before
 * the queries.
 */
package com.raltario.enfermedades_agave_crt;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ResultadoHorasFavorables extends Fragment {

    View viewRoot;

    public String fechaInicio = "";
    public String fechaFinal = "";

    public String horaInicio = "";
    public String horaFinal = "";

    /**
     * Lower and upper temperature bounds passed unchanged to both queries; hrInicio and hrFinal
     * below are the matching humidity bounds.
     */
    public double tmpInicio = 0;
    public double tmpFinal = 0;

    public double hrInicio = 0;
    public double hrFinal = 0;

    /**
     * Results of calcular_horas_favorables; all stay 0 when the query finds no favorable hours.
     */
    private int numeroHorasFavorables = 0;
    private double hrPotenciales = 0;
    private int numDias = 0;
    private double indiceHF = 0;

    /**
     * Rows of date (column 0) and count (column 1), read by initGraph after
     * calcular_horas_favorables has filled it.
     */
    private Cursor fechasGraficar;
    private int numRows;
    private BDManejador db;

    /**
     * Created in calcular_horas_favorables and reused by initGraph to parse the axis bounds, so
     * initGraph must not run before it.
     */
    private SimpleDateFormat format;
    private Calendar c;

    private String idPlantacion = "";

    public ResultadoHorasFavorables() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_resultado_hr, container, false);

        //obtener datos del form
        Bundle b = getArguments();

        idPlantacion = b.getString("idPlantacion");
        fechaInicio = b.getString("FechaInicio");
        fechaFinal = b.getString("FechaFinal");
        horaInicio = b.getString("HoraInicio");
        horaFinal = b.getString("HoraFinal");
        tmpInicio = b.getDouble("TempInicio");
        tmpFinal = b.getDouble("TempFinal");
        hrInicio = b.getDouble("HrInicio");
        hrFinal = b.getDouble("HrFinal");

        calcular_horas_favorables();
        set_indicadores_HF();
        generar_graficas();

        return viewRoot;
    }

    public void calcular_horas_favorables() {

        c = Calendar.getInstance();
        Date date1 = c.getTime();
        Date date2 = c.getTime();
        format = new SimpleDateFormat("yyyy-MM-dd");
        // If either date fails to parse, it keeps the current time taken above, so two failures
        // give numDias of 1.
        try {
            date1 = format.parse(invertir_fecha(fechaInicio));
            date2 = format.parse(invertir_fecha(fechaFinal));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        db = new BDManejador(viewRoot.getContext());

        // Both queries get identical filter arguments: this one returns only the total count, the
        // next one the per-date rows for the chart.
        this.numeroHorasFavorables = db.get_horas_favorables(idPlantacion, invertir_fecha(fechaInicio), invertir_fecha(fechaFinal), completar_hora(horaInicio), completar_hora(horaFinal), tmpInicio, tmpFinal, hrInicio, hrFinal);
        fechasGraficar = db.get_fecha_y_horas_favorables(idPlantacion, invertir_fecha(fechaInicio), invertir_fecha(fechaFinal), completar_hora(horaInicio), completar_hora(horaFinal), tmpInicio, tmpFinal, hrInicio, hrFinal);
        // Passed as (mayor, menor), so the final date must not precede the start date or the count
        // drops to zero or below.
        numDias = diferenciaEnDias2(c, date2, date1);

        if (numeroHorasFavorables != 0) {
            // Example: 36 favorable hours over 3 days gives 72 potential hours and an index of 36
            // / 72 * 100 = 50.0.
            hrPotenciales = numDias * 24;
            indiceHF = ((double) numeroHorasFavorables / hrPotenciales) * (double) 100;
        }
    }

    /**
     * Days of the period with both ends included: the same date gives 1, two consecutive dates 2.
     * The difference is rounded to whole days, so a day of 23 or 25 hours still counts as one.
     */
    public static int diferenciaEnDias2(Calendar c, Date fechaMayor, Date fechaMenor) {
        // Convertir a milisegundos la resta y luego a días
        return (int) Math.round((fechaMayor.getTime() - fechaMenor.getTime()) / 86400000.0) + 1;
    }

    /**
     * Reorders day/month/year into year-month-day by splitting on slashes. Input with fewer than
     * three parts throws ArrayIndexOutOfBoundsException.
     */
    public String invertir_fecha(String fecha) {
        String[] separador = fecha.split("/");
        String sinvertir = separador[2] + "-" + separador[1] + "-" + separador[0];
        return sinvertir;
    }

    public void set_indicadores_HF() {
        EditText hf = (EditText) viewRoot.findViewById(R.id.hf_indicador);
        EditText hp = (EditText) viewRoot.findViewById(R.id.h_potenciales_indicador);
        EditText inf = (EditText) viewRoot.findViewById(R.id.ihf_indicador);

        // hrPotenciales is a double, so 72 potential hours shows as "72.0". The index is shown
        // with two decimals in the default locale's format.
        hf.setText("" + numeroHorasFavorables);
        hp.setText("" + hrPotenciales);
        inf.setText("" + String.format("%.2f", indiceHF));
    }

    public void generar_graficas() {

        // Fixed top of the Y axis; days with more favorable hours than this fall outside the
        // visible range.
        int yMax = 11;

        GraphView graph = (GraphView) viewRoot.findViewById(R.id.graph);
        initGraph(graph, yMax);
    }

    public void initGraph(GraphView graph, int yMax) {
        // Default label count, replaced in both branches below once the cursor is read.
        int numelementosGrafico = 10;
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String fechaMedia="";

        // Both bounds default to now and keep that value if parsing the cursor's dates fails.
        Date finicio = calendar.getTime();
        Date ffinal = calendar.getTime();

        // A graph is drawn only with at least two rows, and the message only with none. Column 0
        // must be a yyyy-MM-dd date and column 1 an integer count.
        this.numRows = fechasGraficar.getCount();
        if (numRows > 1) {
            DataPoint[] points = new DataPoint[numRows];
            try {
                if (fechasGraficar.moveToFirst()) {
                    // The first row's date becomes the left X bound.
                    finicio = format.parse(fechasGraficar.getString(0));
                    int i = 0;
                    do {
                        points[i] = new DataPoint(simpleDate.parse(fechasGraficar.getString(0)), Integer.parseInt(fechasGraficar.getString(1)));

                        // Remembers the date of the eleventh row (index 10); with more than eleven
                        // rows the initial window ends there, and the rest is reached by
                        // scrolling.
                        if (i == 10) {
                            fechaMedia = fechasGraficar.getString(0);
                        }
                        i++;
                    } while (fechasGraficar.moveToNext());
                }

                fechasGraficar.moveToLast();

                // Example: with 5 rows no eleventh date exists, so the window ends at the last
                // row's date and 6 labels are requested.
                if (!fechaMedia.equals("")) {
                    numelementosGrafico = 10;
                    ffinal = format.parse(fechaMedia);
                } else {
                    numelementosGrafico = numRows + 1;
                    ffinal = format.parse(fechasGraficar.getString(0));
                }
                // The database is closed here once the cursor has been fully read; a parse error
                // skips this call.
                db.close();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            BarGraphSeries<DataPoint> series = new BarGraphSeries<>(points);

            series.setTitle("H. Favorables");
            series.setSpacing(50);
            series.setAnimated(true);
            graph.addSeries(series);

            // Returns one fixed color, so every bar looks the same whatever its value.
            series.setValueDependentColor(new ValueDependentColor<DataPoint>() {
                @Override
                public int get(DataPoint data) {
                    return Color.rgb(0, 144, 187);
                }
            });

            //Muestra las cifras por encima de las diagramas de barras
            series.setDrawValuesOnTop(true);
            series.setValuesOnTopColor(Color.WHITE);
            series.setValuesOnTopSize(16);

            // X values are Date timestamps in milliseconds, so the formatter turns them back into
            // dates for the labels.
            graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getActivity()));
            graph.getGridLabelRenderer().setNumHorizontalLabels(numelementosGrafico);

            graph.getGridLabelRenderer().setHorizontalLabelsAngle(90);
            graph.getGridLabelRenderer().setTextSize(18);
            graph.getViewport().setYAxisBoundsManual(true);
            graph.getViewport().setMinY(0);
            graph.getViewport().setMaxY(yMax);
            graph.getViewport().setXAxisBoundsManual(true);
            // Bounds are millisecond timestamps, matching the Date x values of the DataPoints.
            graph.getViewport().setMinX(finicio.getTime());
            graph.getViewport().setMaxX(ffinal.getTime());

            graph.getViewport().setScrollable(true);
            // as we use dates as labels, the human rounding to nice readable numbers
            // is not necessary
            graph.getGridLabelRenderer().setHumanRounding(false);
        }else if (numRows == 0){
            toastMensaje("El periodo no cuenta con horas favorables");
        }
    }

    /**
     * Pads the hour and minute with a leading zero when below 10 and copies the seconds unchanged,
     * e.g. "7:5:00" becomes "07:05:00". A non-numeric hour or minute throws NumberFormatException,
     * and fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public String completar_hora(String hora) {
        String[] separador = hora.split(":");
        String nuevaHora = "";
        if (Integer.parseInt(separador[0].toString()) < 10) {
            nuevaHora += ("0") + separador[0];
        } else {
            nuevaHora += separador[0];
        }
        if (Integer.parseInt(separador[1].toString()) < 10) {
            nuevaHora += (":0") + separador[1];
        } else {
            nuevaHora += (":" + separador[1]);
        }
        nuevaHora += (":" + separador[2]);
        return nuevaHora;
    }

    public void toastMensaje(String mensaje) {
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;

        // Inflates the custom toast layout with toast_layout_root as the parent, so the toast
        // shows the message in that layout's text view, centered on screen.
        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast,
                (ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));

        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);

        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
