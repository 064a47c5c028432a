package com.raltario.enfermedades_agave_crt;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class BDManejador extends SQLiteOpenHelper
{

    /**
     * One writable handle is opened when the object is built and shared by every method, including
     * the transactional batches below.
     */
    private SQLiteDatabase db =   this.getWritableDatabase();
    /**
     * Shared by all begin/insert/save batches, so only one batch can be open at a time. Each begin
     * replaces it with that batch's statement, and each insert must run between its own begin and
     * save.
     */
    private SQLiteStatement stmt;

    //flag: verifica si la plantacion ya esta registrada en caracterizacion
    public boolean existe_la_plantacion(String id_plantacion){
        boolean res = false;
        // Any matching row sets the flag. How many rows match does not change the result.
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
        String claves = "";
        // Wraps each id in single quotes and joins them with commas: ids A1 and B2 give 'A1','B2'.
        // On an empty table the aggregate still returns one row, holding NULL, so the result is
        // null rather than "".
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
        // Every insert_statement_data_clima call between this and save_statement_data_clima
        // commits together. If save is never reached, the rows are rolled back.
        db.beginTransaction();
        stmt = db.compileStatement("insert into datos_climaticos (id_clima,id_plantacion,fecha,hora,temp,hr,pr) values (?,?,?,?,?,?,?);");
    }
    public void insert_statement_data_clima(int idClima, String idPlantacion, String fecha, String hora, double temp, double hr, double pr){
        // idClima is bound through bindDouble, so the int is passed as a double value.
        stmt.bindDouble(1, idClima);
        stmt.bindString(2, idPlantacion);
        stmt.bindString(3, fecha);
        stmt.bindString(4, hora);
        stmt.bindDouble(5, temp);
        stmt.bindDouble(6, hr);
        stmt.bindDouble(7, pr);
        stmt.executeInsert();
        // Clears this row's values so the next row starts with all parameters unbound. Unbound
        // parameters insert as NULL.
        stmt.clearBindings();
    }
    public void save_statement_data_clima(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //flag: guarda en la tabla trampas   metodo transactional
    public void begin_statement_data_trampas(){
        db.beginTransaction();
        stmt = db.compileStatement("insert into trampas (_id,id_plantacion,id_trampa,latitud,longitud,altitud,precision,metodogps,tipo_trampa,estatus) values (?,?,?,?,?,?,?,?,?,?);");
    }
    public void insert_statement_data_trampas(String idPlantacion, String idTrampa, String latitud, String longitud, String altitud, String precision, String metodogps, String tipoTrampa){
        // Parameter 1 (_id) is never bound, so every row is inserted with _id NULL.
        stmt.bindString(2,idPlantacion);
        stmt.bindString(3,idTrampa);
        stmt.bindString(4,latitud);
        stmt.bindString(5,longitud);
        stmt.bindString(6,altitud);
        stmt.bindString(7,precision);
        stmt.bindString(8,metodogps);
        stmt.bindString(9,tipoTrampa);
        // Rows loaded here are marked 'E'. Only 'N' rows survive borrar_trampas_sincronizadas, so
        // these are removed on the next cleanup.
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
    public void insert_statement_data_trampeos(String idPlantacion, String idTrampa, String idUsuario, String fechaTrampeo, String horaRegistro, String semanaYear, String numeroPicudos, String fechaCebo , String fechaFeromona   , String tipoConteo, String reposicion, String estatus){
        // As in the trap batch, _id is left unbound. The estatus argument is ignored, because
        // position 13 is always 'E'.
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

    public void borrar_trampas_sincronizadas(){
        // Removes every status other than 'N', including 'U'. A row whose estatus is NULL is kept,
        // because NULL <> 'N' is not true.
        db.execSQL(" delete from trampas where trampas.estatus <> 'N' ");
    }

    public void borrar_trampeos_sincronizadas(){
        db.execSQL(" delete from trampeo where trampeo.estatus <> 'N' ");
    }

    //flag: guarda en la tabla caracterizacion  metodo transactional
    public void begin_statement_data_caracterizacion(){
        db.beginTransaction();
        stmt = db.compileStatement("insert into caracterizacion (_id, tipo_sitio, actividad, id_plantacion, fechamuestreo, nombrepredio, propietario, latitud, longitud, precision, metodogps "+
                ",yearplantacion, codigo_estado, estado, codigo_municipio "+
                ",municipio, region, localidad, base, superficie, saldoplantacion, especie "+
                ",estatus) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
    }

    public void insert_statement_data_caracterizacion(String tipoActividad, String actividad, String id_plantacion, String fechamuestreo, String nombrepredio, String propietario, String latitud, String longitud, String precision, String metodogps,
                                                      String yearplantacion,int codigoEstado,String estado,int codigoMunicipio,String municipio,String region,String Localidad,String base ,double superficie,double saldoplantacion,String especie
                                                      ){
        // Positions start at 2 because _id (position 1) stays NULL. codigoEstado and
        // codigoMunicipio are passed as doubles.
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
        // Removes 'E' and 'U' rows alike. Only 'N' rows and rows with a NULL estatus remain.
        db.execSQL(" delete from caracterizacion where caracterizacion.estatus <> 'N' ");
    }
    public void borrar_datos_climaticos(){
        // Clears the whole table with no plantation filter.
        db.execSQL(" delete from datos_climaticos ");
    }



    //flag: metodos de proceso local para Horas favorables


    //flag: cuenta los registros climaticos de la plantacion dentro de los rangos de fecha, hora, temperatura y humedad
    public int get_horas_favorables(String idPlantacion, String fechaInicio, String fechaFinal, String horaInicio, String horaFinal, double tmpInicio , double tmpFinal , double hrInicio, double hrFinal){
        int  hF = 0;
        // Both the date range and the hour range include their ends. Dates and hours are bound as
        // text, so they need a fixed-width, zero-padded format to order correctly, e.g. "08:00"
        // not "8:00". Temperature and humidity limits are written into the SQL as Java doubles,
        // e.g. 25 appears as 25.0.
        String sql=" select count(datos_climaticos.id_clima) from "+
                " datos_climaticos "+
                " where datos_climaticos.id_plantacion = ?"+
                " and datos_climaticos.fecha between ? and ? "+
                " and datos_climaticos.hora >= ? and datos_climaticos.hora <= ?"+
                " and datos_climaticos.temp >=  "+tmpInicio+" and datos_climaticos.temp <= "+tmpFinal+" and datos_climaticos.hr >= "+hrInicio+" and datos_climaticos.hr <= "+hrFinal+" ";
        // The printed SQL shows ? in place of the plantation, dates and hours.
        System.out.println(sql);
        Cursor resultado = db.rawQuery(sql, new String[]{String.valueOf(idPlantacion), String.valueOf(fechaInicio), String.valueOf(fechaFinal), String.valueOf(horaInicio), String.valueOf(horaFinal)});
        if( resultado.moveToFirst() )
        {
            // A count without GROUP BY always returns one row, so the result is 0 when nothing
            // matches.
            hF = Integer.parseInt( resultado.getString(0) );
        }
        return hF;
    }

    //flag: cuenta por fecha los registros climaticos de la plantacion dentro de los rangos de fecha, hora, temperatura y humedad
    public Cursor get_fecha_y_horas_favorables(String idPlantacion, String fechaInicio, String fechaFinal, String horaInicio, String horaFinal, double tmpInicio , double tmpFinal , double hrInicio, double hrFinal){

        // Returns one row per date with at least one matching record. Dates with no matches are
        // absent rather than 0. The caller receives the open cursor.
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
        // Sorted by state name. The caller reads ide from column 0 to pass to get_municipios.
        Cursor cursor = db.rawQuery(" select estados.ide, estados.estados from estados order by  estados.estados asc ", null);
        return cursor;
    }

    public Cursor get_municipios(int ide){
        Cursor cursor = db.rawQuery(" select municipios.idm, municipios.municipios from municipios where municipios.ide = "+ide+" order by  municipios.municipios asc ", null);
        return cursor;
    }


    public Cursor get_plantaciones_con_actividades(){

        // Starts as 'x' so that, when no plantation has pending activity, the final filter is IN
        // ('x').
        String plantacionesConActividad = "'x'";
        // Collects ids with pending work from six tables; GROUP BY drops duplicates. In
        // caracterizacion, 'U' counts as pending as well as 'N'.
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
                // On the first id the placeholder is dropped; later ids are preceded by a comma.
                // Ids A1 and B2 give 'A1','B2'.
                if(!plantacionesConActividad.equals("'x'")){plantacionesConActividad +=",";}else{plantacionesConActividad ="";}
                plantacionesConActividad += "'"+resultadoActivdades.getString(0)+"'";
            }while (resultadoActivdades.moveToNext());
        }

        Cursor cursorResultado = db.rawQuery(" SELECT _id, tipo_sitio, id_plantacion, fechamuestreo, nombrepredio, propietario, estado, municipio, especie, estatus FROM caracterizacion where id_plantacion in ("+  plantacionesConActividad  +")", null);
        return cursorResultado;
    }

    //flag: devuelve un datos cursor con las plantaciones caracterizadas
    public Cursor get_all_plantaciones(){
        Cursor cursor = db.rawQuery(" SELECT _id, tipo_sitio, id_plantacion, fechamuestreo, nombrepredio, propietario, estado, municipio, especie, estatus FROM caracterizacion ",null);
        return cursor;
    }

    //flag: devuelve las trampas de la plantacion junto con sus trampeos
    public Cursor get_all_trampas_sin_enviar(String idPlantacion){
        // Traps are matched to trampeo rows by id_trampa alone. A trap with no trampeo rows does
        // not appear.
        Cursor cursor = db.rawQuery(" select trampas.id_plantacion, trampas.id_trampa, trampeo.fecha_trampeo, trampeo.numero_picudos, trampeo.estatus from trampas" +
                        " inner join trampeo on trampas.id_trampa = trampeo.id_trampa where trampas.id_plantacion = ?   ; ",  new String[]{String.valueOf(idPlantacion)});
        return cursor;
    }

    public Cursor get_all_trampeos_sin_enviar(String idPlantacion,String idTrampa,int numeroSemana){
        // Only rows with numero_picudos above -1 and estatus 'N' are returned.
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, id_trampa, fecha_trampeo, hora_registro, numero_picudos FROM trampeo where numero_picudos > -1 and id_plantacion = ? and id_trampa = ? and estatus = 'N' ; ",  new String[]{String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return cursor;
    }

    public Cursor get_all_evaluaciones_sin_enviar(String idPlantacion, int numeroSemana){
        // The join can return one log row per matching centroid. Grouping by clave_plantacion and
        // numero_muestreo keeps one row per sampling round.
        Cursor cursor = db.rawQuery(" select log_muestreos._id, log_muestreos.clave_plantacion, log_muestreos.id_plantacion, log_muestreos.fecha_registro as fecha, log_muestreos.hora_final_regs as hora_registro, log_muestreos.numero_muestreo, centroides_muestreos.id_config_muestreo from log_muestreos" +
                " inner join centroides_muestreos on log_muestreos.clave_plantacion = centroides_muestreos.clave_plantacion" +
                " where log_muestreos.estatus = 'N' and id_plantacion = ? group by log_muestreos.clave_plantacion, log_muestreos.numero_muestreo ",  new String[]{String.valueOf(idPlantacion)});

        return cursor;
    }


    public Cursor get_all_estatus_trampas(String idPlantacion, String idTrampa){
        Cursor cursor = db.rawQuery("  select estatus_trampas.id_plantacion, estatus_trampas.id_trampa, estatus_trampas.estatus_trampa  from estatus_trampas where estatus_trampas.id_plantacion = ? and estatus_trampas.id_trampa = ? and estatus_trampas.estatus = 'N'; ",  new String[]{String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return cursor;
    }

    //flag:   registro de control de Focos y Devuelve un datos cursor con los  registros de control de Focos
    public void guardar_registro_control_focos(ContentValues datos){
        db.insert("control_focos",null,datos);
    }

    public Cursor get_plantaciones_control(){
        Cursor cursor = db.rawQuery(" select control_focos._id, control_focos.id_plantacion, control_focos.superficie, control_focos.plagaControlada, control_focos.tipoControl, control_focos.productoUtilizado, control_focos.nombreProducto, control_focos.dosis, control_focos.unidadMedida, control_focos.fecha, control_focos.estatus  from control_focos ",null);
        System.out.println("controlFocos:"+ " select control_focos._id, control_focos.id_plantacion, control_focos.superficie, control_focos.plagaControlada, control_focos.tipoControl, control_focos.productoUtilizado, control_focos.nombreProducto, control_focos.dosis, control_focos.unidadMedida, control_focos.fecha, control_focos.estatus  from control_focos ");
        return cursor;
    }

    //flag: devuelve un datos cursor con las evaluaciones
    public Cursor get_log_muestreos(){
        // Newest first by _id, at most 30 rows.
        Cursor cursor = db.rawQuery(" select log_muestreos.id_plantacion, log_muestreos.fecha_registro, log_muestreos.hora_final_regs ,log_muestreos.estatus from log_muestreos order by log_muestreos._id DESC LIMIT 30 ",  null);
        return cursor;
    }
    //flag: devuelve un datos cursor con los trampeos
    public Cursor get_log_trampeos(){
        // Newest first by _id, at most 50 rows.
        Cursor cursor = db.rawQuery(" select trampeo.id_plantacion, trampeo.id_trampa, trampeo.fecha_trampeo, trampeo.hora_registro, trampeo.estatus from trampeo order by trampeo._id DESC LIMIT 50 ",  null);
        return cursor;
    }


    //flag:  verifica si ya ha sido guardado un registro de control de foco en la semana actual
    public boolean existe_registro_control_foco(String id_plantacion, int semanaAnio ){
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
        Cursor cursor = db.rawQuery(" select control_focos.id_plantacion, control_focos.fecha from control_focos where control_focos.id_plantacion = ?  ",  new String[]{String.valueOf(idPlantacion)});
        return cursor;
    }
    //flag: devuelve un datos cursor con las plantaciones    actualizadas por el usuario
    public Cursor get_plantaciones_actualizadas(String idPlantacion){
        Cursor cursor = db.rawQuery(" select caracterizacion.estatus from caracterizacion where caracterizacion.estatus = 'U' and caracterizacion.id_plantacion = ? ",  new String[]{String.valueOf(idPlantacion)});
        return cursor;
    }

    /**
     * Replaces the app id with the server id and marks the row 'E'. Rows are then no longer found
     * under idPlantacionApp.
     */
    public void json_update_nueva_caracterizacion(String idPlantacionApp, String idPlantacionServidor){
        ContentValues actualizar = new ContentValues();
        actualizar.put("id_plantacion", idPlantacionServidor);
        actualizar.put("estatus", "E");
        db.update("caracterizacion", actualizar, "id_plantacion =  ? ", new String[]{String.valueOf(idPlantacionApp)} );
    }

    public void json_update_actualizacion_caracterizacion(String idPlantacionApp){
        ContentValues actualizar = new ContentValues();
        actualizar.put("estatus", "E");
        db.update("caracterizacion", actualizar, "id_plantacion =  ? ", new String[]{String.valueOf(idPlantacionApp)} );
    }

    /**
     * Each update matches only on the app ids in its own table, so their order does not affect the
     * result. They do not run in one transaction, so a failure partway leaves the earlier tables
     * already updated.
     */
    public void json_update_evaluacion(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String clavePlantacionApp, String clavePlantacionServidor){
        json_update_centroides_muestreos(predioNuevo, clavePlantacionApp, clavePlantacionServidor);
        json_update_log_muestreos(predioNuevo, idPlantacionApp, idPlantacionServidor, clavePlantacionApp, clavePlantacionServidor);
        json_update_muestreos(predioNuevo, idPlantacionApp, idPlantacionServidor, clavePlantacionApp, clavePlantacionServidor);
        json_update_plata_x_planta(predioNuevo, clavePlantacionApp, clavePlantacionServidor);
    }

    public void json_update_centroides_muestreos(boolean predioNuevo, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        // When the plantation is not new, only estatus changes and the keys stay as they are.
        if(predioNuevo){
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");

        db.update("centroides_muestreos", actualizar, "clave_plantacion =  ? ", new String[]{String.valueOf(clavePlantacionApp)} );
    }

    public void json_update_log_muestreos(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("id_plantacion", idPlantacionServidor);
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");
        // A row needs both the app clave and the app id to match.
        db.update("log_muestreos", actualizar, "clave_plantacion =  ? and id_plantacion = ? ", new String[]{String.valueOf(clavePlantacionApp), String.valueOf(idPlantacionApp)} );
    }

    public void json_update_muestreos(boolean predioNuevo, String idPlantacionApp, String idPlantacionServidor, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("id_plantacion", idPlantacionServidor);
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");
        db.update("muestreos", actualizar, "clave_plantacion =  ? and id_plantacion = ? ", new String[]{String.valueOf(clavePlantacionApp), String.valueOf(idPlantacionApp)} );
    }

    public void json_update_plata_x_planta(boolean predioNuevo, String clavePlantacionApp, String clavePlantacionServidor){
        ContentValues actualizar = new ContentValues();
        if(predioNuevo){
            actualizar.put("clave_plantacion", clavePlantacionServidor);
        }
        actualizar.put("estatus", "E");
        db.update("planta_x_planta", actualizar, "clave_plantacion =  ? ", new String[]{String.valueOf(clavePlantacionApp)} );
    }

    /**
     * The same values go to trampas and trampeo, so when the plantation is new, readings keep the
     * same plantation and trap ids as their trap.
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
     * Matches on the server plantation id and the new trap id. After json_update_trampas has
     * rewritten a new plantation's keys, only those values find the rows.
     */
    public void json_update_trampeos(String idPlantacionServidor, String idTrampaNueva){
        ContentValues actualizar = new ContentValues();
        actualizar.put("estatus", "E");
        db.update("trampeo", actualizar, "id_plantacion =  ? and id_trampa = ? ", new String[]{String.valueOf(idPlantacionServidor), String.valueOf(idTrampaNueva)} );
    }



}
