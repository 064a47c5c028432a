/*
 * Sends the weevil trap data of one plantation and week to the RALTARIO server in the background,
 * and marks the local records as sent when the server accepts them. onPreExecute shows a spinner,
 * doInBackground posts the packed data through logIn, and onPostExecute closes the spinner and
 * branches on the start of the reply text. Only the success and repetido replies update the local
 * database. A reply starting with Error (from the connection, a non-200 code or an I/O failure)
 * and a server reply starting with error only show a message. The checks are case-sensitive, so
 * Error and error are different cases.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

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
import java.util.ArrayList;

//Conexion con el servidor RALTARIO para el módulo de Picudo
public class SendDataPicudo extends AsyncTask<Void,Void,String> {

    Context c;
    String urlAddress;
    ProgressDialog pd;
    String IDPlantacion;
    public int semanaYear=0;
    /**
     * Keys of the traps and trap counts that actualizar_datos_trampeo marks as sent.
     */
    public ArrayList<String> updateTrampas;
    public ArrayList<String> updateTrampeos;
    public String cadenaActualizarTrampas;
    public String cadenaActualizarTrampeos;
    /**
     * A value of E in caracterizPredio or trampas means that part is skipped when local data is
     * marked as sent.
     */
    String caracterizPredio;
    String trampas;
    String trampeos;
    //Constructor
    public SendDataPicudo(Context c, String urlAddress, String idPlantac, int numSemana, ArrayList<String> trampasUpdate,
                          ArrayList<String> trampeosUpdate, String caracterizacion, String trampas_dto, String trampeos_dto)
            {
        this.c = c;
        this.urlAddress = urlAddress;
        IDPlantacion = idPlantac;
        this.semanaYear = numSemana;
        updateTrampas=trampasUpdate;
        updateTrampeos=trampeosUpdate;
        caracterizPredio = caracterizacion;
        trampas = trampas_dto;
        trampeos = trampeos_dto;

    }

    //Progress Dialog Control
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(c);
        pd.setMessage("Registrando datos en RALTARIO");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return logIn();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        pd.dismiss();
        // A reply starting with Error comes from logIn itself; the server's own replies start in
        // lower case.
        if(response.startsWith("Error"))
            display("¡Error, el servidor no responde!");
        else {
            if (response.startsWith("success")) {
                actualizar_datos_trampeo();
                System.out.println("UpdateTrampas: success "+ cadenaActualizarTrampas);
                display("¡RALTARIO guardo correctamente el conteo!");
            }

            if (response.startsWith("repetido")) {
                // The update runs before the strings are cleared, so its E checks see the values
                // that were sent.
                actualizar_datos_trampeo();
                caracterizPredio= "";
                trampas = "";
                trampeos = "";
                display("¡El trampeo ya existe en RALTARIO!");
            }


            if (response.startsWith("error")) {
                display("¡Error, el sistema RALTARIO no pudo almacenar el conteo!");
            }
        }
    }

    /**
     * Marks the plantation's characterization and the traps as sent unless their value is E; the
     * trap counts of this week are always marked.
     */
    public void actualizar_datos_trampeo() {
        BDManejador db= new BDManejador(c);

        if(!caracterizPredio.equals("E"))
            db.Update_Estatus_Caracterizacion(IDPlantacion);

        System.out.println("UpdateTrampas: trampas "+trampas);
        if(!trampas.equals("E")) {
            cadenaActualizarTrampas = concatenar_trampas_a_actualizar(updateTrampas);
            System.out.println("UpdateTrampas: cadenaActualizarTrampas "+cadenaActualizarTrampas);
            db.update_trampas_enviadas(cadenaActualizarTrampas);
        }
        cadenaActualizarTrampeos = concatenar_trampas_a_actualizar(updateTrampeos);
        db.update_trampeos_enviados(semanaYear,cadenaActualizarTrampeos);
    }



    private void display(String text){
        mostrar_mensaje(text);
    }

    private String logIn() {
        // ConnectorServer returns either a connection or an object whose text starts with Error;
        // only the text is checked before the cast.
        Object connection= ConnectorServer.connect(urlAddress);
        if(connection.toString().startsWith("Error"))
            return connection.toString();
        else {

            try {
                HttpURLConnection con = (HttpURLConnection) connection;

                OutputStream os = new BufferedOutputStream(con.getOutputStream());

                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));

                // The first field joins the plantation id and the week with a comma, e.g. id P and
                // week 12 give P,12.
                String loginData = new PackageDataPicudo(IDPlantacion + "," + semanaYear, caracterizPredio, trampas, trampeos, "SinDatos").packData();// preparando los datos para ser enviados al servidor
                System.out.println("post : " + loginData);
                if(loginData.startsWith("Error"))
                    return loginData;
                else {
                    // The body is written and its streams closed before the response code is read.
                    bw.write(loginData);
                    bw.flush();
                    bw.close();

                    os.close();

                    int responseCode = con.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = new BufferedInputStream(con.getInputStream());

                        BufferedReader br = new BufferedReader(new InputStreamReader(is));

                        String line;

                        StringBuffer response = new StringBuffer();

                        // Each line gets a trailing newline, so the reply keeps its line breaks
                        // and the prefix checks apply to its first line.
                        while ((line = br.readLine()) != null) {
                            response.append(line).append("\n");
                        }

                        br.close();
                        is.close();

                        return response.toString();

                    } else {
                        return ("Error : Codigo de Respuesta : "+String.valueOf(responseCode));
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, since every other path returns earlier.
        return "Error : Error I/O";
    }


    /**
     * Shows a one-button dialog with the text; it must run on the UI thread, as it does from
     * onPostExecute.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a quoted, comma-separated key list, e.g. T1 and T2 give 'T1','T2'; the final
     * substring drops the last comma, so an empty list makes substring(0, -1) throw.
     */
    public String concatenar_trampas_a_actualizar(ArrayList<String> trampasActualizar) {
        String claves = "";
            int numeroelementos = trampasActualizar.size();

                    for (int i = 0; i < numeroelementos; i++){
                        claves += "'" + trampasActualizar.get(i) + "'" + ",";
                    }

            return claves.substring(0, claves.length() - 1);
        }
    }
