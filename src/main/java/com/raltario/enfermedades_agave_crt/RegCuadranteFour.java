/*
 * Runs the fourth sampling quadrant of a plantation survey: it numbers the plants after the first
 * three quadrants, up to four times the sample size, and saves one record per plant through
 * BDManejador. Each record holds three disease classes (0 to 3) from number pickers, or zeros for
 * a healthy plant, or -1 in all three for a gap. No save is allowed while both coordinates are
 * zero. GpsService supplies the coordinates through the "location_update" broadcast that onResume
 * listens for. When the count reaches the limit, the same arguments are passed to
 * RegCuadranteFive, which replaces this screen.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class RegCuadranteFour extends Fragment {

    public int[][] muestreo = new int[3][151];
    NumberPicker MAClase;
    NumberPicker MGClase;
    NumberPicker PCClase;
    /**
     * Number of plants already saved, counted from the start of the survey, so the first three
     * quadrants are included; every save path increments it once.
     */
    public int numplantas = 90;
    /**
     * Number shown for the plant being entered; actualizar_mensajes keeps it at numplantas + 1.
     */
    public int countPlantas = numplantas + 1;
    /**
     * -1 means the MA picker has not been moved since the last save; the same holds for pc and mg
     * below.
     */
    public int ma = -1;
    public int pc = -1;
    public int mg = -1;
    /**
     * Count at which this quadrant is finished.
     */
    public int limitPlantas = 120;

    TextView num_plantas;
    BDManejador db;
    View viewRoot;
    public String id_plantacion_global= "";
    public int  bloque_plantacion_global = 0;
    String CLAVEPLANTACION = "";
    int IDUSUARIO = 0;
    int  tmMuestra = 0;
    ProgressDialog pd;

    DetectarGPS gps1;
    /**
     * Both coordinates at 0.0 stand for "no fix yet"; the two buttons refuse to save in that
     * state.
     */
    public double latitude = 0;
    public double longitude = 0;
    private TextView coordenadas;
    private LocationManager locManager;
    private LocationListener locListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        /** Define el layout del fragmnet **/
        viewRoot = inflater.inflate(R.layout.frag_cuadrante_four, container, false);
        System.out.println("Se creo el fragment");

        /** obtener la id_plantacion_global y bloque desde el fragmento anterior de registro **/
        Bundle bundle = getArguments();
        id_plantacion_global = bundle.getString("id_plantacion_global");
        bloque_plantacion_global = bundle.getInt("bloque_plantacion_global");
        IDUSUARIO = bundle.getInt("ID_USUARIO");
        tmMuestra = bundle.getInt("TAMANO_MUESTRA");
        CLAVEPLANTACION = bundle.getString("CLAVEPLANTACION");

        // With TAMANO_MUESTRA = 30, the three earlier quadrants cover 90 plants, so numbering
        // starts at 91 and the quadrant ends once 120 plants are saved.
        numplantas = tmMuestra * 3;
        countPlantas = numplantas + 1;
        limitPlantas = tmMuestra * 4;
        // After a recreation the numbering goes on from the last saved plant.
        if (savedInstanceState != null) {
            numplantas = savedInstanceState.getInt("numplantas");
            countPlantas = numplantas + 1;
        }
        num_plantas = (TextView) viewRoot.findViewById(R.id.num_plantas);
        num_plantas.setText(""+countPlantas);
        System.out.println("id_plantacion_global : "+id_plantacion_global);
        System.out.println("bloque_plantacion_global : "+bloque_plantacion_global);

        /** construir_elementos de la interfaz **/
        construir_interface();

        /** Formato de fecha**/
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = sdf.format(new java.util.Date());
        TextView FechaActual = (TextView) viewRoot.findViewById(R.id.fechas_actual);
        FechaActual.setText(strDate);


        //Datos Observación
        db = new BDManejador(this.getContext());
        // Seeds the record builder with plant number, quadrant 4 and zeroed classes; later saves
        // overwrite these fields.
        db.setNumeroPlanta(countPlantas);
        db.setNumeroCuadrante(4);
        db.setMa(0);
        db.setPc(0);
        db.setMg(0);

        /**Llamar a la función para capturar las coordenadas**/
        obtener_coordenadas_gps();

        return viewRoot;
    }

    // Keeps the count of saved plants when the screen is recreated, for example on a rotation.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("numplantas", numplantas);
    }


    /**
     * Reads a fix directly through DetectarGPS and shows it; if location is unavailable, it opens
     * that class's settings prompt instead.
     */
    public void obtener_coordenadas(){
        gps1 = new DetectarGPS(viewRoot.getContext());

        //check if GPS enabled
        if(gps1.canGetLocation()){
            latitude= gps1.getLatitude();
            longitude = gps1.getLongitude();
            //textviewer
            TextView corc = (TextView) viewRoot.findViewById(R.id.coordenadas_cuadrantes);
            corc.setText(""+ String.valueOf(latitude+", "+String.valueOf(longitude)));
        }else{
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps1.showSettingsAlert();
        }

    }

    public void construir_interface(){

        // The three pickers share one setup: range 0–3, no wrap-around, a listener that copies the
        // chosen value into ma, pc or mg, and a click handler that hides the soft keyboard.
        MAClase = (NumberPicker)viewRoot.findViewById(R.id.MANumber);
        MAClase.setMinValue(0);
        MAClase.setMaxValue(3);
        MAClase.setWrapSelectorWheel(false);
        MAClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ma = newVal;
            }
        });

        // Hides any soft keyboard the picker's text field may have opened.
        MAClase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MAClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MAClase.getWindowToken(), 0);
            }
        });


        PCClase = (NumberPicker)viewRoot.findViewById(R.id.PCNumber);
        PCClase.setMinValue(0);
        PCClase.setMaxValue(3);
        PCClase.setWrapSelectorWheel(false);
        PCClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pc = newVal;
            }
        });

        PCClase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) PCClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PCClase.getWindowToken(), 0);
            }
        });



        MGClase = (NumberPicker)viewRoot.findViewById(R.id.MGNumber);
        MGClase.setMinValue(0);
        MGClase.setMaxValue(3);
        MGClase.setWrapSelectorWheel(false);
        MGClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mg = newVal;
            }
        });

        MGClase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MGClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MGClase.getWindowToken(), 0);
            }
        });


        Button siguiente = (Button) viewRoot.findViewById(R.id.btn_siguiente);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean plantaRegistrada = false;
                // Blocks saving until a GPS fix has arrived, and offers to request one again.
                if(longitude == 0.0 && latitude == 0.0){
                    mostrar_mensaje_GPS();
                }else{
                    //Establecer las coordenadas en la BD del cuadrante
                    db.setLatitudCuadrante(Double.toString(latitude));
                    db.setLongitudCuadrante(Double.toString(longitude));
                    // The completion dialog is shown instead of saving once the limit is reached.
                    if(numplantas < limitPlantas){
                        // At least one picker must have been moved. If none was, the plant is
                        // offered as healthy instead. Moving a picker back to 0 still counts as
                        // touched, because the value is then 0, not -1.
                        if(ma != -1 || pc !=-1 || mg !=-1){
                            // Only the touched classes are written; the others keep the 0 that
                            // actualizar_mensajes last set. For example, with ma = 2 and the other
                            // two untouched, the record is MA 2, PC 0, MG 0.
                            if(ma != -1 ){
                                db.setMa(ma);
                                plantaRegistrada = true;
                            }

                            if(pc != -1){
                                db.setPc(pc);
                                plantaRegistrada = true;
                            }

                            if(mg != -1){
                                db.setMg(mg);
                                plantaRegistrada = true;
                            }

                            if(plantaRegistrada){
                                numplantas++;
                            }

                            // countPlantas is not yet refreshed here, so the record gets the
                            // number shown on screen even though numplantas was already
                            // incremented.
                            db.setNumeroPlanta(countPlantas);
                            db.setClave_plantacion(CLAVEPLANTACION);

                            db.guardar_muestreo_x_planta();

                            //Reset check of plants
                            ma = -1;
                            pc = -1;
                            mg = -1;

                            // Pickers go back to 0 on screen, while ma, pc and mg are -1, so the
                            // next plant again needs a picker moved.
                            MAClase.setValue(0);
                            PCClase.setValue(0);
                            MGClase.setValue(0);
                            actualizar_mensajes();

                        }else{
                            // Passes the number of the plant being entered, which equals
                            // countPlantas.
                            mostrar_mensaje_planta_sana(numplantas+1);
                        }
                    }else{
                        mostrar_mensaje();
                    }

                }


            }
        });

        Button hueco = (Button) viewRoot.findViewById(R.id.btn_hueco);
        hueco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(longitude == 0.0 && latitude == 0.0){
                    mostrar_mensaje_GPS();
                }else{
                    // countPlantas < limitPlantas + 1 is the same test as numplantas <
                    // limitPlantas; with a limit of 120, a gap can still be recorded as plant 120.
                    if(countPlantas < (limitPlantas+1)){
                        mostrar_mensaje_hueco(numplantas+1);
                    }else{
                        mostrar_mensaje();
                    }

                }

            }
        });
    }


    /**
     * Completion dialog: accepting it closes the database helper and swaps in the fifth quadrant
     * with the same five arguments this fragment received.
     */
    public void mostrar_mensaje(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡Cuadrante 4 terminado, pasar al siguiente cuadrante!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closed before leaving, because the next fragment builds its own
                        // BDManejador.
                        db.close();
                        RegCuadranteFive fragment = new RegCuadranteFive();
                        Bundle args = new Bundle();
                        args.putString("id_plantacion_global", id_plantacion_global);
                        args.putInt("bloque_plantacion_global", bloque_plantacion_global);
                        args.putInt("ID_USUARIO", IDUSUARIO);
                        args.putInt("TAMANO_MUESTRA",tmMuestra);
                        args.putString("CLAVEPLANTACION", CLAVEPLANTACION);
                        fragment.setArguments(args);
                        // Replaces this fragment in fragment_container; nothing is added to the
                        // back stack here.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void mostrar_mensaje_GPS(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡No se detectaron coordenadas GPS, favor de activar el GPS para continuar!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Retrying shows the progress dialog again and restarts GpsService; the
                        // broadcast receiver handles the answer.
                        obtener_coordenadas_gps();
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * numplanta is used only in the message text; the saved number is countPlantas.
     */
    public void mostrar_mensaje_hueco(int numplanta){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+numplanta+", ¿se registrará como un HUECO?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        db.setLatitudCuadrante(Double.toString(latitude));
                        db.setLongitudCuadrante(Double.toString(longitude));
                        db.setNumeroPlanta(countPlantas);
                        db.setClave_plantacion(CLAVEPLANTACION);
                        // All three classes set to -1 are how a gap is stored, unlike a healthy
                        // plant, which is stored as three zeros.
                        db.setMa(-1);
                        db.setPc(-1);
                        db.setMg(-1);

                        db.guardar_muestreo_x_planta();
                        // Increments after the save, then actualizar_mensajes moves the displayed
                        // number on and checks for the limit.
                        numplantas++;
                        actualizar_mensajes();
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


    public void mostrar_mensaje_planta_sana(int numplanta){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+numplanta+" ¿Está sana?")
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        db.setLatitudCuadrante(Double.toString(latitude));
                        db.setLongitudCuadrante(Double.toString(longitude));
                        db.setNumeroPlanta(countPlantas);
                        db.setClave_plantacion(CLAVEPLANTACION);
                        // A healthy plant is saved as three zeros; the pickers are not read on
                        // this path.
                        db.setMa(0);
                        db.setPc(0);
                        db.setMg(0);

                        db.guardar_muestreo_x_planta();
                        numplantas++;
                        actualizar_mensajes();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Runs after every save: refreshes the next plant number, zeroes the pending classes in the
     * record builder, updates the labels and checks whether the quadrant is done.
     */
    public void actualizar_mensajes() {
        //Update of countPlants
        countPlantas = numplantas + 1;
        //Reset check of plants
        db.setMa(0);
        db.setPc(0);
        db.setMg(0);

        //Message of number of planta
        num_plantas.setText(countPlantas+"");
        //Message of counter plantas
        TextView text_contador_plantas = (TextView) viewRoot.findViewById(R.id.contador_de_plantas);
        // With a limit of 120, the label reads for example "97 de 120".
        text_contador_plantas.setText(numplantas + " de "+ limitPlantas);

        // Reaching the limit replaces the plant number with "-" and opens the completion dialog
        // straight away.
        if(numplantas == limitPlantas){
            num_plantas.setText("-");
            mostrar_mensaje();
        }
    }


    /**
     * Shows the progress dialog first, so pd exists before the broadcast receiver can dismiss it.
     */
    public void obtener_coordenadas_gps(){
        mensaje_calcular_coordenadas();
        iniciar_servicio_gps();
    }

    public void iniciar_servicio_gps(){
        // GpsService is expected to send a "location_update" broadcast with the coordinates; the
        // receiver stops the service after the first one.
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps(){
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    private BroadcastReceiver broadcastReceiver;

    //Init broadcaster receiver
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is built once and reused, because onResume runs on every return to the
        // screen.
        if (broadcastReceiver == null){
            broadcastReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reads the coordinates as extras and parses them as doubles, so they must be
                    // numeric text.
                    String lat = intent.getExtras().get("cor_latitud").toString();
                    String lon = intent.getExtras().get("cor_longitud").toString();
                    latitude = Double.parseDouble(lat);
                    longitude = Double.parseDouble(lon);

                    //set on textviewer
                    TextView corc = (TextView) viewRoot.findViewById(R.id.coordenadas_cuadrantes);
                    corc.setText(""+ String.valueOf(latitude + ", " + String.valueOf(longitude)));

                    // One fix is enough for the whole quadrant, so the service stops as soon as a
                    // value arrives.
                    detener_servicio_gps();
                    // A zero fix leaves the progress dialog up and shows a warning; any other fix
                    // dismisses it.
                    if(latitude == 0.0 && longitude == 0.0){
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    }else{
                        detener_mensaje_calcular_coordenadas();
                    }

                }
            };
        }
        // Registration is paired with the unregistration in onPause, so the receiver is active
        // only while the fragment is resumed.
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
    }

    // Unregister the broadcaster receiver; onResume registers it again
    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Stores the dialog in pd so that detener_mensaje_calcular_coordenadas can dismiss it later.
     */
    public void mensaje_calcular_coordenadas(){
        pd = new ProgressDialog(viewRoot.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        // Touches outside the dialog do not close it; it stays up until a usable fix arrives.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    public void detener_mensaje_calcular_coordenadas(){
        // Requires that mensaje_calcular_coordenadas has already run; otherwise pd is null.
        pd.dismiss();
    }

    /**
     * General dialog with a single button that only closes it.
     */
    public void mostrar_mensaje(String mensaje){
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
