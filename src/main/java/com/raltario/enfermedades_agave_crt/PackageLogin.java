/*
 * Builds a URL-encoded login body from a user name, password and app version. packData puts them
 * under USUARIO, PASS and VERSION_APP in a JSONObject, then joins UTF-8 encoded key=value pairs
 * with "&". A JSON or encoding failure returns a Spanish error message instead of the body.
 */
package com.raltario.enfermedades_agave_crt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageLogin
{
	String usuario, password;
	/**
	 * Sent as a number; toString turns it into decimal text, e.g. 12 becomes "12".
	 */
	int VERSION_APP = 0;
	
	 
	 public PackageLogin(String user, String pass, int versionapp)
	 {
		 usuario = user;
		 password = pass;
		 VERSION_APP = versionapp;
		 
	 }

	 public String packData()
	 {
	     JSONObject jo = new JSONObject();
	     StringBuffer packedDto = new StringBuffer();

	     try 
		 {
	    	 
	         jo.put("USUARIO", usuario);
	         jo.put("PASS", password);
	         jo.put("VERSION_APP", VERSION_APP);
		         
	         Boolean isFirstValue = true;
	         // The three puts above guarantee the do-while has a key to read first.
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

	            packedDto.append(URLEncoder.encode(key, "UTF-8"));
	            packedDto.append("=");
	            // Form encoding keeps characters such as "@" or "+" in a user name or password
	            // from altering the body: they become "%40" and "%2B".
	            packedDto.append(URLEncoder.encode(value, "UTF-8"));
		 	}
	         while(it.hasNext());

	         return packedDto.toString();
	     } 
	     catch (JSONException e) 
	     {
	         // The message comes back in place of the body, with the same String type.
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
