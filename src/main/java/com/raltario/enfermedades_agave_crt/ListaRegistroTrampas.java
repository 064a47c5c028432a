/*
 * Lists, per plantation, the traps recorded locally for the previous week and uploads one
 * plantation's data to a web service when the user picks it. onCreateView works out the current
 * and previous week codes, then get_trampeos_semanal fills the list from the database, or leaves
 * for MainFragment if there are no rows. A row click checks connectivity and asks for
 * confirmation. The confirm handler builds four delimited strings from the local tables plus a
 * header, and hands them to SendDataPicudo, which posts them off the UI thread. On a "Success"
 * reply it marks the sent tables, may rename the plantation id and reloads the list.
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
import android.text.format.DateFormat;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ListaRegistroTrampas extends Fragment{

    /**
     * Created in onCreateView from the inflated view's context and used by every query and update
     * below, including those in SendDataPicudo.
     */
    BDManejador db;
    View viewRoot;

    /**
     * Unused by the code shown; the cursors actually read are resultadosTrampas and the local
     * cursors in the get_cadena_* methods.
     */
    Cursor DatosCaracterizacion;
    Cursor trampas;
    Cursor trampeosEnviar;
    String caracterizPredio;
    String trampeos_a_enviar;
    public ListView lv;
    public ListView listaTrampeos;
    private String horaActual = "";
    private String fechaActual;
    /**
     * Current week and year joined as digits, sent in the upload header and used to select
     * trampeos.
     */
    public int numeroSemanaYear = 0;
    /**
     * Same encoding for the week before the current one; only this value selects the rows shown in
     * the list.
     */
    public int numeroSemanaYearTrampas = 0;
    /**
     * Set from the clicked row's text view and passed to the confirmation dialog.
     */
    public String idPlantacionSeleccionada;
    String headsTrampa="";
    String cadenaTrampas = "";
    String cadenaTrampeos = "";
    String cadenaEstatusTrampas="";
    String cadenaCaracterizacion = "";
    private SimpleCursorAdapter dataAdapter;
    /**
     * Held as a field because obtenerItems reads it after get_trampeos_semanal has positioned it
     * on the first row.
     */
    Cursor resultadosTrampas;
    public ArrayList<ItemTrampeos> trampeos;
    String trampasRegistradas;
    /**
     * Local plantation id of the pending upload; onPostExecute passes it to update_id_plantacion
     * when the server returns a new id.
     */
    public String idPlantacionActual = "";
    public ArrayList<String> updateTrampas;
    public ArrayList<String> updateTrampeos;
    /**
     * Filled as a side effect of get_cadena_trampas and again of get_cadena_estatus_trampas, so
     * its value at send time comes from the later call.
     */
    String trampasParaActulizar = "";

    int DEPENDENCIAID = 0;
    String DEPENDENCIASIGLAS = "";
    int ID_USUARIO = 0;
    public int VERSION_APP = 1;

    /**
     * Reads the user and agency values from the arguments, so the fragment must be created with a
     * Bundle holding ID_USUARIO, DEPENDENCIAID and DEPENDENCIASIGLAS, or getArguments() returns
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.frag_lista_trampeos, container,false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Trampas sin Enviar");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        Bundle bundle = getArguments();
        ID_USUARIO = bundle.getInt("ID_USUARIO");
        DEPENDENCIAID = bundle.getInt("DEPENDENCIAID");
        DEPENDENCIASIGLAS = bundle.getString("DEPENDENCIASIGLAS");

        db = new BDManejador(viewRoot.getContext());

        // A fixed time zone keeps the week number independent of the device's zone setting.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mHour = c.get(Calendar.HOUR);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        // The year comes from ElementosAuxiliares.anio_de_semana rather than Calendar.YEAR, so it
        // is the year that the week belongs to.
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        horaActual = mHour+":"+mMinute+":"+mSecond;
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // Digits are joined as text, not added: week 7 with year digits YYYY gives the number
        // 7YYYY, and a two-digit week gives a longer number.
        numeroSemanaYear = Integer.parseInt(""+mSemana_Year+mYear);
        // Moves the calendar back one week; the year is recomputed from the shifted calendar, so a
        // previous week in the prior year gets that year's digits.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        numeroSemanaYearTrampas = Integer.parseInt(""+c.get(Calendar.WEEK_OF_YEAR)+new ElementosAuxiliares().anio_de_semana(c));
        get_trampeos_semanal();
        return viewRoot;
    }

    /**
     * Fills the list, or, if the previous week has no trap rows, shows a message and replaces this
     * fragment with MainFragment. It is also called after a successful upload to refresh the list.
     */
    public void get_trampeos_semanal(){
        resultadosTrampas = null;
        resultadosTrampas = db.get_registro_solo_de_trampas(numeroSemanaYearTrampas);
        // moveToFirst also leaves the cursor on row 0, which obtenerItems expects.
        if(resultadosTrampas.moveToFirst()){
            lv = (ListView) viewRoot.findViewById(R.id.lista_trampeos);
            trampeos = obtenerItems();
            ItemTrampeosAdapter adapter = new ItemTrampeosAdapter(viewRoot.getContext(), trampeos);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new ListClickHandler());
        }else{
            mostrar_mensaje("No tiene trampas registradas");
            MainFragment fragment;
            fragment = new MainFragment();
            // getFragmentManager needs the fragment to be attached; onPostExecute checks isAdded()
            // before calling this method.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Each list row carries the plantation id in campo_trampeo_idplantacion; a click starts the
     * send flow only when a network is connected.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            TextView ListIdTrampa = (TextView) view.findViewById(R.id.campo_trampeo_idplantacion);
            idPlantacionSeleccionada = ListIdTrampa.getText().toString();
            if(tenemos_conexion_internet()) {
                mostrar_mensaje_envio_datos(idPlantacionSeleccionada);
            }else{
                mostrar_mensaje("No tiene acceso a Internet...");
            }
            view.setBackgroundColor(3);
        }
    }

    /**
     * True only when an active network exists and reports itself connected; it does not test
     * whether the server can be reached.
     */
    public boolean tenemos_conexion_internet() {
        ConnectivityManager connectivityManager = (ConnectivityManager)viewRoot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Groups cursor rows into one item per plantation, taking the id from column 1 and the text
     * from columns 2 and 3. It only merges rows that are next to each other, so rows for one
     * plantation must come back together. Example: rows (A,t1,s1), (A,t2,s2), (B,t3,s3). The first
     * two build " t1, s1\n t2, s2\n". Row three differs, so item (2, A, text) is added and the
     * text restarts as "t3 - s3\n". After the loop, item (3, B, "t3 - s3\n") is added.
     */
    private ArrayList<ItemTrampeos> obtenerItems(){
        ArrayList<ItemTrampeos> items = new ArrayList<ItemTrampeos>();
        int id = 0;
        String idPlantacionTrampeo = "";
        String trampas = "";
        resultadosTrampas.moveToFirst();
        idPlantacionTrampeo = resultadosTrampas.getString(1);
        String idTemp = idPlantacionTrampeo;

        do{
            idPlantacionTrampeo = resultadosTrampas.getString(1);
            if(idPlantacionTrampeo.equals(idTemp)){
                trampas  = trampas + " " + resultadosTrampas.getString(2) + ", " + resultadosTrampas.getString(3) + "\n";
            }else{
                items.add(new ItemTrampeos(id, idTemp, trampas));
                idTemp = idPlantacionTrampeo;
                trampas = "";
                trampas  = trampas + resultadosTrampas.getString(2) + " - " + resultadosTrampas.getString(3)+ "\n";
            }
            // The counter advances once per row, so an item's id is a row count and not its
            // position in the list.
            id++;
        }while (resultadosTrampas.moveToNext());
        // The final group never meets a different id inside the loop, so it is added here; with a
        // single row, this is the only item.
        items.add(new ItemTrampeos(id,  idPlantacionTrampeo, trampas));
        return items;
    }

    /**
     * idPlantacionActual is stored before the dialog opens so that onPostExecute can later rename
     * this plantation locally.
     */
    public void mostrar_mensaje_envio_datos(String idPlantacion){
        final String idPlanta = idPlantacion;
        idPlantacionActual = idPlantacion;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Desea enviar las trampas de la plantación"+ " (" + idPlanta+")?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Header order is plantation id, week code, user id, agency id, app
                        // version; partsHeaderDatos later reads index 0 as the id and index 1 as
                        // the week.
                        headsTrampa = idPlanta + "," + numeroSemanaYear+","+ID_USUARIO+","+DEPENDENCIAID+"," + VERSION_APP;

                        // Each builder returns "SinDatos" when its query is empty. onPostExecute
                        // checks that marker to decide which tables to mark as sent.
                        cadenaCaracterizacion = get_cadena_caracterizacion(idPlanta);
                        cadenaTrampas = get_cadena_trampas(idPlanta);
                        // Trampeos are selected by the current week code, while the list itself
                        // was built from the previous week's code.
                        cadenaTrampeos = get_cadena_trampeos(idPlanta, numeroSemanaYear);
                        cadenaEstatusTrampas = get_cadena_estatus_trampas(idPlanta);
                        procesar_envio_datos_servidor(headsTrampa, cadenaCaracterizacion, cadenaTrampas, cadenaTrampeos, cadenaEstatusTrampas, trampasParaActulizar);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every row overwrites cadena instead of appending, so the result holds only the last row's 19
     * columns joined by commas, with no trailing separator.
     */
    public String get_cadena_caracterizacion(String idPlantacion){
        String cadena = "";
        Cursor respuesta = db.get_caracterizacion_nueva(idPlantacion);
        if(respuesta.moveToFirst()) {
            do {
                cadena = respuesta.getString(0) + "," + respuesta.getString(1) + "," +
                        respuesta.getString(2) + "," + respuesta.getString(3) + "," +
                        respuesta.getString(4) + "," + respuesta.getString(5) + "," +
                        respuesta.getString(6) + "," + respuesta.getString(7) + "," +
                        respuesta.getString(8) + "," + respuesta.getString(9) + "," +
                        respuesta.getString(10) + "," + respuesta.getString(11) + "," +
                        respuesta.getString(12) + "," + respuesta.getString(13) + "," +
                        respuesta.getString(14) + "," + respuesta.getString(15) + "," +
                        respuesta.getString(16) + "," +  respuesta.getString(17) + "," +
                        respuesta.getString(18);
            } while (respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Each row's 9 columns are joined by commas and ended with ';'. For two rows the result is
     * "a,...,i;a,...,i;".
     */
    public String get_cadena_trampas(String idPlantacion){
        String cadena = "";
        Cursor respuesta = db.get_registro_trampas(idPlantacion);
        if(respuesta.moveToFirst()) {
            do {
                cadena += respuesta.getString(0) + "," + respuesta.getString(1) + "," +
                        respuesta.getString(2) + "," + respuesta.getString(3) + "," +
                        respuesta.getString(4) + "," + respuesta.getString(5) + "," +
                        respuesta.getString(6) + "," +respuesta.getString(7) + "," +
                        respuesta.getString(8) + ";";
            } while (respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        // Runs whether or not any trap rows were found, refreshing the field that is later passed
        // to the sender.
        trampasParaActulizar = db.getTrampasParaActualizar();
        System.out.println("UpdateTrampas: UpdateTrampas 0 "+trampasParaActulizar);
        return cadena;
    }

    /**
     * Joins 11 columns per row, with ';' after each row, for trampeos of this plantation in the
     * given week code.
     */
    public String get_cadena_trampeos(String idPlantacion, int numSemanaYear){
        String cadena = "";
        Cursor respuesta = db.get_registro_trampeos(idPlantacion, numSemanaYear);
        if(respuesta.moveToFirst()) {
            do {
                cadena += respuesta.getString(0) + "," + respuesta.getString(1) + "," +
                        respuesta.getString(2) + "," + respuesta.getString(3) + "," +
                        respuesta.getString(4) + "," + respuesta.getString(5) + "," +
                        respuesta.getString(6) + "," +respuesta.getString(7) + "," +
                        respuesta.getString(8) + "," + respuesta.getString(9) + "," +
                        respuesta.getString(10) +";";
            } while (respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Joins 8 columns per row with ';' after each row; it also sets trampasParaActulizar again,
     * and this value is the one sent because this method is called last.
     */
    public String get_cadena_estatus_trampas(String idPlantacion){
        String cadena = "";
        Cursor respuesta = db.get_estatus_trampas(idPlantacion);
        if(respuesta.moveToFirst()) {
            do {
                cadena += respuesta.getString(0) + "," + respuesta.getString(1) + "," +
                        respuesta.getString(2) + "," + respuesta.getString(3) + "," +
                        respuesta.getString(4) + "," + respuesta.getString(5) + "," +
                        respuesta.getString(6) + "," +respuesta.getString(7) +";";
            } while (respuesta.moveToNext());
        }else{
            cadena = "SinDatos";
        }
        trampasParaActulizar = db.getTrampasParaActualizar();
        return cadena;
    }

    //Procesar envio de datos server
    public void procesar_envio_datos_servidor(String headsTrampa, String cadenaCaracterizacion, String cadenaTrampas, String cadenaTrampeos, String cadenaEstatusTrampas, String trampasParaActulizar ){
        // The task copies the strings it receives, so later changes to the fragment fields do not
        // alter a request already in progress.
        SendDataPicudo sendConeo = new SendDataPicudo(viewRoot.getContext(), "https://www.servidor-app.example/wsApp3_1/webserver_app_raltario_trampas_trampeos.php", headsTrampa, cadenaCaracterizacion, cadenaTrampas, cadenaTrampeos, cadenaEstatusTrampas, trampasParaActulizar);
        sendConeo.execute();
    }

    /**
     * Used for messages raised directly by the fragment; the task uses its own display method with
     * the stored context.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //Enviar registros trampeos
    public class SendDataPicudo extends AsyncTask<Void,Void,String>{
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so those two callbacks must both
         * run on the UI thread.
         */
        ProgressDialog pd;
        Context c;
        String urlAddress;
        String IDPlantacion="";
        String DtoheadsTrampa="";
        String DtocadenaTrampas="";
        String DtocadenaTrampeos="";
        String DtocadenaEstatusTrampas="";
        String DtocadenaCaracterizacion="";
        /**
         * Taken from the header in onPostExecute; it is stored but not read afterwards in the code
         * shown.
         */
        public int DtosemanaYear = 0;
        String DtoIdPlantacion = "";
        /**
         * The trap list used when marking trampas and trampeos as sent after success.
         */
        String UpdateTrampas = "";

        public SendDataPicudo(Context c, String urlAddress, String headsTrampa, String cadenaCaracterizacion, String cadenaTrampas, String cadenaTrampeos, String cadenaEstatusTrampas, String trampasParaActulizar) {
            this.c = c;
            this.urlAddress = urlAddress;
            this.DtoheadsTrampa = headsTrampa;
            this.DtocadenaCaracterizacion = cadenaCaracterizacion;
            this.DtocadenaTrampas = cadenaTrampas;
            this.DtocadenaTrampeos = cadenaTrampeos;
            this.DtocadenaEstatusTrampas = cadenaEstatusTrampas;
            this.UpdateTrampas = trampasParaActulizar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(c);
            pd.setMessage("Registrando datos en RALTARIO");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setProgress(0);
            // Touches outside the dialog do not close it, so the user waits for the reply.
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread; network I/O here avoids blocking the UI.
            return logIn();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            pd.dismiss();
            String respuestaServer = response;
            System.out.println("Respuesta Servidor (Registro Trampas): "+respuestaServer);
            // The reply is split on ';' first and then on ','. A reply such as "Success,123\n"
            // gives status "Success" and id "123" after the trim.
            String[] partsRespuestaServer = respuestaServer.split(";");
            String[] parts = partsRespuestaServer[0].split(",");
            String respServer = parts[0];
            // Local connection errors come back without an id part
            String nuevoIdPlantacion = parts.length > 1 ? parts[1].trim() : "0";

            //Obtener ID PLANTACION
            String[] heads = partsHeaderDatos(DtoheadsTrampa);
            DtoIdPlantacion = heads[0];
            DtosemanaYear = Integer.parseInt(heads[1]);

            // Errors produced locally by logIn begin with "Error :", so they are told apart from
            // the plain "Error" status sent by the server.
            if(respServer.startsWith("Error :")){
                display("¡Error, el servidor no responde!");
            }
            // Reads a second ';'-delimited segment, so a plain "Error" reply must carry the
            // server's detail after a ';'.
            if(respServer.equals("Error")){
                display("¡Error, el sistema RALTARIO no pudo almacenar el conteo!");
                System.out.println("ListarRegistroTrampas: errores: "+partsRespuestaServer[1]);
            }
            // Only on success are the local rows marked as sent; on any other status nothing
            // changes and the same data can be sent again.
            if(respServer.equals("Success")){
                System.out.println("ListarRegistroTrampas: ID Plantacion Server: A: "+DtoIdPlantacion);
                System.out.println("ListarRegistroTrampas:  ID Plantacion Server: N: "+nuevoIdPlantacion);
                if(!DtocadenaCaracterizacion.equals("SinDatos")) {
                    db.update_caracterizacion_enviada(DtoIdPlantacion);
                }
                System.out.println("ListarRegistroTrampas:  UpdateTrampas: DtocadenaTrampas "+DtocadenaTrampas);

                if(!DtocadenaTrampas.equals("SinDatos")) {
                    System.out.println("ListarRegistroTrampas: UpdateTrampas: DtoIdPlantacion  "+DtoIdPlantacion);
                    System.out.println("ListarRegistroTrampas:  UpdateTrampas: UpdateTrampas 1 "+UpdateTrampas);
                    db.update_trampas_enviado(DtoIdPlantacion, UpdateTrampas);
                    // Trampeos are marked as sent here as well, so they are marked even when the
                    // trampeo string itself was "SinDatos".
                    db.update_trampeos_enviado(DtoIdPlantacion, UpdateTrampas);
                }
                if(!DtocadenaTrampeos.equals("SinDatos")) {
                    db.update_trampeos_enviado(DtoIdPlantacion, UpdateTrampas);
                }
                if(!DtocadenaEstatusTrampas.equals("SinDatos")) {
                    // Uses the fragment's trampasParaActulizar field, not the copy held by the
                    // task; it is read when the reply arrives.
                    db.update_estatus_trampas_enviado(DtoIdPlantacion, trampasParaActulizar);
                }
                // "0" means the server kept the existing id; any other value replaces the local id
                // taken from idPlantacionActual.
                if(!nuevoIdPlantacion.equals("0")) {
                    db.update_id_plantacion(idPlantacionActual, nuevoIdPlantacion, "nuevo");
                    DtoIdPlantacion = nuevoIdPlantacion.trim();
                }
                display("¡Se guardaron correctamente las trampas!");

                // The fragment may have been detached while the request ran; reloading then would
                // reach a missing fragment manager and views.
                if(isAdded()) get_trampeos_semanal();
            }
            // Each status is tested on its own; a reply that matches none of them closes the
            // progress dialog and shows no message.
            if(respServer.equals("Repeated")){
                display("¡El trampeo ya existe en RALTARIO!");
            }

            if(respServer.equals("versionapp")){
                display("Es necesario instalar la nueva versión de la App-RALTARIO para procesar su envió de datos");
            }

            if(respServer.equals("dependenciaBloqueada")){
                display("No es posible recibir su información, ya que no cuenta con permisos de acceso");
            }
        }

        /**
         * Builds the dialog from the context given to the task, so it works without going back to
         * the fragment.
         */
        private void display(String mensaje){
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(c);
            builder.setMessage(mensaje)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Returns either the response body or a string starting with "Error". If
         * ConnectorServer.connect gives back anything whose text starts with "Error", that text is
         * returned as is. Otherwise the result is used as an HttpURLConnection and the packed data
         * is written as the request body.
         */
        private String logIn() {
            Object connection = ConnectorServer.connect(urlAddress);
            if (connection.toString().startsWith("Error"))
                return connection.toString();
            try {

                HttpURLConnection con = (HttpURLConnection) connection;
                OutputStream os = new BufferedOutputStream(con.getOutputStream());
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
                String loginData = new PackageDataPicudo(DtoheadsTrampa,DtocadenaCaracterizacion, DtocadenaTrampas, DtocadenaTrampeos, DtocadenaEstatusTrampas).packData();
                System.out.println("post : "+loginData);
                // A packing failure is returned before any byte is written, so nothing is sent.
                if (loginData.startsWith("Error")){
                    return loginData;
                }
                bw.write(loginData);

                bw.flush();
                // The body must be closed before getResponseCode, which completes the request and
                // reads the status.
                bw.close();
                os.close();
                int responseCode = con.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = new BufferedInputStream(con.getInputStream());
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuffer response = new StringBuffer();
                    while ((line = br.readLine()) != null) {
                        // Each line gets a '\n', so the returned body always ends with a newline;
                        // onPostExecute trims the id part to remove it.
                        response.append(line + '\n');
                    }
                    br.close();
                    is.close();
                    return response.toString();


                }else {
                    // Any non-200 status, for example 500, becomes "Error : Codigo de Respuesta :
                    // 500", which onPostExecute reports as no server response.
                    return "Error : Codigo de Respuesta : " + String.valueOf(responseCode);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, because every other path returns earlier.
            return "Error : Error I/O";

        }

        /**
         * Splits the comma header built in the confirm handler; the fields come back in the same
         * order they were joined.
         */
        public String[] partsHeaderDatos(String headerDto) {
            String[] parts = headerDto.split(",");
            return parts;
        }
    }

}
