/*
 * Lets the user pick a plantation and a sampling scheme, checks the local database for existing or
 * unfinished records of that plantation for the current week, and then replaces itself with the
 * quadrant-recording screen, passing every setting in a Bundle. A plantation can come from QR
 * arguments, from a list that is accepted only after a GPS fix shows the user within 300 m of it,
 * or from a GPS search for the nearest one. GPS readings come from a started service through a
 * "location_update" broadcast, while a countdown dialog waits up to 30 seconds, and the
 * predioMasCercano flag decides which of the two checks the fix feeds. The chosen scheme's values
 * are loaded into the c_ fields, optionally narrowed to a quadrant range for partial sampling, and
 * then copied into the Bundle. Two floating button menus open screens that add or delete sampling
 * schemes and scales.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class IniciarMuestreo extends Fragment {

    /**
     * Waiting dialog shown while a GPS fix is pending; built in msg() and dismissed by
     * detener_mensaje_calcular_coordenadas(), either when a fix arrives or when the countdown
     * ends.
     */
    public AlertDialog pdLoadGps;
    /**
     * Static, so it refers to the label in whichever waiting dialog msg() inflated most recently.
     */
    public static TextView tiempoEspera;
    /**
     * Countdown text in the waiting dialog; it must be assigned before the timer starts, because
     * onTick writes to it.
     */
    public TextView labelTemporizador;
    public Dialog dialog;
    public AlertDialog  alertDialogListaPlantaciones;
    public PrediosListAdapter adaptadorPredios;
    /**
     * Latest cursor from the list search box; it replaces the list adapter's cursor on each query.
     */
    public Cursor cursorSearch;
    /**
     * ID picked in the plantation list, held until the GPS fix arrives so
     * validar_cercania_al_predio() can measure the distance to it.
     */
    public String idPlantacionBuscar = "";
    public String idPlan;
    int IDUSUARIO = 0;
    int tmMuestra = 0;
    String CLAVEPLANTACION = "";
    int bloque = 0;
    public TextView gpsNueva;
    public View dialogView;
    AlertDialog.Builder dialogBuilderLoadGps;
    TextView id_plantacion_frag;
    EditText bloque_plantacion_frag;
    ProgressDialog pd;
    View viewRoot;
    BDManejador db;
    ImageButton btnIniciarMuestreo;
    FloatingActionButton fab, fab1, fab2, fab3, fab4, fab_escalas;
    Animation show_fab_1, hide_fab_1, show_fab_2,
            hide_fab_2, show_fab_3, hide_fab_3, show_fab_4, hide_fab_4;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private Boolean isFabOpen = false;
    public AlertDialog alertDialogInformacion;
    public double latitudNueva = 0.0;
    public double longitudNueva = 0.0;

    /**
     * GPS wait in seconds; the countdown lasts this many seconds and the label counts down from
     * it.
     */
    public int countTiempoEspera = 30;
    /**
     * Ticks seen by the current countdown; reset to 0 whenever the countdown ends or is stopped,
     * so the next wait starts again from the full count.
     */
    public int timer1 = 0;
    public MyCountDownTimer myCountDownTimer;
    private BroadcastReceiver broadcastReceiver;
    /**
     * When true, the next GPS fix validates the plantation picked from the list; when false, it
     * searches for the nearest plantation. The receiver clears it after use.
     */
    public boolean predioMasCercano = false, accionGetGPSMantenimiento = false;

    TextView edtCuadranteInicio, edtCuadranteFinal;
    private boolean FAB_Status = false;
    private boolean FAB_Status_Izquierda = false;
    Spinner campoEscalas;

    /**
     * Range typed into the partial-sampling dialog; both ends count as sampled, so 3 to 7 means
     * five quadrants.
     */
    int numCuadranteInicio = 0;
    int numCuadranteFinal = 0;

    private int result;
    private int numClic = 0;

    //calcular semana del año
    int mSemana_Year = 0;
    int mYear = 0;
    int numeroSemanaYear = 0;

    /**
     * Values of the chosen sampling scheme, copied from the columns of a
     * get_elementos_config_estandar row and passed on to the recording screen. Partial sampling
     * overwrites the quadrant count and the plant total for one run.
     */
    public int c_idConfigMuestreo = 0, c_numCuadrantes = 0, c_plantasCudrante = 0, c_patronMuestreo = 0, c_totalPlantas = 0, c_escala = 0;

    /**
     * Plants assumed per unit of area when a plantation has no plant balance; used in
     * verificar_config_personalizado().
     */
    public int NUMEROPLANTAS = 3500;
    /**
     * Results of verificar_config_personalizado(): operadorSaldoPlantas is the plant count passed
     * on to the custom configuration screen.
     */
    public int superficie = 0, saldoPlantacion = 0, operadorSaldoPlantas = 0;
    String fechaActual = "";

    //Registros Incompletos
    String nombreEscalaMuestreo = "", parametrosRecuperacion = "";
    /**
     * Last plant evaluated in an unfinished sampling, read from the fourth value of the recovery
     * string.
     */
    int ultimaPlantaEvaluada = 0;
    String PROCESO_MANUAL = "E";//Registro Manual (Completo E) (Muestreo incompleto R)  (Progamacion Mapa P)

    //Seteo automatico de las variables del menu
    int ultimoCuadrante = 0, idConfiguracion = 0;

    //Multi Muestreo
    public boolean MULTIMUESTREOACTIVO = false;

    //Tipo Acceso
    public String Tipo_Acceso = "";

    //Variables para cuadrantes parciales
    public int NUMERO_CUADRANTES_PARCIALES = 0;
    /**
     * "Si" only after a valid quadrant range has been entered in the partial-sampling dialog;
     * passed on as MUESTREO_PARCIAL.
     */
    public String MUESTREOPARCIAL = "No";

    View promptsView;

    //Prefijo del ID de la plantación, filtra los muestreos disponibles
    public String tipoEstrategias = "";

    /**
     * Android re-creates fragments through a public no-argument constructor, so it must exist even
     * though it is empty; inputs arrive through setArguments().
     */
    public IniciarMuestreo(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewRoot = inflater.inflate(R.layout.frag_iniciar_muestreo, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Iniciar Evaluaci\u00f3n");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");
        // Toolbar colour taken from the colour resource and applied to the host activity's action
        // bar, which is cast to MainActivity.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Tapping the ID field opens the plantation list rather than taking typed input.
        id_plantacion_frag = (TextView) viewRoot.findViewById(R.id.campo_id_plantacion);
        id_plantacion_frag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_lista_plantaciones();
            }
        });


        // The arguments Bundle is read without a null check, so the fragment must always be
        // created with setArguments().
        db = new BDManejador(getContext());
        Bundle bundle = this.getArguments();
        IDUSUARIO = bundle.getInt("ID_USUARIO");
        Tipo_Acceso = bundle.getString("TIPO_ACCESO");
        idPlan = bundle.getString("PARAMETROS");

        // The arguments must carry TIPO_ACCESO, ID_USUARIO and PARAMETROS. With QR access, the
        // scanned ID is locked into the field so it cannot be edited, and the schemes for its
        // prefix fill the spinner as when a plantation is chosen from the list.
        if (Tipo_Acceso.equals("QR")) {
            id_plantacion_frag.setText(idPlan);
            id_plantacion_frag.setEnabled(false);
            tipoEstrategias = idPlan.split("-")[0];
            llenar_spinner_configuraciones();
        }

        //Extracción de Datos Simples
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // The week number is computed in the America/Mexico_City time zone, and the year comes
        // from ElementosAuxiliares.anio_de_semana for that same calendar.
        mSemana_Year = c.get(Calendar.WEEK_OF_YEAR); //Obtenemos el número de la semana del año
        mYear = new ElementosAuxiliares().anio_de_semana(c);
        // Today's date as dd/MM/yyyy, passed with the week key to the database checks that look
        // for this week's records.
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // Week and year are joined as text and then parsed, so week 7 gives a five-digit key and
        // week 12 a six-digit one, both ending in the four year digits; the year always adds four
        // digits, so no two weeks give the same key.
        numeroSemanaYear = Integer.parseInt(mSemana_Year + "" + mYear);
        // Search button: validates the form, checks the database for this plantation and number,
        // and either starts a new sampling, offers to resume an unfinished one, or reports why it
        // cannot start.
        btnIniciarMuestreo = (ImageButton) viewRoot.findViewById(R.id.btn_buscar);
        btnIniciarMuestreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views and the ID are read again on every click, so the values entered most
                // recently are the ones used.
                id_plantacion_frag = (TextView) viewRoot.findViewById(R.id.campo_id_plantacion);
                idPlan = id_plantacion_frag.getText().toString();
                bloque_plantacion_frag = (EditText) viewRoot.findViewById(R.id.campo_numero_bloque);
                String numM = bloque_plantacion_frag.getText().toString();

                campoEscalas = (Spinner) viewRoot.findViewById(R.id.campo_configuraciones);
                // Rejects the search while the spinner shows its placeholder or has no items; the
                // spinner is only filled by the QR path, a list pick, a GPS match or a scheme
                // deletion.
                boolean seleccionEscala = validarSpinner(campoEscalas, "Seleccione un muestreo", "seleccione una escala de la lista");

                // All three inputs are needed; the sampling number is parsed only after this
                // check, so an empty field never reaches parseInt.
                if (!idPlan.equals("") && !numM.equals("") && seleccionEscala) {
                    bloque = Integer.parseInt(bloque_plantacion_frag.getText().toString());

                    // Key made of plantation ID, block and today's date, e.g. ID "MU-15" and block
                    // 2 give "MU-15/2-" followed by eight digits of the date. It identifies the
                    // sampling in later lookups and deletions.
                    String fechaParaClave = DateFormat.format("yyyyMMdd", new Date()).toString();
                    CLAVEPLANTACION = idPlan + "/" + bloque + "-" + (fechaParaClave);

                    // The three result codes are read from the messages: 0 means the plantation is
                    // unknown, 1 means sampling may start, 2 means this week is already recorded.
                    // Any other value does nothing.
                    switch (db.existe_registros_del_muestreo(id_plantacion_frag.getText().toString(), bloque, numeroSemanaYear, fechaActual)) {
                        case 0:
                            mostrar_mensaje("La plantacion no existe");
                            break;
                        case 1:
                            // The value "1" means there is nothing to resume; any other value is a
                            // comma-separated recovery record that mensaje_de_recuperacion()
                            // splits.
                            parametrosRecuperacion = db.existe_muestreo_incompleto(id_plantacion_frag.getText().toString(), bloque, numeroSemanaYear, fechaActual, CLAVEPLANTACION);
                            // A fresh start loads the scheme chosen in the spinner; a resumed one
                            // loads the scheme named in the recovery record instead.
                            if (parametrosRecuperacion.equals("1")) {
                                obtener_datos_configuracion(campoEscalas);
                                cargar_fragment(idPlan, bloque, CLAVEPLANTACION);
                            } else {
                                mensaje_de_recuperacion();
                            }
                            break;
                        case 2:
                            mostrar_mensaje("La plantacion ya cuenta con un registro del muestreo para esta semana");
                            break;
                    }
                } else {
                    mostrar_mensaje("Ingrese el ID Plantaci\u00f3n, el n\u00famero de muestreo y seleccione una escala de la lista");
                }
            }
        });

        // Wires the two floating button menus, the multi-sampling switch, the GPS button and the
        // help menu. Preferences are loaded last and come straight from the database.
        iniciar_menu_config();
        multimuestreo();
        // The GPS button searches for the nearest plantation, because predioMasCercano stays false
        // on this path.
        ImageButton floatButton = (ImageButton) viewRoot.findViewById(R.id.btn_get_gps);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtener_coordenadas_gps();
            }
        });
        show_help_escalas();
        cargar_preferencias_app();
        return viewRoot;
    }

    public void cargar_preferencias_app() {
        // Both preferences are parsed directly, so a missing or non-numeric stored value throws
        // here, while the view is being created.
        AccuracyGPS.precisionGPS = Float.parseFloat(db.get_preferencias("precision"));
        AccuracyGPS.precisionExacta = Integer.parseInt(db.get_preferencias("precisionExacta"));
    }

    public void show_help_escalas() {
        ImageButton buttonHelp = (ImageButton) viewRoot.findViewById(R.id.btn_helper);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help menu opens a bundled HTML page for the sampling scheme picked.
                PopupMenu popupMenu = new PopupMenu(viewRoot.getContext(), buttonHelp);
                //Inflating the Popup using xml file
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_esquemas_muestreo, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by their visible title text, so a title changed in the
                        // menu resource must be changed here too, or the tap does nothing.
                        switch (item.getTitle().toString()) {
                            case "Muestreo (>3 Ha)":
                                showWebView("muestreo_mayor_3ha.html");
                                break;
                            case "Muestreo (<3 Ha)":
                                showWebView("muestreo_menor_3ha.html");
                                break;
                            case "Monitoreo Campa\u00f1a 2019":
                                showWebView("monitoreo_campana_2019.html");
                                break;
                        }

                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Shows a bundled asset page in a closable dialog; zoom works by pinch only, since the
     * on-screen zoom buttons are hidden.
     */
    private void showWebView(String path) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.layout_webview, null);
        dialogBuilder.setView(dialogView);

        WebView wvInfo = dialogView.findViewById(R.id.wvInfo);
        wvInfo.getSettings().setBuiltInZoomControls(true);
        wvInfo.getSettings().setDisplayZoomControls(false);
        wvInfo.loadUrl("file:///android_asset/" + path);

        dialogBuilder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog adShowWebView = dialogBuilder.create();
        adShowWebView.setCancelable(true);
        adShowWebView.show();
    }

    public int verificar_evaluacion() {
        return 0;
    }

    /**
     * Asks whether to finish an unfinished sampling of the same plantation and number. The dialog
     * cannot be dismissed from outside, so one of the two buttons must be pressed.
     */
    public void mensaje_de_recuperacion() {

        final Dialog dialog = new Dialog(viewRoot.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_alert_dialog);

        TextView tvCDTitulo = (TextView) dialog.findViewById(R.id.custom_dialog_titulo);
        tvCDTitulo.setText("Reanudar el Muestreo");

        TextView tvCDCuerpot = (TextView) dialog.findViewById(R.id.custom_dialog_cuerpo);
        tvCDCuerpot.setText("Se detecto un muestreo incompleto que coincide con el ID Plantaci\u00f3n: " + idPlan + " y n\u00famero de muestreo : " + bloque);

        TextView tvCDPregunta = (TextView) dialog.findViewById(R.id.custom_dialog_pregunta);
        tvCDPregunta.setText("\u00bfDesea terminar el muestreo?");

        Button btnDone = (Button) dialog.findViewById(R.id.custom_dialog_btn_aceptar);
        Button btnCancel = (Button) dialog.findViewById(R.id.custom_dialog_btn_cancel);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recovery record holds, in order, the last quadrant, the scheme ID, the
                // scheme label and the last evaluated plant; a record with fewer than four parts
                // throws here.
                String[] partsParametros = parametrosRecuperacion.split(",");
                ultimoCuadrante = Integer.parseInt(partsParametros[0]);
                idConfiguracion = Integer.parseInt(partsParametros[1]);
                String etiquetaConfiguracion = partsParametros[2];
                ultimaPlantaEvaluada = Integer.parseInt(partsParametros[3]);
                // "R" tells the recording screen to continue from ultimoCuadrante and
                // ultimaPlantaEvaluada rather than start over.
                PROCESO_MANUAL = "R";
                // The scheme is looked up by the label stored in the record, so the resumed run
                // uses the original scheme even if the spinner now shows another.
                obtener_datos_configuracion(etiquetaConfiguracion);
                cargar_fragment(idPlan, bloque, CLAVEPLANTACION);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining deletes the unfinished record and then, if that succeeds, starts a new
                // sampling with the spinner's scheme.
                eliminar_muestreo_incompleto();
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * The switch only sets MULTIMUESTREOACTIVO; cargar_fragment() reads it later to decide whether
     * to ask for a quadrant range first.
     */
    public void multimuestreo() {
        SwitchCompat simpleSwitch = (SwitchCompat) viewRoot.findViewById(R.id.switch_multimuestreo);
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MULTIMUESTREOACTIVO = true;
                } else {
                    MULTIMUESTREOACTIVO = false;
                }

            }
        });

    }

    public void eliminar_muestreo_incompleto() {
        // Deletes by sampling key and week key; the start goes ahead only when the delete reports
        // success.
        if (db.eliminar_muestreo_incompleto(CLAVEPLANTACION, numeroSemanaYear)) {
            obtener_datos_configuracion(campoEscalas);
            cargar_fragment(idPlan, bloque, CLAVEPLANTACION);
        } else {
            mostrar_mensaje("Error, el muestreo no puede iniciar");
        }
    }

    /**
     * Plain confirmation dialog; both buttons only close it and change no state.
     */
    public void mensaje_recuperar_muestreo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Se detecto un muestreo incompleto que coincide con el ID Plantaci\u00f3n: " + idPlan + " y n\u00famero de muestreo : " + bloque + ", " +
                "\u00bfDesea terminar el muestreo?").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Loads the scheme with the given label into the c_ fields. If several rows match, the last
     * one wins; if none match, the fields keep their previous values. Column 1 is not read.
     */
    public void obtener_datos_configuracion(String etiqueta) {
        Cursor elementos = db.get_elementos_config_estandar(etiqueta);

        if (elementos.moveToFirst()) {
            do {
                c_idConfigMuestreo = elementos.getInt(0);
                c_numCuadrantes = elementos.getInt(2);
                c_plantasCudrante = elementos.getInt(3);
                c_patronMuestreo = elementos.getInt(4);
                c_totalPlantas = elementos.getInt(5);
                c_escala = elementos.getInt(6);
            } while (elementos.moveToNext());
        }
    }

    /**
     * Same load as the String overload, using the spinner's current text as the label; the spinner
     * must have a selection, otherwise getSelectedItem() returns null.
     */
    public void obtener_datos_configuracion(Spinner configuracion) {
        String etiqueta = configuracion.getSelectedItem().toString();
        Cursor elementos = db.get_elementos_config_estandar(etiqueta);

        if (elementos.moveToFirst()) {
            do {
                c_idConfigMuestreo = elementos.getInt(0);
                c_numCuadrantes = elementos.getInt(2);
                c_plantasCudrante = elementos.getInt(3);
                c_patronMuestreo = elementos.getInt(4);
                c_totalPlantas = elementos.getInt(5);
                c_escala = elementos.getInt(6);
            } while (elementos.moveToNext());
        }
    }


    /**
     * Replaces this screen with the new-class screen in the shared container, with the same
     * argument keys this fragment reads, TIPO_ACCESO "D" and empty PARAMETROS.
     */
    public void insertar_nueva_clase() {
        NuevaClaseMuestreo fragment = new NuevaClaseMuestreo();

        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", IDUSUARIO);
        args.putString("TIPO_ACCESO", "D");
        args.putString("PARAMETROS", "");

        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * With multi-sampling on, a quadrant range must be confirmed before recording starts;
     * otherwise recording starts at once.
     */
    public void cargar_fragment(String id_plantacion, int bloque, String clavePlantacion) {

        if (MULTIMUESTREOACTIVO) {
            mensaje_multimuestreo(id_plantacion, bloque, clavePlantacion);
        } else {
            inciar_fragmen_muestreo(id_plantacion, bloque, clavePlantacion);
        }
    }

    /**
     * Builds the recording screen's arguments from the current field values; every c_ field,
     * PROCESO_MANUAL and the recovery values must already be set when this runs.
     */
    public void inciar_fragmen_muestreo(String id_plantacion, int bloque, String clavePlantacion) {
        RegMuestreoCuadrantes fragment = new RegMuestreoCuadrantes();
        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", IDUSUARIO);
        args.putString("CLAVEPLANTACION", clavePlantacion);
        args.putString("id_plantacion_global", id_plantacion);
        args.putInt("num_muestreo_plantacion", bloque);
        args.putInt("IDCONFIGMUESTREO", c_idConfigMuestreo);
        args.putInt("NUMCUADRANTES", c_numCuadrantes);
        args.putInt("NUMPLANTASCUADRANTES", c_plantasCudrante);
        args.putInt("PATRONMUESTREO", c_patronMuestreo);
        args.putInt("TOTALPLANTAS", c_totalPlantas);
        args.putInt("ESCALAS", c_escala);
        // "E" for a normal run, "R" when resuming or when a partial range was confirmed.
        args.putString("PROCESO", PROCESO_MANUAL);
        args.putString("parametrosRecuperacion", parametrosRecuperacion);
        args.putInt("ultimoCuadranteReg", ultimoCuadrante);
        args.putInt("ultimaplantaEvaluada", ultimaPlantaEvaluada);
        args.putString("MUESTREO_PARCIAL", MUESTREOPARCIAL);

        // Always passed as 0 from this screen.
        args.putInt("PORCENTAJEMUESTREO", 0);
        args.putInt("NUM_CUADRANTES_PARCIALES", NUMERO_CUADRANTES_PARCIALES);

        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Dialog to restrict the run to a range of quadrants. It shows the scheme's quadrant count as
     * the upper limit and can only be closed with its buttons.
     */
    public void mensaje_multimuestreo(String id_plantacion, int bloque, String clavePlantacion) {
        final String idPlanta = id_plantacion;
        final int bl = bloque;
        final String clavePla = clavePlantacion;

        final Dialog dialog = new Dialog(viewRoot.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_prom_multimuestreo);

        dialog.findViewById(R.id.cnumcuadrantes);

        TextView tvCDTitulo = (TextView) dialog.findViewById(R.id.text_cuadrante_maximo);
        // c_numCuadrantes still holds the full scheme count here, because cargar_fragment() runs
        // right after the scheme is loaded.
        tvCDTitulo.setText(c_numCuadrantes + "");

        edtCuadranteInicio = (TextView) dialog.findViewById(R.id.inputCuadranteInicio);
        edtCuadranteFinal = (TextView) dialog.findViewById(R.id.inputCuadranteFinal);

        Button btnDone = (Button) dialog.findViewById(R.id.btn_aceptar);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are parsed as ints before the range check. An empty field gives a
                // start of 0, which the range check rejects.
                try {
                    numCuadranteInicio = Integer.parseInt(edtCuadranteInicio.getText().toString());
                    numCuadranteFinal = Integer.parseInt(edtCuadranteFinal.getText().toString());
                } catch (NumberFormatException e) {
                    numCuadranteInicio = 0;
                }

                // The start must be at least 1, strictly below the end, and the end no higher than
                // the scheme's count. With a count of 10, 3 to 7 passes, while 5 to 5 and 0 to 4
                // fail.
                if (numCuadranteInicio >= 1 && numCuadranteInicio < numCuadranteFinal && numCuadranteFinal <= c_numCuadrantes) {
                    // The recording screen receives the start as the last quadrant reached, so it
                    // continues from there in "R" mode.
                    ultimoCuadrante = numCuadranteInicio;

                    // The quadrant count becomes the range end. The search button reloads the c_
                    // fields from the spinner before every start, so this change lasts only for
                    // this run.
                    c_numCuadrantes = numCuadranteFinal;
                    //NUMERO DE CUADRANTES PARCIALES
                    NUMERO_CUADRANTES_PARCIALES = numCuadranteFinal - numCuadranteInicio + 1;
                    // Example: 3 to 7 gives 5 quadrants; with 20 plants per quadrant the total
                    // becomes 100.
                    c_totalPlantas = NUMERO_CUADRANTES_PARCIALES * c_plantasCudrante;
                    PROCESO_MANUAL = "R";
                    MUESTREOPARCIAL = "Si";

                    // Parses the same text again; cv equals NUMERO_CUADRANTES_PARCIALES and is
                    // only shown in the confirmation.
                    int cuadranteI = Integer.parseInt(edtCuadranteInicio.getText().toString());
                    int cuadranteF = Integer.parseInt(edtCuadranteFinal.getText().toString());
                    int cv = cuadranteF - cuadranteI + 1;
                    mensaje_confirmar_cuadrantes(idPlanta, bl, clavePla, cv);
                } else {
                    mostrar_mensaje("El rango de cuadrantes no es valido");
                }
                // The dialog closes whether or not the range was valid, so an invalid range means
                // starting the search again.
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * Last step before a partial run: Accept starts recording with the narrowed fields, and Cancel
     * resets the partial-run flags.
     */
    public void mensaje_confirmar_cuadrantes(String idPlanta, int bloq, String clavePla, int cv) {
        final String idP = idPlanta;
        final int bl = bloq;
        final String claveP = clavePla;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Evaluaci\u00f3n con " + cv + " Cuadrantes").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                inciar_fragmen_muestreo(idP, bl, claveP);
                dialog.cancel();
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The range is dropped, so a later search starts a normal sampling.
                PROCESO_MANUAL = "E";
                MUESTREOPARCIAL = "No";
                ultimoCuadrante = 0;
                NUMERO_CUADRANTES_PARCIALES = 0;
                dialog.cancel();
            }
        }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Moves the two right-hand menu buttons up and slightly inwards by fractions of their own size
     * and makes them clickable. hideFAB() subtracts exactly the same amounts, so the two must
     * alternate.
     */
    private void expandFAB() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fab1.getLayoutParams();
        // E.g. a 56 px button moves 14 px inwards and, at 2.1 times its height, 117 px up; the
        // second button goes 3.2 heights up so the two do not overlap.
        layoutParams.rightMargin += (int) (fab1.getWidth() * 0.25);
        layoutParams.bottomMargin += (int) (fab1.getHeight() * 2.1);
        fab1.setLayoutParams(layoutParams);
        fab1.startAnimation(show_fab_1);
        fab1.setClickable(true);
        // Second FAB
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fab2.getLayoutParams();
        layoutParams2.rightMargin += (int) (fab2.getWidth() * 0.25);
        layoutParams2.bottomMargin += (int) (fab2.getHeight() * 3.2);
        fab2.setLayoutParams(layoutParams2);
        fab2.startAnimation(show_fab_2);
        fab2.setClickable(true);
    }

    /**
     * Left-hand twin of expandFAB(); it shifts leftMargin by a fifth of the width and must
     * alternate with hideFABIzquierda().
     */
    private void expandFABIzquierda() {
        // Third FAB
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fab3.getLayoutParams();
        layoutParams3.leftMargin += (int) (fab3.getWidth() * 0.20);
        layoutParams3.bottomMargin += (int) (fab3.getHeight() * 2.1);
        fab3.setLayoutParams(layoutParams3);
        fab3.startAnimation(show_fab_3);
        fab3.setClickable(true);

        // Forth FAB
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) fab4.getLayoutParams();
        layoutParams4.leftMargin += (int) (fab4.getWidth() * 0.20);
        layoutParams4.bottomMargin += (int) (fab4.getHeight() * 3.2);
        fab4.setLayoutParams(layoutParams4);
        fab4.startAnimation(show_fab_4);
        fab4.setClickable(true);

    }

    /**
     * Reverses expandFAB(); since the same truncated amounts are subtracted, the margins return to
     * their start values as long as the button sizes have not changed in between.
     */
    private void hideFAB() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fab1.getLayoutParams();
        layoutParams.rightMargin -= (int) (fab1.getWidth() * 0.25);
        layoutParams.bottomMargin -= (int) (fab1.getHeight() * 2.1);
        fab1.setLayoutParams(layoutParams);
        fab1.startAnimation(hide_fab_1);
        fab1.setClickable(false);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fab2.getLayoutParams();
        layoutParams2.rightMargin -= (int) (fab2.getWidth() * 0.25);
        layoutParams2.bottomMargin -= (int) (fab2.getHeight() * 3.2);
        fab2.setLayoutParams(layoutParams2);
        fab2.startAnimation(hide_fab_2);
        fab2.setClickable(false);
    }

    /**
     * Reverses expandFABIzquierda() for the two left-hand buttons and makes them unclickable
     * again.
     */
    private void hideFABIzquierda() {
        // Third FAB
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fab3.getLayoutParams();
        layoutParams3.leftMargin -= (int) (fab3.getWidth() * 0.20);
        layoutParams3.bottomMargin -= (int) (fab3.getHeight() * 2.1);
        fab3.setLayoutParams(layoutParams3);
        fab3.startAnimation(hide_fab_3);
        fab3.setClickable(false);
        // Forth FAB
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) fab4.getLayoutParams();
        layoutParams4.leftMargin -= (int) (fab4.getWidth() * 0.20);
        layoutParams4.bottomMargin -= (int) (fab4.getHeight() * 3.2);
        fab4.setLayoutParams(layoutParams4);
        fab4.startAnimation(hide_fab_4);
        fab4.setClickable(false);
    }

    /**
     * Finds the six floating buttons, loads their show and hide animations, and wires the menus.
     * Right menu: delete scheme and new scheme. Left menu: delete scale and new class.
     */
    public void iniciar_menu_config() {
        fab = (FloatingActionButton) viewRoot.findViewById(R.id.fab);
        fab_escalas = (FloatingActionButton) viewRoot.findViewById(R.id.fab_escalas);
        fab1 = (FloatingActionButton) viewRoot.findViewById(R.id.fab_1);
        fab2 = (FloatingActionButton) viewRoot.findViewById(R.id.fab_2);
        fab3 = (FloatingActionButton) viewRoot.findViewById(R.id.fab_3);
        fab4 = (FloatingActionButton) viewRoot.findViewById(R.id.fab_4);

        show_fab_1 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab1_show);
        hide_fab_1 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab1_hide);
        show_fab_2 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab2_show);
        hide_fab_2 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab2_hide);
        show_fab_3 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab3_show);
        hide_fab_3 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab3_hide);
        show_fab_4 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab4_show);
        hide_fab_4 = AnimationUtils.loadAnimation(viewRoot.getContext(), R.anim.fab4_hide);

        // FAB_Status records whether the right menu is open, so each tap alternates expand and
        // hide and the margin shifts never stack.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_plantacion_frag = (TextView) viewRoot.findViewById(R.id.campo_id_plantacion);
                String idPlan = id_plantacion_frag.getText().toString();
                bloque_plantacion_frag = (EditText) viewRoot.findViewById(R.id.campo_numero_bloque);
                String numMuestreo = bloque_plantacion_frag.getText().toString();

                if (!FAB_Status) {
                    //Display FAB menu
                    expandFAB();
                    FAB_Status = true;
                } else {
                    //Close FAB menu
                    hideFAB();
                    FAB_Status = false;
                }
            }
        });

        // FAB_Status_Izquierda does the same for the left menu, independently of the right one.
        fab_escalas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FAB_Status_Izquierda) {
                    //Display FAB menu
                    expandFABIzquierda();
                    FAB_Status_Izquierda = true;
                } else {
                    //Close FAB menu
                    hideFABIzquierda();
                    FAB_Status_Izquierda = false;
                }
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mensaje_eliminar_configuracion_estandar();
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nueva_configuracion_muestreo();
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mensaje_eliminar_escalas_muestreo();
            }
        });

        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertar_nueva_clase();
            }
        });
    }


    /**
     * Opens the standard scheme screen. When an ID is entered, it first checks the plantation
     * against the sampling number and week key.
     */
    public void nueva_configuracion_muestreo() {
        id_plantacion_frag = (TextView) viewRoot.findViewById(R.id.campo_id_plantacion);
        String idPlan = id_plantacion_frag.getText().toString();
        bloque_plantacion_frag = (EditText) viewRoot.findViewById(R.id.campo_numero_bloque);
        String numMuestreo = bloque_plantacion_frag.getText().toString();

        // With no ID entered, the configuration screen opens without any database check.
        if (!idPlan.equals("")) {
            // The lookup result picks one of three outcomes: "existe" reports the plantation as
            // already evaluated, "NULL" reports it as missing, and anything else opens the
            // configuration screen.
            String id_plantacion = db.buscar_plantacion_existente(idPlan, numMuestreo, numeroSemanaYear);
            if (id_plantacion == "existe") {
                mostrar_mensaje("\u00a1La plantaci\u00f3n ya est\u00e1 evaluada!");
            } else {
                if (id_plantacion != "NULL") {
                    configuracion_estadnar();
                } else {
                    mostrar_mensaje("La plantacion con ID : " + id_plantacion_frag.getText().toString() + ", no existe.");
                }
            }
        } else {
            configuracion_estadnar();
        }
    }

    /**
     * Offers custom or standard sampling; only the second item (index 1) does anything, while the
     * first just closes the dialog.
     */
    public void mensaje_config_muestreo() {
        final CharSequence[] items = {"Muestreo Personalizado", "Muestreo Estandar"};

        AlertDialog.Builder builder = new AlertDialog.Builder(viewRoot.getContext());

// Set the dialog title
        builder.setTitle("Elije una opci\u00f3n:")
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 1:
                                configuracion_estadnar();
                                break;
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Replaces this screen with the standard scheme editor, using the same argument keys as this
     * fragment.
     */
    public void configuracion_estadnar() {
        ConfigMuestreoEstandar fragment1 = new ConfigMuestreoEstandar();
        Bundle args1 = new Bundle();
        args1.putInt("ID_USUARIO", IDUSUARIO);
        args1.putString("TIPO_ACCESO", "D");
        args1.putString("PARAMETROS", "");
        fragment1.setArguments(args1);
        FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
        fragmentTransaction2.replace(R.id.fragment_container, fragment1);
        fragmentTransaction2.commit();
    }

    /**
     * Opens the custom scheme screen with process "P". SALDO_PLANTACION comes from
     * operadorSaldoPlantas, so verificar_config_personalizado() must run first for the same
     * plantation.
     */
    public void configuracion_personalizada(String idplantacion, int numMuestreo) {
        ConfigMuestreoPersonalizado fragment = new ConfigMuestreoPersonalizado();
        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", IDUSUARIO);
        args.putString("CLAVEPLANTACION", CLAVEPLANTACION);
        args.putString("id_plantacion_global", idplantacion);
        args.putInt("num_muestreo_plantacion", numMuestreo);
        args.putInt("SALDO_PLANTACION", operadorSaldoPlantas);
        args.putString("PROCESO", "P");
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Lists deletable schemes in a dialog; the first entry is a placeholder that validarSpinner
     * rejects.
     */
    public void mensaje_eliminar_configuracion_estandar() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(viewRoot.getContext());
        final View dialoglayout = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.frag_lista_config_estandar, null);

        //---PARAMETROS---
        final Spinner spinnerConfig = (Spinner) dialoglayout.findViewById(R.id.campo_borrar_config);

        //obtener datos de los elementos; las tres primeras configuraciones no se pueden borrar
        int noBorrarConfiguracion = 1;
        // The counter starts at 1 and only rows from the fourth onward are added, so the first
        // three rows the query returns never appear and cannot be deleted.
        Cursor elementos = db.elementos_configuracion_estandar();

        List<String> list = new ArrayList<String>();
        list.add("Configuraciones");

        if (elementos.moveToFirst()) {
            do {
                if (noBorrarConfiguracion > 3) {
                    list.add(elementos.getString(1));
                }
                noBorrarConfiguracion++;
            } while (elementos.moveToNext());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(viewRoot.getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerConfig.setAdapter(adapter);

        builder.setView(dialoglayout);
        builder.setTitle("Borrar muestreo");
        builder.setIcon(R.drawable.ic_delete_02);
        builder.setPositiveButton("Borrar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by the visible label and then refills the main spinner, so a deleted
                // scheme disappears from it at once.
                if (validarSpinner(spinnerConfig, "Configuraciones", "seleccione una configuraci\u00f3n")) {
                    db.borrar_configuracion(spinnerConfig.getSelectedItem().toString());
                    llenar_spinner_configuraciones();
                    mostrar_mensaje("la configuracion se ha borrado");
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Lists scales for deletion. Only the first row the query returns is skipped, and each entry
     * is shown as the column 1 text, "/", the trimmed column 2 text, then " Clases".
     */
    public void mensaje_eliminar_escalas_muestreo() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(viewRoot.getContext());
        final View dialoglayout = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.frag_lista_escalas_muestreo, null);

        ArrayList<String> mList = new ArrayList<String>();
        Cursor escalasBD = db.get_escalas_spinner();
        int numEscalasOficiales = 1;
        mList.add("Seleccione");
        String escala = "";

        if (escalasBD.moveToFirst()) {
            do {
                if (numEscalasOficiales > 1) {
                    escala = escalasBD.getString(2).trim();
                    String etiquetaEscala = escalasBD.getString(1) + "/" + escala + " Clases";
                    mList.add(etiquetaEscala);
                }
                numEscalasOficiales++;
            } while (escalasBD.moveToNext());
        }

        //---PARAMETROS---
        final Spinner spinnerConfig = (Spinner) dialoglayout.findViewById(R.id.campo_lista_escalas_muestreo);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                viewRoot.getContext(), android.R.layout.simple_spinner_item, mList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerConfig.setAdapter(spinnerArrayAdapter);

        builder.setView(dialoglayout);
        builder.setTitle("Borrar escala");
        builder.setIcon(R.drawable.ic_delete_02);
        builder.setPositiveButton("Borrar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (validarSpinner(spinnerConfig, "Seleccione", "Seleccione una escala")) {
                    // Must run before the delete, because the delete reads the
                    // nombreEscalaMuestreo field that it sets.
                    obtener_nombre_escala(spinnerConfig);
                    db.borrar_escala_muestreo(nombreEscalaMuestreo);
                    mostrar_mensaje("La escala de muestreo se borro correctamente");
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Stores the scale name that ElementosAuxiliares derives from the selected item;
     * mensaje_eliminar_escalas_muestreo() reads it right after.
     */
    public void obtener_nombre_escala(Spinner escala) {
        ElementosAuxiliares element = new ElementosAuxiliares();
        nombreEscalaMuestreo = element.get_nombre_escala(escala);
    }

    /**
     * Returns true when a plant count for the plantation can be set. The plant balance is used if
     * positive; otherwise area times NUMEROPLANTAS is used.
     */
    public boolean verificar_config_personalizado(String idplantacion) {
        boolean respuesta = false;
        // Reset first, so an empty ID or a plantation without data always returns false, never a
        // count left over from an earlier call.
        operadorSaldoPlantas = 0;
        if (!idplantacion.equals("")) {

            Cursor res = db.get_saldo_superficie_predio(idplantacion);
            if (res.moveToFirst()) {
                do {
                    saldoPlantacion = res.getInt(0);
                    superficie = res.getInt(1);
                } while (res.moveToNext());
            } else {
                saldoPlantacion = 0;
                superficie = 0;
            }
            // Example: balance 0 and area 2 give 2 × 3500 = 7000 plants; a balance of 5000 is used
            // as is, whatever the area.
            if (saldoPlantacion > 0) {
                operadorSaldoPlantas = saldoPlantacion;
            } else {
                if (superficie > 0) {
                    operadorSaldoPlantas = superficie * NUMEROPLANTAS; //  p = a * 3,500
                }
            }
        }
        if (operadorSaldoPlantas > 0) {
            respuesta = true;
        }
        return respuesta;
    }

    /**
     * Opens the plantation list with its search box. The dialog is kept in a field so the list's
     * click handler can dismiss it.
     */
    public void dialog_lista_plantaciones() {

        promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_lista_plantaciones, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        generar_lista_predios(promptsView);
        search_filter(promptsView);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Cerrar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Closing resets numClic, as the item click handlers do.
                                numClic = 0;
                                dialog.cancel();
                            }
                        });

        alertDialogListaPlantaciones = alertDialogBuilder.create();
        alertDialogListaPlantaciones.show();
    }

    public void generar_lista_predios(View promptsView) {
        // Empty filters give the full list; it is read through a new BDManejador built on the
        // dialog's context.
        Cursor resultados = new BDManejador(promptsView.getContext()).buscar_predios_para_monitore("", "", "");
        adaptadorPredios = new PrediosListAdapter(promptsView.getContext(), resultados, 0);
        ListView ListaParametros = promptsView.findViewById(R.id.lista_plantaciones);
        ListaParametros.setAdapter(adaptadorPredios);
        ListaParametros.setOnItemClickListener(new ListClickHandler2());
    }

    /**
     * Wires the search box to keyword queries that replace the list adapter's cursor.
     */
    public void search_filter(final View promptsView) {

        // The check is for API level 11, where SearchView was added.
        if (Build.VERSION.SDK_INT >= 11) {

            promptsView.getContext().getSystemService(Context.SEARCH_SERVICE);
            SearchView search = (SearchView) promptsView.findViewById(R.id.simpleSearchView);

            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    BDManejador db = new BDManejador(viewRoot.getContext());
                    // On submit, a toast reports how many rows matched, or that none did when the
                    // query returns null.
                    cursorSearch = db.getPrediosListEvaluacionByKeyword(query);

                    if (cursorSearch == null) {
                        Toast.makeText(promptsView.getContext(), "No records found!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(promptsView.getContext(), cursorSearch.getCount() + " records found!", Toast.LENGTH_LONG).show();
                    }

                    // Unlike the text-change handler, submit swaps the cursor in even when it is
                    // null.
                    adaptadorPredios.swapCursor(cursorSearch);

                    // Returning false lets the SearchView also run its default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    BDManejador db = new BDManejador(viewRoot.getContext());
                    // Runs on every keystroke; a null result leaves the list as it was.
                    cursorSearch = db.getPrediosListEvaluacionByKeyword(newText);

                    if (cursorSearch != null) {
                        adaptadorPredios.swapCursor(cursorSearch);
                    }

                    return false;
                }
            });

        }

    }

    /**
     * Handles a tap in the list: the chosen ID is not shown right away, but held until a GPS fix
     * confirms the user is near it.
     */
    public class ListClickHandler2 implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
            numClic = 0;
            alertDialogListaPlantaciones.dismiss();
            TextView IDREGISTRO = (TextView) view.findViewById(R.id.view_id_plantacion);
            idPlantacionBuscar = IDREGISTRO.getText().toString();

            // Set before the GPS request, so the receiver sends this fix to
            // validar_cercania_al_predio() instead of localizar_plantacion().
            predioMasCercano = true;
            obtener_coordenadas_gps();
        }
    }

    /**
     * Compares the picked plantation's stored coordinates with the latest fix and accepts it only
     * within 300 m, filling the ID field and the scheme spinner.
     */
    public void validar_cercania_al_predio() {
        double latitudPlantacion = db.get_latitud_plantacion(idPlantacionBuscar);
        double longitudPlantacion = db.get_longitud_plantacion(idPlantacionBuscar);

        System.out.println("Cercanas-Coordenadas id_plantacion: " + idPlantacionBuscar);
        System.out.println("Cercanas-Coordenadas Plantacion Latitud: " + latitudPlantacion);
        System.out.println("Cercanas-Coordenadas Plantacion Longitud: " + longitudPlantacion);

        System.out.println("Cercanas-Coordenadas GPS Latitud: " + latitudNueva);
        System.out.println("Cercanas-Coordenadas GPS Longitud: " + longitudNueva);

        Location location = new Location("plantacionApp");
        location.setLatitude(latitudPlantacion);
        location.setLongitude(longitudPlantacion);

        Location location2 = new Location("GPS");
        location2.setLatitude(latitudNueva);
        location2.setLongitude(longitudNueva);

        // distanceTo gives meters along the WGS84 ellipsoid.
        double distance = location.distanceTo(location2);
        System.out.println("Cercanas-Coordenadas distance GPS: " + distance);

        if (distance <= 300) {
            id_plantacion_frag.setText(idPlantacionBuscar);

            // The text before the first hyphen chooses which schemes are offered, e.g. "MU-123"
            // gives "MU"; an ID with no hyphen is used whole.
            String[] parts = idPlantacionBuscar.split("-");
            tipoEstrategias = parts[0];
            llenar_spinner_configuraciones();

        } else {
            // The field is cleared, so a plantation that is too far never stays selected.
            id_plantacion_frag.setText("");
            dialog_advertencia("Usted est\u00e1 muy lejos de este predio");
        }
    }

    /**
     * Shows a warning with a single OK button that dismisses it; the return value is always false.
     */
    public boolean dialog_advertencia(String msg) {
        promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_warning_msg, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsView);
        TextView text = (TextView) promptsView.findViewById(R.id.text_dialog);
        text.setText(msg);

        alertDialogInformacion = alertDialogBuilder.create();
        alertDialogInformacion.setCancelable(false);

        alertDialogInformacion.show();

        Button btnOk = (Button) promptsView.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogInformacion.dismiss();
            }
        });

        return false;
    }

    /**
     * Builds the plantation list with a SimpleCursorAdapter and ListClickHandler, which accepts a
     * pick with no GPS check; it also hides the soft keyboard first.
     */
    public void generar_lista_predios2(final View promptsView) {
        InputMethodManager imm = (InputMethodManager) id_plantacion_frag.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(id_plantacion_frag.getWindowToken(), 0);
        Cursor resultados = new BDManejador(viewRoot.getContext()).buscar_predios("", "", "");

        ListView ListaPredios = promptsView.findViewById(R.id.lista_plantaciones);

        String[] columns = new String[]{"_id", "id_plantacion", "municipio",
                "nombrepredio", "propietario"};

        int[] to = new int[]{R.id.view_id, R.id.view_id_plantacion,
                R.id.view_municipio, R.id.view_nombre_predio,
                R.id.view_propietario};

        // Each name in columns goes into the view at the same index in to. The cursor must include
        // an "_id" column, which cursor adapters require.
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(promptsView.getContext(), R.layout.formato_filas_min_plantaciones, resultados, columns, to, 0);
        ListaPredios.setAdapter(dataAdapter);
        ListaPredios.setOnItemClickListener(new ListClickHandler());
    }

    /**
     * Fills the ID and the scheme spinner straight from the tapped row, without the distance check
     * that ListClickHandler2 applies.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
            numClic = 0;
            alertDialogListaPlantaciones.dismiss();
            TextView IDREGISTRO = (TextView) view.findViewById(R.id.view_id_plantacion);
            String predio = IDREGISTRO.getText().toString();
            id_plantacion_frag.setText(predio);
            String[] parts = predio.split("-");
            tipoEstrategias = parts[0];
            llenar_spinner_configuraciones();
        }
    }

    /**
     * Refills the scheme spinner for the current tipoEstrategias prefix. The placeholder goes
     * first and matches the text the search button rejects.
     */
    public void llenar_spinner_configuraciones() {
        Cursor elementos = db.elementos_configuracion_estandar();

        Spinner spinner = (Spinner) viewRoot.findViewById(R.id.campo_configuraciones);

        List<String> list = new ArrayList<String>();
        // Must stay identical to the comparator passed to validarSpinner() by the search button.
        list.add("Seleccione un muestreo");

        if (elementos.moveToFirst()) {
            do {
                // Filtering is by scheme ID in column 0. With IDs 1 to 5, "TMO" and "MO" get 1, 4
                // and 5; "MU" gets 2 to 5; any other prefix gets 4 and 5.
                if (tipoEstrategias.equals("TMO") || tipoEstrategias.equals("MO")) {
                    if (elementos.getInt(0) == 1 || elementos.getInt(0) > 3) {
                        list.add(elementos.getString(1));
                    }
                } else if (tipoEstrategias.equals("MU")) {
                    if (elementos.getInt(0) != 1) {
                        list.add(elementos.getString(1));
                    }
                } else {
                    if (elementos.getInt(0) > 3) {
                        list.add(elementos.getString(1));
                    }
                }
            } while (elementos.moveToNext());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(viewRoot.getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * OBTENER COORDENADAS GPS
     */

    public void obtener_coordenadas_gps() {
        // Coordinates are zeroed first, so that 0,0 after a broadcast means no usable fix was
        // received.
        latitudNueva = 0.0;
        longitudNueva = 0.0;

        // The waiting dialog and its countdown start before the service, so the timeout always
        // runs, even if no broadcast ever arrives.
        msg();
        iniciar_servicio_gps();
    }

    /**
     * Componenetes del AlertDialog Progress Dialog
     */

    public class MyCountDownTimer extends CountDownTimer {
        /**
         * Counts down in one-second steps and updates the waiting dialog; at the end it stops the
         * GPS service and closes the dialog.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            timer1++;
            // After the first tick, with 30 s, the label shows 29; it reaches 1 before onFinish.
            labelTemporizador.setText("Espere " + (countTiempoEspera - timer1) + " seg");
        }

        /**
         * A timeout stops the service and the dialog without any message.
         */
        public void onFinish() {
            timer1 = 0;
            detener_servicio_gps();
            detener_mensaje_calcular_coordenadas();
        }
    }

    /**
     * Builds the waiting dialog, which cannot be dismissed by the user, binds its labels to the
     * fields, and only then starts the countdown that writes to them.
     */
    public void msg() {
        dialogBuilderLoadGps = new AlertDialog.Builder(viewRoot.getContext());
        dialogView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.progress_dialog_layout, null);
        dialogBuilderLoadGps.setView(dialogView);
        dialogBuilderLoadGps.setCancelable(false);
        pdLoadGps = dialogBuilderLoadGps.create();
        pdLoadGps.show();

        tiempoEspera = (TextView) dialogView.findViewById(R.id.label_tiempo_espera);
        labelTemporizador = (TextView) dialogView.findViewById(R.id.label_temporizador);

        temporizador_gps();
    }

    public void temporizador_gps() {
        // Total wait in milliseconds with one-second ticks, e.g. 30 s gives 30000 ms.
        myCountDownTimer = new MyCountDownTimer((countTiempoEspera * 1000), 1000);
        myCountDownTimer.start();
    }

    public void mensaje_calcular_coordenadas() {
        pd = new ProgressDialog(dialog.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    /**
     * Runs on timeout and on every broadcast. On a good fix it runs twice; a second cancel and
     * dismiss have no further effect.
     */
    public void detener_mensaje_calcular_coordenadas() {
        myCountDownTimer.cancel();
        timer1 = 0;
        pdLoadGps.dismiss();
    }

    /**
     * GPS LOCALIZACIÓN (COORDENADAS)
     */

    public void iniciar_servicio_gps() {
        // A shared static tag is set to this screen's name before the service starts and cleared
        // when it stops.
        AccuracyGPS.solicitudDatosGPS = "IniciarMuestreo";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps() {
        // Cleared before stopping, so the tag never names this screen once its request is over.
        AccuracyGPS.solicitudDatosGPS = "";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is built once, registered on every resume and unregistered on every pause.
        // It listens for "location_update" broadcasts carrying cor_latitud and cor_longitud.
        if (broadcastReceiver == null) {
            // Created only once, so the same receiver instance is registered on resume and
            // unregistered on pause.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    try {
                        // A missing extra or an unparsable number throws and goes to the catch
                        // below, which zeroes both coordinates.
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();

                        System.out.println("GPS-Trampas: lat:  " + lat );
                        System.out.println("GPS-Trampas: lon:  " + lon );

                        latitudNueva = Double.parseDouble(lat);
                        longitudNueva = Double.parseDouble(lon);
                        // Six decimals in the action bar subtitle, e.g. 20.5 becomes "20.500000".
                        DecimalFormat df = new DecimalFormat("#.000000");

                        System.out.println("Coordenadas nueva GPS: x " + latitudNueva);
                        System.out.println("Coordenadas nueva GPS: x " + longitudNueva);

                        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(df.format(latitudNueva) + "," + df.format(longitudNueva));
                        // Service and dialog are stopped as soon as the first fix is read, so one
                        // request gives at most one position.
                        detener_servicio_gps();
                        detener_mensaje_calcular_coordenadas();

                        boolean condition = accionGetGPSMantenimiento;
                    } catch (Exception e) {
                        // The error message is shown, and then the zero check below shows its own
                        // message too.
                        mostrar_mensaje("\u00a1Error, No es posible obtener las coordenadas GPS!");
                        latitudNueva = 0.0;
                        longitudNueva = 0.0;
                    }

                    // A fix of exactly 0,0 counts as no fix, so a reading at that point is always
                    // rejected.
                    if (latitudNueva == 0.0 && longitudNueva == 0.0) {
                        mostrar_mensaje("\u00a1No es posible obtener las coordenadas GPS!");
                        detener_mensaje_calcular_coordenadas();
                    } else {
                        detener_mensaje_calcular_coordenadas();
                        // The flag is cleared before it is used, so the next fix goes back to the
                        // nearest-plantation search unless a new list pick sets it again.
                        if (predioMasCercano) {
                            predioMasCercano = false;
                            validar_cercania_al_predio();
                        } else {
                            localizar_plantacion();
                        }
                    }
                }
            };
        }

        // Registered on the view's context with only the "location_update" action; a fix broadcast
        // while paused is missed.
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers a pause before the first resume has built the receiver.
        if (broadcastReceiver != null) {
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Finds the stored plantation nearest to the latest fix and selects it if it is within 300 m;
     * otherwise it reports the distance.
     */
    public void localizar_plantacion() {
        // Start value of 90,000,000 m, more than any distance on Earth, so the first row always
        // replaces it.
        float distanceMasCorta = 9E07F;
        // Column 0 is the plantation ID, and columns 1 and 2 are latitude and longitude.
        Cursor todasLasPlantaciones = db.get_todas_las_plantaciones_gps();
        String idPlantacion = "";
        if (todasLasPlantaciones.moveToFirst()) {
            do {
                double latitudPlantacion = todasLasPlantaciones.getDouble(1);
                double longitudPlantacion = todasLasPlantaciones.getDouble(2);

                Location locationPlantacion = new Location("locationPlantacion");
                locationPlantacion.setLatitude(latitudPlantacion);
                locationPlantacion.setLongitude(longitudPlantacion);

                Location locationGPS = new Location("locationGPS");
                locationGPS.setLatitude(latitudNueva);
                locationGPS.setLongitude(longitudNueva);

                float distance = locationGPS.distanceTo(locationPlantacion);
                System.out.println("GPS-Trampas: idPlantacion 1 " + todasLasPlantaciones.getString(0));

                //Se conserva la plantación más cercana a la posición actual
                if (distance < distanceMasCorta) {
                    // Only a strictly shorter distance replaces the current best, so for equal
                    // distances the earlier row stays selected.
                    idPlantacion = todasLasPlantaciones.getString(0);
                    distanceMasCorta = distance;
                }

                System.out.println("GPS-Trampas: latitudPlantacion:  " + latitudPlantacion);
                System.out.println("GPS-Trampas: longitudPlantacion:  " + longitudPlantacion);
                System.out.println("GPS-Trampas: latitudNueva:  " + latitudNueva);
                System.out.println("GPS-Trampas: longitudNueva:  " + longitudNueva);
                System.out.println("GPS-Trampas: distancia mi trampa:  " + distance);
                System.out.println("GPS-Trampas: -----------------------------------------------------");
            } while (todasLasPlantaciones.moveToNext());

            System.out.println("GPS-Trampas: ********************************************************");
            System.out.println("GPS-Trampas: idPlantacion:  " + idPlantacion);
            System.out.println("GPS-Trampas: distanceMasCorta:  " + distanceMasCorta);

            // Within 300 m the plantation is selected exactly as a list pick would be.
            if (distanceMasCorta <= 300.0) {
                id_plantacion_frag.setText(idPlantacion);
                String[] parts = idPlantacion.split("-");
                tipoEstrategias = parts[0];
                llenar_spinner_configuraciones();
            } else if (distanceMasCorta > 1000.0) {
                // Above 1000 m the distance is shown in kilometres, e.g. 2500 m shows as 2.5;
                // between 300 and 1000 m it stays in metres.
                distanceMasCorta /= 1000.0F;
                mostrar_mensaje("La plantaci\u00f3n m\u00e1s cercana se encuentra a " + distanceMasCorta + " Kilometros");
            } else {
                mostrar_mensaje("La plantaci\u00f3n m\u00e1s cercana se encuentra a " + distanceMasCorta + " Metros");
            }
        } else {
            // With no rows, nothing is selected and the ID field keeps its text.
            mostrar_mensaje("No tiene plantaciones registradas");
        }
    }

    /**
     * Shows the message in a centred, short toast built from the custom toast layout.
     */
    public void toastMensaje(String mensaje) {
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;

        LayoutInflater inflater = getLayoutInflater();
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

    /**
     * Basic alert with one "Aceptar" button; it uses getContext(), so it needs the fragment to
     * still be attached.
     */
    public void mostrar_mensaje(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for a sample size and stores it in result.
     */
    public void mostrar_mensaje_cuadrante() {
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        View promptsView = li.inflate(R.layout.prom_tam_muestra, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.campo_tam_muestra_inicial);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // An empty entry stores nothing: the field is set to "1", but the
                                // dialog is already closing, so result keeps its previous value.
                                if (!userInput.getText().toString().equals("")) {
                                    String bloque = userInput.getText().toString();
                                    result = Integer.parseInt(bloque);
                                } else {
                                    userInput.setText("1");
                                }
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * A selection equal to the placeholder returns false, and so does an empty spinner.
     */
    public boolean validarSpinner(Spinner campoSpinner, String comparador, String mensaje) {
        boolean respuesta = true;
        int numElementos = campoSpinner.getCount();
        // Checked before getSelectedItem(), which returns null when the spinner has no items.
        if (numElementos != 0) {
            String campo = campoSpinner.getSelectedItem().toString();
            if (campo.equals(comparador)) {
                respuesta = false;
            }
        } else {
            respuesta = false;
        }
        return respuesta;
    }
}
