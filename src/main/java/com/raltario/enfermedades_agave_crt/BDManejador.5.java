package com.raltario.enfermedades_agave_crt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A single SQLite handle serves the trap, trapping, configuration, centroid and log tables. The
 * fields hold the sampling being saved, and guardar_centroide and guardar_log_muestreo read them.
 */
public class BDManejador extends SQLiteOpenHelper {

    private int NUMERO_MUESTREO;
    private String ID_PLANTACION;
    private String clave_plantacion;
    /**
     * New log rows default to "C". Only "P" is treated as partial when the rows are read back.
     */
    private String TipoMuestreo = "C";
    private int idConfiguracionCentroide;
    private int numeroCuadrante;
    private String longitudCuadrante;
    private String latitudCuadrante;
    private String horaCentroide;
    /**
     * These start at 0 or "" so the inserts never put null into these columns.
     */
    private int numeroSemanaYear = 0;
    private String horaInicioMuestreo = "";
    private String horaFinMuestreo = "";
    private String fechaRegistroMuestreo = "";
    private String fechaRegistroCentroides ="";
    private  String comentarioMuestreo = "";
    private String tipoComentarioMuestreo = "";


    /**
     * The handle is opened once, when the instance is built, and every method shares it. Opening
     * it writable can run the helper's create or upgrade step on first use.
     */
    private SQLiteDatabase db = getWritableDatabase();

    /**
     * True as soon as one row matches. The loop adds no other result.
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
     * The week is compared as a number, while the plantation and trap ids are bound as text.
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
     * Lists the plantation's traps that are not marked 'D' and have no trampeo row for the week.
     * The inner select matches trampeo only by trap id, so a record with the same id_trampa in any
     * plantation hides the trap.
     */
    public Cursor get_trampas_plantacion_sin_registro(String idPlantacion, int semanaYear){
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
                        + "trampeo.semana_year = " +  semanaYear + ") "
                        + " and "
                            + "trampas.estatus <> 'D' "
                        + ""
                , new String[]{String.valueOf(idPlantacion)});
        return muestreoExistente;
    }//cierre de funcion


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
                + "trampeo.semana_year = " +  semanaYear + ") "
                + " and "
                + "trampas.estatus <> 'D' "
                + " and trampas.id_trampa = ? "
                + ""
                , new String[]{String.valueOf(idPlantacion), String.valueOf(idTrampa)});
        return muestreoExistente;
    }//cierre de funcion

    /**
     * A count of -1 marks a trampeo with no weevil count, so only traps with at least one counted
     * record in this plantation are listed. The same id fills both placeholders.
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
     * Returns only counted records (numero_picudos above -1) for one trap, in table order.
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
     * Unlike get_trampas_plantacion_sin_registro, this lists every trap of the plantation not
     * marked 'D', even those already recorded, so they can be edited.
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
     * Returns this week's unsent rows that have no count (-1), skipping any trap that has a
     * counted record in any week or plantation.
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
     * Returns this week's counted rows that are still 'N', meaning not yet marked 'E' by
     * update_trampeos_enviados.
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
     * Joins on trap id only. Requiring 'N' on both tables leaves out traps and records already
     * sent.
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
     * Returns every counted row of the plantation for the week. Rows already marked 'E' are still
     * included.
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
     * The argument is pasted inside IN (...) as written. It must already be a comma-separated list
     * of SQL literals, such as "'T1','T2'".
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
     * Marks as sent only the listed traps' rows for this week. The list has the same format as in
     * update_trampas_enviadas.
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
     * Lists configurations whose estatus is 'N', plus any with proceso 'E' whatever their estatus.
     * So a soft-deleted 'E' configuration still appears.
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
     * A configuration that centroids already point to is only marked 'D', so earlier samplings
     * keep their configuration row. Otherwise the row is removed.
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
     * Only whether a centroid exists matters, so one row is enough. The inner select compares
     * against a single id_config_muestreo for the label.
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
     * Returns one row per caracterizacion entry of the plantation, or an empty cursor if it is
     * unknown.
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
     * Writes the centroid from the instance fields, so they must be set before the call. The value
     * returned by insert is not checked, and the method always returns true.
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
     * This only updates an existing log row matched by key, plantation and sampling number. If no
     * row matches, nothing is written.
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
     * Builds the log row from the instance fields. TipoMuestreo starts as "C", and
     * datos_muestreo_parcial only treats "P" as partial.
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
     * Inserts a custom configuration with proceso 'P' and returns the id it gave it, so the caller
     * can link later centroids to it.
     */
    public int guardar_configuracion_muestreo_personalizada(int numCuadrantes, int plantaCuadrantes, int patron, int porcentajeMuestras, int escalas, int totalPlantass) {
        int id_config = get_ultimo_id_configuracion_muestreo();
            ContentValues valores_insert = new ContentValues();
            valores_insert.put("id_config_muestreo", id_config);
            // The label joins the new id and the current week field, so id 8 in week 23 gives
            // "8-23". While numeroSemanaYear keeps its starting value the label is "8-0".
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
        // The max on an empty table is NULL, and getInt reads that as 0, so the first id is 1. If
        // the highest id is 7, the next one is 8.
        id += 1;
        return id;
    }


    /**
     * Any log row for that key and week counts as a sampling, whatever its type.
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
        // Only a log marked "P" counts as partial. Any other value, or no log row at all
        // (elementos stays ""), gives 0.
        if(elementos.equals("P")){
            // This counts the span of quadrant numbers, not distinct rows. Quadrants 3 to 7 give 7
            // - 3 + 1 = 5, even if one of them was never recorded.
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
     * Same span count as in datos_muestreo_parcial, without checking the log type. With no
     * centroids, max and min are NULL and getInt yields 0.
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
     * A parcel's centroids for one week are expected to share one configuration, so the first
     * joined row is enough.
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
     * Runs the given SQL text as-is, with no bound arguments. The caller owns and must close the
     * cursor.
     */
    public Cursor get_resumen_muestreo(String consulta) {
       Cursor consultaConConfiguracion = this.db.rawQuery(consulta, null);
        return consultaConConfiguracion;
    }

    // cursor con los ultimos 25 muestreos registrados
    public Cursor get_all_muestreos_completos() {
        // Sorting by _id descending puts the newest log rows first.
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
     * An empty id returns 0 without querying. Otherwise the plantation must exist in
     * caracterizacion before the log is checked for this sampling number and week.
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
        // The lookup key here comes from generar_clave_parcela, while ultima_planta_evaluada
        // filters by claveParcela. Both must name the same parcel, or the plant number will not
        // match the quadrant.
        ElementosAuxiliares ea = new ElementosAuxiliares();
        String clavePlantacion1 = ea.generar_clave_parcela(idplantacion, numeMuestreo, fecha);
        String parametros = "";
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
            // An aggregate with no GROUP BY still gives one row. When no centroids exist, that row
            // holds NULL and the result is "1".
            Cursor respuestaSql = this.db.rawQuery(sql1, new String[]{String.valueOf(clavePlantacion1)});
            if(respuestaSql.moveToFirst()){
                if(respuestaSql.getString(0) == null){
                    parametros = "1";
                }else {
                    //recuperar ultima planta y cuadrante registrado para poder retomar en ese punto
                    int numUltimaPlanta = ultima_planta_evaluada(idplantacion, numeMuestreo, numSemYear, fecha, claveParcela, Integer.parseInt(respuestaSql.getString(0)));
                    // The result is "cuadrante,config,etiqueta,planta". For example, quadrant 4 of
                    // config 8 labelled "8-23" with plant 12 done gives "4,8,8-23,12".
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


}//cierre de clase
