/*
 * Collects and stores one field trap record for an agave plantation. A list dialog supplies the
 * plantation ID and auto-fills the trap key from a per-plantation consecutive number. The bait and
 * pheromone change dates default to today plus 15 and 90 days, and coordinates come either from a
 * GPS service broadcast or from manual entry checked against a fixed range. Save checks the inputs
 * and asks for confirmation. It then writes through BDManejador setters followed by
 * guardar_trampas. The fields latitudeGPS, longitudeGPS, precisionGPs and metodogps are shared
 * state: the GPS paths write them and the save path reads them, and the Save button is only shown
 * again after new coordinates are set.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The fragment must be hosted by MainActivity, because the title code casts the activity. It must
 * also be created with an arguments Bundle holding the user ID.
 */
public class RegistroTrampas extends Fragment {

    /**
     * Built once when the fragment is constructed and never moved forward, so both date pickers
     * open on that day rather than on the date already in the field.
     */
    Calendar calendar = Calendar.getInstance();
    public AlertDialog alertDialogListaPlantaciones, alertDialogGPsManual, alertDialogOpcionesGPS;
    View promptsView;
    public View dialogView;
    View viewRoot;
    public View promptsViewOpcionesGPS, promptsViewGPsManual;
    public PrediosListAdapter adaptadorPredios;
    BDManejador db = null;
    TextView idPlantacionTrampa;
    EditText claveTrampa, dateFechaCambioCebo, dateFechaCambioFeromona;
    String IDPlantacionT;
    ProgressDialog pd;
    String CLAVETRAMPA = "";
    public Button btnGuardar;
    private String horaActual = "";
    private String fechaActual = "";
    private String fechaActualUsuario = "";
    public Cursor cursorSearch;
    /**
     * Numeric fix values. The broadcast receiver treats latitude and longitude both equal to 0 as
     * "no coordinates".
     */
    public double latitude = 0;
    public double longitude = 0;
    public double precision = 0;
    public double altitude = 0;
    public int ID_USUARIO = 0;
    public static double accuracy = 100;
    /**
     * Text coordinates that are actually saved. They stay empty until the automatic or manual path
     * fills them. metodogps is "A" after a service fix and "M" otherwise.
     */
    public String latitudeGPS = "";
    public String longitudeGPS = "";
    public String precisionGPs = "";
    public String metodogps = "M";
    public static TextView labelA, tiempoEspera;
    public int numClic = 0;
    /**
     * Length of the GPS wait in seconds. The timer runs for this value times 1000 ms and ticks
     * every 1000 ms.
     */
    public int countTiempoEspera = 30;
    /**
     * Counts timer ticks so the label can show the seconds left. It is reset to 0 whenever the
     * wait ends.
     */
    public int timer1 = 0;
    public TextView corc;
    private BroadcastReceiver broadcastReceiver;
    public MyCountDownTimer myCountDownTimer;
    public TextView labelTemporizador;
    AlertDialog.Builder dialogBuilderLoadGps;
    public int numeroSemanaYear;
    public AlertDialog pdLoadGps;
    DetectarGPS gps1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first because every findViewById below, and every dialog builder,
        // uses viewRoot or its context.
        viewRoot = inflater.inflate(R.layout.frag_registro_trampas, container, false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Registro de Trampas");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        // getInt returns 0 when the key is missing, so a record would then be stored with user 0.
        ID_USUARIO = getArguments().getInt("ID_USUARIO");
        // El umbral de precision del GPS se carga antes de la primera solicitud de coordenadas.
        db = new BDManejador(getContext());
        cargar_preferencias_app();
        idPlantacionTrampa = (TextView) viewRoot.findViewById(R.id.campo_trampa_id_plantacion);
        labelA = (TextView) viewRoot.findViewById(R.id.titulo_registro_muestreo);

        // The plantation picker opens as soon as the form is built, so the ID field is normally
        // set before anything else.
        dialog_lista_plantaciones();

        idPlantacionTrampa.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_lista_plantaciones();
                    }
                });


        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        final int mHour = c.get(Calendar.HOUR);
        final int mMinute = c.get(Calendar.MINUTE);
        final int mSecond = c.get(Calendar.SECOND);
        // The week is moved back by one before it is read, so the record carries the previous
        // week. The year is taken from the same shifted calendar through anio_de_semana, not from
        // today.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        final int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        final int mYear = new ElementosAuxiliares().anio_de_semana(c);


        claveTrampa = (EditText) viewRoot.findViewById(R.id.campo_clave_trampa);
        corc = (TextView) viewRoot.findViewById(R.id.coordenadas_gps);

        // No zero padding is applied here, so 9:05:07 becomes "9:5:7".
        horaActual = mHour + ":" + mMinute + ":" + mSecond;
        // DateFormat uses the device's default time zone, unlike the Mexico City calendar above.
        // Both strings hold today's date as dd/MM/yyyy.
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        fechaActualUsuario = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // The previous week and its year are joined as text before parsing, not added. Week 10 of
        // 2024 gives "9" + "2024" = 92024; week 1 gives the last week of the year before.
        numeroSemanaYear = Integer.parseInt("" + mSemana_Year + mYear);
        System.out.println("fechaActualMAs: fecha " + fechaActual);

        // The date is parsed back from the same pattern and then moved forward. For example,
        // 20/01/2024 gives a bait date of 04/02/2024 (+15 days) and a pheromone date of 19/04/2024
        // (+90 days, 2024 being a leap year).
        String dt = fechaActual;  // Start date
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar proximaFechaCambioCebo = Calendar.getInstance();
        Calendar proximaFechaCambioFeromona = Calendar.getInstance();
        try{
            proximaFechaCambioCebo.setTime(sdf.parse(dt));
            proximaFechaCambioFeromona.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        proximaFechaCambioCebo.add(Calendar.DATE, 15);
        proximaFechaCambioFeromona.add(Calendar.DATE, 90);

        String nuevaFechaCambioCebo = sdf.format(proximaFechaCambioCebo.getTime());
        String nuevaFechaCambioFeromona = sdf.format(proximaFechaCambioFeromona.getTime());


        dateFechaCambioCebo = (EditText) viewRoot.findViewById(R.id.campo_fecha_cambiCebo);
        dateFechaCambioCebo.setText(nuevaFechaCambioCebo);
        dateFechaCambioCebo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The field is an EditText, so the keyboard would open on tap. It is hidden before
                // the picker appears.
                InputMethodManager imm = (InputMethodManager)dateFechaCambioCebo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dateFechaCambioCebo.getWindowToken(), 0);

                // Calendar.MONTH is zero-based, matching DatePickerDialog. listenerFCebo adds 1
                // back when it formats the chosen date.
                new DatePickerDialog(getContext(), listenerFCebo, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        dateFechaCambioFeromona = (EditText) viewRoot.findViewById(R.id.campo_fecha_cambioFeromona);
        dateFechaCambioFeromona.setText(nuevaFechaCambioFeromona);
        dateFechaCambioFeromona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), listenerFFeromona, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        btnGuardar = (Button) viewRoot.findViewById(R.id.btn_trampa_guardar);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: all four fields must be non-empty, then the
                // plantation must exist, then the trap key must not already exist for it. Each
                // failure shows its own message dialog. Only full success opens the confirmation
                // dialog.
                IDPlantacionT = idPlantacionTrampa.getText().toString();
                CLAVETRAMPA = claveTrampa.getText().toString();
                String fcc = dateFechaCambioCebo.getText().toString();
                String fcf = dateFechaCambioFeromona.getText().toString();

                if(!IDPlantacionT.equals("") && !CLAVETRAMPA.equals("") && !fcc.equals("") && !fcf.equals("")){
                    // A new BDManejador is created and the GPS preferences are reloaded on every
                    // save attempt, so later dialogs use this instance.
                    db = new BDManejador(getContext());
                    cargar_preferencias_app();
                    boolean existePlantacion = db.buscar_plantacion(IDPlantacionT);
                    if(existePlantacion){
                        boolean existeTrampa = db.buscar_trampa(IDPlantacionT, CLAVETRAMPA);
                        if(existeTrampa){
                            mostrar_mensaje("¡Esta trampa ya está registrada!");
                        } else {
                            mensaje_guardar_trampa();
                        }
                    } else {
                        mostrar_mensaje("¡La plantación no existe!");
                    }
                } else {
                    mostrar_mensaje("¡Todos los datos son necesarios!");
                }


            }
        });

        Button btnCancelar = (Button) viewRoot.findViewById(R.id.btn_trampa_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel swaps in MainFragment without saving anything. All values typed into the
                // form are dropped.
                MainFragment fragment = new MainFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        });

        TextView fechaActualUser = (TextView)viewRoot.findViewById(R.id.fechas_actual);
        fechaActualUser.setText(fechaActualUsuario);


        idPlantacionTrampa.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Only wires the GPS button. No coordinates are requested until the user picks an option.
        CoordenadasGPS();


        return viewRoot;
    }

    /**
     * Both preferences are stored as text and parsed here, so a missing or non-numeric value
     * throws. The results go into static AccuracyGPS fields, which every reader of that class
     * shares.
     */
    public void cargar_preferencias_app(){
        AccuracyGPS.precisionGPS = Float.parseFloat(db.get_preferencias("precision"));
        AccuracyGPS.precisionExacta = Integer.parseInt(db.get_preferencias("precisionExacta"));
    }

    /**
     * Uses the 24-hour clock in the Mexico City zone without padding; for example, 2:05:09 PM
     * becomes "14:5:9". Only the time string is returned.
     */
    public String get_hora_actual(){
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = c.get(Calendar.YEAR);
        String hora = mHour + ":" + mMinute + ":" + mSecond;
        return hora;
    }

    /**
     * The handler opens the automatic-or-manual choice dialog each time the floating button is
     * pressed.
     */
    public void CoordenadasGPS(){
        ImageButton floatButton = (ImageButton) viewRoot.findViewById(R.id.btn_gps);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_custom_opcionesGPS();
            }
        });
    }

    /**
     * On Aceptar, every BDManejador setter is called on the shared db instance before
     * guardar_trampas. guardar_trampas then builds the row from those values, so the setters must
     * all run first. Altitude is always stored as "0" on this path.
     */
    public void mensaje_guardar_trampa(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Los datos de la trampa son correctos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EditText fechaCambioCebo = (EditText) viewRoot.findViewById(R.id.campo_fecha_cambiCebo);
                        String fechacambicebo = fechaCambioCebo.getText().toString();
                        EditText fechaCambioFeromona = (EditText) viewRoot.findViewById(R.id.campo_fecha_cambioFeromona);
                        String fechacambioferomona = fechaCambioFeromona.getText().toString();

                        // This setter takes the TextView itself rather than its text. The key
                        // setter below likewise takes the EditText.
                        db.setIDPlantacion((TextView)viewRoot.findViewById(R.id.campo_trampa_id_plantacion));
                        db.setIdTrampa((EditText)viewRoot.findViewById(R.id.campo_clave_trampa));
                        Spinner spTipoTrampa = (Spinner)viewRoot.findViewById(R.id.campo_tipo_trampa);
                        // The trap type stored is the display text of the selected spinner entry.
                        String tipoTrampa = spTipoTrampa.getSelectedItem().toString();
                        db.setLatitudTrampa(latitudeGPS);
                        db.setLongitudTrampa(longitudeGPS);
                        db.setPrecision(precisionGPs);
                        db.setMetodogps(metodogps);
                        // The method is reset to manual right after it is handed over. A later
                        // record is only marked "A" if a new service fix arrives.
                        metodogps = "M";
                        db.setAltitudTrampa("0");
                        db.setIdUsuario(ID_USUARIO);
                        String horaLocal = get_hora_actual();
                        db.setHoraTrampeo(horaLocal);
                        // fechaActual was fixed when the view was created, while the hour is read
                        // now. A form left open past midnight therefore mixes the two days.
                        db.setFechaTrampeo(fechaActual);
                        db.setSemanaYearTrampa(numeroSemanaYear);
                        db.setFechaCambioCebo(fechacambicebo);
                        db.setFechaCambioFeromona(fechacambioferomona);
                        db.setTipoTrampaInstalada(tipoTrampa);

                        // The boolean result decides between the "add another" dialog and the
                        // error message.
                        boolean respuesta = db.guardar_trampas();

                        if(db != null){
                            if(respuesta){
                                mensaje_guardar_mas_trampas("¡La Trampa "+CLAVETRAMPA+" se guardó correctamente!. ¿Desea agregar otra trampa? ");
                            } else {
                                mostrar_mensaje("error al guardar la trampa");
                            }
                        }



                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a single-button dialog. It is used for every validation and GPS error message.
     */
    public void mostrar_mensaje(String mensaje){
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
     * DialogBox para mostrar si desea guardar mas trampas
     */
    public void mensaje_guardar_mas_trampas(String mensaje){

        // The "Si" branch keeps the same plantation and proposes the next trap key. The prefix
        // before the first "-" chooses the format. For example, "TMO-12" with next number 3 gives
        // "TMO-12-P3", and "T-5" gives "T-53". Any other prefix leaves the key field unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String stringIdPlantacion = idPlantacionTrampa.getText().toString();
                        String [] partsIdPlantacion = stringIdPlantacion.split("-");
                        int nextId = db.get_consecutivo_trampas(stringIdPlantacion);
                        if(partsIdPlantacion[0].equals("TMO")){
                            claveTrampa.setText(idPlantacionTrampa.getText().toString()+"-P"+(nextId));
                        } else if(partsIdPlantacion[0].equals("T")){
                            claveTrampa.setText(idPlantacionTrampa.getText().toString()+(nextId));
                        }else if(partsIdPlantacion[0].equals("MO")){
                            claveTrampa.setText(idPlantacionTrampa.getText().toString()+"-P"+(nextId));
                        }
						// The method and numeric coordinates are reset, the label shows 0,0, and
						// Save is hidden. The next trap needs a fresh GPS or manual fix before it
						// can be saved.
						metodogps = "M";
                        latitude = 0;
                        longitude = 0;
                        corc.setText(""+String.valueOf("0,0"));
                        btnGuardar.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No" leaves the form for MainFragment. The record just saved is already
                        // written.
                        MainFragment fragment = new MainFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Clears the key and both date fields. The plantation ID and the coordinates stay as they are.
     */
    public void limpiar_form(){
        ((EditText) viewRoot.findViewById(R.id.campo_clave_trampa)).setText("");
        ((EditText) viewRoot.findViewById(R.id.campo_fecha_cambiCebo)).setText("");
        ((EditText) viewRoot.findViewById(R.id.campo_fecha_cambioFeromona)).setText("");
    }

    /**
     * A new dialog is built on every call. It is not cancelable, so it closes only through Cerrar
     * or a row tap, which dismisses alertDialogListaPlantaciones.
     */
    public void dialog_lista_plantaciones() {
        promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_lista_plantaciones, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        // The list must be built first, because the search listeners swap cursors on
        // adaptadorPredios, which generar_lista_parametros assigns.
        generar_lista_parametros(promptsView);
        search_filter(promptsView);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        numClic = 0;

                        dialog.cancel();
                    }
                })
        ;
        // create alert dialog
        alertDialogListaPlantaciones = alertDialogBuilder.create();
        // show it
        alertDialogListaPlantaciones.show();

    }

    public void generar_lista_predios_search(View promptsView){}

    /**
     * Queries the plantations available for traps, binds the cursor through PrediosListAdapter,
     * and routes row taps to ListClickHandler2.
     */
    public void generar_lista_parametros(View promptsView){
        BDManejador db = new BDManejador(promptsView.getContext());
        Cursor resultados = db.buscar_predios_de_trampas();
        adaptadorPredios = new PrediosListAdapter(promptsView.getContext(), resultados, 0);
        ListView ListaParametros = (ListView) promptsView.findViewById(R.id.lista_plantaciones);
        ListaParametros.setAdapter(adaptadorPredios);
        ListaParametros.setOnItemClickListener(new ListClickHandler2());
    }

    public void search_filter(final View promptsView){
        final View prompts = promptsView;
        // The search box is wired only on Honeycomb and later. On older versions the list stays
        // unfiltered.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            prompts.getContext().getSystemService(Context.SEARCH_SERVICE);
            SearchView search = (SearchView) prompts.findViewById(R.id.simpleSearchView);
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    BDManejador db = new BDManejador(viewRoot.getContext());
                    // On submit, a toast reports the match count, or "No records found!" when the
                    // cursor is null. The cursor is then swapped into the list even when it is
                    // null.
                    cursorSearch = db.getPrediosTrampeosListByKeyword(s);

                    if(cursorSearch == null){
                        Toast.makeText(prompts.getContext(), "No records found!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(prompts.getContext(), cursorSearch.getCount()+" records found!", Toast.LENGTH_LONG).show();
                    }

                    adaptadorPredios.swapCursor(cursorSearch);

                    // Returning false in both callbacks lets SearchView keep its default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    BDManejador db = new BDManejador(viewRoot.getContext());
                    // Each keystroke runs a new keyword query. The list only changes when the
                    // query returns a cursor.
                    cursorSearch = db.getPrediosTrampeosListByKeyword(s);
                    if(cursorSearch != null){
                        adaptadorPredios.swapCursor(cursorSearch);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * This variant binds an unfiltered plantation query through a SimpleCursorAdapter rather than
     * PrediosListAdapter. Row taps go to the same ListClickHandler2.
     */
    public void generar_lista_predios(View promptsView){
        //Ocultar el teclado
        InputMethodManager imm = (InputMethodManager)idPlantacionTrampa.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(idPlantacionTrampa.getWindowToken(), 0);
        //creacion del adaptador y llamada del metodo para consultar los predios
        BDManejador db = new BDManejador(viewRoot.getContext());
        Cursor resultados = db.buscar_predios("","","");

        ListView ListaPredios = (ListView)promptsView.findViewById(R.id.lista_plantaciones);
        // Entries in this column array and the view ID array below are paired by position.
        // CursorAdapter also needs the "_id" column.
        String[] columns = new String[]{
                "_id",
                "id_plantacion",
                "municipio",
                "nombrepredio"
        };
        // the XML defined views which the data will be bound to
        int[] to = new int[]{
                R.id.view_id,
                R.id.view_id_plantacion,
                R.id.view_municipio,
                R.id.view_nombre_predio
        };
        // create the adapter using the cursor pointing to the desired data
        //as well as the layout information
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(promptsView.getContext(), R.layout.formato_filas_min_plantaciones, resultados, columns, to, 0);
        ListaPredios.setAdapter(dataAdapter);
        ListaPredios.setOnItemClickListener(new ListClickHandler2());
    }

    public void msg(){

        // Builds the wait dialog, which cannot be cancelled. The dialog is stored in pdLoadGps and
        // its countdown label in labelTemporizador, and both must exist before the timer's first
        // tick.
        dialogBuilderLoadGps = new AlertDialog.Builder(viewRoot.getContext());
        LayoutInflater factory = LayoutInflater.from(viewRoot.getContext());
        dialogView = factory.inflate(R.layout.progress_dialog_layout, null);
        dialogBuilderLoadGps.setView(dialogView);
        dialogBuilderLoadGps.setCancelable(false);
        pdLoadGps = dialogBuilderLoadGps.create();
        pdLoadGps.show();
        tiempoEspera = (TextView) dialogView.findViewById(R.id.label_tiempo_espera);

        labelTemporizador = (TextView) dialogView.findViewById(R.id.label_temporizador);

        temporizador_gps();
    }

    public void obtener_coordenadas_gps(){
        // The wait dialog and timer start before the service. The dialog then closes when a
        // broadcast gives a non-zero fix or when the timer runs out.
        msg();
        iniciar_servicio_gps();
    }

    public void iniciar_servicio_gps(){
        // The shared request tag is set before the service starts and cleared in
        // detener_servicio_gps.
        AccuracyGPS.solicitudDatosGPS = "Trampas";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps(){
        AccuracyGPS.solicitudDatosGPS = "";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    /**
     * Takes a one-off reading from DetectarGPS and only updates the numeric fields and the label.
     * The text coordinates that get saved are not changed. If no provider is available, the
     * settings prompt is shown instead.
     */
    public void obtener_coordenadas(){
        gps1 = new DetectarGPS(viewRoot.getContext());
        // check if GPS enabled
        if (gps1.canGetLocation()) {
            latitude = gps1.getLatitude();
            longitude = gps1.getLongitude();
            altitude = gps1.getAltitude();

            String lat = String.valueOf(latitude);
            String lon = String.valueOf(longitude);

            corc.setText(""+String.valueOf(latitude + ", " + String.valueOf(longitude)));
            gps1.stopUsingGPS();

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps1.showSettingsAlert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once and reused. It is registered in every onResume and
        // unregistered in onDestroy.
        if(broadcastReceiver == null){
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Missing or non-numeric extras throw here. The catch then shows an error
                        // and zeroes the numeric fix.
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();
                        String prec = intent.getExtras().get("precision").toString();
                        precisionGPs = prec;
                        latitude = Double.parseDouble(lat);
                        longitude = Double.parseDouble(lon);
                        precision = Double.parseDouble(prec);

                        System.out.println("Service GPS: e : "+precision);
                        // A service fix marks the record as automatic and fills the saved text
                        // coordinates with the received strings.
                        metodogps = "A";
                        latitudeGPS = lat;
                        longitudeGPS = lon;
                        corc.setText(latitudeGPS + ", " + longitudeGPS);
                        // The service is stopped after the first broadcast it delivers.
                        detener_servicio_gps();

                    } catch (Exception e){
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                        latitude = 0;
                        longitude = 0;
                    }
                    // A reading of exactly 0,0 is treated as a failure. In that case the wait
                    // dialog stays open until the timer's onFinish closes it.
                    if(latitude == 0 && longitude == 0){
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    } else {
                        // On success the timer and wait dialog are stopped first. Save is then
                        // enabled and shown, and the result dialog opens.
                        detener_mensaje_calcular_coordenadas();
                        Button mainButton = (Button)viewRoot.findViewById(R.id.btn_trampa_guardar);
                        mainButton.setEnabled(true);
                        mainButton.setVisibility(View.VISIBLE);
                        dialog_coordenadas_gps();
                    }

                }
            };
        }
        // From Android 13 on, the receiver must be registered with an export flag.
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(broadcastReceiver != null){
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    public void temporizador_gps(){
        // For example, 30 * 1000 ms at 1000 ms intervals gives about one tick per second for 30
        // seconds.
        myCountDownTimer = new MyCountDownTimer(countTiempoEspera * 1000, 1000);
        myCountDownTimer.start();
    }

    /**
     * Shows a spinner-style ProgressDialog that is stored in pd and not closed by the GPS wait
     * code.
     */
    public void mensaje_calcular_coordenadas(){
        pd = new ProgressDialog(viewRoot.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

    }

    /**
     * Relies on myCountDownTimer and pdLoadGps, which are set by msg(). Calling this before msg()
     * has run throws.
     */
    public void detener_mensaje_calcular_coordenadas(){
        myCountDownTimer.cancel();
        timer1 = 0;
        pdLoadGps.dismiss();
    }


    /**
     * Pads one-digit values to two digits so dates keep the dd/MM form: 7 gives "07" and 12 gives
     * "12".
     */
    public String validar_dato_fecha(int dato){
        String dto = "";
        if(dato < 10){
            dto = "0" + dato;
        } else {
            dto = "" + dato;
        }

        return dto;
    }

    //Metodo para seleccionar la fecha para cambiar el cebo de la trampa
    DatePickerDialog.OnDateSetListener listenerFCebo=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // monthOfYear is zero-based, so picking 5 March 2024 gives day 5 and month 2, which
            // become "05/03/2024".
            dateFechaCambioCebo.setText(validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha(monthOfYear+1)+"/"+year);
        }
    };

    //Metodo para seleccionar la fecha para cambiar la feromona de la trampa
    DatePickerDialog.OnDateSetListener listenerFFeromona=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            dateFechaCambioFeromona.setText(validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha(monthOfYear+1)+"/"+year);
        }
    };

    /**
     * Counts down the GPS wait. Each tick updates the label, and onFinish stops the service and
     * closes the dialog when no usable fix arrived in time.
     */
    public  class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // When time runs out, the coordinates keep whatever values they had, and Save stays in
            // its previous state.
            timer1 = 0;
            detener_servicio_gps();
            detener_mensaje_calcular_coordenadas();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick comes right after start(), so the label begins at "Espere 29 seg".
            timer1++;
            labelTemporizador.setText("Espere " + (countTiempoEspera-timer1) + " seg");

        }
    }



    /**
     * Shows the received fix and its precision. Actualizar closes this dialog and restarts the
     * whole automatic request, while this dialog's Guardar only closes it, since saving is done by
     * the form's own button. The dialog is stored in alertDialogListaPlantaciones, so that field
     * refers to whichever dialog was created last.
     */
    public boolean dialog_coordenadas_gps() {
        promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_coordenadas_gps, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsView);

        TextView coordenadas = (TextView) promptsView.findViewById(R.id.text_dialog_coordenadas);
        coordenadas.setText(latitude+","+longitude);
        TextView txtPrecision = (TextView) promptsView.findViewById(R.id.text_dialog_precision);
        txtPrecision.setText(""+precision);
        // create alert dialog
        alertDialogListaPlantaciones = alertDialogBuilder.create();
        // show it
        alertDialogListaPlantaciones.show();


        Button btnActualizar = (Button) promptsView.findViewById(R.id.btn_dialog_actualizar);
        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogListaPlantaciones.dismiss();
                obtener_coordenadas_gps();
            }
        });

        Button btnGuardar = (Button) promptsView.findViewById(R.id.btn_dialog_guardar);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogListaPlantaciones.dismiss();
            }
        });



        return false;
    }


    /**
     * If neither option is checked, Aceptar just closes the dialog. Cancelar also only closes it.
     */
    public boolean dialog_custom_opcionesGPS() {
        promptsViewOpcionesGPS = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_opciones_gps, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsViewOpcionesGPS);
        RadioButton gpsAutomatico = (RadioButton)promptsViewOpcionesGPS.findViewById(R.id.radioGpsAuto);
        RadioButton gpsManual = (RadioButton)promptsViewOpcionesGPS.findViewById(R.id.radioGpsManual);

        alertDialogOpcionesGPS = alertDialogBuilder.create();
        // show it
        alertDialogOpcionesGPS.show();

        Button btnAceptar = (Button)promptsViewOpcionesGPS. findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogOpcionesGPS.dismiss();
                // The text coordinates are cleared before an automatic request, so old values are
                // not saved if the new request fails.
                if(gpsAutomatico.isChecked()){
                    latitudeGPS = "";
                    longitudeGPS = "";
                    obtener_coordenadas_gps();
                }
                if(gpsManual.isChecked()){
                    dialog_custom_gps_manual();
                }
            }
        });

        Button btnCancelar = (Button)promptsViewOpcionesGPS. findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogOpcionesGPS.dismiss();
            }
        });
        return false;
    }

    /**
     * Manual coordinates must parse as numbers. Latitude must then be strictly between 13 and 32,
     * and longitude strictly between -117 and -87; for example, 20.5, -103.3 is accepted and 20.5,
     * -80 is rejected.
     */
    public boolean dialog_custom_gps_manual(){
        promptsViewGPsManual = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_gps_manual, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsViewGPsManual);
        RadioButton gpsAutomatico = (RadioButton)promptsViewGPsManual.findViewById(R.id.radioGpsAuto);
        RadioButton gpsManual = (RadioButton)promptsViewGPsManual.findViewById(R.id.radioGpsManual);

        alertDialogGPsManual = alertDialogBuilder.create();
        // show it
        alertDialogGPsManual.setCancelable(false);
        alertDialogGPsManual.show();
        final EditText campoLatitudManual = (EditText)promptsViewGPsManual.findViewById(R.id.campo_latitud);
        final EditText campoLongitudManual = (EditText)promptsViewGPsManual.findViewById(R.id.campo_longitud);
        Button btnAceptar = (Button)promptsViewGPsManual. findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved text coordinates are cleared first, so any rejected input leaves them
                // empty. The Save button keeps whatever state it had.
                latitudeGPS = "";
                longitudeGPS = "";
                String latManual = campoLatitudManual.getText().toString();
                String longManual = campoLongitudManual.getText().toString();
                double vLatitud;
                double vLongitud;
                try {
                    vLatitud = Double.parseDouble(latManual);
                    vLongitud = Double.parseDouble(longManual);
                } catch (NumberFormatException e) {
                    toastMensaje("Verifique sus Coordenadas");
                    alertDialogGPsManual.dismiss();
                    return;
                }

                if(vLatitud > 13 && vLatitud < 32){
                    if(vLongitud < -87 && vLongitud > -117){
                        latitudeGPS = latManual;
                        longitudeGPS = longManual;
                        corc.setText(latitudeGPS + ", " + longitudeGPS);
                        Button mainButton = (Button)viewRoot.findViewById(R.id.btn_trampa_guardar);
                        mainButton.setEnabled(true);
                        mainButton.setVisibility(View.VISIBLE);
						// Manual entries are marked "M" with precision "0", because no measured
						// accuracy exists for them.
						metodogps = "M";
                        precisionGPs = "0";
                    } else {
                        toastMensaje("Verifique sus Coordenadas");
                    }
                } else {
                    toastMensaje("Verifique sus Coordenadas");
                }

                // The dialog closes in every case after Aceptar. On bad input only a toast
                // explains why.
                alertDialogGPsManual.dismiss();
            }
        });

        Button btnCancelar = (Button)promptsViewGPsManual. findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogGPsManual.dismiss();
            }
        });
        return false;
    }


    /**
     * Inflates the custom toast layout, puts the message in it, and shows it centered on screen
     * for the short duration.
     */
    public void toastMensaje(String mensaje){

        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;

        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast,(ViewGroup)viewRoot.findViewById(R.id.toast_layout_root));
        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);


        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * On a row tap, the list dialog closes and the plantation ID is read from the row's view. The
     * trap key is then built with the same prefix rules used in mensaje_guardar_mas_trampas, and
     * db is replaced with a new instance.
     */
    public class ListClickHandler2 implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
            db = new BDManejador(viewRoot.getContext());
            numClic = 0;
            alertDialogListaPlantaciones.dismiss();
            TextView IDREGISTRO = (TextView)view.findViewById(R.id.view_id_plantacion);
            String predio = IDREGISTRO.getText().toString();
            idPlantacionTrampa.setText(predio);
            String [] partsIdPlantacion = idPlantacionTrampa.getText().toString().split("-");
            // The consecutive number is looked up by the full plantation ID, so each plantation
            // has its own sequence.
            int nextId = db.get_consecutivo_trampas(predio);
            if(partsIdPlantacion[0].equals("TMO")){
                claveTrampa.setText(idPlantacionTrampa.getText().toString()+"-P"+(nextId));
            } else if(partsIdPlantacion[0].equals("T")){
                claveTrampa.setText(idPlantacionTrampa.getText().toString()+(nextId));
            }else if(partsIdPlantacion[0].equals("MO")){
                claveTrampa.setText(idPlantacionTrampa.getText().toString()+"-P"+(nextId));
            }
        }
    }
}
