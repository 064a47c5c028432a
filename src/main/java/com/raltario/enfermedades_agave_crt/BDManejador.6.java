package com.raltario.enfermedades_agave_crt;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BDManejador extends SQLiteOpenHelper{
	private int numeroSemanaYear = 0;
	/**
	 * Holds the last list built by get_registro_trampas or get_estatus_trampas. It is "" until one
	 * of them runs, or when the plot has no traps. Callers read it to mark those traps as sent.
	 */
	public String trampasParaActualizar = "";
	
	/**
	 * Field initializers run after the SQLiteOpenHelper constructor, so the database is opened,
	 * and created or upgraded if needed, as soon as an instance is built. Every method shares this
	 * one handle.
	 */
	private SQLiteDatabase db = getWritableDatabase();

  /**
   * Returns true only if both deletes ran without SQLException. They are separate statements, so
   * if the second throws, the first stays applied and false is returned.
   */
  public boolean eliminar_muestreo_incompleto(String clave, int numMuestreo)
  {
    boolean respuesta = false;

    try
    {
      // planta_x_planta rows are matched on the numeroSemanaYear field, while centroides rows are
      // matched on numMuestreo.
      String sql_deletePlantaxPlanta = " delete from planta_x_planta" +
                                       " where planta_x_planta.clave_plantacion = ?" +
                                       " and planta_x_planta.semanayear = "+ numeroSemanaYear +" ";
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
   * Returns at most one row. A row means the trap has a trampeo record with numero_picudos above
   * -1, so rows carrying -1 never count. The caller must close the cursor.
   */
  public Cursor tiene_datos_la_trampa(String idPlantacion, String claveTrampa){
	  String existe = " select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud" +
				   		" from trampeo inner join  trampas on trampeo.id_trampa = trampas.id_trampa" +
				   		" where trampas.id_trampa = ? and trampas.id_plantacion = ?" +
				   		" and trampeo.numero_picudos > -1 limit 1 "; 
	  Cursor query = db.rawQuery(existe, new String[]{claveTrampa, idPlantacion});
	  return query;
  }
  
  public Cursor get_datos_reubicar_trampa(String idPlantacion, String claveTrampa){
	  String existe = " select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud" +
	  		" from trampas" +
	  		" where trampas.id_plantacion = ? and trampas.id_trampa = ? "; 
	  Cursor query = db.rawQuery(existe, new String[]{idPlantacion, claveTrampa});
	  return query;
  }
  public void actualizar_estatus_trampa(String idPlantacion, String claveTrampa){
	  String elim = " update trampas" +
	  		" set estatus = 'D'" +
	  		" where id_plantacion = ?" +
	  		" and id_trampa = ? "; 
	  db.execSQL(elim, new Object[]{idPlantacion, claveTrampa});
  }
  
 
  
  /**
   * Only status "R" copies the coordinates of the trap row already marked 'E'. If several rows
   * match, the last one read wins. Any other status, or no match, stores "0" and "0". The new row
   * starts as 'N', so get_estatus_trampas picks it up.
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
   * Returns "lat/long", for example "20.5/-103.3", from the first trap row marked E. Returns ""
   * when there is none.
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
   * Removes the trap, then every trampeo row with the same plot and trap keys.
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
   * The coordinates are updated whatever the trap's status. Afterwards it returns 'E' if the trap
   * row is marked 'E', and 'x' otherwise, including when no trap row exists.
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
   * Only scales with estatus 'N' are listed, ordered by _id. The caller must close the cursor.
   */
  public Cursor get_escalas_spinner(){
	  Cursor query = db.rawQuery(" select escalas._id, escalas.etiqueta, escalas.numero_escalas" +
	  		" from escalas" +
	  		" where escalas.estatus='N' order by escalas._id asc " , null);
	  return query;
  }
  
  /**
   * Exact label match against every scale, whatever its estatus.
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
  
  public void guardar_nueva_escala(String nomEtiqueta, int numClases, String nota){
	  ContentValues valores_insert = new ContentValues();
	  valores_insert.put("etiqueta", nomEtiqueta);
	  valores_insert.put("numero_escalas", numClases);
	  valores_insert.put("nota", nota);
	  valores_insert.put("estatus", "N");
	  
	  db.insert("escalas", null, valores_insert);
	 
  }
  /**
   * Deletes every scale with this label, whatever its estatus.
   */
  public void borrar_escala_muestreo(String escala){
	  String sql = " delete from escalas where escalas.etiqueta=? ";
	  db.execSQL(sql, new Object[]{escala});
  }
  
  public void guardar_datos_resumen_muestreo(ContentValues dtoCuadrante){
	  db.insert("muestreos", null, dtoCuadrante);
  }
  
  /**
   * The filter uses only the plot key and pending status 'N'. It returns every such row whatever
   * semanaYear is.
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
   * Reads only characterization rows marked 'N'. get_caracterizacion_actualizada reads the 'U'
   * ones with the same column order.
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
   * idConfiguracion is an int, so inlining it cannot break the quoting.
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
   * The filter uses only the plot key and status 'N'. semanaYear does not narrow the result.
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
   * Same filter as get_resumen_del_muestreo: plot key and status 'N' only.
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
  
  public Cursor get_registro_trampas(String idPlantacion){
	  String trampasConDatos = get_trampas_registradas_con_datos(idPlantacion);
	  // The join matches on id_trampa alone. Only trampas rows are limited to the given plot.
	  String sql = "select trampas.id_plantacion, trampas.id_trampa, trampas.latitud, trampas.longitud, trampas.altitud, trampas.precision, trampas.metodogps  " +
	  		" ,trampeo.fecha_trampeo, trampeo.hora_registro, trampeo.fecha_cebo, trampeo.fecha_feromona, trampas.tipo_trampa  " +
	  		" from trampas inner join trampeo on trampas.id_trampa = trampeo.id_trampa" +
	  		" where trampas.estatus = 'N' and trampas.id_plantacion = ?" +
	  		" and trampeo.numero_picudos = -1" ;
	  Cursor query = db.rawQuery(sql, new String[]{idPlantacion});
	  // Side effect: the list is stored for a later update_trampas_enviado call. The query itself
	  // does not use it.
	  trampasParaActualizar = trampasConDatos;
	  return query;
  }
  /**
   * Builds the quoted, comma-separated list that the IN (...) clauses below paste in as SQL text.
   * A single bound parameter cannot stand for a list. The ids 'T1' and O'K give 'T1','O''K'.
   * Returns "" when no rows match.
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
			// Doubling apostrophes keeps an id such as O'K inside its literal. String.valueOf
			// turns a null id into the text null, so it becomes 'null'.
			cadTrampas = cadTrampas + "\'"+ String.valueOf(query.getString(0)).replace("'", "''") +"\',";
		}while(query.moveToNext());
		// se quita la ultima coma de la lista
		int tamCadena = cadTrampas.length() - 1;
		claveTrampas = cadTrampas.substring(0, tamCadena);
		System.out.println("UpdateTrampas: trampasConDatos "+claveTrampas);
	}
	return claveTrampas;
  }
  public Cursor get_registro_trampeos(String idPlantacion, int semanaYear){
	  String trampasConDatos = get_trampas_registradas_con_datos(idPlantacion);
	  // Rows with numero_picudos = -1 are left out. get_registro_trampas reads exactly those rows
	  // together with the trap registration.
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
  public Cursor get_estatus_trampas(String idPlantacion){
	  String trampasConDatos = get_trampas_registradas_con_datos(idPlantacion);
	  String sql = " select estatus_trampas.id_plantacion, estatus_trampas.id_trampa, estatus_trampas.estatus_trampa, estatus_trampas.comentario," +
		  		" estatus_trampas.fecha, estatus_trampas.latitud, estatus_trampas.longitud, estatus_trampas.altitud" +
		  		" from estatus_trampas" +
		  		" where estatus_trampas.id_plantacion = ? and estatus_trampas.estatus = 'N'";
	  Cursor query = db.rawQuery(sql, new String[]{idPlantacion});
	  System.out.println(sql);
	  // The query does not use this list either. It is stored only so
	  // update_estatus_trampas_enviado can be called afterwards.
	  trampasParaActualizar = trampasConDatos;
	  return query;
  }
  /**
   * semanaAnio is an int and is inlined. The plot id is bound.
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
  /**
   * Deletes every configuration row.
   */
  public void eliminar_configuracion(){
	  String sql = " delete from configuracion ";
	  db.execSQL(sql);
  }
  
  /**
   * If several rows share the description, the last one read wins. Returns "" when none matches.
   */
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
   * Only rows still marked 'N' move to 'E'. Rows marked 'U' are left as they are.
   */
  public void update_caracterizacion_enviada(String idPlantacion){
	  String sql = " update caracterizacion" +
		  		" set estatus = 'E'" +
		  		" where caracterizacion.id_plantacion = ? and caracterizacion.estatus ='N' "; 
	  db.execSQL(sql, new Object[]{idPlantacion});
	  System.out.println(" actualizacion plantacion:"+ sql);
  }
  public void update_configuracion_muestreo_enviado(int idConfiguracion){
	  String sql = " update configuracion_muestreos" +
			  	   " set estatus = 'E'" +
			  	   " where configuracion_muestreos.id_config_muestreo = "+ idConfiguracion +" and configuracion_muestreos.estatus = 'N' ";
	  db.execSQL(sql);
  }
  /**
   * Each update_*_enviado method flips only rows still marked 'N' to 'E', so calling it twice
   * changes nothing more.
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
   * UpdateTrampas is pasted into the SQL verbatim. It must already be a quoted list in the form
   * built by get_trampas_registradas_con_datos.
   */
  public void update_trampas_enviado(String idPlantacion, String UpdateTrampas){
	  String sql = "update trampas" +
			  		" set estatus = 'E'" +
			  		" where trampas.estatus = 'N'" +
			  		" and trampas.id_plantacion = '"+ idPlantacion +"'" +
			  		" and trampas.id_trampa in ("+ UpdateTrampas +")" ;
	  System.out.println("UpdateTrampas: sql trampas  "+sql);
	  // Only this second statement runs. The first string is just printed. Here idPlantacion is
	  // bound, not inlined.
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
  /**
   * With an empty list the clause becomes IN (), which SQLite accepts and which matches no row.
   */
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
  
 
}
