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

public class ListarMuestreos extends Fragment {

    View viewRoot;

    private SimpleCursorAdapter dataAdapter;
    BDManejador db;

    ListView ListaPredios;

    /**
     * This is set once in onCreateView and passed as the week key for every send.
     */
    int numeroSemanaYear=0;

    Cursor MuestreoDTO;
    String idMuestreo;

    String cuadrante1;
    String cuadrante2;
    String cuadrante3;
    String cuadrante4;
    String cuadrante5;

    String totalesCuadrantes;

    String headMuestreo="";
    String caracterizPredio;
    String planta_por_planta="";
    String resumen_muestreo="";
    String configuracionMuestreo="";
    String centroidesMuestreo="";
    String logMuestreo="";

    /**
     * This is set from parts[2] of a successful reply.
     */
    public String nuevoClavePlantacion="";

    Cursor DatosCaracterizacion;

    int DEPENDENCIAID=0,ID_USUARIO=0;

    String DEPENDENCIASIGLAS="";

    /**
     * This is filled as a side effect of reading the log cursor and then copied into the header.
     */
    public String tipoMuestreo="";


    /**
     * This is sent as the last header field, and the server may answer "versionapp" to require a
     * newer app.
     */
    public int VERSION_APP=1;


    public ListarMuestreos() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.frag_listar_muestreos, container, false);

        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Evaluaciones de Enfermedades");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");

        ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);


        Bundle bundle = this.getArguments();
        // The fragment expects arguments holding ID_USUARIO, DEPENDENCIAID and DEPENDENCIASIGLAS.
        // getInt yields 0 for a missing key.
        ID_USUARIO = bundle.getInt("ID_USUARIO");
        DEPENDENCIAID=bundle.getInt("DEPENDENCIAID");
        DEPENDENCIASIGLAS=bundle.getString("DEPENDENCIASIGLAS");
        System.out.println("id : "+ID_USUARIO);
        // Instancia base de datos
        db = new BDManejador(viewRoot.getContext());


        //Obtenemos la semana anterior concatenada con el año
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // WEEK_OF_YEAR follows the calendar's default-locale rules for the first day of the week.
        // The time zone fixes which day counts as now.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        // The key is the previous week number followed by its four-digit year, joined as text and
        // then parsed. Week 10 gives "9" plus the year and week 11 gives "10" plus the year, so
        // the key has five or six digits; week 1 gives the last week of the year before. It is
        // computed once per view creation, and every per-week query and "enviado" mark is
        // filtered by it.
        numeroSemanaYear=Integer.parseInt(mSemana_Year + "" + mYear);


        //Inicializando fragmento lista muestreo
        cargar_listview_muestreo();

        return viewRoot;
    }

    // Metodo que muestra la lista de muestreos al usuario
    public void cargar_listview_muestreo() {

        //Recuperar los muestreos pendientes de enviar
        Cursor resultados = db.Get_Muestreos_para_Enviar_Servidor();
        // Mueve el cursor al primer registro.
        if (resultados.moveToFirst() == true) {

            // SimpleCursorAdapter needs an "_id" column in the cursor. columns and to are paired
            // by index, so both arrays must keep the same order and length.
            ListaPredios = (ListView) viewRoot.findViewById(R.id.lista_muestreos);


            // Campos o nombre de columnas para la lista
            String[] columns = new String[]{
                    "_id", "clave_plantacion", "id_plantacion",
                    "fecha", "hora_registro", "numero_muestreo",
                    "id_config_muestreo"};
            // Ids de las vistas donde asignaremos las columnas
            int[] to = new int[]{
                    R.id.campo_id,
                    R.id.campo_clave_plantacion,
                    R.id.campo_idplantacionM,
                    R.id.campo_fecha_registro,
                    R.id.campo_hora_registro,
                    R.id.campo_num_muestreo_env,
                    R.id.campo_id_configuracion};

            //CREA ADAPTADOR
            dataAdapter = new SimpleCursorAdapter(
                    viewRoot.getContext(),
                    R.layout.formato_lista_muestreos, resultados, columns, to, 0);
            //ASINGNA EL ADAPTADOR A LA LISTA VISUAL
            ListaPredios.setAdapter(dataAdapter);


                    // Callback de cada elemento
            ListaPredios.setOnItemClickListener(new ListClickHandler() );


        } else {
            mostrar_mensaje("¡No tiene muestreos registrados!");

            // With no pending samples, the list screen is left for MainFragment.
            Fragment fragment = new MainFragment();

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();


        }
    }



    // Manejador de los elementos del listado
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

            // Only enabled rows react to a tap.
            if(view.isEnabled()) {
                TextView IDREGISTRO = (TextView) view.findViewById(R.id.campo_clave_plantacion);
                TextView IDPlantacionQ = (TextView) view.findViewById(R.id.campo_idplantacionM);
                TextView nMuestreo = (TextView) view.findViewById(R.id.campo_num_muestreo_env);
                TextView idConfM = (TextView) view.findViewById(R.id.campo_id_configuracion);
                TextView fechareg = (TextView) view.findViewById(R.id.campo_fecha_registro);

                String clave = IDREGISTRO.getText().toString();
                String idPlantacionReg = IDPlantacionQ.getText().toString();
                // The number and configuration cells are parsed as int, so those columns must hold
                // integer text or NumberFormatException is thrown.
                int numMuestreo = Integer.parseInt(nMuestreo.getText().toString());
                int idConfiguracionMuestreo = Integer.parseInt(idConfM.getText().toString());
                String fechaRegistro = fechareg.getText().toString();


                System.out.println("posicion : " + position);
                System.out.println("Clave Plantacion : " + clave);
                System.out.println("ID Plantacion : " + idPlantacionReg);
                System.out.println("número muestreo : " + numMuestreo);
                System.out.println("numero Semana : " + numeroSemanaYear);
                System.out.println("id Configuracion : " + idConfiguracionMuestreo);


                //Enviamos los datos del muestreo al servidor
                if (tenemos_conexion_internet()) {
                    // The week key passed on is this fragment's numeroSemanaYear, not a value from
                    // the tapped row.
                    mostrar_mensaje_envio_datos(clave, idPlantacionReg, numMuestreo, numeroSemanaYear, idConfiguracionMuestreo, fechaRegistro);
                } else {
                    mostrar_mensaje("No tiene acceso a Internet...");

                }

            }




        }
    }


    // Verifica acceso a Internet
    public boolean tenemos_conexion_internet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) viewRoot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); //obtenemos la informacion de la red en la que están conectado
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        return networkInfo != null && networkInfo.isConnected(); //retornamos si estamos conectados o no

    }// fin tenemos_conexion_internet


    // Verifica acceso a Internet por Wifi
    public boolean validar_acceso_internet_wifi() {
        ConnectivityManager cm = (ConnectivityManager) viewRoot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isWiFi = true;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // connected to the internet
        }
        // The result is true only when the active network is Wi-Fi; no active network gives false.
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            // connected to wifi
            isWiFi = true;
        } else {
            isWiFi = false;
        }
        return isWiFi;

    }//fin validar acceso a Internet por Wifi


    // Mensaje para confirmar el envio de datos
    public void mostrar_mensaje_envio_datos(final String claveParcela, final String idPlantacion, final int numMuestreo, final int numSemanaYear, final int idConfigMuestreo, final String fechaRegistro) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Desea enviar el muestreo de la plantación: " + claveParcela + " a RALTARIO?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Sending starts only after the user confirms; Cancelar only logs and
                        // closes.
                        iniciar_envio_datos_servidor(claveParcela, idPlantacion, numMuestreo, numSemanaYear, idConfigMuestreo, fechaRegistro);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        builder.create().show();


    }///fin mostrar_mensaje_envio_datos

    // Envio de datos al servidor RALTARIO
    public void iniciar_envio_datos_servidor(String claveParcela, String idPlantacion, int numMuestreo, int numSemanaYear, int idConfigMuestreo, String fechaRegistroMuestreo) {


        // The order of the reads below matters: get_cadena_log_muestreo sets tipoMuestreo, which
        // is field 7 of the header, so the log must be read before the header is built.
        System.out.println("headdd " + headMuestreo);

        // Recuperamos la caracterizacion de la plantacion
        caracterizPredio = get_cadena_caracterizacion(idPlantacion);

        // Recuperamos la configuracion de Muestreo
        configuracionMuestreo = get_cadena_configuracion_muestreo(idConfigMuestreo);

        // Recuperamos los planta por planta
        planta_por_planta = get_cadena_planta_x_planta(claveParcela, numSemanaYear);

        //Recuperamos el resumen del Muestreo
        resumen_muestreo = get_cadena_resumen_muestreo(claveParcela, numSemanaYear);

        //Recuperamos los datos del centroide por muestreo
        centroidesMuestreo = get_cadena_centroides_muestreos(claveParcela, numSemanaYear);

        //Recuperamos los datos del logCentroide del muestreo
        logMuestreo = get_cadena_log_muestreo(claveParcela, numSemanaYear);

        //Creación del encabezado del muestreo
        headMuestreo = claveParcela + "," + idPlantacion + "," + numMuestreo + "," + numSemanaYear + "," + idConfigMuestreo + "," + ID_USUARIO + "," + DEPENDENCIAID + "," + tipoMuestreo + "," + fechaRegistroMuestreo + "," + VERSION_APP;


        // The header is read back by index in onPostExecute, so its field order must stay as
        // built.
        SendDataMuestreo sendDataMuestreo = new SendDataMuestreo(viewRoot.getContext(), "https://www.muestreos.example/wsApp400/webserver_app_muestreos.php", headMuestreo, caracterizPredio, configuracionMuestreo, planta_por_planta, resumen_muestreo, centroidesMuestreo, logMuestreo);
        // execute returns at once; the reply is handled later in onPostExecute on the main thread.
        sendDataMuestreo.execute();

    }// fin iniciar_envio_datos_servidor


    // Recuperamos la caracterizacion de la plantacion
    public String get_cadena_caracterizacion(String idPlantacion) {

        String cadenaCaracterizacion="";

        Cursor respuesta = db.get_caracterizacion_nueva(idPlantacion);
        // validamos que tengamos un registro
        if (respuesta.moveToFirst()) {
            // recorre cada fila, tomando los datos
            do {

                // Each pass overwrites the string, so only the last row's 19 columns (0 to 18) are
                // kept.
                cadenaCaracterizacion=respuesta.getString(0) + ","+ respuesta.getString(1) + ","+ respuesta.getString(2) + ","+
                        respuesta.getString(3) + ","+ respuesta.getString(4) + ","+ respuesta.getString(5) + ","+
                        respuesta.getString(6) + ","+ respuesta.getString(7) + ","+ respuesta.getString(8) + ","+
                        respuesta.getString(9) + ","+ respuesta.getString(10) + ","+ respuesta.getString(11) + ","+
                        respuesta.getString(12) + ","+ respuesta.getString(13) + ","+ respuesta.getString(14) + ","+
                        respuesta.getString(15) + ","+ respuesta.getString(16) + ","+ respuesta.getString(17) + ","+
                        respuesta.getString(18);



            } while (respuesta.moveToNext());
        }
        else{
            // "SinDatos" is the marker onPostExecute compares to skip the matching "enviada" mark.
            // The same text must be used there.
            cadenaCaracterizacion="SinDatos";

        }
        return cadenaCaracterizacion;

    }///fin get_cadena_caracterizacion


    // Recuperamos la configuracion de muestreo
    public String get_cadena_configuracion_muestreo(int idConfigMuestreo) {

        String cadenaConfiguracionMuestreo="";

        Cursor respuesta = db.get_configuracion_muestreo( idConfigMuestreo);
        // validamos que tengamos un registro
        if (respuesta.moveToFirst()) {
            // recorre cada fila, tomando los datos
            do {
                // Only the last row's nine columns (0 to 8) survive the loop.
                cadenaConfiguracionMuestreo= respuesta.getString(0) + ","+ respuesta.getString(1) + ","+ respuesta.getString(2) + ","+ respuesta.getString(3)+ ","+
                        respuesta.getString(4)+ ","+ respuesta.getString(5)+ ","+ respuesta.getString(6)+ ","+ respuesta.getString(7)+ ","+ respuesta.getString(8);


            } while (respuesta.moveToNext());
        }
        else{
            cadenaConfiguracionMuestreo="SinDatos";

        }
        return cadenaConfiguracionMuestreo;

    }///fin get_cadena_configuracion_muestreo


    // Recuperamos los planta por planta
    public String get_cadena_planta_x_planta(String claveParcela, int numSemanaYear) {

        String cadenaPlanta_por_planta="";

        Cursor respuesta = db.get_planta_por_planta(claveParcela, numSemanaYear);
        // validamos que tengamos un registro
        if (respuesta.moveToFirst()) {
            // recorre cada fila, tomando los datos
            do {
                // Rows accumulate, each ended by ";" with its 17 columns joined by ",". Two rows
                // give "a0,...,a16;b0,...,b16;".
                cadenaPlanta_por_planta = cadenaPlanta_por_planta + (respuesta.getString(0) + ","+ respuesta.getString(1) + ","+ respuesta.getString(2) + ","+
                        respuesta.getString(3)+ ","+ respuesta.getString(4)+ ","+ respuesta.getString(5)+ ","+ respuesta.getString(6)+ ","+ respuesta.getString(7)+ ","+ respuesta.getString(8)+ ","+
                        respuesta.getString(9)+ ","+ respuesta.getString(10)+ ","+ respuesta.getString(11)+ ","+ respuesta.getString(12)+ ","+ respuesta.getString(13)+ ","+ respuesta.getString(14)+ ","+
                        respuesta.getString(15)+ ","+ respuesta.getString(16) + ";");
            } while (respuesta.moveToNext());
        }
        else{
            cadenaPlanta_por_planta="SinDatos";

        }
        return cadenaPlanta_por_planta;

    }///fin get_cadena_planta_x_planta


    // Recuperamos el resumen del muestreo
    public String get_cadena_resumen_muestreo(String claveParcela, int numSemanaYear) {

        String cadenaresumen_muestreo="";

        Cursor respuesta = db.get_resumen_del_muestreo( claveParcela, numSemanaYear);
        // validamos que tengamos un registro
        if (respuesta.moveToFirst()) {
            // recorre cada fila, tomando los datos
            do {
                // This uses the same row format with 48 columns (0 to 47) per row.
                cadenaresumen_muestreo = cadenaresumen_muestreo + (respuesta.getString(0) + ","+ respuesta.getString(1) + ","+ respuesta.getString(2) + ","+
                        respuesta.getString(3)+ ","+ respuesta.getString(4)+ ","+ respuesta.getString(5)+ ","+ respuesta.getString(6)+ ","+ respuesta.getString(7)+ ","+ respuesta.getString(8)+ ","+
                        respuesta.getString(9)+ ","+ respuesta.getString(10)+ ","+ respuesta.getString(11)+ ","+ respuesta.getString(12)+ ","+ respuesta.getString(13)+ ","+ respuesta.getString(14)+ ","+
                        respuesta.getString(15)+ ","+ respuesta.getString(16)+ ","+ respuesta.getString(17)+ ","+ respuesta.getString(18)+ ","+ respuesta.getString(19)+ ","+
                        respuesta.getString(20)+ ","+ respuesta.getString(21)+ ","+ respuesta.getString(22)+ ","+ respuesta.getString(23)+ ","+ respuesta.getString(24)+ ","+
                        respuesta.getString(25)+ ","+ respuesta.getString(26)+ ","+ respuesta.getString(27)+ ","+ respuesta.getString(28)+ ","+ respuesta.getString(29)+ ","+
                        respuesta.getString(30)+ ","+ respuesta.getString(31)+ ","+ respuesta.getString(32)+ ","+ respuesta.getString(33)+ ","+ respuesta.getString(34)+ ","+
                        respuesta.getString(35)+ ","+ respuesta.getString(36)+ ","+ respuesta.getString(37)+ ","+ respuesta.getString(38)+ ","+ respuesta.getString(39)+ ","+
                        respuesta.getString(40)+ ","+ respuesta.getString(41)+ ","+ respuesta.getString(42)+ ","+ respuesta.getString(43)+ ","+ respuesta.getString(44)+ ","+
                        respuesta.getString(45)+ ","+ respuesta.getString(46)+ ","+ respuesta.getString(47) + ";");
            } while (respuesta.moveToNext());
        }
        else{
            cadenaresumen_muestreo="SinDatos";

        }
        return cadenaresumen_muestreo;

    }///fin get_cadena_resumen_muestreo


    // Recuperamos el listado de centroides por muestreo
    public String get_cadena_centroides_muestreos(String claveParcela, int numSemanaYear) {

        String cadenaCentroidesMuestreo="";

        Cursor respuesta = db.get_centroides_muestreo(claveParcela, numSemanaYear);
        // validamos que tengamos un registro
        if (respuesta.moveToFirst()) {
            // recorre cada fila, tomando los datos
            do {
                // This uses the same row format with 8 columns per row.
                cadenaCentroidesMuestreo = cadenaCentroidesMuestreo + (respuesta.getString(0) + ","+ respuesta.getString(1) + ","+ respuesta.getString(2) + ","+
                        respuesta.getString(3)+ ","+ respuesta.getString(4)+ ","+ respuesta.getString(5)+ ","+ respuesta.getString(6)+ ","+ respuesta.getString(7) + ";");
            } while (respuesta.moveToNext());
        }
        else{
            cadenaCentroidesMuestreo="SinDatos";

        }
        return cadenaCentroidesMuestreo;

    }///fin get_cadena_centroides_muestreos


    // Recuperamos el listado del log de centroides
    public String get_cadena_log_muestreo(String claveParcela, int numSemanaYear) {

        String cadenaLogCentroidesMuestreo="";

        Cursor respuesta = db.get_log_centroides(claveParcela, numSemanaYear);
        // validamos que tengamos un registro
        if (respuesta.moveToFirst()) {
            // recorre cada fila, tomando los datos
            do {
                // Each pass overwrites the string, so only the last row's ten columns (0 to 9) are
                // kept.
                cadenaLogCentroidesMuestreo= respuesta.getString(0) + ","+ respuesta.getString(1) + ","+ respuesta.getString(2) + ","+ respuesta.getString(3)+ ","+
                        respuesta.getString(4)+ ","+ respuesta.getString(5)+ ","+ respuesta.getString(6)+ ","+ respuesta.getString(7)+ ","+ respuesta.getString(8)+ ","+ respuesta.getString(9);
                // Column 7 of the last log row becomes tipoMuestreo, which goes into the header.
                tipoMuestreo=respuesta.getString(7);

            } while (respuesta.moveToNext());
        }
        else{
            cadenaLogCentroidesMuestreo="SinDatos";

        }
        return cadenaLogCentroidesMuestreo;

    }///fin get_cadena_log_muestreo


    // Asigna valores fijos a los campos de envio; no realiza ningun envio
    public void enviar_datos_servidor(String idPlantac, Cursor caracterizacionPredio, Cursor resumen, String clavePlantacion) {
        caracterizPredio = "Datos de caracterizacion";
        idMuestreo = "100";
        cuadrante1 = "";
        cuadrante2 = "";
        cuadrante3 = "";
        cuadrante4 = "";
        cuadrante5 = "";
        totalesCuadrantes = "";
    }


    ///constructor envio de datos vía POST al servidor RALTARIO
    public class SendDataMuestreo extends AsyncTask<Void, Void, String> {


        ProgressDialog pd;
        String DtoheadMuestreo="";
        String Dtcaracterizacion="";
        String Dtoplanta_por_planta="";
        String Dtoresumen_muestreo="";
        String DtoconfiguracionMuestreo="";
        String DtocentroidesMuestreo="";
        String DtologMuestreo="";

        String clavePlantacion="";
        String idPlantacion="";
        /**
         * This shadows the fragment's numeroSemanaYear. Inside this task it holds the value parsed
         * back from the header, so the marks use the same week key that was sent.
         */
        int numeroSemanaYear=0;
        int idConfiguracion=0;

        Context c;
        String urlAddress;

        String cadenaPrueba;

        public SendDataMuestreo(Context ctx, String url,String headMuestreo, String caracterizPredio , String configuracionMuestreo, String planta_por_planta, String resumen_muestreo, String centroidesMuestreo, String logMuestreo)
        {
            c=ctx;
            urlAddress=url;

            DtoheadMuestreo=headMuestreo;
            Dtcaracterizacion=caracterizPredio;
            DtoconfiguracionMuestreo=configuracionMuestreo;
            Dtoplanta_por_planta=planta_por_planta;
            Dtoresumen_muestreo=resumen_muestreo;
            DtocentroidesMuestreo=centroidesMuestreo;
            DtologMuestreo=logMuestreo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(c);
            pd.setMessage("Registrando datos en RALTARIO");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setProgress(0);
            // hace que no se pueda quitar pinchando fuera del dialog
            pd.setCanceledOnTouchOutside(false);
            pd.show();


        }

        @Override
        protected String doInBackground(Void... params) {
            // This runs on a worker thread, which keeps the network I/O in logIn off the main
            // thread.
            return logIn();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The spinner is dismissed before any result dialog so it never stays over them.
            pd.dismiss();

            // Respuesta desde el Servidor RALTARIO, without the newline logIn appends to each line
            String respuestaServer=response.trim();
            // The reply is comma-separated, and parts[0] is the status word compared below. Error
            // texts built by logIn also arrive here as the response, and start with "Error".
            String[] parts = respuestaServer.split(",");
            String respServer=parts[0];
            // A single-field reply leaves the new id empty, which skips the id rename below.
            String nuevoIdPlantacion=parts.length > 1 ? parts[1] : "";


            //Valida que exista un error en el servidor
            if(respServer.startsWith("Error")){
                display("¡Error, el sistema RALTARIO no pudo almacenar el muestreo!");
            }//fin error

            // Valida con el servidor que se haya almacenado el muestreo
            if(respServer.equals("Success")){
                display("¡RALTARIO guardó correctamente su evaluación!");

                //Separamos los datos del encabezado
                String[] heads = partsHeaderDatos(DtoheadMuestreo);
                // The indices follow the header order built before sending: 0 plantation key, 1
                // plantation id, 3 week-year key, 4 configuration id. Reordering that header
                // changes what is read here.
                clavePlantacion=heads[0];
                idPlantacion=heads[1];
                numeroSemanaYear=Integer.parseInt(heads[3]);
                idConfiguracion=Integer.parseInt(heads[4]);
                // A "Success" reply carries status, new plantation id and new plantation key. An
                // empty or missing key leaves the stored key as it is.
                nuevoClavePlantacion=parts.length > 2 ? parts[2] : "";

                System.out.println("ID Plantacion Server: A: "+idPlantacion);
                System.out.println("ID Plantacion Server: N: "+nuevoIdPlantacion);
                System.out.println("ID Plantacion Server: Clave Actual: "+clavePlantacion);
                System.out.println("ID Plantacion Server: Clave Nueva: "+nuevoClavePlantacion);


                // Verifica si se requiere actualizar el ID de la plantacion
                if(!idPlantacion.equals("") && !nuevoIdPlantacion.equals("")){
                    db.update_id_plantacion(idPlantacion,nuevoIdPlantacion,"muestreo");
                    idPlantacion=nuevoIdPlantacion.trim();
                }

                // Verifica si se requiere actualizar el clave plantacion
                if(!nuevoClavePlantacion.equals("")){
                    db.update_clave_plantacion_monitoreos(clavePlantacion,nuevoClavePlantacion);
                    clavePlantacion=nuevoClavePlantacion.trim();
                }

                // Marcamos como enviada la caracterizacion de la plantación.
                if(!Dtcaracterizacion.equals("SinDatos")){
                    db.update_caracterizacion_enviada(idPlantacion);
                }

                // Marcamos como enviada la configuracion del muestreo.
                if(!DtoconfiguracionMuestreo.equals("SinDatos")){
                    db.update_configuracion_muestreo_enviado(idConfiguracion);
                }

                // Marcamos como enviados los datos planta por planta.
                if(!Dtoplanta_por_planta.equals("SinDatos")){
                    db.update_planta_por_planta_enviado(clavePlantacion,numeroSemanaYear);
                }

                // Marcamos como enviado el resumen del muestreo.
                if(!Dtoresumen_muestreo.equals("SinDatos")){
                    db.update_resumen_muestreo_enviado(clavePlantacion,numeroSemanaYear);
                }

                // Marcamos como enviados los centroides del muestreo.
                if(!DtocentroidesMuestreo.equals("SinDatos")){
                    db.update_centroides_muestreos_enviado(clavePlantacion,numeroSemanaYear);
                }

                // Marcamos como enviado el log de centroides del muestreo.
                if(!DtologMuestreo.equals("SinDatos")){
                    db.update_log_muestreo_enviado(clavePlantacion,numeroSemanaYear);
                }

                //Vuelve a llenar la lista de muestreos por enviar
                cargar_listview_muestreo();

            }//fin Success


            // Valida si el muestreo ya existe en el servidor
            if(respServer.equals("Repeated")){
                display("¡El registro de este muestreo ya existe en RALTARIO!");
            }//fin Repeated

            // Valida versión de la app
            if(respServer.equals("versionapp")){
                display("Es necesario instalar la nueva versión de la App-RALTARIO para procesar su envió de datos");

            }



            // Valida sí tiene permisos de acceso para registrar su informacion
            if(respServer.equals("dependenciaBloqueada")){
                display("No es posible recibir su información, ya que no cuenta con permisos de acceso");
            }


        }//fin onPostExecute


        /**
         * This builds a fresh ListarMuestreos with the user and dependency ids and swaps it into
         * fragment_container.
         */
        public void recargarListaMuestreos(){

            Fragment fragment = new ListarMuestreos();

            Bundle args = new Bundle();
            args.putInt("ID_USUARIO",ID_USUARIO);
            args.putInt("DEPENDENCIA",DEPENDENCIAID);
            fragment.setArguments(args);

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();

        }//fin recargarListaMuestreos

        /**
         * Result dialogs are built on the context handed to the task, not on the fragment.
         */
        private void display(String mensaje){

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(c);
            builder.setMessage(mensaje)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                        }
                    });
            android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();
        }//fin display


        private String logIn()
        {
            Object connection = ConnectorServer.connect(urlAddress);
            // connect returns either the connection or an object whose text starts with "Error".
            // That text is returned as the response before any cast.
            if(connection.toString().startsWith("Error")) {return connection.toString();}

            try {
                HttpURLConnection con = (HttpURLConnection) connection;

                OutputStream os = new BufferedOutputStream(con.getOutputStream());
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));

                String loginData = new PackageData(DtoheadMuestreo,Dtcaracterizacion,DtoconfiguracionMuestreo,Dtoplanta_por_planta,Dtoresumen_muestreo,DtocentroidesMuestreo,DtologMuestreo).packData();


                System.out.println("DtoheadMuestreo : "+DtoheadMuestreo);

                // packData reports failure as text starting with "Error", which is returned before
                // anything is written to the connection.
                if(loginData.startsWith("Error")) {return loginData;}
                bw.write(loginData);
                bw.flush();
                bw.close();
                os.close();

                // The body is fully written and closed before the status code is read.
                int responseCode = con.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream is = new BufferedInputStream(con.getInputStream());
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    StringBuffer response = new StringBuffer();
                    while ((line = br.readLine()) != null)
                    {
                        // readLine strips line endings, so each line gets "\n" back. The response
                        // therefore always ends with a newline.
                        response.append(line + '\n');
                    }
                    br.close();is.close();

                    return response.toString();

                }
                else
                {
                    // A status other than 200 becomes an "Error" text instead of an exception, so
                    // onPostExecute always receives a string.
                    return "Error : Codigo de Respuesta : " + String.valueOf(responseCode);

                }
            } catch (IOException e) {

                e.printStackTrace();
                // I/O failures likewise end up as an "Error" text.
                return "Error : Error I/O";
            }
        }

        /**
         * Separa el encabezado del muestreo
         **/
        public   String[] partsHeaderDatos(String headerDto) {


            // String.split drops trailing empty fields. The header always ends with VERSION_APP,
            // so indices 0 to 4 keep their positions even when middle fields such as tipoMuestreo
            // are empty.
            String[] parts = headerDto.split(",");

            return parts;
        }


    }///fin Clase envio de datos vía POST al servidor RALTARIO



    // Muestra modal con un mensaje para el usuario.
    public void mostrar_mensaje(String mensaje) {


        // Creamos el builder de la alerta
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        // Crea el AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }//fin mostrar_mensaje

    

}
