package com.raltario.enfermedades_agave_crt;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * SQLite helper for parcel records, traps and samples. It also holds the form widgets and
 * selection values that guardar_caracterizacion and update_caracterizacion read.
 */
public class BDManejador extends SQLiteOpenHelper {
    private String Base;
    private String Estado;
    private EditText FechaMuestreo;
    private TextView IDPlantacion;
    private EditText Latitud;
    private EditText Localidad;
    private EditText Longitud;
    private String Municipio;
    private EditText NombrePredio;
    private EditText Propietario;
    private Spinner Region;
    private EditText SaldoPlantacion;
    private EditText Superficie;
    private Spinner YearPlantacion;
    private String actividad;
    private int codigoEstado;
    private int codigoMunicipio;
    private String tipoSitio;
    private String precision = "";
    private String metodogps = "A";
    private int numeroSemanaYear = 0;
    private Spinner especie = null;
    /**
     * The writable database is opened when the object is built. guardar_caracterizacion and
     * update_caracterizacion close this handle, so any query after either call needs a new
     * instance.
     */
    private SQLiteDatabase db = getWritableDatabase();

    public void drop_table(String accion) {
        // Any value other than "LimpiarApp" also drops dto_usuario. With "LimpiarApp" the stored
        // user is kept. A null accion throws NullPointerException.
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

    public String get_datos_usuario() {
        String idUser = "";
        // Returns the idusuario of the first row, or "" when the table is empty.
        String sql = " select dto_usuario.idusuario from dto_usuario ";
        Cursor resultado = db.rawQuery(sql, null);
        if (resultado.moveToFirst()) {
            idUser = resultado.getString(0);
        }
        return idUser;
    }

    public Cursor buscar_predios(String IdPlantacion, String YearPlantacion, String Muicipio) {
        String Condiciones = "";
        String[] argumentos = null;

        // An empty IdPlantacion adds no filter and returns all parcels. argumentos stays null
        // because the query then has no placeholders.
        if (!IdPlantacion.equals("")) {
            Condiciones = "and caracterizacion.id_plantacion = ? ";
            argumentos = new String[]{IdPlantacion};
        }

        // "where 1=1" lets Condiciones always begin with "and". coordenadas joins latitude and
        // longitude, e.g. "20.5" and "-103.2" give "20.5,-103.2".
        Cursor cursor = db.rawQuery("SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad, estatus  from caracterizacion where 1=1 "+Condiciones+ "   ", argumentos);
        return cursor;
    }

    public Cursor buscar_predios_consulta(String consulta) {
        String Condiciones = "";
        String[] argumentos = null;
        if (!consulta.equals("")) {
            // An empty consulta leaves out the WHERE clause and returns every parcel. Otherwise a
            // parcel matches if any of the three columns contains the text.
            Condiciones = "where caracterizacion.id_plantacion like '%' || ? || '%' or caracterizacion.nombrepredio like '%' || ? || '%' or caracterizacion.propietario like '%' || ? || '%' ";
            argumentos = new String[]{consulta, consulta, consulta};
        }

        Cursor cursor = db.rawQuery("  SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad, estatus  from caracterizacion " + Condiciones + "   ", argumentos);
        return cursor;
    }

    public Cursor buscar_predios_de_trampas(){
        // Only activities P, PMG and HM are listed. Rows whose tipo_sitio is NULL are also left
        // out, because "!= 'Muestreo'" is not true for NULL in SQL.
        Cursor cursor = db.rawQuery("SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad  from caracterizacion where (actividad = 'P' or actividad = 'PMG'  or actividad = 'HM') and tipo_sitio != 'Muestreo' ", null);
        return cursor;
    }

    public Cursor buscar_predios_para_monitore(String IdPlantacion, String YearPlantacion, String Muicipio) {
        String Condiciones = "";
        String[] argumentos = null;

        if (!IdPlantacion.equals("")) {
            Condiciones = "and caracterizacion.id_plantacion = ? ";
            argumentos = new String[]{IdPlantacion};
        }

        // Rows with actividad 'P' are excluded, and so are rows whose actividad is NULL.
        Cursor cursor = db.rawQuery("SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad   from caracterizacion where 1=1 "+Condiciones+ " and  actividad <> 'P'  ", argumentos);
        return cursor;
    }

    public Cursor getPrediosListEvaluacionByKeyword(String cadenaBusqueda) {

        // The keyword is bound four times, once per LIKE placeholder. Any % or _ it contains acts
        // as a wildcard.
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad    from caracterizacion where (caracterizacion.id_plantacion like '%' || ? || '%' "+ " or nombrepredio like '%' || ? || '%'" + " or propietario like '%' || ? || '%'" + " or municipio like '%' || ? || '%') and (actividad ='PMG' or actividad ='HM' or actividad ='MG' or actividad ='F' or actividad ='MMP'" + ")  ", new String[]{cadenaBusqueda, cadenaBusqueda, cadenaBusqueda, cadenaBusqueda});
        System.out.println("Resp:  SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo, estado, propietario, actividad    from caracterizacion where tipo_sitio != 'Muestreo' and (caracterizacion.id_plantacion like '%" + cadenaBusqueda + "%' " + " or nombrepredio like '%" + cadenaBusqueda + "%'" + " or propietario like '%" + cadenaBusqueda + "%'" + " or municipio like '%" + cadenaBusqueda + "%') and (actividad ='PMG' or actividad ='HM' or actividad ='MG' or actividad ='F')" + " ");

        // Callers get null instead of an empty cursor when nothing matches. A returned cursor is
        // already on its first row, so read that row before calling moveToNext.
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        System.out.println("Resp: ");
        return cursor;
    }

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

    public Cursor getPrediosTrampeosListByKeyword(String cadenaBusqueda) {

        // Same keyword match as the other list searches, limited to trap activities and excluding
        // sampling sites. Returns null when nothing matches.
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
        // Lists only parcels with at least one row in trampas.
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where caracterizacion.id_plantacion in (select id_plantacion from trampas)  ", null);
        return cursor;
    }

    public int get_consecutivo_trampas(String idPlantacion) {
        int nextIdTrampa = 1;

        // The next trap number for a parcel is its trap count plus one, e.g. 3 traps give 4. count
        // always yields one row, so the default of 1 is used only if no row comes back.
        Cursor cursorTrampeos = db.rawQuery(" select count(trampas.id_plantacion) + 1 as nextIdTrampa from trampas where id_plantacion = ? ", new String[]{idPlantacion});
        System.out.println("id consecutivo trampas:  select count(trampas.id_plantacion) + 1 as nextIdTrampa from trampas where id_plantacion = '" + idPlantacion + "' ");
        if (cursorTrampeos.moveToFirst()) {
            do {
                nextIdTrampa = cursorTrampeos.getInt(0);
            } while (cursorTrampeos.moveToNext());
        }

        return nextIdTrampa;
    }


    public Cursor buscar_predios_datos_clima() {

        // The subquery lists each parcel id once, so each matching parcel appears once.
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where id_plantacion in (select distinct(id_plantacion) as id_plantacion from datos_climaticos) ", null);
        return cursor;
    }

    public Cursor list_predios_datos_clima() {
        Cursor cursor = db.rawQuery(" SELECT _id, id_plantacion, propietario, estado ,municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where id_plantacion in (select distinct(id_plantacion) as id_plantacion from datos_climaticos) ", null);
        return cursor;
    }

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
            // Drops the trailing comma, so three distinct ids give "?,?,?", one placeholder per
            // bound value.
            ParametrosCompletos = parametrosConsulta.substring(0, parametrosConsulta.length() - 1);
            cursor = db.rawQuery(" SELECT _id, id_plantacion, municipio ,nombrepredio,  (latitud || ',' || longitud) as coordenadas, region, fechamuestreo  from caracterizacion where id_plantacion in (" + ParametrosCompletos + ") ", valores);
        } else {
            // With no climate rows, the empty distinct-id cursor is returned as is. It has zero
            // rows and different columns from the other branch.
            cursor = cursorP;
        }
        return cursor;
    }

    /**
     * Returns "NULL" when IdPlantacion is empty or no parcel has it. Returns the parcel id when
     * the parcel exists but has no sample for that block and week, and "existe" when such a sample
     * exists.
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

            // id_cliente still refers to the "NULL" literal only when no caracterizacion row
            // matched, because a string read from a row is a different object.
            if (id_cliente != "NULL") {
                // Bloque must parse as an int, or NumberFormatException is thrown. The week
                // compared is the field numeroSemanaYear, which starts at 0.
                Condiciones = "and muestreos.id_plantacion = ? and muestreos.num_muestreo = " + Integer.parseInt(Bloque)+" and muestreos.numsemana = " + numeroSemanaYear + " ";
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
     * Reads every form field at call time, so all widgets and especie must be set first. especie
     * starts as null. New rows get estatus "N".
     */
    public Boolean guardar_caracterizacion(){
        ContentValues valores_insert;
        valores_insert = new ContentValues();
        valores_insert.put("tipo_sitio",tipoSitio);
        valores_insert.put("actividad",actividad);
        valores_insert.put("id_plantacion", IDPlantacion.getText().toString());
        valores_insert.put("fechamuestreo", FechaMuestreo.getText().toString());

        String nomPredio = NombrePredio.getText().toString();
        // Commas are stored as underscores, e.g. "Los Pinos, Norte" is saved as "Los Pinos_
        // Norte". The same rule applies to propietario and Localidad, here and in
        // update_caracterizacion.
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
        // Rows are matched by IdPlantacionUpdate, while id_plantacion is rewritten from the form,
        // so this call can also change the parcel id in caracterizacion.
        int cant = db.update("caracterizacion", actualizar, "id_plantacion =  ? ", new String[]{IdPlantacionUpdate});
        db.close();
        if (cant == 1)
            return true;
        else
            return true;
    }

    public boolean update_id_plantacion(String idPlantacionActual, String idPlantacionNueva, String actividad) { // modificar el id actual por el nuevo
        //Actualizamos el id_plantacion en caracterizacion y en las tablas de muestreos
        String idP = idPlantacionNueva.trim();
        // The new id is trimmed before it is written to caracterizacion, log_muestreos and
        // muestreos.
        db.execSQL(" update caracterizacion set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});

        db.execSQL(" update log_muestreos set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});
        db.execSQL(" update muestreos set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});
        db.execSQL(" update log_muestreos set id_plantacion = ? where id_plantacion = ?", new Object[]{idP, idPlantacionActual});

        return true;
    }

    public void revisar_si_tiene_trampas_para_actualizar(String idPlantacionNueva, String idPlantacionActual) {
        String sufijoNuevoIdTrampa, nuevoIdTrampa;
        String elementosIdPlantacion = idPlantacionNueva;
        // Only ids whose first dash-separated part is T, TMO or MO have their traps renamed. Those
        // ids need at least three parts, or building the prefix throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = elementosIdPlantacion.split("-");
        //Solo actualizamos las trampas de predios de trampeo
        if (parts[0].equals("T") || parts[0].equals("TMO") || parts[0].equals("MO")) {
            String prefijoNuevoIdTrampa = parts[0] + "-" + parts[1] + "-" + parts[2];

            // The parcel id is renamed in trampas and trampeo before the trap ids are rebuilt,
            // because the two selects below look rows up by idPlantacionNueva.
            db.execSQL(" update trampas set id_plantacion = ? where id_plantacion = ?", new Object[]{idPlantacionNueva, idPlantacionActual});
            db.execSQL(" update trampeo set id_plantacion = ? where id_plantacion = ?", new Object[]{idPlantacionNueva, idPlantacionActual});

            //Actualizamos el id_trampa en la tablas de trampas y trampeo
            Cursor cursor = db.rawQuery(" select _id, id_trampa from trampas where id_plantacion = ? ", new String[]{idPlantacionNueva});
            int idTrampaDB;
            if (cursor.moveToFirst()) {
                do {
                    idTrampaDB = cursor.getInt(0);
                    String[] partsIdTrampa = cursor.getString(1).split("-");
                    // Stored trap ids need at least five dash-separated parts, and the fifth part
                    // is kept as the suffix. For example, trap "T-14-39-X-05" under new parcel
                    // "T-14-40" becomes "T-14-40-05".
                    sufijoNuevoIdTrampa = partsIdTrampa[4];
                    nuevoIdTrampa = prefijoNuevoIdTrampa + "-" + sufijoNuevoIdTrampa;

                    // idTrampaDB comes from the integer _id column, so it is concatenated
                    // directly. Only the new trap id is bound.
                    db.execSQL(" update trampas set id_trampa = ? where _id = " + idTrampaDB + " ", new Object[]{nuevoIdTrampa});
                    System.out.println("sql trampas:  update trampas set id_trampa = '" + nuevoIdTrampa + "' where _id = " + idTrampaDB + " ");
                } while (cursor.moveToNext());
            }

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

    public boolean update_clave_plantacion_monitoreos(String clavePlantacionActual, String clavePlantacionNueva) { // modificar el id actual por el nuevo
        //Actualizamos el clave_plantacion en todas las tablas de los monitoreos
        String claveP = clavePlantacionNueva.trim();
        // The new key is trimmed and written to the four monitoring tables that carry
        // clave_plantacion.
        db.execSQL(" update centroides_muestreos set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        db.execSQL(" update log_muestreos set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        db.execSQL(" update muestreos set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        db.execSQL(" update planta_x_planta set clave_plantacion = ? where clave_plantacion = ? ", new Object[]{claveP, clavePlantacionActual});
        return true;
    }

    public int get_siguiente_id_plantacion(int codEstado, int codMunicipio, String actividad) {
        //numero siguiente de caracterizacion por estado, municipio y actividad
        int siguienteId = 0;
        // The next number counts existing parcels with the same state, municipality and activity,
        // e.g. 4 existing give 5. count(id_plantacion) skips rows whose id is NULL. The result is
        // 0 only if no row is returned.
        Cursor cursor = db.rawQuery(" select count(caracterizacion.id_plantacion)+1 as nextregistro from caracterizacion where caracterizacion.codigo_estado = " + codEstado + " and caracterizacion.codigo_municipio = " + codMunicipio + "  and caracterizacion.actividad = ? ", new String[]{actividad});

        if (cursor.moveToFirst()) {
            do {
                siguienteId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        return siguienteId;
    }
}
