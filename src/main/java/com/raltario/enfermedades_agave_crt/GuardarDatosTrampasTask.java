/*
 * Saves downloaded traps to the local database on a background thread while a progress dialog is
 * shown, then moves on to the readings sync. doInBackground reads "trampas" and, inside one
 * transaction, deletes the synchronized traps and inserts each row of eight string fields through
 * BDManejador's trampas statement methods. It returns "Ok" only after the save. On "Ok",
 * onPostExecute starts SincronizarDatosTrampeos.getTrampeos. On "Error" it only closes the dialog
 * and shows no message.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuardarDatosTrampasTask extends AsyncTask<JSONObject, Integer, String> {

    Context mContext;
    ProgressDialog pdLoading;

    public GuardarDatosTrampasTask(Context context){
        mContext = context;
        pdLoading = new ProgressDialog(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pdLoading = new ProgressDialog(mContext);
        pdLoading.setTitle("Espere un momento...");
        pdLoading.setMessage("Guardando sus trampas ...");
        pdLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdLoading.setProgress(0);
        pdLoading.setCancelable(false);
        pdLoading.show();
    }

    @Override
    protected void onPostExecute(String respuesta) {

        pdLoading.dismiss();

        // Any other result stops the sync chain here without telling the user.
        if (respuesta.startsWith("Ok")) {

            // Mandar a llamar el metodo de sincronizar traampeos

            SincronizarDatosTrampeos gjson = new SincronizarDatosTrampeos(mContext);
            gjson.getTrampeos();

        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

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

        String respuesta;
        BDManejador db = new BDManejador(mContext);

        try {
            JSONArray parcelas = parms[0].getJSONArray("trampas");
            int tam = parcelas.length();

            // An empty array returns "Error" without opening a transaction, so the stored traps
            // stay and the readings sync is not started.
            if(tam>= 1){

                // The transaction opens before the delete so that the delete is committed together
                // with the inserts.
                db.begin_statement_data_trampas();

                // borramos todas las trampas sincronizadas

                db.borrar_trampas_sincronizadas();

                // empezamos a guardar las nuevas trampas

                pdLoading.setMax(tam);

                for(int i = 0 ; i < tam ; i++ )
                {
                    JSONObject c = parcelas.getJSONObject(i);

                    // The keys "a" to "h" map to the insert parameters by position, and each is
                    // read as a string.
                    db.insert_statement_data_trampas(
                            c.getString( "a" ),
                            c.getString( "b" ),
                            c.getString( "c" ),
                            c.getString( "d" ),
                            c.getString( "e" ),
                            c.getString( "f" ),
                            c.getString( "g" ),
                            c.getString( "h" )
                    );

                    publishProgress(i);
                }

                // Runs only after every row is inserted. Any JSONException before this point
                // leaves the result "Error".
                db.save_statement_data_trampas();

                respuesta = "Ok";
            }else{
                respuesta = "Error";
            }

        }catch(JSONException e){
            e.printStackTrace();
            // A parse failure rolls back the batch, the delete included: the old traps stay.
            if(db.getDb().inTransaction()) db.getDb().endTransaction();
            respuesta = "Error";
        }

        return respuesta;

    }
}
