/*
 * Drives a quadrant-based field sampling of agave plants: the user scores each plant on three
 * disease pickers, marks pests or empty spots, and the fragment buffers one quadrant at a time in
 * memory before writing its rows to BDManejador. onCreateView reads the sampling setup from the
 * arguments and chooses a fresh, recovered or partial start. The single "next" button then cycles
 * through three modes kept in accionBtnSiguientePlanta: score a plant, save the full quadrant, and
 * finish the sampling, which opens ResumenMuestreo. Centroid coordinates come asynchronously from
 * GpsService through a broadcast receiver that is registered in onResume and removed in onPause.
 */
package com.raltario.enfermedades_agave_crt;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class RegMuestreoCuadrantes extends android.support.v4.app.Fragment {

    //Variable UI
    View promptsView;
    /**
     * Three score pickers, for the MA, PC and MG columns. Each runs from index 0 to its maximum,
     * and the maximum index is displayed as "X".
     */
    NumberPicker MAClase;
    NumberPicker PCClase;
    NumberPicker MGClase;

    /**
     * Progress labels, looked up in inicializar_indicadores. They must be bound before
     * actualizar_indicadores runs, because that method only sets their text.
     */
    TextView TEXT_CUADRANTE_EVALUADO;
    TextView TEXT_TOTAL_CUADRANTES;
    TextView TEXT_NUMERO_MUESTREO;
    TextView TEXT_PLANTAS_EVALUADAS;
    TextView TEXT_TOTAL_PLANTAS;
    TextView TEXT_PLANTA_X_CUADRANTE;
    TextView TEXT_PLANTA_EN_EVALUACION;
    TextView TEXT_NUM_PLANTA_EDICION;
    /**
     * Holds the edit button. It becomes visible once a plant of the current quadrant is buffered
     * and is hidden again on save or edit.
     */
    LinearLayout LAYAOUT_BTN_EDITAR;

    //contador
    public int numplantas=0;
    /**
     * Starts at 1 and is changed only by actualizar_mensajes. The hole button compares it with
     * LIMITE_PLANTA_A_EVALUAR+1.
     */
    public int countPlantas=1;
    /**
     * Current picker scores. 0 means healthy, -2 means the "X" entry was chosen, and -1 is set
     * only briefly while a hole is written.
     */
    public int ma=0,pc=0,mg=0;

    /**
     * Replaced by c_totalPlantas in every initializer. The plant button refuses a new plant once
     * NUMERO_PLANTA_EVALUADA reaches this value.
     */
    public int LIMITE_PLANTA_A_EVALUAR= 30;
    /**
     * Created lazily in onResume and reused on later resumes, so only one receiver instance ever
     * exists for this fragment.
     */
    private BroadcastReceiver broadcastReceiver;
    private TextView coordenadas;
    private LocationManager locManager;
    private LocationListener locListener;
    //UI comprobar Coordenadas
    ProgressDialog pd;

    //Variables
    public String id_plantacion_global="";
    public int num_muestreo_plantacion=0;

    TextView num_plantas;
    //BD
    BDManejador db;
    int IDUSUARIO=0;
    int tmMuestra=0;
    int NUEVO_TAMANO_MUESTRA=0;
    //Coordenadas Centroide
    String horaRegistroCentroide="";

    public int serieHuecos=-1;
    public boolean plantaRegistrada=false;

    /**
     * Pest list positions checked in the pest dialog. guardar_en_memoria_la_evaluacion consumes
     * and clears them, so picks apply only to the next stored plant.
     */
    public ArrayList<Integer> vPlagasSeleccionadas = new ArrayList<>();
    DetectarGPS gps1;

    View viewRoot;

    //opciones guardadas de la plantacion
    String CLAVEPLANTACION="";
    /**
     * Id of the stored sampling configuration. A value of 3 or less forces the picker scales in
     * construir_interface. It is 0 for a custom setup until guardar_centroide_bd stores one.
     */
    public int c_idConfigMuestreo=0;
    public int c_numCuadrantes=0;
    public int c_plantasCudrante=0;
    /**
     * Sampling pattern code. 1 and 10 trigger a centroid capture and a walking instruction at the
     * middle plant; other codes get neither.
     */
    public int c_patronMuestreo=0;
    public int c_totalPlantas=0;
    public int c_escala=0;
    /**
     * "R" resumes an earlier sampling, and "P" marks a custom setup whose configuration is saved
     * on the first quadrant. Any other value starts a fresh sampling.
     */
    public String ProcesoMuestreo="";
    /**
     * Working copies of the configuration, filled by one of the three initializers before
     * construir_interface runs.
     */
    int TOTAL_CUADRANTES=0;
    int PLANTAS_X_CUADRANTE=0;
    int NUMERO_MUESTREO=0;
    int ESCALAS=0;
    /**
     * Plants scored in the current quadrant, without holes. It is shown +1 as the plant under
     * evaluation and reset to 0 after each quadrant save.
     */
    int consecutivoPlantaEvaluada=0;
    /**
     * Row count at which the centroid is captured, equal to ceil(PLANTAS_X_CUADRANTE/2). For
     * example, 10 plants give 5.
     */
    int PLANTA_CENTROIDE=0;
    /**
     * Next free row in CUADRANTE_EN_MEMORIA for the current quadrant. Reaching PLANTAS_X_CUADRANTE
     * switches the button to save mode.
     */
    int PLANTA_EVALUADA_EN_EL_CUADRANTE=0;
    /**
     * Week number followed by the year digits, parsed as one int by numero_semana. It is stored in
     * column 1 of each buffered row and passed to the summary.
     */
    int SEMANA_YEAR=0;
    int PLANTA_EN_EVALUACION=1;
    /**
     * Plants scored across the whole sampling, without holes. A recovery starts it at
     * ultimoCuadrante*plantsPerQuadrant, and it must equal TOTAL_PLANTAS on the last quadrant for
     * the sampling to finish.
     */
    int NUMERO_PLANTA_EVALUADA=0;

    /**
     * 1-based number of the quadrant being filled. It is incremented after each save, so it reads
     * TOTAL_CUADRANTES+1 once the last quadrant is written.
     */
    int NUMERO_CUADRANTE_ACTUAL=0;
    int NUMERO_PROXIMA_PLANTA=0;
    /**
     * Count of holes buffered in HUECOS_EN_MEMORIA for the current quadrant. It is capped at
     * PLANTAS_X_CUADRANTE and zeroed on save.
     */
    int NUMERO_HUECOS_X_CUADRANTE=0;
    /**
     * Set only by the location broadcast, and set to 0 when the broadcast cannot be parsed.
     * guardar_centroide_bd stores whatever values they hold at save time.
     */
    public double CENTROIDE_LATITUD=0;
    public double CENTROIDE_LONGITUD=0;
    public String HORA_INICIO_MUESTREO="";
    public String HORA_FIN_MUESTREO="";
    public String FECHA_REGISTRO_MUESTREO="";

    public String PARAMETROS_RECUPERACION="";

    /**
     * Mode of the next button. It is "Siguiente Planta", "Terminar Muestreo", or any other text
     * (set as "Guardar Cuadrante (n)"), which the click handler treats as save-quadrant.
     */
    public String accionBtnSiguientePlanta="Siguiente Planta";
    int numMaxiHuecos=0;
    int c_ultimoCuadranteRegistrado=0;
    /**
     * "Si" selects the partial initializer on resume, the partial quadrant arithmetic in
     * onSaveInstanceState, and tipoMuestreo "P" in the log.
     */
    public String MUESTREOPARCIAL="No";

    //Botones
    public ImageButton siguiente;
    /**
     * Background and icon pairs for the three button modes. They are loaded once in onCreateView
     * and swapped whenever accionBtnSiguientePlanta changes.
     */
    public Drawable gbBtnNextPlanta, imgBtnNextPlanta;
    public Drawable gbBtnSaveCuadrante, imgBtnSaveCuadrante;
    public Drawable gbBtnTerminarMuestreo, imgBtnTerminarMuestreo;

    //***********************************************************************
    public String METODO="EC";
    public int TOTAL_CUADRANTES_PARCIALES=0;
    /**
     * One row per buffered plant, with 22 columns. The columns are: 0 plantation key, 1 week code,
     * 2 quadrant, 3 consecutive number, 4–6 MA/PC/MG scores, and 7–21 pest or disease flags as
     * "0"/"1". Only the first PLANTAS_X_CUADRANTE rows are ever filled or saved.
     */
    public String[][] CUADRANTE_EN_MEMORIA;
    /**
     * Same 22-column layout as the plant buffer, holding the holes of the current quadrant with
     * scores of -1. It is reallocated after each save.
     */
    public String[][] HUECOS_EN_MEMORIA;
    /**
     * Written to the sampling log: "P" for a partial sampling, "C" otherwise.
     */
    public String tipoMuestreo="C";

    //Nuevas Vaiables
    public int INDEX_PLANTAS_EVALUADAS=0;
    public int INDEX_HUECOS_REGISTRADO=0;
    public int SIGUIENTE_PLANTA_A_EVALUAR=0;
    /**
     * Consecutive number within the quadrant, counting both plants and holes, so holes take a
     * place in the numbering. It is stored in column 3 and reset on each quadrant save.
     */
    public int INDEX_CONSECUTIVO_PLANTA_EVALUADA=0;
    public int TOTAL_PLANTAS=0;

    //Muestreo Parcial
    public int ultimaPlantaEvaluada=1,NUMERO_CUADRANTES_PARCIALES=0;
    public boolean ES_HUECO=false;

    //Registro Observacion
    public AlertDialog alertDialogInformacion,alertDialogAddObservacion;
    public EditText  observacionTxt;
    /**
     * Observation text and type from the final dialog. Commas in the text become spaces before it
     * is logged.
     */
    public String    textoObservacion="";
    public String    tipoObservacion="";
    public Spinner   spinnerObservacion;

    //Plagas
    public String[] listItems;
    /**
     * Fresh all-false array each time the pest dialog opens, so the dialog never shows earlier
     * picks as checked.
     */
    public boolean[] checkedItems;

    public int valorPorcentajeMuestreo;

    /**
     * Builds the screen in a fixed order. It loads the button drawables, reads the arguments, and
     * runs one initializer. construir_interface comes next, then inicializar_indicadores (which
     * binds the labels), and actualizar_indicadores runs only on resume. ProcesoMuestreo and
     * MUESTREOPARCIAL are compared with equals, so a resumed start needs both in the arguments; a
     * fresh start needs only PROCESO.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.frag_registro_muestreo_cuadrantes, container, false);

        // The two-argument getDrawable exists from API 21; older devices use the one-argument
        // form, and both branches load the same six resources.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            gbBtnNextPlanta = viewRoot.getResources().getDrawable( R.drawable.btn_next_planta_1, null);
            gbBtnSaveCuadrante = viewRoot.getResources().getDrawable( R.drawable.btn_save_cuadrante_1, null);
            gbBtnTerminarMuestreo = viewRoot.getResources().getDrawable( R.drawable.btn_terminar_muestreo_1, null);

            imgBtnNextPlanta = viewRoot.getResources().getDrawable( R.drawable.ic_forward_1, null);
            imgBtnSaveCuadrante = viewRoot.getResources().getDrawable( R.drawable.ic_disk_save_1, null);
            imgBtnTerminarMuestreo = viewRoot.getResources().getDrawable( R.drawable.ic_mobile_save_1, null);

        }else{
            gbBtnNextPlanta = viewRoot.getResources().getDrawable( R.drawable.btn_next_planta_1 );
            gbBtnSaveCuadrante = viewRoot.getResources().getDrawable( R.drawable.btn_save_cuadrante_1 );
            gbBtnTerminarMuestreo = viewRoot.getResources().getDrawable( R.drawable.btn_terminar_muestreo_1 );

            imgBtnNextPlanta = viewRoot.getResources().getDrawable( R.drawable.ic_forward_1 );
            imgBtnSaveCuadrante = viewRoot.getResources().getDrawable( R.drawable.ic_disk_save_1 );
            imgBtnTerminarMuestreo = viewRoot.getResources().getDrawable( R.drawable.ic_mobile_save_1 );
        }

        // Every later computation comes from these arguments. Missing int keys read as 0, which
        // leaves quadrant and plant counts at zero.
        Bundle bundle  = getArguments();

        //Parametros Parcela
        id_plantacion_global = bundle.getString("id_plantacion_global");
        num_muestreo_plantacion=bundle.getInt("num_muestreo_plantacion");
        IDUSUARIO = bundle.getInt("ID_USUARIO");
        //Datos de configuracion de la parcela
        CLAVEPLANTACION = bundle.getString("CLAVEPLANTACION");
        c_idConfigMuestreo = bundle.getInt("IDCONFIGMUESTREO");
        c_numCuadrantes = bundle.getInt("NUMCUADRANTES");
        c_plantasCudrante= bundle.getInt("NUMPLANTASCUADRANTES");
        c_patronMuestreo= bundle.getInt("PATRONMUESTREO");
        c_totalPlantas = bundle.getInt("TOTALPLANTAS");
        c_escala = bundle.getInt("ESCALAS");
        PARAMETROS_RECUPERACION= bundle.getString("parametrosRecuperacion");
        c_ultimoCuadranteRegistrado =bundle.getInt("ultimoCuadranteReg");
        ultimaPlantaEvaluada =bundle.getInt("ultimaplantaEvaluada");
        ProcesoMuestreo     =bundle.getString("PROCESO");
        valorPorcentajeMuestreo=bundle.getInt("PORCENTAJEMUESTREO");
        MUESTREOPARCIAL     =bundle.getString("MUESTREO_PARCIAL");
        NUMERO_CUADRANTES_PARCIALES=bundle.getInt("NUM_CUADRANTES_PARCIALES");
        //Inicializar Titulo del fragment
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Evaluacion Iniciada");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(""+ id_plantacion_global);
        // Repaints the activity toolbar, which assumes the host activity is MainActivity; any
        // other host fails the cast above.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        System.out.println("---------------------------------------------");
        System.out.println("id plantacion : "+ id_plantacion_global);
        System.out.println("numero_muestreo : "+ num_muestreo_plantacion);
        System.out.println("usuario : "+ IDUSUARIO);
        System.out.println("clave plantacion : "+ CLAVEPLANTACION);
        System.out.println("ID_CONFIG_muestreo : "+ c_idConfigMuestreo);
        System.out.println("num cuadrantes : "+ c_numCuadrantes);
        System.out.println("plantas x cuadrante : "+ c_plantasCudrante);
        System.out.println("patron muestreo : "+ c_patronMuestreo);
        System.out.println("total plantas : "+ c_totalPlantas);
        System.out.println("escalas : "+ c_escala);
        System.out.println("parametros de recuperacion : "+ PARAMETROS_RECUPERACION);
        System.out.println("ultimo cuadrante registrado : "+ c_ultimoCuadranteRegistrado);
        System.out.println("ultima planta evaluada : "+ ultimaPlantaEvaluada);
        System.out.println("proceso : "+ ProcesoMuestreo);
        System.out.println("% de muestreo : "+ valorPorcentajeMuestreo);
        System.out.println("Muestreo parcial: "+ MUESTREOPARCIAL);
        System.out.println("NUMERO_CUADRANTES_PARCIALES : "+ NUMERO_CUADRANTES_PARCIALES);
        
        //Inicializar base de datos
        db = new BDManejador(getContext());
        // Tags GPS requests as coming from sampling, through a static field read by AccuracyGPS.
        AccuracyGPS.solicitudDatosGPS="Muestreo";

        // "R" resumes. A partial sampling re-enters the stored quadrant number itself, while a
        // full one continues after the last saved quadrant.
        if (ProcesoMuestreo.equals("R")){
            //Recuperar una evaluacion ya iniciada
            //obtener informacion para recuperar un evaluacion
            if (MUESTREOPARCIAL.equals("Si")){
                inicializar_variables_muestreo_parcial(c_numCuadrantes,c_ultimoCuadranteRegistrado);
            }else{
                inicializar_variables_recuperacion(c_ultimoCuadranteRegistrado);
            }
            // construir_interface may overwrite ESCALAS, and inicializar_indicadores must bind the
            // labels before actualizar_indicadores writes to them.
            construir_interface();
            inicializar_indicadores();
            actualizar_indicadores();
        }else{
            //Crear un nueva evaluacion
            //obtener informacion para crear la evaluacion una nueva evaluacion
            inicializar_variables();
            construir_interface();
            inicializar_indicadores();
        }

        // Wires the help button last, once viewRoot is inflated.
        show_help_escalas();
        return viewRoot;
    }

    /**
     * Attaches a popup menu to the help button. Each menu title opens a bundled HTML page about
     * one disease in showWebView.
     */
    public void show_help_escalas() {
        final ImageButton buttonHelp = (ImageButton) viewRoot.findViewById(R.id.btn_helper);
        buttonHelp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popupMenu = new PopupMenu(viewRoot.getContext(), buttonHelp);
                //Inflating the Popup using xml file
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                //registering popup with OnMenuItemClickListener
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        String item_seleccionado= item.getTitle().toString();

                        // Matches on the visible menu title, so renaming an item in popup_menu
                        // without changing this switch makes it do nothing.
                        switch(item_seleccionado){
                            case "Marchitez":
                                showWebView("marchitez-del-agave.html");
                                break;
                            case "Mancha Gris":
                                showWebView("mancha-gris-del-agave.html");
                                break;
                            case "Pudrición del Cogollo":
                                showWebView("pudricion-del-cogollo.html");
                                break;
                            default:
                        }
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
    }

    /**
     * Shows a cancellable dialog with a WebView loading a page from the app assets. Pinch zoom is
     * allowed, but the zoom buttons are hidden.
     */
    private void showWebView(String path) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_webview, null);
        dialogBuilder.setView(dialogView);

        WebView wvInfo =(WebView) dialogView.findViewById(R.id.wvInfo);
        wvInfo.getSettings().setBuiltInZoomControls(true);
        wvInfo.getSettings().setDisplayZoomControls(false);
        wvInfo.loadUrl("file:///android_asset/"+path);

        dialogBuilder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogInterface, int i){
                dialogInterface.dismiss();
            }
        });

        AlertDialog adShowWebView = dialogBuilder.create();
        adShowWebView.setCancelable(true);
        adShowWebView.show();
    }

    /**
     * Prepares a resume of a full sampling after ultimoCuadrante saved quadrants. With 10 plants
     * per quadrant and ultimoCuadrante 2, it sets 20 plants evaluated, quadrant 3, next plant 21
     * and centroid row 5.
     */
    public void inicializar_variables_recuperacion(int ultimoCuadrante){
        TOTAL_CUADRANTES=c_numCuadrantes;
        PLANTAS_X_CUADRANTE=c_plantasCudrante;
        NUMERO_MUESTREO=num_muestreo_plantacion;
        // construir_interface overwrites ESCALAS whenever c_idConfigMuestreo<=3.
        ESCALAS=c_escala;
        TOTAL_PLANTAS=c_totalPlantas;
        PLANTA_EVALUADA_EN_EL_CUADRANTE=0;
        // Assumes every saved quadrant held a full PLANTAS_X_CUADRANTE plants, since holes are not
        // counted in this total.
        NUMERO_PLANTA_EVALUADA=(ultimoCuadrante*c_plantasCudrante);
        NUMERO_CUADRANTE_ACTUAL=ultimoCuadrante + 1;
        NUMERO_PROXIMA_PLANTA= (ultimoCuadrante*c_plantasCudrante) + 1;
        PLANTA_EN_EVALUACION= (c_plantasCudrante*ultimoCuadrante) + 1 + 0;
        PLANTA_CENTROIDE=numero_planta_centroide();
        LIMITE_PLANTA_A_EVALUAR= c_totalPlantas;
        // Twice the quadrant size in rows, though the save mode is reached after
        // PLANTAS_X_CUADRANTE rows, so only that many are used.
        CUADRANTE_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE*2][22];
        HUECOS_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE][22];
        NUMERO_HUECOS_X_CUADRANTE=0;
        INDEX_CONSECUTIVO_PLANTA_EVALUADA=0;
        //Numero de la semana del año
        numero_semana();
        //hora inicial del muestreo
        HORA_INICIO_MUESTREO=hora_actual();
    }

    /**
     * Prepares a partial sampling. Unlike the full resume, it stays on the stored quadrant number
     * and restarts the plant total at 0. With 10 plants per quadrant and ultimoCuadrante 2, the
     * next plant number is 21.
     */
    public void inicializar_variables_muestreo_parcial(int numCuadrantes,int ultimoCuadrante) {
        TOTAL_CUADRANTES = c_numCuadrantes;
        PLANTAS_X_CUADRANTE = c_plantasCudrante;
        NUMERO_MUESTREO = num_muestreo_plantacion;
        ESCALAS = c_escala;
        TOTAL_PLANTAS = c_totalPlantas;
        PLANTA_EVALUADA_EN_EL_CUADRANTE = 0;//posicion del objeto en el array
        NUMERO_PLANTA_EVALUADA = 0;//Consecutivo de la planta
        // Without +1: a partial resume re-samples the quadrant it was given.
        NUMERO_CUADRANTE_ACTUAL = ultimoCuadrante;
        NUMERO_PROXIMA_PLANTA = (PLANTAS_X_CUADRANTE*ultimoCuadrante) + 1;
        PLANTA_EN_EVALUACION = 1;
        PLANTA_CENTROIDE = numero_planta_centroide();
        LIMITE_PLANTA_A_EVALUAR = c_totalPlantas;
        CUADRANTE_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE * 2][22];
        HUECOS_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE][22];
        NUMERO_HUECOS_X_CUADRANTE = 0;
        INDEX_CONSECUTIVO_PLANTA_EVALUADA = 0;
        //Numero de la semana del año
        numero_semana();
        //hora inicial del muestreo
        HORA_INICIO_MUESTREO = hora_actual();
    }

    /**
     * Fresh start: quadrant 1, plant 1 and no plants evaluated, with buffers sized from the
     * configuration.
     */
    public void inicializar_variables(){
        TOTAL_CUADRANTES=c_numCuadrantes;
        PLANTAS_X_CUADRANTE=c_plantasCudrante;
        NUMERO_MUESTREO=num_muestreo_plantacion;
        ESCALAS=c_escala;
        TOTAL_PLANTAS=c_totalPlantas;
        PLANTA_EVALUADA_EN_EL_CUADRANTE=0;//posicion del objeto en el array
        NUMERO_PLANTA_EVALUADA=0;//Consecutivo de la planta
        NUMERO_CUADRANTE_ACTUAL=1;
        NUMERO_PROXIMA_PLANTA= 1;
        PLANTA_EN_EVALUACION= 1;
        PLANTA_CENTROIDE=numero_planta_centroide();
        LIMITE_PLANTA_A_EVALUAR= c_totalPlantas;
        CUADRANTE_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE*2][22];
        HUECOS_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE][22];
        NUMERO_HUECOS_X_CUADRANTE=0;
        INDEX_CONSECUTIVO_PLANTA_EVALUADA=0;
        //Numero de la semana del año
        numero_semana();
        //hora inicial del muestreo
        HORA_INICIO_MUESTREO=hora_actual();
    }

    /**
     * Rounds half the quadrant size up. 10 plants give 5, 7 give ceil(3.5)=4, and 0 gives 0, which
     * no row count ever equals after a store.
     */
    public int numero_planta_centroide(){

        return redondear_numero_arriba( ((double)PLANTAS_X_CUADRANTE)/(double)2 );

    }

    /**
     * Binds every progress label and writes the starting values. It must run after an initializer
     * and before actualizar_indicadores or any plant is stored.
     */
    public void inicializar_indicadores(){

        TEXT_CUADRANTE_EVALUADO = (TextView)viewRoot.findViewById(R.id.cuadrante_evaluado);
        TEXT_TOTAL_CUADRANTES = (TextView)viewRoot.findViewById(R.id.total_cuadrantes);
        TEXT_NUMERO_MUESTREO = (TextView)viewRoot.findViewById(R.id.num_muestreo);
        TEXT_PLANTAS_EVALUADAS = (TextView)viewRoot.findViewById(R.id.plantas_evaluadas);
        TEXT_TOTAL_PLANTAS = (TextView)viewRoot.findViewById(R.id.total_plantas);
        TEXT_PLANTA_X_CUADRANTE = (TextView)viewRoot.findViewById(R.id.plantas_x_cuadrante);
        TEXT_PLANTA_EN_EVALUACION = (TextView)viewRoot.findViewById(R.id.planta_en_evaluacion);
        TEXT_NUM_PLANTA_EDICION = (TextView)viewRoot.findViewById(R.id.numero_planta_editar);

        TEXT_CUADRANTE_EVALUADO.setText(""+NUMERO_CUADRANTE_ACTUAL);
        TEXT_TOTAL_CUADRANTES.setText(""+TOTAL_CUADRANTES);
        TEXT_NUMERO_MUESTREO.setText(""+NUMERO_MUESTREO);
        TEXT_PLANTAS_EVALUADAS.setText(""+NUMERO_PLANTA_EVALUADA);
        TEXT_TOTAL_PLANTAS.setText(""+TOTAL_PLANTAS);
        TEXT_PLANTA_X_CUADRANTE.setText(""+PLANTAS_X_CUADRANTE);
        // Always shows plant 1, since consecutivoPlantaEvaluada is 0 at setup in every start mode.
        TEXT_PLANTA_EN_EVALUACION.setText("1");

        LAYAOUT_BTN_EDITAR=(LinearLayout) viewRoot.findViewById(R.id.layaout_btn_editar);
    }

    /**
     * Refreshes the progress labels from the counters. When a plant has just been scored, it also
     * shows a toast with the total plants evaluated.
     */
    public void actualizar_indicadores(){

        // After the last quadrant is saved, the counter reads TOTAL_CUADRANTES+1, so the label
        // shows the previous value. With 5 quadrants, it shows 5 rather than 6.
        if(NUMERO_CUADRANTE_ACTUAL<=TOTAL_CUADRANTES) {
            TEXT_CUADRANTE_EVALUADO.setText("" + NUMERO_CUADRANTE_ACTUAL);
            System.out.println("indicadores: "+consecutivoPlantaEvaluada+ " -- "+NUMERO_PLANTA_EVALUADA);
            if (consecutivoPlantaEvaluada!=0){
                mensaje_planta_evaluada(NUMERO_PLANTA_EVALUADA);
            }
        }else{
            TEXT_CUADRANTE_EVALUADO.setText("" + (NUMERO_CUADRANTE_ACTUAL-1));
        }

        TEXT_TOTAL_CUADRANTES.setText("" + TOTAL_CUADRANTES);
        TEXT_NUMERO_MUESTREO.setText("" + NUMERO_MUESTREO);
        TEXT_PLANTAS_EVALUADAS.setText("" + NUMERO_PLANTA_EVALUADA);
        TEXT_TOTAL_PLANTAS.setText("" + TOTAL_PLANTAS);
        // consecutivoPlantaEvaluada counts stored plants, so +1 is the plant the user is on. It
        // shows 1 right after a quadrant save.
        TEXT_PLANTA_EN_EVALUACION.setText(""+(consecutivoPlantaEvaluada+1));
    }

    /**
     * Ceiling as an int. For example, 2.5 gives 3 and 3.0 stays 3.
     */
    public static int redondear_numero_arriba(double numero) {
        return (int)Math.ceil (numero);
    }

    /**
     * Builds picker labels "0" to "n-1" and ends with "X", giving n+1 entries to match a picker
     * range of 0..n. For example, n=6 gives seven labels, and index 6 is shown as "X".
     */
    public String[] valores_spinner(int numElementos){
        int i=0;
        String[] prueba = new String[numElementos+1];
        for (i=0;i<numElementos;i++){
            prueba[i]=""+i;
        }
        // After the loop, i equals numElementos, the last slot. With numElementos 0, the only
        // label is "X".
        prueba[i]="X";
        return prueba;
    }

    /**
     * Sets SEMANA_YEAR in the Mexico City time zone. The year comes from
     * ElementosAuxiliares.anio_de_semana, so week 1 can belong to a different calendar year than
     * the date.
     */
    public void numero_semana(){
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mSemana_Year =0;
        int mYear=0;
        mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        mYear = new ElementosAuxiliares().anio_de_semana(c);
        // Concatenates digits rather than adding them. Week 7 gives "7" followed by the four year
        // digits, and week 15 gives "15" followed by the same digits, so the week's digit count
        // varies.
        SEMANA_YEAR=Integer.parseInt(""+mSemana_Year+mYear);
    }

    /**
     * Wires every control of the screen. It sets the date label and shared date string, sizes the
     * three pickers, and attaches handlers for next, hole, pest and edit. ESCALAS may be
     * overwritten here and keeps its last value afterwards.
     */
    public void construir_interface(){

        TextView text_id_plantacion=(TextView) viewRoot.findViewById(R.id.label_id_plantacion);
        text_id_plantacion.setText("ID Plantación: "+ id_plantacion_global);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = sdf.format(new Date());
        TextView FechaActual=(TextView) viewRoot.findViewById(R.id.fechas_actual);
        FechaActual.setText("Fecha: "+strDate);
        FECHA_REGISTRO_MUESTREO=strDate;

        // Configurations up to 3 use fixed scales: MA gets 6 (labels 0–5 and X), while PC and MG
        // get 7 (labels 0–6 and X). Higher ids use c_escala for all three.
        if (c_idConfigMuestreo<=3){
            ESCALAS=6;
        }
        MAClase=(NumberPicker)viewRoot.findViewById(R.id.MANumber);
        MAClase.setMinValue(0);
        MAClase.setMaxValue(ESCALAS);
        MAClase.setWrapSelectorWheel(false);
        MAClase.setDisplayedValues(valores_spinner(ESCALAS));

        MAClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Equivalent to newVal, which is the picker index from 0 to its maximum, the "X".
                ma =  Integer.parseInt(String.valueOf(newVal));
                // Chooses "X" at the picker's own maximum index, so the result does not depend on
                // ESCALAS.
                if (ma==picker.getMaxValue()){ma=-2;}
                System.out.println(ma);
            }
        });
        MAClase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)MAClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MAClase.getWindowToken(),0);

            }
        });

        // From here on, ESCALAS stays 7 for these configurations, which the PC and MG listeners
        // rely on below.
        if (c_idConfigMuestreo<=3){
            ESCALAS=7;
        }
        PCClase=(NumberPicker)viewRoot.findViewById(R.id.PCNumber);
        PCClase.setMinValue(0);
        PCClase.setMaxValue(ESCALAS);
        PCClase.setWrapSelectorWheel(false);
        PCClase.setDisplayedValues(valores_spinner(ESCALAS));

        PCClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pc =  Integer.parseInt(String.valueOf(newVal));
                // Reads ESCALAS when the value changes, not when the listener is made. This
                // matches the PC maximum only because no later code changes ESCALAS.
                if (pc==ESCALAS){pc=-2;}
                System.out.println(pc);
            }
        });
        PCClase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)PCClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PCClase.getWindowToken(),0);

            }
        });

        if (c_idConfigMuestreo<=3){
            ESCALAS=7;
        }
        MGClase=(NumberPicker)viewRoot.findViewById(R.id.MGNumber);
        MGClase.setMinValue(0);
        MGClase.setMaxValue(ESCALAS);
        MGClase.setWrapSelectorWheel(false);
        MGClase.setDisplayedValues(valores_spinner(ESCALAS));

        MGClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mg =  Integer.parseInt(String.valueOf(newVal));
                if (mg==ESCALAS){mg=-2;}
                System.out.println(mg);
            }
        });
        MGClase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)MGClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MGClase.getWindowToken(),0);

            }
        });


        // Starts in next-plant mode, matching the initial accionBtnSiguientePlanta.
        siguiente=(ImageButton)viewRoot.findViewById(R.id.btn_siguiente);
        siguiente.setBackground(gbBtnNextPlanta);
        siguiente.setImageDrawable(imgBtnNextPlanta);

        // Dispatches on the button mode. Terminate opens the summary. Next-plant stores an
        // all-zero score at once, or asks for confirmation if any score is set. Any other mode
        // saves the buffered quadrant and advances to the next.
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (accionBtnSiguientePlanta.equals("Terminar Muestreo")) {
                    terminar_muestreo();
                }else{
                    if (accionBtnSiguientePlanta.equals("Siguiente Planta")){
                        plantaRegistrada=false;
                        //Guardar Evaluaciones por planta por cuadrante
                        if(NUMERO_PLANTA_EVALUADA<LIMITE_PLANTA_A_EVALUAR) {
                            // An all-healthy plant needs no confirmation. A nonzero score,
                            // including an "X" (-2), goes through mostrar_mensaje_planta_enferma.
                            if (ma==0 && pc==0 && mg==0){
                                ma=0;pc=0;mg=0;
                                guardar_en_memoria_la_evaluacion();
                            }else{
                                mostrar_mensaje_planta_enferma(PLANTA_EN_EVALUACION);
                            }
                        }else{
                            mostrar_mensaje();
                        }
                    }else{
                        System.out.println("Guardar: se esta guardando el cuadrante...");
                        // Must run before the increment below, because it detects the last
                        // quadrant by comparing NUMERO_CUADRANTE_ACTUAL with TOTAL_CUADRANTES.
                        guardar_cuadrante_en_BD();
                        toast_guardar_cuadrante(NUMERO_CUADRANTE_ACTUAL);
                        PLANTA_EVALUADA_EN_EL_CUADRANTE=0;
                        INDEX_CONSECUTIVO_PLANTA_EVALUADA=0;
                        // After the last quadrant this reaches TOTAL_CUADRANTES+1, which
                        // actualizar_indicadores shows as the previous number.
                        NUMERO_CUADRANTE_ACTUAL++;//0 no exite el primer cuadrante es el 1
                        actualizar_indicadores();
                    }
                }
                System.out.println("consecutivoPlantaEvaluada: "+consecutivoPlantaEvaluada);
            }
        });

        // Asks for confirmation before buffering a hole. The actual write happens in
        // guardar_hueco_en_memoria.
        Button hueco=(Button)viewRoot.findViewById(R.id.btn_hueco);
        hueco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // countPlantas is 1 unless actualizar_mensajes has changed it, so the hole dialog
                // normally opens.
                if(countPlantas<(LIMITE_PLANTA_A_EVALUAR+1)) {
                    mostrar_mensaje_hueco(PLANTA_EN_EVALUACION);
                }else {
                    mostrar_mensaje();
                }
            }
        });

        final Button presencia= (Button) viewRoot.findViewById(R.id.btn_presencia);
        presencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agregar_presencia_plaga();
            }
        });

        // Steps back one plant so that the next store overwrites the last buffered row. If the
        // quadrant had just filled, this also leaves save mode.
        final FloatingActionButton btnEditar=(FloatingActionButton)viewRoot.findViewById(R.id.btn_editar_evaluacion_anterior);
        btnEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each counter advanced in guardar_en_memoria_la_evaluacion is moved back by one,
                // so the row index and numbering line up again. For example, with 4 rows buffered,
                // the next store rewrites row 3 with number 4.
                PLANTA_EVALUADA_EN_EL_CUADRANTE--;
                NUMERO_PLANTA_EVALUADA--;
                PLANTA_EN_EVALUACION--;
                consecutivoPlantaEvaluada--;
                INDEX_CONSECUTIVO_PLANTA_EVALUADA--;
                actualizar_indicadores();
                LAYAOUT_BTN_EDITAR.setVisibility(View.GONE);
                accionBtnSiguientePlanta="Siguiente Planta";
                siguiente.setBackground(gbBtnNextPlanta);
                siguiente.setImageDrawable(imgBtnNextPlanta);
            }
        });

    }

    /**
     * Shows a short custom toast in the top-left corner with the running plant total.
     */
    public void mensaje_planta_evaluada(int numPlantaEvaluada){

        View customToastroot = getLayoutInflater(null).inflate(R.layout.custom_toast_plana_evaluada, null);
        TextView textToast=(TextView)customToastroot.findViewById(R.id.mensaje_toast_cuadrante);
        textToast.setText(""+numPlantaEvaluada);

        Toast customtoast = new Toast(viewRoot.getContext());
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.show();
    }

    /**
     * Grows the in-evaluation plant label to 5.8 times its size on both axes over one second.
     */
    public void animator_text(){

        ObjectAnimator scaleDown1 = ObjectAnimator.ofPropertyValuesHolder(
                TEXT_PLANTA_EN_EVALUACION,
                PropertyValuesHolder.ofFloat("scaleX", (float) 5.8),
                PropertyValuesHolder.ofFloat("scaleY", (float) 5.8));
        scaleDown1.setDuration(1000);

        scaleDown1.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown1.start();

    }

    /**
     * Opens a non-dismissable dialog for a final observation and its type. Pressing OK logs them
     * through update_log_muestreo and then opens the summary. It returns false.
     */
    public boolean dialog_custom_add_observaciones(){

        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        promptsView = li.inflate(R.layout.prom_add_observaciones_muestreo, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        textoObservacion="";
        tipoObservacion="";

        observacionTxt =(EditText) promptsView.findViewById(R.id.campo_observacion_muestreo);
        spinnerObservacion=(Spinner) promptsView.findViewById(R.id.campo_tipo_observacion);

        alertDialogAddObservacion = alertDialogBuilder.create();
        alertDialogAddObservacion.show();

        alertDialogAddObservacion.setCanceledOnTouchOutside(false);

        Button btnOk = (Button) promptsView.findViewById(R.id.btn_dialog_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first, then reads the fields. The log row from guardar_log_muestreo
                // was already written before this dialog, so the observation is sent separately.
                alertDialogAddObservacion.dismiss();
                textoObservacion=observacionTxt.getText().toString();
                tipoObservacion=spinnerObservacion.getSelectedItem().toString();
                //eliminar coma, y pasarla a espacio
                textoObservacion=funcionReemplazarComa(textoObservacion);
                update_log_muestreo(textoObservacion,tipoObservacion);

                // Navigation happens only from this button, so the summary opens after the
                // observation is stored.
                terminar_muestreo();

            }
        });

        return false;
    }

    /**
     * Replaces every comma with a space. For example, "hojas, tallo" becomes "hojas  tallo", with
     * two spaces.
     */
    public String funcionReemplazarComa(String cadena){
        cadena = cadena.replace(",", " ");
        return cadena;
    }

    /**
     * Shows a multi-choice list of pests for the current plant. Checks are added to or removed
     * from vPlagasSeleccionadas immediately, and Cancel discards every pending pick.
     */
    public void agregar_presencia_plaga() {

        listItems=getResources().getStringArray(R.array.plagas_item);
        // The dialog starts with nothing checked even if earlier picks are still pending, so
        // checking an item again can add the same position twice. A duplicate only sets the same
        // flag to "1" again.
        checkedItems= new boolean[listItems.length];

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(viewRoot.getContext());
        mBuilder.setTitle("Plagas presentes en la planta");
        mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {

                if (isChecked){
                    vPlagasSeleccionadas.add(position);
                }else{
                    // Boxes the position so that ArrayList removes that value rather than the
                    // element at that index.
                    vPlagasSeleccionadas.remove((Integer.valueOf(position)));
                }

            }
        });

        mBuilder.setCancelable(false);

        mBuilder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String item="";
                // Joins the pending pest names with ", " for a toast. For example, picks 0 and 2
                // show "Picudo, Barrenador de penca" when the array follows the switch in
                // guardar_en_memoria_la_evaluacion.
                for (int i = 0; i < vPlagasSeleccionadas.size(); i++){
                    item=item+listItems[vPlagasSeleccionadas.get(i)];
                    if(i!=vPlagasSeleccionadas.size()-1){
                        item=item+", ";
                    }
                }
                Toast.makeText(viewRoot.getContext(), ""+item, Toast.LENGTH_SHORT).show();
            }
        });

        mBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clears picks made in earlier dialog sessions too, not only in this one.
                vPlagasSeleccionadas.clear();
                dialogInterface.dismiss();
            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * Replaces this fragment with ResumenMuestreo and passes the sampling identifiers, week code
     * and date. The summary's partial flag and quadrant count come straight from the arguments
     * read in onCreateView.
     */
    public void terminar_muestreo(){
        ResumenMuestreo fragment = new ResumenMuestreo();
        Bundle args = new Bundle();

        args.putString("metodo", METODO);
        args.putString("claveParcela", CLAVEPLANTACION);
        args.putInt("semanaYear",SEMANA_YEAR);
        args.putString("idPlantacion", id_plantacion_global);
        args.putInt("numMuestreo",num_muestreo_plantacion);
        args.putInt("idCMuestreo",c_idConfigMuestreo);
        args.putInt("idUsuario",IDUSUARIO);
        args.putString("fechaMuestreo",FECHA_REGISTRO_MUESTREO);
        args.putString("MUESTREO_PARCIAL",MUESTREOPARCIAL);
        args.putInt("NUM_CUADRANTES", NUMERO_CUADRANTES_PARCIALES);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

    }

    /**
     * getColor with a theme exists from API 23; older devices use the single-argument form.
     */
    public void cambiar_color_btn_siguiente(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            siguiente.setBackgroundColor(getResources().getColor(R.color.colorPrimary, getActivity().getTheme()));
        }else{
            siguiente.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Buffers the current scores and pending pests as row PLANTA_EVALUADA_EN_EL_CUADRANTE, then
     * advances the counters. It shows centroid and walking prompts at the middle plant, switches
     * to save mode when the quadrant is full, and refreshes the labels.
     */
    public void guardar_en_memoria_la_evaluacion(){

        // Counters move before the row is written, so column 3 gets a 1-based number that includes
        // earlier holes. For example, after 2 plants and 1 hole, this plant is stored as 4 in row
        // 2.
        consecutivoPlantaEvaluada++;
        NUMERO_PLANTA_EVALUADA++;
        INDEX_CONSECUTIVO_PLANTA_EVALUADA++;

        // Writes all 22 columns on every store. Rows kept from the previous quadrant are fully
        // replaced, since each quadrant restarts at row 0.
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][0]=CLAVEPLANTACION;
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][1]=String.valueOf(SEMANA_YEAR);
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][2]=String.valueOf(NUMERO_CUADRANTE_ACTUAL);
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][3]=String.valueOf(INDEX_CONSECUTIVO_PLANTA_EVALUADA);

        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][4]=String.valueOf(ma);
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][5]=String.valueOf(pc);
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][6]=String.valueOf(mg);

        //programacion de las plagas
        //marcar todo en cero al guardar en memoria
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][7]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][8]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][9]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][10]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][11]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][12]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][13]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][14]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][15]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][16]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][17]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][18]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][19]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][20]="0";
        CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][21]="0";

        //obtener Plagas
        for (int indicePlaga =0; indicePlaga<vPlagasSeleccionadas.size(); indicePlaga++){
            // Each pending position is mapped by its display text to one flag column from 7 to 21.
            // A name not listed in the switch leaves every flag at "0".
            System.out.println("dato plagas:  " + listItems[vPlagasSeleccionadas.get(indicePlaga)]);
            // recorrer la lista de plagas y se le iguala a un 1
            switch (listItems[vPlagasSeleccionadas.get(indicePlaga)]) {
                case "Picudo":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][7]="1";
                    break;
                case "Gallina ciega":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][8]="1";
                    break;
                case "Barrenador de penca":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][9]="1";
                    break;
                case "Cerambicido":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][10]="1";
                    break;
                case "Piojo harinoso":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][11]="1";
                    break;
                case "Escama armada":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][12]="1";
                    break;
                case "Rinoceronte":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][13]="1";
                    break;
                case "Gusano rojo":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][14]="1";
                    break;
                case "Chinche":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][15]="1";
                    break;
                case "Roedores":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][16]="1";
                    break;
                case "Anillo rojo":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][17]="1";
                    break;
                case "Pudrición blanda":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][18]="1";
                    break;
                case "Mancha anular":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][19]="1";
                    break;
                case "Mancha marginal":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][20]="1";
                    break;
                case "Negrilla":
                    CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][21]="1";
                    break;
            }
        }
        //limpiar lista de seleccion
        vPlagasSeleccionadas.clear();

        // Echoes the full row to standard output.
        System.out.println("dato memoria: 0:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][0]);
        System.out.println("dato memoria: 1:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][1]);
        System.out.println("dato memoria: 2:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][2]);
        System.out.println("dato memoria: 3:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][3]);
        System.out.println("dato memoria: 4:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][4]);
        System.out.println("dato memoria: 5:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][5]);
        System.out.println("dato memoria: 6:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][6]);

        System.out.println("dato memoria: 7:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][7]);
        System.out.println("dato memoria: 8:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][8]);
        System.out.println("dato memoria: 9:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][9]);
        System.out.println("dato memoria: 10:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][10]);
        System.out.println("dato memoria: 11:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][11]);
        System.out.println("dato memoria: 12:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][12]);
        System.out.println("dato memoria: 13:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][13]);
        System.out.println("dato memoria: 14:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][14]);
        System.out.println("dato memoria: 15:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][15]);
        System.out.println("dato memoria: 16:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][16]);
        System.out.println("dato memoria: 17:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][17]);
        System.out.println("dato memoria: 18:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][18]);
        System.out.println("dato memoria: 19:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][19]);
        System.out.println("dato memoria: 20:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][20]);
        System.out.println("dato memoria: 21:  " + CUADRANTE_EN_MEMORIA[PLANTA_EVALUADA_EN_EL_CUADRANTE][21]);

        // Both branches advance the row index and the plant-on-screen number by one.
        if (ES_HUECO){
            //guardar como un hueco y reservar el lugar
            PLANTA_EVALUADA_EN_EL_CUADRANTE++;//posicion de la siguiente planta a registrar en el cuadrante actual
            PLANTA_EN_EVALUACION++;
        }else{
            PLANTA_EVALUADA_EN_EL_CUADRANTE++;
            PLANTA_EN_EVALUACION++;
        }

        // Resets the pickers and scores so the next plant starts healthy.
        ma=0;pc=0;mg=0;
        MAClase.setValue(0);
        PCClase.setValue(0);
        MGClase.setValue(0);

        System.out.println("LOG: =====================================================================================");
        System.out.println("");
        System.out.println("LOG: Cuadrante ----------------- :"+ NUMERO_CUADRANTE_ACTUAL);
        System.out.println("LOG: planta evaluada en el cuadrante ----------------- :"+ PLANTA_EVALUADA_EN_EL_CUADRANTE );
        System.out.println("LOG: planta INDEX_CONSECUTIVO_PLANTA_EVALUADA ----------------- :"+ INDEX_CONSECUTIVO_PLANTA_EVALUADA );
        System.out.println("LOG: planta PLANTA_EN_EVALUACION ----------------- :"+ PLANTA_EN_EVALUACION );

        // Fires on the store that fills the centroid row. For example, with 10 plants per
        // quadrant, the 5th stored plant starts the GPS capture and shows the walking instruction
        // for pattern 1 or 10.
        if( (PLANTA_EVALUADA_EN_EL_CUADRANTE==PLANTA_CENTROIDE) && (c_patronMuestreo==1) ) {
            //parametros de la planta centroide
            parametros_centroide();
            mensaje("Cambiarse al lado contrario del surco");
        }else {
            if (c_patronMuestreo!=4){
                if( (PLANTA_EVALUADA_EN_EL_CUADRANTE==PLANTA_CENTROIDE) && (c_patronMuestreo==10) ) {
                    parametros_centroide();
                    mensaje("Dejar 10 plantas sin evaluar, cambiar de surco y evaluar nuevamente 10 plantas");
                }
            }
        }

        // A full quadrant blocks further plant stores, because the button now saves. For example,
        // quadrant 3 shows "Guardar Cuadrante (3)" along with a dialog and a toast.
        if(PLANTA_EVALUADA_EN_EL_CUADRANTE==PLANTAS_X_CUADRANTE){
            accionBtnSiguientePlanta="Guardar Cuadrante ("+NUMERO_CUADRANTE_ACTUAL+")";
            dialog_advertencia("Cuadrante ("+NUMERO_CUADRANTE_ACTUAL+") terminado");
            siguiente.setBackground(gbBtnSaveCuadrante);
            siguiente.setImageDrawable(imgBtnSaveCuadrante);
            mensaje_toast_cuadrantes();
        }

        System.out.println("----------------------------------------------------------------------------------------");
        System.out.println("numero cuadrante actual ----------------- :"+ NUMERO_CUADRANTE_ACTUAL);
        System.out.println("total cuadrantes ----------------- :"+ TOTAL_CUADRANTES);

        // Both branches refresh the labels. The completion dialog is added only when the counter
        // already sits one past the last quadrant.
        if ( NUMERO_CUADRANTE_ACTUAL==(TOTAL_CUADRANTES+1) ){
            actualizar_indicadores();
            mensaje_evaluacion_completa();
        }else{
            actualizar_indicadores();
        }

        //edicion de la evaluacion, mostrar el boton sólo si hay al menos una planta evaluada en el cuadrante
        if (PLANTA_EVALUADA_EN_EL_CUADRANTE!=0){
            //si entra aqui entonces mostrar el floatbutton
            LAYAOUT_BTN_EDITAR.setVisibility(View.VISIBLE);
            // Shows the consecutive plant number that the edit button would step back over.
            TEXT_NUM_PLANTA_EDICION.setText(""+ consecutivoPlantaEvaluada);
        }

    }

    /**
     * Starts GpsService for the centroid and notes the time. The coordinates arrive later through
     * the broadcast receiver, and guardar_centroide_bd sets the hour again just before writing.
     */
    public void parametros_centroide(){

        obtener_coordenadas_gps();//obtener coordenadas centroide
        //obtener la hora centroide
        horaRegistroCentroide=hora_actual();
    }


    //Guardar un cuadrante en la BD
    public void guardar_cuadrante_en_BD(){

        // Writes rows 0..PLANTAS_X_CUADRANTE-1 through BDManejador's setter-then-save pattern.
        // Each setter fills one column of a pending record, and guardar_muestreo_x_planta stores
        // it, so every setter must run before that call. The save mode is offered only once every
        // one of these rows is written.
        for (int i=0;i<PLANTAS_X_CUADRANTE;i++){
            db.setClave_plantacion(CUADRANTE_EN_MEMORIA[i][0]);
            db.setNumeroCuadrante(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][2]));
            db.setNumeroPlanta(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][3]));

            //Escala de sintomatologia
            db.setMa(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][4]));
            db.setPc(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][5]));
            db.setMg(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][6]));
            //Presencia de plagas
            db.setpPicudo(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][7]));
            db.setpGallinac(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][8]));
            db.setpBarrenador(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][9]));
            db.setpCerambicido(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][10]));
            db.setpPiojo(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][11]));
            db.setpEscama(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][12]));
            db.setpRinoceronte(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][13]));
            db.setpGusanoR(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][14]));
            db.setpChinche(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][15]));
            //Presencia de enfermedades
            db.setpRoedores(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][16]));
            db.setpAnilloRojo(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][17]));
            db.setpPudricionBlanda(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][18]));
            db.setpManchaAnular(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][19]));
            db.setpManchaMarginal(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][20]));
            db.setpNegrilla(Integer.parseInt(CUADRANTE_EN_MEMORIA[i][21]));

            //almacenar_cuadrante_en_BD
            db.guardar_muestreo_x_planta();

        }

        //Guardar en la base los registros de ls huecos
        for (int i=0;i<NUMERO_HUECOS_X_CUADRANTE;i++){

            // Holes go through the same record setters after the plants, carrying their -1 scores
            // and their consecutive numbers.
            db.setClave_plantacion(HUECOS_EN_MEMORIA[i][0]);
            db.setNumeroCuadrante(Integer.parseInt(HUECOS_EN_MEMORIA[i][2]));
            db.setNumeroPlanta(Integer.parseInt(HUECOS_EN_MEMORIA[i][3]));

            //Escala de sintomatologia
            db.setMa(Integer.parseInt(HUECOS_EN_MEMORIA[i][4]));
            db.setPc(Integer.parseInt(HUECOS_EN_MEMORIA[i][5]));
            db.setMg(Integer.parseInt(HUECOS_EN_MEMORIA[i][6]));
            //Presencia de plagas
            db.setpPicudo(Integer.parseInt(HUECOS_EN_MEMORIA[i][7]));
            db.setpGallinac(Integer.parseInt(HUECOS_EN_MEMORIA[i][8]));
            db.setpBarrenador(Integer.parseInt(HUECOS_EN_MEMORIA[i][9]));
            db.setpCerambicido(Integer.parseInt(HUECOS_EN_MEMORIA[i][10]));
            db.setpPiojo(Integer.parseInt(HUECOS_EN_MEMORIA[i][11]));
            db.setpEscama(Integer.parseInt(HUECOS_EN_MEMORIA[i][12]));
            db.setpRinoceronte(Integer.parseInt(HUECOS_EN_MEMORIA[i][13]));
            db.setpGusanoR(Integer.parseInt(HUECOS_EN_MEMORIA[i][14]));
            db.setpChinche(Integer.parseInt(HUECOS_EN_MEMORIA[i][15]));
            //Presencia de enfermedades
            db.setpRoedores(Integer.parseInt(HUECOS_EN_MEMORIA[i][16]));
            db.setpAnilloRojo(Integer.parseInt(HUECOS_EN_MEMORIA[i][17]));
            db.setpPudricionBlanda(Integer.parseInt(HUECOS_EN_MEMORIA[i][18]));
            db.setpManchaAnular(Integer.parseInt(HUECOS_EN_MEMORIA[i][19]));
            db.setpManchaMarginal(Integer.parseInt(HUECOS_EN_MEMORIA[i][20]));
            db.setpNegrilla(Integer.parseInt(HUECOS_EN_MEMORIA[i][21]));

            //almacenar_cuadrante_en_BD
            db.guardar_muestreo_x_planta();

        }
        //un hueco se guarda con ma=pc=mg=-1
        //Reiniciar variables
        NUMERO_HUECOS_X_CUADRANTE=0;
        // A fresh hole buffer for the next quadrant. The plant buffer is kept and overwritten row
        // by row instead.
        HUECOS_EN_MEMORIA = new String[PLANTAS_X_CUADRANTE][22];
        MAClase.setValue(0);
        PCClase.setValue(0);
        MGClase.setValue(0);
        ma=0;pc=0;mg=0;
        LAYAOUT_BTN_EDITAR.setVisibility(View.GONE);
        accionBtnSiguientePlanta="Siguiente Planta";

        //Cambio de color al boton
        siguiente.setBackground(gbBtnNextPlanta);
        siguiente.setImageDrawable(imgBtnNextPlanta);

        // One centroid record per saved quadrant. For a custom setup, this also creates the
        // configuration the first time.
        guardar_centroide_bd();

        System.out.println("***************++ Numero de Cuadrante Actual :"+NUMERO_CUADRANTE_ACTUAL);
        System.out.println("***************++ Numero de Planta Evaluada :"+NUMERO_PLANTA_EVALUADA);
        // Finishes only on the last quadrant with every plant scored. For example, 3 quadrants of
        // 10 finish when quadrant 3 is saved with 30 plants evaluated; holes do not count toward
        // the 30.
        if (NUMERO_CUADRANTE_ACTUAL==TOTAL_CUADRANTES) {
            // Finish mode locks the pickers, stamps the end time, writes the sampling log and asks
            // for an observation. The next button press then opens the summary.
            if (NUMERO_PLANTA_EVALUADA == TOTAL_PLANTAS) {
                ///Se termino el muestreo
                accionBtnSiguientePlanta="Terminar Muestreo";
                siguiente.setBackground(gbBtnTerminarMuestreo);
                siguiente.setImageDrawable(imgBtnTerminarMuestreo);

                MAClase.setEnabled(false);
                PCClase.setEnabled(false);
                MGClase.setEnabled(false);

                HORA_FIN_MUESTREO = hora_actual();

                guardar_log_muestreo();
                dialog_custom_add_observaciones();
            }
        } else {
            siguiente.setBackground(gbBtnNextPlanta);
            siguiente.setImageDrawable(imgBtnNextPlanta);
        }


        //Resetar consecutivo planta evaluada
        consecutivoPlantaEvaluada=0;

    }

    /**
     * Records the final observation and its type against this plantation and sampling number.
     */
    public void update_log_muestreo(String observacion, String tipo){
        db.add_log_muestreo(CLAVEPLANTACION,id_plantacion_global,num_muestreo_plantacion,observacion,tipo);

    }

    /**
     * Writes the sampling log through BDManejador's setters. The start time is read back from the
     * database rather than taken from the in-memory value.
     */
    public void guardar_log_muestreo(){
        // Replaces the start time noted at initialization with the one the database returns for
        // this plantation key.
        HORA_INICIO_MUESTREO=get_hora_inicio_evaluacion();

        // Partial samplings are logged as "P" and all others as "C".
        if(MUESTREOPARCIAL.equals("Si")){
            tipoMuestreo="P";
        }else{
            tipoMuestreo="C";
        }

        db.setID_PLANTACION(id_plantacion_global);
        db.setNUMERO_MUESTREO(num_muestreo_plantacion);
        db.setClave_plantacion(CLAVEPLANTACION);
        db.setHoraInicioMuestreo(HORA_INICIO_MUESTREO);
        db.setHoraFinMuestreo(HORA_FIN_MUESTREO);
        db.setFechaRegistroMuestreo(FECHA_REGISTRO_MUESTREO);
        db.setTipoMuestreo(tipoMuestreo);
        db.setComentarioMuestreo(textoObservacion);
        db.setTipoComentarioMuestreo(tipoObservacion);

        db.guardar_log_muestreo();
    }

    /**
     * Stores the quadrant centroid with the latest broadcast coordinates, the configuration id,
     * the sampling date and the current time. It creates a custom configuration first when none
     * exists yet.
     */
    public void guardar_centroide_bd(){

        //Si el muestreo es personalizado y aun no tiene configuracion guardada, guardarla y obtener su ID
        if( (ProcesoMuestreo.equals("P")) && (c_idConfigMuestreo == 0) ){
            // Stores the returned id in the field, so later quadrants reuse it and the
            // configuration is created only once per sampling.
            c_idConfigMuestreo=guardar_configuracion_personalizada();
        }

        //guardar las coordenadas centroide del cuadrante
        horaRegistroCentroide=hora_actual();
        // Coordinates are stored as text. If no broadcast has arrived, they are 0.0, or the
        // previous quadrant's values.
        db.setClave_plantacion(CLAVEPLANTACION);
        db.setLatitudCuadrante(String.valueOf(CENTROIDE_LATITUD));
        db.setLongitudCuadrante(String.valueOf(CENTROIDE_LONGITUD));
        db.setIdConfiguracionCentroide(c_idConfigMuestreo);
        db.setFechaRegistroCentroides(FECHA_REGISTRO_MUESTREO);
        db.setHoraCentroide(horaRegistroCentroide);
        db.guardar_centroide();

    }

    /**
     * Saves the custom quadrant count, quadrant size, pattern, percentage, scale and plant total,
     * and returns the new configuration id from BDManejador.
     */
    public int guardar_configuracion_personalizada(){

        int idM=db.guardar_configuracion_muestreo_personalizada(c_numCuadrantes,c_plantasCudrante,c_patronMuestreo,valorPorcentajeMuestreo,c_escala,c_totalPlantas);
        return idM;
    }

    /**
     * Asks for confirmation before buffering a hole. The dialog cannot be dismissed with back.
     */
    public void mostrar_mensaje_hueco(int numplanta){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Se registrará un HUECO")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        guardar_hueco_en_memoria();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * Shows a short centered custom toast with the given text.
     */
    public void toast_msg(String msg){

        View customToastroot = getLayoutInflater().inflate(R.layout.custom_toast_cuadrantes, null);

        TextView textToast=(TextView)customToastroot.findViewById(R.id.mensaje_toast_cuadrante);
        textToast.setText(msg);

        Toast customtoast = new Toast(viewRoot.getContext());
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.show();
    }

    /**
     * Shows the current quadrant number in parentheses in a centered custom toast. For example,
     * quadrant 2 shows "(2)".
     */
    public void mensaje_toast_cuadrantes(){
        View customToastroot = getLayoutInflater().inflate(R.layout.custom_toast_cuadrantes, null);

        TextView textToast=(TextView)customToastroot.findViewById(R.id.mensaje_toast_cuadrante);
        textToast.setText("("+NUMERO_CUADRANTE_ACTUAL+")");

        Toast customtoast = new Toast(viewRoot.getContext());
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.show();
    }

    /**
     * Shown when the plant limit has been reached. Pressing Aceptar also calls db.close().
     */
    public void mostrar_mensaje(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡se terminaron de evaluar las x plantas!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        db.close();
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Non-cancellable notice shown once the quadrant counter passes the last quadrant.
     */
    public void mensaje_evaluacion_completa(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Evaluación completa")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Generic non-cancellable message dialog with a single Aceptar button.
     */
    public void mensaje(String mensaje){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Buffers one hole for the current quadrant. It takes the next consecutive number but does not
     * advance the plant row or plant total, so holes never count toward filling a quadrant.
     */
    public void guardar_hueco_en_memoria(){

        // Holes are appended at NUMERO_HUECOS_X_CUADRANTE, which is reset only by a quadrant save.
        int indice=NUMERO_HUECOS_X_CUADRANTE;
        //Guardar en memoria, sera otro objeto que tenga el mismo arreglo del cuadrante y se vaya muestreando

        if(indice>=PLANTAS_X_CUADRANTE){
            mensaje("No se pueden agregar mas huecos, el número de huecos supero el numero máximo de plantas por cuadrante");
        }else {
            //GUardar el hueco en memoria
            //Al guardar un hueco se actualiza el consecutivo de la planta (INDEX_CONSECUTIVO_PLANTA_EVALUADA)
            ma = -1;
            // -1 marks a hole in all three score columns. The scores return to 0 after the row is
            // written.
            pc = -1;
            mg = -1;
            // Shares the numbering with plants. For example, after plants 1 and 2, the hole
            // becomes 3 and the next plant becomes 4.
            INDEX_CONSECUTIVO_PLANTA_EVALUADA++;

            HUECOS_EN_MEMORIA[indice][0] = CLAVEPLANTACION;
            HUECOS_EN_MEMORIA[indice][1] = String.valueOf(SEMANA_YEAR);
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][2] = String.valueOf(NUMERO_CUADRANTE_ACTUAL);
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][3] = String.valueOf(INDEX_CONSECUTIVO_PLANTA_EVALUADA);

            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][4] = String.valueOf(ma);
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][5] = String.valueOf(pc);
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][6] = String.valueOf(mg);

            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][7] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][8] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][9] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][10] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][11] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][12] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][13] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][14] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][15] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][16] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][17] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][18] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][19] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][20] = "0";
            HUECOS_EN_MEMORIA[NUMERO_HUECOS_X_CUADRANTE][21] = "0";

            System.out.println("LOG: INDEX_CONSECUTIVO_PLANTA_EVALUADA HUECO----------------- :" + INDEX_CONSECUTIVO_PLANTA_EVALUADA);
            // Advances the hole count only after the row is complete, so a rejected call leaves
            // both the count and the buffer unchanged.
            NUMERO_HUECOS_X_CUADRANTE++;
            MAClase.setValue(0);
            PCClase.setValue(0);
            MGClase.setValue(0);
            ma = 0;
            pc = 0;
            mg = 0;

        }

    }

    /**
     * Confirms a nonzero score. "Si" stores the plant only when a score is still nonzero, and "No"
     * keeps the picker values so the user can correct them.
     */
    public void mostrar_mensaje_planta_enferma(int numplanta){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+(consecutivoPlantaEvaluada+1)+" ¿Está Enferma?")
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // plantaRegistrada is reset to false by the next button before this dialog
                        // opens. Any nonzero score, including -2 for "X", sets it.
                        if (ma!=0){plantaRegistrada=true;}
                        if (pc!=0){plantaRegistrada=true;}
                        if (mg!=0){plantaRegistrada=true;}

                        if (plantaRegistrada){
                            guardar_en_memoria_la_evaluacion();
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Stores nothing and leaves every counter unchanged.
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sets countPlantas to numplantas+1, zeroes the three scores in BDManejador, and shows "n de
     * limit" in the counter label.
     */
    public void actualizar_mensajes() {

        countPlantas = numplantas + 1;
        db.setMa(0);
        db.setPc(0);
        db.setMg(0);

        TextView text_contador_plantas = (TextView) viewRoot.findViewById(R.id.contador_de_plantas);
        text_contador_plantas.setText(numplantas + " de " + LIMITE_PLANTA_A_EVALUAR);

        // At the limit, it shows "-" and the end dialog.
        if (numplantas==LIMITE_PLANTA_A_EVALUAR){
            num_plantas.setText("-");
            mostrar_mensaje();
        }

    }

    /**
     * Shows a spinner dialog while coordinates are being fetched. It cannot be dismissed by
     * touching outside.
     */
    public void mensaje_calcular_coordenadas(){

        pd = new ProgressDialog(viewRoot.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

    }

    public void detener_mensaje_calcular_coordenadas(){
    }

    /**
     * Same as mensaje: a non-cancellable dialog with the given text.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks the user to turn on GPS. Pressing Aceptar starts GpsService again before dismissing.
     */
    public void mostrar_mensaje_GPS(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡No se detectaron coordenadas GPS, favor de activar el GPS para continuar!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        obtener_coordenadas_gps();
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Short system toast confirming that the given quadrant was saved.
     */
    public void toast_guardar_cuadrante(int cuadrante){
        Toast.makeText(viewRoot.getContext(), "El cuadrante: "+cuadrante+", se guardó correctamente", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dialog version of the quadrant-saved message. Its button only closes it.
     */
    public void mensaje_guardar_cuadrante(int cuadrante){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("El cuadrante: "+cuadrante+", se guardó correctamente")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Current time in the device's default time zone as 24-hour HH:mm:ss. For example, it returns
     * "14:05:09".
     */
    public String hora_actual(){

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String formatoHora= df.format(c.getTime());
        return formatoHora;
    }

    /**
     * Start time stored for this plantation key, as returned by BDManejador.
     */
    public String get_hora_inicio_evaluacion(){
        return db.get_hora_inicio_evaluacion(CLAVEPLANTACION);
    }

    public void obtener_coordenadas_gps(){
        iniciar_servicio_gps();
    }

    /**
     * Starts GpsService. The result comes back only through the "location_update" broadcast
     * handled in onResume.
     */
    public void iniciar_servicio_gps() {

        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    /**
     * Stops GpsService. The receiver calls it after a usable fix arrives.
     */
    public void detener_servicio_gps(){
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    // A recreation (a rotation, for one) goes on as a resumed sampling does, from the quadrant in
    // course: the quadrants already saved are not registered again.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The arguments bundle is the same object onCreateView reads, so these keys decide the
        // start mode after recreation.
        super.onSaveInstanceState(outState);
        // For example, a full sampling on quadrant 3 stores 2, and the recovery initializer
        // returns to quadrant 3. A partial one stores 3 directly, because its initializer does not
        // add 1.
        getArguments().putString("PROCESO", "R");
        getArguments().putInt("ultimoCuadranteReg", MUESTREOPARCIAL.equals("Si") ? NUMERO_CUADRANTE_ACTUAL : NUMERO_CUADRANTE_ACTUAL - 1);
    }

    /**
     * Registers the location receiver on every resume, using viewRoot's context. onPause
     * unregisters it with that same context.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once, registered on every onResume and unregistered on
        // onPause. It expects extras "cor_latitud" and "cor_longitud" on action "location_update".
        if(broadcastReceiver == null){
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra or a value that is not a number drops into the catch, which
                    // zeroes the coordinates.
                    try {
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();
                        CENTROIDE_LATITUD=Double.parseDouble(lat);
                        CENTROIDE_LONGITUD=Double.parseDouble(lon);

                        TextView corc=(TextView) viewRoot.findViewById(R.id.coordenadas_cuadrantes);

                        // Display only, truncated to 8 and 10 characters. Example: 12.3456789 →
                        // "12.34567"; a shorter fix is shown whole.
                        String latitudeGPS=lat.substring(0,Math.min(8,lat.length()));
                        String longitudeGPS=lon.substring(0,Math.min(10,lon.length()));
                        corc.setText("Lat: " + latitudeGPS + ", Long: " + longitudeGPS);

                        // One fix per request: the service is stopped as soon as a parsable
                        // location arrives.
                        detener_servicio_gps();
                    }catch (Exception e){
                        // Zeroed coordinates are what guardar_centroide_bd stores if no later
                        // broadcast arrives.
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                        CENTROIDE_LATITUD = 0;
                        CENTROIDE_LONGITUD = 0;
                    }

                    // Treats exactly 0,0 as no fix and shows the error. Any other pair counts as a
                    // result.
                    if( (CENTROIDE_LATITUD==0) && ( CENTROIDE_LONGITUD==0) ){
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    }else {
                        detener_mensaje_calcular_coordenadas();
                    }

                }
            };
        }

        viewRoot.getContext().registerReceiver((broadcastReceiver), new IntentFilter("location_update"));
    }

    /**
     * Pairs with the registration in onResume, so no broadcast reaches this fragment while it is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregister the GPS broadcast receiver
        if(broadcastReceiver != null){
            // Unregisters in onPause, using the same context it was registered with; onResume
            // registers it again.
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Builds the time in the Mexico City zone on a 12-hour clock without zero padding. For
     * example, 2:05:09 PM returns "2:5:9".
     */
    public String get_hora_actual(){

        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));

        // Calendar.HOUR runs 0–11, so both noon and midnight read as 0.
        int mHour=c.get(Calendar.HOUR);
        int mMinute=c.get(Calendar.MINUTE);
        int mSecond=c.get(Calendar.SECOND);
        int mSemana_Year=c.get(Calendar.WEEK_OF_YEAR);
        int mYear=c.get(Calendar.YEAR);

        String hora=mHour+":"+mMinute+":"+mSecond;

        return hora;
    }

    /**
     * Shows a non-cancellable information dialog with the given text and a single OK button. It
     * reuses the shared promptsView field and always returns false.
     */
    public boolean dialog_advertencia(String msg){
        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        promptsView = li.inflate(R.layout.prom_informacion, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        TextView text=(TextView) promptsView.findViewById(R.id.text_dialog);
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
}
