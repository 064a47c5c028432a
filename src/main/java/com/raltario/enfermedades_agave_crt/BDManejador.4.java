package com.raltario.enfermedades_agave_crt;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Array;

/**
 * This class reads and writes the local tables. Rows start with estatus 'N' (pending) and become
 * 'E' once sent. Returned cursors are owned and closed by the caller.
 */
public class BDManejador extends SQLiteOpenHelper {

    /**
     * Filled by set_usuario and written into every trampeo row.
     */
    private int idUsuario = 0;

  private String idPlantacionTrampeo;

    private String clave_plantacion;
    private int numeroSemanaYear = 0;
    private int numeroCuadrante;
    private int numeroPlanta;
    private int ma;
    private int pc;
    private int mg;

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

    private String etiqueta = "";
    private int numCuadrantes = 0;
    private int plantasCuadrante = 0;
    private int patronMuestreo = 0;
    private int porcentajeMuestra = 0;
    private int numEscalas = 0;
    private int totalPlantas = 0;
    private String proceso = "";
    private String estatusConfiguracion = "N";

    /**
     * The field initializer runs after the SQLiteOpenHelper constructor, so the database opens as
     * soon as the object is built. Every method shares this one handle.
     */
    private SQLiteDatabase db = getWritableDatabase();


    public boolean Update_Estatus_Caracterizacion(String id_plantacion){

        // Rows marked 'E' no longer match Get_Caracterizacion_Plantaciones, which reads only
        // estatus 'N'.
        db.execSQL(" update caracterizacion set estatus = 'E' where id_plantacion = ? ", new Object[]{String.valueOf(id_plantacion)});

        return true;

    }




    public Cursor Get_Caracterizacion_Plantaciones(String id_plantacion){

        Cursor resultado = null;

        resultado = db.rawQuery(" select caracterizacion._id, caracterizacion.id_plantacion, caracterizacion.nombrepredio, " +
                " caracterizacion.propietario, caracterizacion.latitud, caracterizacion.longitud, caracterizacion.yearplantacion, " +
                " caracterizacion.municipio, caracterizacion.region, caracterizacion.Localidad, caracterizacion.base, caracterizacion.superficie, " +
                " caracterizacion.saldoplantacion, caracterizacion.fechamuestreo, caracterizacion.estatus from caracterizacion " +
                " where caracterizacion.id_plantacion = ? and caracterizacion.estatus='N' ", new String[]{String.valueOf(id_plantacion)});

        return resultado;

    }

    public Cursor get_caracterizacion_completa(String id_plantacion){

        Cursor caracterizacion = null;

        caracterizacion = db.rawQuery(" select * from caracterizacion where caracterizacion.id_plantacion = ? ", new String[]{String.valueOf(id_plantacion)});

        return caracterizacion;

    }

    public boolean tiene_datos_de_superficie_saldo(String id_plantacion){

        boolean estatus = false;

        int superficie = 0;
        int saldo = 0;

        Cursor datos = db.rawQuery(" select caracterizacion.saldoplantacion, caracterizacion.superficie from caracterizacion where caracterizacion.id_plantacion = ? ", new String[]{String.valueOf(id_plantacion)});

        // Only the last row's values are kept. With no row both stay 0 and the method returns
        // false.
        if(datos.moveToFirst()) {

            do{

                saldo = datos.getInt(0);
                superficie = datos.getInt(1);

            }while (datos.moveToNext());

        }

        // Both values must be positive; a zero or negative saldo or superficie means no data.
        if(saldo > 0 && superficie > 0 ) estatus = true;

        return estatus;

    }


   public String get_plantaciones_gps(double latitud, double longitud){

       String resultado = "";

       // Ranking is by latitude difference first; the longitude difference only breaks exact ties.
       // For latitude 20.0, a row at 20.01 beats one at 20.02, however far apart their longitudes
       // are. The parentheses keep a negative longitude grouped as one value.
       Cursor plantaciones = db.rawQuery(" select caracterizacion.id_plantacion, abs(caracterizacion.latitud - " + latitud + ") as d, abs(caracterizacion.longitud - ("+longitud+")) as x, caracterizacion.latitud, caracterizacion.longitud from caracterizacion where caracterizacion.actividad <> 'P' and caracterizacion.actividad <> 'PMG' order by d,x limit 1 ", null);

       if(plantaciones.moveToFirst()) {

           do {

               // With limit 1 this loop runs at most once. The result stays "" when no plantation
               // qualifies.
               resultado = plantaciones.getString(0);

           }while (plantaciones.moveToNext());

       }

       return resultado;


   }

   public String getTrampaCerca(double latitud,double longitud){
        String result="";
        Cursor trampa = db.rawQuery(" select trampas.id_plantacion, trampas.id_trampa , abs(trampas.latitud - " + latitud + ") as d, abs(trampas.longitud - ("+longitud+")) as x, trampas.latitud, trampas.longitud from trampas order by d,x limit 1 ", null);

        if(trampa.moveToFirst()) {

            do {

                // Columns 2 and 3 are the ranking distances and are skipped. The result reads
                // "id_plantacion;id_trampa;latitud;longitud", or "" when there are no traps.
                result=trampa.getString(0)+";"+trampa.getString(1)+";"+trampa.getString(4)+";"+trampa.getString(5);

            }while (trampa.moveToNext());

        }
        return result;
    }


    public Cursor get_todas_trampas(){

        Cursor trampas = db.rawQuery(" select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud from trampas ", null);

        return trampas;

    }

    public Cursor get_todas_las_plantaciones(){

        Cursor plantaciones = db.rawQuery(" select caracterizacion.id_plantacion, caracterizacion.latitud, caracterizacion.longitud from caracterizacion ", null);

        return plantaciones;

    }

    public Cursor get_todas_las_plantaciones_gps(){

        // This excludes activities 'P' and 'TMO', while get_plantaciones_gps excludes 'P' and
        // 'PMG'. The two lists can differ.
        Cursor plantaciones = db.rawQuery(" select caracterizacion.id_plantacion, caracterizacion.latitud, caracterizacion.longitud from caracterizacion where actividad != 'P'  and  actividad != 'TMO'  ", null);

        return plantaciones;

    }


    /**
     * This stores one sampled plant from the fields set beforehand. It always returns true; the
     * row id from insert is not read.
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

    public void set_usuario() {

        Cursor usuario = db.rawQuery("SELECT _id, idusuario, nombre, cargo from dto_usuario ", null);
        if (usuario.moveToFirst()) {

            do {

                // If several rows existed the last one would set the values. With an empty table
                // nothing changes and idUsuario keeps 0.
                setIdUsuario(usuario.getInt(1));
                setNombreUsuario(usuario.getString(2));
                setCargoUsuario(usuario.getString(3));

            } while (usuario.moveToNext());

        }



    }

    public String[][] georeferencias_cuadrantes() {

        int [] dimensiones = {5,2};

        // The array always has five rows. Rows beyond the cuadrantes returned stay null, and only
        // rows with nonzero latitude count. Each row holds latitude then longitude.
        String [][] geo = (String [][]) Array.newInstance( String.class, dimensiones  );

        int indice = 0;

        // Grouping by cuadrante yields one row per cuadrante; which plant's coordinates represent
        // it is left to SQLite.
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
        // The single cuadrante number is stored in the column named cuadrantes.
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

        // This always returns true, whatever insert reports.
        return true;

    }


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


    public Cursor get_muestreos_plantacion_para_enviar_servidor(String idPlantacion) {

        Cursor muestreos = db.rawQuery(" select log_muestreos._id, log_muestreos.clave_plantacion, log_muestreos.id_plantacion, log_muestreos.fecha_registro as fecha, log_muestreos.hora_final_regs as hora_registro," +
                "  log_muestreos.numero_muestreo, centroides_muestreos.id_config_muestreo" +
                " from log_muestreos " +
                " inner join centroides_muestreos on log_muestreos.clave_plantacion = centroides_muestreos.clave_plantacion " +
                " where log_muestreos.estatus = 'N'  " +
                " and log_muestreos.id_plantacion = ? group by log_muestreos.clave_plantacion, log_muestreos.numero_muestreo ", new String[]{String.valueOf(idPlantacion)});

        return muestreos;

    }

    public Cursor get_trampeos_pendientes_por_enviar(String idPlantacion) {

        // Only real counts are returned, meaning numero_picudos of 0 or more.
        Cursor trampeo = db.rawQuery(" select trampeo._id, trampeo.id_plantacion, trampeo.id_trampa, trampeo.fecha_trampeo, trampeo.numero_picudos from trampeo where trampeo.numero_picudos > -1 and trampeo.estatus = 'N' and trampeo.id_plantacion = ? ", new String[]{String.valueOf(idPlantacion)});

        return trampeo;

    }

    public Cursor get_predios_registrados_para_enviar_servidor() {

        // A predio is listed only when none of its muestreo logs or traps are still pending, so it
        // is sent after them.
        Cursor predios = db.rawQuery(" select caracterizacion._id, caracterizacion.id_plantacion," +
                                             " caracterizacion.estado, caracterizacion.municipio, caracterizacion.fechamuestreo " +
                                             "from caracterizacion" +
                                             " where caracterizacion.estatus = 'N' and caracterizacion.id_plantacion not in  " +
                                             "(select log_muestreos.id_plantacion from log_muestreos where log_muestreos.estatus = 'N' union all " +
                                             "select trampas.id_plantacion from trampas where trampas.estatus = 'N' )", null);

        return predios;
    }

    public Cursor Get_Muestreo_FULL(String clave_plantacion) {

        // Only pending rows are read. Calling Update_Estatus_muestreo_enviado afterwards keeps the
        // same rows from being read again.
        Cursor muestreo = db.rawQuery(" select muestreo._id, muestreo.clave_plantacion, muestreo.id_plantacion, muestreo.id_tecnico, muestreo.bloque, muestreo.fecha, muestreo.hora_registro, " +
                "muestreo.numsemana, muestreo.latitud, muestreo.longitud, muestreo.cuadrantes, muestreo.ma0, muestreo.ma1, muestreo.ma2, muestreo.ma3, muestreo.pc0, muestreo.pc1, muestreo.pc2, muestreo.pc3, muestreo.mg0, muestreo.mg1, " +
                "muestreo.mg2, muestreo.mg3, muestreo.sanas, muestreo.tmuestras, muestreo.huecos, muestreo.estatus from muestreo where muestreo.clave_plantacion = ? and muestreo.estatus='N' ", new String[]{String.valueOf(clave_plantacion)});


        return muestreo;
    }

    public boolean Update_Estatus_muestreo_enviado(String clave_plantacion) {

        // This marks every row for the clave, including any stored after Get_Muestreo_FULL read
        // them.
        db.execSQL(" update muestreo set estatus = 'E' where clave_plantacion = ? ", new Object[]{String.valueOf(clave_plantacion)});

        return true;

    }

    /*
    *
    * Modulo de Configuración
    *
    * */


    public boolean insertar_configuracion_app(int idtecnico, String nombre, String cargo, int dependencia_id, String dependenciaName, String dependeciaSuglas, String email) {

        // Clearing dto_usuario first keeps a single user row, which the readers below rely on when
        // they take the last row.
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



    public boolean delete_configuracion() {

        db.execSQL(" delete from dto_usuario   ");

        return true;

    }

    public void update_tamano_muestra(int tamano_muestra) {

        // This updates every dto_usuario row; insertar_configuracion_app keeps that to one.
        db.execSQL(" update dto_usuario set tm_muestra = " + tamano_muestra + " ");

    }

    public int get_tamano_muestra() {

        int tamano_muestra = 0;

        Cursor tamano_muestra_cursor = db.rawQuery("SELECT dto_usuario.tm_muestra from dto_usuario", null);

        if (tamano_muestra_cursor.moveToFirst()) {

            do {

                // If several rows existed the last one would win. With no configured user the
                // result is 0.
                tamano_muestra = tamano_muestra_cursor.getInt(0);

            } while (tamano_muestra_cursor.moveToNext());

        }

        return tamano_muestra;
    }

    public void update_test(String clave) {
        // This marks all log rows of the clave as sent, which removes them from both muestreo send
        // queries.
        db.execSQL(" update log_muestreos set estatus = 'E' where clave_plantacion=? ", new Object[]{String.valueOf(clave)});
    }

    public boolean guardar_configuracion_estandar() {

        // The id is derived before the insert, so the new row takes count plus one.
        int id_configuracion = get_next_id_configuracion();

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

        int total_configuraciones = 0;

        Cursor configuraciones = db.rawQuery("SELECT count(id_config_muestreo) as id from configuracion_muestreos", null);

        if (configuraciones.moveToFirst()) {

            do {

                total_configuraciones = configuraciones.getInt(0);

            } while (configuraciones.moveToNext());

        }

        // With three saved configurations this returns 4; an empty table gives 1.
        return total_configuraciones + 1;
    }

//**************Guardar Datos de Trampeo*********************

    private TextView IDPlantacion;
    private EditText idTrampa;
    private String fechaTrampeo;
    private String horaTrampeo;
    private int semanaYearTrampa;
    private int numeroPicudos;
    private String fechaCambioCebo;
    private String fechaCambioFeromona;
    private String idTrampaTrampeo;

    private String latitudTrampa;
    private String longitudTrampa;

    private String precision = "";
    private String metodogps = "A";
    private String altitudTrampa;

    private String tipoTrampaInstalada = "";

    /**
     * Status for the next trampeo insert. guardar_trampeo puts it back to "N" after each row.
     */
    private String EstadoTrampero = "N";

    /**
     * Default conteo type for every trampeo unless changed before saving.
     */
    private String tipoConteo = "M";

    private int reposicionTrampa = 0;


    public Boolean guardar_trampas() {

        ContentValues valores_insert_trampas = new ContentValues();

        // IDPlantacion and idTrampa must be assigned before this call. Their text also becomes the
        // ids that later guardar_trampeo calls reuse.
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
        // An installation is stored as a trampeo with -1 picudos.
        // get_trampeos_pendientes_por_enviar keeps only numero_picudos > -1, so this row is never
        // sent as a count. numeroPicudos stays -1 afterwards, so set it before the next
        // guardar_trampeo.
        numeroPicudos = -1;

        guardar_trampeo();

        EstadoTrampero = "N";

        return true;

    }

    public Boolean guardar_trampeo() {

        ContentValues valores_insert_trampeo = new ContentValues();

        // Plantation and trap ids come from the last guardar_trampas call, not from parameters. A
        // trampeo saved without one reuses whatever ids those fields still hold.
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

        // Any status other than "N" applies to this one insert only; the next trampeo starts
        // pending again.
        EstadoTrampero = "N";

        return true;

    }


    /**
     * This returns true when at least one caracterizacion row has this id, whatever its status.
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

}
