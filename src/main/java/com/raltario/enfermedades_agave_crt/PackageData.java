/*
 * Builds a URL-encoded form body from seven sampling strings. The constructor stores them;
 * packData puts each under a fixed upper-case key in a JSONObject, then walks the keys and joins
 * UTF-8 encoded key=value pairs with "&". Pairs appear in whatever order JSONObject.keys yields.
 * On a JSON or encoding failure it returns a Spanish error message instead of a body.
 */
package com.raltario.enfermedades_agave_crt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageData
{

	String DtoheadMuestreo = "";
	String Dtcaracterizacion = "";
	String Dtoplanta_por_planta = "";
	String Dtoresumen_muestreo = "";
	String DtoconfiguracionMuestreo = "";
	String DtocentroidesMuestreo = "";
	String DtologMuestreo = "";
	
	 
	 /**
	  * Argument order differs from the key order in packData: configuracionMuestreo is the third
	  * argument and planta_por_planta the fourth.
	  */
	 public PackageData(String headMuestreo, String caracterizPredio, String configuracionMuestreo, String planta_por_planta, String resumen_muestreo, String centroidesMuestreo, String logMuestreo)
	 {
		 DtoheadMuestreo = headMuestreo;
		 Dtcaracterizacion = caracterizPredio;
		 DtoconfiguracionMuestreo = configuracionMuestreo;
		 Dtoplanta_por_planta = planta_por_planta;
		 Dtoresumen_muestreo = resumen_muestreo;
		 DtocentroidesMuestreo = centroidesMuestreo;
		 DtologMuestreo = logMuestreo;
		 
	 }

	 public String packData()
	 {
	     JSONObject jo = new JSONObject();
	     StringBuffer packedDto = new StringBuffer();

	     try 
		 {
	    	 
	         jo.put("CARACTERIZACION", Dtcaracterizacion);
	         jo.put("HEADER_MUESTREO", DtoheadMuestreo);
	         // The key is spelled PLATA_X_PLANTA; any receiver reads the field under exactly that
	         // name.
	         jo.put("PLATA_X_PLANTA", Dtoplanta_por_planta);
	         jo.put("RESUMEN_MUESTREO", Dtoresumen_muestreo);
	         jo.put("CONFIGURACION_MUESTREOS", DtoconfiguracionMuestreo);
	         jo.put("CENTROIDES_MUESTREO", DtocentroidesMuestreo);
	         jo.put("LOG_MUESTREOS", DtologMuestreo);
	         

	         Boolean isFirstValue = true;
	         // With seven keys put above, the do-while always has a first key to read.
	         Iterator it =jo.keys();
	         do
		 	{
	            String key = it.next().toString();
	            String value = jo.get(key).toString();

	            if(isFirstValue)
	            {
	                isFirstValue = false;
	            }
	            else
	            {
	                // The separator goes before every pair but the first, so seven pairs give six
	                // "&".
	                packedDto.append("&");
	            }

	            packedDto.append(URLEncoder.encode(key, "UTF-8"));
	            packedDto.append("=");
	            // Each value is encoded as a whole, so "&" or "=" inside a value become "%26" or
	            // "%3D" and cannot split the body.
	            packedDto.append(URLEncoder.encode(value, "UTF-8"));
		 	}
	         while(it.hasNext());

	         return packedDto.toString();
	     } 
	     catch (JSONException e) 
	     {
	         // Returned as if it were the body, so the caller cannot tell the two apart by type.
	         e.printStackTrace();
	         return "Error : Los datos no se empaquetaron correctamente";
	     } 
	     catch (UnsupportedEncodingException e) 
	     {
	         e.printStackTrace();
	         return "Error : Los datos no se codificaron correctamente";
	     }
	 }
	
}
