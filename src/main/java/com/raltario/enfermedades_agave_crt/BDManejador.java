package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Opens the local SQLite database, creates its tables, and seeds the default sampling
 * configuration. Field values collected from the forms are held here as well.
 */
public class BDManejador extends SQLiteOpenHelper {

    //Variables de base de datos y tabla
    private static final int VERSION = 6;
    /**
     * This is the file name on the device. A different name opens a separate, empty database.
     */
    private static final String DB_NAME = "raltario_nv4";

    private static final String TABLA_USUARIO = " CREATE TABLE if not exists dto_usuario (_id INTEGER PRIMARY KEY AUTOINCREMENT, idusuario INTEGER, nombre TEXT, cargo TEXT, dependencia_id INTEGER, dependencia_name TEXT, dependencia_siglas TEXT, email TEXT); ";

    private static final String TABLE_CARACTERIZACION = " CREATE TABLE if not exists caracterizacion (_id integer PRIMARY KEY autoincrement, tipo_sitio TEXT, actividad TEXT,id_plantacion TEXT, fechamuestreo TEXT, nombrepredio TEXT, propietario TEXT, latitud TEXT, longitud TEXT, precision INTEGER, metodogps TEXT, yearplantacion TEXT, codigo_estado INTEGER ,estado TEXT, codigo_municipio INTEGER, municipio TEXT, region TEXT, localidad TEXT, base TEXT, superficie INTEGER, saldoplantacion integer , especie TEXT, estatus TEXT) ";

    private static final String TABLA_PLANTA_X_PLANTA = " CREATE TABLE if not exists  planta_x_planta (_id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, semanayear INTEGER, cuadrante INTEGER, numplanta INTEGER, ma INTEGER, pc INTEGER, mg INTEGER, picudo INTEGER, gallinac INTEGER, barrenador INTEGER, cerambicido INTEGER, piojo INTEGER, escama INTEGER, rinoceronte INTEGER, gusanor INTEGER, chinche INTEGER, roedores INTEGER, anillo_rojo INTEGER, pudricion_blanda INTEGER, mancha_anular INTEGER, mancha_marginal INTEGER, negrilla INTEGER, estatus TEXT); ";

    private static final String TABLA_MUESTREOS = " CREATE TABLE if not exists muestreos( _id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, id_plantacion TEXT, id_config_muestreo INTEGER, id_tecnico INTEGER, num_muestreo INTEGER, numsemana INTEGER, cuadrantes INTEGER, ma0 INTEGER, ma1 INTEGER, ma2 INTEGER, ma3 INTEGER, ma4 INTEGER, ma5 INTEGER, ma6 INTEGER, ma7 INTEGER, ma8 INTEGER, ma9 INTEGER, ma10 INTEGER, ma_x INTEGER, pc0 INTEGER, pc1 INTEGER, pc2 INTEGER, pc3 INTEGER, pc4 INTEGER, pc5 INTEGER, pc6 INTEGER, pc7 INTEGER, pc8 INTEGER, pc9 INTEGER, pc10 INTEGER, pc_x INTEGER, mg0 INTEGER, mg1 INTEGER, mg2 INTEGER, mg3 INTEGER, mg4 INTEGER, mg5 INTEGER, mg6 INTEGER, mg7 INTEGER, mg8 INTEGER, mg9 INTEGER, mg10 INTEGER, mg_x INTEGER, sanas INTEGER, huecos INTEGER, enfermas INTEGER, muertas INTEGER, tmuestra INTEGER, estatus TEXT); ";

    private static final String TABLA_CONFIG_MUESTREOS = " CREATE TABLE if not exists configuracion_muestreos (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_config_muestreo INTEGER, etiqueta TEXT, num_cuadrantes INTEGER, plantas_cuadrante INTEGER, patron_muestreo INTEGER, porcentaje_muestra INTEGER, escalas INTEGER,total_plantas INTEGER, proceso TEXT, estatus TEXT); ";

    private static final String TABLA_CENTROIDES_MUESTREOS = " CREATE TABLE if not exists centroides_muestreos (_id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, numsemana INTEGER, id_config_muestreo INTEGER ,cuadrante INTEGER, latitud_centroide TEXT, longitud_centroide TEXT, fecha_centroide TEXT, hora_centroide TEXT, estatus TEXT); ";

    private static final String TABLA_LOG_MUESTREOS = " CREATE TABLE if not exists log_muestreos(_id INTEGER PRIMARY KEY AUTOINCREMENT, clave_plantacion TEXT, id_plantacion TEXT, numero_muestreo INTEGER ,numsemana INTEGER, hora_inicio_regs TEXT, hora_final_regs TEXT, fecha_registro TEXT, muestreo TEXT, comentario TEXT, tipo_comentario TEXT, estatus TEXT); ";

    private static final String TABLA_TRAMPAS = " CREATE TABLE if not exists trampas (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, id_trampa TEXT, latitud TEXT, longitud TEXT, altitud TEXT, precision INTEGER, metodogps TEXT, tipo_trampa TEXT ,estatus TEXT); ";

    private static final String TABLA_TRAMPEO = " CREATE TABLE if not exists trampeo (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, id_trampa TEXT, id_usuario INTEGER, fecha_trampeo TEXT, hora_registro TEXT, semana_year INTEGER, numero_picudos INTEGER, fecha_cebo TEXT, fecha_feromona TEXT, tipo_conteo TEXT, reposicion INTEGER ,estatus TEXT); ";

    private static final String TABLA_INCIDENCIAS_TRAMPAS = " CREATE TABLE if not exists incidencia_trampas (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion INTEGER, perdidas INTEGER, rotas INTEGER, existentes INTEGER, fecha_actualizacion TEXT); ";

    private static final String TABLA_ESTATUS_TRAMPAS = " CREATE TABLE if not exists estatus_trampas (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, id_trampa TEXT, estatus_trampa TEXT, comentario TEXT, fecha TEXT, latitud TEXT, longitud TEXT, altitud TEXT ,estatus TEXT); ";

    private static final String TABLA_ESCALAS = " CREATE TABLE if not exists escalas (_id INTEGER PRIMARY KEY AUTOINCREMENT, etiqueta TEXT, numero_escalas INTEGER, nota TEXT, estatus TEXT);  ";

    /**
     * This table has no _id or primary key, so id_clima may repeat and nothing stops duplicate
     * rows.
     */
    private static final String TABLA_DATOS_CLIMA = " CREATE TABLE if not exists datos_climaticos (id_clima INTEGER, id_plantacion TEXT, fecha TEXT, hora TEXT, temp REAL, hr REAL, pr REAL);";

    private static final String TABLA_CONTROL_FOCOS = " CREATE TABLE if not exists control_focos (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_plantacion TEXT, superficie REAL, plagaControlada TEXT, tipoControl TEXT, productoUtilizado TEXT, nombreProducto TEXT, dosis REAL, unidadMedida TEXT, recomendacion TEXT, fecha TEXT, hora TEXT, semanaAnio INTEGER ,estatus TEXT); ";

    private static final String TABLA_PREFERENCIAS_APP = " CREATE TABLE if not exists  preferencias (_id INTEGER PRIMARY KEY AUTOINCREMENT, preferencia TEXT, valor TEXT); ";

    /**
     * Like municipios, this table has no primary key, so inserting the same rows again stores them
     * twice.
     */
    private static final String TABLA_ESTADOS = "CREATE TABLE if not exists estados (ide INTEGER, estados TEXT)";

    /**
     * ide links each municipality to a row in estados with the same ide.
     */
    private static final String TABLA_MUNICIPIOS = "CREATE TABLE if not exists municipios (ide INTEGER, idm INTEGER, municipios TEXT)";


    /**
     * These constants are column names in caracterizacion, except for COORDENADAS. IDREGISTRO is
     * its "_id" key.
     */
    public static final String NOMBREPREDIO = "nombrepredio";
    public static final String LATITUD = "latitud";
    public static final String IDPLANTACION = "id_plantacion";
    public static final String MUNICIPIO = "municipio";
    public static final String LONGITUD = "longitud";
    public static final String COORDENADAS = "coordenadas";
    public static final String REGION = "region";
    public static final String IDREGISTRO = "_id";

    private String precision = "";

    //Variables generales
    private SQLiteStatement stmt;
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
    private String Estado;
    private String Municipio;
    private String Base;
    private Spinner YearPlantacion ;

    private String tipoSitio;
    private String actividad;
    //Cuadrante
    private String latitudCuadrante;
    private String longitudCuadrante;
    private String horaCentroide;
    private String ID_PLANTACION;
    private int numeroCuadrante;
    private int numeroPlanta;
    private String clave_plantacion;
    private String metodogps = "A";
    //Variables para contar plagas en planta por planta
    private int ma;
    private int pc;
    private int mg;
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
    private int codigoEstado;
    private int codigoMunicipio;

    private int idUsuario=0;
    private String nombreUsuario="";
    private String cargoUsuario="";

    private String TipoMuestreo = "C";
    private int numeroSemanaYear = 0;

    //Variables para el control de trampas
    private EditText idTrampa;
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
    private String EstadoTrampero = "N";
    private String tipoConteo = "M";
    private Spinner especie = null;
    private int reposicionTrampa =0;
    private int semanaYearTrampa;
    private int numeroPicudos; // Numero de picudos capturados por trampa.

    //Variables de configuracion de muestreo
    private int idConfiguracionCentroide; // Valor del id de la configuracion del muestreo.
    private String id_config_muestreo = "";
    private String etiqueta="";
    private int numCuadrantes=0;
    private int plantasCuadrante=0;
    private int patronMuestreo=0;
    private int porcentajeMuestra=0;
    private int numEscalas=0;
    private int totalPlantas=0;
    private String proceso="";
    private String estatusConfiguracion="N";

    //Variables para guardar trampas
    public String trampasParaActualizar = "";

    //Variables para el log de los muestreos
    private String horaInicioMuestreo= "";
    private String horaFinMuestreo = "";
    private String fechaRegistroMuestreo = "";
    private String fechaRegistroCentroides = "";
    private String comentarioMuestreo = "";
    private String tipoComentarioMuestreo = "";


    private int NUMERO_MUESTREO;
    public String SqlInsert="";

    //Contexto, barra de progreso y base de datos local SQLite
    public ProgressDialog pdLoading;
    public Context mContext;
    private SQLiteDatabase db;

    //Constructor
    public BDManejador(Context context) {
        super(context, DB_NAME, null, VERSION);
        // Opening the database here creates the file on first use. Because db is kept in a field,
        // every method in this class works on this one handle.
        db = this.getWritableDatabase();
        mContext = context;
        // Runs on every construction. It is repeatable only because every statement uses "if not
        // exists". Editing a table string here never alters a table that already exists on a
        // device.
        crear_tablas_db();
        // The zone is fixed to Mexico City, so the week and year do not depend on the device's
        // zone setting. Where a week starts and how week 1 is counted still follow the default
        // locale's rules.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mSemana_Year = c. get(Calendar.WEEK_OF_YEAR);
        int mYear = c. get(Calendar.YEAR);
        // The week and year are joined as text, not added. Week 7 of 2019 gives "7" + "2019" =
        // 72019, and week 12 gives 122019. The week has no zero padding, so the value is 5 or 6
        // digits long. YEAR is the calendar year, not the week's year: a late-December day that
        // counts as week 1 yields 1 followed by the ending year.
        this.numeroSemanaYear = Integer. parseInt(""+mSemana_Year+mYear);
    }



    /**
     * SQLiteDatabase throws IllegalStateException if this is called while a transaction is in
     * progress on the connection.
     */
    public void disableLoggingDB(){
        db.disableWriteAheadLogging();
    }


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


        // The checks below run only after all the tables above exist, so both loads can write to
        // them.
        if (db != null)
        {
            // Carga de entidades federativas en segundo plano
            new Thread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Entidades :  Iniciar carga...");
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
        // An empty configuracion_muestreos is the only trigger for inserting the defaults,
        // including the escalas row.
        Cursor cursorConfigMuestreo = db.rawQuery(" select configuracion_muestreos._id from  configuracion_muestreos limit 1 ", null);
        if (!cursorConfigMuestreo.moveToFirst()) {
            //Escala inicial
            String escala =" INSERT INTO escalas (_id,etiqueta,numero_escalas,nota,estatus) VALUES (1,'Escalas Campa\u00f1a 2019',7,'','N');";
            db.execSQL(escala);

            // total_plantas equals num_cuadrantes times plantas_cuadrante: 20 × 10 = 200. The two
            // configurations below use 10 × 20 = 200. The fixed _id values keep _id equal to
            // id_config_muestreo for these three rows.
            String configEstandar = " INSERT INTO configuracion_muestreos (_id,id_config_muestreo,etiqueta,num_cuadrantes,plantas_cuadrante,patron_muestreo,porcentaje_muestra,escalas,total_plantas,proceso,estatus) VALUES (1,1,'Monitoreo Campa\u00f1a 2019',20,10,4,0,7,200,'E','E'); ";
            db.execSQL(configEstandar); //Monitoreo regular.
            String configParcela = " INSERT INTO configuracion_muestreos (_id,id_config_muestreo,etiqueta,num_cuadrantes,plantas_cuadrante,patron_muestreo,porcentaje_muestra,escalas,total_plantas,proceso,estatus) VALUES (2,2,'Muestreo (<3 Ha)',10,20,1,0,7,200,'E','E'); ";
            db.execSQL(configParcela); //Dimension de plantacion menor a 3 Ha.
            String configMayor3Ha = " INSERT INTO configuracion_muestreos (_id,id_config_muestreo,etiqueta,num_cuadrantes,plantas_cuadrante,patron_muestreo,porcentaje_muestra,escalas,total_plantas,proceso,estatus) VALUES (3,3,'Muestreo (>3 Ha)',10,20,10,0,7,200,'E','E'); ";
            db.execSQL(configMayor3Ha); //Dimension de plantacion mayor a 3 Ha.
        }
    }

}
