/*
 * Shows the five per-quadrant readings and the totals row of a field sampling as a summary grid
 * and, when the accept button is pressed, stores each of those rows in the local database.
 * onCreateView reads the plantation, block, user and sample size from the fragment arguments. It
 * then computes the date, time, week code and key once, loads the quadrant coordinates and fills
 * the grid from get_resumen_muestreo(0). The click handler reads that cursor again and calls
 * Guardar_Muestreo once per row with the shared fields. On success it closes the database and
 * replaces itself with MainFragment. Dialog helpers for messages, a timed progress spinner and an
 * error popup sit beside that flow.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Must be created with an arguments bundle holding id_plantacion_global, bloque_plantacion_global,
 * ID_USUARIO and TAMANO_MUESTRA. If getArguments() returns null, onCreateView throws a
 * NullPointerException. All state below is filled in onCreateView and read later by the button
 * listener, so the values saved are those current when the view was built.
 */
public class ConfirmarMuestreo extends Fragment {
    private SimpleCursorAdapter dataAdapter;
    /**
     * Database helper created in onCreateView from the fragment's context and used both to fill
     * the summary and to save it. The accept handler closes it only after a successful save, so
     * after a failure it stays open for another attempt.
     */
    public BDManejador db;
    ListView ListaResumen;
    /**
     * Spinner created by mostrar_progres_dialog; the handle field below advances it and the worker
     * thread dismisses it.
     */
    ProgressDialog progress;
    /**
     * Inflated layout, returned from onCreateView and also used as the context source for the
     * progress dialog, so that dialog can only be built after the view exists.
     */
    View viewRoot;
    //Captura desde el fragment del muestreo
    public String id_plantacion_global = "";
    /**
     * Block number from the arguments; it becomes part of clavePlantacion and is passed to every
     * save.
     */
    public int bloque_plantacion_global = 0;
    /**
     * Overwritten in onCreateView with db.getIdUsuario(), so the user saved with each row comes
     * from the database, not from the ID_USUARIO argument.
     */
    public int idUsuario = 0;
    public String nombreUsuario = "";
    //Clave
    private String clavePlantacion;
    /**
     * Set once in onCreateView: fechaActual as yyyy-MM-dd, horaActual as hour:minute:second in
     * Mexico City time, and numeroSemanaYear as the previous week's code. Pressing accept later
     * still saves these creation-time values, not the time of the press.
     */
    private String fechaActual;
    private String horaActual = "";
    /**
     * Zero until onCreateView runs; see the week computation there for how its digits are laid
     * out.
     */
    private int numeroSemanaYear = 0;
    /**
     * Result of the most recent Guardar_Muestreo call. Each save overwrites it, so after the loop
     * it reflects only the last row processed. It starts false, so an empty summary cursor leads
     * to the error message.
     */
    private boolean dtoGuardados = false;
    /**
     * Starts true and is set false by the progress worker when its counter reaches the stop value.
     */
    private boolean isRunning = true;
    /**
     * Holds the ID_USUARIO argument as given; the saves pass idUsuario instead.
     */
    int IDUSUARIO = 0;
    /**
     * Per-quadrant sample size from TAMANO_MUESTRA, saved with the rows for quadrants 1 to 5.
     */
    int tmMuestra = 0;
    /**
     * Sample size saved with the totals row, five times the per-quadrant size.
     */
    int tmMuestraTotal = 0;

    /**
     * Quadrant coordinates from georeferencias_cuadrantes(). Rows 0 to 4 belong to quadrants 1 to
     * 5; column 0 is passed where the save marks latitude and column 1 where it marks longitude.
     * The code indexes up to [4][1] without a check, so a null result or fewer than five rows of
     * two entries throws.
     */
    private String[][] Geocuadrantes = null;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching to container; the framework adds the returned view itself.
        viewRoot = inflater.inflate(R.layout.view_formato_resumen, container, false);
        // Missing keys do not throw here: Bundle.getString yields null and getInt yields 0, which
        // then flow into the key and the saves.
        Bundle bundle = getArguments();
        id_plantacion_global = bundle.getString("id_plantacion_global");
        bloque_plantacion_global = bundle.getInt("bloque_plantacion_global");
        IDUSUARIO = bundle.getInt("ID_USUARIO");
        tmMuestra = bundle.getInt("TAMANO_MUESTRA");
        // Five quadrants feed the totals row, so a size of 20 per quadrant gives 100 for the
        // total.
        tmMuestraTotal = tmMuestra * 5;
        //FUNCION PARA OBTENER LA HORA, MINUTO Y SEGUNDOS DE UNA HORA DEFINIDA
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // Calendar.HOUR_OF_DAY is the 24-hour field (0–23). Minutes and seconds are not
        // zero-padded, so five past nine and three seconds is stored as "9:5:3".
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        // Stepping the calendar back one week makes the stored week the previous one. The year
        // comes from anio_de_semana applied to the same shifted calendar, so it follows that
        // helper's rule rather than the plain calendar year.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        // Only this time string uses the Mexico City calendar; the two date strings below format
        // new Date() in the device's default time zone.
        horaActual = mHour + ":" + mMinute + ":" + mSecond;
        fechaActual = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        // Compact form with no separators, used only inside clavePlantacion.
        String fecha = DateFormat.format("yyyyMMdd", new Date()).toString();
        // These println calls only write to standard output; no stored value depends on them.
        System.out.println("Fecha Actual : " + fecha);
        System.out.println("hora : " + mHour);
        System.out.println("minutos : " + mMinute);
        System.out.println("Segundo : " + mSecond);
        // The week number is built as text and then parsed: the previous week followed by its four
        // year digits. Week 12 gives "11" plus the year, so the value is 11 followed by the year;
        // week 1 gives the last week of the year before. Any code that splits this value must
        // allow for a one- or two-digit prefix.
        numeroSemanaYear = Integer.parseInt(""+mSemana_Year + mYear);

        System.out.println("semana : " + numeroSemanaYear);
        System.out.println("id_plantacion_global : " + id_plantacion_global);
        System.out.println("bloque_plantacion_global : " + bloque_plantacion_global);
        // Key shared by all six saved rows. For plantation "P7" and block 3 it is "P7-3-" followed
        // by the eight yyyyMMdd digits, so a second sampling of the same block on the same day
        // yields the same key.
        clavePlantacion = id_plantacion_global + "-" + bloque_plantacion_global + "-" + fecha;
        // getContext() is the host while the fragment is attached, which is the case during view
        // creation; the helper must exist before the user lookup and the coordinate load below.
        db = new BDManejador(getContext());
        idUsuario = db.getIdUsuario();
        System.out.println("usuario : " + db.getNombreUsuario());
        System.out.println("cargo : " + db.getCargoUsuario());
        // Loaded once here and reused by the click handler, so coordinates changed after the view
        // is built are not picked up on save.
        Geocuadrantes = this.db.georeferencias_cuadrantes();
        // Debug dump of the five coordinate pairs. It also fails early if the array is smaller
        // than five by two, before any view is filled.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 2; j++) {
               System.out.print(" : " + Geocuadrantes[i][j]);
            }
            System.out.println("");
        }
        //PLANTA DE AGAVE
        TextView  c1_ma1 = (TextView)viewRoot.findViewById(R.id.campo_c1_ma1);
        // Each quadrant group has eleven views: three ma values, three pc values, three mg values,
        // then ps and ph, matching cursor columns 2 to 12 in that order.
        TextView  c1_ma2 = (TextView)viewRoot.findViewById(R.id.campo_c1_ma2);
        TextView  c1_ma3 = (TextView)viewRoot.findViewById(R.id.campo_c1_ma3);
        //------ Cuadrante 2
        TextView  c2_ma1 = (TextView)viewRoot.findViewById(R.id.campo_c2_ma1);
        TextView  c2_ma2 = (TextView)viewRoot.findViewById(R.id.campo_c2_ma2);
        TextView  c2_ma3 = (TextView)viewRoot.findViewById(R.id.campo_c2_ma3);
        //------ Cuadrante 3
        TextView c3_ma1 = (TextView)viewRoot.findViewById(R.id.campo_c3_ma1);
        TextView c3_ma2 = (TextView)viewRoot.findViewById(R.id.campo_c3_ma2);
        TextView c3_ma3 = (TextView)viewRoot.findViewById(R.id.campo_c3_ma3);
        //------ Cuadrante 4
        TextView c4_ma1 = (TextView)viewRoot.findViewById(R.id.campo_c4_ma1);
        TextView c4_ma2 = (TextView)viewRoot.findViewById(R.id.campo_c4_ma2);
        TextView c4_ma3 = (TextView)viewRoot.findViewById(R.id.campo_c4_ma3);
        // ------  Cuadrante 5
        TextView c5_ma1 = (TextView)viewRoot.findViewById(R.id.campo_c5_ma1);
        TextView c5_ma2 = (TextView)viewRoot.findViewById(R.id.campo_c5_ma2);
        TextView c5_ma3 = (TextView)viewRoot.findViewById(R.id.campo_c5_ma3);
        //-----  Cuadrante 6 - Total
        TextView c6_total_ma1 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_ma1);
        // The sixth group is the totals row; its view ids carry the campo_c5_total prefix while
        // the variables are named c6.
        TextView c6_total_ma2 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_ma2);
        TextView c6_total_ma3 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_ma3);
        //PLANTAS CON
        TextView  c1_pc1 = (TextView)viewRoot.findViewById(R.id.campo_c1_pc1);
        TextView  c1_pc2 = (TextView)viewRoot.findViewById(R.id.campo_c1_pc2);
        TextView  c1_pc3 = (TextView)viewRoot.findViewById(R.id.campo_c1_pc3);
        //Cuadrante 2
        TextView  c2_pc1 = (TextView)viewRoot.findViewById(R.id.campo_c2_pc1);
        TextView  c2_pc2 = (TextView)viewRoot.findViewById(R.id.campo_c2_pc2);
        TextView  c2_pc3 = (TextView)viewRoot.findViewById(R.id.campo_c2_pc3);

        TextView c3_pc1 = (TextView)viewRoot.findViewById(R.id.campo_c3_pc1);
        TextView c3_pc2 = (TextView)viewRoot.findViewById(R.id.campo_c3_pc2);
        TextView c3_pc3 = (TextView)viewRoot.findViewById(R.id.campo_c3_pc3);

        TextView c4_pc1 = (TextView)viewRoot.findViewById(R.id.campo_c4_pc1);
        TextView c4_pc2 = (TextView)viewRoot.findViewById(R.id.campo_c4_pc2);
        TextView c4_pc3 = (TextView)viewRoot.findViewById(R.id.campo_c4_pc3);

        TextView c5_pc1 = (TextView)viewRoot.findViewById(R.id.campo_c5_pc1);
        TextView c5_pc2 = (TextView)viewRoot.findViewById(R.id.campo_c5_pc2);
        TextView c5_pc3 = (TextView)viewRoot.findViewById(R.id.campo_c5_pc3);
        //CUADRANTE TOTAL de PLANTAS CON
        TextView c6_total_pc1 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_pc1);
        TextView c6_total_pc2 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_pc2);
        TextView c6_total_pc3 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_pc3);
        //Cuadrante - MALEZAS
        TextView  c1_mg1 = (TextView)viewRoot.findViewById(R.id.campo_c1_mg1);
        TextView  c1_mg2 = (TextView)viewRoot.findViewById(R.id.campo_c1_mg2);
        TextView  c1_mg3 = (TextView)viewRoot.findViewById(R.id.campo_c1_mg3);

        TextView  c2_mg1 = (TextView)viewRoot.findViewById(R.id.campo_c2_mg1);
        TextView  c2_mg2 = (TextView)viewRoot.findViewById(R.id.campo_c2_mg2);
        TextView  c2_mg3 = (TextView)viewRoot.findViewById(R.id.campo_c2_mg3);

        TextView c3_mg1 = (TextView)viewRoot.findViewById(R.id.campo_c3_mg1);
        TextView c3_mg2 = (TextView)viewRoot.findViewById(R.id.campo_c3_mg2);
        TextView c3_mg3 = (TextView)viewRoot.findViewById(R.id.campo_c3_mg3);

        TextView c4_mg1 = (TextView)viewRoot.findViewById(R.id.campo_c4_mg1);
        TextView c4_mg2 = (TextView)viewRoot.findViewById(R.id.campo_c4_mg2);
        TextView c4_mg3 = (TextView)viewRoot.findViewById(R.id.campo_c4_mg3);

        TextView c5_mg1 = (TextView)viewRoot.findViewById(R.id.campo_c5_mg1);
        TextView c5_mg2 = (TextView)viewRoot.findViewById(R.id.campo_c5_mg2);
        TextView c5_mg3 = (TextView)viewRoot.findViewById(R.id.campo_c5_mg3);

        //Total
        TextView c6_total_mg1 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_mg1);
        TextView c6_total_mg2 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_mg2);
        TextView c6_total_mg3 = (TextView)viewRoot.findViewById(R.id.campo_c5_total_mg3);

        //PS y PH
        TextView c1_psh_ps = (TextView)viewRoot.findViewById(R.id.campo_c1_ps);
        TextView c1_psh_ph = (TextView)viewRoot.findViewById(R.id.campo_c1_ph);

        TextView c2_psh_ps = (TextView)viewRoot.findViewById(R.id.campo_c2_ps);
        TextView c2_psh_ph = (TextView)viewRoot.findViewById(R.id.campo_c2_ph);

        TextView c3_psh_ps = (TextView)viewRoot.findViewById(R.id.campo_c3_ps);
        TextView c3_psh_ph = (TextView)viewRoot.findViewById(R.id.campo_c3_ph);

        TextView c4_psh_ps = (TextView)viewRoot.findViewById(R.id.campo_c4_ps);
        TextView c4_psh_ph = (TextView)viewRoot.findViewById(R.id.campo_c4_ph);

        TextView c5_psh_ps = (TextView)viewRoot.findViewById(R.id.campo_c5_ps);
        TextView c5_psh_ph = (TextView)viewRoot.findViewById(R.id.campo_c5_ph);
        //Cuadrante 6 total
        TextView c6_psh_total_ps = (TextView)viewRoot.findViewById(R.id.campo_c5_total_ps);
        TextView c6_psh_total_ph = (TextView)viewRoot.findViewById(R.id.campo_c5_total_ph);


        // Row counter. The first cursor row goes to quadrant 1, the fifth to quadrant 5 and the
        // sixth to the totals group. Rows after the sixth fall into the default case and are
        // ignored.
        int count_cuadrante = 1;
        // Columns 0 and 1 of each row are not shown; columns 2 to 12 fill the eleven views of the
        // current group. The cursor is read in its own order, so the query must return quadrants 1
        // to 5 first and the totals row last.
        Cursor resumen = db.get_resumen_muestreo(0);
        // If the cursor is empty, every view keeps the text set in the layout.
        if (resumen.moveToFirst()) {
            do {
                switch (count_cuadrante) {
                    case 1:
                        c1_ma1.setText(resumen.getString(2));
                        c1_ma2.setText(resumen.getString(3));
                        c1_ma3.setText(resumen.getString(4));
                        c1_pc1.setText(resumen.getString(5));
                        c1_pc2.setText(resumen.getString(6));
                        c1_pc3.setText(resumen.getString(7));
                        c1_mg1.setText(resumen.getString(8));
                        c1_mg2.setText(resumen.getString(9));
                        c1_mg3.setText(resumen.getString(10));
                        c1_psh_ps.setText(resumen.getString(11));
                        c1_psh_ph.setText(resumen.getString(12));
                        break;
                    case 2:
                        c2_ma1.setText(resumen.getString(2));
                        c2_ma2.setText(resumen.getString(3));
                        c2_ma3.setText(resumen.getString(4));
                        c2_pc1.setText(resumen.getString(5));
                        c2_pc2.setText(resumen.getString(6));
                        c2_pc3.setText(resumen.getString(7));
                        c2_mg1.setText(resumen.getString(8));
                        c2_mg2.setText(resumen.getString(9));
                        c2_mg3.setText(resumen.getString(10));
                        c2_psh_ps.setText(resumen.getString(11));
                        c2_psh_ph.setText(resumen.getString(12));
                        break;
                    case 3:
                        c3_ma1.setText(resumen.getString(2));
                        c3_ma2.setText(resumen.getString(3));
                        c3_ma3.setText(resumen.getString(4));
                        c3_pc1.setText(resumen.getString(5));
                        c3_pc2.setText(resumen.getString(6));
                        c3_pc3.setText(resumen.getString(7));
                        c3_mg1.setText(resumen.getString(8));
                        c3_mg2.setText(resumen.getString(9));
                        c3_mg3.setText(resumen.getString(10));
                        c3_psh_ps.setText(resumen.getString(11));
                        c3_psh_ph.setText(resumen.getString(12));
                        break;
                    case 4:
                        c4_ma1.setText(resumen.getString(2));
                        c4_ma2.setText(resumen.getString(3));
                        c4_ma3.setText(resumen.getString(4));
                        c4_pc1.setText(resumen.getString(5));
                        c4_pc2.setText(resumen.getString(6));
                        c4_pc3.setText(resumen.getString(7));
                        c4_mg1.setText(resumen.getString(8));
                        c4_mg2.setText(resumen.getString(9));
                        c4_mg3.setText(resumen.getString(10));
                        c4_psh_ps.setText(resumen.getString(11));
                        c4_psh_ph.setText(resumen.getString(12));
                        break;
                    case 5:
                        c5_ma1.setText(resumen.getString(2));
                        c5_ma2.setText(resumen.getString(3));
                        c5_ma3.setText(resumen.getString(4));
                        c5_pc1.setText(resumen.getString(5));
                        c5_pc2.setText(resumen.getString(6));
                        c5_pc3.setText(resumen.getString(7));
                        c5_mg1.setText(resumen.getString(8));
                        c5_mg2.setText(resumen.getString(9));
                        c5_mg3.setText(resumen.getString(10));
                        c5_psh_ps.setText(resumen.getString(11));
                        c5_psh_ph.setText(resumen.getString(12));
                        break;
                    // The totals row is displayed exactly like a quadrant, only into the
                    // campo_c5_total views.
                    case 6:
                        c6_total_ma1.setText(resumen.getString(2));
                        c6_total_ma2.setText(resumen.getString(3));
                        c6_total_ma3.setText(resumen.getString(4));
                        c6_total_pc1.setText(resumen.getString(5));
                        c6_total_pc2.setText(resumen.getString(6));
                        c6_total_pc3.setText(resumen.getString(7));
                        c6_total_mg1.setText(resumen.getString(8));
                        c6_total_mg2.setText(resumen.getString(9));
                        c6_total_mg3.setText(resumen.getString(10));
                        c6_psh_total_ps.setText(resumen.getString(11));
                        c6_psh_total_ph.setText(resumen.getString(12));
                        break;
                    default:
                        break;
                }
                System.out.println("");
                // Advances after every row, including ignored ones, so the counter always equals
                // the row position plus one.
                count_cuadrante++;
            }while (resumen.moveToNext());
        }
        // The save reads the database again instead of the views, so what is stored is the current
        // table content, not necessarily the text displayed.
        Button mainButton = (Button) viewRoot.findViewById(R.id.boton_aceptar);
        mainButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Same row-to-quadrant mapping as the display loop above; the two must
                        // stay in step if the query's row order changes.
                        int count_cuadrante = 1;
                        Cursor resumen = db.get_resumen_muestreo(0);
                        if (resumen.moveToFirst()) {
                            do {
                                switch (count_cuadrante) {
                                    // Every case passes the same key, plantation, user, block,
                                    // date, time and week code. They differ in the coordinates
                                    // row, the quadrant number and, for the totals, the sample
                                    // size. Both incidence arguments are 0 in all six calls. Each
                                    // numeric column goes through Integer.parseInt, so a null,
                                    // empty or non-integer value throws NumberFormatException
                                    // inside onClick and stops the remaining saves.
                                    case 1:
                                        //Inserta Plantas con Agave c1
                                        dtoGuardados = db.Guardar_Muestreo(clavePlantacion,
                                                id_plantacion_global,idUsuario,
                                                bloque_plantacion_global,
                                                fechaActual,
                                                horaActual,numeroSemanaYear,
                                                Geocuadrantes[0][0], // Latitud
                                                Geocuadrantes[0][1],//Longitud
                                                1,0, //Numero de cuadrante o Total
                                                Integer.parseInt(resumen.getString(2)), //Metros PLANTA de AGAVE
                                                Integer.parseInt(resumen.getString(3)),
                                                Integer.parseInt(resumen.getString(4)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(5)),//PLANTAS CON ENFERMEDAD
                                                Integer.parseInt(resumen.getString(6)),
                                                Integer.parseInt(resumen.getString(7)),//Tres metros
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(8)), //Malezas c1
                                                Integer.parseInt(resumen.getString(9)), //Malezas c2
                                                Integer.parseInt(resumen.getString(10)), //Malezas c3
                                                Integer.parseInt(resumen.getString(11)), //metros PS alrededor de plantas de agave
                                                tmMuestra, //TAMAÑO DE LA MUESTRA
                                                Integer.parseInt(resumen.getString(12)), //METROS PH alrededor de las platas de agave
                                                "T");//Estatus
                                        break;
                                    // Quadrant 2 reads coordinates row 1; the coordinate row index
                                    // is always the quadrant number minus one.
                                    case 2:
                                        //Inserta Plantas con Agave c2
                                        dtoGuardados = db.Guardar_Muestreo(clavePlantacion,
                                                id_plantacion_global,idUsuario,
                                                bloque_plantacion_global,
                                                fechaActual, //Fecha actual
                                                horaActual, //Hora actual
                                                numeroSemanaYear, //Semana del año
                                                Geocuadrantes[1][0], // Latitud
                                                Geocuadrantes[1][1],//Longitud
                                                2,0, //Numero de cuadrante o Total
                                                Integer.parseInt(resumen.getString(2)), //Metros PLANTA de AGAVE
                                                Integer.parseInt(resumen.getString(3)),
                                                Integer.parseInt(resumen.getString(4)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(5)), //PLANTAS CONEnfemedad
                                                Integer.parseInt(resumen.getString(6)),
                                                Integer.parseInt(resumen.getString(7)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(8)), //Malezas primer metro
                                                Integer.parseInt(resumen.getString(9)), //Malezas segundo metro
                                                Integer.parseInt(resumen.getString(10)), //Malezas tercer metro
                                                Integer.parseInt(resumen.getString(11)), //metros PS
                                                tmMuestra, //TAMAÑO DE LA MUESTRA
                                                Integer.parseInt(resumen.getString(12)), //PH
                                                "T");//Estatus
                                        break;
                                    case 3:
                                        //Inserta Plantas con Agave c3
                                        dtoGuardados = db.Guardar_Muestreo(clavePlantacion,
                                                id_plantacion_global,idUsuario,
                                                bloque_plantacion_global,
                                                fechaActual, //Fecha actual
                                                horaActual,
                                                numeroSemanaYear,
                                                Geocuadrantes[2][0], // latitud del cuadrante,
                                                Geocuadrantes[2][1], //longitud del cuadrante,
                                                3,0, //Numero de cuadrante o Total
                                                Integer.parseInt(resumen.getString(2)), //Metros PLANTA de AGAVE
                                                Integer.parseInt(resumen.getString(3)),
                                                Integer.parseInt(resumen.getString(4)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(5)),//PLANTAS AGAVE CONenfe
                                                Integer.parseInt(resumen.getString(6)),
                                                Integer.parseInt(resumen.getString(7)),//Tres metros
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(8)),//Maleza 1c
                                                Integer.parseInt(resumen.getString(9)),
                                                Integer.parseInt(resumen.getString(10)),
                                                Integer.parseInt(resumen.getString(11)),//PS
                                                tmMuestra,//TAMANO DE LA MUESTRA
                                                Integer.parseInt(resumen.getString(12)), //PH
                                                "T");//Estatus
                                        break;
                                    case 4:
                                        //Inserta Plantas con Agave c4
                                        dtoGuardados = db.Guardar_Muestreo(clavePlantacion,
                                                id_plantacion_global,idUsuario,
                                                bloque_plantacion_global,
                                                fechaActual,//Fecha actual
                                                horaActual,
                                                numeroSemanaYear,
                                                Geocuadrantes[3][0], // latitud del cuadrante,
                                                Geocuadrantes[3][1], //longitud del cuadrante,
                                                4,0, //Numero de cuadrante
                                                Integer.parseInt(resumen.getString(2)), //Metros PLANTA de AGAVE
                                                Integer.parseInt(resumen.getString(3)),
                                                Integer.parseInt(resumen.getString(4)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(5)),//PLANTAS AGAVE CONenfe
                                                Integer.parseInt(resumen.getString(6)),
                                                Integer.parseInt(resumen.getString(7)),//Tres metros
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(8)),//Maleza 1c
                                                Integer.parseInt(resumen.getString(9)),
                                                Integer.parseInt(resumen.getString(10)),
                                                Integer.parseInt(resumen.getString(11)),//PS
                                                tmMuestra, //TAMANO DE LA MUESTRA
                                                Integer.parseInt(resumen.getString(12)), //PH
                                                "T");//Estatus
                                        break;
                                    case 5:
                                        //Inserta Plantas con Agave c5
                                        dtoGuardados = db.Guardar_Muestreo(clavePlantacion,
                                                id_plantacion_global,idUsuario,
                                                bloque_plantacion_global,
                                                fechaActual,//Fecha actual
                                                horaActual,
                                                numeroSemanaYear,
                                                Geocuadrantes[4][0], // latitud del cuadrante,
                                                Geocuadrantes[4][1], //longitud del cuadrante,
                                                5,0, //Numero de cuadrante o Total
                                                Integer.parseInt(resumen.getString(2)), //Metros PLANTA de AGAVE
                                                Integer.parseInt(resumen.getString(3)),
                                                Integer.parseInt(resumen.getString(4)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(5)),//PLANTAS AGAVE CONenfe
                                                Integer.parseInt(resumen.getString(6)),
                                                Integer.parseInt(resumen.getString(7)),//Tres metros
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(8)),//Maleza 1c
                                                Integer.parseInt(resumen.getString(9)),
                                                Integer.parseInt(resumen.getString(10)),
                                                Integer.parseInt(resumen.getString(11)),//PS
                                                tmMuestra,//TAMANO DE LA MUESTRA
                                                Integer.parseInt(resumen.getString(12)), //PH
                                                "T");//Estatus
                                        break;
                                    // The totals row has no position of its own, so it sends empty
                                    // strings for both coordinates, and it sends tmMuestraTotal
                                    // instead of tmMuestra.
                                    case 6:
                                        //Inserta el total de los cuadrantes
                                        dtoGuardados = db.Guardar_Muestreo(clavePlantacion,
                                                id_plantacion_global, idUsuario,
                                                bloque_plantacion_global,
                                                fechaActual,//Fecha actual
                                                horaActual,
                                                numeroSemanaYear,
                                                "", // latitud del cuadrante,
                                                "", //longitud del cuadrante,
                                                6, 0, //Numero de cuadrante o Total
                                                Integer.parseInt(resumen.getString(2)), //Metros PLANTA de AGAVE
                                                Integer.parseInt(resumen.getString(3)),
                                                Integer.parseInt(resumen.getString(4)),
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(5)),//PLANTAS AGAVE CONenfe
                                                Integer.parseInt(resumen.getString(6)),
                                                Integer.parseInt(resumen.getString(7)),//Tres metros
                                                0,//Incidencia
                                                Integer.parseInt(resumen.getString(8)),//Maleza 1c
                                                Integer.parseInt(resumen.getString(9)),
                                                Integer.parseInt(resumen.getString(10)),
                                                Integer.parseInt(resumen.getString(11)),//PS
                                                tmMuestraTotal, //TAMANO DE LA MUESTRA
                                                Integer.parseInt(resumen.getString(12)), //PH
                                                "T");//Estatus
                                        break;
                                }
                                // Incremented after the switch so a seventh or later row matches
                                // no case and saves nothing.
                                count_cuadrante++;
                                System.out.println("");
                            }while (resumen.moveToNext());
                        }
                        // Only the result of the last Guardar_Muestreo call is checked here;
                        // results from earlier rows have already been overwritten.
                        if(dtoGuardados)
                        {
                            // After this close the fragment's db must not be used again, which
                            // holds because the fragment is replaced right after.
                            db.close();
                            mostrar_mensaje("Muestreo guardado");
                            // cargar_inicio runs without waiting for the dialog to be closed,
                            // because show() returns immediately.
                            cargar_inicio();
                        }else
                        {
                            // On failure the fragment stays and db stays open. Pressing accept
                            // again repeats every save, including rows whose earlier save returned
                            // true.
                            mostrar_mensaje("Error el muestreo no se guardo correctamente");
                        }

                    }
                });

        // The listener above keeps references to db, the coordinates and the timestamp fields, so
        // those must not be cleared while this view is alive.
        return viewRoot;

    }

    /**
     * Swaps the contents of fragment_container for a new MainFragment. No addToBackStack call is
     * made, so Back does not bring this summary back. commit() schedules the change to run later
     * on the main thread, and getFragmentManager() is null if the fragment is no longer attached.
     */
    public void cargar_inicio() {
        // Create new fragment and transaction
        Fragment newFragment = new MainFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment
        transaction.replace(R.id.fragment_container, newFragment);
        // Commit the transaction
        transaction.commit();
    }



    /**
     * Shows a message with a single Aceptar button that cancels the dialog.
     * setCanceledOnTouchOutside(false) stops outside touches from closing it but leaves the Back
     * key able to cancel it. The method returns as soon as the dialog is shown.
     */
    public void mostrar_mensaje(String mensaje) {
        // getContext() is null if the fragment is detached, so this must be called while attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //Muestra una barra de progreso mientras se registra el muestreo
    public void mostrar_progres_dialog() {
        // Uses the inflated view's context, so this must be called after onCreateView.
        progress = new ProgressDialog(viewRoot.getContext());
        progress.setMessage("Registrando muestreo");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Progress starts at zero; the handler adds one per worker message.
        progress.setProgress(0);
        // Outside touches do not close the spinner; only the worker's dismiss or the Back key
        // does.
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // Worker loop: count runs from 0 to 11 (tope + 1), twelve passes of about 400 ms each,
        // about 4.8 seconds in all. Every pass posts one message to handle. At count 10 the dialog
        // is dismissed and isRunning is cleared, and two more messages are still posted after
        // that.
        new Thread(new Runnable() {
            public void run() {
                int tope = 10;
                int count = 0;
                while(count<=tope+1){
                    try {
                        Thread.sleep(400);//simula una actividad tardada.
                        // handle was built on the thread that constructed the fragment, so
                        // handleMessage runs there, not on this worker thread.
                        handle.sendMessage(handle.obtainMessage());
                        // Checked after the message is sent, so the tenth step's increment is
                        // queued before the dismiss.
                        if (count == tope){
                            progress.dismiss();
                            isRunning = false;
                        }
                        count++;
                    }catch(Exception e){
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();
    }
    /**
     * Created with the no-argument Handler constructor, which binds it to the looper of the thread
     * constructing this fragment. Each message advances the spinner by one. It reads the progress
     * field when the message arrives, so mostrar_progres_dialog must have set it first.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progress.incrementProgressBy(1);
        }
    };

    /**
     * Shows the custom error popup with a fixed connection message. getActivity() is null once the
     * fragment is detached, and the Dialog needs that activity as its context.
     */
    public void mensaje1() {
        ViewDialog alert = new ViewDialog();
        alert.showDialog(getActivity(), "Error de conexión");
    }

    /**
     * Inner non-static class, so each instance keeps a reference to the enclosing fragment.
     */
    public class ViewDialog {

        /**
         * Builds a dialog without a title from view_mensaje_error. setCancelable(false) means
         * neither Back nor outside touches close it; only btn_dialog dismisses it. text_dialog and
         * btn_dialog must exist in that layout, or findViewById returns null and the next call
         * throws.
         */
        public void showDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            // requestWindowFeature must come before setContentView, or the dialog throws when the
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.view_mensaje_error);

            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
            text.setText(msg);

            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
            // The listener captures the final dialog local, which is why it is declared final.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    public class ListClickHandler implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
        }

    }
}
