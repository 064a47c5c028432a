/*
 * Saves downloaded trap readings to the local database on a background thread while a progress
 * dialog is shown. doInBackground reads the "trampeos" array and, inside one transaction, deletes
 * the synchronized readings, inserts each row of twelve string fields through BDManejador's
 * trampeos statement methods, and then saves. The task returns nothing. A parse failure sets fallo
 * instead, which onPostExecute turns into a toast after closing the dialog. Unlike the plantation
 * and trap tasks, it starts no further sync.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuardarDatosTrampeosTask extends AsyncTask<JSONObject, Integer, Void> {

    Context mContext;
    ProgressDialog pdLoading;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    boolean fallo = false;

    public GuardarDatosTrampeosTask(Context context){
        mContext = context;
        pdLoading = new ProgressDialog(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pdLoading = new ProgressDialog(mContext);
        pdLoading.setTitle("Espere un momento...");
        pdLoading.setMessage("Guardando sus tramepeos de picudo ...");
        pdLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdLoading.setProgress(0);
        pdLoading.setCancelable(false);
        pdLoading.show();
    }

    @Override
    protected void onPostExecute(Void result) {

        pdLoading.dismiss();

        // An empty array leaves this false, so that case closes the dialog without any message.
        if (fallo) {
            Toast.makeText(mContext,"Problemas con los datos",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the zero-based row index: with 3 rows the bar stops at 2 of a maximum of 3.
        pdLoading.setProgress( values[0] );

    }

    @Override
    protected void onCancelled(Void result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected Void doInBackground(JSONObject... parms) {
        BDManejador db = new BDManejador(mContext);

        try {
            // getJSONArray throws JSONException when the key is missing or not an array, so that
            // case also sets fallo and shows the toast.
            JSONArray parcelas = parms[0].getJSONArray("trampeos");
            int tam = parcelas.length();

            // An empty array keeps the existing readings. A bad row is reported after the batch
            // is rolled back.
            if(tam>= 1){

                db.begin_statement_data_trampeos();

                // borramos todos los trampeos sincronizados

                db.borrar_trampeos_sincronizadas();

                // empezamos a guardar los nuevos trampeos

                pdLoading.setMax(tam);

                for(int i = 0 ; i < tam ; i++ )
                {
                    JSONObject c = parcelas.getJSONObject(i);

                    // The twelve keys "a" to "l" map to the insert parameters by position, and
                    // each is read as a string.
                    db.insert_statement_data_trampeos(
                            c.getString( "a" ),
                            c.getString( "b" ),
                            c.getString( "c" ),
                            c.getString( "d" ),
                            c.getString( "e" ),
                            c.getString( "f" ),
                            c.getString( "g" ),
                            c.getString( "h" ),
                            c.getString( "i" ),
                            c.getString( "j" ),
                            c.getString( "k" ),
                            c.getString( "l" )
                    );

                    publishProgress(i);
                }

                // The save follows the last insert. A failure before this point ends in the catch
                // below, where the transaction is ended without being saved.
                db.save_statement_data_trampeos();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The batch is rolled back, the delete included, so the old readings stay.
            if(db.getDb().inTransaction()) db.getDb().endTransaction();
            fallo = true;
        }

        return null;

    }
}
