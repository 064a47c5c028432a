/*
 * Shows a form for registering, editing or updating a plantation record, and saves it through
 * BDManejador. onCreateView reads the "accion" and "idPlantacionEdicion" arguments, binds the
 * views and wires the site-type radio buttons. Each radio button sets a prefix, a suffix and
 * tipoSitio, and then calls generar_id_plantacion, which joins them with a padded
 * state+municipality code and the next sequence number from the database. Saving runs
 * validar_campos, then a confirmation dialog, then guardar_predio, which copies every field into
 * db setters and either inserts or updates. Coordinates come from a manual-entry dialog with a
 * bounds check, or from GpsService through a "location_update" broadcast registered in onResume,
 * while a countdown timer limits how long the fragment waits.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 */
public class CaracterizacionFragment extends Fragment {

    View viewRoot;
    public BDManejador db;
    public BDManejador dbEntidades;
    public Button mainButton;
    public static double accuracy=100;

    Calendar calendar = Calendar.getInstance();

    EditText campoFechaMuestreo;
    EditText campoIdPlantacion;
    EditText campoNombrePredio;
    EditText campoPropietario;
    EditText campoLatitud;
    EditText campoLongitud;
    Spinner campoYearPlantacion;
    Spinner campoRegion;
    EditText campoLocalidad;
    EditText campoSuperficie;
    EditText campoSaldoPlantacion;

    TextView display;
    DetectarGPS gps1;
    Spinner spinner_regiones;
    public Spinner spinner_municipio;
    public Spinner spinner_year;
    public Spinner spinner_base;
    public Spinner spinner_especie;
    boolean termino = false;
    Toast toast1;
    ProgressDialog progress;
    public RadioButton teMonitoreo;
    public RadioButton teMuestreo;
    AlertDialog.Builder dialogBuilderLoadGps;
    public AlertDialog alertDialogListaPlantaciones;
    public AlertDialog alertDialogOpcionesGPS;
    public AlertDialog alertDialogGPsManual;
    public View dialogView;
    public AlertDialog pdLoadGps;
    public View promptsView;
    public View promptsViewOpcionesGPS;
    public View promptsViewGPsManual;
    ProgressDialog pd;

    public ImageButton btnGetGps;
    public TextView labelTemporizador;
    public MyCountDownTimer myCountDownTimer;
    private BroadcastReceiver broadcastReceiver;
    public static TextView tiempoEspera;

    /**
     * These three hold the label of the chosen state, municipality and management level. The text
     * "Seleccionar..." is the marker for nothing chosen yet; validar_variable_string checks for
     * exactly that text, and the state listener puts it back into campoMunicipio whenever the
     * state changes.
     */
    String campoEstado="Seleccionar...";
    String campoMunicipio="Seleccionar...";
    String campoBase="Seleccionar...";
    String campoEspecie="";
    String fechaActual="";
    /**
     * Filled by the location broadcast receiver. A latitude and longitude that are both 0.0 count
     * as a failed reading, and the receiver then shows an error instead of the result dialog.
     */
    public double latitude=0.0;
    public double longitude=0.0;
    public double altitude=0.0;
    public double precision=0.0;
    public String idPlantacion;
    /**
     * The ID of the record to load when accion is "editar". It comes from the fragment arguments
     * and is the key for the update in guardar_predio.
     */
    public String idPlantacionEdicion = "";

    public LinearLayout layaoutTipoEstrategia;
    public RadioButton teTrampeoPicudo;
    public RadioButton teTrampeoMonitoreo;
    public RadioButton mManchaGris;
    public RadioButton mMarchitezPudricion;
    public RadioButton rbPlantacionesMadre;
    public RadioButton teOpcionMonitoreo;
    public RadioButton teOpcionPM;
    public RadioButton teOpcionMuestreo;
    /**
     * Numeric codes of the selected state and municipality. They start at 0 and change when the
     * spinners or a loaded record set them. generar_id_plantacion passes both to the database to
     * get the next sequence number.
     */
    public int codigoEstado=0;
    public int codigoMunicipio=0;
    /**
     * The state code followed by the municipality code padded to three digits. It is built by the
     * municipality listener or by get_caracterizacion_plantacion, and it is the middle segment of
     * the generated plantation ID.
     */
    public String codigoEntidadIdPlantacion;
    /**
     * The prefix and suffix of the plantation ID, set by the site and activity radio buttons. The
     * suffix is also stored as the activity, and an empty suffix makes validar_campos ask for an
     * activity.
     */
    public String idPlantacionPrefijo ="";
    public String idPlantacionSufijo="";
    /**
     * Starts true. Only the focus listener in campos_validos changes it, setting it to false when
     * the date text fails isValidDate.
     */
    public boolean fechaValida=true;
    /**
     * Holds "editar" for editing and anything else for a new record. The incoming value
     * "actualizar" is turned into "editar", and accionActualizacion is set so the update-only
     * layout can be applied later.
     */
    public String accion="";
    public boolean accionActualizacion = false;
    public RelativeLayout tblTipoSitio;
    public RelativeLayout tblTipoSitioControl;
    /**
     * Empty until a site type is chosen. validar_campos rejects an empty value before it checks
     * anything else.
     */
    public String tipoSitio = "";
    /**
     * Coordinate metadata saved with the record. Manual entry sets "0" and "M"; a successful GPS
     * broadcast sets the reported precision and "A".
     */
    public String precisionGPs="0";
    public String metodogps="M";
    /**
     * The GPS wait in seconds. The countdown timer runs for this many seconds times 1000
     * milliseconds, and the label shows it minus the number of ticks so far.
     */
    public int countTiempoEspera=30;
    public int timer1=0;
    public RelativeLayout layaoutLabelTipoEstrategia;
    public RelativeLayout layaoutOpcionesMonitore;


    /**
     * Writes the picked date as dd/MM/yyyy into display. DatePicker months start at 0, hence the
     * +1: picking 5 March 2020 gives day 5 and month 2, which becomes "05/03/2020".
     */
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            display.setText(validar_dato_fecha(dayOfMonth) + "/" + validar_dato_fecha((monthOfYear+1)) + "/" + year);
        }
    };

    public CaracterizacionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_caracterizacion, container, false);

        // The arguments bundle must carry "accion", because accion.equals is called on it at once.
        // Mapping "actualizar" to "editar" sends the update path through all the editing branches
        // below, such as loading the stored record and putting stored values at the head of the
        // spinner lists.
        Bundle bundle = this.getArguments();
        accion = bundle.getString("accion");
        idPlantacionEdicion = bundle.getString("idPlantacionEdicion");
        if(accion.equals("actualizar")){
            accionActualizacion = true;
            accion = "editar";
        }

        // The text fields and spinners must be bound before any listener or loader can call
        // generar_id_plantacion or get_caracterizacion_plantacion, because both write into
        // campoIdPlantacion and the spinners.
        cargar_campos();
        db = new BDManejador(this.getContext());

        tblTipoSitio = (RelativeLayout)viewRoot.findViewById(R.id.layaout_tipo_sitio_eval);
        tblTipoSitioControl = (RelativeLayout)viewRoot.findViewById(R.id.layaout_tipo_sitio_control);

        mainButton = (Button)viewRoot.findViewById(R.id.boton_aceptar);
        // The confirmation dialog only appears after validar_campos passes; on a failure,
        // validar_campos has already shown a toast naming the first missing field.
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validar_campos()){
                    mensaje_guardar_predio();
                }
            }
        });

        // Leaves the form by replacing the container with a new MainFragment. Nothing is written
        // to the database.
        Button btnCancelar = (Button)viewRoot.findViewById(R.id.boton_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragment fragment= new MainFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        });

        // Pre-fills today's date in the same dd/MM/yyyy layout that isValidDate accepts, so a new
        // record passes the date check without any edit.
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();
        fechaActual = sdf.format(date);
        campoFechaMuestreo = (EditText)viewRoot.findViewById(R.id.campo_fecha_muestreo);
        campoFechaMuestreo.setText(""+fechaActual);
        campoLatitud = (EditText)viewRoot.findViewById(R.id.campo_latitud);
        campoLongitud = (EditText)viewRoot.findViewById(R.id.campo_longitud);

        campos_validos();

        final TextView labelTipoEstrategia = (TextView)viewRoot.findViewById(R.id.etiqueta_tipo_estrategia);
        layaoutTipoEstrategia = (LinearLayout) viewRoot.findViewById(R.id.layaout_tipo_estrategia);
        layaoutLabelTipoEstrategia = (RelativeLayout)viewRoot.findViewById(R.id.layaout_text_tipo_estrategia);
        layaoutOpcionesMonitore = (RelativeLayout)viewRoot.findViewById(R.id.layaout_opciones_monitoreo);

        // The plain Monitoreo site type shows the list of strategies and clears the prefix, the
        // suffix and the sub-options. Until a strategy is picked the suffix stays empty, so
        // validar_campos stops with the message asking for the activity.
        teOpcionMonitoreo = (RadioButton)viewRoot.findViewById(R.id.radio_tipo_sitio_monitoreo);
        teOpcionMonitoreo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutTipoEstrategia.setVisibility(View.VISIBLE);
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.GONE);
                    tipoSitio = "Monitoreo";
                    idPlantacionPrefijo = "";
                    idPlantacionSufijo="";
                    teTrampeoPicudo.setChecked(false);
                    teMonitoreo.setChecked(false);
                    teTrampeoMonitoreo.setChecked(false);
                    mManchaGris.setChecked(false);
                }
            }
        });


        // Trap-only sites use prefix T and suffix P. For suffix P, generar_id_plantacion uses a
        // different layout that puts the sequence number before the suffix.
        teTrampeoPicudo = (RadioButton)viewRoot.findViewById(R.id.radio_trampeo_picudo);
        teTrampeoPicudo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("USTED está registrando un sitio únicamente para conteo de PICUDOS.  Por lo tanto solo podrá instalar trampas usando el ID-Plantación de este registro.");
                    idPlantacionPrefijo = "T";
                    idPlantacionSufijo="P";
                    generar_id_plantacion();
                }
            }
        });

        // Sets prefix MO but leaves the suffix empty and shows the Mancha Gris and MAPC
        // sub-options. The ID is only complete once one of those two is chosen.
        teMonitoreo = (RadioButton)viewRoot.findViewById(R.id.radio_monitoreo);
        teMonitoreo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutLabelTipoEstrategia.setVisibility(View.GONE);
                    layaoutOpcionesMonitore.setVisibility(View.VISIBLE);
                    idPlantacionPrefijo = "MO";
                    idPlantacionSufijo="";
                    mManchaGris.setChecked(false);
                    mMarchitezPudricion.setChecked(false);
                    generar_id_plantacion();
                }
            }
        });

        // Only the suffix changes here; the prefix MO set by the monitoring option is kept, so the
        // ID becomes MO-<entity>-MG-<n>.
        mManchaGris = (RadioButton)viewRoot.findViewById(R.id.radio_mancha_gris);
        mManchaGris.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("USTED está registrando un sitio para monitoreo en un cuadrante de inductividad principalmente de Mancha Gris (MG). Sin embargo, podrá evaluar Marchitez (MA), Pudricion del Cogollo (PC) y presencia/ausencia de otras plagas en caso de encontrarlas.");
                    idPlantacionSufijo="MG";
                    generar_id_plantacion();
                }
            }
        });

        mMarchitezPudricion = (RadioButton)viewRoot.findViewById(R.id.radio_marchitez_pudricion);
        mMarchitezPudricion.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("USTED está registrando un sitio para monitoreo en un cuadrante de inductividad principalmente de Marchitez (MA) y Pudrición Cogollo (PC). Sin embargo, podrá evaluar Mancha Gris (MG) y presencia/ausencia de otras plagas en caso de encontrarlas.");
                    idPlantacionSufijo="MAPC";
                    generar_id_plantacion();
                }
            }
        });

        // Combined trap and monitoring sites get prefix TMO and suffix PMG, and the monitoring
        // sub-options are hidden.
        teTrampeoMonitoreo = (RadioButton)viewRoot.findViewById(R.id.radio_trampeo_monitoreo);
        teTrampeoMonitoreo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("USTED está registrando un sitio para monitoreo de Marchitez (MA), Mancha Gris (MG), Pudricion del Cogollo (PC) y Picudo del agave. Adicionalmente, podrá evaluar presencia/ausencia de otras plagas en caso de encontrarlas.");
                    idPlantacionPrefijo = "TMO";
                    idPlantacionSufijo="PMG";
                    generar_id_plantacion();
                }
            }
        });

        // Mother-plantation sites set tipoSitio themselves and hide the strategy list, so one tap
        // gives a complete prefix (MO) and suffix (HM).
        rbPlantacionesMadre = (RadioButton)viewRoot.findViewById(R.id.radio_tipo_sitio_pmadre);
        rbPlantacionesMadre.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutTipoEstrategia.setVisibility(View.GONE);
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("USTED está registrando un sitio de monitoreo de Marchitez (MA), Mancha Gris (MG), Pudricion del Cogollo (PC) y Picudo del agave en plantaciones que son candidatas a la certificación como Huerta Madre. Adicionalmente, podrá evaluar presencia/ausencia de otras plagas en caso de encontrarlas.");
                    idPlantacionPrefijo = "MO";
                    idPlantacionSufijo="HM";
                    tipoSitio = "Monitoreo";
                    generar_id_plantacion();
                }
            }
        });

        // Sampling sites get prefix MU and suffix MMP, and tipoSitio becomes "Muestreo".
        teOpcionMuestreo= (RadioButton)viewRoot.findViewById(R.id.radio_tipo_sitio_muestreo);
        teOpcionMuestreo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if(isChecked){
                    layaoutTipoEstrategia.setVisibility(View.GONE);
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("USTED está registrando un sitio para muestreo de Marchitez (MA), Mancha Gris (MG) y Pudrición del Cogollo (PC). Adicionalmente, podrá evaluar presencia/ausencia de otras plagas.");
                    idPlantacionPrefijo = "MU";
                    idPlantacionSufijo="MMP";
                    tipoSitio = "Muestreo";
                    generar_id_plantacion();
                }
            }
        });

        btnGetGps = (ImageButton)viewRoot.findViewById(R.id.btn_get_gps);
        btnGetGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_custom_opcionesGPS();
            }
        });

        // The year spinner must have its items before get_caracterizacion_plantacion runs, because
        // that method selects the stored year by searching the spinner's items.
        llenar_spinner_generales();

        // On the editing path, get_caracterizacion_plantacion runs before llenar_spinner_estados
        // and llenar_spinner_base. That way codigoEstado, campoEstado and campoBase already hold
        // the stored values when those lists put them at the head as the shown entry.
        if(accion.equals("editar")){
            ((MainActivity)getActivity()).getSupportActionBar().setTitle("Editar Plantación");
            ((MainActivity)getActivity()).getSupportActionBar().setSubtitle(idPlantacionEdicion);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FF6F00"));
            ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
            get_caracterizacion_plantacion();
        }else{
            ((MainActivity)getActivity()).getSupportActionBar().setTitle("Registrar Plantación");
            ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
            ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }

        // Runs after the editing branch, so in update mode this title and color replace the ones
        // set for editing.
        if(accionActualizacion) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Actualizar Plantación");
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#01579B"));
            ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }

        llenar_spinner_estados();
        llenar_spinner_base();

        // In "Control" mode the normal site-type panel is swapped for the control panel, and the
        // ID parts are fixed to CF and F. The ID is built again with the entity code once a
        // municipality is picked, because that listener calls generar_id_plantacion.
        if(GlobalVaribales.tipoCaracterizacion.equals("Control")){
            tblTipoSitio.setVisibility(View.GONE);
            tblTipoSitioControl.setVisibility(View.VISIBLE);
            layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
            labelTipoEstrategia.setText("Predio seleccionado para el control de focos");
            idPlantacionPrefijo = "CF";
            idPlantacionSufijo="F";
            tipoSitio = "Muestreo";
            generar_id_plantacion();
        }

        // Hiding the update-only sections comes last, after every section has been filled and
        // shown.
        if(accionActualizacion) {
            ocultar_elementos_para_actualizar();
        }
        // Copies the GPS precision settings into AccuracyGPS when the view is created.
        cargar_preferencias_app();
        return viewRoot;
    }

    /**
     * Reads the stored "precision" and "precisionExacta" preferences as text and parses them into
     * float and int. A stored value that does not parse throws NumberFormatException out of
     * onCreateView.
     */
    public void cargar_preferencias_app(){
        AccuracyGPS.precisionGPS = Float.parseFloat(db.get_preferencias("precision"));
        AccuracyGPS.precisionExacta = Integer.parseInt(db.get_preferencias("precisionExacta"));
    }


    /**
     * Builds the time from Calendar.HOUR, a 12-hour field from 0 to 11, without padding: 14:05:09
     * comes out as "2:5:9". The week-of-year and year reads are not used.
     */
    public String get_hora_actual(){
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mHour = c.get(Calendar.HOUR);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        c.get(Calendar.WEEK_OF_YEAR);
        c.get(Calendar.YEAR);
        String hora = mHour + ":" + mMinute + ":" + mSecond;
        return hora;
    }

    /**
     * Fills the year spinner from the yearplantacion_array resource. validar_campos and the edit
     * loader compare against these item texts.
     */
    public void llenar_spinner_generales(){
        spinner_year = (Spinner)viewRoot.findViewById(R.id.campo_yaer_plantacion);
        ArrayAdapter<CharSequence> adapterYearPlantacion = ArrayAdapter.createFromResource(this.getContext(), R.array.yearplantacion_array, android.R.layout.simple_spinner_dropdown_item);
        adapterYearPlantacion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_year.setAdapter(adapterYearPlantacion);
    }

    /**
     * Picks the regions resource array by exact state name, accents included. The name comes from
     * the states list in the database, so it must be spelled exactly as in one of these cases.
     */
    public void llenar_spinner_regiones(String estado){
        spinner_regiones = (Spinner)viewRoot.findViewById(R.id.campo_region);

        ArrayAdapter<CharSequence> adapter_regiones=null;
        switch (estado){
            case "Guanajuato":
                adapter_regiones = ArrayAdapter.createFromResource(this.getContext(), R.array.region_guanajuato_array, android.R.layout.simple_spinner_dropdown_item);
                break;
            case "Jalisco":
                adapter_regiones = ArrayAdapter.createFromResource(this.getContext(), R.array.region_jalisco_array, android.R.layout.simple_spinner_dropdown_item);
                break;
            case "Michoacán":
                adapter_regiones = ArrayAdapter.createFromResource(this.getContext(), R.array.region_michoacan_array, android.R.layout.simple_spinner_dropdown_item);
                break;
            case "Nayarit":
                adapter_regiones = ArrayAdapter.createFromResource(this.getContext(), R.array.region_nayarit_array, android.R.layout.simple_spinner_dropdown_item);
                break;
            case "Tamaulipas":
                adapter_regiones = ArrayAdapter.createFromResource(this.getContext(), R.array.region_tamaulipas_array, android.R.layout.simple_spinner_dropdown_item);
                break;
            case "Yucatán":
                adapter_regiones = ArrayAdapter.createFromResource(this.getContext(), R.array.region_yucatan_array, android.R.layout.simple_spinner_dropdown_item);
                break;
        }

        adapter_regiones.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_regiones.setAdapter(adapter_regiones);
    }

    /**
     * Position 0 is a head entry: the stored state and its code when editing, or "Seleccionar..."
     * with 0 for a new record. After it come the database rows, with column 0 as the code and
     * column 1 as the name.
     */
    public void llenar_spinner_estados(){
        final Spinner spinner_estado = (Spinner)viewRoot.findViewById(R.id.campo_estado);
        Cursor cursorEstados = db.get_estados();

        ArrayList<DataTransferArrayEstados> list = new ArrayList<DataTransferArrayEstados>();
        if(accion.equals("editar")){
            list.add(new DataTransferArrayEstados(codigoEstado, campoEstado));
        }else{
            list.add(new DataTransferArrayEstados(0, "Seleccionar..."));
        }

        if (cursorEstados.moveToFirst()){
            do{
                list.add(new DataTransferArrayEstados(cursorEstados.getInt(0), cursorEstados.getString(1)));
            }while(cursorEstados.moveToNext());
        }

        ArrayAdapter<DataTransferArrayEstados> adapter = new ArrayAdapter<DataTransferArrayEstados>(this.getContext(), R.layout.spinner_layaout_entidades, list);
        adapter.setDropDownViewResource(R.layout.spinner_layaout_entidades);
        spinner_estado.setAdapter(adapter);
        spinner_estado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // ArrayAdapter reports an item's position as its id, so both checks skip the head
                // entry. Picking a real state resets the municipality to the marker and rebuilds
                // the region and municipality lists for that state.
                if(pos!=0 && id!=0) {
                    Object item = adapterView.getItemAtPosition(pos);
                    codigoEstado = ((DataTransferArrayEstados) item).getId();
                    String nombre = ((DataTransferArrayEstados) item).getNombre();
                    campoEstado=nombre;
                    campoMunicipio="Seleccionar...";
                    llenar_spinner_regiones(campoEstado);
                    llenar_spinner_municipios();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Lists the municipalities of codigoEstado with the same head-entry layout as the states list,
     * so it must run after codigoEstado is set.
     */
    public void llenar_spinner_municipios(){
        spinner_municipio = (Spinner)viewRoot.findViewById(R.id.campo_municipio);
        Cursor cursorMunicipios = db.get_municipios(codigoEstado);
        ArrayList<DataTransferArrayMunicipios> listMunicipios = new ArrayList<DataTransferArrayMunicipios>();
        if(accion.equals("editar")){
            listMunicipios.add(new DataTransferArrayMunicipios(codigoMunicipio, campoMunicipio));
        }else{
            listMunicipios.add(new DataTransferArrayMunicipios(0, "Seleccionar..."));
        }

        if (cursorMunicipios.moveToFirst()){
            do{
                listMunicipios.add(new DataTransferArrayMunicipios(cursorMunicipios.getInt(0), cursorMunicipios.getString(1)));
            }while(cursorMunicipios.moveToNext());
        }
        ArrayAdapter<DataTransferArrayMunicipios> adapterMunicipios = new ArrayAdapter<DataTransferArrayMunicipios>(this.getContext(), R.layout.spinner_layaout_entidades, listMunicipios);
        adapterMunicipios.setDropDownViewResource(R.layout.spinner_layaout_entidades);
        spinner_municipio.setAdapter(adapterMunicipios);

        spinner_municipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if(pos!=0 && id!=0) {
                    Object item = parent.getItemAtPosition(pos);
                    codigoMunicipio = ((DataTransferArrayMunicipios) item).getId();
                    String nombre = ((DataTransferArrayMunicipios) item).getNombre();
                    campoMunicipio = nombre;
                    // Pads the municipality code to three digits after the state code. For state
                    // 14: municipality 7 gives "14007", 45 gives "14045" and 123 gives "14123".
                    // Building the ID again right after keeps its middle segment in step with the
                    // selection.
                    if(codigoMunicipio < 10){
                        codigoEntidadIdPlantacion = codigoEstado + "00" + codigoMunicipio;
                    }else if(codigoMunicipio < 100){
                        codigoEntidadIdPlantacion = codigoEstado + "0" + codigoMunicipio;
                    }else{
                        codigoEntidadIdPlantacion = "" + codigoEstado + codigoMunicipio;
                    }
                    generar_id_plantacion();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks the database for the next sequence number for this state, municipality and activity
     * suffix. generar_id_plantacion uses it as the numeric part of the ID.
     */
    public int pseudoid_nuevo_predio(int codEstado, int codMunicipio, String sufijoActividad){
        int pseudoid =  db.get_siguiente_id_plantacion(codEstado, codMunicipio, sufijoActividad);
        return pseudoid;
    }

    /**
     * The IDs given to these entries are only ordinal tags. When editing, the stored level is at
     * position 0 and "Seleccionar..." moves to position 1, so picking that entry sets campoBase to
     * the marker and validation then asks again for the management level.
     */
    public void llenar_spinner_base(){
        spinner_base = (Spinner)viewRoot.findViewById(R.id.campo_base);
        ArrayList<DataTransferArrayMunicipios> listBase = new ArrayList<DataTransferArrayMunicipios>();

        System.out.println("Accion Carterizacion: " + accion);
        if(accion.equals("editar")){
            listBase.add(new DataTransferArrayMunicipios(0, campoBase));
            listBase.add(new DataTransferArrayMunicipios(1, "Seleccionar..."));
            listBase.add(new DataTransferArrayMunicipios(2, "Alto"));
            listBase.add(new DataTransferArrayMunicipios(3, "Moderado"));
            listBase.add(new DataTransferArrayMunicipios(4, "Bajo"));
        }else{
            listBase.add(new DataTransferArrayMunicipios(0, "Seleccionar..."));
            listBase.add(new DataTransferArrayMunicipios(1, "Alto"));
            listBase.add(new DataTransferArrayMunicipios(2, "Moderado"));
            listBase.add(new DataTransferArrayMunicipios(3, "Bajo"));
        }
        ArrayAdapter<DataTransferArrayMunicipios> adapterBase = new ArrayAdapter<DataTransferArrayMunicipios>(this.getContext(), R.layout.spinner_layaout_base, listBase);
        adapterBase.setDropDownViewResource(R.layout.spinner_layaout_base);
        spinner_base.setAdapter(adapterBase);

        spinner_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if(pos!=0 && id!=0) {
                    Object item = parent.getItemAtPosition(pos);
                    String nombre = ((DataTransferArrayMunicipios) item).getNombre();
                    campoBase = nombre;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Fills the form from the stored record. Columns used: 1 site type, 2 activity suffix, 3 ID, 4
     * date, 5 name, 6 owner, 7 latitude, 8 longitude, 9 precision, 10 GPS method, 11 year, 12
     * state code, 13 state name, 14 municipality code, 15 municipality name, 16 region, 17
     * locality, 18 management level, 19 area, 20 saldo, 21 species.
     */
    public void get_caracterizacion_plantacion(){
        Cursor respCaracterizacion = db.get_caracterizacion_completa(idPlantacionEdicion);
        if(respCaracterizacion.moveToFirst()){
            do{
                //Marca el tipo de sitio y la actividad
                if(respCaracterizacion.getString(1).equals("Monitoreo") && respCaracterizacion.getString(2).equals("HM")){
                    rbPlantacionesMadre.setChecked(true);
                    idPlantacionPrefijo = "MO";
                    idPlantacionSufijo="HM";
                    tipoSitio = "Monitoreo";
                }else if(respCaracterizacion.getString(1).equals("Monitoreo")){
                    teOpcionMonitoreo.setChecked(true);
                    layaoutTipoEstrategia.setVisibility(View.VISIBLE);
                }else if(respCaracterizacion.getString(1).equals("Muestreo")) {
                    teOpcionMuestreo.setChecked(true);
                    idPlantacionPrefijo = "MU";
                    idPlantacionSufijo="MMP";
                    tipoSitio = "Muestreo";
                }

                // These suffix branches call generar_id_plantacion before the state and
                // municipality codes are read further down. The stored ID written into
                // campoIdPlantacion later in the same pass then replaces whatever text they
                // produced.
                if(respCaracterizacion.getString(2).equals("P")) {
                    teTrampeoPicudo.setChecked(true);
                    tipoSitio = "Monitoreo";
                    idPlantacionPrefijo = "T";
                    idPlantacionSufijo="P";
                    generar_id_plantacion();
                }

                if(respCaracterizacion.getString(2).equals("MG")) {
                    layaoutOpcionesMonitore.setVisibility(View.VISIBLE);
                    mManchaGris.setChecked(true);
                    teMonitoreo.setChecked(true);
                    tipoSitio = "Monitoreo";
                    idPlantacionPrefijo = "MO";
                    idPlantacionSufijo="MG";
                    generar_id_plantacion();
                }

                if(respCaracterizacion.getString(2).equals("MAPC")) {
                    layaoutOpcionesMonitore.setVisibility(View.VISIBLE);
                    mMarchitezPudricion.setChecked(true);
                    teMonitoreo.setChecked(true);
                    tipoSitio = "Monitoreo";
                    idPlantacionPrefijo = "MO";
                    idPlantacionSufijo="MAPC";
                    generar_id_plantacion();
                }

                if(respCaracterizacion.getString(2).equals("PMG")) {
                    teTrampeoMonitoreo.setChecked(true);
                    tipoSitio = "Monitoreo";
                    idPlantacionPrefijo = "TMO";
                    idPlantacionSufijo="PMG";
                    generar_id_plantacion();
                }
                // The date and coordinates are filled and then disabled, so an edit keeps the
                // original sampling date and location.
                campoFechaMuestreo.setText(respCaracterizacion.getString(4));
                campoFechaMuestreo.setEnabled(false);
                campoIdPlantacion.setText(respCaracterizacion.getString(3));
                campoNombrePredio.setText(respCaracterizacion.getString(5));
                campoPropietario.setText(respCaracterizacion.getString(6));
                campoLatitud.setText(respCaracterizacion.getString(7));
                campoLatitud.setEnabled(false);
                campoLongitud.setText(respCaracterizacion.getString(8));
                campoLongitud.setEnabled(false);
                precisionGPs = respCaracterizacion.getString(9);
                metodogps = respCaracterizacion.getString(10);
                campoLocalidad.setText(respCaracterizacion.getString(17));
                campoSuperficie.setText(respCaracterizacion.getString(19));
                campoSaldoPlantacion.setText(respCaracterizacion.getString(20));
                //AGREGA AÑO DE PLANTACION
                for(int i=0; i<spinner_year.getCount();i++){
                    if (spinner_year.getItemAtPosition(i).equals(respCaracterizacion.getString(11).toString())){
                        spinner_year.setSelection(i);
                        break;
                    }
                }
                //AGREGA ESPECIE
                for(int i=0; i<spinner_especie.getCount();i++){
                    if (spinner_especie.getItemAtPosition(i).equals(respCaracterizacion.getString(21).toString())){
                        spinner_especie.setSelection(i);
                        break;
                    }
                }
                //AGREGAR ESTADO
                codigoEstado = Integer.parseInt(respCaracterizacion.getString(12).toString());
                campoEstado = respCaracterizacion.getString(13);
                llenar_spinner_regiones(campoEstado);
                int tam = spinner_regiones.getCount();
                for(int i=0; i<tam; i++){
                    spinner_regiones.setSelection(i);
                    if (spinner_regiones.getSelectedItem().toString().equals(respCaracterizacion.getString(16).toString())){
                        spinner_regiones.setSelection(i);
                        break;
                    }
                }
                //AGREGA MUNICIPIO
                codigoMunicipio = Integer.parseInt(respCaracterizacion.getString(14).toString());
                campoMunicipio = respCaracterizacion.getString(15);
                // Same three-digit padding as the municipality listener, so the entity segment
                // here matches one built by picking a municipality in the spinners.
                if(codigoMunicipio < 10){
                    codigoEntidadIdPlantacion = codigoEstado + "00" + codigoMunicipio;
                }else if(codigoMunicipio < 100){
                    codigoEntidadIdPlantacion = codigoEstado + "0" + codigoMunicipio;
                }else{
                    codigoEntidadIdPlantacion = "" + codigoEstado + codigoMunicipio;
                }
                campoBase=respCaracterizacion.getString(18);
                // Hides the GPS button so the stored coordinates cannot be replaced while editing.
                btnGetGps.setVisibility(View.GONE);
                // Rebuilt last, so the head entry shows the stored municipality and its code, both
                // read just above.
                llenar_spinner_municipios();
            }while(respCaracterizacion.moveToNext());
        }
    }

    /**
     * Builds the ID as prefix-entity-suffix-number, except for suffix P, which uses
     * prefix-entity-S-number-P. With entity "14007" and number 3: MO with MG gives
     * "MO-14007-MG-3", and T with P gives "T-14007-S-3-P".
     */
    public void generar_id_plantacion(){
        int pseudoId = pseudoid_nuevo_predio(codigoEstado, codigoMunicipio, idPlantacionSufijo);
        if(idPlantacionSufijo.equals("P")){
            campoIdPlantacion.setText(idPlantacionPrefijo + "-" + codigoEntidadIdPlantacion + "-S-" +  pseudoId + "-" + idPlantacionSufijo);
        }else{
            campoIdPlantacion.setText(idPlantacionPrefijo + "-" + codigoEntidadIdPlantacion + "-" + idPlantacionSufijo + "-"  + pseudoId);
        }
    }

    /**
     * Checks the date when the field loses focus, shows a toast if it does not match isValidDate,
     * and sets fechaValida to false. No code here sets it back to true.
     */
    public void campos_validos(){
        campoFechaMuestreo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(!isValidDate(campoFechaMuestreo.getText().toString())){
                        toastMensaje("No es una fecha valida");
                        fechaValida = false;
                    }
                }
            }
        });
    }

    /**
     * Needs a two-digit day from 01 to 31, a two-digit month from 01 to 12 and a year from 1900 to
     * 2099, separated by '-', space, '/' or '.'. Each part is checked on its own, so "31/02/2020"
     * matches, while "1/2/2020" does not because single digits are rejected.
     */
    public boolean isValidDate(String text) {
        String expresion = "(0[1-9]|[12][0-9]|3[01])[- /.](0[1-9]|1[012])[- /.](19|20)\\d\\d";
        Pattern pattern = Pattern.compile(expresion);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears per
     * attempt. Owner, area, saldo and species are not checked here.
     */
    public boolean validar_campos(){
        boolean respuesta=true;

        if(tipoSitio.equals("")){
            respuesta=false;
            toastMensaje("Selecciona el tipo de sitio");
        }else if(idPlantacionSufijo.equals("")){
            respuesta=false;
            toastMensaje("Selecciona el tipo de actividad que realizará en la plantación");
        }else if(!isValidDate(campoFechaMuestreo.getText().toString())){
            respuesta=false;
            toastMensaje("ingrese una fecha valida");
        }else if(validarCajasTexto(campoIdPlantacion, "Ingrese el ID plantación"))
            respuesta=false;
        else if(validarCajasTexto(campoNombrePredio, "Ingrese nombre del predio"))
            respuesta=false;
        else if(validarCajasTexto(campoLatitud, "Ingrese la latitud"))
            respuesta=false;
        else if(validarCajasTexto(campoLongitud, "Ingrese la longitud"))
            respuesta=false;
        else if(validarCajasTexto(campoLocalidad, "Ingrese la localidad"))
            respuesta=false;
        else if(validarSpinner(campoYearPlantacion, "Seleccionar", " Seleccione el año de plantación"))
            respuesta=false;
        else if(validar_variable_string(campoEstado, "Seleccione el estado"))
            respuesta=false;
        else if(validar_variable_string(campoMunicipio, "Seleccione el municipio"))
            respuesta=false;
        else if(validarSpinner(campoRegion, "Seleccionar", "Seleccione la región"))
            respuesta=false;
        else if(validar_variable_string(campoBase, "Seleccione el Manejo"))
            respuesta=false;

        return respuesta;
    }

    /**
     * Returns true when the value is missing, that is, when it still equals the "Seleccionar..."
     * marker, and shows the message in that case. validar_campos treats true as a failure.
     */
    public boolean validar_variable_string(String campo, String mensaje){
        boolean respuesta=false;
        if(campo.equals("Seleccionar...")){
            toastMensaje(mensaje);
            respuesta=true;
        }
        return respuesta;
    }

    /**
     * Trims the text first, so a field holding only spaces counts as empty. Like the other
     * helpers, it returns true for a missing value.
     */
    public boolean validarCajasTexto(EditText campoEdit, String mensaje){
        boolean respuesta=false;
        String campo= campoEdit.getText().toString().trim();
        if(TextUtils.isEmpty(campo)){
            toastMensaje(mensaje);
            respuesta=true;
        }
        return respuesta;
    }

    /**
     * Compares the selected item's text with comparador by exact equality, so only an item whose
     * whole text equals the given word is flagged.
     */
    public boolean validarSpinner(Spinner campoSpinner, String comparador, String mensaje){
        boolean respuesta=false;
        String campo = campoSpinner.getSelectedItem().toString();
        if(campo.equals(comparador)){
            toastMensaje(mensaje);
            respuesta=true;
        }
        return respuesta;
    }

    /**
     * Inflates the custom toast layout and shows it centered for the short duration. Every
     * validation and coordinate error message goes through here.
     */
    public void toastMensaje(String mensaje){
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;
        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast,(ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));

        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);

        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Blocks the calling thread for one second and ignores interruption.
     */
    private void tareaLarga()
    {
        try{
            Thread.sleep(1000);
        } catch(InterruptedException e){}
    }

    /**
     * Shows the progress dialog and starts a thread that posts a message every 200 ms for jumpTime
     * 0 to 11, twelve in all, dismissing the dialog when jumpTime reaches 10, about 2.2 s in. The
     * method returns true at once and does not wait for the thread.
     */
    public boolean mostrar_progres_dialog(){
        progress = new ProgressDialog(viewRoot.getContext());
        progress.setMessage("Registrando datos...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setProgress(0);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        final int totalProgressTime = 10;
        final Thread t = new Thread() {
            @Override
            public void run() {
                int jumpTime = 0;
                while (jumpTime <= totalProgressTime + 1) {
                    try {
                        sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        if(jumpTime == totalProgressTime){
                            progress.dismiss();
                        }
                        jumpTime += 1;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        };
        t.start();
        termino = true;
        return termino;
    }

    /**
     * Each message the progress thread posts adds one to the progress of the dialog. The Handler
     * runs on the looper of the thread that created the fragment.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progress.incrementProgressBy(1);
        }
    };

    /**
     * Asks for confirmation before saving. Accepting saves with status "N", the status used for a
     * normal save as opposed to "U" from the update flow.
     */
    public void mensaje_guardar_predio(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Los datos de la plantación son correctos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        guardar_predio("N");
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).
                setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Binds the views again and passes them, or their derived values, to the db setters, then
     * either updates the record keyed by idPlantacionEdicion with the given status or inserts a
     * new one. The database is closed after the write, and the success dialog follows.
     */
    public void guardar_predio(String estatus){
        cargar_campos();
        get_hora_actual();
        db.setTipoSitio(tipoSitio);
        db.setActividad(idPlantacionSufijo);
        db.setIDPlantacion(campoIdPlantacion);
        db.setFechaMuestreo(campoFechaMuestreo);
        db.setNombrePredio(campoNombrePredio);
        db.setPropietario(campoPropietario);
        db.setLatitud(campoLatitud);
        db.setLongitud(campoLongitud);
        db.setPrecision(precisionGPs);
        db.setMetodogps(metodogps);
        db.setYearPlantacion(campoYearPlantacion);
        db.setCodigoEstado(codigoEstado);
        db.setEstado(campoEstado);
        db.setCodigoMunicipio(codigoMunicipio);
        db.setMunicipio(campoMunicipio);
        db.setRegion(campoRegion);
        db.setLocalidad(campoLocalidad);
        db.setBase(campoBase);
        db.setSuperficie(campoSuperficie);
        db.setEspecie(spinner_especie);
        db.setSaldoPlantacion(campoSaldoPlantacion);
        if(accion.equals("editar")){
            db.update_caracterizacion(idPlantacionEdicion, estatus);
        }else{
            db.guardar_caracterizacion();
        }

        if (db != null){
            db.close();
            mostrar_mensaje();
        }
    }

    /**
     * Looks up the form's text fields and spinners by id. It is called again in guardar_predio,
     * and repeated calls only rebind the same views.
     */
    public void cargar_campos(){
        campoIdPlantacion = (EditText) viewRoot.findViewById(R.id.campo_id_plantacion);
        campoFechaMuestreo = (EditText) viewRoot.findViewById(R.id.campo_fecha_muestreo);
        campoNombrePredio = (EditText) viewRoot.findViewById(R.id.campo_nombre_predio);
        campoPropietario = (EditText) viewRoot.findViewById(R.id.campo_propietario);
        campoSuperficie = (EditText) viewRoot.findViewById(R.id.campo_superficie);
        campoSaldoPlantacion = (EditText) viewRoot.findViewById(R.id.campo_saldo_plantacion);
        campoYearPlantacion = (Spinner) viewRoot.findViewById(R.id.campo_yaer_plantacion);
        campoRegion = (Spinner) viewRoot.findViewById(R.id.campo_region);
        campoLocalidad = (EditText) viewRoot.findViewById(R.id.clocalidad);
        spinner_especie= (Spinner)viewRoot.findViewById(R.id.campo_especie);
    }

    /**
     * Success dialog that cannot be dismissed by tapping outside; its button replaces this
     * fragment with MainFragment.
     */
    public void mostrar_mensaje(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡La plantación se registró correctamente!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainFragment fragment = new MainFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                }).
                setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Pads one- or two-digit date parts: 7 becomes "07", while 12 stays "12".
     */
    public String validar_dato_fecha(int dato){
        String dto;
        if(dato<10){
            dto="0"+dato;
        }else{
            dto=""+dato;
        }
        return dto;
    }

    /**
     * A general message dialog used for GPS failures. It can be dismissed, unlike the success
     * dialog.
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
     * Shows the non-cancelable waiting dialog, keeps its labels, and starts the countdown.
     * detener_mensaje_calcular_coordenadas later needs both pdLoadGps and myCountDownTimer to have
     * been set here.
     */
    public void msg_get_gps() {
        dialogBuilderLoadGps = new AlertDialog.Builder(viewRoot.getContext());
        dialogView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.progress_dialog_layout, null);
        dialogBuilderLoadGps.setView(dialogView);
        dialogBuilderLoadGps.setCancelable(false);
        pdLoadGps = dialogBuilderLoadGps.create();
        pdLoadGps.show();
        tiempoEspera = (TextView)dialogView.findViewById(R.id.label_tiempo_espera);
        labelTemporizador = (TextView)dialogView.findViewById(R.id.label_temporizador);
        temporizador_gps();
    }

    /**
     * The waiting dialog and timer are set up before the service starts, so a location broadcast
     * that comes quickly still finds them to dismiss.
     */
    public void obtener_coordenadas_gps(){
        msg_get_gps();
        iniciar_servicio_gps();
    }

    /**
     * The request tag is set before the service starts, and detener_servicio_gps clears it when
     * the service is stopped.
     */
    public void iniciar_servicio_gps(){
        AccuracyGPS.solicitudDatosGPS = "Caracterizacion";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps(){
        AccuracyGPS.solicitudDatosGPS = "";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    /**
     * The receiver is created only once, registered on each resume and unregistered in onPause, so
     * it only gets "location_update" broadcasts while the fragment is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String latitudeGPS = "";
                    String longitudeGPS = "";
                    // Reads the extras "cor_latitud", "cor_longitud" and "precision". Any missing
                    // extra or unparsable number falls into the catch, which zeroes the
                    // coordinates so the check below treats the reading as failed.
                    try {
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();
                        String prec = intent.getExtras().get("precision").toString();
                        precisionGPs = prec;

                        latitude = Double.parseDouble(lat);
                        longitude = Double.parseDouble(lon);
                        precision = Double.parseDouble(prec);
                        metodogps = "A";
                        latitudeGPS = lat;
                        longitudeGPS = lon;

                        campoLatitud.setText("" + latitudeGPS);
                        campoLongitud.setText("" + longitudeGPS);
                        detener_servicio_gps();
                    } catch (Exception ex) {
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                        latitude = 0.0;
                        longitude = 0.0;
                    }
                    // Only a usable reading stops the timer, closes the waiting dialog and shows
                    // the result dialog; a failed reading leaves the timer running until it
                    // finishes.
                    if (latitude == 0.0 && longitude == 0.0) {
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    } else {
                        detener_mensaje_calcular_coordenadas();
                        dialog_coordenadas_gps();
                    }
                }
            };
        }
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Shows a separate spinner-style progress dialog, kept in pd, for fetching coordinates.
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
     * Cancels the countdown, resets the tick count so the next wait starts again at the full time,
     * and closes the waiting dialog.
     */
    public void detener_mensaje_calcular_coordenadas(){
        myCountDownTimer.cancel();
        timer1 = 0;
        pdLoadGps.dismiss();
    }


    /**
     * With countTiempoEspera at 30 the timer runs for 30000 ms with a tick every 1000 ms.
     */
    public void temporizador_gps() {
        myCountDownTimer = new MyCountDownTimer((countTiempoEspera*1000), 1000);
        myCountDownTimer.start();
    }

    /**
     * Each tick adds one to timer1 and shows the seconds left: the first tick sets timer1 to 1 and
     * shows "Espere 29 seg".
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timer1=timer1+1;
            labelTemporizador.setText("Espere " + (countTiempoEspera - timer1) + " seg" );
        }

        @Override
        public void onFinish() {
            // When time runs out, the service is stopped and the dialog closed without writing any
            // coordinates, so the latitude and longitude fields stay as they were.
            timer1=0;
            detener_servicio_gps();
            detener_mensaje_calcular_coordenadas();
        }
    }

    /**
     * Shows the reading as "lat,lon" with its precision. The receiver has already filled the
     * fields, so the save button only closes the dialog, while the refresh button repeats the
     * whole acquisition. The return value is always false.
     */
    public boolean dialog_coordenadas_gps(){
        promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_coordenadas_gps, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);
        TextView coordenadas =(TextView)promptsView.findViewById(R.id.text_dialog_coordenadas);
        coordenadas.setText(latitude+ "," + longitude);
        TextView txtPrecision = (TextView)promptsView.findViewById(R.id.text_dialog_precision);
        txtPrecision.setText( "" + precision);
        alertDialogListaPlantaciones = alertDialogBuilder.create();
        alertDialogListaPlantaciones.show();

        Button btnActualizar = (Button)promptsView.findViewById(R.id.btn_dialog_actualizar);
        btnActualizar.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                alertDialogListaPlantaciones.dismiss();
                obtener_coordenadas_gps();
            }
        });

        Button btnGuardar = (Button)promptsView.findViewById(R.id.btn_dialog_guardar);
        btnGuardar.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                alertDialogListaPlantaciones.dismiss();
            }
        });
        return false;
    }

    /**
     * Offers automatic or manual coordinates. The automatic choice clears both fields before
     * acquiring, so a failed reading leaves them empty and validation then asks for latitude.
     */
    public boolean dialog_custom_opcionesGPS(){
        promptsViewOpcionesGPS = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_opciones_gps, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsViewOpcionesGPS);
        final RadioButton gpsAutomatico = (RadioButton)promptsViewOpcionesGPS.findViewById(R.id.radioGpsAuto);
        final RadioButton gpsManual = (RadioButton)promptsViewOpcionesGPS.findViewById(R.id.radioGpsManual);
        alertDialogOpcionesGPS = alertDialogBuilder.create();
        alertDialogOpcionesGPS.show();

        Button btnAceptar = (Button)promptsViewOpcionesGPS.findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                alertDialogOpcionesGPS.dismiss();
                if(gpsAutomatico.isChecked()){
                    campoLatitud.setText("");
                    campoLongitud.setText("");
                    obtener_coordenadas_gps();
                }
                if(gpsManual.isChecked()){
                    dialog_custom_gps_manual();
                }
            }
        });

        Button btnCancelar = (Button)promptsViewOpcionesGPS.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                alertDialogOpcionesGPS.dismiss();
            }
        });
        return false;
    }

    /**
     * Manual entry clears the main fields first, then accepts the values only if latitude lies
     * strictly between 13 and 32 and longitude strictly between -117 and -87. For example, 20.5
     * and -103.3 are accepted, while 20.5 and 103.3 are rejected, leaving both fields empty.
     */
    public boolean dialog_custom_gps_manual(){
        promptsViewGPsManual = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_gps_manual, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsViewGPsManual);
        promptsViewGPsManual.findViewById(R.id.radioGpsAuto);
        promptsViewGPsManual.findViewById(R.id.radioGpsManual);
        alertDialogGPsManual = alertDialogBuilder.create();
        alertDialogGPsManual.setCancelable(false);
        alertDialogGPsManual.show();

        final EditText campoLatitudManual = (EditText)promptsViewGPsManual.findViewById(R.id.campo_latitud);
        final EditText campoLongitudManual = (EditText)promptsViewGPsManual.findViewById(R.id.campo_longitud);

        Button btnAceptar = (Button)promptsViewGPsManual.findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                campoLatitud.setText("");
                campoLongitud.setText("");
                String latManual = campoLatitudManual.getText().toString();
                String longManual = campoLongitudManual.getText().toString();
                double vLatitud;
                double vLongitud;
                // Text that does not parse as a number closes the dialog with a toast and returns
                // early, so metodogps and precisionGPs keep their earlier values.
                try {
                    vLatitud = Double.parseDouble(latManual);
                    vLongitud = Double.parseDouble(longManual);
                } catch (NumberFormatException e) {
                    toastMensaje("Verifique sus Coordenadas");
                    alertDialogGPsManual.dismiss();
                    return;
                }

                if(vLatitud > 13.0 && vLatitud < 32.0){
                    if(vLongitud < -87.0 && vLongitud > -117.0){
                        campoLatitud.setText(latManual);
                        campoLongitud.setText(longManual);
                        metodogps = "M";
                        precisionGPs = "0";
                    }else{
                        toastMensaje("Verifique sus Coordenadas");
                    }
                }else{
                    toastMensaje("Verifique sus Coordenadas");
                }
                alertDialogGPsManual.dismiss();
            }
        });

        Button btnCancelar = (Button)promptsViewGPsManual.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                alertDialogGPsManual.dismiss();
            }
        });
        return false;
    }

    /**
     * Checks whether the text parses as an int: "12" gives true, "1.5" gives false, and
     * "99999999999" gives false because it overflows int. Integer.parseInt throws
     * NumberFormatException for null too, so null also gives false.
     */
    public static boolean isNumeric(String cadena){
        boolean resultado;
        try {
            Integer.parseInt(cadena);
            resultado = true;
        } catch (NumberFormatException excepcion) {
            resultado = false;
        }
        return resultado;
    }

    /**
     * Update mode hides the site type, strategy, year, state, municipality, management level and
     * species sections, and swaps the save button for the update button. The text fields still
     * shown are the ones left to change.
     */
    public void ocultar_elementos_para_actualizar() {
        tblTipoSitio.setVisibility(View.GONE);
        tblTipoSitioControl.setVisibility(View.GONE);
        layaoutTipoEstrategia.setVisibility(View.GONE);
        layaoutLabelTipoEstrategia.setVisibility(View.GONE);
        layaoutOpcionesMonitore.setVisibility(View.GONE);
        LinearLayout llyYearPlantacion = (LinearLayout) viewRoot.findViewById(R.id.year_plantacion);
        llyYearPlantacion.setVisibility(View.GONE);
        LinearLayout llyEstado = (LinearLayout) viewRoot.findViewById(R.id.estado_layout);
        llyEstado.setVisibility(View.GONE);
        LinearLayout llyMunicipio = (LinearLayout) viewRoot.findViewById(R.id.municipio_layout);
        llyMunicipio.setVisibility(View.GONE);
        LinearLayout llyBase = (LinearLayout) viewRoot.findViewById(R.id.base);
        llyBase.setVisibility(View.GONE);
        LinearLayout llyEspecie = (LinearLayout) viewRoot.findViewById(R.id.especies);
        llyEspecie.setVisibility(View.GONE);
        mainButton.setVisibility(View.GONE);
        Button btnActualizar = (Button) viewRoot.findViewById(R.id.boton_actualizar);
        btnActualizar.setVisibility(View.VISIBLE);
        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mensaje_actualizar_predio();
            }
        });
    }

    /**
     * Same confirmation as for saving, but accepting passes status "U", so the update call gets
     * that status instead of "N".
     */
    public void mensaje_actualizar_predio(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Los nuevos datos son correctos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        guardar_predio("U");
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).
                setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
