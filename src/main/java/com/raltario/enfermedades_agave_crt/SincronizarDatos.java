/*
 * Downloads one kind of data from the server in the background and hands the parsed JSON to the
 * matching save task. The constructor builds the endpoint from the kind. onPreExecute shows a
 * spinner on the UI thread, and doInBackground runs descargar, which reads keys or the user id
 * from the local database, posts them and collects the reply. onPostExecute then dismisses the
 * spinner and either shows a toast or starts the save task. Failures are carried as strings that
 * begin with "Error", so each stage checks that prefix instead of throwing.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

/**
 * Pide al servidor los datos de un tipo ("plantaciones", "trampas", "trampeos" o "clima") y entrega
 * el JSON ({"<tipo>":[...]}) a su GuardarDatos*Task. Plantaciones y clima se piden con el id del
 * usuario; trampas y trampeos con las claves de las plantaciones que ya tiene la App.
 */
public class SincronizarDatos extends AsyncTask<Void, Void, String>
{
    /**
     * Fixed at construction by splicing the kind into the script name; for example, "trampas"
     * gives a script ending in _sincronizar_trampas.php.
     */
    String urlAddress;
    /**
     * Chooses three things: the endpoint, what is posted (plantation keys for trampas and
     * trampeos, the user id otherwise) and the save task; any value other than plantaciones,
     * trampas or trampeos is saved as clima.
     */
    String tipo;

    Context c;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread, so it lives
     * only while one download runs.
     */
    ProgressDialog pd;

    public SincronizarDatos(Context c, String tipo) {
        this.c = c;
        this.tipo = tipo;
        this.urlAddress = "https://www.servidor-app.example/wsApp400/webserver_app_sincronizar_" + tipo + ".php";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd=new ProgressDialog(c);
        pd.setMessage("Descargando " + tipo + "...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs off the UI thread; the string it returns, either the body or an "Error..." message,
        // is what onPostExecute receives.
        return descargar();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        pd.dismiss();

        // Connection, packing, status and I/O failures in descargar all start with "Error", so
        // this one check covers each of them.
        if(response.startsWith("Error"))
        {
            Toast.makeText(c,"¡Error el servidor no responde!",Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // A body that is not a JSON object throws JSONException and ends in the "Problemas con
            // los datos" toast instead of a save.
            JSONObject datos = new JSONObject(response);
            // Each branch starts a new AsyncTask with the whole object, which carries its array
            // under the kind's name.
            if(tipo.equals("plantaciones")) {
                new GuardarDatosPlantacionesTask(c).execute(datos);
            } else if(tipo.equals("trampas")) {
                new GuardarDatosTrampasTask(c).execute(datos);
            } else if(tipo.equals("trampeos")) {
                new GuardarDatosTrampeosTask(c).execute(datos);
            } else {
                new GuardarDatosClimaTask(c).execute(datos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(c,"Problemas con los datos",Toast.LENGTH_SHORT).show();
        }
    }

    private String descargar()
    {
        // Trampas y trampeos: claves de las plantaciones de la App, 'A1','B2' (null si no hay
        // ninguna); plantaciones y clima: el id del usuario.
        BDManejador db = new BDManejador(c);
        String claves = tipo.equals("trampas") || tipo.equals("trampeos") ? db.get_claves_registradas() : db.get_datos_usuario();
        // With no stored plantations or user, an empty string is still packed and posted; the
        // request is not skipped.
        if(claves == null)
        {
            claves = "";
        }

        // The result is checked through its text: if toString begins with "Error" it is returned
        // as the failure, otherwise it is cast to HttpURLConnection below.
        Object connection = ConnectorServer.connect(urlAddress);

        if(connection.toString().startsWith("Error"))
        {
            return connection.toString();
        }

        try {
            HttpURLConnection con = (HttpURLConnection)connection;

            // Packing reports its own failure the same way, through an "Error" prefix.
            String datos = new PackageConexion(claves).packData();

            if(datos.startsWith("Error"))
            {
                return datos;
            }

            // The body is written and its streams closed before getResponseCode, which completes
            // the request and waits for the status.
            OutputStream os = new BufferedOutputStream(con.getOutputStream());
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
            bw.write(datos);
            bw.flush();
            bw.close();
            os.close();

            int responseCode=con.getResponseCode();

            // Only 200 is read; any other status becomes a message with its code, for example
            // "Error : Codigo de Respuesta : 500".
            if(responseCode == HttpURLConnection.HTTP_OK){
                InputStream is = new BufferedInputStream(con.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(is));

                String line = "";
                StringBuffer response = new StringBuffer();

                // readLine strips line endings, so "\n" is appended after each line; the non-empty
                // result therefore ends in a newline, which JSONObject ignores as trailing
                // whitespace.
                while((line = br.readLine()) != null){
                    response.append(line+"\n");
                }

                br.close();
                is.close();

                return response.toString();
            }else{
                return("Error : Codigo de Respuesta : "+String.valueOf(responseCode));
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Failures while writing, reading the status or reading the body all collapse into
            // this one message.
            return("Error : Error I/O");
        }
    }
}
