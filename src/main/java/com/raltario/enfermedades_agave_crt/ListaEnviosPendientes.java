/*
 * A fragment that lists plantations holding locally stored field data not yet sent, and uploads
 * one chosen plantation's data to a remote service. get_lista reads the local database through
 * BDManejador and builds one summary row per plantation. Tapping a row checks connectivity, asks
 * for confirmation and then runs construir_paquete_para_envio_de_datos, which fills shared fields
 * with comma- and semicolon-joined record strings, header strings and 0/1 request flags.
 * show_dialog_load_send opens a progress dialog and starts UploadFileJsonToServer, which writes
 * those fields to a JSON file and posts it as multipart form data. The reply goes to
 * leer_respuesta_servidor, which stores server-assigned ids locally, shows a result per section
 * and rebuilds the list.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltario.enfermedades_agave_crt.CircleProgress.DonutProgress;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in public fields shared by the build step, the background upload and the reply
 * handler, so one upload's values stay in place until the next build resets them.
 */
public class ListaEnviosPendientes extends Fragment {
    View viewRoot;
    public RecyclerView rv;
    /**
     * get_lista replaces this list and the adapter that wraps it on every call, so any outside
     * reference to an older list goes stale after a reload.
     */
    public List<DtoEnviosPendientes> enviosPendientes;
    public AdapterListEnviosPendientes adapter;
    public DtoEnviosPendientes dtoEnvio;
    /**
     * Week and year joined as digits and parsed as one int; for example, week 7 of year 2023 gives
     * "72023", which is 72023.
     */
    public int semanaAnio=0, semanaAnioMenosUno=0;
    public String idPlantacionApp="",idPlantacionServidor="";
    public BDManejador db;
    /**
     * Pieces of the upload payload; each builder returns the marker "SinDatos" instead of an empty
     * string when its query has no rows, and the request flags are derived from that marker.
     */
    public String caracterizacionPredio = "", configuracionMuestreo = "", plantaPorPlanta = "",
            resumenMuestreo = "", centroidesMuestreo = "", logMuestreo = "", headPaquete = "",
            cadenaTrampas = "", cadenaTrampeos = "", cadenaEstatusTrampas = "", trampasParaActulizar = "",
            tipoMuestreo = "",cadenaControlFocos="";
    public int numeroSemanaDB = 0;
    public File sourceFile;
    public String pathFileJson="";
    public JSONObject jsonObjMuestreo;
    /**
     * ID_USUARIO and DEPENDENCIAID come from the fragment arguments, and VERSION_APP is appended
     * as the last or near-last field of every header string sent to the server.
     */
    public int ID_USUARIO = 0, DEPENDENCIAID = 0,VERSION_APP=32;
    public String headPackage = "", headMuestreo = "", headTrampa = "";
    public boolean enviando = false;
    public DonutProgress donut_progress;
    public int totalSize = 0;
    public TextView labelNameFile;
    public String nameFile;
    public int esPredioNuevo = 0;
    public String claveParcela = "";
    public int idConfigMuestreo = 0;
    /**
     * Built up by each get_cadena_* builder that finds rows, then used in keyFile and the JSON
     * file name; generar_json_transfer_file clears it once the file name is fixed.
     */
    public String sufijoNombreArchivo = "";
    /**
     * Sent inside the JSON as "keyFile"; it uses the same pieces as the file name but in a
     * different order, with the suffix before the week number.
     */
    public String keyFile = "";
    public String fechaActual = "";
    public String FILEJSON_UPLOAD_URL = "https://www.envios-agave.example/wsApp400/transferFile.php";
    public View promptDialogLoad, promptsView;
    public AlertDialog alertDialogLoad, alertDialogListaPlantaciones;
    //Solicitudes al servidor ---------------------------------------
    public int requestCaracterizacion = 0, requestUpdateCaracterizacion = 0, requestEvaluacion = 0;
    /**
     * Outgoing flags, 0 or 1, that tell the server which payload sections to process;
     * construir_paquete_para_envio_de_datos resets them and sets each one whose data string is not
     * "SinDatos".
     */
    public int requestTrampas = 0, requestConteos = 0, requestEstatusTrampa = 0, requestControl = 0;
    //Response del servidor ---------------------------------------
    public int requestJsonNewCaracterizacion = 0, requestJsonUpdateCaracterizacion = 0,
            requestJsonEvaluacion = 0;
    /**
     * Incoming flags read from the server reply; they decide which sections
     * leer_respuesta_servidor parses and which rows dialog_respuesta_servidor makes visible.
     */
    public int requestJsonTrampas = 0, requestJsonConteos = 0, requestJsonEstatusTrampas = 0, requestJsonControl = 0;
    /**
     * Plantation id pair shown in the result dialog; a new-characterization reply overwrites both
     * with the app id and the server id it returns.
     */
    public String idPlantacionTempApp="",idPlantacionNuevaServidor="";
    /**
     * Server messages for the trap and count sections, kept so the result dialog can show them as
     * row labels.
     */
    public String msgTrampas="",msgConteos="";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before anything else because get_lista and the dialogs look up
        // views and the Context through viewRoot.
        viewRoot = inflater.inflate(R.layout.frag_lista_envios_pendientes, container, false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Envíos Pendientes");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable
                = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        // Expects arguments holding ID_USUARIO and DEPENDENCIAID; getInt yields 0 for a missing
        // key, but the arguments bundle itself must be set.
        Bundle bundle = this.getArguments();
        ID_USUARIO       = bundle.getInt("ID_USUARIO");
        DEPENDENCIAID    = bundle.getInt("DEPENDENCIAID");
        // The week is taken in the Mexico City time zone, so near midnight it can differ from the
        // device's local week.
        Calendar calendario = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int mSemana_Year = calendario.get(Calendar.WEEK_OF_YEAR);
        int mYear =new ElementosAuxiliares().anio_de_semana(calendario);
        // The digits are joined as strings, so a one-digit week gives a shorter number than a
        // two-digit week: week 7 of 2023 gives 72023, week 17 gives 172023.
        semanaAnio= Integer.parseInt(""+mSemana_Year +""+mYear);
        // Built the same way as semanaAnio, so both hold the same number; get_lista passes this
        // one to the evaluation and control queries.
        semanaAnioMenosUno= Integer.parseInt(""+mSemana_Year +""+mYear);
        // Today's date as yyyy-MM-dd, sent as the last field of headPackage.
        fechaActual = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        db = new BDManejador(viewRoot.getContext());
        // The database helper must exist before get_lista runs, since the list is built straight
        // from its cursors.
        get_lista();
        return viewRoot;
    }

    /**
     * For each plantation with activity, gathers unsent traps, trap counts, trap status changes,
     * evaluations, control records and edits into display strings, and adds a row only when at
     * least one has content or the plantation status is "N".
     */
    public void get_lista() {
        // Declared outside the plantation loop, so the last trap id seen carries over from one
        // plantation to the next and only changes when a different trap id comes up.
        String idTrampaSinDuplicar="",idTrampaSinDuplicarEstatus="";
        // Request flags are cleared here as well, so a reload after an upload does not leave the
        // previous package's flags set.
        requestCaracterizacion = 0;
        requestUpdateCaracterizacion = 0;
        requestEvaluacion = 0;
        requestTrampas = 0;
        requestConteos = 0;
        requestEstatusTrampa = 0;
        requestControl = 0;
        enviosPendientes = new ArrayList<>();
        Map<String,String> cadenas=new HashMap<>();
        Map<String,String> cadenasEtatusTrampas=new HashMap<>();
        rv = (RecyclerView)viewRoot.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(viewRoot.getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the empty list now; rows are added to the same list below and
        // notifyDataSetChanged is called once the loop ends.
        adapter = new AdapterListEnviosPendientes(enviosPendientes);



        Cursor caracterizacion = db.get_plantaciones_con_actividades();
        if (caracterizacion.moveToFirst()) {

            do {
                // Per-plantation display strings; an empty string means that category has nothing
                // pending and does not count toward showing the row.
                String misTrampasYTrampeos="";
                String miEvaluacionSemanal = "";
                String misPlantacionesControl = "";
                String misPlantacionActualizada = "";
                boolean existeLineaTrampas=false;
                System.out.println("LOG EP: ----------------------------------------");
                //Variables Catacterizacion
                String tipoSitio = caracterizacion.getString(1);
                String idPlantacio = caracterizacion.getString(2);
                String predio = caracterizacion.getString(4);
                String propietario = caracterizacion.getString(5);
                String estado = caracterizacion.getString(6);
                String municipio = caracterizacion.getString(7);
                String estatusPlantacion = caracterizacion.getString(9);
                System.out.println("LOG EP: *********************************************** ----- plantaciones ");
                System.out.println("LOG EP: idPlantacio "+ idPlantacio);
                System.out.println("LOG EP: estatusPlantacion "+ estatusPlantacion);



                //Consulta de Trampas registradas en el campo
                Cursor trampas = db.get_all_trampas_sin_enviar(idPlantacio);
                if (trampas.moveToFirst()) {
                    System.out.println("LOG EP: plantacion examinada " + idPlantacio);
                    do {
                        boolean seAgregoTrampa=false;
                        String idTrampa = trampas.getString(1);
                        String fechaTrampa = trampas.getString(2);
                        int semanaTrampa = trampas.getInt(3);
                        String estatusTrampa = trampas.getString(4);
                        System.out.println("LOG EP: --------- Trampas " );
                        System.out.println("LOG EP: idTrampa "        + idTrampa );
                        System.out.println("LOG EP: estatusTrampa "   + estatusTrampa );

                        // Only counts for the current week-year number are read, so counts from
                        // earlier weeks do not show here.
                        Cursor trampeos=db.get_all_trampeos_sin_enviar(idPlantacio,idTrampa,semanaAnio);
                        System.out.println("LOG EP: --------- semanaAnio del predio: "   + semanaAnio );
                        if(trampeos.moveToFirst()){
                            do{
                                String fechaTrampeo=trampeos.getString(3);
                                String horaTrampeo=trampeos.getString(4);
                                int numeroPicudosRegistrados=trampeos.getInt(5);
                                System.out.println("LOG EP: --------- trampeos " );
                                System.out.println("LOG EP: fechaTrampeo "        + fechaTrampeo );
                                System.out.println("LOG EP: horaTrampeo "         + horaTrampeo );

                                // Only the first count row of each trap adds a line; later counts
                                // for the same trap are skipped because idTrampaSinDuplicar
                                // already equals idTrampa.
                                if(!idTrampaSinDuplicar.equals(idTrampa)){
                                    if(existeLineaTrampas){
                                        misTrampasYTrampeos+="\n";
                                    }
                                    // For example, trap T1 with a count on 2023-02-14 at 10:30 and
                                    // 3 insects gives "T1 (2023-02-14;10:30) (3p)", placed after a
                                    // newline when a line already exists.
                                    misTrampasYTrampeos+= idTrampa + " (" + fechaTrampeo + ";" + horaTrampeo + ") ("+numeroPicudosRegistrados+"p)";

                                    seAgregoTrampa=true;
                                    idTrampaSinDuplicar=idTrampa;
                                    existeLineaTrampas=true;
                                }
                                System.out.println("LOG Trampas Mostrar: --------- trampas "+     misTrampasYTrampeos );
                            }while (trampeos.moveToNext());
                        }else{
                            System.out.println("LOG EP: Revision 2: no encontre trampeos");
                        }
                        trampeos.close();

                        // A trap with status "N" that got no count line this week is still listed
                        // with its installation date, such as "T2 (2023-02-10)".
                        if(!idTrampaSinDuplicar.equals(idTrampa) && estatusTrampa.equals("N") && seAgregoTrampa==false){
                                if(misTrampasYTrampeos.equals("")){
                                    misTrampasYTrampeos += idTrampa + " (" + fechaTrampa + ")";
                                    existeLineaTrampas=true;
                                }else{
                                    misTrampasYTrampeos += "\n" +idTrampa + " (" + fechaTrampa + ")";
                                    existeLineaTrampas=true;
                                }
                        }

                        // Status changes are read per trap whatever the week, and one line is
                        // written per trap id, with "D" shown as removed and "R" as relocated.
                        Cursor estatusTrampas=db.get_all_estatus_trampas(idPlantacio,idTrampa);
                        System.out.println("LOG EP: Estatus de Trampas: "   + idPlantacio+idTrampa);
                        if(estatusTrampas.moveToFirst()){
                            boolean nuevaLinea=false;
                            do{
                                String cambioEstatusTrampa=estatusTrampas.getString(2);

                                // A separate last-seen id keeps status lines from repeating when a
                                // trap has several status rows, and it also carries over between
                                // plantations.
                                if(!idTrampaSinDuplicarEstatus.equals(idTrampa)){
                                    System.out.println("LOG EP: Trampas con cambio de estatus: nuevaLinea: "+ nuevaLinea);

                                    if(nuevaLinea){
                                        misTrampasYTrampeos+="\n";
                                    }

                                    // Any status value other than "D" or "R" writes no text but
                                    // still marks the trap as handled.
                                    if(cambioEstatusTrampa.equals("D")) {
                                        misTrampasYTrampeos +=idTrampa + " Eliminada";
                                        existeLineaTrampas=true;
                                    }else if(cambioEstatusTrampa.equals("R")) {
                                        misTrampasYTrampeos +=idTrampa + " Reubicado";
                                        existeLineaTrampas=true;
                                    }
                                    idTrampaSinDuplicarEstatus=idTrampa;
                                    System.out.println("LOG EP: Trampas con cambio de estatus: "+ idTrampa);
                                }


                            }while (estatusTrampas.moveToNext());
                        }else{
                            System.out.println("LOG EP: Revision 2: no encontre cambios de estatus en trampas");
                        }
                        estatusTrampas.close();


                    }while (trampas.moveToNext());
                    trampas.close();
                }else{
                    System.out.println("LOG EP: Revision 2: no encontre trampas");
                }

                // Each evaluation row overwrites the string, so only the last row of the cursor is
                // shown.
                Cursor evaluaciones=db.get_all_evaluaciones_sin_enviar(idPlantacio,semanaAnioMenosUno);
                if(evaluaciones.moveToFirst()) {
                    do {
                        String fechaEvaluacion = evaluaciones.getString(3);
                        String horaEvaluacion = evaluaciones.getString(4);
                        System.out.println("LOG EP: --------- evaluaciones " );
                        System.out.println("LOG EP: idPlantacio "         + idPlantacio );
                        System.out.println("LOG EP: fechaEvaluacion "     + fechaEvaluacion );
                        System.out.println("LOG EP: horaEvaluacion "       +  horaEvaluacion );
                        miEvaluacionSemanal= idPlantacio + "("+fechaEvaluacion + ";" + horaEvaluacion + ")";

                    } while (evaluaciones.moveToNext());
                    evaluaciones.close();
                }

                // Control records are appended one after another with no separator, such as "P1
                // (2023-02-12)P1 (2023-02-13)" for two rows.
                Cursor plantacionesConControl=db.get_plantaciones_control_para_enviar(idPlantacio,semanaAnioMenosUno);
                if(plantacionesConControl.moveToFirst()){
                    do{
                        String claveParcela= plantacionesConControl.getString(0);
                        String fechaAplicacion= plantacionesConControl.getString(1);

                        misPlantacionesControl+= idPlantacio +" ("+ fechaAplicacion + ")";

                    }while(plantacionesConControl.moveToNext());
                    plantacionesConControl.close();
                }
                System.out.println("LOG EP: ***** misPlantacionesControl: " + misPlantacionesControl);

                // "U" shows an edited characterization and "D" a deleted plantation; with several
                // rows, the last matching value wins.
                Cursor plantacionActualizada=db.get_plantaciones_actualizadas(idPlantacio);
                if(plantacionActualizada.moveToFirst()){
                    do{
                        String estatus= plantacionActualizada.getString(0);
                        if(estatus.equals("U")){
                            misPlantacionActualizada="Caracterización Actualizada";
                        }else if(estatus.equals("D")){
                            misPlantacionActualizada="Plantación eliminada por el usuario";
                        }
                    }while(plantacionActualizada.moveToNext());
                    plantacionActualizada.close();
                }

                DtoEnviosPendientes dtoEnvio = new DtoEnviosPendientes();

                System.out.println("LOG EP: ************ variables para el recycler **************** ");
                // Status "N" alone is enough to list a plantation, so a plantation with no trap,
                // evaluation or control data is still shown while it has that status.
                if(!misTrampasYTrampeos.equals("") || !miEvaluacionSemanal.equals("")
                        || estatusPlantacion.equals("N") || !misPlantacionesControl.equals("")
                        || !misPlantacionActualizada.equals("")){
                    System.out.println("LOG EP: RV idPlantacio "          + idPlantacio);
                    System.out.println("LOG EP: RV predio "               + predio);
                    System.out.println("LOG EP: RV propietario "          + propietario);
                    System.out.println("LOG EP: RV estado "               + estado);
                    System.out.println("LOG EP: RV municipio "            + municipio);

                    // Every row gets id 0 and an empty species; rows are matched to plantations
                    // through the plantation id passed to the click callbacks.
                    dtoEnvio.setId(0);
                    dtoEnvio.setIdPlantacion(idPlantacio);
                    dtoEnvio.setTipoMonitoreo(tipoSitio);
                    dtoEnvio.setNombrePredio(predio);
                    dtoEnvio.setPropietario(propietario);
                    dtoEnvio.setEstado(estado);
                    dtoEnvio.setMunicipio(municipio);
                    dtoEnvio.setEspecie("");
                    dtoEnvio.setEstatusPlantacion(estatusPlantacion);
                    System.out.println("LOG EP: miEvaluacionSemanal "             + miEvaluacionSemanal);
                    dtoEnvio.setTrampeosYTrampeos(misTrampasYTrampeos);
                    dtoEnvio.setEvaluaciones(miEvaluacionSemanal);
                    dtoEnvio.setControlFocos(misPlantacionesControl);
                    dtoEnvio.setActualizacionPlantacion(misPlantacionActualizada);
                    enviosPendientes.add(dtoEnvio);
                }

                System.out.println("LOG EP: misTrampasYTrampeos " + misTrampasYTrampeos);
                System.out.println("LOG EP: ************ *************** **************** ");

            } while (caracterizacion.moveToNext());
            caracterizacion.close();
        } else {
            // Shown only when no plantation has any activity; if plantations exist but none meets
            // the row condition, the list is just empty.
            mostrar_mensaje("¡No tiene actividades pendientes!");
        }

        adapter.notifyDataSetChanged();
        // Both callbacks store the tapped plantation in idPlantacionApp, which every later build
        // step reads, and continue only when a network is connected.
        adapter.setOnContactoListener(new OnClicedListenerEnviosPendientes() {
            @Override
            public void onIdPlantacionCliced(int position, String idPlantacion) {
                idPlantacionApp = idPlantacion;
                if(tenemos_conexion_internet()){
                    mostrar_mensaje_envio_datos();
                }else{
                    mostrar_mensaje("Verifique su conexión a internet, utilice una conexión WiFi...");
                }
            }

            @Override
            public void onFondoCliced(int position, String idPlantacion) {
                idPlantacionApp = idPlantacion;
                if(tenemos_conexion_internet()){
                    mostrar_mensaje_envio_datos();
                }else{
                    mostrar_mensaje("No tiene acceso a Internet...");
                }
            }
        });

        // The adapter is attached last, after its listener is set and the list is filled.
        rv.setAdapter(adapter);

    }


    /**
     * Confirmation dialog; only the "Enviar" button starts the build and upload for the plantation
     * in idPlantacionApp.
     */
    public void  mostrar_mensaje_envio_datos(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Se enviarán los datos de la plantación: ("+idPlantacionApp+") a RALTARIO?")
                .setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        construir_paquete_para_envio_de_datos();
                    }
                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Generic message dialog with one button that closes it.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resets every payload field, fills them from the database for idPlantacionApp, derives the
     * request flags and headers, and then opens the progress dialog that starts the upload; the
     * reset keeps data from a previous plantation out of this package.
     */
    public void construir_paquete_para_envio_de_datos(){
        claveParcela = "";
        idConfigMuestreo = 0;
        int numeroMuestreo = 0;
        String fechaRegistroMuestreo = "";
        esPredioNuevo = 0;
        caracterizacionPredio = "";
        configuracionMuestreo = "";
        plantaPorPlanta = "";
        resumenMuestreo = "";
        centroidesMuestreo = "";
        logMuestreo = "";
        // The trap strings start at "SinDatos" while the sampling strings start empty; each is
        // overwritten by its builder below in any case.
        cadenaTrampas = "SinDatos";
        cadenaTrampeos = "SinDatos";
        cadenaEstatusTrampas = "SinDatos";
        cadenaControlFocos="";
        headMuestreo = "";
        headTrampa = "";
        requestCaracterizacion = requestUpdateCaracterizacion = requestEvaluacion = 0;
        requestTrampas = requestConteos = requestEstatusTrampa = requestControl = 0;

        // The week number stored in the database, not the one computed in onCreateView, goes into
        // every header, the file name and keyFile.
        numeroSemanaDB = db.getNumeroSemanaYear();
        // With several sampling rows, the loop leaves the values of the last row in claveParcela,
        // numeroMuestreo, the date and idConfigMuestreo.
        Cursor resultadoMuestreoDeLaPlantacion = db.get_muestreos_plantacion_para_enviar_servidor(idPlantacionApp);
        if (resultadoMuestreoDeLaPlantacion.moveToFirst()) {
            do {
                claveParcela = resultadoMuestreoDeLaPlantacion.getString(1);
                numeroMuestreo = resultadoMuestreoDeLaPlantacion.getInt(5);
                fechaRegistroMuestreo = resultadoMuestreoDeLaPlantacion.getString(3);
                idConfigMuestreo = resultadoMuestreoDeLaPlantacion.getInt(6);
            } while (resultadoMuestreoDeLaPlantacion.moveToNext());
            // Header fields in order: plot key, plantation, sample number, week, configuration,
            // user, dependency, sampling type, date and app version.
            headMuestreo = claveParcela + "," + idPlantacionApp + "," + numeroMuestreo + "," + numeroSemanaDB + "," + idConfigMuestreo + "," + ID_USUARIO + "," + DEPENDENCIAID + "," + tipoMuestreo + "," + fechaRegistroMuestreo+","+VERSION_APP;
        } else {
            headMuestreo = "SinDatos";
        }

        Cursor resultadoTrampeosDeLaPlantacion = db.get_trampeos_pendientes_por_enviar(idPlantacionApp);
        resultadoTrampeosDeLaPlantacion.moveToFirst();

        //Construimos ---- Caracterización del predio ----------------------------------------------------
        caracterizacionPredio = get_cadena_caracterizacion(idPlantacionApp);
        // The sampling builders depend on claveParcela and idConfigMuestreo from the loop above;
        // when no sampling row exists they are "" and 0.
        configuracionMuestreo = get_cadena_configuracion_muestreo(idConfigMuestreo);
        plantaPorPlanta = get_cadena_planta_x_planta(claveParcela, semanaAnio);
        resumenMuestreo = get_cadena_resumen_muestreo(claveParcela, semanaAnio);
        centroidesMuestreo = get_cadena_centroides_muestreos(claveParcela, semanaAnio);
        logMuestreo = get_cadena_log_muestreo(claveParcela, semanaAnio);

        // esPredioNuevo is read right after the characterization builder sets it: 1 for a new
        // record, 0 for an edited one.
        if (!caracterizacionPredio.equals("SinDatos")) {
            if (esPredioNuevo == 1) {
                requestCaracterizacion = 1;
            } else {
                requestUpdateCaracterizacion = 1;
            }
        }
        // An evaluation is requested only when plant-by-plant, summary and centroid data all
        // exist; log and configuration data are sent but not checked.
        if (!plantaPorPlanta.equals("SinDatos")) {
            if (!resumenMuestreo.equals("SinDatos")) {
                if (!centroidesMuestreo.equals("SinDatos")) {
                    requestEvaluacion = 1;
                }
            }
        }

        // Rebuilt because tipoMuestreo is only set by get_cadena_log_muestreo, which runs after
        // the first header was built.
        if (headMuestreo != "SinDatos") {
            headMuestreo = claveParcela + "," + idPlantacionApp + "," + numeroMuestreo + "," + numeroSemanaDB + "," + idConfigMuestreo + "," + ID_USUARIO + "," + DEPENDENCIAID + "," + tipoMuestreo + "," + fechaRegistroMuestreo + ","+VERSION_APP;
        }
        // Trap header fields in order: plantation, week, user, dependency and app version.
        headTrampa = idPlantacionApp + "," + numeroSemanaDB + "," + ID_USUARIO + "," + DEPENDENCIAID+","+VERSION_APP;

        //Construimos ---------- Cadena Trampas ----  Trampas que fueron instaladas en campo -------------------------------------
        cadenaTrampas = get_cadena_trampas(idPlantacionApp);
        //Construimos ----- Cadena Trampeos ----------------------------------------------------------------------
        cadenaTrampeos = get_cadena_trampeos(idPlantacionApp);
        //Cadena de trampas que fueron eliminadas o cambiadas de ubicación
        cadenaEstatusTrampas = get_cadena_estatus_trampas(idPlantacionApp);

        // The trap header is replaced by "SinDatos" only when all three trap strings are empty;
        // any one of them keeps it.
        if (cadenaTrampas.equals("SinDatos") && cadenaTrampeos.equals("SinDatos") && cadenaEstatusTrampas.equals("SinDatos")) {
            headTrampa = "SinDatos";
        }

        if (!cadenaTrampas.equals("SinDatos")) {
            requestTrampas = 1;
        }

        if (!cadenaTrampeos.equals("SinDatos")) {
            requestConteos = 1;
        }

        if (!cadenaEstatusTrampas.equals("SinDatos")) {
            requestEstatusTrampa = 1;
        }

        //Construimos la Cadena de control de focos ----------------------------------------------------------
        cadenaControlFocos=get_registro_control_focos(idPlantacionApp,semanaAnio);
        // get_registro_control_focos also sets esPredioNuevo to 1 when it finds rows; it runs
        // after the characterization flags were chosen, so it changes only headPackage.
        if(!cadenaControlFocos.equals("SinDatos")){
            requestControl=1;
        }

        // Package header fields in order: plantation, new-plantation marker, user, dependency,
        // version, week and today's date.
        headPackage = idPlantacionApp + "," + esPredioNuevo + "," + ID_USUARIO + "," + DEPENDENCIAID+","+VERSION_APP + "," + numeroSemanaDB+","+fechaActual;
        // For example, plantation P1, user 5, dependency 2, suffix "CUT" and week 7 give
        // "P1-5-2-CUT-7".
        keyFile = idPlantacionApp + "-" + ID_USUARIO + "-" + DEPENDENCIAID + "-" + sufijoNombreArchivo + "-" + numeroSemanaDB;

        //Construimos el dialog de envio de datos..
        show_dialog_load_send();
    }

    /**
     * Runs on the background thread of UploadFileJsonToServer and writes every payload field under
     * the single key "datos" to a file in the raltario/FileSend folder of external storage; it
     * returns the file path.
     */
    public String generar_json_transfer_file(){
        File ruta_sd = Environment.getExternalStorageDirectory();
        File dir = new File(ruta_sd.getAbsolutePath()+"/raltario","FileSend");
        if(!dir.exists()){
            System.out.println("creando directorio: " +"MiDirectorio");
            dir.mkdirs();
        }

        // The same pieces as keyFile in another order, such as "P1-7-5-2-CUT" for the example
        // above.
        nameFile =idPlantacionApp+"-"+numeroSemanaDB+"-"+ID_USUARIO+"-"+DEPENDENCIAID +"-"+sufijoNombreArchivo;

        Log.e("Ficheros", "" + nameFile);
        File file = new File(dir,nameFile+".json");
        // The suffix is cleared only after both keyFile and the file name have used it, so the
        // next package starts a fresh suffix.
        sufijoNombreArchivo = "";

        try {

            JSONObject objJsonDatosUsuarios  = new JSONObject();

            // The key names are what the server reads; the request flags go as ints and the other
            // values as strings.
            objJsonDatosUsuarios.put("keyFile",keyFile);
            objJsonDatosUsuarios.put("headPackage",headPackage);
            objJsonDatosUsuarios.put("headMuestreo",headMuestreo);
            objJsonDatosUsuarios.put("caracterizacionPredio",caracterizacionPredio);
            objJsonDatosUsuarios.put("configuracionMuestreo",configuracionMuestreo);
            objJsonDatosUsuarios.put("plantaPorPlanta",plantaPorPlanta);
            objJsonDatosUsuarios.put("resumenMuestreo",resumenMuestreo);
            objJsonDatosUsuarios.put("centroidesMuestreo",centroidesMuestreo);
            objJsonDatosUsuarios.put("logMuestreo",logMuestreo);
            objJsonDatosUsuarios.put("headTrampa",headTrampa);
            objJsonDatosUsuarios.put("cadenaTrampas",cadenaTrampas);
            objJsonDatosUsuarios.put("cadenaTrampeos",cadenaTrampeos);
            objJsonDatosUsuarios.put("cadenaEstatusTrampas",cadenaEstatusTrampas);
            objJsonDatosUsuarios.put("cadenaControlFocos",cadenaControlFocos);
            objJsonDatosUsuarios.put("requestNewCaracterizacion",requestCaracterizacion);
            objJsonDatosUsuarios.put("requestUpdateCaracterizacion",requestUpdateCaracterizacion);
            objJsonDatosUsuarios.put("requestEvaluacion",requestEvaluacion);
            objJsonDatosUsuarios.put("requestTrampas",requestTrampas);
            objJsonDatosUsuarios.put("requestConteos",requestConteos);
            objJsonDatosUsuarios.put("requestEstatusTrampa",requestEstatusTrampa);
            objJsonDatosUsuarios.put("requestControl",requestControl);

            // If a put fails, the exception is printed and jsonObjMuestreo keeps whatever it held
            // before this call.
            jsonObjMuestreo = new JSONObject();
            jsonObjMuestreo.put("datos", objJsonDatosUsuarios);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        //writing information into the file
        try {
            Log.e("Ficheros", "file "+ file);
            // A failed write is only logged, and the path is still returned to the caller.
            OutputStreamWriter bf = new OutputStreamWriter(new FileOutputStream(file));
            bf.write(jsonObjMuestreo.toString());
            bf.close();
        } catch (Exception e1) {
            Log.e("Ficheros", "Error al escribir fichero a tarjeta SD");
        }
        return file.toString();
    }

    /**
     * The progress ring is reset before each upload; donut_progress must already exist, which
     * show_dialog_load_send ensures.
     */
    public void enviar_datos_raltario(){
        donut_progress.setProgress(0.0f);
        new UploadFileJsonToServer().execute();
    }

    /**
     * Parses the server reply, stores server ids locally through BDManejador for each section the
     * reply marks with 1, records each section's status for the dialog, and then shows the results
     * and rebuilds the list; a missing key throws JSONException after any earlier database updates
     * have already run.
     */
    private void leer_respuesta_servidor(String json) throws JSONException {

        // Cleared first so a section missing from this reply cannot reuse a flag from the previous
        // reply.
        requestJsonNewCaracterizacion = 0;
        requestJsonUpdateCaracterizacion = 0;
        requestJsonEvaluacion =0;

        requestJsonTrampas=0;
        requestJsonConteos =0;
        requestJsonEstatusTrampas =0;
        requestJsonControl =0;

        Map<String,Integer> mapResponseJson=new HashMap<>();

        System.out.println("LogServer: Json "+ json);

        String msg="";
        JSONObject jsonObj = new JSONObject(json);
        System.out.println("LogServer: idPlantacion:  "+ jsonObj.getString("idPlantacion"));
        System.out.println("LogServer: semanaAnio:  "+ jsonObj.getString("semanaAnio"));
        // Both id fields start as the top-level plantation id; the new-characterization section
        // may replace them.
        idPlantacionNuevaServidor=jsonObj.getString("idPlantacion");
        idPlantacionTempApp=idPlantacionNuevaServidor;
        requestJsonNewCaracterizacion=          jsonObj.getInt("newCaracterizacion");
        requestJsonUpdateCaracterizacion=   jsonObj.getInt("updateCaracterizacion");
        requestJsonEvaluacion=              jsonObj.getInt("evaluacion");
        requestJsonTrampas=                 jsonObj.getInt("trampas");
        requestJsonConteos=                 jsonObj.getInt("conteos");
        requestJsonEstatusTrampas=          jsonObj.getInt("estatusTrampas");
        requestJsonControl=                 jsonObj.getInt("control");
        System.out.println("LogServer: newCaracterizacion:  "+ requestJsonNewCaracterizacion);
        System.out.println("LogServer: updateCaracterizacion:  "+ requestJsonUpdateCaracterizacion);
        System.out.println("LogServer: evaluacion:  "+ requestJsonEvaluacion);
        System.out.println("LogServer: trampas:  "+ requestJsonTrampas);
        System.out.println("LogServer: conteos:  "+ requestJsonConteos);
        System.out.println("LogServer: estatusTrampas:  "+ requestJsonEstatusTrampas);
        System.out.println("LogServer: control:  "+ requestJsonControl);

        // Each section arrives as a JSON string that is parsed again; the status stored in the map
        // is later shown as 1 ok, 0 error, other warning.
        if(requestJsonNewCaracterizacion==1){
            JSONObject jsonCaracterizacion = new JSONObject(jsonObj.getString("responseCaracterizacion"));
            int estatus2 = jsonCaracterizacion.getInt("estatus");
            // These locals hide the fields with the same names, so the fields idPlantacionApp and
            // idPlantacionServidor keep their values here.
            String idPlantacionApp = jsonCaracterizacion.getString("idPlantacionApp");
            String idPlantacionServidor = jsonCaracterizacion.getString("idPlantacionServidor");
             msg = jsonCaracterizacion.getString("msg");
            idPlantacionTempApp=idPlantacionApp;
            idPlantacionNuevaServidor=idPlantacionServidor;
            System.out.println("LogServer: ------------------------- newCaracterizacion --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);
            System.out.println("LogServer: idPlantacionApp:  "+ idPlantacionApp);
            System.out.println("LogServer: idPlantacionServidor:  "+ idPlantacionServidor);
            System.out.println("LogServer: msg:  "+ msg);

            // Replaces the temporary app id with the server id in local records, before the later
            // sections that use idPlantacionNuevaServidor are handled.
            db.json_update_nueva_caracterizacion(idPlantacionApp,idPlantacionServidor);
            mapResponseJson.put("newCaracterizacion",estatus2);
        }

        if(requestJsonUpdateCaracterizacion==1){
            JSONObject jsonUpdateCaracterizacion = new JSONObject(jsonObj.getString("responseUpdateCaracterizacion"));
            int estatus2 = jsonUpdateCaracterizacion.getInt("estatus");
            String idPlantacion = jsonUpdateCaracterizacion.getString("idPlantacion");
            msg = jsonUpdateCaracterizacion.getString("msg");
            System.out.println("LogServer: ------------------------- jsonUpdateCaracterizacion --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);
            System.out.println("LogServer: idPlantacion:  "+ idPlantacion);
            System.out.println("LogServer: msg:  "+ msg);
            mapResponseJson.put("updateCaracterizacion",estatus2);

            // Uses idPlantacionTempApp, which is the top-level reply id unless a new
            // characterization came in the same reply.
            db.json_update_actualizacion_caracterizacion(idPlantacionTempApp);
        }

        if(requestJsonEvaluacion==1) {
            JSONObject jsonEvaluaciones = new JSONObject(jsonObj.getString("responseEvaluacion"));
            int estatus2 = jsonEvaluaciones.getInt("estatus");
            String clavePlantacionApp = jsonEvaluaciones.getString("clavePlantacionApp");
            String clavePlantacionServidor =jsonEvaluaciones.getString("clavePlantacion");
            msg = jsonEvaluaciones.getString("msg");
            System.out.println("LogServer: ------------------------- jsonEvaluaciones --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);
            System.out.println("LogServer: clavePlantacionApp:  "+ clavePlantacionApp);
            System.out.println("LogServer: clavePlantacionServidor:  "+ clavePlantacionServidor);
            System.out.println("LogServer: msg:  "+ msg);
            mapResponseJson.put("evaluacion",estatus2);

            // The boolean tells the database method whether the plantation was just created, so it
            // can use the new server id alongside the app id.
            if(requestJsonNewCaracterizacion==1) {
                db.json_update_evaluacion(true, idPlantacionTempApp, idPlantacionNuevaServidor, clavePlantacionApp, clavePlantacionServidor);

            }else{
                db.json_update_evaluacion(false, idPlantacionTempApp, idPlantacionNuevaServidor, clavePlantacionApp, clavePlantacionServidor);

            }
        }

        if(requestJsonTrampas==1) {
            JSONObject jsonTrampas = new JSONObject(jsonObj.getString("responseTrampas"));
            int estatus2 = jsonTrampas.getInt("estatus");
            msg = jsonTrampas.getString("msg");
            // The trap list is itself a JSON string; each entry pairs the trap's app id with its
            // new server id.
            JSONArray jsonArrayRegistroTrampas = new JSONArray(jsonTrampas.getString("registroTrampas"));
            int elementos = jsonArrayRegistroTrampas.length();
            System.out.println("LogServer: ------------------------- jsonTrampas --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);
            for (int i = 0; i < elementos; i++) {
                JSONObject jsonRegistroTrampas = jsonArrayRegistroTrampas.getJSONObject(i);
                String idTrampaApp=jsonRegistroTrampas.getString("idTrampaApp");
                String idTrampaNueva=jsonRegistroTrampas.getString("idTrampaNueva");
                System.out.println("LogServer: idTrampaApp:  "+ idTrampaApp);
                System.out.println("LogServer: idTrampaNueva:  "+ idTrampaNueva);
                System.out.println("LogServer: ____________________________________");

                if(requestJsonNewCaracterizacion==1) {
                    db.json_update_trampas(true, idPlantacionTempApp, idPlantacionNuevaServidor, idTrampaApp, idTrampaNueva);
                }else{
                    db.json_update_trampas(false, idPlantacionTempApp, idPlantacionNuevaServidor, idTrampaApp, idTrampaNueva);
                }
            }
            System.out.println("LogServer: msg:  "+ msg);
            msgTrampas=msg;
            mapResponseJson.put("trampas",estatus2);
        }

        if(requestJsonConteos==1) {
            JSONObject jsonResponseConteos = new JSONObject(jsonObj.getString("responseConteos"));
            int estatus2 = jsonResponseConteos.getInt("estatus");
            msg = jsonResponseConteos.getString("msg");
            JSONArray jsonArrayConteos = new JSONArray(jsonResponseConteos.getString("conteos"));
            int elementos = jsonArrayConteos.length();
            System.out.println("LogServer: ------------------------- jsonConteo --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);

            for (int i = 0; i < elementos; i++) {
                JSONObject jsonRegistroConteo = jsonArrayConteos.getJSONObject(i);
                String idTrampaApp=jsonRegistroConteo.getString("idTrampaApp");
                String idTrampaNueva=jsonRegistroConteo.getString("idTrampaNueva");
                System.out.println("LogServer: idTrampaApp:  "+ idTrampaApp);
                System.out.println("LogServer: idTrampaNueva:  "+ idTrampaNueva);
                System.out.println("LogServer: ____________________________________");
                // Each returned count entry updates local count records by the server plantation
                // id and the new trap id.
                db.json_update_trampeos(idPlantacionNuevaServidor,idTrampaNueva);

            }
            mapResponseJson.put("conteos",estatus2);
            System.out.println("LogServer: msg:  "+ msg);
            msgConteos=msg;
        }

        if(requestJsonEstatusTrampas==1) {
            JSONObject jsonResponseEstatusTrampa = new JSONObject(jsonObj.getString("responseEstatusTrampa"));
            int estatus2 = jsonResponseEstatusTrampa.getInt("estatus");
            msg = jsonResponseEstatusTrampa.getString("msg");
            JSONArray jsonArrayTrampas = new JSONArray(jsonResponseEstatusTrampa.getString("trampas"));
            int elementos = jsonArrayTrampas.length();
            System.out.println("LogServer: ------------------------- jsonEstatusTrampas --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);

            for (int i = 0; i < elementos; i++) {
                JSONObject jsonRegistroConteo = jsonArrayTrampas.getJSONObject(i);
                String idTrampa=jsonRegistroConteo.getString("idTrampa");
                String accion=jsonRegistroConteo.getString("accion");
                System.out.println("LogServer: idTrampa:  "+ idTrampa);
                System.out.println("LogServer: accion:  "+ accion);
                System.out.println("LogServer: ____________________________________");
                 // The returned action is logged only; the update uses the plantation and trap id
                 // alone.
                 db.json_update_estatus_trampeos(idPlantacionNuevaServidor,idTrampa);
            }
            mapResponseJson.put("estatusTrampas",estatus2);
            System.out.println("LogServer: msg:  "+ msg);

        }

        if(requestJsonControl==1) {
            JSONObject jsonResponseControl = new JSONObject(jsonObj.getString("responseControl"));
            int estatus2 = jsonResponseControl.getInt("estatus");
            String idPlantacionApp = jsonResponseControl.getString("idPlantacionApp");
            String idPlantacionServidor = jsonResponseControl.getString("idPlantacionServidor");
            msg = jsonResponseControl.getString("msg");
            System.out.println("LogServer: ------------------------- responseControl --------------");
            System.out.println("LogServer: estatus:  "+ estatus2);
            System.out.println("LogServer: idPlantacionApp:  "+ idPlantacionApp);
            System.out.println("LogServer: idPlantacionServidor:  "+ idPlantacionServidor);
            System.out.println("LogServer: msg:  "+ msg);
            // Stored under "controlFocos", the key that dialog_respuesta_servidor reads for the
            // control row.
            mapResponseJson.put("controlFocos",estatus2);
            if(requestJsonNewCaracterizacion==1) {
                db.json_update_control_focos(true, idPlantacionTempApp, idPlantacionNuevaServidor);
            }else{
                db.json_update_control_focos(false, idPlantacionTempApp, idPlantacionNuevaServidor);
            }
        }
        // The dialog runs before get_lista, so it shows this reply's results while the list behind
        // it is rebuilt from the updated database.
        dialog_respuesta_servidor(mapResponseJson);
        get_lista();
    }

    /**
     * Requires show_dialog_load_send to have run, since alertDialogLoad is only created there.
     */
    public  void detener_dialog_upload(){
        alertDialogLoad.dismiss();
    }

    /**
     * Inflates the progress dialog and keeps its ring and label in fields, then starts the upload;
     * this order matters because onPreExecute and onProgressUpdate write to those views.
     */
    public void show_dialog_load_send(){
        promptDialogLoad = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.custom_progress_envios, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptDialogLoad);
        donut_progress      = (DonutProgress) promptDialogLoad.findViewById(R.id.donut_progress);
        labelNameFile       = (TextView) promptDialogLoad.findViewById(R.id.label_nombre_file);
        alertDialogLoad = alertDialogBuilder.create();
        // Touching outside does not close it; it stays until detener_dialog_upload runs in
        // onPostExecute.
        alertDialogLoad.setCanceledOnTouchOutside(false);
        alertDialogLoad.show();
        enviar_datos_raltario();
    }

    /**
     * Joins 21 columns with commas from a new characterization, or else from an edited one, and
     * sets esPredioNuevo to 1 or 0 to match; with several rows the last one wins, and with none
     * the result is "SinDatos".
     */
    public String get_cadena_caracterizacion(String idPlantacion){
        String cadena;
        Cursor respuesta = db.get_caracterizacion_nueva(idPlantacion);
        if (respuesta.moveToFirst()) {
            do {
                cadena =
                        respuesta.getString(0)+","+
                        respuesta.getString(1)+","+
                        respuesta.getString(2)+","+
                        respuesta.getString(3)+","+
                        respuesta.getString(4)+","+
                        respuesta.getString(5)+","+
                        respuesta.getString(6)+","+
                        respuesta.getString(7)+","+
                        respuesta.getString(8)+","+
                        respuesta.getString(9)+","+
                        respuesta.getString(10)+","+
                        respuesta.getString(11)+","+
                        respuesta.getString(12)+","+
                        respuesta.getString(13)+","+
                        respuesta.getString(14)+","+
                        respuesta.getString(15)+","+
                        respuesta.getString(16)+","+
                        respuesta.getString(17)+","+
                        respuesta.getString(18)+","+
                        respuesta.getString(19)+","+
                        respuesta.getString(20);
                        esPredioNuevo = 1;
            } while (respuesta.moveToNext());
            // "C" for a new record or "CU" for an edited one is added once, after the loop, to the
            // file name suffix.
            sufijoNombreArchivo +="C";
        } else {
            Cursor respuestaCU = db.get_caracterizacion_actualizada(idPlantacion);
            if (respuestaCU.moveToFirst()) {
                do {
                    cadena =
                            respuestaCU.getString(0)+","+
                            respuestaCU.getString(1)+","+
                            respuestaCU.getString(2)+","+
                            respuestaCU.getString(3)+","+
                            respuestaCU.getString(4)+","+
                            respuestaCU.getString(5)+","+
                            respuestaCU.getString(6)+","+
                            respuestaCU.getString(7)+","+
                            respuestaCU.getString(8)+","+
                            respuestaCU.getString(9)+","+
                            respuestaCU.getString(10)+","+
                            respuestaCU.getString(11)+","+
                            respuestaCU.getString(12)+","+
                            respuestaCU.getString(13)+","+
                            respuestaCU.getString(14)+","+
                            respuestaCU.getString(15)+","+
                            respuestaCU.getString(16)+","+
                            respuestaCU.getString(17)+","+
                            respuestaCU.getString(18)+","+
                            respuestaCU.getString(19)+","+
                            respuestaCU.getString(20);
                    esPredioNuevo = 0;
                } while (respuestaCU.moveToNext());
                sufijoNombreArchivo +="CU";
            }
            else{
                cadena = "SinDatos";
            }
        }
        return cadena;
    }

    /**
     * Joins nine columns of the sampling configuration; only the last row is kept, and a match
     * adds "CM" to the suffix.
     */
    public String get_cadena_configuracion_muestreo(int idConfigMuestreo){
        String cadena;
        Cursor respuesta = db.get_configuracion_muestreo(idConfigMuestreo);
        if (respuesta.moveToFirst()) {
            do {
                cadena =
                        respuesta.getString(0)+","+
                        respuesta.getString(1)+","+
                        respuesta.getString(2)+","+
                        respuesta.getString(3)+","+
                        respuesta.getString(4)+","+
                        respuesta.getString(5)+","+
                        respuesta.getString(6)+","+
                        respuesta.getString(7)+","+
                        respuesta.getString(8);
            } while (respuesta.moveToNext());
            sufijoNombreArchivo +="CM";
        } else {
            cadena = "SinDatos";
        }
        return cadena;
    }

    /**
     * Every row adds 22 comma-joined columns ended by ";", so two rows give "a,...,v;a,...,v;";
     * the ";" marks record boundaries for the server.
     */
    public String get_cadena_planta_x_planta(String claveParcela, int numSemanaYear){
        String cadena="";
        Cursor respuesta = db.get_planta_por_planta(claveParcela, numSemanaYear);
        if (respuesta.moveToFirst()) {
            do {
                cadena +=
                        respuesta.getString(0)+","+
                        respuesta.getString(1)+","+
                        respuesta.getString(2)+","+
                        respuesta.getString(3)+","+
                        respuesta.getString(4)+","+
                        respuesta.getString(5)+","+
                        respuesta.getString(6)+","+
                        respuesta.getString(7)+","+
                        respuesta.getString(8)+","+
                        respuesta.getString(9)+","+
                        respuesta.getString(10)+","+
                        respuesta.getString(11)+","+
                        respuesta.getString(12)+","+
                        respuesta.getString(13)+","+
                        respuesta.getString(14)+","+
                        respuesta.getString(15)+","+
                        respuesta.getString(16)+","+
                        respuesta.getString(17)+","+
                        respuesta.getString(18)+","+
                        respuesta.getString(19)+","+
                        respuesta.getString(20)+","+
                        respuesta.getString(21)+";";
            } while (respuesta.moveToNext());
            sufijoNombreArchivo +="PXP";
        } else {
            cadena="SinDatos";
        }
        return cadena;
    }

    /**
     * Same layout as the plant-by-plant string but with 48 columns per row; "RM" is added once
     * when any row exists.
     */
    public String get_cadena_resumen_muestreo(String claveParcela, int numSemanaYear){
        String cadena="";
        Cursor respuesta = db.get_resumen_del_muestreo(claveParcela, numSemanaYear);
        if (respuesta.moveToFirst()) {
            do {
                cadena +=
                         respuesta.getString(0)+","+
                         respuesta.getString(1)+","+
                         respuesta.getString(2)+","+
                         respuesta.getString(3)+","+
                         respuesta.getString(4)+","+
                         respuesta.getString(5)+","+
                         respuesta.getString(6)+","+
                         respuesta.getString(7)+","+
                         respuesta.getString(8)+","+
                         respuesta.getString(9)+","+
                         respuesta.getString(10)+","+
                         respuesta.getString(11)+","+
                         respuesta.getString(12)+","+
                         respuesta.getString(13)+","+
                         respuesta.getString(14)+","+
                         respuesta.getString(15)+","+
                         respuesta.getString(16)+","+
                         respuesta.getString(17)+","+
                         respuesta.getString(18)+","+
                         respuesta.getString(19)+","+
                         respuesta.getString(20)+","+
                         respuesta.getString(21)+","+
                         respuesta.getString(22)+","+
                         respuesta.getString(23)+","+
                         respuesta.getString(24)+","+
                         respuesta.getString(25)+","+
                         respuesta.getString(26)+","+
                         respuesta.getString(27)+","+
                         respuesta.getString(28)+","+
                         respuesta.getString(29)+","+
                         respuesta.getString(30)+","+
                         respuesta.getString(31)+","+
                         respuesta.getString(32)+","+
                         respuesta.getString(33)+","+
                         respuesta.getString(34)+","+
                         respuesta.getString(35)+","+
                         respuesta.getString(36)+","+
                         respuesta.getString(37)+","+
                         respuesta.getString(38)+","+
                         respuesta.getString(39)+","+
                         respuesta.getString(40)+","+
                         respuesta.getString(41)+","+
                         respuesta.getString(42)+","+
                         respuesta.getString(43)+","+
                         respuesta.getString(44)+","+
                         respuesta.getString(45)+","+
                         respuesta.getString(46)+","+
                         respuesta.getString(47)+";";
            } while (respuesta.moveToNext());
            sufijoNombreArchivo +="RM";
        } else {
            cadena="SinDatos";
        }
        return cadena;
    }

    /**
     * Eight columns per row, each ended by ";"; this builder also adds "CM" to the suffix, the
     * same letters as the configuration builder.
     */
    public String get_cadena_centroides_muestreos(String claveParcela, int numSemanaYear){
        String cadena="";
        Cursor respuesta = db.get_centroides_muestreo(claveParcela, numSemanaYear);
        if (respuesta.moveToFirst()) {
            do {
                cadena +=
                        respuesta.getString(0)+","+
                        respuesta.getString(1)+","+
                        respuesta.getString(2)+","+
                        respuesta.getString(3)+","+
                        respuesta.getString(4)+","+
                        respuesta.getString(5)+","+
                        respuesta.getString(6)+","+
                        respuesta.getString(7)+";";
            } while (respuesta.moveToNext());
            sufijoNombreArchivo +="CM";
        } else {
            cadena="SinDatos";
        }
        return cadena;
    }

    /**
     * Only the last row's ten columns are kept; its eighth column becomes tipoMuestreo, which the
     * rebuilt sampling header needs.
     */
    public String get_cadena_log_muestreo(String claveParcela, int numSemanaYear){
        String cadena;
        Cursor respuesta = db.get_log_centroides(claveParcela, numSemanaYear);
        if (respuesta.moveToFirst()) {
            do {
                cadena =
                        respuesta.getString(0)+","+
                        respuesta.getString(1)+","+
                        respuesta.getString(2)+","+
                        respuesta.getString(3)+","+
                        respuesta.getString(4)+","+
                        respuesta.getString(5)+","+
                        respuesta.getString(6)+","+
                        respuesta.getString(7)+","+
                        respuesta.getString(8)+","+
                        respuesta.getString(9);
                        tipoMuestreo=respuesta.getString(7);
            } while (respuesta.moveToNext());
            sufijoNombreArchivo +="LM";
        } else {
            cadena="SinDatos";
        }
        return cadena;
    }

    /**
     * Twelve columns per trap row, each ended by ";"; afterwards it also stores
     * db.getTrampasParaActualizar() in trasmpasParaActulizar whether or not rows were found.
     */
    public String get_cadena_trampas(String idPlantacion){
        String cadena="";
        Cursor respuesta=db.get_registro_trampas(idPlantacion);
        if(respuesta.moveToFirst()){
            do{
                cadena +=
                        respuesta.getString(0)+","+
                         respuesta.getString(1)+","+
                         respuesta.getString(2)+","+
                         respuesta.getString(3)+","+
                         respuesta.getString(4)+","+
                         respuesta.getString(5)+","+
                         respuesta.getString(6)+","+
                         respuesta.getString(7)+","+
                         respuesta.getString(8)+","+
                         respuesta.getString(9)+","+
                         respuesta.getString(10)+","+
                         respuesta.getString(11)+";";
            }while (respuesta.moveToNext());
            sufijoNombreArchivo +="T";
        }else{
            cadena="SinDatos";
        }
        trampasParaActulizar=db.getTrampasParaActualizar();
        System.out.println("UpdateTrampas: UpdateTrampas 0 "+ trampasParaActulizar);
        return cadena;
    }

    /**
     * Eleven columns per count row; unlike the other builders, "CP" is added inside the loop, once
     * for every row, so three counts add "CPCPCP".
     */
    public String get_cadena_trampeos(String idPlantacion){
        String cadena="";
        Cursor respuesta=db.get_registro_trampeos(idPlantacion,0);
        if(respuesta.moveToFirst()){
            do{
                cadena +=
                         respuesta.getString(0)+","+
                         respuesta.getString(1)+","+
                         respuesta.getString(2)+","+
                         respuesta.getString(3)+","+
                         respuesta.getString(4)+","+
                         respuesta.getString(5)+","+
                         respuesta.getString(6)+","+
                         respuesta.getString(7)+","+
                         respuesta.getString(8)+","+
                         respuesta.getString(9)+","+
                         respuesta.getString(10)+";";
                sufijoNombreArchivo +="CP";
            }while (respuesta.moveToNext());
        }else{
            cadena="SinDatos";
        }
        return cadena;
    }

    /**
     * Eight columns per status change ended by ";", with "ET" added once per row; it also
     * refreshes trampasParaActulizar.
     */
    public String get_cadena_estatus_trampas(String idPlantacion){
        String cadena="";
        Cursor respuesta=db.get_estatus_trampas(idPlantacion);
        if(respuesta.moveToFirst()){
            do{
                cadena +=
                         respuesta.getString(0)+","+
                         respuesta.getString(1)+","+
                         respuesta.getString(2)+","+
                         respuesta.getString(3)+","+
                         respuesta.getString(4)+","+
                         respuesta.getString(5)+","+
                         respuesta.getString(6)+","+
                         respuesta.getString(7)+";";
                sufijoNombreArchivo +="ET";
            }while (respuesta.moveToNext());
        }else{
            cadena="SinDatos";
         }
        trampasParaActulizar=db.getTrampasParaActualizar();
        return cadena;
    }

    /**
     * Keeps only the last row's twelve columns and sets esPredioNuevo to 1 when any row exists;
     * "CF" is added once to the suffix.
     */
    public String get_registro_control_focos(String idPlantacion, int semanaAnio){
        String cadena="";
        Cursor respuesta=db.get_registros_control_focos(idPlantacion,semanaAnio);
        if(respuesta.moveToFirst()){
            do{
                cadena=
                         respuesta.getString(0)+","+
                         respuesta.getString(1)+","+
                         respuesta.getString(2)+","+
                         respuesta.getString(3)+","+
                         respuesta.getString(4)+","+
                         respuesta.getString(5)+","+
                         respuesta.getString(6)+","+
                         respuesta.getString(7)+","+
                         respuesta.getString(8)+","+
                         respuesta.getString(9)+","+
                         respuesta.getString(10)+","+
                         respuesta.getString(11);
                System.out.println("cadena: "+  cadena);
                esPredioNuevo = 1;
            }while (respuesta.moveToNext());
            sufijoNombreArchivo +="CF";
        }else{
            cadena="SinDatos";
        }
        return cadena;
    }
    /**
     * Like mostrar_mensaje, but cannot be closed with the back button; used for the upload error.
     */
    private void display(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the JSON file and posts it on a worker thread, reports percent sent to the ring, and
     * hands the reply text back on the UI thread.
     */
    private class UploadFileJsonToServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            labelNameFile.setText("Empaquetando y transfiriendo datos…");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("PROG",progress[0]);
            donut_progress.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected String doInBackground(String... args) {
            // The file is built here, off the UI thread, from fields that
            // construir_paquete_para_envio_de_datos filled just before.
            pathFileJson = generar_json_transfer_file();
            sourceFile = new File(pathFileJson);
            totalSize = (int)sourceFile.length();
            // This setting is static for HttpURLConnection, so redirect replies are returned as
            // they are for every connection in the process.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection conn = null;
            String responseStr = "";

            String fileName = sourceFile.getName();
            try {
                conn = (HttpURLConnection) new URL(FILEJSON_UPLOAD_URL).openConnection();
                conn.setRequestMethod("POST");
                // The fixed boundary string separates the metadata part from the file part, and
                // the tail closes the body.
                String boundary = "---------------------------boundary";
                String tail = "\r\n--" + boundary + "--\r\n";
                conn.setRequestProperty("Content-Type",
                        "multipart/form-data; boundary=" + boundary);
                conn.setDoOutput(true);
                String metadataPart = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                        +  "" + "\r\n";

                String fileHeader1 = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\""
                        + fileName + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n"
                        + "Content-Transfer-Encoding: binary\r\n";

                // The file part's own length line counts the file bytes plus the closing tail.
                long fileLength = sourceFile.length() + tail.length();
                String fileHeader2 = "Content-length: " + fileLength + "\r\n";
                String fileHeader = fileHeader1 + fileHeader2 + "\r\n";
                String stringData = metadataPart + fileHeader;

                // writeBytes sends one byte per character, so for these ASCII headers the string
                // length equals the byte count; the total is header characters plus file bytes
                // plus tail characters.
                long requestLength = stringData.length() + fileLength;
                conn.setRequestProperty("Content-length", "" + requestLength);
                // With a fixed length the connection expects exactly requestLength bytes; writing
                // a different count fails the request with an IOException.
                conn.setFixedLengthStreamingMode((int) requestLength);
                conn.connect();

                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.writeBytes(stringData);
                out.flush();

                int progress = 0;
                int bytesRead = 0;
                byte buf[] = new byte[1024];
                BufferedInputStream bufInput = new BufferedInputStream(new FileInputStream(sourceFile));
                while ((bytesRead = bufInput.read(buf)) != -1) {
                    // write output
                    out.write(buf, 0, bytesRead);
                    out.flush();
                    progress += bytesRead;
                    // Percent is computed with integers; a 2048-byte file sends 1024-byte chunks
                    // and reports "50" and then "100".
                    publishProgress("" + ((progress * 100) / totalSize));
                }

                // The tail goes after the file bytes; its length was already counted in
                // fileLength.
                out.writeBytes(tail);
                out.flush();
                out.close();

                // The reply lines are joined with no separators; an HTTP error status makes
                // getInputStream throw, which ends in the catch below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                responseStr = sb.toString();
                System.out.println("LogServer: serverResponseMessage "+ responseStr);
            } catch (Exception e) {
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Any exception leaves the reply as "", which onPostExecute fails to parse as JSON and
            // so reports as a server error.
            return responseStr;

        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog closes first, before either the result dialog or the error
            // dialog is shown.
            detener_dialog_upload();
            try {
                // On a JSONException, get_lista is not called, so the list keeps its current rows.
                leer_respuesta_servidor(result);
            } catch (JSONException e) {
                e.printStackTrace();
                display("¡Error el servidor no responde!");
            }
            Log.e("Response", "Response from server: " + result);
            super.onPostExecute(result);
        }
    }

    /**
     * Shows one row per section the reply marked with 1, each with an ok, error or warning icon
     * from the stored status; the map always holds a value for every row shown, because
     * leer_respuesta_servidor sets a flag and its map entry together.
     */
    public boolean dialog_respuesta_servidor(Map mapResponseJson){
        promptsView             = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_msg_informacion_enviada, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);
        alertDialogListaPlantaciones = alertDialogBuilder.create();
        alertDialogListaPlantaciones.show();
        alertDialogListaPlantaciones.setCanceledOnTouchOutside(false);
        Drawable icCehckOk = viewRoot.getContext().getDrawable(R.drawable.ic_checked_ok);
        Drawable icCehckError = viewRoot.getContext().getDrawable(R.drawable.ic_checked_cancel);
        Drawable icCehckExclamation = viewRoot.getContext().getDrawable(R.drawable.ic_checked_exclamation);

        int newCaracterizacion;
        //El id de la plantacion nueva a asignado el servidor.
        TextView tvIdPlantacionNueva=(TextView) promptsView.findViewById(R.id.value_id_plantacion_nueva);
        tvIdPlantacionNueva.setText(idPlantacionNuevaServidor);

        // The temporary app id row is shown only for a new characterization, next to the id the
        // server assigned.
        if(requestJsonNewCaracterizacion==1){
            LinearLayout lyNuevaCaracterizacion=(LinearLayout) promptsView.findViewById(R.id.lly_nueva_caracterizacion);
            LinearLayout llyIdPlantaciontemporal=(LinearLayout) promptsView.findViewById(R.id.lly_id_plantacion_temporal);
            TextView tvIdPlantacionTemporal=(TextView) promptsView.findViewById(R.id.value_id_plantacion_temporal);
            tvIdPlantacionTemporal.setText(idPlantacionTempApp);

            newCaracterizacion= (int) mapResponseJson.get("newCaracterizacion");
            lyNuevaCaracterizacion.setVisibility(View.VISIBLE);
            llyIdPlantaciontemporal.setVisibility(View.VISIBLE);
            ImageView imgCaracterizacion=(ImageView)promptsView.findViewById(R.id.img_caracterizacion);
            // Status 1 shows the ok icon, 0 the error icon, and any other number the exclamation
            // icon; the same rule repeats for each section below.
            if(newCaracterizacion==1){
                imgCaracterizacion.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgCaracterizacion.setImageDrawable(icCehckError);
            }else{
                imgCaracterizacion.setImageDrawable(icCehckExclamation);
            }
        }

        if(requestJsonUpdateCaracterizacion==1){
            LinearLayout llyUpdateCaracterizacion=(LinearLayout) promptsView.findViewById(R.id.lly_update_caracterizacion);
            newCaracterizacion=         (int) mapResponseJson.get("updateCaracterizacion");
            llyUpdateCaracterizacion.setVisibility(View.VISIBLE);
            ImageView imgUpdateCaracterizacion=(ImageView)promptsView.findViewById(R.id.img_update_caracterizacion);
            if(newCaracterizacion==1){
                imgUpdateCaracterizacion.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgUpdateCaracterizacion.setImageDrawable(icCehckError);
            }else{
                imgUpdateCaracterizacion.setImageDrawable(icCehckExclamation);
            }
        }

        if(requestJsonEvaluacion==1) {
            LinearLayout llyEvaluacion=(LinearLayout) promptsView.findViewById(R.id.lly_evaluacion);
            newCaracterizacion=     (int) mapResponseJson.get("evaluacion");
            llyEvaluacion.setVisibility(View.VISIBLE);
            ImageView imgEvaluacion=(ImageView)promptsView.findViewById(R.id.img_evaluacion);
            if(newCaracterizacion==1){
                imgEvaluacion.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgEvaluacion.setImageDrawable(icCehckError);
            }else{
                imgEvaluacion.setImageDrawable(icCehckExclamation);
            }
        }

        if(requestJsonTrampas==1) {
            LinearLayout llyTrampas=(LinearLayout) promptsView.findViewById(R.id.lly_trampas);
            newCaracterizacion=(int) mapResponseJson.get("trampas");
            llyTrampas.setVisibility(View.VISIBLE);
            ImageView imgTrampas=(ImageView)promptsView.findViewById(R.id.img_trampas);
            TextView tvLbTrampas=(TextView) promptsView.findViewById(R.id.lb_trampas);
            tvLbTrampas.setText(msgTrampas);
            if(newCaracterizacion==1){
                imgTrampas.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgTrampas.setImageDrawable(icCehckError);
            }else{
                imgTrampas.setImageDrawable(icCehckExclamation);
            }

        }

        if(requestJsonConteos==1) {
            LinearLayout llyConteo=(LinearLayout) promptsView.findViewById(R.id.lly_conteo);
            newCaracterizacion=(int) mapResponseJson.get("conteos");
            llyConteo.setVisibility(View.VISIBLE);
            ImageView imgConteo=(ImageView)promptsView.findViewById(R.id.img_conteo);
            TextView tvLbConteo=(TextView) promptsView.findViewById(R.id.lb_conteo);
            tvLbConteo.setText(msgConteos);
            if(newCaracterizacion==1){
                imgConteo.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgConteo.setImageDrawable(icCehckError);
            }else{
                imgConteo.setImageDrawable(icCehckExclamation);
            }
        }

        if(requestJsonEstatusTrampas==1) {
            LinearLayout llyEstatusTrampas=(LinearLayout) promptsView.findViewById(R.id.lly_estatus_trampas);
            newCaracterizacion=(int) mapResponseJson.get("estatusTrampas");
            llyEstatusTrampas.setVisibility(View.VISIBLE);
            ImageView imgEstatusTrampas=(ImageView)promptsView.findViewById(R.id.img_estatus_trampas);
            if(newCaracterizacion==1){
                imgEstatusTrampas.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgEstatusTrampas.setImageDrawable(icCehckError);
            }else{
                imgEstatusTrampas.setImageDrawable(icCehckExclamation);
            }
        }

        if(requestJsonControl==1) {
            LinearLayout llyControlFocos=(LinearLayout) promptsView.findViewById(R.id.lly_control_focos);
            newCaracterizacion=(int) mapResponseJson.get("controlFocos");
            llyControlFocos.setVisibility(View.VISIBLE);
            ImageView imgControlFocos=(ImageView)promptsView.findViewById(R.id.img_control_focos);
            if(newCaracterizacion==1){
                imgControlFocos.setImageDrawable(icCehckOk);
            }else if(newCaracterizacion==0){
                imgControlFocos.setImageDrawable(icCehckError);
            }else{
                imgControlFocos.setImageDrawable(icCehckExclamation);
            }
        }

        Button btnOk    = (Button)promptsView.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogListaPlantaciones.dismiss();
            }
        });

        // Always returns false; the result is shown by the dialog, not by the return value.
        return false;
    }

    /**
     * Shows the app id and the official id side by side in a dialog that only the OK button
     * closes; it reuses the alertDialogListaPlantaciones field.
     */
    public boolean dialog_custom_cambio_id_plantacion(String idPlantacionApp, String idPlantacionOficial){
        promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_msg_cambio_id_plantacion, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);
        TextView txIdPlantacionApp = (TextView)promptsView.findViewById(R.id.text_id_plantacion_app);
        txIdPlantacionApp.setText(idPlantacionApp);
        TextView txIdPlantacionOficial = (TextView)promptsView.findViewById(R.id.text_id_plantacion_oficial);
        txIdPlantacionOficial.setText(idPlantacionOficial);
        alertDialogListaPlantaciones = alertDialogBuilder.create();
        alertDialogListaPlantaciones.show();
        alertDialogListaPlantaciones.setCanceledOnTouchOutside(false);
        Button btnOk    = (Button)promptsView.findViewById(R.id.btn_dialog_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogListaPlantaciones.dismiss();
            }
        });
        return false;
    }

    /**
     * True only when there is an active network that reports itself connected; the network type is
     * not checked, even though one message asks for WiFi.
     */
    public boolean tenemos_conexion_internet(){
        ConnectivityManager connectivityManager=(ConnectivityManager)viewRoot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        return networkInfo!=null && networkInfo.isConnected();
    }

}
