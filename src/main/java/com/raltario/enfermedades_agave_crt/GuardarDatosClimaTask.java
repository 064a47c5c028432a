package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the local weather data with the "clima" array and advances a progress bar per inserted
 * row.
 */
public class GuardarDatosClimaTask extends AsyncTask<JSONObject, Integer, Void> {

    Context mContext;
    ProgressDialog pdLoading;
    boolean fallo = false;

    public GuardarDatosClimaTask(Context context){
        mContext = context;
        pdLoading = new ProgressDialog(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pdLoading = new ProgressDialog(mContext);
        pdLoading.setTitle("Espere un momento...");
        pdLoading.setMessage("Guardando sus datos climaticos ...");
        pdLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdLoading.setProgress(0);
        pdLoading.setCancelable(false);
        pdLoading.show();
    }

    @Override
    protected void onPostExecute(Void result) {

        pdLoading.dismiss();

        if (fallo) {
            Toast.makeText(mContext,"Problemas con los datos",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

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

    /**
     * An empty array leaves the existing weather data untouched. A JSONException mid-loop rolls
     * back the delete and the rows inserted so far, and onPostExecute reports it.
     */
    protected Void doInBackground(JSONObject... parms) {
        BDManejador db = new BDManejador(mContext);

        try {
            JSONArray parcelas = parms[0].getJSONArray("clima");
            int tam = parcelas.length();

            if(tam>= 1){

                // empezamos a guardar el nuevo archivo con el full statement

                pdLoading.setMax(tam);

                db.begin_statement_data_clima();

                // borramos los datos actuales del clima para guardar los nuevos (en la misma
                // transaccion, asi una fila que falla los conserva)

                db.borrar_datos_climaticos();

                for(int i = 0 ; i < tam ; i++ )
                {
                    // Fields a to g map by position to the insert parameters. a is read as int and
                    // e to g as double.
                    JSONObject c = parcelas.getJSONObject(i);
                    db.insert_statement_data_clima(
                            c.getInt( "a" ),
                            c.getString( "b" ),
                            c.getString( "c" ),
                            c.getString( "d" ),
                            c.getDouble( "e" ),
                            c.getDouble( "f" ),
                            c.getDouble( "g" )
                    );

                    // Progress reports the 0-based index, so with 5 rows the bar ends at 4 of 5.
                    publishProgress(i);
                }

                db.save_statement_data_clima();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The batch is rolled back, the delete included, so the old weather rows stay.
            if(db.getDb().inTransaction()) db.getDb().endTransaction();
            fallo = true;
        }

        return null;

    }
}
