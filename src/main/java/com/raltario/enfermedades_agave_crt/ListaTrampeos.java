/*
 * Lists the current week's trap counts grouped by plantation and, once the user picks a plantation
 * and confirms, uploads that plantation's local records to a remote server. onCreateView reads the
 * user and DEPENDENCIAID values from the fragment arguments, derives a week-and-year code and
 * loads the list. Tapping a row checks connectivity and opens a confirmation dialog. Accepting
 * builds a comma-separated header and four record strings from the local database, then an
 * AsyncTask posts them. On a "Success" reply it marks the sent rows in the database and reloads
 * the list. The record strings, the trap list used for updates and the week code are fragment
 * fields shared across these steps.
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

public class ListaTrampeos extends Fragment {
    View viewRoot;
    BDManejador db;
    Cursor DatosCaracterizacion;

    private String horaActual = "";


    /**
     * Week code built in onCreateView by joining the week-of-year digits and the year digits as
     * text. It filters the list query and is sent as the second header field.
     */
    public int numeroSemanaYear=0;
    public ListView lv;

    String trampeos_a_enviar;
    Cursor trampas, trampeosEnviar;
    String trampasRegistradas;
    String headsTrampa = "";
    String cadenaTrampas = "";
    String cadenaTrampeos = "";
    String cadenaEstatusTrampas = "";
    String cadenaCaracterizacion = "";
    String caracterizPredio;
    /**
     * Filled by get_cadena_trampas and again by get_cadena_estatus_trampas from the database. It
     * is handed to the upload task to mark rows as sent and is not part of the posted body.
     */
    String trampasParaActulizar = "";

    public ArrayList<String> updateTrampeos;
    public ArrayList<String> updateTrampas;


    /**
     * These three values come from the fragment arguments. A missing int key leaves 0.
     */
    int DEPENDENCIAID = 0;
    String DEPENDENCIASIGLAS = "";
    int ID_USUARIO = 0;
    /**
     * Sent as the last header field; the server can answer "versionapp" to ask for a newer app.
     */
    public int VERSION_APP = 1;

    private SimpleCursorAdapter dataAdapter;

    private String fechaActual;


    /**
     * Cursor for the current week's rows. get_trampeos_semanal opens it and obtenerItems reads it,
     * relying on it being non-empty.
     */
    Cursor resultadosTrampas;
    public ListView listaTrampeos;
    public ArrayList<ItemTrampeos> trampeos;

    public String idPlantacionSeleccionada;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.frag_lista_trampeos, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Conteo de Picudos");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        //Recibo las variables del fragmento anterior
        Bundle bundle = this.getArguments();
        // getArguments must be non-null, so the fragment has to be created with a bundle. Absent
        // int keys read as 0 and an absent string as null.
        ID_USUARIO = bundle.getInt("ID_USUARIO");
        DEPENDENCIAID = bundle.getInt("DEPENDENCIAID");
        DEPENDENCIASIGLAS = bundle.getString("DEPENDENCIASIGLAS");

        db = new BDManejador(viewRoot.getContext());

        // HOUR is the 12-hour field, so 3 pm gives 3; the time zone is fixed rather than taken
        // from the device.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));

        int mHour = c.get(Calendar.HOUR);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        // The year paired with the week is taken from ElementosAuxiliares.anio_de_semana, not from
        // Calendar.YEAR.
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        horaActual = mHour + ":" + mMinute + ":" + mSecond;
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();

        // Week and year are joined as text before parsing, not added. Week 7 with a four-digit
        // year yyyy gives the number 7yyyy, and week 12 gives 12yyyy. Week digits are not padded.
        numeroSemanaYear = Integer.parseInt(""+ mSemana_Year + mYear);

        get_trampeos_semanal();

        return viewRoot;
    }


    /**
     * Reloads the list for numeroSemanaYear. With rows, it groups them and installs the adapter
     * and click handler. With none, it shows a notice and replaces this fragment with MainFragment
     * in fragment_container. It runs on creation and again after a successful upload.
     */
    public void get_trampeos_semanal() {
        resultadosTrampas = null;
        resultadosTrampas = db.get_trampeos(numeroSemanaYear);
        // moveToFirst leaves the cursor on row 0, which obtenerItems also expects.
        if (resultadosTrampas.moveToFirst()){

            lv = (ListView) viewRoot.findViewById(R.id.lista_trampeos);
            trampeos = obtenerItems();
            ItemTrampeosAdapter adapter = new ItemTrampeosAdapter(viewRoot.getContext(), trampeos);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new ListClickHandler());

        }else{
            mostrar_mensaje("No tiene conteos registrados");
            MainFragment fragment = new MainFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Handles taps on a list row; the plantation id is read back from the row's view, not from the
     * list data.
     */
    public class ListClickHandler implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> adapter, View view, int position, long arg3) {

            TextView ListIdTrampa = (TextView) view.findViewById(R.id.campo_trampeo_idplantacion);
            // Stored in a field so the confirmation dialog and the later steps see the same id.
            idPlantacionSeleccionada = ListIdTrampa.getText().toString();

            //Checo si tengo acceso a internet, envio datos o muestro mensaje

            if (tenemos_conexion_internet()){
                mostrar_mensaje_envio_datos(idPlantacionSeleccionada);
            }else{
                mostrar_mensaje("No tiene acceso a Internet...");
            }

            view.setBackgroundColor(3);
        }
    }

    /**
     * True only when an active network exists and reports connected; the server itself is not
     * contacted.
     */
    public boolean tenemos_conexion_internet(){
        ConnectivityManager cm =(ConnectivityManager)viewRoot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Walks resultadosTrampas once and merges adjacent rows with the same plantation id (column 1)
     * into one item whose text lists columns 2 to 4 per row. Equal ids merge only when
     * consecutive, so grouping depends on the query's order. Example: ids A, A, B give two items.
     * At the third row the id differs, so item(2, A, two lines) is added, and after the loop
     * item(3, B, one line) follows. The item id is therefore the row index after its group, not a
     * group count.
     */
    private ArrayList<ItemTrampeos> obtenerItems() {
        ArrayList<ItemTrampeos> items = new ArrayList<>();
        int id = 0;
        String trampas = "";
        String idPlantacionTrampeo;
        String idTemp ;

        // The caller has already checked that the cursor has rows; on an empty cursor getString
        // would fail here.
        resultadosTrampas.moveToFirst();
        idPlantacionTrampeo =  resultadosTrampas.getString(1);
        idTemp = idPlantacionTrampeo;

        do {
            idPlantacionTrampeo =  resultadosTrampas.getString(1);

            if ( idPlantacionTrampeo.equals(idTemp)){
                //todas las trampas del mismo IDPLantacion se van concatenando en una misma cadena
                trampas = trampas + " "+ resultadosTrampas.getString(2) + ", "+ resultadosTrampas.getString(3) + " ("+ resultadosTrampas.getString(4) +") \n";
            }else{
                // Reaching a new id closes the previous group under idTemp before starting the
                // next one.
                items.add(new ItemTrampeos(id, idTemp, trampas));
                idTemp = idPlantacionTrampeo;
                trampas = "";
                trampas = trampas + resultadosTrampas.getString(2) + " - "+ resultadosTrampas.getString(3) + " - "+ resultadosTrampas.getString(4) +"\n";
            }
            id++;
        }while(resultadosTrampas.moveToNext());

        // The last group is never closed inside the loop, so it is added here with the final row's
        // id.
        items.add(new ItemTrampeos(id, idPlantacionTrampeo, trampas));

        return items;
    }


    //Mensaje de confirmacion para el envio de datos
    public void mostrar_mensaje_envio_datos(String idPlantacion) {
        // Copied into a final local so the anonymous listener can use it.
        final String idPlanta = idPlantacion;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage("Desea enviar el conteo de picudos de la plantaci\u00F3n ("+idPlanta+") a RALTARIO?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Header layout is plantation id, week code, ID_USUARIO, DEPENDENCIAID,
                        // VERSION_APP, e.g. "P7,W,5,3,1". onPostExecute later splits it to recover
                        // the first two fields.
                        headsTrampa = "" + idPlanta +","+ numeroSemanaYear +"," + ID_USUARIO + ","+ DEPENDENCIAID +"," + VERSION_APP ;
                        cadenaCaracterizacion = get_cadena_caracterizacion(idPlanta);
                        // get_cadena_trampas and get_cadena_estatus_trampas both overwrite
                        // trampasParaActulizar, so the field passed below holds the value set by
                        // the later call.
                        cadenaTrampas = get_cadena_trampas(idPlanta);
                        cadenaTrampeos = get_cadena_trampeos(idPlanta, numeroSemanaYear);
                        cadenaEstatusTrampas = get_cadena_estatus_trampas(idPlanta);

                        procesar_envio_datos_servidor(headsTrampa,
                                cadenaCaracterizacion,
                                cadenaTrampas,
                                cadenaTrampeos,
                                cadenaEstatusTrampas,
                                trampasParaActulizar);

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
     * Returns 19 columns joined by commas. Each row overwrites cadena, so with several rows only
     * the last is sent. With no rows it returns "SinDatos", which onPostExecute uses to skip the
     * matching database update.
     */
    public String get_cadena_caracterizacion(String idPlantacion) {
        Cursor respuesta = db.get_caracterizacion_nueva(idPlantacion);
        String cadena;

        if (respuesta.moveToFirst()){
            do{
                cadena =             respuesta.getString(0) +","+ respuesta.getString(1) +","+ respuesta.getString(2) +","+ respuesta.getString(3)
                        +","+ respuesta.getString(4) +","+ respuesta.getString(5) +","+ respuesta.getString(6) +","+ respuesta.getString(7)
                        +","+ respuesta.getString(8) +","+ respuesta.getString(9) +","+ respuesta.getString(10) +","+ respuesta.getString(11)
                        +","+ respuesta.getString(12) +","+ respuesta.getString(13) +","+ respuesta.getString(14) +","+ respuesta.getString(15)
                        +","+ respuesta.getString(16) +","+ respuesta.getString(17) +","+ respuesta.getString(18) ;
            }while(respuesta.moveToNext());
        }else{
            cadena ="SinDatos";
        }
        return cadena;
    }

    /**
     * Appends 9 columns per row, each row ending in ";", so two rows give "a,...,i;a,...,i;". An
     * empty result gives "SinDatos". As a side effect it refreshes trampasParaActulizar.
     */
    public String get_cadena_trampas(String idPlantacion) {
        String cadena = "";

        Cursor respuesta = db.get_registro_trampas(idPlantacion);

        if (respuesta.moveToFirst()){
            do{
                cadena = cadena + respuesta.getString(0) +","+ respuesta.getString(1) +","+ respuesta.getString(2) +","+ respuesta.getString(3)
                        +","+ respuesta.getString(4) +","+ respuesta.getString(5) +","+ respuesta.getString(6) +","+ respuesta.getString(7)
                        +","+ respuesta.getString(8) +";";
            }while(respuesta.moveToNext());
        }else{
            cadena ="SinDatos";
        }

        this.trampasParaActulizar = db.getTrampasParaActualizar();
        System.out.println("UpdateTrampas: UpdateTrampas 0 "+ this.trampasParaActulizar)  ;
        return cadena;
    }

    /**
     * Same row format with 11 columns, limited to the plantation and the given week code.
     */
    public String get_cadena_trampeos(String idPlantacion, int numSemanaYear) {
        String cadena = "";

        Cursor respuesta = db.get_registro_trampeos(idPlantacion,numSemanaYear);

        if (respuesta.moveToFirst()){
            do{
                cadena = cadena + respuesta.getString(0) +","+ respuesta.getString(1) +","+ respuesta.getString(2) +","+ respuesta.getString(3)
                        +","+ respuesta.getString(4) +","+ respuesta.getString(5) +","+ respuesta.getString(6) +","+ respuesta.getString(7)
                        +","+ respuesta.getString(8) +","+ respuesta.getString(9) +","+ respuesta.getString(10) +";";
            }while(respuesta.moveToNext());
        }else{
            cadena ="SinDatos";
        }
        return cadena;
    }

    /**
     * Same format with 8 columns per row. Like get_cadena_trampas, it resets trampasParaActulizar
     * from the database.
     */
    public String get_cadena_estatus_trampas(String idPlantacion) {
        String cadena = "";

        Cursor respuesta = db.get_estatus_trampas(idPlantacion);

        if (respuesta.moveToFirst()){
            do{
                cadena = cadena + respuesta.getString(0) +","+ respuesta.getString(1) +","+ respuesta.getString(2) +","+ respuesta.getString(3)
                        +","+ respuesta.getString(4) +","+ respuesta.getString(5) +","+ respuesta.getString(6) +","+ respuesta.getString(7) +";";
            }while(respuesta.moveToNext());
        }else{
            cadena ="SinDatos";
        }

        this.trampasParaActulizar = db.getTrampasParaActualizar();

        return cadena;
    }

    public void procesar_envio_datos_servidor(String headsTrampa, String cadenaCaracterizacion, String cadenaTrampas, String cadenaTrampeos, String cadenaEstatusTrampas, String trampasParaActulizar) {
        // The endpoint is fixed. The task runs the request off the UI thread and reports through
        // dialogs on the context it is given.
        SendDataPicudo sendData = new SendDataPicudo(viewRoot.getContext(), "https://www.servidor-conteos.example/wsApp400/webserver_app_trampas_trampeos.php", headsTrampa, cadenaCaracterizacion, cadenaTrampas, cadenaTrampeos, cadenaEstatusTrampas, trampasParaActulizar);
        sendData.execute();
    }


    /**
     * Posts the payload in doInBackground and interprets the reply in onPostExecute. As an inner
     * class it also reaches the fragment's db, trampasParaActulizar and get_trampeos_semanal.
     */
    public class SendDataPicudo extends AsyncTask<Void, Void, String>{
        ProgressDialog pd;
        Context c;
        String urlAddress;
        String IDPlantacion = "";
        String  DtoheadsTrampa = "";
        String  DtocadenaTrampas = "";
        String  DtocadenaTrampeos = "";
        String  DtocadenaEstatusTrampas = "";
        String  DtocadenaCaracterizacion = "";
        /**
         * Filled from the header on success, together with DtoIdPlantacion.
         */
        public int DtosemanaYear=0;

        String DtoIdPlantacion = "";

        /**
         * Copy of trampasParaActulizar taken at construction; used to mark traps and counts as
         * sent.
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
            // Touching outside does not close the dialog; it stays until onPostExecute dismisses
            // it.
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
             // Runs on a background thread. The body or an "Error..." text is passed to
             // onPostExecute.
             return logIn();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            String errores = "";

            pd.dismiss();

            String respuestaServer = response;

            System.out.println("Respuesta Servidor (Lista Trampeos): "+ respuestaServer);

            // The reply is split into ";" records and the first record into "," fields. For
            // example, "Success,123\n" gives status "Success" and new id "123", while
            // "Success,0\n" keeps the local id.
            String[] partsRespuestaServer = respuestaServer.split(";");
            String[] parts = partsRespuestaServer[0].split(",");
            //Si el primer elemento es un String success, todos los registros fueron aceptados
            String respServer = parts[0];
            // "0" means the server assigned no new plantation id. The reply is rebuilt with "\n"
            // after each line, so the last field is trimmed.
            String nuevoIdPlantacion = parts.length > 1 ? parts[1].trim() : "0"; //Nuevo ID de la Plantacion

            // Failures built by logIn look like "Error : ...", with no comma. The first field is
            // then the whole text, which only the "Error :" test below matches.
            if(respServer.equals("Error")){
                display("\u00a1Error, el sistema RALTARIO no pudo almacenar el conteo!");
                // The detail text comes from the second ";" record, so "Error;detail" logs
                // "detail".
                errores = partsRespuestaServer[1];
                System.out.println("ListarRegistroTrampas: errores: "+ errores);
            }else{
                if(respServer.equals("Success")){
                    // Plantation id and week code come back from the header built at confirmation,
                    // not from the reply.
                    String[] heads = partsHeaderDatos(DtoheadsTrampa);
                    DtoIdPlantacion =  heads[0];
                    DtosemanaYear= Integer.parseInt(heads[1]);
                    System.out.println("ListarRegistroTrampas: ID Plantacion Server: A: "+ DtoIdPlantacion);
                    System.out.println("ListarRegistroTrampas:  ID Plantacion Server: N: "+ nuevoIdPlantacion);

                    System.out.println("UpdateTrampas: this.DtocadenaTrampas "+ DtocadenaTrampas);


                    //Actualizo la columna "enviada" para cada uno de los registros enviados al server
                    if(!DtocadenaCaracterizacion.equals("SinDatos")){
                        // Each update runs only when that part was actually sent, which is marked
                        // by a payload other than "SinDatos".
                        db.update_caracterizacion_enviada(DtoIdPlantacion);
                    }

                    System.out.println("UpdateTrampas: DtocadenaTrampas "+ DtocadenaTrampas);

                    if(!DtocadenaTrampas.equals("SinDatos")){
                        System.out.println("UpdateTrampas: DtoIdPlantacion  "+ DtoIdPlantacion);
                        System.out.println("UpdateTrampas: UpdateTrampas 1 "+ UpdateTrampas)  ;
                        db.update_trampas_enviado(DtoIdPlantacion, UpdateTrampas);
                    }

                    if(!DtocadenaTrampeos.equals("SinDatos")){
                        // Counts are marked with the task's own copy, UpdateTrampas.
                        db.update_trampeos_enviado(DtoIdPlantacion, UpdateTrampas);
                    }

                    if(!DtocadenaEstatusTrampas.equals("SinDatos")){
                        // This reads the fragment's current trampasParaActulizar field, not the
                        // copy held in UpdateTrampas.
                        db.update_estatus_trampas_enviado(DtoIdPlantacion, trampasParaActulizar);
                    }

                    // The id swap runs after the sent flags, which are keyed by the old id in
                    // DtoIdPlantacion.
                    if(!nuevoIdPlantacion.equals("0")){
                        db.update_id_plantacion(DtoIdPlantacion, nuevoIdPlantacion, "nuevo");
                        DtoIdPlantacion = nuevoIdPlantacion.trim();
                    }

                    display("\u00A1RALTARIO guard\u00f3 correctamente el conteo!");
                    // isAdded keeps the reload from touching views or the fragment manager once
                    // the fragment is detached. The reload moves to MainFragment when the query
                    // returns no rows.
                    if(isAdded()) get_trampeos_semanal();

                }
                // These tests are separate ifs, but the status values exclude one another, so at
                // most one message is shown.
                if(respServer.equals("Repeated")){
                    display("\u00A1El trampeo ya existe en RALTARIO!");
                }
                if(respServer.equals("versionapp")){
                    display("Es necesario instalar la nueva versi\u00f3n de la App-RALTARIO para procesar su envi\u00f3 de datos");
                }
                if(respServer.equals("dependenciaBloqueada")){
                    display("No es posible recibir su informaci\u00f3n, ya que no cuenta con permisos de acceso");
                }
                // Catches the failure texts produced by logIn, such as "Error : Codigo de
                // Respuesta : 500".
                if(respServer.startsWith("Error :")){
                    display("\u00a1Error, el servidor no responde!");
                }
            }
        }

        /**
         * Shows a message with one accept button, built on the task's context c.
         */
        private void display(String mensaje) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(c);
            builder.setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Returns the server body or a failure text. A connect result whose text starts with
         * "Error" is returned as is; anything else is cast to HttpURLConnection.
         */
        private String logIn() {
            Object connection = ConnectorServer.connect(urlAddress);

            if(connection.toString().startsWith("Error")){
                return connection.toString();
            }

            try{
                HttpURLConnection con = (HttpURLConnection) connection;
                OutputStream os = new BufferedOutputStream(con.getOutputStream())       ;
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));

                // UpdateTrampas is not included, because PackageDataPicudo receives only the
                // header and the four record strings. If packing returns an "Error" text, that
                // text is returned before anything is written.
                String loginData = new PackageDataPicudo( DtoheadsTrampa, DtocadenaCaracterizacion, DtocadenaTrampas, DtocadenaTrampeos, DtocadenaEstatusTrampas).packData();

                System.out.println("post : "+loginData);

                if(loginData.startsWith("Error")){
                    return loginData;
                }

                bw.write(loginData);
                bw.flush();
                bw.close();
                os.close();

                // Asking for the code sends the request and waits for the reply.
                int responseCode = con.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){

                    InputStream is = new BufferedInputStream(con.getInputStream());
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuffer response = new StringBuffer();
                    String line;

                    while((line = br.readLine()) != null){
                        // Each line gets "\n" appended again, so the last reply field ends with a
                        // newline; this is why onPostExecute trims the new id.
                        response.append(line+"\n");
                    }

                    br.close();
                    is.close();

                    return response.toString();
                }else
                {
                    // Any non-200 code, e.g. 500, becomes "Error : Codigo de Respuesta : 500",
                    // which onPostExecute reports as the server not responding.
                    return "Error : Codigo de Respuesta : "+String.valueOf(responseCode);
                }
            }catch(IOException e){
                e.printStackTrace();
             }

            // Reached only after an IOException; the text starts with "Error :" like the other
            // failures.
            return "Error : Error I/O";
        }


        /**
         * Splits the header on commas. "P7,W,5,3,1" gives five fields, of which onPostExecute
         * reads index 0 and 1.
         */
        public String[] partsHeaderDatos(String headerDto) {
            String[] parts = headerDto.split(",");

            return parts;
        }


    }



    /**
     * One-button notice on the fragment's context, used for an empty week and for a missing
     * network.
     */
    public void mostrar_mensaje(String mensaje) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
