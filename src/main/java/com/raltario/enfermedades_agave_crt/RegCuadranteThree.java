/*
 * Records disease classes for the plants of sampling quadrant 3 and then hands off to the quadrant
 * 4 screen. onCreateView reads the plantation data from the arguments, sets the plant range from
 * the sample size, builds three 0–3 class pickers with two buttons, and starts a GPS service whose
 * "location_update" broadcast fills in latitude and longitude. The next, hole and healthy paths
 * all load values into the shared BDManejador through its setters before calling
 * guardar_muestreo_x_planta. Each then advances numplantas and calls actualizar_mensajes. When
 * numplantas reaches limitPlantas, the database is closed and RegCuadranteFour replaces this
 * fragment with the same arguments.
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
import java.util.Date;

public class RegCuadranteThree extends Fragment {
    View viewRoot;
    TextView num_plantas;
    BDManejador db;
    /**
     * Not read or written anywhere in this class.
     */
    public int[][] muestreo = new int [3][151];
    /**
     * Count of plants already saved, numbered across quadrants; onCreateView replaces this default
     * with twice the sample size or with the saved value.
     */
    public int numplantas = (60);
    /**
     * Number of the plant being entered, kept equal to numplantas + 1; it is the value stored with
     * each row and shown on screen.
     */
    public int countPlantas = (60+1);
    private TextView coordenadas;
    /*variables gps*/
    private LocationManager locManager;
    private LocationListener locListener;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Class chosen on the MA picker, or -1 while the picker has not been moved since the last
     * save; the pc and mg fields below follow the same rule.
     */
    public int ma = -1;
    public int pc = -1;
    public int mg = -1;
    /**
     * Exclusive upper bound of numplantas for this quadrant, set to three times the sample size in
     * onCreateView.
     */
    public int limitPlantas = (90);
    public String id_plantacion_global = "";
    public int bloque_plantacion_global = 0;
    int IDUSUARIO = 0;
    int tmMuestra = 0;
    String CLAVEPLANTACION = "";
    ProgressDialog pd;
    public double latitude = 0.0;
    public double longitude = 0.0;
    DetectarGPS gps1;

    NumberPicker MAClase;
    NumberPicker PCClase;
    NumberPicker MGClase;

    public RegCuadranteThree(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar el layout para este fragmento

        viewRoot = inflater.inflate(R.layout.frag_cuadrante_three, container, false);
        System.out.println("Se creo el fragment");

        /**
         * Obtenemos datos de la plantacion
         */
        Bundle bundle = getArguments();
        // Requires arguments from the caller; if getArguments() returns null, the first get call
        // throws a NullPointerException.
        id_plantacion_global = bundle.getString("id_plantacion_global");
        bloque_plantacion_global = bundle.getInt("bloque_plantacion_global");
        IDUSUARIO = bundle.getInt("ID_USUARIO");
        tmMuestra = bundle.getInt("TAMANO_MUESTRA");
        CLAVEPLANTACION = bundle.getString("CLAVEPLANTACION");
        // Quadrant 3 starts after two full quadrants of samples: with TAMANO_MUESTRA = 30,
        // numplantas = 60, the first plant shown is 61 and limitPlantas is 90.
        numplantas = (tmMuestra*2);
        countPlantas = ((tmMuestra*2)+1);

        limitPlantas = (tmMuestra*3);
        // After a recreation the numbering goes on from the last saved plant.
        if (savedInstanceState != null) {
            numplantas = savedInstanceState.getInt("numplantas");
            countPlantas = numplantas + 1;
        }

        num_plantas = (TextView)viewRoot.findViewById(R.id.num_plantas);
        num_plantas.setText(""+(countPlantas));

        System.out.println("id_plantacion_global : "+id_plantacion_global);
        System.out.println("bloque_plantacion_global : "+bloque_plantacion_global);


        /**
         *
         * Construir interface grafica
         */
        construir_interface();

        // Shows today's date as day-month-year separated by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = sdf.format(new Date());
        TextView FechaActual = (TextView)viewRoot.findViewById(R.id.fechas_actual);
        FechaActual.setText(strDate);

		/**
		 * Abrimos la base de datos
		 * Seteamos el valor de los contadores
		 */

        // Se obtiene un gestor para modificar la base de datos
        db = new BDManejador(getContext());

        /**
         * seteamos todos los valores iniciales
         */
        db.setNumeroPlanta(countPlantas);
        db.setNumeroCuadrante(3);
        db.setMa(0);
        db.setPc(0);
        db.setMg(0);

        // Coordinates stay 0.0, 0.0 until the receiver registered in onResume gets a broadcast;
        // both buttons refuse to save while they are zero.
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
     * Reads the position synchronously from DetectarGPS instead of the broadcast service; when
     * location is unavailable it only shows that helper's settings alert and leaves the
     * coordinates unchanged.
     */
    public void obtener_coordenadas() {

        gps1 = new DetectarGPS(viewRoot.getContext());
        // Check if GPS enabled
        if (gps1.canGetLocation()) {
            latitude = gps1.getLatitude();
            longitude = gps1.getLongitude();
            TextView corc = (TextView)viewRoot.findViewById(R.id.coordenadas_cuadrantes);
            // Builds the text "latitude, longitude" from the two doubles.
            String coordenadas_tres = String.valueOf(latitude+", "+String.valueOf(longitude));
            corc.setText(""+coordenadas_tres);


        }else{
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps1.showSettingsAlert();


        }

    }

    /**
     * Must run after viewRoot is inflated, since every widget is looked up from it; the listeners
     * read and write the ma, pc, mg and counter fields that the dialogs also change.
     */
    public void construir_interface(){

        MAClase = (NumberPicker) viewRoot.findViewById(R.id.MANumber);
        MAClase.setMinValue(0);      // The lowest possible value.
        MAClase.setMaxValue(3);     // The highest possible value.
        // With wrapping off, the wheel stops at 0 and 3 instead of cycling around.
        MAClase.setWrapSelectorWheel(false);
        MAClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
                                                 {
                                                     @Override
                                                     public void onValueChange(NumberPicker picker,
                                                                               int oldVal, int newVal)
                                                     {
                                                         // Any change marks the class as chosen, so moving
                                                         // the wheel away and back to 0 still stores ma = 0
                                                         // instead of leaving it at -1.
                                                         ma = newVal;

                                                     }
                                                 }

        );

        MAClase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Clicking the picker hides the soft keyboard that its editable text field can
                // open; the same is done for the PC and MG pickers.
                InputMethodManager imm = (InputMethodManager)MAClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MAClase.getWindowToken(),0);

            }
        });

        /*
         * Configuramos el NumberPick PCNumber
         * */
        PCClase = (NumberPicker) viewRoot.findViewById(R.id.PCNumber);
        PCClase.setMinValue(0);      // The lowest possible value.
        PCClase.setMaxValue(3);     // The highest possible value.
        PCClase.setWrapSelectorWheel(false);
        PCClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
                                                 {
                                                     @Override
                                                     public void onValueChange(NumberPicker picker,
                                                                               int oldVal, int newVal)
                                                     {
                                                         pc = newVal;

                                                     }
                                                 }

        );

        PCClase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)PCClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PCClase.getWindowToken(),0);

            }
        });

        MGClase = (NumberPicker) viewRoot.findViewById(R.id.MGNumber);
        MGClase.setMinValue(0);      // The lowest possible value.
        MGClase.setMaxValue(3);     // The highest possible value.
        MGClase.setWrapSelectorWheel(false);
        MGClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
                                                 {
                                                     @Override
                                                     public void onValueChange(NumberPicker picker,
                                                                               int oldVal, int newVal)
                                                     {
                                                         mg = newVal;

                                                     }
                                                 }

        );

        MGClase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)MGClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MGClase.getWindowToken(),0);

            }
        });


        Button siguiente = (Button) viewRoot.findViewById(R.id.btn_siguiente);

        siguiente.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {

                                             // Set when at least one class was chosen; it decides
                                             // whether the plant counter advances.
                                             boolean plantaRegistrada = false;


                                             // An exact 0.0, 0.0 pair is treated as no fix; the
                                             // GPS dialog offers to request coordinates again
                                             // instead of saving.
                                             if((longitude==0.0)&&(latitude==0.0)){

                                                 mostrar_mensaje_GPS();
                                             }else{
                                                 // Every saved row carries the last position
                                                 // received, not one read at the moment of the click.
                                                 db.setLatitudCuadrante(Double.toString(latitude));
                                                 db.setLongitudCuadrante(Double.toString(longitude));


                                                 // Example with limitPlantas = 90: saves are allowed
                                                 // while numplantas is 60 to 89, for plants 61 to 90;
                                                 // once it is 90 only the quadrant-finished dialog
                                                 // appears.
                                                 if (numplantas < limitPlantas) {


                                                     // No picker touched means no class was set, so the
                                                     // user is asked whether the plant is healthy instead
                                                     // of saving silently.
                                                     if(ma==-1&&pc==-1&&mg==-1){



                                                        mostrar_mensaje_planta_sana(numplantas+1);

                                                     }else{

                                                         // evaluar cada clase y si es diferente de -1
                                                         // guardarla en la base de datos, en orden [ma pc mg]
                                                         // postcondicion si una clase es > -1
                                                         if (ma != -1) {
                                                             // Only classes that were chosen are written; the
                                                             // others keep the 0 that onCreateView or
                                                             // actualizar_mensajes left in the handler.
                                                             db.setMa(ma);
                                                             plantaRegistrada = true;
                                                         }
                                                         if (pc != -1) {
                                                             db.setPc(pc);
                                                             plantaRegistrada = true;
                                                         }
                                                         if (mg != -1) {
                                                             db.setMg(mg);
                                                             plantaRegistrada = true;
                                                         }
                                                         //si se cumple la postcondicion aumentar contador
                                                         if (plantaRegistrada) {
                                                             numplantas += 1;
                                                         }

                                                         //Guardar y actualizar los mensajes
                                                         db.setNumeroPlanta(countPlantas); //NumeroPlantas
                                                         db.setClave_plantacion(CLAVEPLANTACION);
                                                         db.guardar_muestreo_x_planta();
                                                         // Resetting to -1 and the wheels to 0 makes the next
                                                         // plant start unclassified; setValue does not fire
                                                         // the change listener, so the fields stay at -1.
                                                         ma=-1;
                                                         pc=-1;
                                                         mg=-1;
                                                         MAClase.setValue(0);
                                                         PCClase.setValue(0);
                                                         MGClase.setValue(0);
                                                         actualizar_mensajes();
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


                                         if((longitude==0.0)&&(latitude==0.0)){

                                             mostrar_mensaje_GPS();
                                         }else{
                                             // Since countPlantas is numplantas + 1, this allows a
                                             // hole while numplantas is below limitPlantas,
                                             // matching the bound on the next button.
                                             if(countPlantas<(limitPlantas+1)){
                                                 mostrar_mensaje_hueco((numplantas+1));

                                             }else{
                                                 mostrar_mensaje();
                                             }
                                         }

                                     }
                                 }

        );
    }

    /**
     * Closes the database handler before switching screens, so this fragment can save nothing more
     * afterwards. The next fragment receives the same five arguments this one read.
     */
    public void mostrar_mensaje(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡Cuadrante 3 terminado, pasar al siguiente cuadrante!")
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {

                                db.close();
                                RegCuadranteFour fragment = new RegCuadranteFour();
                                Bundle args = new Bundle();
                                args.putString("id_plantacion_global",id_plantacion_global);
                                args.putInt("bloque_plantacion_global",bloque_plantacion_global);
                                args.putInt("ID_USUARIO",IDUSUARIO);
                                args.putInt("TAMANO_MUESTRA",tmMuestra);
                                args.putString("CLAVEPLANTACION",CLAVEPLANTACION);
                                fragment.setArguments(args);
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_container, fragment);
                                // The replace removes this fragment from fragment_container, so
                                // its onPause unregisters the location receiver.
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
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {


                                // Shows a new progress dialog and restarts the GPS service; the
                                // answer arrives through the broadcast receiver, not here.
                                obtener_coordenadas_gps();
                                dialog.cancel();


                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * numplanta is only the number shown in the question; the stored row uses countPlantas.
     */
    public void mostrar_mensaje_hueco(final int numplanta){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+numplanta+", ¿se registrará como un HUECO?")
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {


                    db.setLatitudCuadrante(Double.toString(latitude));
                    db.setLongitudCuadrante(Double.toString(longitude));
                    db.setNumeroPlanta(countPlantas); //NumeroPlantas
                    db.setClave_plantacion(CLAVEPLANTACION);
                    // A hole is saved with -1 in all three classes, which sets it apart from a
                    // healthy plant saved with 0.
                    db.setMa(-1);
                    db.setPc(-1);
                    db.setMg(-1);
                    db.guardar_muestreo_x_planta();



                    // A hole counts toward the quadrant's plants, so it advances numplantas like a
                    // diseased or healthy plant.
                    numplantas +=1;
                    actualizar_mensajes();


                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'Cancelar' Button
                                Log.i("Dialogo", "Confirmacion Cancelada");
                                // Cancelling saves nothing and leaves the counters unchanged.
                                dialog.cancel();
                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void mostrar_mensaje_planta_sana(final int numplanta){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+numplanta+" ¿Está sana?")
                .setPositiveButton("Si",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {

                                db.setLatitudCuadrante(Double.toString(latitude));
                                db.setLongitudCuadrante(Double.toString(longitude));
                                db.setNumeroPlanta(countPlantas); //NumeroPlantas
                                db.setClave_plantacion(CLAVEPLANTACION);
                                // A healthy plant is saved with every class at 0.
                                db.setMa(0);
                                db.setPc(0);
                                db.setMg(0);
                                db.guardar_muestreo_x_planta();

                                numplantas +=1;
                                actualizar_mensajes();

                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                Log.i("Dialogo", "Confirmacion Cancelada");
                                dialog.cancel();
                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Must run after numplantas changes: it rederives countPlantas, clears the handler's classes
     * to 0 for the next row, and updates both labels.
     */
    public void actualizar_mensajes(){
        countPlantas=numplantas+1;
        db.setMa(0);
        db.setPc(0);
        db.setMg(0);
        num_plantas.setText(""+(countPlantas));
        TextView text_contador_plantas = (TextView)viewRoot.findViewById(R.id.contador_de_plantas);
        // Shows progress over the whole sampling, for example "61 de 90" after the first plant of
        // this quadrant with a sample size of 30.
        text_contador_plantas.setText((numplantas)+" de "+limitPlantas);
        // Equality, not >=, ends the quadrant; the checks on both buttons stop numplantas from
        // growing past limitPlantas, so this is where the hand-off fires.
        if (numplantas==limitPlantas){
            num_plantas.setText("-");
            mostrar_mensaje();
        }
    }

    public void obtener_coordenadas_gps(){


        // The spinner is shown before the service starts and is dismissed by the receiver once a
        // non-zero position arrives.
        mensaje_calcular_coordenadas();

        iniciar_servicio_gps();

    }
    public void iniciar_servicio_gps(){
        // GpsService is started and stopped with an explicit intent; the receiver stops it after
        // the first position it delivers.
        Intent i = new Intent(viewRoot.getContext(),GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps(){
        Intent i = new Intent(viewRoot.getContext(),GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // registrar el receiver con el nombre acordado.
        if (broadcastReceiver==null){
            // The receiver is created once, reused on later resumes and unregistered on pause.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // The broadcast must carry both extras; a missing extras bundle or key makes
                    // these calls throw, and a value that is not numeric makes parseDouble throw
                    // NumberFormatException.
                    String  lat = intent.getExtras().get("cor_latitud").toString();
                    String  lon = intent.getExtras().get("cor_longitud").toString();
                    latitude = Double.parseDouble(lat);
                    longitude = Double.parseDouble(lon);

                    TextView corc = (TextView)viewRoot.findViewById(R.id.coordenadas_cuadrantes);
                    String coordenadas_tres = String.valueOf(latitude+", "+String.valueOf(longitude));
                    corc.setText(""+coordenadas_tres);
                    // One reading is enough for the whole quadrant, so the service is stopped
                    // after each update and restarted only through mostrar_mensaje_GPS.
                    detener_servicio_gps();
                    // A zero reading shows an error message and leaves the coordinates at zero, so
                    // both buttons keep asking the user to activate GPS.
                    if(latitude==0.0&&longitude==0.0){
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    }else{

                        detener_mensaje_calcular_coordenadas();

                    }
                }
            };
        }
        // Registered on every resume with the "location_update" action, the action GpsService is
        // expected to broadcast; the matching unregister is in onPause.
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update") ) ;
    }
    @Override
    public void onPause() {
        super.onPause();
        // The receiver is created in onResume, which always runs before onPause, so it is
        // registered here whenever it is non-null.
        if (broadcastReceiver!= null){
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    public void mensaje_calcular_coordenadas(){
        // Each call replaces pd with a new dialog, so detener_mensaje_calcular_coordenadas
        // dismisses only the most recent one.
        pd = new ProgressDialog(viewRoot.getContext());
        // set message of the dialog
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        // Touches outside the dialog do not close it; it stays up until a position is received.
        pd.setCanceledOnTouchOutside(false);
        // show dialog
        pd.show();
    }
    public void detener_mensaje_calcular_coordenadas(){
        // Assumes mensaje_calcular_coordenadas has run; pd is null before the first call.
        pd.dismiss();
    }

    /**
     * General message dialog with one "Aceptar" button that only closes it. It is separate from
     * the no-argument overload, which moves on to quadrant 4.
     */
    public void mostrar_mensaje (String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {



                                dialog.cancel();




                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
