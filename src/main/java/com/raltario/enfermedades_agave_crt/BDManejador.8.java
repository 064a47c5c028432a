package com.raltario.enfermedades_agave_crt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Opens the app's SQLite database and also holds shared form state set through the accessors
 * below. That state covers UI widgets, plantation and trap values, pest counts and user data. The
 * query methods assume their tables already exist in the file, since nothing in this class creates
 * or alters them.
 */
public class BDManejador extends SQLiteOpenHelper{
    private String Base;
    private String Estado;
    private EditText FechaMuestreo;
    private String ID_PLANTACION;
    private EditText Latitud;
    private EditText Localidad;
    private EditText Longitud;
    private String Municipio;
    private int NUMERO_MUESTREO;
    private EditText NombrePredio;
    private EditText Propietario;
    private Spinner Region;
    private EditText SaldoPlantacion;
    private EditText Superficie;
    private Spinner YearPlantacion;
    private String actividad;
    private String altitudTrampa;
    private String clave_plantacion;
    private int codigoEstado;
    private int codigoMunicipio;
    private EditText estatusTrampa;
    private String fechaCambioCebo;
    private String fechaCambioFeromona;
    private String fechaTrampeo;
    private String horaCentroide;
    private String horaTrampeo;
    private int idConfiguracionCentroide;
    private String idPlantacionTrampeo;
    private EditText idTrampa;
    private String idTrampaTrampeo;
    private String latitudCuadrante;
    private String latitudTrampa;
    private String longitudCuadrante;
    private String longitudTrampa;
    private int ma;
    private int mg;
    private int numeroCuadrante;
    private int numeroPicudos;
    private int numeroPlanta;
    private int pc;
    private int semanaYearTrampa;
    private String tipoSitio;
    private String precision = "";
    private String metodogps = "A";
    private int pPicudo = 0;
    private int pGallinac = 0;
    private int pBarrenador = 0;
    private int pCerambicido = 0;
    private int pPiojo = 0;
    private int pEscama = 0;
    private int pRinoceronte = 0;
    private int pGusanoR = 0;
    private int pChinche = 0;
    private int pRoedores = 0;
    private int pAnilloRojo = 0;
    private int pPudricionBlanda = 0;
    private int pManchaAnular = 0;
    private int pManchaMarginal = 0;
    private int pNegrilla = 0;
    private int idUsuario = 0;
    private String nombreUsuario = "";
    private String cargoUsuario = "";
    private String TipoMuestreo = "C";
    private int numeroSemanaYear = 0;
    private String tipoTrampaInstalada = "";
    private String tipoConteo = "M";
    private Spinner especie = null;
    private int reposicionTrampa = 0;
    private String id_config_muestreo = "";
    private String etiqueta = "";
    private int numCuadrantes = 0;
    private int plantasCuadrante = 0;
    private int patronMuestreo = 0;
    private int porcentajeMuestra = 0;
    private int numEscalas = 0;
    private int totalPlantas = 0;
    private String proceso = "";
    private String estatusConfiguracion = "N";
    public String trampasParaActualizar = "";
    private String horaInicioMuestreo = "";
    private String horaFinMuestreo = "";
    private String fechaRegistroMuestreo = "";
    private String fechaRegistroCentroides = "";
    private String comentarioMuestreo = "";
    private String tipoComentarioMuestreo = "";
    /**
     * Runs during construction, after the superclass constructor and the field initializers above
     * it, so creating this object opens or creates the database file at once. If the file cannot
     * be opened for writing, getWritableDatabase throws and the object is never built. Every query
     * method below uses this single handle.
     */
    private SQLiteDatabase db = getWritableDatabase();

    /**
     * Static, so the name can be read without an instance of this helper.
     */
    public static String getDbName() {
        return "raltario_nv4";
    }

    /**
     * Called each time a connection is configured, before onCreate, onUpgrade or onOpen. With
     * write-ahead logging kept off, the database stays in rollback-journal mode. Committed data
     * therefore lives in the main file, with no -wal or -shm companion files holding recent
     * writes.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Sets estatus to "E" on every estatus_trampas row with this plantation and trap pair. If no
     * row matches, the table is left unchanged and no error is raised.
     */
    public void json_update_estatus_trampeos(String id_plantacion, String id_trampa){

        ContentValues dtoTrampaStatus = new ContentValues();
        dtoTrampaStatus.put("estatus","E");

        // String.valueOf on a null String argument yields the text "null" rather than null. This
        // keeps the bind array free of nulls, which Android's argument binding rejects. A null id
        // therefore matches no row unless some row literally stores "null".
        db.update("estatus_trampas", dtoTrampaStatus,"id_plantacion = ? and id_trampa = ? ",
                new String[]{String.valueOf(id_plantacion), String.valueOf(id_trampa)});
    }

    /**
     * When isNuevoPredio is true, one update both selects rows by the app-side id and rewrites
     * id_plantacion to the server id. SQLite evaluates the WHERE clause against the old value, so
     * this works as a single statement. Afterwards those rows are reachable only by the server id,
     * and a second call with the same app id matches nothing. When isNuevoPredio is false, only
     * estatus changes.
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
     * Returns true when at least one preferencias row has this key. count() always produces
     * exactly one row, so the loop reads a single value, and duplicate keys still just give true.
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

        if (registros > 0) {
            existe = true;
        }
        return existe;
    }

    /**
     * Always inserts a new row without checking for an existing key. Call exist_preferencia first
     * and use update_preferencias when the key is present; otherwise a second row for the same key
     * can appear unless the table forbids it. SQLiteDatabase.insert returns -1 on failure, and
     * that result is discarded here, so the caller gets no signal.
     */
    public void set_preferencias(String preferencia, String valor) {

        ContentValues dto = new ContentValues();
        dto.put("preferencia", preferencia);
        dto.put("valor", valor);

        db.insert("preferencias", null, dto);
    }

    /**
     * Changes only existing rows. If the key was never inserted, nothing is written, so this
     * method cannot create a preference.
     */
    public void update_preferencias(String preferencia, String valor) {

        ContentValues dto = new ContentValues();

        dto.put("valor", valor);

        db.update("preferencias", dto, "preferencia = ? ", new String[]{String.valueOf(preferencia)});
    }

    /**
     * Returns "" when the key is absent, but can return null if the stored valor is null. With
     * several rows for one key the loop keeps the last row read, and without ORDER BY that order
     * is not defined.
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

        return valor;
    }


    /**
     * The evaluation start time is taken from the centroid row of quadrant 1 for this plantation.
     * Returns "" when no such row exists; with limit 1 the loop body runs at most once.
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

        return valor;
    }

    /**
     * Returns 0 when the plantation has no caracterizacion row. Since 0 is also a valid
     * coordinate, callers cannot tell a missing record from a stored zero.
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

        return valor;
    }

    /**
     * Same contract as get_latitud_plantacion: 0 when no row exists, indistinguishable from a
     * stored zero.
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

        return valor;
    }


    // set y gets globales
    private TextView IDPlantacion;

    /**
     * The widget setters store references to the views themselves, not their text. Values read
     * through the matching getters therefore reflect what the widget shows at read time. This
     * object also keeps those views reachable for as long as it lives.
     */
    public void setLocalidad(EditText localidad) {
        Localidad = localidad;
    }

    public void setBase(String base) {
        Base = base;
    }

    /**
     * Replaces the handle every query method uses from then on. The handle opened at construction
     * is not closed here, and getDb returns whichever handle was set last.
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
     * trampasParaActualizar is also a public field, so it can be changed directly even though
     * there is no setter.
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
