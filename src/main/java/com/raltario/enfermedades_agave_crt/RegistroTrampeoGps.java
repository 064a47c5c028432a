/*
 * Registers weekly trap counts by GPS. A button starts a location service and shows a 30-second
 * countdown dialog. A broadcast receiver registered in onResume takes the coordinates and stops
 * the service; outside maintenance it then scans every stored trap for the nearest one. A trap
 * within 30 metres opens either the count dialog or, when the edit switch is on, a maintenance
 * dialog to delete or relocate the trap. Confirmed counts are staged on the shared BDManejador and
 * saved once per plantación, trap and week, while fields carry the selection, the last coordinates
 * (0,0 meaning none) and the mode flags that the callbacks read.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Fragment behind the whole registration screen; it must be created with arguments holding
 * "ID_USUARIO", since onCreateView reads that key directly from getArguments.
 */
public class RegistroTrampeoGps extends Fragment {

    View viewRoot;
    /**
     * A single receiver instance for "location_update" broadcasts, created lazily in onResume and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * cursorSearch keeps the latest keyword query, which the search listeners swap into
     * adaptadorPredios.
     */
    public Cursor cursorSearch;
    public PrediosListAdapter adaptadorPredios;
    Cursor resultadosTrampas;
    /**
     * Shared database handle; besides queries it also holds the pending trampeo values that the
     * setter calls stage before registrar_trampeo saves them.
     */
    BDManejador db;
    ListView listaTrampas;
    public TextView labelClaveTrampa, IDPlantacionEditText, gpsNueva, IDTrampaEvaluacion, labelTemporizador;
    public int IDUSUARIO;
    public Dialog dialog;

    private String horaActual = "";
    private String fechaActual;
    private int numeroSemanaYear = 0;
    /**
     * IDPLANTACION is the plantación found by the last GPS search or list; the Seleccionada pair
     * is what the count, maintenance and save paths act on.
     */
    public String IDPLANTACION = "", IDPlantacionSeleccionada = "", ClaveTrampaSeleccionada = "", ClaveTrampa = "";
    Calendar calendar = Calendar.getInstance();

    /**
     * mantenimientoTrampas follows the edit switch and chooses maintenance over counting;
     * accionGetGPSMantenimiento tells the receiver whether incoming coordinates belong to the
     * maintenance dialog or to a nearest-trap search.
     */
    public boolean mantenimientoTrampas = false, accionGetGPSMantenimiento = false, tieneDatosLista = false;
    public AlertDialog.Builder alertDialogBuilder;
    private SimpleCursorAdapter dataAdapter;
    public AlertDialog pdLoadGps, alertDialogListaPlantaciones;
    Button btnDone, btnCancel;
    View promptsView;

    String actionMantenimiento = "", latitudActual = "", longitudActual = "";
    /**
     * Last received coordinates; obtener_coordenadas_gps resets them to 0 before each request, so
     * 0,0 is read as "no fix" by both the receiver and the relocate check.
     */
    public double latitudNueva = 0, longitudNueva = 0;

    /**
     * esReposicionTrampa is 1 while the replacement switch is on and 0 otherwise, and it is passed
     * to setReposicionTrampa when a count is saved.
     */
    public int numClic = 0, esReposicionTrampa = 0;

    EditText dateFechaCambioCebo, dateFechaCambioFeromona;
    public EditText numeroPicudos = null, fechaCambioCebo = null, fechaCambioFeromona = null;
    public SwitchCompat switchFeromona, switchReposicion;
    AlertDialog.Builder dialogBuilderLoadGps;

    public View dialogView;
    ProgressDialog pd;

    /**
     * countTiempoEspera is the GPS wait in seconds; timer1 counts elapsed ticks and goes back to 0
     * whenever the wait ends.
     */
    public int countTiempoEspera = 30, timer1 = 0;
    DetectarGPS gps1;


    String comentarios, fechacambioferomona = "", fechacambicebo = "", numpicudos = "";
    /**
     * Static, so it refers to the label of the most recently shown wait dialog.
     */
    public static TextView tiempoEspera;
    public MyCountDownTimer myCountDownTimer;





    /**
     * Builds the screen: toolbar title and colour, the user ID from the arguments, today's date
     * and week key, the database handle and the three listeners, then loads the GPS precision
     * preferences.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.frag_registro_trampeo_gps, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Registrar Trampeo GPS");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        IDPlantacionEditText = (TextView) viewRoot.findViewById(R.id.campo_idPlantacion_t);
        IDTrampaEvaluacion = (TextView) viewRoot.findViewById(R.id.campo_idtrampeo);
        IDUSUARIO = getArguments().getInt("ID_USUARIO");

        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // Calendar.HOUR is the 12-hour field, so 15:04:09 in Mexico City gives horaActual "3:4:9",
        // while get_hora_actual reads HOUR_OF_DAY.
        int mHour = c.get(Calendar.HOUR);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        horaActual = mHour + ":" + mMinute + ":" + mSecond;
        // This date comes from the device's default time zone, not from the Mexico City calendar
        // above.
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // Week key: the week digits followed by the four year digits, parsed as one int; week 7
        // gives a five-digit number and week 12 a six-digit one, so keys from different weeks
        // can't coincide. registrar_trampeo uses it to allow one count per trap per week.
        numeroSemanaYear = Integer.parseInt("" + mSemana_Year + "" + mYear);

        db = new BDManejador(viewRoot.getContext());
        IDPlantacionEditText = (TextView) viewRoot.findViewById(R.id.campo_idPlantacion_t);
        IDPlantacionEditText.requestFocus();


        //****  Eventos
        opcion_buscar_trampas();
        editar_predio();
        evento_edittex_id_plantacion();

        // Runs last, after the listeners are wired; it needs db, which is created just above.
        cargar_preferencias_app();


        return viewRoot;
    }

    public void cargar_preferencias_app() {
        // Preferences are stored as text; if either value isn't numeric the parse throws and the
        // view is never created.
        AccuracyGPS.precisionGPS = Float.parseFloat(db.get_preferencias("precision"));
        AccuracyGPS.precisionExacta = Integer.parseInt(db.get_preferencias("precisionExacta"));
    }

    public String get_hora_actual() {
        // Returns H:M:S in 24-hour Mexico City time without zero padding, e.g. 9:05:03 becomes
        // "9:5:3"; this is the time stamped on each saved count.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = c.get(Calendar.YEAR);
        String hora = mHour + ":" + mMinute + ":" + mSecond;
        return hora;
    }

    public void evento_edittex_id_plantacion() {
        IDPlantacionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field while a list is loaded rebuilds the fragment and drops every
                // selection; other edits are ignored.
                int x = s.length();
                if (x == 0 && tieneDatosLista == true) {
                    recargarfragmen();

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

    //************** Activar modo edicion ***************

    public void editar_predio() {

        // The edit switch only flips mantenimientoTrampas; the next GPS search or list click then
        // opens maintenance instead of the count dialog.
        SwitchCompat simpleSwitch = (SwitchCompat) viewRoot.findViewById(R.id.editar_trampa);

        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(viewRoot.getContext(), "Modo edición activado", Toast.LENGTH_LONG).show();
                    mantenimientoTrampas = true;
                    // With data loaded, the nearest-trap search reruns so that the dialog it opens
                    // follows the new mode right away.
                    if (tieneDatosLista) {
                        generar_lista_trampas();
                    }

                } else {
                    Toast.makeText(viewRoot.getContext(), "Modo edición desactivado", Toast.LENGTH_LONG).show();
                    mantenimientoTrampas = false;
                    if (tieneDatosLista) {
                        generar_lista_trampas();
                    }
                }
            }
        });
    }

    public void opcion_buscar_trampas() {
        ImageButton floatButton = (ImageButton) viewRoot.findViewById(R.id.btn_gps);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the request as a search, so the receiver fills the main coordinate label
                // and then calls generar_lista_trampas.
                accionGetGPSMantenimiento = false;
                obtener_coordenadas_gps();
            }
        });
    }

    /**
     * Linear scan over every stored trap for the one closest to latitudNueva/longitudNueva, then
     * dispatch by distance and mode.
     */
    public void generar_lista_trampas() {
        // Starts at 1,000,000 m so that any real trap replaces it; the strict < keeps the first of
        // several equally close traps.
        float distanceMasCorta = 1000000, distanciaActual = 0;
        Cursor todasTrampas = db.get_todas_trampas();
        String idPlantacion = "", idTrampa = "";
        double latitudTrampa = 0, longitudTrampa = 0;

        if (todasTrampas.moveToFirst()) {
            do {

                // Columns read here: 0 plantación ID, 1 trap key, 2 latitude, 3 longitude.
                latitudTrampa = todasTrampas.getDouble(2);
                longitudTrampa = todasTrampas.getDouble(3);


                Location locationTrampa = new Location("locationTrampa");
                locationTrampa.setLatitude(latitudTrampa);
                locationTrampa.setLongitude(longitudTrampa);

                // Rebuilt on every row from the same coordinates; only the trap location changes
                // between iterations.
                Location locationGPS = new Location("locationGPS");
                locationGPS.setLatitude(latitudNueva);
                locationGPS.setLongitude(longitudNueva);

                // !!!  Aqui se comparara la distancia actual registrada con la mas corta
                distanciaActual = locationGPS.distanceTo(locationTrampa);

                if (distanciaActual < distanceMasCorta) {
                    idPlantacion = todasTrampas.getString(0);
                    idTrampa = todasTrampas.getString(1);
                    distanceMasCorta = distanciaActual;
                }

                System.out.println("GPS-Trampas: idTrampa:  " + idTrampa);

                System.out.println("GPS-Trampas: latitudTrampa:  " + latitudTrampa);
                System.out.println("GPS-Trampas: longitudTrampa:  " + longitudTrampa);

                System.out.println("GPS-Trampas: latitudNueva:  " + latitudNueva);
                System.out.println("GPS-Trampas: longitudNueva:  " + longitudNueva);

                System.out.println("GPS-Trampas: distancia mi trampa:  " + distanciaActual);
                System.out.println("GPS-Trampas: -----------------------------------------------------");

            } while (todasTrampas.moveToNext());
            System.out.println("GPS-Trampas: -----------------------------------------------------");
            System.out.println("GPS-Trampas: idPlantacion:  " + idPlantacion);
            System.out.println("GPS-Trampas: idTrampa:  " + idTrampa);
            System.out.println("GPS-Trampas: distanceMasCorta:  " + distanceMasCorta);

            // The nearest trap is written to the fields and labels even when it is too far away;
            // the else branch below clears the labels but not these fields.
            IDPLANTACION = idPlantacion;

            IDPlantacionEditText.setText(idPlantacion);
            IDTrampaEvaluacion.setText(idTrampa);
            IDPLANTACION = idPlantacion;
            IDPlantacionSeleccionada = idPlantacion;
            ClaveTrampaSeleccionada = idTrampa;

            // Within 30 m the trap counts as found: 12.4 m opens a dialog, while 31 m shows the
            // not-found message.
            if (distanceMasCorta <= 30) {

                if (!IDPLANTACION.equals("")) {
                    if (mantenimientoTrampas == true) {
                        mantenimiento_trampas();
                    } else {
                        mensaje_registro_del_trampeo();
                    }
                } else {
                    // Reached when the nearest row has an empty plantación ID; a loaded list is
                    // then reset by rebuilding the fragment.
                    mostrar_mensaje("¡Ingrese el ID Plantación!");
                    if (tieneDatosLista == true) {
                        IDPLANTACION = "";
                        recargarfragmen();
                        tieneDatosLista = false;
                    }
                }
            } else {
                mostrar_mensaje("No se detectaron trampas cerca de su geoposición");
                IDPlantacionEditText.setText("");
                IDTrampaEvaluacion.setText("");
                gpsNueva.setText("");
            }

        } else {
            // An empty trap table produces only this message, with no labels touched.
            mostrar_mensaje("No tiene trampas registradas");
        }
    }

    /**
     * Alternative lookup where the database picks the nearby trap and returns it as
     * "plantación;trap;lat;lon"; only the distance check is done here, with a 15 m limit.
     */
    public void generar_lista_trampas_v1() {
        String predioTrampa = db.getTrampaCerca(latitudNueva, longitudNueva);
        if (!predioTrampa.equals("")) {
            // Expects four ';'-separated parts; fewer would throw ArrayIndexOutOfBoundsException,
            // and non-numeric coordinates would throw NumberFormatException.
            String[] partsClave = predioTrampa.split(";");
            IDPlantacionEditText.setText(partsClave[0]);
            IDTrampaEvaluacion.setText(partsClave[1]);

            String s = partsClave[1];

            IDPLANTACION = partsClave[0];
            IDPlantacionSeleccionada = partsClave[0];
            ClaveTrampaSeleccionada = partsClave[1];

            double latSql = Double.parseDouble(partsClave[2]);
            double lonSql = Double.parseDouble(partsClave[3]);


            //Inicializar Objetos
            Location loc1 = new Location("localizacion 1");
            loc1.setLatitude(latitudNueva);
            loc1.setLongitude(longitudNueva);
            Location loc2 = new Location("localizacion 2");
            loc2.setLatitude(latSql);
            loc2.setLongitude(lonSql);
            double distanciaMetros = 0;


            System.out.println("GPS-Trampas: Lat_gps: " + latitudNueva);
            System.out.println("GPS-Trampas: Long_gps: " + longitudNueva);


            System.out.println("GPS-Trampas: Lat_bd: " + latSql);
            System.out.println("GPS-Trampas: Long_bd: " + lonSql);

            // Distancia entre la posicion GPS y la trampa registrada
            distanciaMetros = loc1.distanceTo(loc2);
            System.out.println("GPS-Trampas: distancia 1:  " + distanciaMetros);

            // !!!  Ahora se compara en el sentido inverso
            distanciaMetros = loc2.distanceTo(loc1);
            System.out.println("GPS-Trampas: distancia 2:  " + distanciaMetros);


            if (distanciaMetros <= 15) {
                if (!IDPLANTACION.equals("")) {
                    if (mantenimientoTrampas == true) {
                        mantenimiento_trampas();
                    } else {
                        mensaje_registro_del_trampeo();
                    }
                } else {
                    mostrar_mensaje("¡Ingrese el ID Plantación!");
                    if (tieneDatosLista == true) {
                        IDPLANTACION = "";
                        recargarfragmen();
                        tieneDatosLista = false;
                    }
                }
            } else {
                mostrar_mensaje("No se detectaron trampas cerca de su geoposición");
                IDPlantacionEditText.setText("");
                IDTrampaEvaluacion.setText("");
                gpsNueva.setText("");
            }
        } else {
            mostrar_mensaje("No se detectaron trampas");
        }
    }


    // Metodo para recargar el fragment
    public void recargarfragmen() {
        // Replaces this fragment with a fresh instance carrying only the user ID, so every field,
        // mode flag and selection returns to its initial value.
        Fragment fragment = new RegistroTrampeoGps();
        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", IDUSUARIO);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commit is asynchronous, so the new fragment appears after the current callback returns.
        fragmentTransaction.commit();

    }


    //*** Dialog para el mantenimiento de trampas

    public void mantenimiento_trampas() {
        // Maintenance dialog for the selected trap: delete or relocate, chosen through the radio
        // group that sets actionMantenimiento.
        dialog = new Dialog(viewRoot.getContext());


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable, so only Aceptar after a valid action, or Cancelar, closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_dialog_mantenimiento_trampas);

        btnDone = (Button) dialog.findViewById(R.id.custom_dialog_btn_aceptar);
        btnCancel = (Button) dialog.findViewById(R.id.custom_dialog_btn_cancel);


        //Action for the btnDone will be here...
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText coment = (EditText) dialog.findViewById(R.id.comentarios);

                comentarios = coment.getText().toString();
                TextView errormant = (TextView) dialog.findViewById(R.id.txt_mant_error);

                // Rows for the selected trap; relocation reads its current coordinates from
                // columns 2 and 3.
                Cursor resultado = db.tiene_datos_la_trampa(IDPlantacionSeleccionada, ClaveTrampaSeleccionada);

                if (resultado.moveToFirst()) {
                }
                // Deletion requires a comment; it updates the trap's status and logs a "D" entry
                // dated fechaActual.
                if (actionMantenimiento.equals("eliminar")) {
                    if (comentarios.equals("")) {
                        errormant.setVisibility(View.VISIBLE);
                        errormant.setText("Error, ingrese el comentario para continuar");
                        System.out.println("error.....");
                    } else {
                        db.actualizar_estatus_trampa(IDPlantacionSeleccionada, ClaveTrampaSeleccionada);
                        db.guardar_estatus_trampa(IDPlantacionSeleccionada, ClaveTrampaSeleccionada, "D", comentarios, fechaActual);
                        dialog.dismiss();
                    }
                } else if (actionMantenimiento.equals("reubicar")) {

                    // Double.toString(0.0) is "0.0", so this check rejects coordinates still at
                    // the reset value from before a GPS request, along with an empty reason.
                    String latNueva = Double.toString(latitudNueva);
                    String longNueva = Double.toString(longitudNueva);

                    if (latNueva.equals("0.0") || longNueva.equals("0.0") || comentarios.equals("")) {
                        errormant.setVisibility(View.VISIBLE);
                        errormant.setText("Error, obtenga las nuevas coordenadas e ingrese el motivo por el cual está reubicando la trampa");
                        System.out.println("error.....");
                    } else {
                        // The loop runs to the last row, so with several rows the last one's
                        // coordinates are kept as the previous position.
                        if (resultado.moveToFirst()) {
                            do {
                                latitudActual = resultado.getString(2);
                                longitudActual = resultado.getString(3);
                            } while (resultado.moveToNext());
                        }
                        // An "R" entry is logged only when the update returns 'E', with the old
                        // position appended, e.g. "moved" becomes "moved(20.1/-103.4)".
                        char estatus = db.actualizar_georeferencias_trampa(IDPlantacionSeleccionada, ClaveTrampaSeleccionada, latNueva, longNueva);
                        if (estatus == 'E') {
                            comentarios = comentarios + "(" + latitudActual + "/" + longitudActual + ")";
                            db.guardar_estatus_trampa(IDPlantacionSeleccionada, ClaveTrampaSeleccionada, "R", comentarios, fechaActual);
                        }
                        // The dialog closes whatever status the update returned.
                        dialog.dismiss();
                    }
                }

            }
        });

        //Action for the btnCancel will be here...
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //Dialog initialization finally...

        dialog.show();

        // The radio choice reveals only the sections its action needs and makes Aceptar visible.
        RadioGroup opcionesMantenimiento = (RadioGroup) dialog.findViewById(R.id.opciones_matenimiento);

        opcionesMantenimiento.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                LinearLayout layaoutNuevasGPS = (LinearLayout) dialog.findViewById(R.id.nuevasCoordenadas);
                LinearLayout layaoutComentarios = (LinearLayout) dialog.findViewById(R.id.textArea);
                LinearLayout layaoutSeparador = (LinearLayout) dialog.findViewById(R.id.lineaSeparador);
                TextView textiIdTrampa = (TextView) dialog.findViewById(R.id.mt_id_trampa);
                switch (checkedId) {
                    // Deletion needs only the comment area, so the coordinate section stays
                    // hidden.
                    case R.id.radio_eliminar:

                        layaoutNuevasGPS.setVisibility(View.GONE);
                        layaoutComentarios.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.VISIBLE);
                        layaoutSeparador.setVisibility(View.GONE);
                        actionMantenimiento = "eliminar";

                        break;
                    case R.id.radio_reubicar:
                        // Relocation shows the trap key and the coordinate section with its own
                        // GPS button.
                        textiIdTrampa.setText(ClaveTrampaSeleccionada);
                        layaoutNuevasGPS.setVisibility(View.VISIBLE);
                        layaoutComentarios.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.VISIBLE);
                        layaoutSeparador.setVisibility(View.GONE);
                        actionMantenimiento = "reubicar";
                        break;

                }
            }
        });

        // This GPS button sets the maintenance flag, so the receiver writes to the dialog's label
        // and skips the nearest-trap search; latitudNueva/longitudNueva then feed the relocate
        // check.
        ImageButton floatButton = (ImageButton) dialog.findViewById(R.id.btn_gps);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accionGetGPSMantenimiento = true;
                obtener_coordenadas_gps();
            }
        });
    }

    // *******************************************************************************
    // Metodo para guardar el registro del trampeo en la BD
    // *******************************************************************************

    public void insertar_registro_trampeo_eliminado() {
        // Stages a record for the selected trap with a count of -2 and both change dates set to
        // today, then saves it through the same weekly duplicate check.
        String horaLocal = get_hora_actual();

        db.setIdUsuario(IDUSUARIO);
        db.setIdTrampaTrampeo(ClaveTrampaSeleccionada);
        db.setIdPlantacionTrampeo(IDPlantacionSeleccionada);
        db.setNumeroPicudos(-2);
        db.setFechaCambioCebo(fechaActual);
        db.setFechaCambioFeromona(fechaActual);
        db.setHoraTrampeo(horaLocal);
        db.setFechaTrampeo(fechaActual);
        db.setSemanaYearTrampa(numeroSemanaYear);
        db.setTipoConteo("G");
        registrar_trampeo();
    }


    /**
     * Generic one-button alert; it uses getContext, so the fragment must still be attached when it
     * is called.
     */
    public void mostrar_mensaje(String mensaje) {
        // Mensaje para mostrar los casos cuando se cumplen las condiciones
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
     * Count dialog: inflates the form, shows the trap key, and on Aceptar validates the input
     * before passing the count to the confirmation dialog.
     */
    public void mensaje_registro_del_trampeo() {
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        View promptsView = li.inflate(R.layout.prom_registro_trampeo, null);


        alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        // set prompts.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);
        labelClaveTrampa = (TextView) promptsView.findViewById(R.id.labelClaveTrampa);
        labelClaveTrampa.setText("" + ClaveTrampaSeleccionada);
        switchFeromona = (SwitchCompat) promptsView.findViewById(R.id.sw_cambio_feromona);
        switchReposicion = (SwitchCompat) promptsView.findViewById(R.id.sw_reposicion);
        // Cada conteo empieza sin reposicion, como su switch.
        esReposicionTrampa = 0;


        // set dialog message
        numeroPicudos = (EditText) promptsView.findViewById(R.id.campo_trampeo_numPicudos);
        // Replacement forces the count to "0"; turning it off clears the field for manual entry.
        switchReposicion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    numeroPicudos.setText("0");
                    esReposicionTrampa =1;
                } else {
                    numeroPicudos.setText("");
                    esReposicionTrampa =0;
                }
            }
        });

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Reads the form into fields that guardar_numero_picudos later stages on
                        // the database.
                        numpicudos = numeroPicudos.getText().toString();
                        String fechaRegistro = DateFormat.format("dd/MM/yyyy", new java.util.Date()).toString();
                        fechacambicebo = "";
                        fechacambioferomona = "";
                        boolean actividadTrampa = false;

                        // The pheromone date is set only when its switch is on; otherwise it stays
                        // "".
                        if (switchFeromona.isChecked()) {
                            actividadTrampa = true;
                            fechacambioferomona = fechaRegistro;
                        }

                        // The bait date is always today and actividadTrampa is always true from
                        // here on, so the check below depends only on the count text.
                        actividadTrampa = true;
                        fechacambicebo = fechaRegistro;


                        // Accepts 1 to 9 digits: "12" passes, while "", "-1", "1.5" and
                        // "1234567890" fail. Nine digits at most stays below Integer.MAX_VALUE
                        // (2,147,483,647), so the later parseInt cannot overflow.
                        if (numpicudos.matches("[0-9]{1,9}") && actividadTrampa == true) {
                            dialog_custom_numero_picudos(numpicudos);
                        } else {
                            mostrar_mensaje("¡El número de picudos es obligatorio y almenos una opción!");
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Confirmation flow that stages and saves the count like guardar_numero_picudos, but without
     * calling setReposicionTrampa.
     */
    public void mensaje_guardar_trampeo() {

        // Mensaje para mostrar los casos cuando se cumplen las condiciones
        AlertDialog.Builder builder = new AlertDialog.Builder(viewRoot.getContext());
        builder.setMessage("¿Los datos del conteo son correctos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String horaLocal = get_hora_actual();
                        db.setIdUsuario(IDUSUARIO);
                        db.setIdTrampaTrampeo(ClaveTrampaSeleccionada);
                        db.setIdPlantacionTrampeo(IDPlantacionSeleccionada);
                        db.setNumeroPicudos(Integer.parseInt(numpicudos));
                        db.setFechaCambioCebo(fechacambicebo);
                        db.setFechaCambioFeromona(fechacambioferomona);
                        db.setHoraTrampeo(horaLocal);
                        db.setFechaTrampeo(fechaActual);
                        db.setSemanaYearTrampa(numeroSemanaYear);
                        db.setTipoConteo("G");
                        registrar_trampeo();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialogc = builder.create();
        dialogc.show();
    }


    /**
     * Stages every field of the pending count on db, then saves. The setters must run first
     * because guardar_trampeo takes no arguments; the time is taken now, the date and week key
     * from onCreateView.
     */
    public void guardar_numero_picudos(){
        String horaLocal = get_hora_actual();
        db.setIdUsuario(IDUSUARIO);
        db.setIdTrampaTrampeo(ClaveTrampaSeleccionada);
        db.setIdPlantacionTrampeo(IDPlantacionSeleccionada);
        db.setNumeroPicudos(Integer.parseInt(numpicudos));
        db.setFechaCambioCebo(fechacambicebo);
        db.setFechaCambioFeromona(fechacambioferomona);
        db.setHoraTrampeo(horaLocal);
        db.setFechaTrampeo(fechaActual);
        db.setSemanaYearTrampa(numeroSemanaYear);
        db.setTipoConteo("G");
        db.setReposicionTrampa(esReposicionTrampa);
        registrar_trampeo();
    }

    /**
     * Second confirmation showing the count: OK saves through guardar_numero_picudos and Cancelar
     * discards it. Returns false in every case and stores the dialog in
     * alertDialogListaPlantaciones, the same field the plantación picker uses.
     */
    public boolean dialog_custom_numero_picudos(String msg){
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        promptsView = li.inflate(R.layout.prom_confirmar_num_picudos, null);


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsView);
        TextView text = (TextView) promptsView.findViewById (R.id.text_dialog);
        text.setText(msg);



        alertDialogListaPlantaciones = alertDialogBuilder.create();

        alertDialogListaPlantaciones.show();
        // Touches outside don't dismiss it, but Back still can, because only cancel-on-outside is
        // turned off.
        alertDialogListaPlantaciones.setCanceledOnTouchOutside(false);

        Button btnOk = (Button) promptsView.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before saving, so the result alert from registrar_trampeo appears over
                // the screen instead of over this dialog.
                alertDialogListaPlantaciones.dismiss();
                guardar_numero_picudos();
            }
        });

        Button btnCancelar = (Button) promptsView.findViewById(R.id.btn_dialog_cancel);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialogListaPlantaciones.dismiss();
            }
        });

        return false;
    }

    public void registrar_trampeo() {
        // One count per plantación, trap and week key; a second attempt in the same week only
        // shows a message and writes nothing.
        boolean existeTrampa = db.buscar_trampeo_registrado(IDPlantacionSeleccionada, ClaveTrampaSeleccionada, numeroSemanaYear);
        if (existeTrampa == true) {
            mostrar_mensaje("¡Esta trampa ya cuenta con un registro para esta semana!");
        } else {
            // guardar_trampeo reports success as a boolean, which is shown to the user together
            // with the trap key.
            boolean respuestaTrampeo = db.guardar_trampeo();
            if (db != null) {
                if (respuestaTrampeo) {
                    mostrar_mensaje("¡El conteo de picudos de la trampa: " + ClaveTrampaSeleccionada + " se guardó correctamente!");
                } else {
                    mostrar_mensaje("¡Error al guardar el conteo de picudos!");
                }
            }
        }
    }

    /**
     * Zero-pads to two digits for the date text: 5 becomes "05", while 12 stays "12".
     */
    public String validar_dato_fecha(int dato) {
        String dto;

        if (dato < 10) {
            dto = "0" + dato;
        } else {
            dto = "" + dato;
        }
        return dto;
    }

    // DateDialog Fecha cambio de cebo
    DatePickerDialog.OnDateSetListener listenerFCebo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so day 5 of January becomes "05/01/" followed by the
            // year.
            dateFechaCambioCebo.setText(validar_dato_fecha(dayOfMonth) + "/" + validar_dato_fecha(monthOfYear + 1) + "/" + year);
        }
    };

    // DateDialog Fecha de cambio ferom
    DatePickerDialog.OnDateSetListener listenerFFeromona = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateFechaCambioFeromona.setText(validar_dato_fecha(dayOfMonth) + "/" + validar_dato_fecha(monthOfYear + 1) + "/" + year);
        }
    };


    //********* Dialogo con la lista de plantaciones

    public void dialog_lista_plantaciones() {
        // Plantación picker: lists the predios with search filtering; choosing one or pressing
        // Cerrar resets numClic.
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        promptsView = li.inflate(R.layout.prom_lista_plantaciones, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsView);
        generar_lista_parametros(promptsView);
        search_filter(promptsView);


        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        numClic = 0;
                        dialog.cancel();
                    }
                });// create alert dialog
        alertDialogListaPlantaciones = alertDialogBuilder.create();

        //  show it
        alertDialogListaPlantaciones.show();


    }

    public void generar_lista_parametros(View promptsView) {
        BDManejador parametrosBD = new BDManejador(promptsView.getContext());
        Cursor resultados = parametrosBD.buscar_predios("", "", "");
        // The adapter stored in adaptadorPredios is the one the search listeners later swap
        // cursors into.
        adaptadorPredios = new PrediosListAdapter(promptsView.getContext(), resultados, 0);
        ListView ListaParametros = (ListView) promptsView.findViewById(R.id.lista_plantaciones);
        ListaParametros.setAdapter(adaptadorPredios);
        ListaParametros.setOnItemClickListener(new RegistroTrampeoGps.ListClickHandler2());
    }

    public class ListClickHandler2 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
            // Closes the picker and copies the row's plantación ID into the field; non-empty text
            // doesn't trigger the reload in the text watcher.
            numClic = 0;
            alertDialogListaPlantaciones.dismiss();
            TextView IDREGISTRO = (TextView) view.findViewById(R.id.view_id_plantacion);
            String predio = IDREGISTRO.getText().toString();
            IDPlantacionEditText.setText(predio);


        }
    }

    public void search_filter(View promptsView) {
        final View prompts = promptsView;

        SearchView search;
        // SearchView exists from API 11 onward, so older devices get the list without filtering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Context context = prompts.getContext();
            context.getSystemService(Context.SEARCH_SERVICE);
            search = (SearchView) prompts.findViewById(R.id.simpleSearchView);
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    BDManejador db = new BDManejador(viewRoot.getContext());
                    // Each submit and each keystroke opens a new BDManejador and queries by
                    // keyword.
                    cursorSearch = db.getPrediosListByKeyword(s);

                    if (cursorSearch == null) {
                        Toast.makeText(prompts.getContext(), "No records found!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(prompts.getContext(), cursorSearch.getCount() + " records found!", Toast.LENGTH_LONG).show();
                    }
                    // Swapped even when null, which empties the list; the change listener below
                    // swaps only non-null cursors.
                    adaptadorPredios.swapCursor(cursorSearch);

                    // Returning false leaves SearchView its default handling as well.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    BDManejador db = new BDManejador(viewRoot.getContext());
                    cursorSearch = db.getPrediosListByKeyword(s);
                    if (cursorSearch != null) {

                        adaptadorPredios.swapCursor(cursorSearch);


                    }


                    return false;
                }
            });
        }
    }


    public void generar_lista_predios(View promptsView) {

        // Hides the keyboard before the list is shown.
        InputMethodManager imm = (InputMethodManager) IDPlantacionEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(IDPlantacionEditText.getWindowToken(), 0);

        BDManejador db = new BDManejador(viewRoot.getContext());
        Cursor resultados = db.buscar_predios_con_trampas();
        ListView ListaPredios = (ListView) promptsView.findViewById(R.id.lista_plantaciones);

        // CursorAdapter needs the "_id" column; each column maps by position to the view ID at the
        // same index in the row layout.
        final String[] columns = new String[]{"_id", "id_plantacion", "municipio", "nombrepredio"};
        final int[] to = new int[]{R.id.view_id, R.id.view_id_plantacion, R.id.view_municipio, R.id.view_nombre_predio};


        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(promptsView.getContext(),
                R.layout.formato_filas_min_plantaciones, resultados, columns, to, 0);

        ListaPredios.setAdapter(dataAdapter);

        ListaPredios.setOnItemClickListener(new RegistroTrampeoGps.ListClickHandler2());

    }




    /**
     * Zeroes the coordinates so that a missing fix can be detected, shows the wait dialog with its
     * timer, and only then starts the service, so that pdLoadGps and the timer exist before a
     * broadcast tries to close them.
     */
    public void obtener_coordenadas_gps()     {
        latitudNueva=0;
        longitudNueva=0;
        msg();
        iniciar_servicio_gps();

    }

    public void iniciar_servicio_gps(){
        // Sets the shared request tag before starting; detener_servicio_gps clears it when
        // stopping.
        AccuracyGPS.solicitudDatosGPS="Trampeos";
        Intent i = new Intent(viewRoot.getContext(),GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps(){
        AccuracyGPS.solicitudDatosGPS="";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);

    }

    public void temporizador_gps(){
        // A 30-second wait in 1-second ticks: 30 × 1000 = 30,000 ms.
        myCountDownTimer = new MyCountDownTimer(countTiempoEspera * 1000, 1000);
        myCountDownTimer.start();
    }

    /**
     * Non-cancelable wait dialog; it closes only through detener_mensaje_calcular_coordenadas,
     * called from the receiver or at the timer's end.
     */
    public void msg(){
        dialogBuilderLoadGps = new AlertDialog.Builder(viewRoot.getContext());

        LayoutInflater inflater = LayoutInflater.from(viewRoot.getContext());

        dialogView = inflater.inflate(R.layout.progress_dialog_layout, null);

        dialogBuilderLoadGps.setView(dialogView);

        dialogBuilderLoadGps.setCancelable(false);

        pdLoadGps = dialogBuilderLoadGps.create();

        pdLoadGps.show();

        tiempoEspera = (TextView) dialogView.findViewById(R.id.label_tiempo_espera);
        labelTemporizador = (TextView) dialogView.findViewById(R.id.label_temporizador);
        temporizador_gps();


    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows the seconds left as countTiempoEspera minus ticks so far: after 4
            // ticks, "Espere 26 seg".
            timer1++;
            labelTemporizador.setText("Espere " + (countTiempoEspera-timer1)+" seg");
        }
        @Override
        public void onFinish() {
            // Timeout path: no coordinates arrived in time, so the service is stopped and the wait
            // dialog closed, with the coordinates still at 0 and no message.
            timer1 = 0;
            detener_servicio_gps();
            detener_mensaje_calcular_coordenadas();
        }
    }

    // Dialogo de progreso mientras se obtienen las coordenadas

    public void mensaje_calcular_coordenadas() {
        // Uses the maintenance dialog's context, so mantenimiento_trampas must have created dialog
        // first.
        pd = new ProgressDialog(dialog.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    public void detener_mensaje_calcular_coordenadas() {
        // Shared shutdown for the receiver and onFinish: cancels the timer so it can't fire again,
        // resets the tick count and closes the wait dialog.
        myCountDownTimer.cancel();
        timer1 = 0;
        pdLoadGps.dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recibe las coordenadas enviadas por el servicio GPS

        if (broadcastReceiver == null){
            broadcastReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent){
                    try {
                        // Missing extras or non-numeric text throw here, land in the catch, and
                        // reset both coordinates to 0.
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();

                        latitudNueva = Double.parseDouble(lat);
                        longitudNueva = Double.parseDouble(lon);

                        // Truncation is for display only: "20.123456789" shows as "20.12345" and
                        // "-103.123456789" as "-103.12345", while the full doubles stay in the
                        // fields.
                        String latitudeGPS = lat.substring(0, Math.min(8, lat.length()));
                        String longitudeGPS = lon.substring(0, Math.min(10, lon.length()));

                        System.out.println("Coordenadas nueva GPS: accionGetGPSMantenimiento "+accionGetGPSMantenimiento);
                        if(accionGetGPSMantenimiento){
                            // Maintenance requests write into the open maintenance dialog, so
                            // dialog must exist at this point.
                            gpsNueva = (TextView) dialog.findViewById(R.id.mant_trampa_text_gps);
                            gpsNueva.setVisibility(View.VISIBLE);
                            gpsNueva.setText(latitudeGPS+","+longitudeGPS);

                            System.out.println("Coordenadas nueva GPS: Mantenimiento "+latitudNueva);
                            System.out.println("Coordenadas nueva GPS: Mantenimiento "+longitudNueva);

                        }else{
                            gpsNueva = (TextView) viewRoot.findViewById(R.id.label_coordenadas_gps);
                            gpsNueva.setText(latitudeGPS+","+longitudeGPS);
                        }

                        // One fix is enough, so the service is stopped as soon as a reading
                        // arrives.
                        detener_servicio_gps();

                        // Only searches go on to the nearest-trap lookup; maintenance just keeps
                        // the coordinates for the relocate check.
                        if(accionGetGPSMantenimiento == false){
                            generar_lista_trampas();
                        }

                    } catch (Exception e) {
                        System.out.println("Coordenadas nueva GPS:  error esception: "+e);
                        mostrar_mensaje("¡Error, No es posible obtener las coordenadas GPS!");
                        latitudNueva = 0;
                        longitudNueva = 0;
                    }


                    System.out.println("Coordenadas nueva GPS:  "+latitudNueva);
                    System.out.println("Coordenadas nueva GPS:  "+longitudNueva);
                  // The wait dialog is closed either way; 0,0, for example after the catch, also
                  // shows a no-coordinates message.
                  if(latitudNueva ==0 && longitudNueva ==0) {
                      mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                      detener_mensaje_calcular_coordenadas();
                  }else{
                      detener_mensaje_calcular_coordenadas();
                  }

                }
            };
        }
        // Registered on each resume with the view's context; onDestroy unregisters it.
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (broadcastReceiver != null){
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }

    }

    /**
     * Row click handler for a trap list: an enabled row takes its trap key together with
     * IDPLANTACION and opens maintenance or the count dialog according to the mode.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
            if (view.isEnabled()) {
                 TextView ListIdTrampa = (TextView) view.findViewById(R.id.campo_view_claveTrampa);
                IDPlantacionSeleccionada = IDPLANTACION;
                ClaveTrampaSeleccionada = ListIdTrampa.getText().toString();
                // Opciones para mandar a llamar el formulario para entreda de feromonas
                if (mantenimientoTrampas) {
                    mantenimiento_trampas();
                } else {
                    mensaje_registro_del_trampeo();

                }
            }
        }
    }




}
