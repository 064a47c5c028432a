/*
 * Stores a downloaded JSON array of plantations in the local database on a background thread while
 * a horizontal progress dialog is shown, then starts the trap sync. doInBackground reads
 * "plantaciones" and, inside one transaction, deletes the sent plantations and inserts each row
 * through BDManejador's caracterizacion statement methods. Before insertion, each row's date field
 * is rewritten from dash order to slash order. The result is "Ok" only when at least one row was
 * saved. In that case onPostExecute creates SincronizarDatosTrampas and calls getTrampas;
 * otherwise it shows a toast.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuardarDatosPlantacionesTask extends AsyncTask<JSONObject, Integer, String> {

    Context mContext;
    ProgressDialog pdLoading;

    public GuardarDatosPlantacionesTask(Context context){
        mContext = context;
        pdLoading = new ProgressDialog(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pdLoading = new ProgressDialog(mContext);
        pdLoading.setTitle("Espere un momento...");
        pdLoading.setMessage("Guardando sus plantaciones ...");
        pdLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdLoading.setProgress(0);
        pdLoading.setCancelable(false);
        pdLoading.show();
    }

    @Override
    protected void onPostExecute(String respuesta) {
        super.onPostExecute(respuesta);

        // si la respuesta es ok enviamos a sincronizar las trampas

        pdLoading.dismiss();

        // An empty array yields "error" and a JSONException leaves "", so both cases reach the
        // toast and the trap sync does not start.
        if(respuesta.startsWith("Ok")){

            SincronizarDatosTrampas gjson = new SincronizarDatosTrampas(mContext);
            gjson.getTrampas();

        }else{
            Toast.makeText(mContext,"Problemas con los datos",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the zero-based row index, so with 5 rows the bar ends at 4 of a maximum of
        // 5.
        pdLoading.setProgress( values[0] );

    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String doInBackground(JSONObject... parms) {
        // Starts as "" so that a JSONException, which never assigns it, still returns a non-null
        // value that onPostExecute treats as failure.
        String respuesta = "";
        BDManejador db = new BDManejador(mContext);

        try {
            JSONArray parcelas= parms[0].getJSONArray("plantaciones");
            int tam = parcelas.length();

            if(tam >= 1){

                // The maximum is the row count, so progress follows rows inserted.
                pdLoading.setMax(tam);

                db.begin_statement_data_caracterizacion();

                // Sent plantations are deleted only when the download has rows, so an empty
                // download keeps the local copy. The delete is part of the transaction, so a row
                // that fails to parse rolls it back.
                db.borrar_plantaciones_enviadas();

                for(int i = 0 ; i < tam ; i++ )
                {
                    JSONObject c = parcelas.getJSONObject(i);
                    // Key "d" is the only field transformed before insertion.
                    String FechaNueva= invertir_fecha(c.getString( "d" ));

                    // The keys "a" to "u" map to the insert parameters by position. "l" and "n"
                    // are read as int, "s" and "t" as double, and the rest as strings. A missing
                    // or unconvertible value throws JSONException and stops the loop.
                    db.insert_statement_data_caracterizacion(
                            c.getString( "a" ),
                            c.getString( "b" ),
                            c.getString( "c" ),
                            FechaNueva,
                            c.getString( "e" ),
                            c.getString( "f" ),
                            c.getString( "g" ),
                            c.getString( "h" ),
                            c.getString( "i" ),
                            c.getString( "j" ),
                            c.getString( "k" ),
                            c.getInt( "l" ),
                            c.getString( "m" ),
                            c.getInt( "n" ),
                            c.getString( "o" ),
                            c.getString( "p" ),
                            c.getString( "q" ),
                            c.getString( "r" ),
                            c.getDouble( "s" ),
                            c.getDouble( "t" ),
                            c.getString( "u" )
                    );

                    publishProgress(i);
                }

                db.save_statement_data_caracterizacion();
                // Set only after the save succeeds, so "Ok" means every row was written.
                respuesta = "Ok";

            }else{
                respuesta = "error";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The batch is rolled back, the delete included, so the old plantations stay.
            if(db.getDb().inTransaction()) db.getDb().endTransaction();
        }
        return respuesta;
    }

    /**
     * Input with fewer than two dashes (an empty date, for one) is returned as it came.
     */
    public String invertir_fecha(String fecha){
        // Only the first three parts are used: "2021-03-22-x" still becomes "22/03/2021".
        String[] separador = fecha.split("-");
        if (separador.length < 3) {
            return fecha;
        }
        String FechaNueva= separador[2]+"/"+separador[1]+"/"+separador[0];
        // 2021-03-22 => 22/03/2021
        return FechaNueva;
    }
}
