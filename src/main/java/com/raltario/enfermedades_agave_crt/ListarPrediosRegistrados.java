/*
 * Lists the plantations stored locally that still await upload and sends a chosen one to a remote
 * web service. onCreateView reads the user and dependency ids from the arguments, computes a
 * week-and-year number for the previous week and fills the list from the local database; when the
 * query returns no rows it shows a message and swaps in MainFragment. Tapping a row checks
 * connectivity and asks for confirmation, then builds a comma-separated header and a
 * characterization string and hands them, with the other sections set to "SinDatos", to the
 * SendDataMuestreo task. The task posts them on a worker thread, then on the UI thread maps the
 * first field of the reply to a message; on "Success" it updates the local records and reloads the
 * list.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ListarPrediosRegistrados extends Fragment {

    /**
     * Inflated layout root; its context backs the database helper, the adapter, the connectivity
     * check and the upload task.
     */
    View viewRoot;
    ListView ListaPredios;
    /**
     * Computed once in onCreateView and passed unchanged to every upload made from this screen.
     */
    int numeroSemanaYear=0;
    /**
     * Set when the confirmation dialog opens and read by onPostExecute to decide whether the local
     * plantation id must be replaced by the one the server returns.
     */
    public String idPlantacionActual = "";

    /**
     * Shared by the list query, the characterization lookup and the updates made after a
     * successful upload.
     */
    BDManejador db;

    /**
     * Upload sections; iniciar_envio_datos_servidor reassigns all of them before each send, and
     * SendDataMuestreo receives them through its constructor.
     */
    String headMuestreo="";
    String caracterizPredio;
    String planta_por_planta="";
    String resumen_muestreo="";
    String configuracionMuestreo="";
    String centroidesMuestreo="";
    String logMuestreo="";

    String idMuestreo;
    String cuadrante1;
    String cuadrante2;
    String cuadrante3;
    String cuadrante4;
    String cuadrante5;
    String totalesCuadrantes;

    Cursor MuestreoDTO;
    Cursor DatosCaracterizacion;

    /**
     * Filled from the fragment arguments and sent as the last two fields of the upload header.
     */
    int DEPENDENCIAID = 0;
    String DEPENDENCIASIGLAS = "";
    int ID_USUARIO=0;

    /**
     * Written only by get_cadena_log_muestreo, with column 7 of the last row it reads.
     */
    public String tipoMuestreo="";

    /**
     * Third field of the upload header; a reply of "versionapp" tells the user to install a newer
     * app.
     */
    public int VERSION_APP= 1;

    /**
     * Rebuilt on each call to cargar_listview_muestreo.
     */
    private SimpleCursorAdapter dataAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_listar_muestreos, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Predios sin Enviar");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        //recibir id de usuario pasado por otro fragmento.
        Bundle b = getArguments();
        // getArguments must return a bundle or this call throws; missing keys give 0 for the two
        // ints and null for the siglas string.
        ID_USUARIO = b.getInt("ID_USUARIO");
        DEPENDENCIAID = b.getInt("DEPENDENCIAID");
        DEPENDENCIASIGLAS = b.getString("DEPENDENCIASIGLAS");
        System.out.println("id : "+ID_USUARIO);

        db = new BDManejador(viewRoot.getContext());

        // Obtener numero de semana y año

        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));

        // Shifting before any field is read means both the week and the calendar handed to
        // anio_de_semana describe the same instant, one week before now in that time zone.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        // The year comes from ElementosAuxiliares and not from Calendar.YEAR, applied to the
        // shifted calendar.
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        // Concatenates the previous week and its year as text, then parses the result. Week 12 of
        // year YYYY gives the int 11YYYY; week 1 gives the last week of the year before. The same
        // value goes into the upload header.
        numeroSemanaYear = Integer.parseInt(""+mSemana_Year+mYear);

        // Must run after db and numeroSemanaYear are set, because the list and its click handler
        // use both.
        cargar_listview_muestreo();

        return viewRoot;
    }


    /**
     * Runs a fresh query on every call; besides view creation it is called after each successful
     * upload, which is the only point where the list is refreshed. With an empty result it
     * replaces this fragment with MainFragment, so the screen leaves on its own once no rows
     * remain.
     */
    public void cargar_listview_muestreo(){
        Cursor resultados = db.get_predios_registrados_para_enviar_servidor();

        // moveToFirst returns false on an empty cursor, which selects the redirect branch.
        if(resultados.moveToFirst()) {

            ListaPredios = (ListView) viewRoot.findViewById(R.id.lista_muestreos);
            // La lista de predios

            String[] columns = new String[]{
                    "_id",
                    "id_plantacion",
                    "estado",
                    "municipio",
                    "fechamuestreo"
            };

            // Each view id receives the column at the same index in columns, so both arrays must
            // keep the same order and length; the "_id" column is also required by cursor
            // adapters.
            int[] to = new int[]{
                    R.id.campo_id,
                    R.id.campo_idplantacionM,
                    R.id.campo_estado,
                    R.id.campo_municipio,
                    R.id.campo_fecha_registro,
            };

            // Flag 0 registers no content observer, so the list does not update by itself when
            // rows change in the database.
            dataAdapter = new SimpleCursorAdapter(viewRoot.getContext(), R.layout.formato_lista_predios_registrados, resultados, columns, to, 0);

            ListaPredios.setAdapter(dataAdapter);
            // A new handler is attached on every reload, replacing the previous one.
            ListaPredios.setOnItemClickListener(new ListClickHandler());

        }else{
            mostrar_mensaje("¡No tiene mas plantaciones registradas!");

            //redirige si ya no hay muestreos.
            MainFragment fragment = new MainFragment();
            // The replace commits right after the message dialog is shown, without waiting for the
            // user to close it.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Reads the row's values back from the text views the adapter filled, not from the cursor, so
     * the id view must show a plain integer.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
            // Rows whose view is disabled are ignored.
            if (myView.isEnabled()) {
                TextView id = (TextView) myView.findViewById(R.id.campo_id);
                TextView IDPlantacionQ = (TextView) myView.findViewById(R.id.campo_idplantacionM);
                TextView cEstado = (TextView) myView.findViewById(R.id.campo_estado);
                TextView cMunicipio = (TextView) myView.findViewById(R.id.campo_municipio);
                TextView fechareg = (TextView) myView.findViewById(R.id.campo_fecha_registro);

                // Integer.parseInt throws NumberFormatException if the id text is not an integer.
                int idRegistro = Integer.parseInt(id.getText().toString());
                String idPlantacionReg = IDPlantacionQ.getText().toString();
                String scEstado = cEstado.getText().toString();
                String scMunicipio = cMunicipio.getText().toString();
                fechareg.getText().toString();

                System.out.println("posicion : " + myItemInt);
                System.out.println("Clave Plantacion : " + idPlantacionReg);
                System.out.println("Estado : " + scEstado);
                System.out.println("Municipio : " + scMunicipio);


                // Connectivity is checked before the confirmation dialog, not again when the user
                // accepts.
                if (tenemos_conexion_internet()) {
                    // Uses the week-and-year value computed in onCreateView, not one computed at
                    // click time.
                    mostrar_mensaje_envio_datos(idRegistro, idPlantacionReg, numeroSemanaYear);
                } else {
                    mostrar_mensaje("No tiene acceso a Internet...");
                }

            }//Fin condicional
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    public boolean tenemos_conexion_internet() {
        ConnectivityManager cm = (ConnectivityManager) viewRoot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * idPlantacionActual is assigned before the dialog appears, so it changes even when the user
     * cancels.
     */
    public void mostrar_mensaje_envio_datos(int idRegistro, String idPlantacion, int numSemanaYear) {
        // Copied into final locals so the anonymous listener below can capture them.
        final String idP = idPlantacion;
        idPlantacionActual = idP;

        final int semanaYear = numSemanaYear;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Desea enviar la plantación: "+idP+" a RALTARIO?").setPositiveButton("Aceptar",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The upload starts only from the positive button; the task itself runs
                        // asynchronously, so the dialog closes right away.
                        iniciar_envio_datos_servidor(which, idP, semanaYear);
                        dialog.cancel();
                    }

                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

            // Cancelling only logs and closes the dialog; no request is made.
            public void onClick(DialogInterface dialog, int which) {
                Log.i("Dialogo", "Confirmacion Cancelada");
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Rebuilds every section field and the header on the fragment, then starts one
     * SendDataMuestreo; it returns before any reply arrives.
     */
    public void iniciar_envio_datos_servidor(int idRegistro, String idPlantacion, int numSemanaYear) {
        System.out.println("headdd "+headMuestreo);

        // Returns "SinDatos" when no characterization exists for the plantation; onPostExecute
        // checks for that marker.
        caracterizPredio = get_cadena_caracterizacion(idPlantacion);
        // These sections are always sent as the "SinDatos" marker from this screen, the same value
        // the get_cadena_* helpers return for an empty query.
        configuracionMuestreo = "SinDatos";
        planta_por_planta = "SinDatos";
        resumen_muestreo = "SinDatos";
        centroidesMuestreo = "SinDatos";
        logMuestreo = "SinDatos";

        // Example: plantation "P1", week value N, version 1, user 7 and dependency 3 give
        // "P1,N,1,7,3"; onPostExecute splits this string again by commas.
        headMuestreo = idPlantacion + "," + numSemanaYear + "," + VERSION_APP+","+ID_USUARIO+","+DEPENDENCIAID;

        // The constructor order (header, characterization, configuration, plant-by-plant, summary,
        // centroids, log) matches the order PackageData receives them in logIn.
        new SendDataMuestreo(viewRoot.getContext(), "https://www.servidor-plantaciones.example/wsApp400/webserver_app_registro_plantaciones.php", headMuestreo,
                caracterizPredio, configuracionMuestreo, planta_por_planta,
                resumen_muestreo, centroidesMuestreo, logMuestreo).execute();
    }

    /**
     * Joins columns 0 to 18 of a row with commas. The loop assigns rather than appends, so when
     * several rows come back only the last one is kept; an empty result gives "SinDatos".
     */
    public String get_cadena_caracterizacion(String idPlantacion) {
        Cursor respuesta = db.get_caracterizacion_nueva(idPlantacion);
        String cadena="SinDatos";
        if(respuesta.moveToFirst()){
            do{
                cadena = respuesta.getString(0) + ","+
                        respuesta.getString(1) + ","+
                        respuesta.getString(2) + ","+
                        respuesta.getString(3) + ","+
                        respuesta.getString(4) + ","+
                        respuesta.getString(5) + ","+
                        respuesta.getString(6) + ","+
                        respuesta.getString(7) + ","+
                        respuesta.getString(8) + ","+
                        respuesta.getString(9) + ","+
                        respuesta.getString(10) + ","+
                        respuesta.getString(11) + ","+
                        respuesta.getString(12) + ","+
                        respuesta.getString(13) + ","+
                        respuesta.getString(14) + ","+
                        respuesta.getString(15) + ","+
                        respuesta.getString(16) + ","+
                        respuesta.getString(17) + ","+
                        respuesta.getString(18)
                ;

            } while(respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Joins columns 0 to 8 with commas; as with the characterization, only the last row survives,
     * and an empty result gives "SinDatos".
     */
    public String get_cadena_configuracion_muestreo(int idConfigMuestreo) {
        Cursor respuesta = db.get_configuracion_muestreo(idConfigMuestreo);
        String cadena="SinDatos";
        if(respuesta.moveToFirst()){
            do{
                cadena = respuesta.getString(0) + ","+
                        respuesta.getString(1) + ","+
                        respuesta.getString(2) + ","+
                        respuesta.getString(3) + ","+
                        respuesta.getString(4) + ","+
                        respuesta.getString(5) + ","+
                        respuesta.getString(6) + ","+
                        respuesta.getString(7) + ","+
                        respuesta.getString(8)
                ;

            } while(respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Appends one record per row, columns 0 to 16 joined by commas and closed by ";". Two rows
     * give "a0,…,a16;b0,…,b16;" with a trailing semicolon; no rows give "SinDatos".
     */
    public String get_cadena_planta_x_planta(String claveParcela, int numSemanaYear) {
        String cadena="";
        Cursor respuesta = db.get_planta_por_planta(claveParcela,numSemanaYear);
        if(respuesta.moveToFirst()){
            do{
                cadena += respuesta.getString(0) + ","+
                        respuesta.getString(1) + ","+
                        respuesta.getString(2) + ","+
                        respuesta.getString(3) + ","+
                        respuesta.getString(4) + ","+
                        respuesta.getString(5) + ","+
                        respuesta.getString(6) + ","+
                        respuesta.getString(7) + ","+
                        respuesta.getString(8) + ","+
                        respuesta.getString(9) + ","+
                        respuesta.getString(10) + ","+
                        respuesta.getString(11) + ","+
                        respuesta.getString(12) + ","+
                        respuesta.getString(13) + ","+
                        respuesta.getString(14) + ","+
                        respuesta.getString(15) + ","+
                        respuesta.getString(16) + ";"
                ;

            } while(respuesta.moveToNext());

        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Same row format as the plant-by-plant string but with 48 columns (0 to 47) per record, each
     * record closed by ";"; an empty result gives "SinDatos".
     */
    public String get_cadena_resumen_muestreo(String claveParcela, int numSemanaYear) {
        String cadena="";
        Cursor respuesta = db.get_resumen_del_muestreo(claveParcela, numSemanaYear);
        if(respuesta.moveToFirst()){
            do{
                cadena += respuesta.getString(0)  + "," +
                        respuesta.getString(1)  + "," +
                        respuesta.getString(2)  + "," +
                        respuesta.getString(3)  + "," +
                        respuesta.getString(4)  + "," +
                        respuesta.getString(5)  + "," +
                        respuesta.getString(6)  + "," +
                        respuesta.getString(7)  + "," +
                        respuesta.getString(8)  + "," +
                        respuesta.getString(9)  + "," +
                        respuesta.getString(10) + "," +
                        respuesta.getString(11) + "," +
                        respuesta.getString(12) + "," +
                        respuesta.getString(13) + "," +
                        respuesta.getString(14) + "," +
                        respuesta.getString(15) + "," +
                        respuesta.getString(16) + "," +
                        respuesta.getString(17) + "," +
                        respuesta.getString(18) + "," +
                        respuesta.getString(19) + "," +
                        respuesta.getString(20) + "," +
                        respuesta.getString(21) + "," +
                        respuesta.getString(22) + "," +
                        respuesta.getString(23) + "," +
                        respuesta.getString(24) + "," +
                        respuesta.getString(25) + "," +
                        respuesta.getString(26) + "," +
                        respuesta.getString(27) + "," +
                        respuesta.getString(28) + "," +
                        respuesta.getString(29) + "," +
                        respuesta.getString(30) + "," +
                        respuesta.getString(31) + "," +
                        respuesta.getString(32) + "," +
                        respuesta.getString(33) + "," +
                        respuesta.getString(34) + "," +
                        respuesta.getString(35) + "," +
                        respuesta.getString(36) + "," +
                        respuesta.getString(37) + "," +
                        respuesta.getString(38) + "," +
                        respuesta.getString(39) + "," +
                        respuesta.getString(40) + "," +
                        respuesta.getString(41) + "," +
                        respuesta.getString(42) + "," +
                        respuesta.getString(43) + "," +
                        respuesta.getString(44) + "," +
                        respuesta.getString(45) + "," +
                        respuesta.getString(46) + "," +
                        respuesta.getString(47) + ";"
                ;

            } while(respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Eight columns per record, each record closed by ";", with all rows kept; an empty result
     * gives "SinDatos".
     */
    public String get_cadena_centroides_muestreos(String claveParcela, int numSemanaYear) {
        String cadena="";
        Cursor respuesta = db.get_centroides_muestreo(claveParcela, numSemanaYear);
        if(respuesta.moveToFirst()){
            do{
                cadena += respuesta.getString(0)  + "," +
                        respuesta.getString(1)  + "," +
                        respuesta.getString(2)  + "," +
                        respuesta.getString(3)  + "," +
                        respuesta.getString(4)  + "," +
                        respuesta.getString(5)  + "," +
                        respuesta.getString(6)  + "," +
                        respuesta.getString(7)  + ";"
                ;

            } while(respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Joins columns 0 to 9 and keeps only the last row; as a side effect it stores that row's
     * column 7 in tipoMuestreo, which stays unchanged when the query is empty.
     */
    public String get_cadena_log_muestreo(String claveParcela, int numSemanaYear) {
        Cursor respuesta = db.get_log_centroides(claveParcela,numSemanaYear);
        String cadena="SinDatos";
        if(respuesta.moveToFirst()){
            do{
                cadena = respuesta.getString(0) + ","+
                        respuesta.getString(1) + ","+
                        respuesta.getString(2) + ","+
                        respuesta.getString(3) + ","+
                        respuesta.getString(4) + ","+
                        respuesta.getString(5) + ","+
                        respuesta.getString(6) + ","+
                        respuesta.getString(7) + ","+
                        respuesta.getString(8) + ","+
                        respuesta.getString(9);

                tipoMuestreo = respuesta.getString(7);

            } while(respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }



    /**
     * Runs one upload: onPreExecute shows a spinner on the UI thread, doInBackground calls logIn
     * on a worker thread, and onPostExecute, back on the UI thread, dismisses the spinner and acts
     * on the reply. As an inner class it reads the fragment's db and idPlantacionActual and calls
     * cargar_listview_muestreo directly.
     */
    public class SendDataMuestreo extends AsyncTask<Void, Void, String>
    {
        ProgressDialog pd;
        Context c;
        String urlAddress;
        String cadenaPrueba;

        /**
         * The seven sections exactly as passed to the constructor; logIn packs them unchanged.
         */
        String DtoheadMuestreo = "";
        String Dtcaracterizacion = "";
        String Dtoplanta_por_planta = "" ;
        String Dtoresumen_muestreo = "";
        String DtoconfiguracionMuestreo = "";
        String DtocentroidesMuestreo = "";
        String DtologMuestreo = "";

        String clavePlantacion = "";
        String idPlantacion = "";
        /**
         * Shadows the fragment's field of the same name; inside this class the name refers to this
         * copy, which onPostExecute fills from the header.
         */
        int numeroSemanaYear = 0;
        int idConfiguracion = 0;

        public SendDataMuestreo(Context c, String urlAddress,
                                String headMuestreo,
                                String caracterizPredio,
                                String configuracionMuestreo,
                                String planta_por_planta,
                                String resumen_muestreo,
                                String centroidesMuestreo,
                                String logMuestreo){
            this.c = c;
            this.urlAddress = urlAddress;
            DtoheadMuestreo = headMuestreo;
            Dtcaracterizacion = caracterizPredio;
            DtoconfiguracionMuestreo = configuracionMuestreo;
            Dtoplanta_por_planta = planta_por_planta;
            Dtoresumen_muestreo = resumen_muestreo;
            DtocentroidesMuestreo = centroidesMuestreo;
            DtologMuestreo = logMuestreo;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Built on the context passed to the constructor, which is the fragment view's
            // context.
            pd=new ProgressDialog(c);
            pd.setMessage("Registrando la plantación");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setProgress(0);
            // Touches outside the dialog don't dismiss it while the request runs; the back key is
            // not disabled here.
            pd.setCanceledOnTouchOutside(false);
            pd.show();


        }

        @Override
        protected String doInBackground(Void... params)
        {
            // Runs off the UI thread, so logIn must not touch views; its result is handed to
            // onPostExecute.
            return logIn();
        }

        @Override
        protected void onPostExecute(String response)
        {
            super.onPostExecute(response);
            // The spinner is dismissed before any result dialog is shown.
            pd.dismiss();

            String respuestaServer = response.trim();

            // logIn joins every response line with a trailing "\n", which the trim drops, so a
            // reply of a status word alone matches its branch. A reply of "Success,abc" gives
            // parts[0] "Success" and parts[1] "abc".
            String[] parts = respuestaServer.split(",");
            // split always returns at least one element, so parts[0] exists; an empty reply gives
            // "", which matches no branch and shows nothing.
            String respServer = parts[0];
            // Las respuestas de error locales no traen un segundo campo
            String nuevoIdPlantacion = parts.length > 1 ? parts[1] : "";

            // Only these first fields get a message. Local "Error : ..." strings from logIn take
            // the error branch too.
            if (respServer.startsWith("Error")) {
                display("¡Error, el sistema RALTARIO no pudo almacenar la plantación!");
            } else if (respServer.equals("Success")) {

                // Splits the header built in iniciar_envio_datos_servidor; with "P1,N,1,7,3" the
                // code reads index 0 ("P1"), index 3 ("7") and index 4 ("3").
                String[] heads = partsHeaderDatos(DtoheadMuestreo);

                idPlantacion = heads[0];
                // parseInt needs index 3 to hold an integer; the header places the user id there.
                numeroSemanaYear = Integer.parseInt(heads[3]);
                idConfiguracion = Integer.parseInt(heads[4]);

                System.out.println("ID Plantacion Server: A: " + idPlantacionActual);
                System.out.println("ID Plantacion Server: N: " + nuevoIdPlantacion);

                // Comprobar ID Plantacion
                if (!idPlantacionActual.equals("") && !nuevoIdPlantacion.equals("")) {
                    // Replaces the local id with the server's id, passing "nuevo" as the third
                    // argument, only when both ids are non-empty.
                    db.update_id_plantacion(idPlantacionActual, nuevoIdPlantacion, "nuevo");
                    // The later update call sees the bare identifier the server returned.
                    idPlantacion = nuevoIdPlantacion.trim();
                }

                display("¡RALTARIO guardo correctamente la plantación!");

                // The characterization is marked as sent only when one was found and included in
                // the upload.
                if(!Dtcaracterizacion.equals("SinDatos")) {
                    db.update_caracterizacion_enviada(idPlantacion);
                }

                // Requeries the list; if no rows remain, this redirects to MainFragment.
                cargar_listview_muestreo();

            } else if (respServer.equals("Repeated")) {
                // "Repeated" only shows a message; the local row is neither updated nor removed
                // from the list.
                display("¡El registro de este muestreo ya existe en RALTARIO!");
            }else if (respServer.equals("versionapp")) {
                display("Es necesario instalar la nueva versión de la App-RALTARIO para procesar su envió de datos");
            }else if (respServer.equals("dependenciaBloqueada")) {
                display("No es posible recibir su información, ya que no cuenta con permisos de acceso");
            }
        }

        /**
         * Replaces this fragment with ListarMuestreos, passing the user id under "ID_USUARIO" and
         * the dependency id under the key "DEPENDENCIA".
         */
        public void recargarListaMuestreos(){
            ListarMuestreos fragment = new ListarMuestreos();

            Bundle bundle = new Bundle();
            bundle.putInt("ID_USUARIO", ID_USUARIO);
            bundle.putInt("DEPENDENCIA", DEPENDENCIAID);
            fragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }

        /**
         * One-button support-library dialog built on the task's context, used for every server
         * outcome.
         */
        private void display(String mensaje) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(c);
            builder.setMessage(mensaje).setPositiveButton("Aceptar",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }

                    });

            android.support.v7.app.AlertDialog dialog = builder.create();

            dialog.show();
        }

        private String logIn()
        {
            // connect returns an Object: either a connection or a value whose text starts with
            // "Error", which is returned as the task result.
            Object connection = ConnectorServer.connect(urlAddress);
            if (connection.toString().startsWith("Error"))
                return connection.toString();
            try {
                // Any result not starting with "Error" must be an HttpURLConnection for this cast
                // to succeed.
                HttpURLConnection con = (HttpURLConnection) connection;
                OutputStream os = new BufferedOutputStream(con.getOutputStream());
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
                // The payload is packed after the output stream is opened; a packing error
                // starting with "Error" is returned before anything is written.
                String loginData = new PackageData(DtoheadMuestreo, Dtcaracterizacion, DtoconfiguracionMuestreo, Dtoplanta_por_planta, Dtoresumen_muestreo, DtocentroidesMuestreo, DtologMuestreo).packData();
                System.out.println("DtoheadMuestreo : "+DtoheadMuestreo);
                if (loginData.startsWith("Error"))
                    return loginData;
                bw.write(loginData);
                bw.flush();
                // Closing the writer also closes the stream under it; the second close has no
                // further effect.
                bw.close();
                os.close();
                // getResponseCode completes the request and waits for the server's status.
                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream is = new BufferedInputStream(con.getInputStream());
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    // Each line read gets a "\n" appended, so the returned text always ends with a
                    // newline when the body has any lines.
                    StringBuffer response = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null)
                        response.append(line + "\n");
                    br.close();
                    is.close();
                    return response.toString();
                }
                else
                    return "Error : Codigo de Respuesta : " + String.valueOf(responseCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, since every other path returns inside the try.
            return "Error : Error I/O";
        }

        /**
         * Splits on every comma, so a plantation id containing a comma would shift the later
         * header indexes.
         */
        public String[] partsHeaderDatos(String headerDto){
            String[] parts = headerDto.split(",");
            return parts;
        }

    }//Fin SendData

    /**
     * Assigns fixed values to caracterizPredio, idMuestreo and the quadrant fields and sends
     * nothing itself; iniciar_envio_datos_servidor overwrites caracterizPredio before each upload.
     */
    public void enviar_datos_servidor(String idPlantac,
                                      Cursor caracterizacionPredio,
                                      Cursor resumen,
                                      String clavePlantacion){

        caracterizPredio = "Datos de caracterizacion";

        idMuestreo="100";

        cuadrante1 = "";
        cuadrante2 = "";
        cuadrante3 = "";
        cuadrante4 = "";
        cuadrante5 = "";

        totalesCuadrantes = "";

    }

    /**
     * Shows a one-button platform dialog on getContext, used for the empty-list and no-connection
     * notices; the upload task uses its own display method instead.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje).setPositiveButton("Aceptar",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });

        AlertDialog dialog = builder.create();

        dialog.show();
    }




}
