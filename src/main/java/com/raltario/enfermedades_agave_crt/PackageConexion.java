/*
 * Turns one string into a URL-encoded form body of the shape clave=value. packData puts the value
 * into a JSONObject under "clave", then walks its keys, UTF-8 encoding each key and value. On a
 * JSON or encoding failure it returns a Spanish error message in place of the body, so callers
 * receive a String either way.
 */
package com.raltario.enfermedades_agave_crt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageConexion
{

	/**
	 * The one value sent, under the key "clave".
	 */
	String clave;
	
	 
	 public PackageConexion(String dtoHead)
	 {
		 clave = dtoHead;
		 
	 }

	 public String packData()
	 {
	     JSONObject jo = new JSONObject();
	     StringBuffer packedDto = new StringBuffer();

	     try 
		 {
	    	 
	         jo.put("clave", clave);
	         Boolean isFirstValue = true;
	         // The do-while reads a key before testing hasNext, so it relies on the put above
	         // leaving at least one key.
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
	                packedDto.append("&");
	            }

	            // URLEncoder uses form encoding: a space becomes "+" and "&" becomes "%26", e.g.
	            // "a b&c" gives "a+b%26c".
	            packedDto.append(URLEncoder.encode(key, "UTF-8"));
	            packedDto.append("=");
	            packedDto.append(URLEncoder.encode(value, "UTF-8"));
		 	}
	         while(it.hasNext());

	         return packedDto.toString();
	     } 
	     catch (JSONException e) 
	     {
	         // The message string is returned in place of the encoded body.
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
