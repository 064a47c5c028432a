/*
 * Shows weevil trap captures for a plantation on a chart. When the screen opens, a dialog lists
 * the plantations that have traps. Picking one writes its ID into the text field, and the search
 * button then lists that plantation's traps that have records for the week key. Tapping a trap
 * opens a dialog with a line chart of its count history. The shared fields IDPLANTACION,
 * tieneDatosLista, adaptadorPredios and alertDialogListaPlantaciones carry state between these
 * steps, and clearing the ID after a list was shown rebuilds the whole fragment.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class VerTrampeosGraficos extends Fragment {
    private BroadcastReceiver broadcastReceiver;
    private SimpleCursorAdapter dataAdapter;
    View viewRoot;
    ListView listaTrampas;
    BDManejador db;

    private String fechaActual, horaActual = "";
    /**
     * Week number joined with the year as one integer; generar_lista_trampas and registrar_trampeo
     * pass it to the database as the week filter.
     */
    private int numeroSemanaYear = 0;

    public String IDPLANTACION = "";
    public String IDPlantacionSeleccionada = "";
    public String ClaveTrampaSeleccionada = "";
    public String ClaveTrampa = "";
    Calendar calendar =  Calendar.getInstance();
    public boolean mantenimientoTrampas = false;
    /**
     * Set to true once the trap list has been filled, so that an emptied ID field or a failed
     * search only rebuilds the screen when there is a list to clear.
     */
    public boolean tieneDatosLista = false;

    public PrediosListAdapter adaptadorPredios;
    public Cursor cursorSearch;
    public Dialog dialog;
    /**
     * Holds the most recent plantations dialog so that ListClickHandler2 can dismiss it; each call
     * to dialog_lista_plantaciones overwrites it.
     */
    public AlertDialog alertDialogListaPlantaciones;
    public TextView IDPlantacionEditText;
    public int IDUSUARIO;

    View promptsView;
    LineChart lineChart;
    ProgressDialog pd;

    String comentarios;
    String actionMantenimiento = "";
    String latitudActual = "";
    String longitudActual = "";
    Double latitudNueva = 0.0;
    Double longitudNueva = 0.0;
    public int numClic = 0;

    EditText dateFechaCambioCebo, dateFechaCambioFeromona;
    TextView gpsNueva;

    DetectarGPS gps1;

    Button btnDone, btnCancel;

    /**
     * monthOfYear is zero-based, hence the +1; day 5 with month index 2 is written as "05/03/"
     * followed by the year.
     */
    DatePickerDialog.OnDateSetListener listenerFCebo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateFechaCambioCebo.setText(validar_dato_fecha(dayOfMonth) + "/" + validar_dato_fecha(monthOfYear + 1) + "/" + year);
        }
    };

    /**
     * Uses the same dd/MM/yyyy building as the bait listener, but writes into the pheromone date
     * field.
     */
    DatePickerDialog.OnDateSetListener listenerFFeromona = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateFechaCambioFeromona.setText(validar_dato_fecha(dayOfMonth) + "/" + validar_dato_fecha(monthOfYear + 1) + "/" + year);
        }
    };


    /**
     * Builds the screen and sets the action bar, which requires the host activity to be a
     * MainActivity because of the casts. It opens the plantation picker at once, computes the week
     * key, creates the database handler and then wires the search button and the ID watcher.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_ver_trampeos_en_graficos, container, false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Gr\u00e1fica de Capturas");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        IDPlantacionEditText = (TextView) viewRoot.findViewById(R.id.graficos_trampeo_idPlantacion);

        // Runs before the db field is assigned further down, which is why the list-building
        // methods it calls create their own BDManejador.
        dialog_lista_plantaciones();

        IDPlantacionEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_lista_plantaciones();
            }
        });

        /* **********Obteniendo fecha y hora actual.*********** */
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // HOUR is the 12-hour field, so 15:05:07 reads as hour 3; none of the parts are
        // zero-padded, so the text becomes "3:5:7".
        int mHour = c.get(Calendar.HOUR);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        // The calendar is shifted before both the week and the year are read, so the two values
        // describe the same earlier week.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = new ElementosAuxiliares().anio_de_semana(c);

        horaActual = mHour + ":" + mMinute + ":" + mSecond;
        // new Date() is formatted in the device's default time zone, not in the Mexico City
        // calendar used above.
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // The calendar was moved back a week, so this is the previous week number followed by its
        // four year digits, read as one integer: week 10 gives "9" then the year, and week 1 the
        // last week of the year before.
        numeroSemanaYear = Integer.parseInt(mSemana_Year +""+mYear);

        /*************instanciando el manejador de base de datos***********/
        db = new BDManejador(viewRoot.getContext());

        IDPlantacionEditText.requestFocus();
        opcion_buscar_trampas();
        evento_edittex_id_plantacion();

        return viewRoot;

    }

    //recarga el fragment cuando se vacia el ID plantacion y la lista ya tiene datos
    public void evento_edittex_id_plantacion() {
        // onTextChanged also fires when ListClickHandler2 writes a chosen ID; only a length of
        // zero after a list was shown triggers the rebuild.
        IDPlantacionEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int x = s.length();
                if (x == 0 && tieneDatosLista) {
                    recargar_fragment();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public void opcion_buscar_trampas() {
        ImageButton floatButton = (ImageButton) viewRoot.findViewById(R.id.btn_ver_trampeos);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is read at the moment the button is pressed, so a plantation picked in
                // the dialog has no effect until the button is tapped.
                IDPLANTACION = IDPlantacionEditText.getText().toString();
                generar_lista_trampas();
            }
        });
    }

    //funcion para llenar la lista principal de trampas registradas por id plantacion
    public void generar_lista_trampas() {
        if (!IDPLANTACION.equals("")) {
            boolean existePlantacion = db.buscar_plantacion(IDPLANTACION);
            if (existePlantacion) {
                // Returns the plantation's traps that have records for the week key; the cursor is
                // handed to the adapter, which now owns it.
                Cursor ResultadosTrampas = db.get_trampeos_con_registros_para_graficos(IDPLANTACION, numeroSemanaYear);
                ResultadosTrampas.moveToFirst();
                tieneDatosLista = true;

                listaTrampas = (ListView) viewRoot.findViewById(R.id.lista_trampas_registradas);
                // SimpleCursorAdapter requires an "_id" column, and the columns map by position
                // onto the view IDs: _id to campo_trampeo_id, id_trampa to the trap key and
                // coordenadas to the coordinates.
                String[] columns =
                        new String[]{"_id",
                                "id_trampa",
                                "coordenadas"};
                int[] to = new int[]{R.id.campo_trampeo_id,
                        R.id.campo_view_claveTrampa,
                        R.id.campo_view_coordenadas};

                dataAdapter = new SimpleCursorAdapter(viewRoot.getContext(), R.layout.formato_filas_trampas_graficos, ResultadosTrampas, columns, to, 0);
                listaTrampas.setAdapter(dataAdapter);
                listaTrampas.setOnItemClickListener(new ListClickHandler());

            } else {
                // The rebuild creates a fresh fragment whose onCreateView opens the plantation
                // picker again, and the message dialog is then shown on top of it.
                if (tieneDatosLista) {
                    recargar_fragment();
                }
                mostrar_mensaje("\u00A1La plantaci\u00F3n no existe!");
            }
        } else {
            mostrar_mensaje("\u00A1Ingrese el ID Plantaci\u00F3n!");
            if (tieneDatosLista) {
                recargar_fragment();
            }
        }
    }

    /**
     * Replaces whatever fills fragment_container with a new instance, so every field starts over
     * (list flag, IDs, week key). The transaction is not added to the back stack.
     */
    public void recargar_fragment() {
        Fragment fragment = new VerTrampeosGraficos();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Reads the trap history row by row: column 2 becomes the y value and column 1 becomes the x
     * label, at index i. Rows with counts 4, 0 and 7 produce entries (4,0), (0,1) and (7,2).
     * Labels and entries stay the same length because each row appends one of each.
     */
    public void generar_graficos(View dialogo, String idPlantacion, String claveTrampa){
        lineChart = (LineChart) dialogo.findViewById(R.id.lineChart);

        ArrayList<Entry> datosX = new ArrayList<Entry>();
        ArrayList<String> fechasY = new ArrayList<String>();
        int i = 0;

        Cursor conteos = db.get_trampeo_historico(idPlantacion, claveTrampa);
        if(conteos.moveToFirst()){
            do{
                datosX.add(new Entry(conteos.getInt(2), i));
                fechasY.add(conteos.getString(1));
                i++;
            }while (conteos.moveToNext());

        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        LineDataSet lineDataSet1 = new LineDataSet(datosX, "N\u00famero/Picudos");
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setColor(Color.BLUE);
        lineDataSet1.setDrawFilled(true);

        lineDataSets.add(lineDataSet1);
        lineChart.setData(new LineData(fechasY, lineDataSets));
        // Limits the visible window to 20 x positions, so longer histories can be scrolled instead
        // of squeezed.
        lineChart.setVisibleXRangeMaximum(20f);
        lineChart.setDescription("Trampa: " + claveTrampa);
        lineChart.setNoDataTextDescription("No se tienen datos");

    }

    /**
     * The chart is filled from the inflated view before the dialog is created. Because the dialog
     * is not cancelable, only Aceptar closes it.
     */
    public void dialogo_grafica_trampas(String idPlantacion, String claveTrampas) {
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        View promptsView = li.inflate(R.layout.prom_graficas_trampeo, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        generar_graficos(promptsView, idPlantacion, claveTrampas);

        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Builds the dialog with getContext(), so it can only be called while the fragment is
     * attached.
     */
    public void mostrar_mensaje(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Refuses a second record for the selected trap in the same week key. After a successful save
     * it refills the trap list so the change appears.
     */
    public void registrar_trampeo() {
        boolean existeTrampa = db.buscar_trampeo_registrado(IDPlantacionSeleccionada, ClaveTrampaSeleccionada, numeroSemanaYear);
        if (existeTrampa) {
            mostrar_mensaje("\u00A1Esta trampa ya cuenta con un registro para esta semana!");
        } else {
            boolean respuestaTrampeo = db.guardar_trampeo();

            if (db != null) {
                if (respuestaTrampeo) {
                    mostrar_mensaje("\u00A1El conteo de picudos de la trampa: " + ClaveTrampaSeleccionada + " se guard\u00F3 correctamente!");
                    generar_lista_trampas();
                } else {
                    mostrar_mensaje("\u00A1Error al guardar el conteo de picudos!");
                }
            }
        }
    }


    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
     */
    public String validar_dato_fecha(int dato) {
        String dto = "";
        if (dato < 10) {
            dto = "0" + dato;
        } else {
            dto = dato + "";
        }
        return dto;
    }

    //metodo para obtener lista de las plantaciones registradas en la base de datos del dispositivo.
    public void dialog_lista_plantaciones() {
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        promptsView = li.inflate(R.layout.prom_lista_plantaciones, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);
        generar_lista_parametros(promptsView);
        search_filter(promptsView);

        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Cerrar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                numClic = 0;
                                dialog.cancel();

                            }
                        });

        alertDialogListaPlantaciones = alertDialogBuilder.create();
        alertDialogListaPlantaciones.show();
    }

    public void generar_lista_parametros(View promptsView) {

        // This local handler shadows the field because the field is still null when onCreateView
        // first calls this method.
        BDManejador db = new BDManejador(promptsView.getContext());

        Cursor resultados = db.buscar_predios_de_trampas();

        // Kept in a field so that the search listener can swap new cursors into the same adapter.
        adaptadorPredios = new PrediosListAdapter(promptsView.getContext(), resultados, 0);
        ListView ListaParametros = (ListView) promptsView.findViewById(R.id.lista_plantaciones);
        ListaParametros.setAdapter(adaptadorPredios);
        ListaParametros.setOnItemClickListener(new ListClickHandler2());

    }

    public void search_filter(View promptsView){

        final View prompts = promptsView;

        // Filtering is attached only on HONEYCOMB or later; on older versions the dialog shows the
        // full list with no search.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Context context = prompts.getContext();
            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

            SearchView search = (SearchView) prompts.findViewById(R.id.simpleSearchView);
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    BDManejador db = new BDManejador(viewRoot.getContext());

                    // Submitting uses a different query from typing. If the query returns null,
                    // null is swapped into the adapter and the list is emptied, whereas typing
                    // keeps the current list on null.
                    cursorSearch = db.getPrediosTrampeosListByKeyword(s);
                    if (cursorSearch == null) {
                        Toast.makeText(prompts.getContext(), "No records found!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(prompts.getContext(), cursorSearch.getCount() + " records found!", Toast.LENGTH_LONG).show();
                    }
                    adaptadorPredios.swapCursor(cursorSearch);

                    // Returning false leaves the SearchView to apply its own default handling of
                    // the submit.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    BDManejador db = new BDManejador(viewRoot.getContext());

                    cursorSearch = db.getPrediosListByKeyword(s);
                    if (cursorSearch != null) {
                        // Only swaps when a cursor came back, so a query that returns null leaves
                        // the previous results on screen.
                        adaptadorPredios.swapCursor(cursorSearch);
                    }

                    return false;
                }
            });

        }

    }

    /**
     * Hides the keyboard, then fills the same list view with all plantations using the minimal row
     * layout. Row taps are handled by ListClickHandler2, like the picker.
     */
    public void generar_lista_predios(View promptsView) {
        InputMethodManager imm = (InputMethodManager) IDPlantacionEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(IDPlantacionEditText.getWindowToken(), 0);

        BDManejador dbLocal = new BDManejador(viewRoot.getContext());
        Cursor resultados = dbLocal.buscar_predios("", "", "");

        ListView ListaPredios = (ListView) promptsView.findViewById(R.id.lista_plantaciones);
        String[] columns = new String[]{"_id",
                "id_plantacion",
                "municipio",
                "nombrepredio"};
        int[] to = new int[]{R.id.view_id, R.id.view_id_plantacion, R.id.view_municipio, R.id.view_nombre_predio};
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(promptsView.getContext(), R.layout.formato_filas_min_plantaciones, resultados, columns, to, 0);

        ListaPredios.setAdapter(dataAdapter);
        ListaPredios.setOnItemClickListener(new ListClickHandler2());
    }



    //clase para detectar evento click de la lista principal de trampas que ingresan por parametro el id plantacion.
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
            // Taps on disabled rows are ignored.
            if (view.isEnabled()) {
                TextView ListIdTrampa = (TextView) view.findViewById(R.id.campo_view_claveTrampa);

                // Copies the ID that produced the list rather than re-reading the text field, so
                // the chart matches the listed plantation even if the field was edited since.
                IDPlantacionSeleccionada = IDPLANTACION;
                ClaveTrampaSeleccionada = ListIdTrampa.getText().toString();

                dialogo_grafica_trampas(IDPlantacionSeleccionada, ClaveTrampaSeleccionada );

            }

        }
    }



    public class ListClickHandler2 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long arg3) {
            // The dialog is dismissed before the ID is written. The text change triggers the
            // watcher, but a non-empty ID never causes a rebuild, while an empty row value would
            // rebuild the screen once a list has been shown.
            numClic = 0;
            alertDialogListaPlantaciones.dismiss();
            TextView IDREGISTRO = (TextView) view.findViewById(R.id.view_id_plantacion);

            String predio = IDREGISTRO.getText().toString();
            IDPlantacionEditText.setText(predio);
        }
    }
}
