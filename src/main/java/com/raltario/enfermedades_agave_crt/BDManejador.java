/*
 * Keeps one local SQLite database for field work on plantations: site records, plant-by-plant
 * sampling with quadrant centroids and summaries, trap installations and weekly trap visits,
 * pest-control entries, climate readings, preferences, and state and municipality catalogs. The
 * constructor opens the writable handle, creates the tables if absent, seeds default data and
 * fixes a week key from today's date. Save methods read instance fields and Android widgets filled
 * through setters, so those setters must run before the save. Rows entered on the device are
 * mostly saved with estatus 'N'; send queries pick 'N' rows, and the update_..._enviado and
 * json_update_ methods flip them to 'E'.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Extends SQLiteOpenHelper only to open the file and set connection options; onCreate and
 * onUpgrade do nothing, and crear_tablas_db builds the schema on every construction instead. One
 * instance holds both the database handle and the form state of the screen using it. Two screens
 * sharing one instance therefore share every pending value, such as the plantation id, quadrant
 * number or trap count. Returned Cursors are never closed here, so each caller owns the cursor it
 * receives and must close it.
 */
public class BDManejador extends SQLiteOpenHelper {

    //Variables de base de datos y tabla
    private static final int VERSION = 6;
    /**
     * File name of the database. getDbName returns the same text as a separate literal rather than
     * this constant, so renaming the file has to change both places or code that uses getDbName
     * will point at a different file.
     */
    private static final String DB_NAME = "raltario_nv4";

    /**
     * User table. insertar_configuracion_app empties it before each insert, so after that call it
     * holds exactly one row. Readers do not rely on a single row: get_datos_usuario takes the
     * first row read and set_usuario keeps the last one.
     */
    private static final String TABLA_USUARIO = " CREATE TABLE if not exists dto_usuario (_id INTEGER PRIMARY KEY AUTOINCREMENT, idusuario INTEGER, nombre TEXT, cargo TEXT, dependencia_id INTEGER, dependencia_name TEXT, dependencia_siglas TEXT, email TEXT); ";

    /**
     * One row per plantation, looked up everywhere by the text id_plantacion. Nothing in the
     * schema makes that id unique, so the existence checks test for any matching row. Coordinates
     * are TEXT, yet get_plantaciones_gps subtracts numbers from them and SQLite converts the text
     * on the fly. estatus takes 'N', 'U' or 'E': get_caracterizacion_nueva reads 'N' rows,
     * get_caracterizacion_actualizada reads 'U' rows, and the bulk load and json_update_ methods
     * write 'E'.
     */
    private static final String TABLE_CARACTERIZACION = " CREATE TABLE if not exists caracterizacion (_id integer PRIMARY KEY autoincrement, tipo_sitio TEXT, actividad TEXT,id_plantacion TEXT, fechamuestreo TEXT, nombrepredio TEXT, propietario TEXT, latitud TEXT, longitud TEXT, precision INTEGER, metodogps TEXT, yearplantacion TEXT, codigo_estado INTEGER ,estado TEXT, codigo_municipio INTEGER, municipio TEXT, region TEXT, localidad TEXT, base TEXT, superficie INTEGER, saldoplantacion integer , especie TEXT, estatus TEXT) ";

    /**
     * One row per evaluated plant, written by guardar_muestreo_x_planta. semanayear holds the
     * constructor's week key, not a plain week number. ultima_planta_evaluada takes max(numplanta)
     * per clave_plantacion, week and cuadrante to find where an interrupted sampling stopped.
     */
    private static final String TABLA_PLANTA_X_PLANTA = " CREATE TABLE if not exists  planta_x_planta (_id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, semanayear INTEGER, cuadrante INTEGER, numplanta INTEGER, ma INTEGER, pc INTEGER, mg INTEGER, picudo INTEGER, gallinac INTEGER, barrenador INTEGER, cerambicido INTEGER, piojo INTEGER, escama INTEGER, rinoceronte INTEGER, gusanor INTEGER, chinche INTEGER, roedores INTEGER, anillo_rojo INTEGER, pudricion_blanda INTEGER, mancha_anular INTEGER, mancha_marginal INTEGER, negrilla INTEGER, estatus TEXT); ";

    /**
     * Summary rows per sampling. Each of ma, pc and mg has eleven numbered columns 0 to 10 plus an
     * _x column. Rows arrive only as caller-built ContentValues through
     * guardar_datos_resumen_muestreo, so the keys the caller uses must match these column names
     * exactly.
     */
    private static final String TABLA_MUESTREOS = " CREATE TABLE if not exists muestreos( _id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, id_plantacion TEXT, id_config_muestreo INTEGER, id_tecnico INTEGER, num_muestreo INTEGER, numsemana INTEGER, cuadrantes INTEGER, ma0 INTEGER, ma1 INTEGER, ma2 INTEGER, ma3 INTEGER, ma4 INTEGER, ma5 INTEGER, ma6 INTEGER, ma7 INTEGER, ma8 INTEGER, ma9 INTEGER, ma10 INTEGER, ma_x INTEGER, pc0 INTEGER, pc1 INTEGER, pc2 INTEGER, pc3 INTEGER, pc4 INTEGER, pc5 INTEGER, pc6 INTEGER, pc7 INTEGER, pc8 INTEGER, pc9 INTEGER, pc10 INTEGER, pc_x INTEGER, mg0 INTEGER, mg1 INTEGER, mg2 INTEGER, mg3 INTEGER, mg4 INTEGER, mg5 INTEGER, mg6 INTEGER, mg7 INTEGER, mg8 INTEGER, mg9 INTEGER, mg10 INTEGER, mg_x INTEGER, sanas INTEGER, huecos INTEGER, enfermas INTEGER, muertas INTEGER, tmuestra INTEGER, estatus TEXT); ";

    /**
     * Sampling setups. id_config_muestreo, not _id, is the key other tables store. New values come
     * from get_ultimo_id_configuracion_muestreo as max plus one. The three seeded rows use proceso
     * 'E' and personalized ones 'P'. borrar_configuracion sets estatus 'D' on a setup that
     * centroids still reference instead of deleting it.
     */
    private static final String TABLA_CONFIG_MUESTREOS = " CREATE TABLE if not exists configuracion_muestreos (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_config_muestreo INTEGER, etiqueta TEXT, num_cuadrantes INTEGER, plantas_cuadrante INTEGER, patron_muestreo INTEGER, porcentaje_muestra INTEGER, escalas INTEGER,total_plantas INTEGER, proceso TEXT, estatus TEXT); ";

    /**
     * One row per measured quadrant. The quadrant numbers stored here drive resumption and
     * counting: existe_muestreo_incompleto reads max(cuadrante), and num_cuadrantes_parciales
     * counts max minus min plus one.
     */
    private static final String TABLA_CENTROIDES_MUESTREOS = " CREATE TABLE if not exists centroides_muestreos (_id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, numsemana INTEGER, id_config_muestreo INTEGER ,cuadrante INTEGER, latitud_centroide TEXT, longitud_centroide TEXT, fecha_centroide TEXT, hora_centroide TEXT, estatus TEXT); ";

    /**
     * One row per finished sampling. The muestreo column stores TipoMuestreo, which is 'C' unless
     * set otherwise; datos_muestreo_parcial treats 'P' as a partial sampling and only then counts
     * its quadrants.
     */
    private static final String TABLA_LOG_MUESTREOS = " CREATE TABLE if not exists log_muestreos(_id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, id_plantacion TEXT, numero_muestreo INTEGER ,numsemana INTEGER, hora_inicio_regs TEXT, hora_final_regs TEXT, fecha_registro TEXT, muestreo TEXT, comentario TEXT, tipo_comentario TEXT, estatus TEXT); ";

    /**
     * Installed traps. id_trampa is dash separated, and revisar_si_tiene_trampas_para_actualizar
     * reads its fifth part. estatus is 'N' until sent, 'E' after sending or after a bulk download,
     * and 'D' once actualizar_estatus_trampa retires the trap; the listing queries skip 'D' rows.
     */
    private static final String TABLA_TRAMPAS = " CREATE TABLE if not exists trampas (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, id_trampa TEXT, latitud TEXT, longitud TEXT, altitud TEXT, precision INTEGER, metodogps TEXT, tipo_trampa TEXT ,estatus TEXT); ";

    /**
     * One row per trap visit. numero_picudos -1 marks the row guardar_trampas writes at
     * installation, before any count exists. Real counts are 0 or more, which is why most readers
     * filter numero_picudos > -1 while the installation lookups select = -1.
     */
    private static final String TABLA_TRAMPEO = " CREATE TABLE if not exists trampeo (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, id_trampa TEXT, id_usuario INTEGER, fecha_trampeo TEXT, hora_registro TEXT, semana_year INTEGER, numero_picudos INTEGER, fecha_cebo TEXT, fecha_feromona TEXT, tipo_conteo TEXT, reposicion INTEGER ,estatus TEXT); ";

    private static final String TABLA_INCIDENCIAS_TRAMPAS = " CREATE TABLE if not exists incidencia_trampas (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion INTEGER, perdidas INTEGER, rotas INTEGER, existentes INTEGER, fecha_actualizacion TEXT); ";

    /**
     * History of trap state changes written by guardar_estatus_trampa, one row per change. Its
     * coordinates stay "0" unless the state is 'R' and a sent trap row supplies them.
     */
    private static final String TABLA_ESTATUS_TRAMPAS = " CREATE TABLE if not exists estatus_trampas (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, id_trampa TEXT, estatus_trampa TEXT, comentario TEXT, fecha TEXT, latitud TEXT, longitud TEXT, altitud TEXT ,estatus TEXT); ";

    /**
     * Scale sets offered by get_escalas_spinner. cargar_configuracion_muestreo_default seeds the
     * first row with _id 1 and 7 classes, the same value the seeded setups store in their escalas
     * column.
     */
    private static final String TABLA_ESCALAS = " CREATE TABLE if not exists escalas (_id INTEGER PRIMARY KEY AUTOINCREMENT, etiqueta TEXT, numero_escalas INTEGER, nota TEXT, estatus TEXT);  ";

    /**
     * Climate readings, with no primary key and no unique constraint, so loading the same data
     * twice stores it twice; borrar_datos_climaticos empties the table. fecha and hora are TEXT
     * and are compared as text by the horas favorables queries.
     */
    private static final String TABLA_DATOS_CLIMA = " CREATE TABLE if not exists datos_climaticos (id_clima INTEGER, id_plantacion TEXT, fecha TEXT, hora TEXT, temp REAL, hr REAL, pr REAL);";

    /**
     * Pest-control entries; existe_registro_control_foco tests for one per plantation and week.
     * The camelCase column names must match the keys of the ContentValues passed to
     * guardar_registro_control_focos.
     */
    private static final String TABLA_CONTROL_FOCOS = " CREATE TABLE if not exists control_focos (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, superficie REAL, plagaControlada TEXT, tipoControl TEXT, productoUtilizado TEXT, nombreProducto TEXT, dosis REAL, unidadMedida TEXT, recomendacion TEXT, fecha TEXT, hora TEXT, semanaAnio INTEGER ,estatus TEXT); ";

    /**
     * Key and value pairs stored as text. Keys are not unique: set_preferencias always inserts, so
     * exist_preferencia has to be checked first and update_preferencias used when the key is
     * already present.
     */
    private static final String TABLA_PREFERENCIAS_APP = " CREATE TABLE if not exists  preferencias (_id INTEGER PRIMARY KEY AUTOINCREMENT, preferencia TEXT, valor TEXT); ";

    /**
     * State catalog: ide is the numeric state code and estados its name. It has no key, and
     * cargar_entidades_federativas fills it only while it is empty.
     */
    private static final String TABLA_ESTADOS = "CREATE TABLE if not exists estados (ide INTEGER, estados TEXT)";

    /**
     * Municipality catalog identified by the pair (ide, idm). ide refers to estados.ide, and idm
     * restarts at 1 for each state, so idm alone is not unique across states.
     */
    private static final String TABLA_MUNICIPIOS = "CREATE TABLE if not exists municipios (ide INTEGER, idm INTEGER, municipios TEXT)";


    /**
     * Column names and aliases of the plantation cursors. COORDENADAS names the latitud || ',' ||
     * longitud alias the search queries build, so '20.5' and '-103.2' come back as '20.5,-103.2'.
     * IDREGISTRO is the _id column that Android's CursorAdapter requires.
     */
    public static final String NOMBREPREDIO = "nombrepredio";
    public static final String LATITUD = "latitud";
    public static final String IDPLANTACION = "id_plantacion";
    public static final String MUNICIPIO = "municipio";
    public static final String LONGITUD = "longitud";
    public static final String COORDENADAS = "coordenadas";
    public static final String REGION = "region";
    public static final String IDREGISTRO = "_id";

    /**
     * Precision text copied into caracterizacion.precision and trampas.precision by the save
     * methods; it stays an empty string until setPrecision is called.
     */
    private String precision = "";

    //Variables generales
    private SQLiteStatement stmt;
    /**
     * Form widgets are read only when guardar_caracterizacion, update_caracterizacion or
     * guardar_trampas runs, so their text at that moment is what gets stored. A widget never
     * passed through its setter is null, and those methods throw when they reach it.
     */
    private TextView IDPlantacion;
    private EditText NombrePredio;
    private EditText Propietario;
    private Spinner Region ;
    private EditText Localidad;
    private EditText FechaMuestreo;
    private EditText Superficie;
    private EditText Latitud;
    private EditText Longitud;
    private EditText SaldoPlantacion;
    /**
     * Estado, Municipio and Base are plain names stored next to codigoEstado and codigoMunicipio;
     * nothing here checks that a name matches its code.
     */
    private String Estado;
    private String Municipio;
    private String Base;
    private Spinner YearPlantacion ;

    /**
     * Site type and activity code of the plantation form. The activity codes drive many filters
     * below: 'P', 'PMG' and 'HM' select trap sites, and get_plantaciones_gps skips 'P' and 'PMG'.
     */
    private String tipoSitio;
    private String actividad;
    //Cuadrante
    private String latitudCuadrante;
    /**
     * Quadrant values read by guardar_centroide and guardar_muestreo_x_planta. A value stays set
     * after a save until the next setter call, so consecutive saves reuse it.
     */
    private String longitudCuadrante;
    private String horaCentroide;
    /**
     * Plantation id written by guardar_log_muestreo, separate from idPlantacionTrampeo, which the
     * trap methods use.
     */
    private String ID_PLANTACION;
    private int numeroCuadrante;
    private int numeroPlanta;
    /**
     * Sampling key shared by guardar_muestreo_x_planta, guardar_centroide and
     * guardar_log_muestreo. Those three tables tie their rows together through it, and the rename
     * and json_update_ methods change it in all of them.
     */
    private String clave_plantacion;
    /**
     * GPS method code stored with plantations and traps; it stays 'A' unless setMetodogps changes
     * it.
     */
    private String metodogps = "A";
    //Variables para contar plagas en planta por planta
    private int ma;
    private int pc;
    private int mg;
    /**
     * These p-prefixed counts, together with ma, pc and mg, are written by
     * guardar_muestreo_x_planta. That method does not reset them, so a value the screen leaves
     * unset keeps the previous plant's value; the counts start at 0 only on a new instance.
     */
    private int pPicudo=0;
    private int pGallinac=0;
    private int pBarrenador=0;
    private int pCerambicido=0;
    private int pPiojo=0;
    private int pEscama=0;
    private int pRinoceronte=0;
    private int pGusanoR=0;
    private int pChinche=0;
    private int pRoedores=0;
    private int pAnilloRojo=0;
    private int pPudricionBlanda=0;
    private int pManchaAnular=0;
    private int pManchaMarginal=0;
    private int pNegrilla=0;
    /**
     * Numeric state and municipality codes. get_siguiente_id_plantacion counts plantations by the
     * same pair together with the activity.
     */
    private int codigoEstado;
    private int codigoMunicipio;

    /**
     * Technician data copied from dto_usuario by set_usuario. idUsuario is also stored in every
     * trampeo row written by guardar_trampeo.
     */
    private int idUsuario=0;
    private String nombreUsuario="";
    private String cargoUsuario="";

    /**
     * Stored in log_muestreos.muestreo. It is 'C' unless setTipoMuestreo changes it, and
     * datos_muestreo_parcial looks for 'P'.
     */
    private String TipoMuestreo = "C";
    /**
     * Week key built once in the constructor. It stamps planta_x_planta, centroid and log rows and
     * labels personalized setups. An instance kept alive across a week boundary keeps the old week
     * unless setNumeroSemanaYear is called.
     */
    private int numeroSemanaYear = 0;

    //Variables para el control de trampas
    private EditText idTrampa;
    /**
     * Plantation and trap ids written into trampeo. guardar_trampas fills both from the widgets
     * before calling guardar_trampeo; for a later visit they must be set through their setters
     * instead.
     */
    private String idPlantacionTrampeo;
    private String idTrampaTrampeo;
    private String tipoTrampaInstalada="";
    private EditText estatusTrampa;
    private String latitudTrampa;
    private String longitudTrampa;
    private String altitudTrampa;
    private String fechaTrampeo;
    private String horaTrampeo;
    private String fechaCambioFeromona;
    private String fechaCambioCebo;
    /**
     * estatus for the next trampeo insert; guardar_trampeo sets it back to 'N' after each insert.
     */
    private String EstadoTrampero = "N";
    /**
     * tipo_conteo of new trampeo rows, 'M' until setTipoConteo changes it.
     */
    private String tipoConteo = "M";
    /**
     * guardar_caracterizacion and update_caracterizacion call getSelectedItem on this spinner, so
     * setEspecie must run before either or the call throws NullPointerException.
     */
    private Spinner especie = null;
    /**
     * reposicion value stored with each trampeo row; it is not reset after a save.
     */
    private int reposicionTrampa =0;
    /**
     * Week stored in trampeo.semana_year. It is independent of numeroSemanaYear and is set only
     * through setSemanaYearTrampa.
     */
    private int semanaYearTrampa;
    /**
     * guardar_trampas sets this to -1 before writing the installation row and does not restore it,
     * so a later guardar_trampeo without setNumeroPicudos also writes -1.
     */
    private int numeroPicudos; // Numero de picudos capturados por trampa.

    //Variables de configuracion de muestreo
    private int idConfiguracionCentroide; // Valor del id de la configuracion del muestreo.
    private String id_config_muestreo = "";
    /**
     * Fields of a standard setup, read by guardar_configuracion_estandar. totalPlantas is stored
     * as given, not computed from numCuadrantes times plantasCuadrante.
     */
    private String etiqueta="";
    private int numCuadrantes=0;
    private int plantasCuadrante=0;
    private int patronMuestreo=0;
    private int porcentajeMuestra=0;
    private int numEscalas=0;
    private int totalPlantas=0;
    private String proceso="";
    /**
     * Estatus for setups saved by guardar_configuracion_estandar, 'N' unless
     * setEstatusConfiguracion changes it.
     */
    private String estatusConfiguracion="N";

    //Variables para guardar trampas
    public String trampasParaActualizar = "";

    //Variables para el log de los muestreos
    private String horaInicioMuestreo= "";
    /**
     * Times, date and comment of the current sampling, copied into log_muestreos by
     * guardar_log_muestreo; fechaRegistroCentroides goes into centroid rows instead.
     */
    private String horaFinMuestreo = "";
    private String fechaRegistroMuestreo = "";
    private String fechaRegistroCentroides = "";
    private String comentarioMuestreo = "";
    private String tipoComentarioMuestreo = "";


    /**
     * Sampling number written to log_muestreos.numero_muestreo by guardar_log_muestreo.
     */
    private int NUMERO_MUESTREO;
    public String SqlInsert="";

    //Contexto, barra de progreso y base de datos local SQLite
    public ProgressDialog pdLoading;
    public Context mContext;
    /**
     * The one handle every method uses. guardar_caracterizacion and update_caracterizacion close
     * it as their last step, so further calls on the same instance need setDb with an open handle,
     * or a new instance.
     */
    private SQLiteDatabase db;

    //Constructor
    public BDManejador(Context context) {
        // The helper only names the file and version; with onCreate and onUpgrade empty, the
        // schema comes from crear_tablas_db below.
        super(context, DB_NAME, null, VERSION);
        // Opening here runs onConfigure, which turns off write-ahead logging before any statement.
        // The handle is then kept for the life of the instance.
        db = this.getWritableDatabase();
        mContext = context;
        // Runs on the constructing thread, so every new instance executes all CREATE TABLE IF NOT
        // EXISTS statements and the default setup check before it can be used.
        crear_tablas_db();
        // The calendar uses the America/Mexico_City zone, so the week follows that zone's date
        // rather than the device zone; around midnight the two can fall in different weeks.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // A GregorianCalendar built from a zone alone takes the default locale's first day of week
        // and minimal days, so the same date can give different week numbers on devices with other
        // locale settings.
        int mSemana_Year = c. get(Calendar.WEEK_OF_YEAR);
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        // The week and year are joined as text, not added. Week 7 of 2019 gives "7" + "2019" =
        // 72019, and week 12 gives 122019. The week has no zero padding, so the value is 5 or 6
        // digits long. The year is the week's year, so a late-December day that counts as week 1
        // yields 1 followed by the next year.
        this.numeroSemanaYear = Integer. parseInt(""+mSemana_Year+mYear);
    }



    /**
     * Applies the same setting as onConfigure to the current handle. Android refuses this change
     * while a transaction is open, so it must not be called between a begin_ and a save_ statement
     * method.
     */
    public void disableLoggingDB(){
        db.disableWriteAheadLogging();
    }


    /**
     * Creates every table this class uses if missing, then seeds data. Each statement does nothing
     * when its table exists, so running it on every construction keeps existing rows, and the
     * order of creation carries no dependency because no foreign keys are declared.
     */
    public void crear_tablas_db (){

        //usuario
        db.execSQL(TABLA_USUARIO);
        //caracterizacion
        db.execSQL( TABLE_CARACTERIZACION );
        //planta_x_planta
        db.execSQL( TABLA_PLANTA_X_PLANTA );
        //configuracion_muestreos
        db.execSQL( TABLA_CONFIG_MUESTREOS );
        //muestreos
        db.execSQL( TABLA_MUESTREOS );
        //centroides
        db.execSQL( TABLA_CENTROIDES_MUESTREOS );
        //log_muestreos
        db.execSQL( TABLA_LOG_MUESTREOS );
        //trampas
        db.execSQL( TABLA_TRAMPAS );
        //trampeo
        db.execSQL( TABLA_TRAMPEO );
        //Incidencias trampas
        db.execSQL( TABLA_INCIDENCIAS_TRAMPAS );
        //Estatus trampas
        db.execSQL( TABLA_ESTATUS_TRAMPAS );
        //Tabla de escalas
        db.execSQL( TABLA_ESCALAS );
        //Datos climaticos
        db.execSQL(TABLA_DATOS_CLIMA);
        //control de focos
        db.execSQL(TABLA_CONTROL_FOCOS);
        //Tabla de preferencias
        db.execSQL(TABLA_PREFERENCIAS_APP);
        db.execSQL(TABLA_ESTADOS);
        db.execSQL(TABLA_MUNICIPIOS);


        if (db != null)
        {
            // Carga de entidades federativas en segundo plano
            new Thread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Entidades :  Iniciar carga...");
                    // Runs on a new thread that shares the same handle while the constructor
                    // returns, so right after a first install get_estados or get_municipios can
                    // see a partly filled table. A thread starts on every construction, but the
                    // emptiness checks stop later runs from inserting again.
                    cargar_entidades_federativas(db);
                    System.out.println("Entidades :  Entidades federativas cargadas...");
                }
            }).start();

            //Cargando la configuracion por default para cuando el  usuario ocupe el muestreo
            cargar_configuracion_muestreo_default();
        }
    }

    //Cargando la configuracion por default para cuando el  usuario ocupe el muestreo
    public void cargar_configuracion_muestreo_default(){
        // Seeding depends only on configuracion_muestreos being empty; if it has any row, neither
        // the setups nor the first scale are inserted, even when escalas is empty.
        Cursor cursorConfigMuestreo = db.rawQuery(" select configuracion_muestreos._id from  configuracion_muestreos limit 1 ", null);
        if (!cursorConfigMuestreo.moveToFirst()) {
            //Escala inicial
            String escala =" INSERT INTO escalas (_id,etiqueta,numero_escalas,nota,estatus) VALUES (1,'Escalas Campa\u00f1a 2019',7,'','N');";
            // The scale row uses a fixed _id of 1, so get_escalas_spinner, which orders by _id,
            // lists it first; its 7 classes equal the escalas value of the three setups below.
            db.execSQL(escala);

            // Seeded setups take fixed ids 1 to 3. In each, num_cuadrantes times plantas_cuadrante
            // equals total_plantas: 20 × 10 = 200 here and 10 × 20 = 200 in the next two. proceso
            // 'E' keeps them listed by elementos_configuracion_estandar whatever their estatus.
            String configEstandar = " INSERT INTO configuracion_muestreos (_id,id_config_muestreo,etiqueta,num_cuadrantes,plantas_cuadrante,patron_muestreo,porcentaje_muestra,escalas,total_plantas,proceso,estatus) VALUES (1,1,'Monitoreo Campa\u00f1a 2019',20,10,4,0,7,200,'E','E'); ";
            db.execSQL(configEstandar); //Monitoreo regular.
            String configParcela = " INSERT INTO configuracion_muestreos (_id,id_config_muestreo,etiqueta,num_cuadrantes,plantas_cuadrante,patron_muestreo,porcentaje_muestra,escalas,total_plantas,proceso,estatus) VALUES (2,2,'Muestreo (<3 Ha)',10,20,1,0,7,200,'E','E'); ";
            db.execSQL(configParcela); //Dimension de plantacion menor a 3 Ha.
            String configMayor3Ha = " INSERT INTO configuracion_muestreos (_id,id_config_muestreo,etiqueta,num_cuadrantes,plantas_cuadrante,patron_muestreo,porcentaje_muestra,escalas,total_plantas,proceso,estatus) VALUES (3,3,'Muestreo (>3 Ha)',10,20,10,0,7,200,'E','E'); ";
            db.execSQL(configMayor3Ha); //Dimension de plantacion mayor a 3 Ha.
        }
    }



    // Seeds the lookup tables for preferences, states and municipalities when they are still empty.
    public void cargar_entidades_federativas(SQLiteDatabase sqLiteDatabase){

        // The two preference rows are added only when no 'precision' key exists; a missing
        // 'precisionExacta' alone does not trigger them.
        Cursor preferencias = sqLiteDatabase.rawQuery(" select preferencias._id from preferencias where " +
                "preferencias.preferencia = 'precision' limit 1 ", null);
        if(preferencias.moveToFirst())
            System.out.println("Entidades : Preferencias cargadas");
        else{
            System.out.println("Entidades :  Cargando preferencias");
            // Values are positional: null lets _id autoincrement, then preferencia and valor.
            // valor has TEXT affinity, so the numbers are stored as text and get_preferencias
            // returns "15" and "0".
            sqLiteDatabase.execSQL("INSERT INTO preferencias VALUES(null,'precision',15);");
            sqLiteDatabase.execSQL("INSERT INTO preferencias VALUES(null,'precisionExacta',0);");
        }

        // Each catalog is checked on its own, so a table that already holds any row is left
        // untouched while an empty one is filled.
        Cursor est = sqLiteDatabase.rawQuery(" select estados.ide from estados limit 1 ", null);
        if(est.moveToFirst())
            System.out.println("Entidades :  estados si tiene datos");
        else{
            System.out.println("Entidades :  Cargando Estados...");
            // Rows are (ide, estados); the municipality inserts below reuse these six codes as
            // their first value.
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(11,'Guanajuato');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(14,'Jalisco');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(16,'Michoacán');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(18,'Nayarit');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(28,'Tamaulipas');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(31,'Yucatán');");
        }

        //tabla municipios
        Cursor mun = sqLiteDatabase.rawQuery(" select municipios.idm from municipios limit 1 ", null);
        // Checked on idm alone. The inserts that follow run one statement at a time with no
        // enclosing transaction, each committed as it runs.
        if(mun.moveToFirst())
            System.out.println("Entidades :  municipios si tiene datos");
        else{
            System.out.println("Entidades :  Cargando Municipios...");
            // Values are (ide, idm, name); idm counts from 1 within each state, so the first row
            // of every state block has idm 1.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,1,'Abasolo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,2,'Acámbaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,3,'San Miguel de Allende');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,4,'Apaseo el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,5,'Apaseo el Grande');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,6,'Atarjea');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,7,'Celaya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,8,'Manuel Doblado');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,9,'Comonfort');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,10,'Coroneo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,11,'Cortazar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,12,'Cuerámaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,13,'Doctor Mora');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,14,'Dolores Hidalgo Cuna de la Independencia Nacional');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,15,'Guanajuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,16,'Huanímaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,17,'Irapuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,18,'Jaral del Progreso');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,19,'Jerécuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,20,'León');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,21,'Moroleón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,22,'Ocampo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,23,'Pénjamo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,24,'Pueblo Nuevo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,25,'Purísima del Rincón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,26,'Romita');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,27,'Salamanca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,28,'Salvatierra');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,29,'San Diego de la Unión');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,30,'San Felipe');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,31,'San Francisco del Rincón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,32,'San José Iturbide');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,33,'San Luis de la Paz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,34,'Santa Catarina');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,35,'Santa Cruz de Juventino Rosas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,36,'Santiago Maravatío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,37,'Silao de la Victoria');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,38,'Tarandacuao');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,39,'Tarimoro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,40,'Tierra Blanca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,41,'Uriangato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,42,'Valle de Santiago');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,43,'Victoria');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,44,'Villagrán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,45,'Xichú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,46,'Yuriria');");
            //14
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,1,'Acatic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,2,'Acatlán de Juárez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,3,'Ahualulco de Mercado');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,4,'Amacueca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,5,'Amatitán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,6,'Ameca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,7,'San Juanito de Escobedo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,8,'Arandas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,9,'El Arenal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,10,'Atemajac de Brizuela');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,11,'Atengo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,12,'Atenguillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,13,'Atotonilco el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,14,'Atoyac');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,15,'Autlán de Navarro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,16,'Ayotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,17,'Ayutla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,18,'La Barca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,19,'Bolaños');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,20,'Cabo Corrientes');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,21,'Casimiro Castillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,22,'Cihuatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,23,'Zapotlán el Grande');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,24,'Cocula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,25,'Colotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,26,'Concepción de Buenos Aires');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,27,'Cuautitlán de García Barragán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,28,'Cuautla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,29,'Cuquío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,30,'Chapala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,31,'Chimaltitán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,32,'Chiquilistlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,33,'Degollado');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,34,'Ejutla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,35,'Encarnación de Díaz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,36,'Etzatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,37,'El Grullo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,38,'Guachinango');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,39,'Guadalajara');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,40,'Hostotipaquillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,41,'Huejúcar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,42,'Huejuquilla el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,43,'La Huerta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,44,'Ixtlahuacán de los Membrillos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,45,'Ixtlahuacán del Río');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,46,'Jalostotitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,47,'Jamay');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,48,'Jesús María');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,49,'Jilotlán de los Dolores');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,50,'Jocotepec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,51,'Juanacatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,52,'Juchitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,53,'Lagos de Moreno');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,54,'El Limón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,55,'Magdalena');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,56,'Santa María del Oro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,57,'La Manzanilla de la Paz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,58,'Mascota');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,59,'Mazamitla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,60,'Mexticacán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,61,'Mezquitic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,62,'Mixtlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,63,'Ocotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,64,'Ojuelos de Jalisco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,65,'Pihuamo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,66,'Poncitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,67,'Puerto Vallarta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,68,'Villa Purificación');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,69,'Quitupan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,70,'El Salto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,71,'San Cristóbal de la Barranca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,72,'San Diego de Alejandría');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,73,'San Juan de los Lagos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,74,'San Julián');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,75,'San Marcos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,76,'San Martín de Bolaños');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,77,'San Martín Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,78,'San Miguel el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,79,'Gómez Farías');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,80,'San Sebastián del Oeste');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,81,'Santa María de los Ángeles');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,82,'Sayula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,83,'Tala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,84,'Talpa de Allende');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,85,'Tamazula de Gordiano');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,86,'Tapalpa');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,87,'Tecalitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,88,'Tecolotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,89,'Techaluta de Montenegro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,90,'Tenamaxtlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,91,'Teocaltiche');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,92,'Teocuitatlán de Corona');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,93,'Tepatitlán de Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,94,'Tequila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,95,'Teuchitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,96,'Tizapán el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,97,'Tlajomulco de Zúñiga');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,98,'San Pedro Tlaquepaque');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,99,'Tolimán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,100,'Tomatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,101,'Tonalá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,102,'Tonaya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,103,'Tonila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,104,'Totatiche');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,105,'Tototlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,106,'Tuxcacuesco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,107,'Tuxcueca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,108,'Tuxpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,109,'Unión de San Antonio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,110,'Unión de Tula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,111,'Valle de Guadalupe');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,112,'Valle de Juárez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,113,'San Gabriel');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,114,'Villa Corona');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,115,'Villa Guerrero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,116,'Villa Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,117,'Cañadas de Obregón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,118,'Yahualica de González Gallo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,119,'Zacoalco de Torres');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,120,'Zapopan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,121,'Zapotiltic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,122,'Zapotitlán de Vadillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,123,'Zapotlán del Rey');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,124,'Zapotlanejo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,125,'San Ignacio Cerro Gordo');");
            //16
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,1,'Acuitzio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,2,'Aguililla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,3,'Álvaro Obregón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,4,'Angamacutiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,5,'Angangueo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,6,'Apatzingán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,7,'Aporo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,8,'Aquila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,9,'Ario');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,10,'Arteaga');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,11,'Briseñas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,12,'Buenavista');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,13,'Carácuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,14,'Coahuayana');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,15,'Coalcomán de Vázquez Pallares');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,16,'Coeneo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,17,'Contepec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,18,'Copándaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,19,'Cotija');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,20,'Cuitzeo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,21,'Charapan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,22,'Charo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,23,'Chavinda');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,24,'Cherán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,25,'Chilchota');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,26,'Chinicuila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,27,'Chucándiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,28,'Churintzio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,29,'Churumuco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,30,'Ecuandureo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,31,'Epitacio Huerta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,32,'Erongarícuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,33,'Gabriel Zamora');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,34,'Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,35,'La Huacana');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,36,'Huandacareo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,37,'Huaniqueo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,38,'Huetamo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,39,'Huiramba');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,40,'Indaparapeo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,41,'Irimbo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,42,'Ixtlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,43,'Jacona');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,44,'Jiménez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,45,'Jiquilpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,46,'Juárez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,47,'Jungapeo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,48,'Lagunillas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,49,'Madero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,50,'Maravatío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,51,'Marcos Castellanos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,52,'Lázaro Cárdenas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,53,'Morelia');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,54,'Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,55,'Múgica');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,56,'Nahuatzen');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,57,'Nocupétaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,58,'Nuevo Parangaricutiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,59,'Nuevo Urecho');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,60,'Numarán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,61,'Ocampo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,62,'Pajacuarán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,63,'Panindícuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,64,'Parácuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,65,'Paracho');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,66,'Pátzcuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,67,'Penjamillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,68,'Peribán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,69,'La Piedad');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,70,'Purépero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,71,'Puruándiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,72,'Queréndaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,73,'Quiroga');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,74,'Cojumatlán de Régules');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,75,'Los Reyes');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,76,'Sahuayo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,77,'San Lucas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,78,'Santa Ana Maya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,79,'Salvador Escalante');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,80,'Senguio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,81,'Susupuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,82,'Tacámbaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,83,'Tancítaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,84,'Tangamandapio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,85,'Tangancícuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,86,'Tanhuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,87,'Taretan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,88,'Tarímbaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,89,'Tepalcatepec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,90,'Tingambato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,91,'Tingüindín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,92,'Tiquicheo de Nicolás Romero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,93,'Tlalpujahua');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,94,'Tlazazalca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,95,'Tocumbo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,96,'Tumbiscatío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,97,'Turicato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,98,'Tuxpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,99,'Tuzantla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,100,'Tzintzuntzan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,101,'Tzitzio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,102,'Uruapan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,103,'Venustiano Carranza');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,104,'Villamar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,105,'Vista Hermosa');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,106,'Yurécuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,107,'Zacapu');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,108,'Zamora');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,109,'Zináparo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,110,'Zinapécuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,111,'Ziracuaretiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,112,'Zitácuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,113,'José Sixto Verduzco');");
            //18
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,1,'Acaponeta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,2,'Ahuacatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,3,'Amatlán de Cañas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,4,'Compostela');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,5,'Huajicori');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,6,'Ixtlán del Río');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,7,'Jala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,8,'Xalisco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,9,'Del Nayar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,10,'Rosamorada');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,11,'Ruíz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,12,'San Blas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,13,'San Pedro Lagunillas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,14,'Santa María del Oro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,15,'Santiago Ixcuintla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,16,'Tecuala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,17,'Tepic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,18,'Tuxpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,19,'La Yesca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,20,'Bahía de Banderas');");
            //28
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,1,'Abasolo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,2,'Aldama');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,3,'Altamira');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,4,'Antiguo Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,5,'Burgos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,6,'Bustamante');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,7,'Camargo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,8,'Casas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,9,'Ciudad Madero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,10,'Cruillas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,11,'Gómez Farías');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,12,'González');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,13,'Güémez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,14,'Guerrero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,15,'Gustavo Díaz Ordaz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,16,'Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,17,'Jaumave');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,18,'Jiménez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,19,'Llera');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,20,'Mainero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,21,'El Mante');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,22,'Matamoros');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,23,'Méndez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,24,'Mier');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,25,'Miguel Alemán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,26,'Miquihuana');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,27,'Nuevo Laredo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,28,'Nuevo Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,29,'Ocampo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,30,'Padilla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,31,'Palmillas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,32,'Reynosa');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,33,'Río Bravo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,34,'San Carlos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,35,'San Fernando');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,36,'San Nicolás');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,37,'Soto la Marina');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,38,'Tampico');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,39,'Tula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,40,'Valle Hermoso');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,41,'Victoria');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,42,'Villagrán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,43,'Xicoténcatl');");
            //31
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,1,'Abalá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,2,'Acanceh');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,3,'Akil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,4,'Baca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,5,'Bokobá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,6,'Buctzotz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,7,'Cacalchén');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,8,'Calotmul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,9,'Cansahcab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,10,'Cantamayec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,11,'Celestún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,12,'Cenotillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,13,'Conkal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,14,'Cuncunul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,15,'Cuzamá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,16,'Chacsinkín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,17,'Chankom');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,18,'Chapab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,19,'Chemax');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,20,'Chicxulub Pueblo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,21,'Chichimilá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,22,'Chikindzonot');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,23,'Chocholá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,24,'Chumayel');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,25,'Dzán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,26,'Dzemul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,27,'Dzidzantún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,28,'Dzilam de Bravo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,29,'Dzilam González');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,30,'Dzitás');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,31,'Dzoncauich');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,32,'Espita');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,33,'Halachó');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,34,'Hocabá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,35,'Hoctún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,36,'Homún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,37,'Huhí');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,38,'Hunucmá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,39,'Ixil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,40,'Izamal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,41,'Kanasín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,42,'Kantunil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,43,'Kaua');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,44,'Kinchil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,45,'Kopomá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,46,'Mama');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,47,'Maní');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,48,'Maxcanú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,49,'Mayapán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,50,'Mérida');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,51,'Mocochá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,52,'Motul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,53,'Muna');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,54,'Muxupip');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,55,'Opichén');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,56,'Oxkutzcab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,57,'Panabá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,58,'Peto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,59,'Progreso');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,60,'Quintana Roo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,61,'Río Lagartos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,62,'Sacalum');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,63,'Samahil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,64,'Sanahcat');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,65,'San Felipe');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,66,'Santa Elena');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,67,'Seyé');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,68,'Sinanché');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,69,'Sotuta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,70,'Sucilá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,71,'Sudzal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,72,'Suma');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,73,'Tahdziú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,74,'Tahmek');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,75,'Teabo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,76,'Tecoh');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,77,'Tekal de Venegas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,78,'Tekantó');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,79,'Tekax');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,80,'Tekit');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,81,'Tekom');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,82,'Telchac Pueblo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,83,'Telchac Puerto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,84,'Temax');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,85,'Temozón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,86,'Tepakán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,87,'Tetiz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,88,'Teya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,89,'Ticul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,90,'Timucuy');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,91,'Tinum');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,92,'Tixcacalcupul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,93,'Tixkokob');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,94,'Tixmehuac');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,95,'Tixpéhual');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,96,'Tizimín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,97,'Tunkás');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,98,'Tzucacab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,99,'Uayma');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,100,'Ucú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,101,'Umán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,102,'Valladolid');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,103,'Xocchel');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,104,'Yaxcabá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,105,'Yaxkukul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,106,'Yobaín');");
        }

    }

    /**
     * Drops the data tables. Passing "LimpiarApp" keeps dto_usuario, and any other value drops it
     * too; a null accion throws on equals. Nothing is recreated here; crear_tablas_db, or a new
     * instance, brings the tables back empty and seeds the defaults again.
     */
    public void drop_table(String accion) {
        if(!accion.equals("LimpiarApp")) {
            db.execSQL("DROP TABLE IF EXISTS dto_usuario");
        }
        db.execSQL("DROP TABLE IF EXISTS caracterizacion");

        db.execSQL("DROP TABLE IF EXISTS trampas");
        db.execSQL("DROP TABLE IF EXISTS trampeo");
        db.execSQL("DROP TABLE IF EXISTS incidencia_trampas");
        db.execSQL("DROP TABLE IF EXISTS configuracion_muestreos");
        db.execSQL("DROP TABLE IF EXISTS planta_x_planta");
        db.execSQL("DROP TABLE IF EXISTS muestreos");
        db.execSQL("DROP TABLE IF EXISTS centroides_muestreos");

        db.execSQL("DROP TABLE IF EXISTS log_muestreos");
        db.execSQL("DROP TABLE IF EXISTS estatus_trampas");
        db.execSQL("DROP TABLE IF EXISTS escalas");

        db.execSQL("DROP TABLE IF EXISTS datos_climaticos");
        db.execSQL("DROP TABLE IF EXISTS estados");
        db.execSQL("DROP TABLE IF EXISTS municipios");

        db.execSQL("DROP TABLE IF EXISTS control_focos");
        db.execSQL("DROP TABLE IF EXISTS preferencia");
    }

    /**
     * Returns the first user's idusuario as text, or an empty string when dto_usuario has no row.
     */
    public String get_datos_usuario() {
        String idUser = "";
        String sql = " select dto_usuario.idusuario from dto_usuario ";
        Cursor resultado = db.rawQuery(sql, null);
        if (resultado.moveToFirst()) {
            idUser = resultado.getString(0);
        }
        return idUser;
    }

    /**
     * 1=1 lets the optional id condition start with 'and'. An empty IdPlantacion lists every
     * plantation with null selection arguments; otherwise the id is bound as a parameter, not
     * concatenated into the SQL.
     */
    public Cursor buscar_predios(String IdPlantacion, String YearPlantacion, String Muicipio) {
        String Condiciones = "";
        String[] argumentos = null;

        if (!IdPlantacion.equals("")) {
            Condiciones = "and caracterizacion.id_plantacion = ? ";
            argumentos = new String[]{IdPlantacion};
        }

        Cursor cursor = db.rawQuery("SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad, estatus  from caracterizacion where 1=1 "+Condiciones+ "   ", argumentos);
        return cursor;
    }

    /**
     * Matches the text anywhere in id, name or owner. SQLite LIKE ignores ASCII case, and % or _
     * typed in the search act as wildcards, so 'a_b' also matches 'axb'. An empty query drops the
     * WHERE clause and lists every row.
     */
    public Cursor buscar_predios_consulta(String consulta) {
        String Condiciones = "";
        String[] argumentos = null;
        if (!consulta.equals("")) {
            Condiciones = "where caracterizacion.id_plantacion like '%' || ? || '%' or caracterizacion.nombrepredio like '%' || ? || '%' or caracterizacion.propietario like '%' || ? || '%' ";
            argumentos = new String[]{consulta, consulta, consulta};
        }

        Cursor cursor = db.rawQuery("  SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad, estatus  from caracterizacion " + Condiciones + "   ", argumentos);
        return cursor;
    }

    /**
     * Trap-eligible sites: activity P, PMG or HM and a tipo_sitio other than 'Muestreo'. A NULL
     * tipo_sitio makes the != test NULL, so such rows are left out.
     */
    public Cursor buscar_predios_de_trampas(){
        Cursor cursor = db.rawQuery("SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad  from caracterizacion where (actividad = 'P' or actividad = 'PMG'  or actividad = 'HM') and tipo_sitio != 'Muestreo' ", null);
        return cursor;
    }

    /**
     * Like buscar_predios but skipping activity 'P'; a NULL actividad fails the <> test and is
     * skipped as well.
     */
    public Cursor buscar_predios_para_monitore(String IdPlantacion, String YearPlantacion, String Muicipio) {
        String Condiciones = "";
        String[] argumentos = null;

        if (!IdPlantacion.equals("")) {
            Condiciones = "and caracterizacion.id_plantacion = ? ";
            argumentos = new String[]{IdPlantacion};
        }

        Cursor cursor = db.rawQuery("SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad   from caracterizacion where 1=1 "+Condiciones+ " and  actividad <> 'P'  ", argumentos);
        return cursor;
    }

    /**
     * Keyword search for sites with activity PMG, HM, MG, F or MMP. Returns null when nothing
     * matches, closing the empty cursor first. Otherwise the cursor comes back already on its
     * first row, so a caller must read that row before calling moveToNext.
     */
    public Cursor getPrediosListEvaluacionByKeyword(String cadenaBusqueda) {

        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad    from caracterizacion where (caracterizacion.id_plantacion like '%' || ? || '%' "+ " or nombrepredio like '%' || ? || '%'" + " or propietario like '%' || ? || '%'" + " or municipio like '%' || ? || '%') and (actividad ='PMG' or actividad ='HM' or actividad ='MG' or actividad ='F' or actividad ='MMP'" + ")  ", new String[]{cadenaBusqueda, cadenaBusqueda, cadenaBusqueda, cadenaBusqueda});
        System.out.println("Resp:  SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad    from caracterizacion where tipo_sitio != 'Muestreo' and (caracterizacion.id_plantacion like '%" + cadenaBusqueda + "%' " + " or nombrepredio like '%" + cadenaBusqueda + "%'" + " or propietario like '%" + cadenaBusqueda + "%'" + " or municipio like '%" + cadenaBusqueda + "%') and (actividad ='PMG' or actividad ='HM' or actividad ='MG' or actividad ='F')" + " ");

        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        System.out.println("Resp: ");
        return cursor;
    }

    /**
     * Same keyword search, with activity 'P' allowed as well; the same null result and first-row
     * positioning apply.
     */
    public Cursor getPrediosListByKeyword(String cadenaBusqueda) {

        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad    from caracterizacion where (caracterizacion.id_plantacion like '%' || ? || '%' " + " or nombrepredio like '%' || ? || '%'" + " or propietario like '%' || ? || '%'" + " or municipio like '%' || ? || '%') and (actividad = 'P' or actividad ='PMG' or actividad ='HM' or actividad ='MG' or actividad ='F' or actividad ='MMP'" + ")  ", new String[]{cadenaBusqueda, cadenaBusqueda, cadenaBusqueda, cadenaBusqueda});
        System.out.println("Resp:  SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad    from caracterizacion where tipo_sitio != 'Muestreo' and (caracterizacion.id_plantacion like '%" + cadenaBusqueda + "%' " + " or nombrepredio like '%" + cadenaBusqueda + "%'" + " or propietario like '%" + cadenaBusqueda + "%'" + " or municipio like '%" + cadenaBusqueda + "%') and (actividad = 'P' or actividad ='PMG' or actividad ='HM' or actividad ='MG' or actividad ='F')" + " ");

        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        System.out.println("Resp: ");
        return cursor;
    }

    /**
     * Keyword search limited to trap sites (P, PMG, HM) whose tipo_sitio is not 'Muestreo'; null
     * when empty, otherwise positioned on the first row.
     */
    public Cursor getPrediosTrampeosListByKeyword(String cadenaBusqueda) {

        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad   from caracterizacion where (caracterizacion.id_plantacion like '%' || ? || '%'" + " or nombrepredio like '%' || ? || '%' "+ " or propietario like '%' || ? || '%'" + " or municipio like '%' || ? || '%') and (actividad ='P' or actividad ='PMG' or actividad ='HM') and tipo_sitio != 'Muestreo' ", new String[]{cadenaBusqueda, cadenaBusqueda, cadenaBusqueda, cadenaBusqueda});

        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        return cursor;
    }

    //Consultas para la seccion de trampeo
    public Cursor buscar_predios_con_trampas(){
        // Plantations that have at least one trap row, whatever its estatus, retired 'D' traps
        // included.
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where caracterizacion.id_plantacion in (select id_plantacion from trampas)  ", null);
        return cursor;
    }

    /**
     * Next trap number is the plantation's trap row count plus one, so three traps give 4.
     * count()+1 always yields one row, so the default of 1 only applies if the cursor were empty.
     * It counts rows rather than reading the highest number stored.
     */
    public int get_consecutivo_trampas(String idPlantacion) {
        int nextIdTrampa = 1;

        Cursor cursorTrampeos = db.rawQuery(" select count(trampas.id_plantacion) + 1 as nextIdTrampa from trampas where id_plantacion = ? ", new String[]{idPlantacion});
        System.out.println("id consecutivo trampas:  select count(trampas.id_plantacion) + 1 as nextIdTrampa from trampas where id_plantacion = '" + idPlantacion + "' ");
        if (cursorTrampeos.moveToFirst()) {
            do {
                nextIdTrampa = cursorTrampeos.getInt(0);
            } while (cursorTrampeos.moveToNext());
        }

        return nextIdTrampa;
    }


    /**
     * Plantations with at least one climate reading; DISTINCT in the subquery does not change
     * which plantations qualify.
     */
    public Cursor buscar_predios_datos_clima() {

        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where id_plantacion in (select distinct(id_plantacion) as id_plantacion from datos_climaticos) ", null);
        return cursor;
    }

    /**
     * Same set as buscar_predios_datos_clima, with propietario and estado added to the columns.
     */
    public Cursor list_predios_datos_clima() {
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, propietario, estado ,municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where id_plantacion in (select distinct(id_plantacion) as id_plantacion from datos_climaticos) ", null);
        return cursor;
    }

    /**
     * Builds one ? per distinct climate plantation and binds the ids: three ids build '?,?,?,',
     * trimmed to '?,?,?'. With no readings it returns the empty distinct cursor itself, whose only
     * column is id_plantacion, so the caracterizacion columns are absent in that case.
     */
    public Cursor buscar_predios_datos_clima_lento(String IdPlantacion, String YearPlantacion, String Muicipio) {
        Cursor cursorP = db.rawQuery("select distinct(id_plantacion) as id_plantacion from datos_climaticos", null);
        String parametrosConsulta = "";
        String ParametrosCompletos = "";
        Cursor cursor;
        if (cursorP.getCount() != 0) {
            String[] valores = new String[cursorP.getCount()];
            int indice = 0;
            if (cursorP.moveToFirst()) {
                do {
                    parametrosConsulta = parametrosConsulta + "?" + ",";
                    valores[indice++] = String.valueOf(cursorP.getString(0));
                }while (cursorP.moveToNext());
            }
            ParametrosCompletos = parametrosConsulta.substring(0, parametrosConsulta.length() - 1);
            cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where id_plantacion in (" + ParametrosCompletos + ") ", valores);
        } else {
            cursor = cursorP;
        }
        return cursor;
    }

    /**
     * Returns "NULL" when the id is empty or unknown, the stored id when the plantation exists
     * without a matching sampling, and "existe" when muestreos already holds a row for that
     * plantation, sampling number and week.
     */
    public String buscar_plantacion_existente(String IdPlantacion, String Bloque, int numSemYear) {
        String id_cliente = "NULL";
        if (!IdPlantacion.equals("")) {
            String Condiciones = "and caracterizacion.id_plantacion = ? ";

            Cursor cursor = db.rawQuery("SELECT _id, id_plantacion from caracterizacion where 1=1 " + Condiciones + "  ", new String[]{IdPlantacion});
            if (cursor.moveToFirst()) {
                do {
                    id_cliente = cursor.getString(1);
                } while (cursor.moveToNext());
            }

            if (id_cliente != "NULL") {
                // Bloque must parse as an int, or NumberFormatException is thrown. The week
                // compared is numSemYear.
                Condiciones = "and muestreos.id_plantacion = ? and muestreos.num_muestreo = " + Integer.parseInt(Bloque)+" and muestreos.numsemana = " + numSemYear + " ";
                String sql = "SELECT _id, id_plantacion from muestreos where 1=1 " + Condiciones + "  ";
                System.out.println("Consulata de bloques : " + sql);
                Cursor cursor2 = db.rawQuery(sql, new String[]{IdPlantacion});
                System.out.println("Consulta : " + sql);
                if (cursor2.moveToFirst()) {
                    id_cliente = "existe";
                }
            }
        }
        return id_cliente;
    }

    /**
     * Inserts one plantation from the form widgets and fields with estatus 'N'. Commas in name,
     * owner and locality become underscores, so 'Rancho, Sur' is stored as 'Rancho_ Sur'.
     * Superficie and saldo arrive as text; INTEGER affinity stores '12' as 12 and '12.5' as a
     * real. The handle is closed at the end.
     */
    public Boolean guardar_caracterizacion(){
        ContentValues valores_insert;
        valores_insert = new ContentValues();
        valores_insert.put("tipo_sitio",tipoSitio);
        valores_insert.put("actividad",actividad);
        valores_insert.put("id_plantacion", IDPlantacion.getText().toString());
        valores_insert.put("fechamuestreo", FechaMuestreo.getText().toString());

        String nomPredio = NombrePredio.getText().toString();
        nomPredio = nomPredio.replace(",", "_");
        valores_insert.put("nombrepredio", nomPredio);

        String nomPropietario = Propietario.getText().toString();
        nomPropietario = nomPropietario.replace(",", "_");
        valores_insert.put("propietario", nomPropietario);
        valores_insert.put("latitud", Latitud.getText().toString());
        valores_insert.put("longitud",Longitud.getText().toString());
        valores_insert.put("precision", precision);
        valores_insert.put("metodogps", metodogps);
        valores_insert.put("yearplantacion", YearPlantacion.getSelectedItem().toString());
        valores_insert.put("codigo_estado", codigoEstado);
        valores_insert.put("estado", Estado);
        valores_insert.put("codigo_municipio", codigoMunicipio);
        valores_insert.put("municipio", Municipio);
        valores_insert.put("region", Region.getSelectedItem().toString());

        String localidadLimpio = Localidad.getText().toString();
        localidadLimpio = localidadLimpio.replace(",", "_");
        // The key "Localidad" lands in the localidad column because SQLite column names are
        // case-insensitive.
        valores_insert.put("Localidad", localidadLimpio);
        valores_insert.put("base", Base);
        valores_insert.put("superficie", Superficie.getText().toString());

        valores_insert.put("saldoplantacion", SaldoPlantacion.getText().toString());
        valores_insert.put("especie", especie.getSelectedItem().toString());
        valores_insert.put("estatus", "N");
        db.insert("caracterizacion", null, valores_insert);
        db.close();
        return true;
    }

    /**
     * Rewrites every form field on rows whose id_plantacion equals IdPlantacionUpdate, including
     * id_plantacion itself from the form, and sets the given estatus. Comma replacement and
     * closing the handle work as in guardar_caracterizacion.
     */
    public boolean update_caracterizacion(String IdPlantacionUpdate, String estatus) {
        ContentValues actualizar;
        actualizar = new ContentValues();
        actualizar.put("tipo_sitio", tipoSitio);
        actualizar.put("actividad", actividad);
        actualizar.put("id_plantacion", IDPlantacion.getText().toString());
        actualizar.put("fechamuestreo", FechaMuestreo.getText().toString());

        String nomPredio = NombrePredio.getText().toString();
        nomPredio = nomPredio.replace(",", "_");
        actualizar.put("nombrepredio", nomPredio);

        String nomPropietario = Propietario.getText().toString();
        nomPropietario = nomPropietario.replace(",", "_");
        actualizar.put("propietario", nomPropietario);
        actualizar.put("latitud", Latitud.getText().toString());
        actualizar.put("longitud", Longitud.getText().toString());
        actualizar.put("precision", precision);
        actualizar.put("metodogps", metodogps);
        actualizar.put("yearplantacion", YearPlantacion.getSelectedItem().toString());
        actualizar.put("codigo_estado", codigoEstado);
        actualizar.put("estado", Estado);
        actualizar.put("codigo_municipio", codigoMunicipio);
        actualizar.put("municipio", Municipio);
        actualizar.put("region", Region.getSelectedItem().toString());
        String localidadLimpio = Localidad.getText().toString();
        localidadLimpio = localidadLimpio.replace(",", "_");
        actualizar.put("Localidad", localidadLimpio);
        actualizar.put("base", Base);
        actualizar.put("superficie", Superficie.getText().toString());

        actualizar.put("saldoplantacion", SaldoPlantacion.getText().toString());
        actualizar.put("especie", especie.getSelectedItem().toString());
        actualizar.put("estatus", estatus);
        int cant = db.update("caracterizacion", actualizar, "id_plantacion =  ? ", new String[]{IdPlantacionUpdate});
        db.close();
        if (cant == 1)
            return true;
        else
            return true;
    }

    /**
     * Renames a plantation in caracterizacion, muestreos and log_muestreos, trimming spaces from
     * the new id first. Traps and visits are renamed by revisar_si_tiene_trampas_para_actualizar,
     * and sampling keys by update_clave_plantacion_monitoreos; both are separate calls.
     */
    public boolean update_id_plantacion(String idPlantacionActual, String idPlantacionNueva, String actividad) { // modificar el id actual por el nuevo
        //Actualizamos el id_plantacion en caracterizacion y en las tablas de muestreos
        String idP = idPlantacionNueva.trim();
        db.execSQL(" update caracterizacion set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});

        db.execSQL(" update log_muestreos set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});
        db.execSQL(" update muestreos set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});
        db.execSQL(" update log_muestreos set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});

        return true;
    }

    /**
     * Moves traps and their visits to a renamed trap-type plantation and rebuilds each trap id
     * from the new plantation id. Only ids whose first part is T, TMO or MO are handled. The new
     * id needs at least three dash parts and each trap id at least five, or the split indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    public void revisar_si_tiene_trampas_para_actualizar(String idPlantacionNueva, String idPlantacionActual) {
        String sufijoNuevoIdTrampa, nuevoIdTrampa;
        String elementosIdPlantacion = idPlantacionNueva;
        String[] parts = elementosIdPlantacion.split("-");
        //Solo actualizamos las trampas de predios de trampeo
        if (parts[0].equals("T") || parts[0].equals("TMO") || parts[0].equals("MO")) {
            // The prefix is the first three parts of the new plantation id, so 'T-14-40-7' gives
            // 'T-14-40'.
            String prefijoNuevoIdTrampa = parts[0] + "-" + parts[1] + "-" + parts[2];

            // Plantation ids are switched first because the two selects below look rows up by the
            // new id; in the reverse order they would find nothing to rebuild.
            db.execSQL(" update trampas set id_plantacion = ? where id_plantacion = ?", new Object[]{idPlantacionNueva, idPlantacionActual});
            db.execSQL(" update trampeo set id_plantacion = ? where id_plantacion = ?", new Object[]{idPlantacionNueva, idPlantacionActual});

            //Actualizamos el id_trampa en la tablas de trampas y trampeo
            Cursor cursor = db.rawQuery(" select _id, id_trampa from trampas where id_plantacion = ? ", new String[]{idPlantacionNueva});
            int idTrampaDB;
            if (cursor.moveToFirst()) {
                do {
                    idTrampaDB = cursor.getInt(0);
                    String[] partsIdTrampa = cursor.getString(1).split("-");
                    // Keeps the fifth part of the old trap id: with prefix 'T-14-40', trap
                    // 'T-14-39-7-3' becomes 'T-14-40-3'.
                    sufijoNuevoIdTrampa = partsIdTrampa[4];
                    nuevoIdTrampa = prefijoNuevoIdTrampa + "-" + sufijoNuevoIdTrampa;

                    // Each row is updated by its own _id, so every trap is rewritten individually
                    // even when several share the old id.
                    db.execSQL(" update trampas set id_trampa = ? where _id = " + idTrampaDB + " ", new Object[]{nuevoIdTrampa});
                    System.out.println("sql trampas:  update trampas set id_trampa = '" + nuevoIdTrampa + "' where _id = " + idTrampaDB + " ");
                } while (cursor.moveToNext());
            }

            // trampeo rows receive the same rebuilt ids, which keeps the trampas-to-trampeo joins
            // on id_trampa matching after the rename.
            Cursor cursorTrampeos = db.rawQuery(" select _id, id_trampa from trampeo where id_plantacion = ? ", new String[]{idPlantacionNueva});
            if (cursorTrampeos.moveToFirst()) {
                do {
                    idTrampaDB = cursorTrampeos.getInt(0);
                    sufijoNuevoIdTrampa = cursorTrampeos.getString(1).split("-")[4];
                    nuevoIdTrampa = prefijoNuevoIdTrampa + "-" + sufijoNuevoIdTrampa;

                    db.execSQL(" update trampeo set id_trampa = ? where _id = " + idTrampaDB + " ", new Object[]{nuevoIdTrampa});
                    System.out.println("sql trampas:  update trampeo set id_trampa = '" + nuevoIdTrampa + "' where _id = " + idTrampaDB + " ");
                } while (cursorTrampeos.moveToNext());
            }
        }
    }

    /**
     * Replaces a sampling key in the four tables that store clave_plantacion, trimming the new key
     * first; rows with other keys are untouched.
     */
    public boolean update_clave_plantacion_monitoreos(String clavePlantacionActual, String clavePlantacionNueva) { // modificar el id actual por el nuevo
        //Actualizamos el clave_plantacion en todas las tablas de los monitoreos
        String claveP = clavePlantacionNueva.trim();
        db.execSQL(" update centroides_muestreos set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        db.execSQL(" update log_muestreos set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        db.execSQL(" update muestreos set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        db.execSQL(" update planta_x_planta set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        return true;
    }

    /**
     * Counts plantations with the same state, municipality and activity and adds one, so two
     * existing rows give 3. count()+1 yields one row even with no match, giving 1. Codes are
     * concatenated as ints while the activity is bound.
     */
    public int get_siguiente_id_plantacion(int codEstado, int codMunicipio, String actividad) {
        //numero siguiente de caracterizacion por estado, municipio y actividad
        int siguienteId = 0;
        Cursor cursor = db.rawQuery(" select count(caracterizacion.id_plantacion)+1 as nextregistro from caracterizacion where caracterizacion.codigo_estado = " + codEstado + " and caracterizacion.codigo_municipio = " + codMunicipio + "  and caracterizacion.actividad = ? ", new String[]{actividad});

        if (cursor.moveToFirst()) {
            do {
                siguienteId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        return siguienteId;
    }


    /**
     * Marks every row with this id as sent ('E') whatever its previous estatus, unlike
     * update_caracterizacion_enviada, which touches only 'N' rows.
     */
    public boolean Update_Estatus_Caracterizacion(String id_plantacion){

        db.execSQL(" update caracterizacion set estatus = 'E' where id_plantacion = ? ", new Object[]{String.valueOf(id_plantacion)});

        return true;

    }




    /**
     * Returns only rows still pending ('N'); once a plantation is sent or marked 'U' it is not
     * found here.
     */
    public Cursor Get_Caracterizacion_Plantaciones(String id_plantacion){

        Cursor resultado = null;

        resultado = db.rawQuery(" select caracterizacion._id, caracterizacion.id_plantacion, caracterizacion.nombrepredio, " +
                " caracterizacion.propietario, caracterizacion.latitud, caracterizacion.longitud, caracterizacion.yearplantacion, " +
                " caracterizacion.municipio, caracterizacion.region, caracterizacion.Localidad, caracterizacion.base, caracterizacion.superficie, " +
                " caracterizacion.saldoplantacion, caracterizacion.fechamuestreo, caracterizacion.estatus from caracterizacion " +
                " where caracterizacion.id_plantacion = ? and caracterizacion.estatus='N' ", new String[]{String.valueOf(id_plantacion)});

        return resultado;

    }

    /**
     * All columns of every row with this id, in table order, regardless of estatus.
     */
    public Cursor get_caracterizacion_completa(String id_plantacion){

        Cursor caracterizacion = null;

        caracterizacion = db.rawQuery(" select * from caracterizacion where caracterizacion.id_plantacion = ? ", new String[]{String.valueOf(id_plantacion)});

        return caracterizacion;

    }

    /**
     * True only when both saldoplantacion and superficie read as positive integers. getInt
     * truncates stored reals or numeric text, so a surface of 0.5 reads as 0 and fails the test.
     * With several rows for the id, the last one decides.
     */
    public boolean tiene_datos_de_superficie_saldo(String id_plantacion){

        boolean estatus = false;

        int superficie = 0;
        int saldo = 0;

        Cursor datos = db.rawQuery(" select caracterizacion.saldoplantacion, caracterizacion.superficie from caracterizacion where caracterizacion.id_plantacion = ? ", new String[]{String.valueOf(id_plantacion)});

        if(datos.moveToFirst()) {

            do{

                saldo = datos.getInt(0);
                superficie = datos.getInt(1);

            }while (datos.moveToNext());

        }

        if(saldo > 0 && superficie > 0 ) estatus = true;

        return estatus;

    }


   /**
    * Returns the id of the nearest plantation outside activities 'P' and 'PMG', or an empty string
    * when no row qualifies; a NULL actividad is also excluded by the <> tests.
    */
   public String get_plantaciones_gps(double latitud, double longitud){

       String resultado = "";

       // Ranking is by d*d+x*x, the squared distance in degrees (a degree of longitude counted as one
       // of latitude), so the nearest row comes first.
       // The parentheses keep a negative longitude grouped as one value.
       Cursor plantaciones = db.rawQuery(" select caracterizacion.id_plantacion, abs(caracterizacion.latitud - " + latitud + ") as d, abs(caracterizacion.longitud - ("+longitud+")) as x, caracterizacion.latitud, caracterizacion.longitud from caracterizacion where caracterizacion.actividad <> 'P' and caracterizacion.actividad <> 'PMG' order by d*d+x*x limit 1 ", null);

       if(plantaciones.moveToFirst()) {

           do {

               resultado = plantaciones.getString(0);

           }while (plantaciones.moveToNext());

       }

       return resultado;


   }

   /**
    * Nearest trap as 'plantacion;trampa;latitud;longitud', or empty. It orders by latitude
    * difference first and uses longitude only to break ties, so a trap 0.001 degrees north but 0.5
    * east outranks one 0.002 north on the same meridian. Retired 'D' traps are included.
    */
   public String getTrampaCerca(double latitud,double longitud){
        String result="";
        Cursor trampa = db.rawQuery(" select trampas.id_plantacion, trampas.id_trampa , abs(trampas.latitud - " + latitud + ") as d, abs(trampas.longitud - ("+longitud+")) as x, trampas.latitud, trampas.longitud from trampas order by d,x limit 1 ", null);

        if(trampa.moveToFirst()) {

            do {

                result=trampa.getString(0)+";"+trampa.getString(1)+";"+trampa.getString(4)+";"+trampa.getString(5);

            }while (trampa.moveToNext());

        }
        return result;
    }


    /**
     * Every trap, including retired 'D' ones, with plantation, id and coordinates.
     */
    public Cursor get_todas_trampas(){

        Cursor trampas = db.rawQuery(" select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud from trampas ", null);

        return trampas;

    }

    /**
     * Every plantation's id and coordinates, whatever its activity or estatus.
     */
    public Cursor get_todas_las_plantaciones(){

        Cursor plantaciones = db.rawQuery(" select caracterizacion.id_plantacion, caracterizacion.latitud, caracterizacion.longitud from caracterizacion ", null);

        return plantaciones;

    }

    /**
     * Plantations for the map, leaving out activities 'P' and 'TMO'; a NULL actividad is left out
     * as well.
     */
    public Cursor get_todas_las_plantaciones_gps(){

        Cursor plantaciones = db.rawQuery(" select caracterizacion.id_plantacion, caracterizacion.latitud, caracterizacion.longitud from caracterizacion where actividad != 'P'  and  actividad != 'TMO'  ", null);

        return plantaciones;

    }


    /**
     * Inserts one plant row from the instance fields with the constructor's week key and estatus
     * 'N'. Nothing is cleared afterwards, so each plant's values must be set before its save.
     */
    public Boolean guardar_muestreo_x_planta() {

        ContentValues valores_insert = new ContentValues();

        valores_insert.put("clave_plantacion", clave_plantacion);
        valores_insert.put("semanayear", numeroSemanaYear);
        valores_insert.put("cuadrante", numeroCuadrante);
        valores_insert.put("numplanta", numeroPlanta);
        valores_insert.put("ma", ma);
        valores_insert.put("pc", pc);
        valores_insert.put("mg", mg);

        valores_insert.put("picudo", pPicudo);
        valores_insert.put("gallinac", pGallinac);
        valores_insert.put("barrenador", pBarrenador);
        valores_insert.put("cerambicido", pCerambicido);
        valores_insert.put("piojo", pPiojo);
        valores_insert.put("escama", pEscama);
        valores_insert.put("rinoceronte", pRinoceronte);
        valores_insert.put("gusanor", pGusanoR);
        valores_insert.put("chinche", pChinche);
        valores_insert.put("roedores", pRoedores);

        valores_insert.put("anillo_rojo", pAnilloRojo);
        valores_insert.put("pudricion_blanda", pPudricionBlanda);
        valores_insert.put("mancha_anular", pManchaAnular);
        valores_insert.put("mancha_marginal", pManchaMarginal);
        valores_insert.put("negrilla", pNegrilla);

        valores_insert.put("estatus", "N"); //PENDIENTE POR ENVIAR | E = ENVIADO

        db.insert("planta_x_planta", null, valores_insert);

        return true;

    }

    public void eliminar_conteo_plantas() {

    }

    /**
     * Copies id, name and cargo from dto_usuario into the instance fields. With several rows the
     * last one read wins; with none the fields keep their defaults of 0 and empty strings.
     */
    public void set_usuario() {

        Cursor usuario = db.rawQuery("SELECT _id, idusuario, nombre, cargo from dto_usuario ", null);
        if (usuario.moveToFirst()) {

            do {

                setIdUsuario(usuario.getInt(1));
                setNombreUsuario(usuario.getString(2));
                setCargoUsuario(usuario.getString(3));

            } while (usuario.moveToNext());

        }



    }

    /**
     * Builds a fixed 5-by-2 array of [latitude, longitude] text, one row per grouped quadrant;
     * slots no row fills stay null.
     */
    public String[][] georeferencias_cuadrantes() {

        int [] dimensiones = {5,2};

        String [][] geo = (String [][]) Array.newInstance( String.class, dimensiones  );

        int indice = 0;

        Cursor gps = db.rawQuery("select  planta_x_planta._id ,planta_x_planta.latitud, planta_x_planta.longitud from planta_x_planta  where planta_x_planta.latitud <>0.0 group by planta_x_planta.cuadrante ", null);

        if(gps.moveToFirst()) {

            do {

                geo[indice][0] = gps.getString(1);
                geo[indice][1] = gps.getString(2);

                indice++;

            }while (gps.moveToNext());

        }

        return geo;
    }

    public Cursor get_resumen_muestreo(int semanayear) {

        Cursor resultado = null;

        resultado = db.rawQuery("  ", null);

        return resultado;
    }

    public Cursor get_resumen_muestreo_me(int semanayear) {

        Cursor resultado = null;

        resultado = db.rawQuery("  ", null);

        return resultado;
    }

    public boolean Guardar_Muestreo(String clavePlantacion, String idPlantacion, int idTecnico, int bloque,
                                    String fecha, String horaRegistro, int numSemana, String latitud, String longitud, int cuadrante,
                                    int ma0, int ma1, int ma2, int ma3, int pc0, int pc1, int pc2, int pc3,
                                    int mg0, int mg1, int mg2, int mg3,
                                    int sanas, int tamMuestra, int huecos, String estatus) {

        System.out.println("Datos Muestreo Clave Plantacion: " + clavePlantacion);
        System.out.println("Datos Muestreo MA1 : " + ma1);

        ContentValues valores_insert = new ContentValues();

        valores_insert.put("clave_plantacion", clavePlantacion);
        valores_insert.put("id_plantacion", idPlantacion);
        valores_insert.put("id_tecnico", idTecnico);
        valores_insert.put("bloque", bloque);
        valores_insert.put("fecha", fecha);
        valores_insert.put("hora_registro", horaRegistro);
        valores_insert.put("numsemana", numSemana);
        valores_insert.put("latitud", latitud);
        valores_insert.put("longitud", longitud);
        valores_insert.put("cuadrantes", cuadrante);

        valores_insert.put("ma0", ma0);
        valores_insert.put("ma1", ma1);
        valores_insert.put("ma2", ma2);
        valores_insert.put("ma3", ma3);

        valores_insert.put("pc0", pc0);
        valores_insert.put("pc1", pc1);
        valores_insert.put("pc2", pc2);
        valores_insert.put("pc3", pc3);

        valores_insert.put("mg0", mg0);
        valores_insert.put("mg1", mg1);
        valores_insert.put("mg2", mg2);
        valores_insert.put("mg3", mg3);

        valores_insert.put("sanas", sanas);
        valores_insert.put("tmuestras", tamMuestra);
        valores_insert.put("huecos", huecos);
        valores_insert.put("estatus", estatus);

        db.insert("muestreo", null, valores_insert);

        return true;

    }


    /**
     * User id, name, cargo, dependency id and dependency initials, one row per dto_usuario row.
     */
    public Cursor Get_Configuracion_inicial() {

        Cursor configuracion = null;

        configuracion = db.rawQuery(" select dto_usuario.idusuario, dto_usuario.nombre, dto_usuario.cargo, dto_usuario.dependencia_id " +
                ",dto_usuario.dependencia_siglas from dto_usuario ", null);

        return configuracion;
    }



    /*
    *
    *   ENVIAR MUESTREOS Y TRAMPEOS
    *
    * */

    public Cursor Get_Muestreos_para_Enviar_Servidor() {

        // Pending samplings of the constructor's week. The join repeats each log row once per
        // centroid with the same key; grouping by key and sampling number folds them back, and
        // id_config_muestreo comes from one of the grouped centroid rows. A log row without
        // centroids is dropped by the inner join.
        Cursor muestreos = db.rawQuery(" select log_muestreos._id, log_muestreos.clave_plantacion," +
                                           " log_muestreos.id_plantacion, " +
                                           "log_muestreos.fecha_registro as fecha, " +
                                           "log_muestreos.hora_final_regs as hora_registro, " +
                                           "log_muestreos.numero_muestreo, centroides_muestreos.id_config_muestreo" +
                                           " from log_muestreos " +
                " inner join centroides_muestreos on log_muestreos.clave_plantacion = centroides_muestreos.clave_plantacion " +
                " where log_muestreos.numsemana = " + numeroSemanaYear + " and log_muestreos.estatus = 'N' group by log_muestreos.clave_plantacion, log_muestreos.numero_muestreo ", null);

        return muestreos;
    }


    /**
     * Same grouping for one bound plantation and any week.
     */
    public Cursor get_muestreos_plantacion_para_enviar_servidor(String idPlantacion) {

        Cursor muestreos = db.rawQuery(" select log_muestreos._id, log_muestreos.clave_plantacion, log_muestreos.id_plantacion, log_muestreos.fecha_registro as fecha, log_muestreos.hora_final_regs as hora_registro," +
                "  log_muestreos.numero_muestreo, centroides_muestreos.id_config_muestreo" +
                " from log_muestreos " +
                " inner join centroides_muestreos on log_muestreos.clave_plantacion = centroides_muestreos.clave_plantacion " +
                " where log_muestreos.estatus = 'N'  " +
                " and log_muestreos.id_plantacion = ? group by log_muestreos.clave_plantacion, log_muestreos.numero_muestreo ", new String[]{String.valueOf(idPlantacion)});

        return muestreos;

    }

    /**
     * Pending visits with a real count (0 or more) for one plantation; the installation rows with
     * -1 are left out.
     */
    public Cursor get_trampeos_pendientes_por_enviar(String idPlantacion) {

        Cursor trampeo = db.rawQuery(" select trampeo._id, trampeo.id_plantacion, trampeo.id_trampa, trampeo.fecha_trampeo, trampeo.numero_picudos from trampeo where trampeo.numero_picudos > -1 and trampeo.estatus = 'N' and trampeo.id_plantacion = ? ", new String[]{String.valueOf(idPlantacion)});

        return trampeo;

    }

    /**
     * Pending plantations that have no pending sampling log and no pending trap. If any pending
     * log or trap row has a NULL id_plantacion, NOT IN yields no rows at all, because a comparison
     * with NULL is never true.
     */
    public Cursor get_predios_registrados_para_enviar_servidor() {

        Cursor predios = db.rawQuery(" select caracterizacion._id, caracterizacion.id_plantacion," +
                                             " caracterizacion.estado, caracterizacion.municipio, caracterizacion.fechamuestreo " +
                                             "from caracterizacion" +
                                             " where caracterizacion.estatus = 'N' and caracterizacion.id_plantacion not in  " +
                                             "(select log_muestreos.id_plantacion from log_muestreos where log_muestreos.estatus = 'N' union all " +
                                             "select trampas.id_plantacion from trampas where trampas.estatus = 'N' )", null);

        return predios;
    }

    public Cursor Get_Muestreo_FULL(String clave_plantacion) {

        Cursor muestreo = db.rawQuery(" select muestreo._id, muestreo.clave_plantacion, muestreo.id_plantacion, muestreo.id_tecnico, muestreo.bloque, muestreo.fecha, muestreo.hora_registro, " +
                "muestreo.numsemana, muestreo.latitud, muestreo.longitud, muestreo.cuadrantes, muestreo.ma0, muestreo.ma1, muestreo.ma2, muestreo.ma3, muestreo.pc0, muestreo.pc1, muestreo.pc2, muestreo.pc3, muestreo.mg0, muestreo.mg1, " +
                "muestreo.mg2, muestreo.mg3, muestreo.sanas, muestreo.tmuestras, muestreo.huecos, muestreo.estatus from muestreo where muestreo.clave_plantacion = ? and muestreo.estatus='N' ", new String[]{String.valueOf(clave_plantacion)});


        return muestreo;
    }

    public boolean Update_Estatus_muestreo_enviado(String clave_plantacion) {

        db.execSQL(" update muestreo set estatus = 'E' where clave_plantacion = ? ", new Object[]{String.valueOf(clave_plantacion)});

        return true;

    }

    /*
    *
    * Modulo de Configuración
    *
    * */


    public boolean insertar_configuracion_app(int idtecnico, String nombre, String cargo, int dependencia_id, String dependenciaName, String dependeciaSuglas, String email) {

        // Clears dto_usuario first, so the table ends with just this user.
        delete_configuracion();

        ContentValues valores_insert = new ContentValues();

        valores_insert.put("idusuario", idtecnico);
        valores_insert.put("nombre", nombre);
        valores_insert.put("cargo", cargo);
        valores_insert.put("dependencia_id", dependencia_id);
        valores_insert.put("dependencia_name", dependenciaName);
        valores_insert.put("dependencia_siglas", dependeciaSuglas);
        valores_insert.put("email", email);

        db.insert("dto_usuario", null, valores_insert);

        return true;

    }



    /**
     * Empties dto_usuario; set_usuario afterwards leaves the fields at their defaults.
     */
    public boolean delete_configuracion() {

        db.execSQL(" delete from dto_usuario   ");

        return true;

    }

    public void update_tamano_muestra(int tamano_muestra) {

        db.execSQL(" update dto_usuario set tm_muestra = " + tamano_muestra + " ");

    }

    public int get_tamano_muestra() {

        int tamano_muestra = 0;

        Cursor tamano_muestra_cursor = db.rawQuery("SELECT dto_usuario.tm_muestra from dto_usuario", null);

        if (tamano_muestra_cursor.moveToFirst()) {

            do {

                tamano_muestra = tamano_muestra_cursor.getInt(0);

            } while (tamano_muestra_cursor.moveToNext());

        }

        return tamano_muestra;
    }

    /**
     * Marks every log row of the key as sent, across all weeks.
     */
    public void update_test(String clave) {
        db.execSQL(" update log_muestreos set estatus = 'E' where clave_plantacion=? ", new Object[]{String.valueOf(clave)});
    }

    /**
     * Inserts a setup built from the fields set through setEtiqueta, setNumCuadrantes and the
     * other setters. Labels are not unique in the table; existe_etiqueta_config_estadnar tests
     * whether one is already in use.
     */
    public boolean guardar_configuracion_estandar() {

        // The id is derived before the insert, so the new row takes the highest id plus one.
        int id_configuracion = get_ultimo_id_configuracion_muestreo();

        ContentValues valores_insert = new ContentValues();

        valores_insert.put("id_config_muestreo", id_configuracion);
        valores_insert.put("etiqueta", etiqueta);
        valores_insert.put("num_cuadrantes", numCuadrantes);
        valores_insert.put("plantas_cuadrante", plantasCuadrante);
        valores_insert.put("patron_muestreo", patronMuestreo);
        valores_insert.put("porcentaje_muestra", porcentajeMuestra);
        valores_insert.put("escalas", numEscalas);
        valores_insert.put("total_plantas", totalPlantas);
        valores_insert.put("proceso", proceso);
        valores_insert.put("estatus", estatusConfiguracion);

        db.insert("configuracion_muestreos", null, valores_insert);

        return true;

    }

    // El siguiente id es el numero de configuraciones guardadas mas uno
    public int get_next_id_configuracion() {

        // count ignores NULL ids; with the three seeded setups it gives 4. It can differ from
        // get_ultimo_id_configuracion_muestreo: with ids 1, 2, 3 and 5 stored, count gives 4 + 1 =
        // 5 while max gives 5 + 1 = 6.
        int total_configuraciones = 0;

        Cursor configuraciones = db.rawQuery("SELECT count(id_config_muestreo) as id from configuracion_muestreos", null);

        if (configuraciones.moveToFirst()) {

            do {

                total_configuraciones = configuraciones.getInt(0);

            } while (configuraciones.moveToNext());

        }

        return total_configuraciones + 1;
    }


    /**
     * Saves a new trap from the IDPlantacion and idTrampa widgets plus the coordinate fields, then
     * writes its installation visit through guardar_trampeo with numero_picudos -1, using the week
     * in semanaYearTrampa.
     */
    public Boolean guardar_trampas() {

        ContentValues valores_insert_trampas = new ContentValues();

        // The widget values are copied into the trampeo fields before the insert, so
        // guardar_trampeo below writes the same plantation and trap ids.
        idPlantacionTrampeo = IDPlantacion.getText().toString();
        idTrampaTrampeo = idTrampa.getText().toString();

        valores_insert_trampas.put("id_plantacion", idPlantacionTrampeo);
        valores_insert_trampas.put("id_trampa", idTrampaTrampeo);
        valores_insert_trampas.put("latitud", latitudTrampa);
        valores_insert_trampas.put("longitud", longitudTrampa);
        valores_insert_trampas.put("precision", precision);
        valores_insert_trampas.put("metodogps", metodogps);
        valores_insert_trampas.put("altitud", altitudTrampa);
        valores_insert_trampas.put("tipo_trampa", tipoTrampaInstalada);
        valores_insert_trampas.put("estatus", "N");

        db.insert("trampas", null, valores_insert_trampas);

        // Trampeo inicial de la trampa recien instalada, sin conteo de picudos
        EstadoTrampero = "N";
        // -1 marks the installation row; the count queries skip it, while get_registro_trampas and
        // get_registro_solo_de_trampas select it.
        numeroPicudos = -1;

        guardar_trampeo();

        EstadoTrampero = "N";

        return true;

    }

    /**
     * Inserts one visit from the instance fields. Only EstadoTrampero is reset afterwards, so ids,
     * dates, count and reposicion carry over to the next call unless set again.
     */
    public Boolean guardar_trampeo() {

        ContentValues valores_insert_trampeo = new ContentValues();

        valores_insert_trampeo.put("id_plantacion", idPlantacionTrampeo);
        valores_insert_trampeo.put("id_trampa", idTrampaTrampeo);
        valores_insert_trampeo.put("id_usuario", idUsuario);
        valores_insert_trampeo.put("fecha_trampeo", fechaTrampeo);
        valores_insert_trampeo.put("hora_registro", horaTrampeo);
        valores_insert_trampeo.put("semana_year", semanaYearTrampa);
        valores_insert_trampeo.put("numero_picudos", numeroPicudos);
        valores_insert_trampeo.put("fecha_cebo", fechaCambioCebo);
        valores_insert_trampeo.put("fecha_feromona", fechaCambioFeromona);
        valores_insert_trampeo.put("tipo_conteo", tipoConteo);
        valores_insert_trampeo.put("estatus", EstadoTrampero);
        valores_insert_trampeo.put("reposicion", reposicionTrampa);

        db.insert("trampeo", null, valores_insert_trampeo);

        EstadoTrampero = "N";

        return true;

    }


    /**
     * True when any caracterizacion row has this id.
     */
    public boolean buscar_plantacion(String id_plantacion) {
        boolean existe_plantacion = false;
        Cursor plantacion = db.rawQuery("SELECT _id, id_plantacion from caracterizacion where caracterizacion.id_plantacion = ?  ", new String[]{String.valueOf(id_plantacion)});

        if (plantacion.moveToFirst()) {
            do {

              existe_plantacion = true;

            } while (plantacion.moveToNext());
        }
        System.out.println("Existe: " + existe_plantacion);
       return  existe_plantacion;
    }

    /**
     * True when the plantation already has a trap with this id, whatever its estatus.
     */
    public boolean buscar_trampa(String IdPlantacion, String claveTrampa){
        boolean existe = false;
        Cursor muestreoExistente = this.db.rawQuery(" select trampas._id"
                + " from trampas"
                + " where trampas.id_plantacion = ?"
                + " and trampas.id_trampa = ? "
                , new String[]{String.valueOf(IdPlantacion), String.valueOf(claveTrampa)});
        if (muestreoExistente.moveToFirst()) {
            do {
                existe = true;
            } while(muestreoExistente.moveToNext());
        }
        return existe;
    }//cierre de funcion


    /**
     * True when this trap has any visit in the given week, installation rows included.
     */
    public boolean buscar_trampeo_registrado(String IdPlantacion, String claveTrampa, int semanaYear){
        boolean existe = false;
        Cursor muestreoExistente = this.db.rawQuery(" select trampeo._id"
                + " from trampeo"
                + " where trampeo.id_plantacion = ?"
                + " and trampeo.id_trampa = ?"
                + " and trampeo.semana_year = " + semanaYear + " "
                , new String[]{String.valueOf(IdPlantacion), String.valueOf(claveTrampa)});
        if (muestreoExistente.moveToFirst()) {
            do {
                existe = true;
            } while(muestreoExistente.moveToNext());
        }
        return existe;
    }//cierre de funcion

    /**
     * Lists the plantation's traps that are not marked 'D' and have no trampeo row of this
     * plantation for the week.
     */
    public Cursor get_trampas_plantacion_sin_registro(String idPlantacion, int semanaYear){
        // Coordinates are cut to text prefixes, latitude to 9 characters and longitude to 10:
        // '20.6736123456' gives '20.673612' and '-103.3442987' gives '-103.34429'.
        Cursor muestreoExistente = this.db.rawQuery(" select trampas._id"
                        + " , trampas.id_plantacion"
                        + " ,trampas.id_trampa"
                        + ",  (substr (trampas.latitud,1,9) ||','||  substr(trampas.longitud,1,10)) "
                        + " as coordenadas"
                        + ", trampas.tipo_trampa"
                        + " from trampas"
                        + " where trampas.id_plantacion"
                        + " = ? and trampas.id_trampa "
                        + " not in (select trampas.id_trampa"
                    + " from "
                        + "trampas"
                    + " Left Outer Join "
                        + "trampeo"
                    + " on "
                        + "trampas.id_trampa = trampeo.id_trampa"
                    + " where  "
                        + "trampeo.semana_year = " +  semanaYear + " and trampeo.id_plantacion = ?) "
                        + " and "
                            + "trampas.estatus <> 'D' "
                        + ""
                , new String[]{String.valueOf(idPlantacion), String.valueOf(idPlantacion)});
        return muestreoExistente;
    }//cierre de funcion


    /**
     * Same query narrowed to one trap; an empty cursor means the trap already has a visit this
     * week, is retired, or does not exist.
     */
    public Cursor get_trampas_plantacion_sin_registro_gps(String idPlantacion, String idTrampa, int semanaYear){
        Cursor muestreoExistente = this.db.rawQuery(" select trampas._id"
                + " , trampas.id_plantacion"
                + " ,trampas.id_trampa"
                + ",  (substr (trampas.latitud,1,9) ||','||  substr(trampas.longitud,1,10)) "
                + " as coordenadas"
                + " from trampas"
                + " where trampas.id_plantacion"
                + " = ? and trampas.id_trampa "
                + " not in (select trampas.id_trampa"
                + " from "
                + "trampas"
                + " Left Outer Join "
                + "trampeo"
                + " on "
                + "trampas.id_trampa = trampeo.id_trampa"
                + " where  "
                + "trampeo.semana_year = " +  semanaYear + " and trampeo.id_plantacion = ?) "
                + " and "
                + "trampas.estatus <> 'D' "
                + " and trampas.id_trampa = ? "
                + ""
                , new String[]{String.valueOf(idPlantacion), String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return muestreoExistente;
    }//cierre de funcion

    /**
     * Traps of the plantation that have at least one real count in any week; installation-only
     * traps are left out.
     */
    public Cursor get_trampeos_con_registros_para_graficos(String idPlantacion, int semanaYear){
        Cursor muestreoExistente = this.db.rawQuery(" select trampas._id"
                        + " , trampas.id_plantacion"
                        + " ,trampas.id_trampa"
                        + ",  (substr (trampas.latitud,1,9) ||','||  substr(trampas.longitud,1,10)) "
                        + " as coordenadas"
                        + " from trampas"
                        + " where trampas.id_plantacion"
                        + " = ? "
                        + " and trampas.id_trampa "
                        + " in ("
                            + "select "
                                + "trampeo.id_trampa"
                            + " from "
                                + "trampeo"
                            + " where "
                                + "trampeo.id_plantacion = ? "
                                + " and trampeo.numero_picudos > -1 "
                            + ")"
                           + ""
                , new String[]{String.valueOf(idPlantacion), String.valueOf(idPlantacion)});
        return muestreoExistente;
    }//cierre de funcion

    /**
     * Every real count of one trap with its date, in whatever order SQLite returns them, since no
     * ORDER BY is applied.
     */
    public Cursor get_trampeo_historico(String idPlantacion, String claveTrampa){
        Cursor consultaHistorioTrampas = this.db.rawQuery(" select "
                + "trampeo.id_trampa"
                + " ,trampeo.fecha_trampeo"
                + ", trampeo.numero_picudos"
                + " from "
                    + "trampeo"
                + " where "
                    + "trampeo.id_plantacion = ?"
                    + " and trampeo.id_trampa = ? "
                    + " and trampeo.numero_picudos > -1 "
                        + " "
                , new String[]{String.valueOf(idPlantacion), String.valueOf(claveTrampa)});
        return consultaHistorioTrampas;
    }//cierre de funcion


    /**
     * All active traps of the plantation with truncated coordinates and type, whether or not they
     * have a visit this week.
     */
    public Cursor get_trampas_plantacion_sin_registro_editar(String idPlantacion, int semanaYear){
        Cursor muestreoExistente = this.db.rawQuery(" select trampas._id"
                + " , trampas.id_plantacion"
                + " ,trampas.id_trampa"
                + ",  (substr (trampas.latitud,1,9) ||','||  substr(trampas.longitud,1,10)) "
                + " as coordenadas"
                + ", trampas.tipo_trampa"
                + " from trampas"
                + " where trampas.id_plantacion"
                + " = ? "
                + " and trampas.estatus <> 'D' "
                + "  "
                , new String[]{String.valueOf(idPlantacion)});
        return muestreoExistente;
    }//cierre de funcion

    /**
     * One active trap with truncated coordinates; empty when the trap is retired or unknown.
     */
    public Cursor get_trampas_plantacion_sin_registro_editar_gps(String idPlantacion, String idTrampa, int semanaYear){
        Cursor muestreoExistente = this.db.rawQuery(" select trampas._id"
                + " , trampas.id_plantacion"
                + " ,trampas.id_trampa"
                + ",  (substr (trampas.latitud,1,9) ||','||  substr(trampas.longitud,1,10)) "
                + " as coordenadas"
                + " from trampas"
                + " where trampas.id_plantacion"
                + " = ? "
                + " and trampas.estatus <> 'D' "
                + " and trampas.id_trampa = ?  "
                , new String[]{String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return muestreoExistente;
    }//cierre de funcion


    /**
     * Pending installation rows (-1) of the week whose trap id has no real count anywhere. The
     * inner select is not limited to a plantation, so a count stored under the same trap id in
     * another plantation also hides the row.
     */
    public Cursor get_registro_solo_de_trampas(int semanaYear){
        Cursor trampeo = this.db.rawQuery("select trampeo._id"
                + ", trampeo.id_plantacion"
                + ", trampeo.id_trampa"
                + ", trampeo.fecha_trampeo"
                + ", trampeo.numero_picudos"
                + " from "
                + "trampeo"
                + " where "
                    + "trampeo.semana_year = " + semanaYear
                    + " and "
                    + "trampeo.numero_picudos = -1 "
                    + " and "
                    + "trampeo.estatus = 'N' "
                    + " and "
                    + "trampeo.id_trampa"
                        + " not in (select "
                        + "trampeo.id_trampa"
                        + " from "
                            + "trampeo"
                        + " where "
                            + "trampeo.numero_picudos"
                            + " <> -1"
                            + ") ", null);
        return trampeo;
    }//cierre de funcion


    /**
     * Pending real counts (0 or more) of one week across all plantations.
     */
    public Cursor get_trampeos(int semanaYear){
        Cursor trampeo = this.db.rawQuery(" select trampeo._id"
                + " ,trampeo.id_plantacion"
                + " ,trampeo.id_trampa"
                + " ,trampeo.fecha_trampeo"
                + ", trampeo.numero_picudos"
                + " from "
                    + "trampeo"
                + " where "
                    + "trampeo.semana_year = " + semanaYear
                    + " and "
                    + "trampeo.numero_picudos > -1 "
                    + " and "
                    + "trampeo.estatus = 'N' "
                    + ""
                , null);
        return trampeo;
    }//cierre de funcion


    /**
     * Pending traps of a plantation joined to their pending visits of the given week, one row per
     * visit; the join matches on id_trampa only.
     */
    public Cursor get_trampas_registradas(String idPlantacion, int numeroSemanaYear){
        Cursor muestreoExistente = this.db.rawQuery(" select "
                    + "trampas.id_plantacion"
                    + ", trampas.id_trampa"
                    + ", trampas.latitud"
                    + ", trampas.longitud"
                    + ", trampeo.fecha_trampeo"
                    + ", trampeo.semana_year"
                + " from "
                    + "trampas"
                + " inner join "
                    + "trampeo"
                + " on "
                    + "trampas.id_trampa"
                    + " = "
                    + "trampeo.id_trampa"
                + " where"
                    + " trampas.estatus = 'N' "
                    + " and "
                    + "trampeo.estatus = 'N' "
                    + " and "
                    + "trampas.id_plantacion"
                + " = ? "
                + " and "
                    + "trampeo.semana_year"
                    + " = " + numeroSemanaYear + " " +
                "", new String[]{String.valueOf(idPlantacion)});
        return muestreoExistente;
    }


    /**
     * Real counts of one plantation and week with user, dates and time, whatever their estatus.
     */
    public Cursor get_trampeo_a_enviar(String idPlantacion, int semanaYear){
        Cursor muestreoGuardar = this.db.rawQuery(" select "
                        + "trampeo.id_plantacion"
                        + ", trampeo.id_trampa"
                        + ", trampeo.id_usuario"
                        + ",trampeo.fecha_trampeo"
                        + ", trampeo.numero_picudos"
                        + ", trampeo.fecha_cebo"
                        + ", trampeo.fecha_feromona"
                        + ", trampeo.hora_registro"
                        + ", trampeo.semana_year"
                        + " from "
                            + "trampeo"
                        + " where"
                            + " trampeo.semana_year = " + semanaYear
                            + " and "
                            + "trampeo.numero_picudos > -1 "
                            + " and "
                            + "trampeo.id_plantacion = ? "
                            + "", new String[]{String.valueOf(idPlantacion)});
        return muestreoGuardar;
    }

    /**
     * Marks traps sent by id. trampasActualizar goes into the SQL as is, so it must be a list of
     * quoted ids such as 'A-1','A-2', the format get_trampas_registradas_con_datos produces. An
     * empty string leaves an empty IN list, which SQLite accepts and which matches no row.
     */
    public void update_trampas_enviadas(String trampasActualizar){
        System.out.println("UpdateTrampas: cadenaActualizarTrampas " + trampasActualizar );
        this.db.execSQL(" update trampas"
                + " set "
                + "estatus = 'E' "
                + " where "
                + " id_trampa in (" +  trampasActualizar + ") "
                        + "" );
    }

    /**
     * Same list format as update_trampas_enviadas, limited to visits of one week.
     */
    public void update_trampeos_enviados(int semanaYear, String trampasActualizar){
        this.db.execSQL(" update trampeo"
                + " set "
                + "estatus = 'E' "
                + " where "
                + " semana_year = " + semanaYear + " "
                + "and "
                + "id_trampa in (" +  trampasActualizar + ") "
                + "" );
        SQLiteDatabase db = this.db;
    }


    /**
     * True when any setup already uses this label, whatever its estatus, retired 'D' rows
     * included.
     */
    public boolean existe_etiqueta_config_estadnar(String etiqueta){
        boolean res = false;
        Cursor resultado = this.db.rawQuery ("select configuracion_muestreos.id_config_muestreo"
                + " from configuracion_muestreos"
                + " where configuracion_muestreos.etiqueta"
                + " = ? "
                , new String[]{String.valueOf(etiqueta)});

        if (resultado.moveToFirst()){
            do {
                res = true;
            } while(resultado.moveToNext());
        }
        return res;
    }

    /**
     * Setups offered for selection: those with estatus 'N' plus every proceso 'E' row, in _id
     * order. The three seeded rows therefore appear first and stay listed even after
     * borrar_configuracion marks them 'D'.
     */
    public Cursor elementos_configuracion_estandar() {
        Cursor captturasGeneral = this.db.rawQuery (" select "
                + "configuracion_muestreos.id_config_muestreo"
                + " ,configuracion_muestreos.etiqueta"
                + " ,configuracion_muestreos._id"
                + " from "
                + "configuracion_muestreos"
                + " where configuracion_muestreos.estatus"
                + " = 'N' or "
                + "configuracion_muestreos.proceso"
                + "='E' "
                + " order by configuracion_muestreos._id"
                + " asc " +
                " ", null);
        return captturasGeneral;
    }

    /**
     * Looks the setup up by its label, not by id_config_muestreo; when two setups share a label
     * both rows come back.
     */
    public Cursor get_elementos_config_estandar(String idConfig){
        Cursor capturasPlanta = this.db.rawQuery (" select "
                + "configuracion_muestreos.id_config_muestreo"
                + " ,configuracion_muestreos.etiqueta"
                + " ,configuracion_muestreos.num_cuadrantes"
                + " ,configuracion_muestreos.plantas_cuadrante"
                + ", configuracion_muestreos.patron_muestreo"
                + ", configuracion_muestreos.total_plantas"
                + ", configuracion_muestreos.escalas"

                + " from "
                + "configuracion_muestreos"
                + " where "
                + "configuracion_muestreos.etiqueta"
                + " = ? "
                + " " +
                "", new String[]{String.valueOf(idConfig)});
        return capturasPlanta;
    }

    /**
     * Retires a setup by label: if any centroid references its id, the rows are kept with estatus
     * 'D', otherwise they are deleted outright.
     */
    public void borrar_configuracion(String etiqueta) {
        if(tiene_registros_la_conf_muestreo(etiqueta)){
            this.db.execSQL (" update "
                        + "configuracion_muestreos"
                    + " set "
                        + "estatus='D'"
                    + " where "
                        + "etiqueta"
                    + " = ? "
                        + "", new Object[]{String.valueOf(etiqueta)});
        }else{
            this.db.execSQL (" delete from "
                    + "configuracion_muestreos"
                            + " where "
                            + "etiqueta"
                            + " = ? "
                            + "", new Object[]{String.valueOf(etiqueta)});
        }
    }

    /**
     * True when a centroid uses the id of the setup with this label. The scalar subquery supplies
     * one id, so with duplicate labels only one of them is checked.
     */
    public boolean tiene_registros_la_conf_muestreo(String etiqueta) {
        boolean res = false;
        Cursor resultado = this.db.rawQuery (" select centroides_muestreos.id_config_muestreo"
                + " from "
                    + "centroides_muestreos"
                + " where centroides_muestreos.id_config_muestreo"
                + " = "
                    + "(select "
                        + "configuracion_muestreos.id_config_muestreo"
                    + " from "
                        + "configuracion_muestreos"
                    + " where "
                         + "configuracion_muestreos.etiqueta"
                         + " = ?)"
                         + " limit 1 "
                , new String[]{String.valueOf(etiqueta)});
        if (resultado.moveToFirst()){
            do {
                res = true;
            } while(resultado.moveToNext());
        }
        return res;
    }//cierra tiene registros la conf. de muestreo por etiqueta


    /**
     * Saldo and surface of every row with this id, as stored.
     */
    public Cursor get_saldo_superficie_predio(String idPlantacion) {
        Cursor saldo_predio = this.db.rawQuery(" select " +
                "caracterizacion.saldoplantacion"
                + ", caracterizacion.superficie"
                + " from caracterizacion"
                + " where " +
                "caracterizacion.id_plantacion"
                + " = ? "
                + " "
                , new String[]{String.valueOf(idPlantacion)});
        return saldo_predio;
    }


    /**
     * Inserts one quadrant centroid from the instance fields, stamped with the constructor's week
     * key and estatus 'N'.
     */
    public Boolean guardar_centroide(){
        System.out.println("guardar centroide de : -----------" + clave_plantacion );
        ContentValues valores_insert = new ContentValues();
        valores_insert.put("clave_plantacion", clave_plantacion);
        valores_insert.put("numsemana", numeroSemanaYear);
        valores_insert.put("id_config_muestreo", idConfiguracionCentroide);
        valores_insert.put("cuadrante", numeroCuadrante);
        valores_insert.put("latitud_centroide", latitudCuadrante);
        valores_insert.put("longitud_centroide", longitudCuadrante);
        valores_insert.put("fecha_centroide", fechaRegistroCentroides);
        valores_insert.put("hora_centroide", horaCentroide);
        valores_insert.put("estatus", "N");
        this.db.insert("centroides_muestreos",null, valores_insert);
        return true;
    }

    /**
     * Attaches an observation to log rows already saved for the key, plantation and sampling
     * number. If guardar_log_muestreo has not run yet, no row matches and nothing is stored.
     */
    public void add_log_muestreo(String clave, String id, int muestreo, String observacion, String tipo){
        this.db.execSQL (" update "
                + "log_muestreos"
                        + " set "
                        + "comentario = ?"
                        + ", "
                        + "tipo_comentario = ?"
                        + " where "
                        + "clave_plantacion = ?"
                        + " and "
                        + "id_plantacion = ?"
                        + " and "
                        + "numero_muestreo = " + muestreo + " "
                        + "", new Object[]{String.valueOf(observacion), String.valueOf(tipo),
                        String.valueOf(clave), String.valueOf(id)});
    }


    /**
     * Inserts the closing log row of the current sampling from the instance fields with estatus
     * 'N'; add_log_muestreo can only update rows written here.
     */
    public Boolean guardar_log_muestreo(){
        ContentValues valores_insert = new ContentValues();
        valores_insert.put("clave_plantacion", clave_plantacion);
        valores_insert.put("id_plantacion", ID_PLANTACION);
        valores_insert.put("numero_muestreo", NUMERO_MUESTREO);
        valores_insert.put("numsemana", numeroSemanaYear);
        valores_insert.put("hora_inicio_regs", horaInicioMuestreo);
        valores_insert.put("hora_final_regs", horaFinMuestreo);
        valores_insert.put("fecha_registro", fechaRegistroMuestreo);
        valores_insert.put("muestreo", TipoMuestreo);
        valores_insert.put("comentario", comentarioMuestreo);
        valores_insert.put("tipo_comentario", tipoComentarioMuestreo);
        valores_insert.put("estatus", "N");
        this.db.insert("log_muestreos",null, valores_insert);
        return true;
    }


    /**
     * Inserts a personalized setup with proceso 'P' and estatus 'N' and returns the id it
     * assigned, the value centroid rows refer to.
     */
    public int guardar_configuracion_muestreo_personalizada(int numCuadrantes, int plantaCuadrantes, int patron, int porcentajeMuestras, int escalas, int totalPlantass) {
        int id_config = get_ultimo_id_configuracion_muestreo();
            ContentValues valores_insert = new ContentValues();
            valores_insert.put("id_config_muestreo", id_config);
            // The label joins the new id and the current week key, so id 8 in week 23 of 2019 gives
            // "8-232019".
            valores_insert.put("etiqueta", (id_config + "-" + numeroSemanaYear));
            valores_insert.put("num_cuadrantes", numCuadrantes);
            valores_insert.put("plantas_cuadrante", plantaCuadrantes);
            valores_insert.put("patron_muestreo", patron);
            valores_insert.put("porcentaje_muestra", porcentajeMuestras);
            valores_insert.put("escalas", escalas);
            valores_insert.put("total_plantas", totalPlantass);
            valores_insert.put("proceso", "P");
            valores_insert.put("estatus", "N");
            this.db.insert("configuracion_muestreos", null, valores_insert);
        return  id_config;
    }


    /**
     * Returns the highest id_config_muestreo plus one; with the seeded ids 1 to 3 it gives 4. On
     * an empty table max() is NULL.
     */
    public int get_ultimo_id_configuracion_muestreo(){
        int id = 0;
        Cursor resultado = this.db.rawQuery (" select max("
                + "configuracion_muestreos.id_config_muestreo"
                + ") as id "
                + " from "
                + "configuracion_muestreos"
                +" "
                , null);
        if (resultado.moveToFirst()){
            do {
                id = resultado.getInt(0);
            } while(resultado.moveToNext());
        }
        id += 1;
        return id;
    }


    /**
     * True when the key has any log row in that week.
     */
    public boolean existe_muestreo_completo(String clave, int numSemana) {
        boolean existe = false;
        Cursor resultado = this.db.rawQuery(" select * "
                + " from log_muestreos"
                + " where log_muestreos.clave_plantacion"
                        + " = ? "
                        + " and log_muestreos.numsemana"
                        + " =  " + numSemana + " " +
                        "", new String[]{String.valueOf(clave)});
        if (resultado.moveToFirst()) {
            do {
                existe = true;
            } while (resultado.moveToNext());
        }
        return existe;
    }


    //numero de cuadrantes muestreados del predio (solo muestreos parciales)
    public int datos_muestreo_parcial(String clave, int numSemana) {
        // Reads the muestreo type of the key's log rows in the week, keeping the last one; only
        // 'P' leads to a quadrant count, and any other type or no row gives 0.
        String elementos = "";
        int cuadrantes = 0;
        Cursor resultado = this.db.rawQuery(" select "
                + "log_muestreos.muestreo"
                + " from "
                + "log_muestreos"
                + " where log_muestreos.clave_plantacion"
                + " = ? "
                + " and log_muestreos.numsemana"
                + " =  " + numSemana + " " +
                "", new String[]{String.valueOf(clave)});
        if (resultado.moveToFirst()) {
            do {
                elementos = resultado.getString(0);
            } while (resultado.moveToNext());
        }
        if(elementos.equals("P")){
            // Counts the span of quadrants, not the rows: centroids for 3, 4 and 7 give 7 - 3 + 1
            // = 5, the same as a full run from 3 to 7.
            Cursor resultado2 = this.db.rawQuery(" select ( max("
                    + "centroides_muestreos.cuadrante"
                    + ") - min("
                    + "centroides_muestreos.cuadrante"
                    + ") + 1)"
                    + " as numerocuadrantes "
                    + "from "
                    + "centroides_muestreos"
                    + " where "
                    + "centroides_muestreos.clave_plantacion = ? "
                    + " and centroides_muestreos.numsemana = " + numSemana + " " +
                    "", new String[]{String.valueOf(clave)});
            if (resultado2.moveToFirst()) {
                do {
                    cuadrantes = resultado2.getInt(0);
                } while (resultado.moveToNext());
            }
        }else{
            cuadrantes = 0;
        }
        return cuadrantes;
    } //cierra datos de muestreo parcial

    /**
     * Same span count without checking the sampling type: max minus min plus one over the week's
     * centroids, so quadrants 1 to 4 give 4.
     */
    public int num_cuadrantes_parciales(String clave, int numSemana) {
        int numC = 0;
        Cursor resultado2 = this.db.rawQuery(" select ( max("
                + "centroides_muestreos.cuadrante"
                + ") - min("
                + "centroides_muestreos.cuadrante"
                + ") + 1)"
                + " as numerocuadrantes "
                + "from "
                + "centroides_muestreos"
                + " where "
                + "centroides_muestreos.clave_plantacion = ? "
                + " and centroides_muestreos.numsemana = " + numSemana + " " +
                "", new String[]{String.valueOf(clave)});
        if (resultado2.moveToFirst()) {
            do {
                numC = resultado2.getInt(0);
            } while (resultado2.moveToNext());
        }
        return numC;
    }


    /**
     * num_cuadrantes and escalas of the setup used by the first matching centroid of this key and
     * week; limit 1 makes it a single row.
     */
    public Cursor get_cuadrantes_clase(String claveParcela, int semanaYear){
        Cursor muestreoExistente = this.db.rawQuery(" select "
                + "configuracion_muestreos.num_cuadrantes"
                + " , configuracion_muestreos.escalas"
                + " from "
                + "centroides_muestreos"
                + " inner join "
                + "configuracion_muestreos"
                + " on "
                + "centroides_muestreos.id_config_muestreo"
                + " = "
                + "configuracion_muestreos.id_config_muestreo"
                + " where "
                + "centroides_muestreos.clave_plantacion"
                + " =? "
                + " and "
                + "centroides_muestreos.numsemana"
                + " = " + semanaYear + " "
                + " limit 1" +
                "", new String[]{String.valueOf(claveParcela)});
        return muestreoExistente;
    }


    /**
     * Runs the SQL text exactly as given, with no bound arguments.
     */
    public Cursor get_resumen_muestreo(String consulta) {
       Cursor consultaConConfiguracion = this.db.rawQuery(consulta, null);
        return consultaConConfiguracion;
    }

    // cursor con los ultimos 25 muestreos registrados
    public Cursor get_all_muestreos_completos() {
        // Newest first, since AUTOINCREMENT gives each new row a larger _id.
        Cursor capturasPlanta = this.db.rawQuery(" select "
                        + "log_muestreos._id"
                        + ", log_muestreos.clave_plantacion"
                        + ", log_muestreos.id_plantacion"
                        + ", log_muestreos.numero_muestreo"
                        + " , log_muestreos.numsemana"
                        + " , log_muestreos.fecha_registro"
                        + ", log_muestreos.muestreo"
                        + " from log_muestreos"
                        + " order by "
                        + "log_muestreos._id"
                        + " desc "
                        + "limit 25"
                        + "", null);
        return capturasPlanta;
    }


    /**
     * An empty IdPlantacion returns 0 without querying. Bloque and numSemYear are concatenated as
     * ints, so they need no quoting.
     */
    public int existe_registros_del_muestreo(String IdPlantacion, int Bloque, int numSemYear, String fecha){
        String resultado = "NULL";
        int statusM = 0;                                              //0: No se encontro el predio
        if(!IdPlantacion.equals("")) {
            Cursor cursor = db.rawQuery("SELECT _id, id_plantacion from caracterizacion where caracterizacion.id_plantacion = ? ", new String[]{IdPlantacion});
            if (cursor.moveToFirst()) {
                do {
                    resultado = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            if (resultado != "NULL") {
                String sql = " select "
                        + "log_muestreos.clave_plantacion"
                        + " from log_muestreos"
                        + " where log_muestreos.id_plantacion"
                        + " = ? "
                        + " and log_muestreos.numero_muestreo"
                        + " = " + Bloque + " "
                        + " and log_muestreos.numsemana"
                        + " = " + numSemYear + " "
                        + " ";
                Cursor muestreoExistente = this.db.rawQuery(sql, new String[]{IdPlantacion});
                if (muestreoExistente.moveToFirst()) {
                    statusM = 2;                                          //2: Encontro el predio, ya registrado su muestreo
                } else {
                    statusM = 1;                                         // 1 : Encontro el predio y no tiene muestreo registrado
                }
            } else {
                statusM = 0;
            }
        }
        return statusM;
    } //final funcion


    //determina si el muestreo ya inicio: devuelve ultimo cuadrante, configuracion, etiqueta y ultima planta,
    //o "1" si aun no hay centroides registrados
    public String existe_muestreo_incompleto(String idplantacion, int numeMuestreo, int numSemYear, String fecha, String claveParcela){
        // Rebuilds the sampling key with ElementosAuxiliares.generar_clave_parcela from
        // plantation, sampling number and date. The centroid query uses this rebuilt key, while
        // the plant lookup below uses claveParcela as passed in.
        ElementosAuxiliares ea = new ElementosAuxiliares();
        String clavePlantacion1 = ea.generar_clave_parcela(idplantacion, numeMuestreo, fecha);
        String parametros = "";
        // max() without GROUP BY always yields one row; when the key has no centroids in the week
        // all three columns are NULL, which the check below turns into "1".
        String sql1 = " select max("
                + "centroides_muestreos.cuadrante) "
                + "as ultimocuadrante, "
                + "centroides_muestreos.id_config_muestreo"
                + ", "
                + "configuracion_muestreos.etiqueta"
                + " from "
                + "centroides_muestreos"
                + " inner join "
                + "configuracion_muestreos"
                + " on "
                + "centroides_muestreos.id_config_muestreo"
                + " =  "
                + "configuracion_muestreos.id_config_muestreo"
                + ""
                + " where "
                + "centroides_muestreos.clave_plantacion"
                + " = ? "
                + " and "
                + "centroides_muestreos.numsemana"
                + " = " + numSemYear + " "
                + " limit 1 "
                + "";
        System.out.println("existe muestreo incompleto : " + sql1);
            Cursor respuestaSql = this.db.rawQuery(sql1, new String[]{String.valueOf(clavePlantacion1)});
            if(respuestaSql.moveToFirst()){
                if(respuestaSql.getString(0) == null){
                    parametros = "1";
                }else {
                    //recuperar ultima planta y cuadrante registrado para poder retomar en ese punto
                    int numUltimaPlanta = ultima_planta_evaluada(idplantacion, numeMuestreo, numSemYear, fecha, claveParcela, Integer.parseInt(respuestaSql.getString(0)));
                    // The result is 'quadrant,config id,label,last plant', such as '4,2,Muestreo
                    // (<3 Ha),7' when quadrant 4 holds plants up to 7; a comma inside the label
                    // would add a field.
                    parametros = respuestaSql.getString(0) + "," + respuestaSql.getString(1) + "," + respuestaSql.getString(2) + "," + numUltimaPlanta;
                }
            }else{
                parametros = "1";
            }
        System.out.println("existe muestreo incompleto : " + parametros);
        return parametros;
    }//cierra funcion

    //aux de existe_muestreo_incompleto obtiene el numero de planta del cuadrante en el que se quedo
    // para continuar
    public int ultima_planta_evaluada(String idplantacion, int numeMuestreo, int numSemYear, String fecha, String claveParcela, int numCuadrante){
        // Highest plant number saved for the key, week and quadrant, or 0 when none has been
        // saved.
        int parametro = 0;
        String sql = " select max("
                + "planta_x_planta.numplanta"
                + ")"
                + " from "
                + "planta_x_planta"
                + " where planta_x_planta.clave_plantacion"
                + " = ? "
                + " and planta_x_planta.semanayear"
                + " = " + numSemYear + " "
                + " and planta_x_planta.cuadrante"
                + "  = " + numCuadrante + "  "
                + "";
        Cursor respuestaSql = this.db.rawQuery(sql, new String[]{String.valueOf(claveParcela)});
        if(respuestaSql.moveToFirst()){
            if(respuestaSql.getString(0) == null){
                parametro = 0;
            }else {
                parametro = Integer.parseInt(respuestaSql.getString(0));
            }
        }
        return parametro;
    } //cierra funcion

  /**
   * Deletes the plant rows and centroids of an interrupted sampling and returns true; an
   * SQLException makes it return false. The two deletes run as separate statements, so a failure
   * in the second leaves the first already applied.
   */
  public boolean eliminar_muestreo_incompleto(String clave, int numMuestreo)
  {
    boolean respuesta = false;

    try
    {
      // planta_x_planta and centroides rows are both matched on the week key the caller passes
      // as numMuestreo.
      String sql_deletePlantaxPlanta = " delete from planta_x_planta" +
                                       " where planta_x_planta.clave_plantacion = ?" +
                                       " and planta_x_planta.semanayear = "+ numMuestreo +" ";
      String sql_deleteCentroides = " delete from centroides_muestreos" +
                                    " where centroides_muestreos.clave_plantacion = ?" +
                                    " and centroides_muestreos.numsemana = "+ numMuestreo + " ";
      db.execSQL(sql_deletePlantaxPlanta, new Object[]{clave});
      db.execSQL(sql_deleteCentroides, new Object[]{clave});
      respuesta = true;

    }catch(SQLException e){
    	
    }
    
    return respuesta;
  }

  /**
   * Returns the trap only if it has at least one real count. Arguments bind in query order, trap
   * id first, then plantation.
   */
  public Cursor tiene_datos_la_trampa(String idPlantacion, String claveTrampa){
	  String existe = " select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud" +
				   		" from trampeo inner join  trampas on trampeo.id_trampa = trampas.id_trampa" +
				   		" where trampas.id_trampa = ? and trampas.id_plantacion = ?" +
				   		" and trampeo.numero_picudos > -1 limit 1 "; 
	  Cursor query = db.rawQuery(existe, new String[]{claveTrampa, idPlantacion});
	  return query;
  }
  
  /**
   * Coordinates of one trap, whatever its estatus.
   */
  public Cursor get_datos_reubicar_trampa(String idPlantacion, String claveTrampa){
	  String existe = " select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud" +
	  		" from trampas" +
	  		" where trampas.id_plantacion = ? and trampas.id_trampa = ? "; 
	  Cursor query = db.rawQuery(existe, new String[]{idPlantacion, claveTrampa});
	  return query;
  }
  /**
   * Retires the trap by setting estatus 'D' instead of deleting it, so its visits stay in trampeo.
   */
  public void actualizar_estatus_trampa(String idPlantacion, String claveTrampa){
	  String elim = " update trampas" +
	  		" set estatus = 'D'" +
	  		" where id_plantacion = ?" +
	  		" and id_trampa = ? "; 
	  db.execSQL(elim, new Object[]{idPlantacion, claveTrampa});
  }
  
 
  
  /**
   * Records a trap state change with estatus 'N'. For state 'R' the coordinates are copied from
   * the trap row if it is already sent ('E'); in every other case, or when no sent row exists,
   * they stay "0". altitud is always 0.
   */
  public void guardar_estatus_trampa(String idPlantacion, String claveTrampa, String estatus, String comentarios, String fecha){
	  String latitud = "0";
	  String longitud = "0";
	  if("R".equals(estatus)){
		  Cursor query = db.rawQuery(" select trampas.latitud, trampas.longitud" +
			  		" from trampas" +
			  		" where trampas.id_plantacion = ?" +
			  		" and trampas.id_trampa = ? and trampas.estatus = 'E' " , new String[]{idPlantacion, claveTrampa});
		  if(query.moveToFirst()){
			do{
				latitud = query.getString(0);
				longitud = query.getString(1);
			}while(query.moveToNext());
		  }
	  }
	  ContentValues valores_insert = new ContentValues();
	  valores_insert.put("id_plantacion", idPlantacion);
	  valores_insert.put("id_trampa", claveTrampa);
	  valores_insert.put("estatus_trampa", estatus);
	  valores_insert.put("comentario", comentarios);
	  valores_insert.put("fecha", fecha);
	  valores_insert.put("latitud", latitud);
	  valores_insert.put("longitud", longitud);
	  valores_insert.put("altitud", 0);
	  valores_insert.put("estatus", "N");
	  db.insert("estatus_trampas", null, valores_insert);
  }
  /**
   * Returns 'latitude/longitude' of a sent trap, or an empty string. SQLite reads the
   * double-quoted "E" as a string because no column has that name.
   */
  public String get_coordenadas_reubicacion(String codigo, String trampa){
	  String cordEstatus = "";
	  Cursor query3 = db.rawQuery(" select trampas.latitud, trampas.longitud" +
		  		" from trampas" +
		  		" where trampas.id_plantacion = ?" +
		  		" and trampas.id_trampa = ? and trampas.estatus = \"E\" " , new String[]{codigo, trampa});
	  if(query3.moveToFirst()){
		  cordEstatus = query3.getString(0) + "/" + query3.getString(1);
	  }
	  return cordEstatus;
  }
  /**
   * Deletes the trap, then every visit it had in that plantation.
   */
  public void eliminar_trampa_sin_datos(String idPlantacion, String claveTrampa){
	  String sql = " delete from trampas " +
	  		" where trampas.id_plantacion = ?" +
	  		" and trampas.id_trampa = ? ";
	  db.execSQL(sql, new Object[]{idPlantacion, claveTrampa});
	  eliminar_trampeo_sin_datos(idPlantacion, claveTrampa);
  }
  public void eliminar_trampeo_sin_datos(String idPlantacion, String claveTrampa){
	  String sql = " delete from trampeo" +
	  		" where trampeo.id_plantacion = ?" +
	  		" and trampeo.id_trampa = ? ";
	  db.execSQL(sql, new Object[]{idPlantacion, claveTrampa});
  }
  /**
   * Updates the trap's coordinates, then returns 'E' if the trap is already marked sent and 'x'
   * otherwise, including when no trap matched.
   */
  public char actualizar_georeferencias_trampa(String idPlantacion, String claveTrampa, String latitud, String longitud){
	  char respuesta = 'x';
	  String sql_deletePlantaxPlanta = " update trampas" +
	  		" set latitud = ?, longitud = ?" +
	  		" where id_plantacion = ? and id_trampa = ? ";
	  db.execSQL(sql_deletePlantaxPlanta, new Object[]{latitud, longitud, idPlantacion, claveTrampa});
	  //consultamos el estatus 
	  Cursor query2 = db.rawQuery("  select trampas.estatus" +
	  		" from trampas" +
	  		" where id_plantacion = ?" +
	  		" and id_trampa = ?" +
	  		" and estatus = 'E' "
	  , new String[]{idPlantacion, claveTrampa});
	  if(query2.moveToFirst()){
		  respuesta = 'E';
	  }
	  return respuesta;
  }
  
  /**
   * Active scales ('N') in _id order, so the seeded row with _id 1 comes first.
   */
  public Cursor get_escalas_spinner(){
	  Cursor query = db.rawQuery(" select escalas._id, escalas.etiqueta, escalas.numero_escalas" +
	  		" from escalas" +
	  		" where escalas.estatus='N' order by escalas._id asc " , null);
	  return query;
  }
  
  /**
   * True when any scale has exactly this label, whatever its estatus.
   */
  public boolean existe_nombre_clase(String etiquetaEscala){
	  boolean respuesta = false;
	  Cursor query1 = db.rawQuery(" select escalas.etiqueta" +
	  		" from escalas" +
	  		" where escalas.etiqueta=? " , new String[]{etiquetaEscala});
	  if(query1.moveToFirst()){
		  respuesta = true;
	  }
	  return respuesta;
  }
  
  /**
   * Inserts a scale with estatus 'N'; the label is not checked here, so existe_nombre_clase has to
   * be consulted first to avoid duplicates.
   */
  public void guardar_nueva_escala(String nomEtiqueta, int numClases, String nota){
	  ContentValues valores_insert = new ContentValues();
	  valores_insert.put("etiqueta", nomEtiqueta);
	  valores_insert.put("numero_escalas", numClases);
	  valores_insert.put("nota", nota);
	  valores_insert.put("estatus", "N");
	  
	  db.insert("escalas", null, valores_insert);
	 
  }
  /**
   * Deletes every scale with this label outright; setups storing its number of classes are not
   * touched.
   */
  public void borrar_escala_muestreo(String escala){
	  String sql = " delete from escalas where escalas.etiqueta=? ";
	  db.execSQL(sql, new Object[]{escala});
  }
  
  /**
   * Inserts the caller's ContentValues as is; each key must be a muestreos column or the insert
   * fails and returns -1.
   */
  public void guardar_datos_resumen_muestreo(ContentValues dtoCuadrante){
	  db.insert("muestreos", null, dtoCuadrante);
  }
  
  /**
   * All pending plant rows of the key across every week, with the pest and disease columns in
   * schema order.
   */
  public Cursor get_planta_por_planta(String claveParcela, int semanaYear){
	  String sql = " select planta_x_planta.clave_plantacion, planta_x_planta.semanayear, planta_x_planta.cuadrante, planta_x_planta.numplanta, planta_x_planta.ma, planta_x_planta.pc," +
		  		" planta_x_planta.mg, planta_x_planta.picudo, planta_x_planta.gallinac, planta_x_planta.barrenador, planta_x_planta.cerambicido, planta_x_planta.piojo, planta_x_planta.escama, planta_x_planta.rinoceronte, planta_x_planta.gusanor, planta_x_planta.chinche, planta_x_planta.roedores," +
		  		" planta_x_planta.anillo_rojo, planta_x_planta.pudricion_blanda, planta_x_planta.mancha_anular, planta_x_planta.mancha_marginal, planta_x_planta.negrilla" +
		  		" from planta_x_planta" +
		  		" where planta_x_planta.clave_plantacion = ? " +
		  		" and planta_x_planta.estatus = 'N' "; 
	  Cursor query = db.rawQuery(sql, new String[]{claveParcela});
	  System.out.println("SQL Senda PlantaXPlanta: " + sql);
	  return query;
  }
  
  /**
   * Pending ('N') plantation columns in the same order as the bulk insert statement;
   * get_caracterizacion_actualizada returns the same shape for 'U' rows.
   */
  public Cursor get_caracterizacion_nueva(String IdPlantacion){
	  String sql = " select caracterizacion.tipo_sitio, caracterizacion.actividad, caracterizacion.id_plantacion," +
		  		"caracterizacion.fechamuestreo, caracterizacion.nombrepredio, caracterizacion.propietario, caracterizacion.latitud, " +
		  		"caracterizacion.longitud, caracterizacion.precision, caracterizacion.metodogps ," +
		  		"caracterizacion.yearplantacion, caracterizacion.codigo_estado ," +
		  		"caracterizacion.estado, caracterizacion.codigo_municipio, caracterizacion.municipio, caracterizacion.region, " +
		  		"caracterizacion.localidad, caracterizacion.base, caracterizacion.superficie, caracterizacion.saldoplantacion, caracterizacion.especie" +
		  		" from caracterizacion" +
		  		" where caracterizacion.id_plantacion = ? and caracterizacion.estatus ='N' "; 
	  Cursor query = db.rawQuery(sql, new String[]{IdPlantacion});
	  System.out.println(sql);
	  return query;
  }
  /**
   * Same columns for rows marked 'U'.
   */
  public Cursor get_caracterizacion_actualizada(String IdPlantacion){
	  String sql = " select caracterizacion.tipo_sitio, caracterizacion.actividad, caracterizacion.id_plantacion," +
		  		"caracterizacion.fechamuestreo, caracterizacion.nombrepredio, caracterizacion.propietario, caracterizacion.latitud, " +
		  		"caracterizacion.longitud, caracterizacion.precision, caracterizacion.metodogps ," +
		  		"caracterizacion.yearplantacion, caracterizacion.codigo_estado ," +
		  		"caracterizacion.estado, caracterizacion.codigo_municipio, caracterizacion.municipio, caracterizacion.region, " +
		  		"caracterizacion.localidad, caracterizacion.base, caracterizacion.superficie, caracterizacion.saldoplantacion, caracterizacion.especie" +
		  		" from caracterizacion" +
		  		" where caracterizacion.id_plantacion = ? and caracterizacion.estatus ='U' "; 
	  Cursor query = db.rawQuery(sql, new String[]{IdPlantacion});
	  System.out.println(sql);
	  return query;
}
  
  /**
   * Setup by its numeric id; the int is concatenated into the SQL, so no binding is needed.
   */
  public Cursor get_configuracion_muestreo(int idConfiguracion){
	  String sql = " select configuracion_muestreos.id_config_muestreo, configuracion_muestreos.etiqueta, configuracion_muestreos.num_cuadrantes, configuracion_muestreos.plantas_cuadrante," +
	  		" configuracion_muestreos.patron_muestreo, configuracion_muestreos.porcentaje_muestra, configuracion_muestreos.escalas, configuracion_muestreos.total_plantas, configuracion_muestreos.proceso" +
	  		" from configuracion_muestreos" +
	  		" where configuracion_muestreos.id_config_muestreo = "+ idConfiguracion +" ";
	  Cursor query = db.rawQuery(sql, null);
	  System.out.println(sql);
	  return query;
  }

  
  /**
   * Pending summary rows of the key across all weeks, with the ma, pc and mg class columns in
   * order.
   */
  public Cursor get_resumen_del_muestreo(String claveParcela, int semanaYear){
	  String sql = " select muestreos.clave_plantacion, muestreos.id_plantacion, muestreos.id_config_muestreo, muestreos.id_tecnico, muestreos.num_muestreo, muestreos.numsemana, muestreos.cuadrantes, muestreos.ma0, muestreos.ma1," +
	  		" muestreos.ma2, muestreos.ma3, muestreos.ma4, muestreos.ma5, muestreos.ma6, muestreos.ma7, muestreos.ma8, muestreos.ma9, muestreos.ma10, muestreos.ma_x," +
	  		" muestreos.pc0, muestreos.pc1, muestreos.pc2, muestreos.pc3, muestreos.pc4, muestreos.pc5, muestreos.pc6, muestreos.pc7, muestreos.pc8, muestreos.pc9, muestreos.pc10, muestreos.pc_x," +
	  		" muestreos.mg0, muestreos.mg1, muestreos.mg2, muestreos.mg3, muestreos.mg4, muestreos.mg5, muestreos.mg6," +
	  		" muestreos.mg7, muestreos.mg8, muestreos.mg9, muestreos.mg10, muestreos.mg_x," +
	  		" muestreos.sanas, muestreos.enfermas, muestreos.muertas, muestreos.huecos, muestreos.tmuestra" +
	  		" from muestreos" +
	  		" where muestreos.clave_plantacion = ? and muestreos.estatus = 'N' " ;
	  Cursor query = db.rawQuery(sql, new String[]{claveParcela});
	  System.out.println(sql);
	  return query;
  }
  
  /**
   * Pending centroids of the key, any week.
   */
  public Cursor get_centroides_muestreo(String claveParcela, int semanaYear){
	  String sql = " select centroides_muestreos.clave_plantacion, centroides_muestreos.numsemana, centroides_muestreos.id_config_muestreo, centroides_muestreos.cuadrante, centroides_muestreos.latitud_centroide, centroides_muestreos.longitud_centroide, centroides_muestreos.fecha_centroide  " +
	  		" ,centroides_muestreos.hora_centroide" +
	  		" from centroides_muestreos" +
	  		" where centroides_muestreos.clave_plantacion = ?  and centroides_muestreos.estatus = 'N' ";
	  Cursor query = db.rawQuery(sql, new String[]{claveParcela});
	  System.out.println(sql);
	  return query;
  }
  
  /**
   * Pending log rows of the key, any week.
   */
  public Cursor get_log_centroides(String claveParcela, int semanaYear){
	  String sql = " select log_muestreos.clave_plantacion, log_muestreos.id_plantacion, log_muestreos.numero_muestreo, log_muestreos.numsemana," +
	  		" log_muestreos.hora_inicio_regs, log_muestreos.hora_final_regs, log_muestreos.fecha_registro, log_muestreos.muestreo, log_muestreos.comentario, log_muestreos.tipo_comentario" +
	  		" from log_muestreos" +
	  		" where log_muestreos.clave_plantacion = ?" +
	  		" and log_muestreos.estatus = 'N' " ;
	  Cursor query = db.rawQuery(sql, new String[]{claveParcela});
	  System.out.println("sql log: "+sql);
	  return query;
  }
  
  /**
   * Installation rows (-1) of pending traps of the plantation, joined on id_trampa. As a side
   * effect trampasParaActualizar receives the quoted list of every trap of the plantation with a
   * visit, computed before the query runs.
   */
  public Cursor get_registro_trampas(String idPlantacion){
	  String trampasConDatos = get_trampas_registradas_con_datos(idPlantacion);
	  String sql = "select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud, trampas.altitud, trampas.precision, trampas.metodogps  " +
	  		" ,trampeo.fecha_trampeo, trampeo.hora_registro, trampeo.fecha_cebo, trampeo.fecha_feromona, trampas.tipo_trampa  " +
	  		" from trampas inner join trampeo on trampas.id_trampa = trampeo.id_trampa" +
	  		" where trampas.estatus = 'N' and trampas.id_plantacion = ?" +
	  		" and trampeo.numero_picudos = -1" ;
	  Cursor query = db.rawQuery(sql, new String[]{idPlantacion});
	  trampasParaActualizar = trampasConDatos;
	  return query;
  }
  /**
   * Builds the quoted id list, doubling any single quote inside an id, so ids A-1 and O'B give
   * 'A-1','O''B'; the trailing comma is cut. With no rows it returns an empty string. The join
   * repeats an id once per visit, so ids can appear several times.
   */
  public String get_trampas_registradas_con_datos(String idPlantacion){
	String claveTrampas = ""; 
	String cadTrampas = "";
	String sql = " select trampeo.id_trampa" +
				 " from trampas inner join trampeo on trampas.id_trampa = trampeo.id_trampa" +
				 " where trampeo.id_plantacion = ? " ;
	Cursor query = db.rawQuery(sql, new String[]{idPlantacion});
	if(query.moveToFirst()){
		do{
			cadTrampas = cadTrampas + "\'"+ String.valueOf(query.getString(0)).replace("'", "''") +"\',";
		}while(query.moveToNext());
		// se quita la ultima coma de la lista
		int tamCadena = cadTrampas.length() - 1;
		claveTrampas = cadTrampas.substring(0, tamCadena);
		System.out.println("UpdateTrampas: trampasConDatos "+claveTrampas);
	}
	return claveTrampas;
  }
  /**
   * Pending real counts of the plantation whose trap is in that list; an empty list makes the IN
   * test match nothing.
   */
  public Cursor get_registro_trampeos(String idPlantacion, int semanaYear){
	  String trampasConDatos = get_trampas_registradas_con_datos(idPlantacion);
	  String sql = " select trampeo.id_plantacion, trampeo.id_trampa, trampeo.id_usuario, trampeo.fecha_trampeo, trampeo.hora_registro, trampeo.semana_year, trampeo.numero_picudos," +
		  		" trampeo.fecha_cebo, trampeo.fecha_feromona, trampeo.tipo_conteo, trampeo.reposicion" +
		  		" from trampeo" +
		  		" where trampeo.id_plantacion = ? and trampeo.estatus = 'N'" +
		  		" and trampeo.id_trampa in ("+ trampasConDatos +")" +
		  		" and trampeo.numero_picudos <> -1 ";
		  		System.out.println("mi "+sql);
	  Cursor query = db.rawQuery(sql, new String[]{idPlantacion});
	  System.out.println(sql);
	  return query;
  }
  /**
   * Pending trap state rows of the plantation; like get_registro_trampas it refreshes
   * trampasParaActualizar.
   */
  public Cursor get_estatus_trampas(String idPlantacion){
	  String trampasConDatos = get_trampas_registradas_con_datos(idPlantacion);
	  String sql = " select estatus_trampas.id_plantacion, estatus_trampas.id_trampa, estatus_trampas.estatus_trampa, estatus_trampas.comentario," +
		  		" estatus_trampas.fecha, estatus_trampas.latitud, estatus_trampas.longitud, estatus_trampas.altitud" +
		  		" from estatus_trampas" +
		  		" where estatus_trampas.id_plantacion = ? and estatus_trampas.estatus = 'N'";
	  Cursor query = db.rawQuery(sql, new String[]{idPlantacion});
	  System.out.println(sql);
	  trampasParaActualizar = trampasConDatos;
	  return query;
  }
  /**
   * Pending pest-control rows of the plantation for the given week.
   */
  public Cursor get_registros_control_focos(String IdPlantacion, int semanaAnio){
	  String sql = " select control_focos.id_plantacion, control_focos.superficie, control_focos.plagaControlada, control_focos.tipoControl," +
		  		" control_focos.productoUtilizado, control_focos.nombreProducto, control_focos.dosis, control_focos.unidadMedida," +
		  		" control_focos.recomendacion, control_focos.fecha, control_focos.hora, control_focos.semanaAnio" +
		  		" from control_focos" +
		  		" where control_focos.id_plantacion = ? and control_focos.semanaAnio = "+ semanaAnio +
		  		" and control_focos.estatus = 'N' ";
	  Cursor query = db.rawQuery(sql, new String[]{IdPlantacion});
	  return query;
  }
  
  public void insertar_confi_url(String descripcion, String url){
	  ContentValues valores_insert = new ContentValues();
	  valores_insert.put("descripcion", descripcion);
	  valores_insert.put("url_path", url);
	  db.insert("configuracion", null, valores_insert);
  }
  public void eliminar_configuracion(){
	  String sql = " delete from configuracion ";
	  db.execSQL(sql);
  }
  
  public String get_url(String etiqueta){
	  String url = "";
	  String sql = " select configuracion.descripcion, configuracion.url_path" +
			  		" from configuracion" +
			  		" where configuracion.descripcion = ? ";
	  Cursor query = db.rawQuery(sql, new String[]{etiqueta});
	  if(query.moveToFirst()){
		do{
			url = query.getString(1);
		}while(query.moveToNext());
	  }
	  return url;
  }
  
  /**
   * Marks only pending 'N' rows as sent; a 'U' row keeps its estatus.
   */
  public void update_caracterizacion_enviada(String idPlantacion){
	  String sql = " update caracterizacion" +
		  		" set estatus = 'E'" +
		  		" where caracterizacion.id_plantacion = ? and caracterizacion.estatus ='N' "; 
	  db.execSQL(sql, new Object[]{idPlantacion});
	  System.out.println(" actualizacion plantacion:"+ sql);
  }
  /**
   * Marks a setup as sent while it is still 'N'.
   */
  public void update_configuracion_muestreo_enviado(int idConfiguracion){
	  String sql = " update configuracion_muestreos" +
			  	   " set estatus = 'E'" +
			  	   " where configuracion_muestreos.id_config_muestreo = "+ idConfiguracion +" and configuracion_muestreos.estatus = 'N' ";
	  db.execSQL(sql);
  }
  /**
   * Marks the key's pending plant rows of one week as sent; the three methods that follow apply
   * the same 'N' to 'E' pattern to summaries, centroids and log rows.
   */
  public void update_planta_por_planta_enviado(String claveParcela, int semanaYear){
	  String sql = " update planta_x_planta" +
		  		" set estatus = 'E'" +
		  		" where planta_x_planta.clave_plantacion = ? and planta_x_planta.semanayear = "+ semanaYear +
		  		" and planta_x_planta.estatus = 'N' ";
	  db.execSQL(sql, new Object[]{claveParcela});
  }
  public void update_resumen_muestreo_enviado(String claveParcela, int semanaYear){
	  String sql = " update muestreos" +
		  		" set estatus = 'E'" +
		  		" where muestreos.clave_plantacion = ? and muestreos.numsemana = "+ semanaYear +
		  		" and muestreos.estatus = 'N' ";
	  db.execSQL(sql, new Object[]{claveParcela});
  }
  public void update_centroides_muestreos_enviado(String claveParcela, int semanaYear){
	  String sql = " update centroides_muestreos" +
		  		" set estatus = 'E'" +
		  		" where centroides_muestreos.clave_plantacion = ? and centroides_muestreos.numsemana = "+ semanaYear +
		  		" and centroides_muestreos.estatus = 'N' ";
	  db.execSQL(sql, new Object[]{claveParcela});
  }
  public void update_log_muestreo_enviado(String claveParcela, int semanaYear){
	  String sql = " update log_muestreos" +
		  		" set estatus = 'E'" +
		  		" where log_muestreos.clave_plantacion = ? and log_muestreos.numsemana = "+ semanaYear +
		  		" and log_muestreos.estatus = 'N' ";
	  db.execSQL(sql, new Object[]{claveParcela});
  }
  
  /**
   * Only the second statement runs; the first string, with the id concatenated, is just printed.
   * UpdateTrampas goes into the IN list as text in the quoted format from
   * get_trampas_registradas_con_datos.
   */
  public void update_trampas_enviado(String idPlantacion, String UpdateTrampas){
	  String sql = "update trampas" +
			  		" set estatus = 'E'" +
			  		" where trampas.estatus = 'N'" +
			  		" and trampas.id_plantacion = '"+ idPlantacion +"'" +
			  		" and trampas.id_trampa in ("+ UpdateTrampas +")" ;
	  System.out.println("UpdateTrampas: sql trampas  "+sql);
	  sql = " update trampas" +
	  		" set estatus = 'E'" +
	  		" where trampas.estatus = 'N'" +
	  		" and trampas.id_plantacion = ?" +
	  		" and trampas.id_trampa in ("+ UpdateTrampas +") ";
	  db.execSQL(sql, new Object[]{idPlantacion});
  }
  public void update_trampeos_enviado(String idPlantacion, String UpdateTrampas){
	  String sql = " update trampeo" +
			  		" set estatus = 'E'" +
			  		" where trampeo.id_plantacion = ?" +
			  		" and trampeo.estatus = 'N'" +
			  		" and trampeo.id_trampa in ("+ UpdateTrampas +") ";
	  db.execSQL(sql, new Object[]{idPlantacion});
  }
  public void update_estatus_trampas_enviado(String idPlantacion, String trampasParaActulizar){
	  System.out.println("UpdateTrampas: idPlantacion "+idPlantacion);
	  System.out.println("UpdateTrampas: trampasParaActulizar "+trampasParaActulizar);
	  String sql = " update estatus_trampas" +
		  		" set estatus = 'E'" +
		  		" where estatus_trampas.id_plantacion = ?" +
		  		" and estatus_trampas.estatus = 'N'" +
		  		" and estatus_trampas.id_trampa in ("+ trampasParaActulizar +") ";
	  db.execSQL(sql, new Object[]{idPlantacion});
  }

    //flag: verifica si la plantacion ya esta registrada en caracterizacion
    public boolean existe_la_plantacion(String id_plantacion){
        // True when any caracterizacion row has this id.
        boolean res = false;
        Cursor resultado = db.rawQuery(" select caracterizacion.id_plantacion from caracterizacion where caracterizacion.id_plantacion = ? ", new String[]{String.valueOf(id_plantacion)});
        if(resultado.moveToFirst()){
            do{
                res=true;
            }while (resultado.moveToNext());
        }
        return res;
    }

    //flag: devuelve las claves de plantacion registradas, entre comillas y separadas por comas
    public String get_claves_registradas(){
        // Returns all ids in one string such as 'A','B', built by GROUP_CONCAT; SQLite reads the
        // double-quoted "'" as a string literal. With no plantations GROUP_CONCAT yields NULL, so
        // the method returns null rather than an empty string.
        String claves = "";
        String sql = "select  GROUP_CONCAT(\"'\" || id_plantacion || \"'\",',') AS id_plantacion  from caracterizacion";
        Cursor resultado = db.rawQuery(sql, null);
        if(resultado.moveToFirst()){
            claves = resultado.getString(0);
        }
        return claves;
    }

    //flag: guarda en la tabla datos_climaticos
    public boolean save_datos_clima(int idClima, String idPlantacion, String fecha, String hora, double temp, double hr, double pr)
    {
        // Inserts one reading through ContentValues; for many rows the
        // begin_/insert_/save_statement_data_clima trio does the same inside one transaction.
        ContentValues valores_insert = new ContentValues();

        valores_insert.put("id_clima", idClima);
        valores_insert.put("id_plantacion", idPlantacion);
        valores_insert.put("fecha", fecha);
        valores_insert.put("hora", hora);
        valores_insert.put("temp", temp);
        valores_insert.put("hr", hr);
        valores_insert.put("pr", pr);

        db.insert("datos_climaticos" , null, valores_insert );

        return true;
    }

    //flag: guarda en la tabla datos_climaticos  metodo transactional
    public void begin_statement_data_clima(){
        // Opens a transaction and compiles the insert reused by insert_statement_data_clima;
        // save_statement_data_clima must follow, or the transaction stays open on this handle.
        db.beginTransaction();
        stmt = db.compileStatement("insert into datos_climaticos (id_clima,id_plantacion,fecha,hora,temp,hr,pr) values (?,?,?,?,?,?,?);");
    }
    /**
     * Binds and runs one insert. id_clima is bound as a double and INTEGER affinity stores 42.0 as
     * 42. bindString rejects null, so every text argument must be non-null. clearBindings then
     * resets all slots for the next row.
     */
    public void insert_statement_data_clima(int idClima, String idPlantacion, String fecha, String hora, double temp, double hr, double pr){
        stmt.bindDouble(1, idClima);
        stmt.bindString(2, idPlantacion);
        stmt.bindString(3, fecha);
        stmt.bindString(4, hora);
        stmt.bindDouble(5, temp);
        stmt.bindDouble(6, hr);
        stmt.bindDouble(7, pr);
        stmt.executeInsert();
        stmt.clearBindings();
    }
    /**
     * Commits the whole batch; without setTransactionSuccessful, endTransaction would roll it
     * back.
     */
    public void save_statement_data_clima(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //flag: guarda en la tabla trampas   metodo transactional
    public void begin_statement_data_trampas(){
        // Same batch pattern for traps. The _id slot is never bound, so it stays NULL and SQLite
        // assigns the next id.
        db.beginTransaction();
        stmt = db.compileStatement("insert into trampas (_id,id_plantacion,id_trampa,latitud,longitud,altitud,precision,metodogps,tipo_trampa,estatus) values (?,?,?,?,?,?,?,?,?,?);");
    }
    /**
     * Downloaded traps are stored as already sent ('E'), so the pending-trap queries ignore them.
     */
    public void insert_statement_data_trampas(String idPlantacion, String idTrampa, String latitud, String longitud, String altitud, String precision, String metodogps, String tipoTrampa){
        stmt.bindString(2,idPlantacion);
        stmt.bindString(3,idTrampa);
        stmt.bindString(4,latitud);
        stmt.bindString(5,longitud);
        stmt.bindString(6,altitud);
        stmt.bindString(7,precision);
        stmt.bindString(8,metodogps);
        stmt.bindString(9,tipoTrampa);
        stmt.bindString(10,"E");
        stmt.executeInsert();
        stmt.clearBindings();
    }
    public void save_statement_data_trampas(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    //flag: guarda en la tabla trampeo  metodo transactional
    public void begin_statement_data_trampeos(){
        db.beginTransaction();
        stmt = db.compileStatement("insert into trampeo (_id,id_plantacion,id_trampa,id_usuario,fecha_trampeo,hora_registro,semana_year,numero_picudos,fecha_cebo,fecha_feromona,tipo_conteo,reposicion,estatus) values (?,?,?,?,?,?,?,?,?,?,?,?,?);");
    }
    /**
     * Every value is bound as text; INTEGER columns such as semana_year and numero_picudos convert
     * numeric text like '232019' or '-1' to integers. Rows are stored as 'E'.
     */
    public void insert_statement_data_trampeos(String idPlantacion, String idTrampa, String idUsuario, String fechaTrampeo, String horaRegistro, String semanaYear, String numeroPicudos, String fechaCebo , String fechaFeromona   , String tipoConteo, String reposicion, String estatus){
        stmt.bindString(2,idPlantacion);
        stmt.bindString(3,idTrampa);
        stmt.bindString(4,idUsuario);
        stmt.bindString(5,fechaTrampeo);
        stmt.bindString(6,horaRegistro);
        stmt.bindString(7,semanaYear);
        stmt.bindString(8,numeroPicudos);
        stmt.bindString(9,fechaCebo);
        stmt.bindString(10,fechaFeromona);
        stmt.bindString(11,tipoConteo);
        stmt.bindString(12,reposicion);
        stmt.bindString(13,"E");
        stmt.executeInsert();
        stmt.clearBindings();
    }
    public void save_statement_data_trampeos(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every trap that is not pending, which covers sent 'E' and retired 'D' rows; a NULL
     * estatus is kept because the test yields NULL.
     */
    public void borrar_trampas_sincronizadas(){
        db.execSQL(" delete from trampas where trampas.estatus <> 'N' ");
    }

    /**
     * Same rule for visits: everything but 'N' rows is removed.
     */
    public void borrar_trampeos_sincronizadas(){
        db.execSQL(" delete from trampeo where trampeo.estatus <> 'N' ");
    }

    //flag: guarda en la tabla caracterizacion  metodo transactional
    public void begin_statement_data_caracterizacion(){
        // Batch insert for plantations; slot 1 (_id) is left NULL, so ids are assigned by SQLite.
        db.beginTransaction();
        stmt = db.compileStatement("insert into caracterizacion (_id, tipo_sitio, actividad, id_plantacion, fechamuestreo, nombrepredio, propietario, latitud, longitud, precision, metodogps "+
                ",yearplantacion, codigo_estado, estado, codigo_municipio "+
                ",municipio, region, localidad, base, superficie, saldoplantacion, especie "+
                ",estatus) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
    }

    /**
     * Codes and areas are bound as doubles: INTEGER affinity turns 14.0 into 14, and a surface of
     * 3.5 stays 3.5. Rows are stored as 'E', so get_predios_registrados_para_enviar_servidor skips
     * them.
     */
    public void insert_statement_data_caracterizacion(String tipoActividad, String actividad, String id_plantacion, String fechamuestreo, String nombrepredio, String propietario, String latitud, String longitud, String precision, String metodogps,
                                                      String yearplantacion,int codigoEstado,String estado,int codigoMunicipio,String municipio,String region,String Localidad,String base ,double superficie,double saldoplantacion,String especie
                                                      ){
        stmt.bindString(2, tipoActividad);
        stmt.bindString(3, actividad);
        stmt.bindString(4, id_plantacion);
        stmt.bindString(5, fechamuestreo);
        stmt.bindString(6, nombrepredio);
        stmt.bindString(7, propietario);
        stmt.bindString(8, latitud);
        stmt.bindString(9, longitud);
        stmt.bindString(10, precision);
        stmt.bindString(11, metodogps);
        stmt.bindString(12, yearplantacion);
        stmt.bindDouble(13, codigoEstado);
        stmt.bindString(14, estado);
        stmt.bindDouble(15, codigoMunicipio);
        stmt.bindString(16, municipio);
        stmt.bindString(17, region);
        stmt.bindString(18, Localidad);
        stmt.bindString(19, base);
        stmt.bindDouble(20, superficie);
        stmt.bindDouble(21, saldoplantacion);
        stmt.bindString(22, especie);
        stmt.bindString(23, "E");
        stmt.executeInsert();
        stmt.clearBindings();
    }

    public void save_statement_data_caracterizacion(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    //flag: borra las plantaciones con estatus distinto de N
    public void borrar_plantaciones_enviadas(){
        // Deletes sent 'E' and edited 'U' plantations, keeping only pending 'N' ones.
        db.execSQL(" delete from caracterizacion where caracterizacion.estatus <> 'N' ");
    }
    /**
     * Empties the climate table.
     */
    public void borrar_datos_climaticos(){
        db.execSQL(" delete from datos_climaticos ");
    }



    //flag: metodos de proceso local para Horas favorables


    //flag: cuenta los registros climaticos de la plantacion dentro de los rangos de fecha, hora, temperatura y humedad
    public int get_horas_favorables(String idPlantacion, String fechaInicio, String fechaFinal, String horaInicio, String horaFinal, double tmpInicio , double tmpFinal , double hrInicio, double hrFinal){
        // Counts readings of one plantation inside all four ranges, every bound inclusive. fecha
        // and hora compare as text, so bounds and stored values need the same fixed-width format:
        // '09:00' sorts before '10:00', but '9:00' sorts after it. Temperature and humidity bounds
        // are concatenated as doubles.
        int  hF = 0;
        String sql=" select count(datos_climaticos.id_clima) from "+
                " datos_climaticos "+
                " where datos_climaticos.id_plantacion = ?"+
                " and datos_climaticos.fecha between ? and ? "+
                " and datos_climaticos.hora >= ? and datos_climaticos.hora <= ?"+
                " and datos_climaticos.temp >=  "+tmpInicio+" and datos_climaticos.temp <= "+tmpFinal+" and datos_climaticos.hr >= "+hrInicio+" and datos_climaticos.hr <= "+hrFinal+" ";
        System.out.println(sql);
        Cursor resultado = db.rawQuery(sql, new String[]{String.valueOf(idPlantacion), String.valueOf(fechaInicio), String.valueOf(fechaFinal), String.valueOf(horaInicio), String.valueOf(horaFinal)});
        if( resultado.moveToFirst() )
        {
            // count() always returns one row, so the result is 0 when nothing matches.
            hF = Integer.parseInt( resultado.getString(0) );
        }
        return hF;
    }

    //flag: cuenta por fecha los registros climaticos de la plantacion dentro de los rangos de fecha, hora, temperatura y humedad
    public Cursor get_fecha_y_horas_favorables(String idPlantacion, String fechaInicio, String fechaFinal, String horaInicio, String horaFinal, double tmpInicio , double tmpFinal , double hrInicio, double hrFinal){

        // Same filters, grouped by date: one row per day with its count in hf; days without a
        // match do not appear.
        String sql=" select datos_climaticos.fecha ,count(datos_climaticos.fecha) as hf from "+
                " datos_climaticos"+
                " where datos_climaticos.id_plantacion = ?"+
                " and datos_climaticos.fecha between ? and ? "+
                " and datos_climaticos.hora >= ? and datos_climaticos.hora <= ?"+
                " and datos_climaticos.temp >=  "+tmpInicio+" and datos_climaticos.temp <= "+tmpFinal+" and datos_climaticos.hr >= "+hrInicio+" and datos_climaticos.hr <= "+hrFinal+
                " group by datos_climaticos.fecha ";
        System.out.println(sql);
        Cursor resultado = db.rawQuery(sql, new String[]{String.valueOf(idPlantacion), String.valueOf(fechaInicio), String.valueOf(fechaFinal), String.valueOf(horaInicio), String.valueOf(horaFinal)});
        return  resultado;
    }




    //flag: metodos auxiliares para los catalogos de estados y municipios
    public Cursor get_estados(){
        // States sorted by name.
        Cursor cursor = db.rawQuery(" select estados.ide, estados.estados from estados order by  estados.estados asc ", null);
        return cursor;
    }

    /**
     * Municipalities of one state sorted by name; the int code is concatenated into the SQL.
     */
    public Cursor get_municipios(int ide){
        Cursor cursor = db.rawQuery(" select municipios.idm, municipios.municipios from municipios where municipios.ide = "+ide+" order by  municipios.municipios asc ", null);
        return cursor;
    }


    /**
     * Plantations with anything pending: ids from six tables are merged with UNION ALL and folded
     * by GROUP BY, then quoted into an IN list such as 'A','B'. With none, the list stays the
     * quoted 'x', which matches no real id.
     */
    public Cursor get_plantaciones_con_actividades(){

        String plantacionesConActividad = "'x'";
        Cursor resultadoActivdades  = db.rawQuery(" select id_plantacion from (" +
                " select id_plantacion from caracterizacion where (estatus = 'N' or estatus = 'U')" +
                " union all select id_plantacion from log_muestreos where estatus = 'N'" +
                " union all select id_plantacion from control_focos where estatus = 'N'" +
                " union all select id_plantacion from estatus_trampas where estatus = 'N'" +
                " union all select id_plantacion from trampas where estatus = 'N'" +
                " union all select id_plantacion from trampeo where estatus = 'N'" +
                " ) group by id_plantacion ", null);
        if(resultadoActivdades.moveToFirst()){
            do{
                // The sentinel marks the first pass: it is replaced by an empty string before the
                // first id, and a comma precedes each later one.
                if(!plantacionesConActividad.equals("'x'")){plantacionesConActividad +=",";}else{plantacionesConActividad ="";}
                plantacionesConActividad += "'"+resultadoActivdades.getString(0)+"'";
            }while (resultadoActivdades.moveToNext());
        }

        Cursor cursorResultado = db.rawQuery(" SELECT _id, tipo_sitio, id_plantacion, fechamuestreo, nombrepredio, propietario, estado, municipio, especie, estatus FROM caracterizacion where id_plantacion in ("+  plantacionesConActividad  +")", null);
        return cursorResultado;
    }

    //flag: devuelve un datos cursor con las plantaciones caracterizadas
    public Cursor get_all_plantaciones(){
        // Every plantation with the summary columns, regardless of estatus.
        Cursor cursor = db.rawQuery(" SELECT _id, tipo_sitio, id_plantacion, fechamuestreo, nombrepredio, propietario, estado, municipio, especie, estatus FROM caracterizacion ",null);
        return cursor;
    }

    //flag: devuelve las trampas de la plantacion junto con sus trampeos
    public Cursor get_all_trampas_sin_enviar(String idPlantacion){
        // Each trap of the plantation joined to every visit with that trap id, whatever the
        // estatus, installation rows included.
        Cursor cursor = db.rawQuery(" select trampas.id_plantacion, trampas.id_trampa, trampeo.fecha_trampeo, trampeo.numero_picudos, trampeo.estatus from trampas" +
                        " inner join trampeo on trampas.id_trampa = trampeo.id_trampa where trampas.id_plantacion = ?   ; ",  new String[]{String.valueOf(idPlantacion)});
        return cursor;
    }

    public Cursor get_all_trampeos_sin_enviar(String idPlantacion,String idTrampa,int numeroSemana){
        // Pending real counts of one trap.
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, id_trampa, fecha_trampeo, hora_registro, numero_picudos FROM trampeo where numero_picudos > -1 and id_plantacion = ? and id_trampa = ? and estatus = 'N' ; ",  new String[]{String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return cursor;
    }

    public Cursor get_all_evaluaciones_sin_enviar(String idPlantacion, int numeroSemana){
        // Pending samplings of one plantation, grouped like Get_Muestreos_para_Enviar_Servidor;
        // the bare id_plantacion resolves to log_muestreos because centroides_muestreos has no
        // such column.
        Cursor cursor = db.rawQuery(" select log_muestreos._id, log_muestreos.clave_plantacion, log_muestreos.id_plantacion, log_muestreos.fecha_registro as fecha, log_muestreos.hora_final_regs as hora_registro, log_muestreos.numero_muestreo, centroides_muestreos.id_config_muestreo from log_muestreos" +
                " inner join centroides_muestreos on log_muestreos.clave_plantacion = centroides_muestreos.clave_plantacion" +
                " where log_muestreos.estatus = 'N' and id_plantacion = ? group by log_muestreos.clave_plantacion, log_muestreos.numero_muestreo ",  new String[]{String.valueOf(idPlantacion)});

        return cursor;
    }


    public Cursor get_all_estatus_trampas(String idPlantacion, String idTrampa){
        // Pending state rows of one trap.
        Cursor cursor = db.rawQuery("  select estatus_trampas.id_plantacion, estatus_trampas.id_trampa, estatus_trampas.estatus_trampa  from estatus_trampas where estatus_trampas.id_plantacion = ? and estatus_trampas.id_trampa = ? and estatus_trampas.estatus = 'N'; ",  new String[]{String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return cursor;
    }

    //flag:   registro de control de Focos y Devuelve un datos cursor con los  registros de control de Focos
    public void guardar_registro_control_focos(ContentValues datos){
        // Inserts the caller's ContentValues; keys must match the camelCase control_focos columns.
        db.insert("control_focos",null,datos);
    }

    public Cursor get_plantaciones_control(){
        // All pest-control rows, any estatus.
        Cursor cursor = db.rawQuery(" select control_focos._id, control_focos.id_plantacion, control_focos.superficie, control_focos.plagaControlada, control_focos.tipoControl, control_focos.productoUtilizado, control_focos.nombreProducto, control_focos.dosis, control_focos.unidadMedida, control_focos.fecha, control_focos.estatus  from control_focos ",null);
        System.out.println("controlFocos:"+ " select control_focos._id, control_focos.id_plantacion, control_focos.superficie, control_focos.plagaControlada, control_focos.tipoControl, control_focos.productoUtilizado, control_focos.nombreProducto, control_focos.dosis, control_focos.unidadMedida, control_focos.fecha, control_focos.estatus  from control_focos ");
        return cursor;
    }

    //flag: devuelve un datos cursor con las evaluaciones
    public Cursor get_log_muestreos(){
        // Latest 30 samplings, newest first.
        Cursor cursor = db.rawQuery(" select log_muestreos.id_plantacion, log_muestreos.fecha_registro, log_muestreos.hora_final_regs ,log_muestreos.estatus from log_muestreos order by log_muestreos._id DESC LIMIT 30 ",  null);
        return cursor;
    }
    //flag: devuelve un datos cursor con los trampeos
    public Cursor get_log_trampeos(){
        // Latest 50 visits, newest first.
        Cursor cursor = db.rawQuery(" select trampeo.id_plantacion, trampeo.id_trampa, trampeo.fecha_trampeo, trampeo.hora_registro, trampeo.estatus from trampeo order by trampeo._id DESC LIMIT 50 ",  null);
        return cursor;
    }


    //flag:  verifica si ya ha sido guardado un registro de control de foco en la semana actual
    public boolean existe_registro_control_foco(String id_plantacion, int semanaAnio ){
        // True when the plantation already has a pest-control row, pending or sent, in that week.
        boolean res = false;
        Cursor resultado = db.rawQuery(" select  control_focos._id from control_focos where control_focos.id_plantacion = ? and control_focos.semanaAnio = "+semanaAnio+" ",new String[]{String.valueOf(id_plantacion)});
        if(resultado.moveToFirst()){
            do{
                res=true;
            }while (resultado.moveToNext());
        }
        return res;
    }


    //flag:    devuelve los registros de control de focos de la plantacion
    public Cursor get_plantaciones_control_para_enviar(String idPlantacion, int numeroSemana){
        // Id and date of every pest-control row of the plantation, any week or estatus.
        Cursor cursor = db.rawQuery(" select control_focos.id_plantacion, control_focos.fecha from control_focos where control_focos.id_plantacion = ?  ",  new String[]{String.valueOf(idPlantacion)});
        return cursor;
    }
    //flag: devuelve un datos cursor con las plantaciones    actualizadas por el usuario
    public Cursor get_plantaciones_actualizadas(String idPlantacion){
        // Returns a row only when the plantation is marked 'U'; an empty cursor means no pending
        // edit.
        Cursor cursor = db.rawQuery(" select caracterizacion.estatus from caracterizacion where caracterizacion.estatus = 'U' and caracterizacion.id_plantacion = ? ",  new String[]{String.valueOf(idPlantacion)});
        return cursor;
    }

    /**
     * Replaces the device plantation id with the server id and marks the row sent.
     */
    public void json_update_nueva_caracterizacion(String idPlantacionApp, String idPlantacionServidor){
        ContentValues actualizar = new ContentValues();
        actualizar.put("id_plantacion", idPlantacionServidor);
        actualizar.put("estatus", "E");
        db.update("caracterizacion", actualizar, "id_plantacion =  ? ", new String[]{String.valueOf(idPlantacionApp)} );
    }

    /**
     * Marks an edited plantation sent, keeping its id.
     */
    public void json_update_actualizacion_caracterizacion(String idPlantacionApp){
        ContentValues actualizar = new ContentValues();
        actualizar.put("estatus", "E");
        db.update("caracterizacion", actualizar, "id_plantacion =  ? ", new String[]{String.valueOf(idPlantacionApp)} );
    }

    /**
     * Applies the server's answer for one sampling to its four tables. For a new plantation the
     * device id and key are replaced by the server ones; otherwise only estatus changes. Each
     * update filters by the device values on its own table, so their order does not matter.
     */
    public void json_update_evaluacion(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String clavePlantacionApp, String clavePlantacionServidor){
        json_update_centroides_muestreos(predioNuevo, clavePlantacionApp, clavePlantacionServidor);
        json_update_log_muestreos(predioNuevo, idPlantacionApp, idPlantacionServidor, clavePlantacionApp, clavePlantacionServidor);
        json_update_muestreos(predioNuevo, idPlantacionApp, idPlantacionServidor, clavePlantacionApp, clavePlantacionServidor);
        json_update_plata_x_planta(predioNuevo, clavePlantacionApp, clavePlantacionServidor);
    }

    /**
     * Centroids are matched by key only, since the table has no plantation id.
     */
    public void json_update_centroides_muestreos(boolean predioNuevo, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");

        db.update("centroides_muestreos", actualizar, "clave_plantacion =  ? ", new String[]{String.valueOf(clavePlantacionApp)} );
    }

    /**
     * Log rows must match both the device key and the device plantation id.
     */
    public void json_update_log_muestreos(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("id_plantacion", idPlantacionServidor);
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");
        db.update("log_muestreos", actualizar, "clave_plantacion =  ? and id_plantacion = ? ", new String[]{String.valueOf(clavePlantacionApp), String.valueOf(idPlantacionApp)} );
    }

    /**
     * Summary rows follow the same key and plantation match as the log rows.
     */
    public void json_update_muestreos(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("id_plantacion", idPlantacionServidor);
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");
        db.update("muestreos", actualizar, "clave_plantacion =  ? and id_plantacion = ? ", new String[]{String.valueOf(clavePlantacionApp), String.valueOf(idPlantacionApp)} );
    }

    /**
     * Plant rows are matched by key only, like centroids.
     */
    public void json_update_plata_x_planta(boolean predioNuevo, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");
        db.update("planta_x_planta", actualizar, "clave_plantacion =  ? ", new String[]{String.valueOf(clavePlantacionApp)} );
    }

    /**
     * Applies one ContentValues to the trap and all its visits. Both filters use the device ids,
     * so updating trampas first does not change which trampeo rows match.
     */
    public void json_update_trampas(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String idTrampaApp, String idTrampaNueva){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("id_plantacion", idPlantacionServidor);
            actualizar.put("id_trampa", idTrampaNueva);
        }
        actualizar.put("estatus", "E");
        db.update("trampas", actualizar, "id_plantacion =  ? and id_trampa = ? ", new String[]{String.valueOf(idPlantacionApp), String.valueOf(idTrampaApp)} );
        db.update("trampeo", actualizar, "id_plantacion =  ? and id_trampa = ? ", new String[]{String.valueOf(idPlantacionApp), String.valueOf(idTrampaApp)} );
    }

    /**
     * Filters by the server ids, so it finds visits only after json_update_trampas has renamed
     * them, or for plantations whose ids did not change.
     */
    public void json_update_trampeos(String idPlantacionServidor, String idTrampaNueva){
        ContentValues actualizar = new ContentValues();
        actualizar.put("estatus", "E");
        db.update("trampeo", actualizar, "id_plantacion =  ? and id_trampa = ? ", new String[]{String.valueOf(idPlantacionServidor), String.valueOf(idTrampaNueva)} );
    }

    /**
     * Same literal as DB_NAME.
     */
    public static String getDbName() {
        return "raltario_nv4";
    }

    /**
     * Runs each time the helper opens the database, before onCreate or onUpgrade, so write-ahead
     * logging is off on every connection this helper opens.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.disableWriteAheadLogging();
    }

    /**
     * Left empty: the schema is created by crear_tablas_db from the constructor, which also covers
     * a database file that already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so a VERSION change records the new version and changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Marks every state row of one trap sent, pending or not.
     */
    public void json_update_estatus_trampeos(String id_plantacion, String id_trampa){

        ContentValues dtoTrampaStatus = new ContentValues();
        dtoTrampaStatus.put("estatus","E");

        db.update("estatus_trampas", dtoTrampaStatus,"id_plantacion = ? and id_trampa = ? ",
                new String[]{String.valueOf(id_plantacion), String.valueOf(id_trampa)});
    }

    /**
     * Marks the plantation's pest-control rows sent and, for a new plantation, moves them to the
     * server id.
     */
    public void json_update_control_focos(boolean isNuevoPredio,String ID_PLANTACION_APP,String ID_PLANTACION_SERVIDOR){

        ContentValues values = new ContentValues();
        if(isNuevoPredio){
            values.put("id_plantacion",ID_PLANTACION_SERVIDOR);
        }
        values.put("estatus","E");

        db.update("control_focos", values,"id_plantacion = ? ", new String[]{String.valueOf(ID_PLANTACION_APP)});
    }


    /**
     * True when at least one row has this key; count() always returns one row.
     */
    public boolean exist_preferencia(String preferencia) {
        boolean existe = false;
        Cursor c = null;
        int registros = 0;

        String consulta = " select count(preferencia) " +
                " from preferencias " +
                " where " +
                " preferencia = ? " +
                " ";

        c = db.rawQuery(consulta, new String[]{String.valueOf(preferencia)});

        if (c.moveToFirst()) {
            do {
                registros = c.getInt(0);
            } while (c.moveToNext());
        }
        c.close();

        if (registros > 0) {
            existe = true;
        }
        return existe;
    }

    /**
     * Inserts without checking, so a second call for the same key adds a second row.
     */
    public void set_preferencias(String preferencia, String valor) {

        ContentValues dto = new ContentValues();
        dto.put("preferencia", preferencia);
        dto.put("valor", valor);

        db.insert("preferencias", null, dto);
    }

    /**
     * Updates every row with this key; nothing is inserted when the key is missing.
     */
    public void update_preferencias(String preferencia, String valor) {

        ContentValues dto = new ContentValues();

        dto.put("valor", valor);

        db.update("preferencias", dto, "preferencia = ? ", new String[]{String.valueOf(preferencia)});
    }

    /**
     * Value of the key, the last row read when duplicates exist, or an empty string when the key
     * is missing.
     */
    public String get_preferencias(String preferencia) {

        Cursor c = null;
        String valor = "";

        String consulta = " select valor " +
                " from preferencias " +
                " where " +
                " preferencia = ? " +
                " ";

        c = db.rawQuery(consulta, new String[]{String.valueOf(preferencia)});

        if (c.moveToFirst()) {
            do {
                valor = c.getString(0);

            } while (c.moveToNext());
        }

        c.close();
        return valor;
    }


    /**
     * Time stored on quadrant 1's centroid for the key, or an empty string if quadrant 1 was never
     * saved.
     */
    public String get_hora_inicio_evaluacion(String clave_plantacion) {

        Cursor c = null;
        String valor = "";

        String consulta = " select centroides_muestreos.hora_centroide " +
                " from centroides_muestreos " +
                " where centroides_muestreos.clave_plantacion = ? and centroides_muestreos.cuadrante = 1 " +
                " limit 1 " +
                " ";

        c = db.rawQuery(consulta, new String[]{String.valueOf(clave_plantacion)});

        if (c.moveToFirst()) {
            do {
                valor = c.getString(0);

            } while (c.moveToNext());
        }

        c.close();
        return valor;
    }

    /**
     * Stored latitude text read as a double; 0 when the plantation is unknown.
     */
    public double get_latitud_plantacion(String id_plantacion) {

        Cursor c = null;
        double valor = 0;

        String consulta = " select latitud " +
                " from caracterizacion " +
                " where id_plantacion = ? " +
                " limit 1 " +
                " ";

        c = db.rawQuery(consulta, new String[]{String.valueOf(id_plantacion)});

        if (c.moveToFirst()) {
            do {
                valor = c.getDouble(0);

            } while (c.moveToNext());
        }

        c.close();
        return valor;
    }

    /**
     * Stored longitude text read as a double; 0 when the plantation is unknown.
     */
    public double get_longitud_plantacion(String id_plantacion) {

        Cursor c = null;
        double valor = 0;

        String consulta = " select longitud " +
                " from caracterizacion " +
                " where id_plantacion = ? " +
                " limit 1 " +
                " ";

        c = db.rawQuery(consulta, new String[]{String.valueOf(id_plantacion)});

        if (c.moveToFirst()) {
            do {
                valor = c.getDouble(0);

            } while (c.moveToNext());
        }

        c.close();
        return valor;
    }

    public void setLocalidad(EditText localidad) {
        Localidad = localidad;
    }

    public void setBase(String base) {
        Base = base;
    }

    /**
     * Replaces the handle every method uses; a running batch statement stays bound to the handle
     * that compiled it.
     */
    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    public String getClave_plantacion() {
        return clave_plantacion;
    }

    public void setClave_plantacion(String clave_plantacion) {
        this.clave_plantacion = clave_plantacion;
    }

    public void setFechaMuestreo(EditText fechaMuestreo) {
        FechaMuestreo = fechaMuestreo;
    }

    public void setIDPlantacion(TextView IDPlantacion) {
        this.IDPlantacion = IDPlantacion;
    }

    public void setLatitud(EditText latitud) {
        Latitud = latitud;
    }

    public void setLongitud(EditText longitud) {
        Longitud = longitud;
    }

    public void setMunicipio(String municipio) {
        Municipio = municipio;
    }

    public void setNombrePredio(EditText nombrePredio) {
        NombrePredio = nombrePredio;
    }

    public void setPropietario(EditText propietario) {
        Propietario = propietario;
    }

    public void setRegion(Spinner region) {
        Region = region;
    }

    public void setSaldoPlantacion(EditText saldoPlantacion) {
        SaldoPlantacion = saldoPlantacion;
    }

    public void setEstado(String estado) {
        Estado = estado;
    }

    public void setSuperficie(EditText superficie) {
        Superficie = superficie;
    }

    public void setYearPlantacion(Spinner yearPlantacion) {
        YearPlantacion = yearPlantacion;
    }

    public EditText getLocalidad() {
        return Localidad;
    }

    public String getBase() {
        return Base;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public EditText getFechaMuestreo() {
        return FechaMuestreo;
    }

    public TextView getIDPlantacion() {
        return IDPlantacion;
    }

    public EditText getLatitud() {
        return Latitud;
    }

    public EditText getLongitud() {
        return Longitud;
    }

    public String getMunicipio() {
        return Municipio;
    }

    public EditText getNombrePredio() {
        return NombrePredio;
    }

    public EditText getPropietario() {
        return Propietario;
    }

    public Spinner getRegion() {
        return Region;
    }

    public EditText getSaldoPlantacion() {
        return SaldoPlantacion;
    }

    public EditText getSuperficie() {
        return Superficie;
    }

    public Spinner getYearPlantacion() {
        return YearPlantacion;
    }


    public int getMa() {
        return ma;
    }

    public void setMa(int ma) {
        this.ma = ma;
    }

    public int getMg() {
        return mg;
    }

    public void setMg(int mg) {
        this.mg = mg;
    }

    public int getNumeroPlanta() {
        return numeroPlanta;
    }

    public void setNumeroPlanta(int numeroPlanta) {
        this.numeroPlanta = numeroPlanta;
    }

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getNumeroCuadrante() {
        return numeroCuadrante;
    }

    public void setNumeroCuadrante(int numeroCuadrante) {
        this.numeroCuadrante = numeroCuadrante;
    }

    public String getLatitudCuadrante() {
        return latitudCuadrante;
    }

    public void setLatitudCuadrante(String latitudCuadrante) {
        this.latitudCuadrante = latitudCuadrante;
    }

    public String getLongitudCuadrante() {
        return longitudCuadrante;
    }

    public void setLongitudCuadrante(String longitudCuadrante) {
        this.longitudCuadrante = longitudCuadrante;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getCargoUsuario() {
        return cargoUsuario;
    }

    public void setCargoUsuario(String cargoUsuario) {
        this.cargoUsuario = cargoUsuario;
    }


    public EditText getIdTrampa() {
        return idTrampa;
    }

    public void setIdTrampa(EditText idTrampa) {
        this.idTrampa = idTrampa;
    }

    public EditText getEstatusTrampa() {
        return estatusTrampa;
    }

    public void setEstatusTrampa(EditText estatusTrampa) {
        this.estatusTrampa = estatusTrampa;
    }

    public String getLatitudTrampa() {
        return latitudTrampa;
    }

    public void setLatitudTrampa(String latitudTrampa) {
        this.latitudTrampa = latitudTrampa;
    }

    public String getLongitudTrampa() {
        return longitudTrampa;
    }

    public void setLongitudTrampa(String longitudTrampa) {
        this.longitudTrampa = longitudTrampa;
    }

    public String getAltitudTrampa() {
        return altitudTrampa;
    }

    public void setAltitudTrampa(String altitudTrampa) {
        this.altitudTrampa = altitudTrampa;
    }

    public int getSemanaYearTrampa() {
        return semanaYearTrampa;
    }

    public void setSemanaYearTrampa(int semanaYearTrampa) {
        this.semanaYearTrampa = semanaYearTrampa;
    }

    public String getFechaTrampeo() {
        return fechaTrampeo;
    }

    public void setFechaTrampeo(String fechaTrampeo) {
        this.fechaTrampeo = fechaTrampeo;
    }

    public String getFechaCambioCebo() {
        return fechaCambioCebo;
    }

    public void setFechaCambioCebo(String fechaCambioCebo) {
        this.fechaCambioCebo = fechaCambioCebo;
    }

    public String getFechaCambioFeromona() {
        return fechaCambioFeromona;
    }

    public void setFechaCambioFeromona(String fechaCambioFeromona) {
        this.fechaCambioFeromona = fechaCambioFeromona;
    }

    public String getHoraTrampeo() {
        return horaTrampeo;
    }

    public void setHoraTrampeo(String horaTrampeo) {
        this.horaTrampeo = horaTrampeo;
    }

    public int getNumeroSemanaYear() {
        return numeroSemanaYear;
    }

    /**
     * Overrides the constructor's week key for later plant, centroid and log saves, for
     * Get_Muestreos_para_Enviar_Servidor and for personalized setup labels.
     */
    public void setNumeroSemanaYear(int numeroSemanaYear) {
        this.numeroSemanaYear = numeroSemanaYear;
    }

    public int getNumeroPicudos() {
        return numeroPicudos;
    }

    public void setNumeroPicudos(int numeroPicudos) {
        this.numeroPicudos = numeroPicudos;
    }

    public String getIdTrampaTrampeo() {
        return idTrampaTrampeo;
    }

    public void setIdTrampaTrampeo(String idTrampaTrampeo) {
        this.idTrampaTrampeo = idTrampaTrampeo;
    }

    public String getIdPlantacionTrampeo() {
        return idPlantacionTrampeo;
    }

    public void setComentarioMuestreo(String comentarioMuestreo) {
        this.comentarioMuestreo = comentarioMuestreo;
    }

    public void setTipoComentarioMuestreo(String tipoComentarioMuestreo) {
        this.tipoComentarioMuestreo = tipoComentarioMuestreo;
    }

    /**
     * Needed before guardar_trampeo records a later visit, since only guardar_trampas fills this
     * value from the widget.
     */
    public void setIdPlantacionTrampeo(String idPlantacionTrampeo) {
        this.idPlantacionTrampeo = idPlantacionTrampeo;
    }

    public void setId_config_muestreo(String id_config_muestreo) {
        this.id_config_muestreo = id_config_muestreo;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public void setNumCuadrantes(int numCuadrantes) {
        this.numCuadrantes = numCuadrantes;
    }

    public void setPlantasCuadrante(int plantasCuadrante) {
        this.plantasCuadrante = plantasCuadrante;
    }

    public void setPatronMuestreo(int patronMuestreo) {
        this.patronMuestreo = patronMuestreo;
    }

    public void setPorcentajeMuestra(int porcentajeMuestreo) {
        this.porcentajeMuestra = porcentajeMuestreo;
    }

    public void setNumEscalas(int numEscalas) {
        this.numEscalas = numEscalas;
    }

    public void setProceso(String proceso) {
        this.proceso = proceso;
    }

    public void setTotalPlantas(int totalPlantas) {
        this.totalPlantas = totalPlantas;
    }

    public void setEstatusConfiguracion(String estatus) {
        this.estatusConfiguracion = estatus;
    }

    public String getHoraCentroide() {
        return horaCentroide;
    }

    public void setHoraCentroide(String horaCentroide) {
        this.horaCentroide = horaCentroide;
    }

    public int getIdConfiguracionCentroide() {
        return idConfiguracionCentroide;
    }

    public void setIdConfiguracionCentroide(int idConfiguracionCentroide) {
        this.idConfiguracionCentroide = idConfiguracionCentroide;
    }

    public String getID_PLANTACION() {
        return ID_PLANTACION;
    }

    public void setID_PLANTACION(String ID_PLANTACION) {
        this.ID_PLANTACION = ID_PLANTACION;
    }

    public int getNUMERO_MUESTREO() {
        return NUMERO_MUESTREO;
    }

    public void setNUMERO_MUESTREO(int NUMERO_MUESTREO) {
        this.NUMERO_MUESTREO = NUMERO_MUESTREO;
    }

    public String getHoraInicioMuestreo() {
        return horaInicioMuestreo;
    }

    public void setHoraInicioMuestreo(String horaInicioMuestreo) {
        this.horaInicioMuestreo = horaInicioMuestreo;
    }

    public String getHoraFinMuestreo() {
        return horaFinMuestreo;
    }

    public void setHoraFinMuestreo(String horaFinMuestreo) {
        this.horaFinMuestreo = horaFinMuestreo;
    }

    public String getFechaRegistroMuestreo() {
        return fechaRegistroMuestreo;
    }

    public void setFechaRegistroMuestreo(String fechaRegistroMuestreo) {
        this.fechaRegistroMuestreo = fechaRegistroMuestreo;
    }

    /**
     * Holds the list from the last get_registro_trampas or get_estatus_trampas call, an empty
     * string on a new instance.
     */
    public String getTrampasParaActualizar() {
        return trampasParaActualizar;
    }

    public void setFechaRegistroCentroides(String fechaRegistroCentroides) {
        this.fechaRegistroCentroides = fechaRegistroCentroides;
    }

    public void setTipoMuestreo(String tipoMuestreo) {
        this.TipoMuestreo = tipoMuestreo;
    }

    /**
     * The p-setters feed guardar_muestreo_x_planta; each value persists until it is set again.
     */
    public void setpPicudo(int pPicudo) {
        this.pPicudo = pPicudo;
    }

    public void setpGallinac(int pGallinac) {
        this.pGallinac = pGallinac;
    }

    public void setpBarrenador(int pBarrenador) {
        this.pBarrenador = pBarrenador;
    }

    public void setpCerambicido(int pCerambicido) {
        this.pCerambicido = pCerambicido;
    }

    public void setpPiojo(int pPiojo) {
        this.pPiojo = pPiojo;
    }

    public void setpEscama(int pEscama) {
        this.pEscama = pEscama;
    }

    public void setpRinoceronte(int pRinoceronte) {
        this.pRinoceronte = pRinoceronte;
    }

    public void setpGusanoR(int pGusanoR) {
        this.pGusanoR = pGusanoR;
    }

    public void setpChinche(int pChinche) {
        this.pChinche = pChinche;
    }

    public void setpRoedores(int pRoedores) {
        this.pRoedores = pRoedores;
    }

    public void setTipoConteo(String tipoConteo) {
        this.tipoConteo = tipoConteo;
    }

    public Spinner getEspecie() {
        return especie;
    }

    /**
     * Must be called before guardar_caracterizacion or update_caracterizacion, which read the
     * selected item.
     */
    public void setEspecie(Spinner sEspecie) {
        this.especie = sEspecie;
    }

    public int getReposicionTrampa() {
        return reposicionTrampa;
    }

    public void setReposicionTrampa(int reposicionTrampa) {
        this.reposicionTrampa = reposicionTrampa;
    }

    public String getTipoSitio() {
        return tipoSitio;
    }

    public void setTipoSitio(String tipoSitio) {
        this.tipoSitio = tipoSitio;
    }

    public String getActividad() {
        return actividad;
    }

    public void setActividad(String actividad) {
        this.actividad = actividad;
    }

    public int getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(int codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public int getCodigoEstado() {
        return codigoEstado;
    }

    public void setCodigoEstado(int codigoEstado) {
        this.codigoEstado = codigoEstado;
    }

    public String getPrecision() {
        return precision;
    }

    /**
     * Stored with both plantations and traps by the save methods.
     */
    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getMetodogps() {
        return metodogps;
    }

    public void setMetodogps(String metodogps) {
        this.metodogps = metodogps;
    }

    public String getTipoTrampaInstalada() {
        return tipoTrampaInstalada;
    }

    public void setTipoTrampaInstalada(String tipoTrampaInstalada) {
        this.tipoTrampaInstalada = tipoTrampaInstalada;
    }

    public int getpRoedores() {
        return pRoedores;
    }

    public int getpAnilloRojo() {
        return pAnilloRojo;
    }

    public void setpAnilloRojo(int pAnilloRojo) {
        this.pAnilloRojo = pAnilloRojo;
    }

    public int getpPudricionBlanda() {
        return pPudricionBlanda;
    }

    public void setpPudricionBlanda(int pPudricionBlanda) {
        this.pPudricionBlanda = pPudricionBlanda;
    }

    public int getpManchaAnular() {
        return pManchaAnular;
    }

    public void setpManchaAnular(int pManchaAnular) {
        this.pManchaAnular = pManchaAnular;
    }

    public int getpManchaMarginal() {
        return pManchaMarginal;
    }

    public void setpManchaMarginal(int pManchaMarginal) {
        this.pManchaMarginal = pManchaMarginal;
    }

    public int getpNegrilla() {
        return pNegrilla;
    }

    public void setpNegrilla(int pNegrilla) {
        this.pNegrilla = pNegrilla;
    }


}
