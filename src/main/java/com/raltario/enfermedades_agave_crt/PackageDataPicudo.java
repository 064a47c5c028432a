/*
 * Builds a URL-encoded form body from five trapping strings. The constructor stores them; packData
 * puts each under a fixed key in a JSONObject, walks the keys, and joins UTF-8 encoded key=value
 * pairs with "&" in the order JSONObject.keys yields. A JSON or encoding failure returns a Spanish
 * error message in place of the body.
 */
package com.raltario.enfermedades_agave_crt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDataPicudo
{
	String DtoheadsTrampa = "";
	String DtocadenaCaracterizacion = "";
	String DtocadenaTrampas = "";
	String DtocadenaTrampeos = "";
	String DtocadenaEstatusTrampas = "";
	
	 
	 /**
	  * Arguments map in order to the keys HEADS_TRAMPEO, CARACTERIZACION, TRAMPAS, TRAMPEOS and
	  * ESTATUS_TRAMPAS.
	  */
	 public PackageDataPicudo(String headsTrampa , String cadenaCaracterizacion, String cadenaTrampas, String cadenaTrampeos, String cadenaEstatusTrampas)
	 {
		 
		 DtoheadsTrampa = headsTrampa;
		 DtocadenaCaracterizacion = cadenaCaracterizacion;
		 DtocadenaTrampas = cadenaTrampas;
		 DtocadenaTrampeos = cadenaTrampeos;
		 DtocadenaEstatusTrampas = cadenaEstatusTrampas;
	 }

	 public String packData()
	 {
	     JSONObject jo = new JSONObject();
	     StringBuffer packedDto = new StringBuffer();

	     try 
		 {
	         jo.put("HEADS_TRAMPEO", DtoheadsTrampa);
	         jo.put("CARACTERIZACION", DtocadenaCaracterizacion);
	         jo.put("TRAMPAS", DtocadenaTrampas);
	         jo.put("TRAMPEOS", DtocadenaTrampeos);
	         jo.put("ESTATUS_TRAMPAS", DtocadenaEstatusTrampas);
	         

	         Boolean isFirstValue = true;
	         // The five puts above guarantee the do-while has a first key to read.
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
	                // "&" is added before every pair but the first, so five pairs give four
	                // separators.
	                packedDto.append("&");
	            }

	            packedDto.append(URLEncoder.encode(key, "UTF-8"));
	            packedDto.append("=");
	            // Form encoding turns a space into "+", e.g. "trampa 1" becomes "trampa+1".
	            packedDto.append(URLEncoder.encode(value, "UTF-8"));
		 	}
	         while(it.hasNext());

	         return packedDto.toString();
	     }
	     catch (JSONException e) 
	     {
	         // The message is returned as a plain String, in place of the encoded body.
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
