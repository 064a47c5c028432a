package com.raltario.enfermedades_agave_crt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Abre la conexion POST con el servidor. Devuelve la HttpURLConnection lista para escribir el
 * cuerpo, o un texto de ErrorTracker que empieza con "Error" si la URL o la conexion fallan.
 */
public class ConnectorServer {

    public static Object connect(String urlAddress) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(urlAddress).openConnection();
            con.setRequestMethod("POST");
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            con.setDoInput(true);
            con.setDoOutput(true);
            return con;
        } catch (MalformedURLException e) {
            return ErrorTracker.WRONG_URL;
        } catch (IOException e) {
            return ErrorTracker.CONNECTION_ERROR;
        }
    }
}
