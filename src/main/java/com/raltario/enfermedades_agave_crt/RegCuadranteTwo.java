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

/**
 * A simple {@link Fragment} subclass.
 */
public class RegCuadranteTwo extends Fragment {

    public int[][] muestreo = new int[3][150+1];

    /**
     * numplantas is the number of the last plant saved. These three defaults are replaced from
     * TAMANO_MUESTRA in onCreateView.
     */
    public int numplantas = 30;
    public int countPlantas = 31;
    /**
     * -1 means no class was picked for this disease since the last save, while 0..3 is the picked
     * class. The same holds for pc and mg.
     */
    public int ma = -1;// Mancha Ahumada
    public int pc = -1;// Pudricion de Cogollo
    public int mg = -1;// Marchites ao Muerte Regresiva
    public int limitPlantas = 60;
    public String id_plantacion_global = "";
    public int bloque_plantacion_global = 0;
    //Realizar el registro del nuevo muestreo a partir de esta clase
    DetectarGPS gps1;
    NumberPicker MAClase;// Mancha Ahumada de las Palmas.
    NumberPicker PCClase;// Pudricion de Cogollo de las Palmas.
    NumberPicker MGClase;// Marchites ao Muerte Regresiva
    BDManejador db;
    private LocationManager locManager;
    private LocationListener locListener;
    private TextView coordenadas;
    private BroadcastReceiver broadcastReceiver;
    ProgressDialog pd;
    TextView num_plantas;
    View viewRoot;

    int IDUSUARIO = 0;
    int tmMuestra = 0;
    String CLAVEPLANTACION="";
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, so the
     * input comes through the arguments bundle instead.
     */
    public RegCuadranteTwo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.frag_cuadrante_two, container, false);
        viewRoot = rootView;
        System.out.println("Se creo el fragment");
        // Arguments are required, and a fragment created without them fails here. The same five
        // keys are passed on to RegCuadranteThree when the quadrant ends.
        final Bundle bundle = getArguments();
        this.id_plantacion_global = bundle.getString("id_plantacion_global");
        this.bloque_plantacion_global = bundle.getInt("bloque_plantacion_global");
        this.IDUSUARIO = bundle.getInt("ID_USUARIO");
        this.tmMuestra = bundle.getInt("TAMANO_MUESTRA");
        this.CLAVEPLANTACION = bundle.getString("CLAVEPLANTACION");
        // The sample size fixes this quadrant's plant numbering: it continues after the first
        // tmMuestra plants and ends at twice that. With TAMANO_MUESTRA 30, numplantas starts at
        // 30, the first plant shown is 31 and the quadrant ends after plant 60.
        this.numplantas = this.tmMuestra;
        this.countPlantas = this.tmMuestra+1;
        this.limitPlantas = this.tmMuestra*2;
        // After a recreation the numbering goes on from the last saved plant.
        if (savedInstanceState != null) {
            this.numplantas = savedInstanceState.getInt("numplantas");
            this.countPlantas = this.numplantas + 1;
        }

        this.num_plantas = (TextView) rootView.findViewById(R.id.num_plantas);
        this.num_plantas.setText(""+countPlantas);

        System.out.println("id_plantacion_global : " + this.id_plantacion_global);
        System.out.println("bloque_plantacion_global : " + this.bloque_plantacion_global);

        construir_interface();

        // The date is only displayed, and it is set once when the view is built.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = sdf.format(new Date());
        TextView FechaActual = (TextView) rootView.findViewById(R.id.fechas_actual);
        FechaActual.setText(strDate);

        this.db = new BDManejador(getContext());

        //asignar los valores por default a la clase del muestreo
        this.db.setNumeroPlanta(countPlantas);
        // Every row saved by this fragment is tagged as quadrant 2.
        this.db.setNumeroCuadrante(2);
        // These are the defaults for a plant with no disease, and actualizar_mensajes restores
        // them after each save.
        this.db.setMa(0);
        this.db.setPc(0);
        this.db.setMg(0);

        //Obtener las coordenadas GPS mediante SERVICIO GPS
        obtener_coordenadas_gps();
        return rootView;
    }

    // Keeps the count of saved plants when the screen is recreated, for example on a rotation.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("numplantas", numplantas);
    }

    //Metodo para obtener las coordenadas de la ubicacion del dispisitivo.
    public void obtener_coordenadas(){
        //instanciar la clase gps
        gps1 = new DetectarGPS(viewRoot.getContext());
        // When location is off, only the settings prompt is shown, and latitude and longitude keep
        // their previous values.
        if (gps1.canGetLocation()){//verificando si esta habilitado el GPS del dispositivo

            latitude = gps1.getLatitude();
            longitude = gps1.getLongitude();

            TextView corc = (TextView) viewRoot.findViewById(R.id.coordenadas_cuadrantes);
            corc.setText("" + String.valueOf(latitude + ", " + String.valueOf(longitude)));

        }else{

            gps1.showSettingsAlert();//pestaña para activar el gps del dispositivo

        }

    }

    //CARGAR LA INTERFAS DE LOS SELECTORES MANCHA AHUMADA, PUDRICION DE COGOLLO Y MARCHITEZ.
    public void construir_interface(){
        MAClase = (NumberPicker) viewRoot.findViewById(R.id.MANumber);
        MAClase.setMinValue(0);
        MAClase.setMaxValue(3);
        // This stops 3 from rolling over to 0 (and 0 to 3), so the class stays within 0..3.
        MAClase.setWrapSelectorWheel(false);
        MAClase.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // This fires only when the wheel value changes. A picker left at 0 therefore keeps
                // ma at -1, which counts as "nothing picked".
                ma = newVal;
            }
        });
        MAClase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hides any soft keyboard that the picker's text field may have opened.
                InputMethodManager imm = (InputMethodManager) MAClase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MAClase.getWindowToken(), 0);
            }
        });

        PCClase = (NumberPicker) viewRoot.findViewById(R.id.PCNumber);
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

        MGClase = (NumberPicker) viewRoot.findViewById(R.id.MGNumber);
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
                    //Persistir el muestreo en la BD llamar la funcion de guardar datos
                    if ((longitude == 0) && (latitude == 0)){

                        //Mostrar mensaje de falla
                        mostrar_mensaje_GPS();

                    }else{

                        //Guardando los valores de las coordenadas
                        db.setLatitudCuadrante(Double.toString(latitude));
                        db.setLongitudCuadrante(Double.toString(longitude));

                        // Saving is allowed only while numplantas is below the quadrant limit.
                        // Once the limit is reached, the end-of-quadrant dialog is shown instead.
                        if (numplantas < limitPlantas) {
                            // When no class was picked on any wheel, the user must confirm the
                            // plant is healthy. That path saves 0 for all three diseases.
                            if ((ma == -1) && (pc == -1) && (mg == -1)) {
                                mostrar_mensaje_planta_sana(numplantas + 1);
                            } else {
                                // Only the diseases that were picked are written. The others keep
                                // the 0 set by actualizar_mensajes or onCreateView, so an unpicked
                                // disease is stored as 0, not -1.
                                if (ma != -1) {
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
                                if (plantaRegistrada) {
                                    numplantas++;
                                }
                                // countPlantas still holds the number shown on screen, so the
                                // saved row gets that number before the counters move on.
                                db.setNumeroPlanta(countPlantas);
                                db.setClave_plantacion(CLAVEPLANTACION);
                                db.guardar_muestreo_x_planta();
                                // These reset to "nothing picked" for the next plant. setValue(0)
                                // does not fire the change listeners, so the fields stay at -1
                                // afterwards.
                                ma = -1;
                                pc = -1;
                                mg = -1;
                                MAClase.setValue(0);
                                PCClase.setValue(0);
                                MGClase.setValue(0);
                                actualizar_mensajes();
                            }
                        } else {
                            mostrar_mensaje();
                        }
                    }

            }
        });

        Button hueco = (Button) viewRoot.findViewById(R.id.btn_hueco);
        hueco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((longitude == 0) && (latitude == 0)){

                    //Mostrar mensaje de falla
                    mostrar_mensaje_GPS();

                }else{

                    // countPlantas is numplantas + 1 after every update, so this is the same limit
                    // test as numplantas < limitPlantas.
                    if (countPlantas < (limitPlantas+1)) {
                        mostrar_mensaje_hueco(numplantas + 1);
                    } else {
                        mostrar_mensaje();
                    }

                }
            }
        });
    }

    //MOSTRAR MENSAJE CUANDO TERMINA EL CUADRANTE
    public void mostrar_mensaje(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("\u00A1Cuadrante 2 terminado, pasar al siguiente cuadrante!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The database handle is closed before handing over, since this fragment
                        // saves nothing more once it is replaced.
                        db.close();
                        //instanciar la clase de siguiente cuadrante
                        RegCuadranteThree fragment = new RegCuadranteThree();
                        Bundle args = new Bundle();
                        args.putString("id_plantacion_global", id_plantacion_global);
                        args.putInt("bloque_plantacion_global", bloque_plantacion_global);
                        args.putInt("ID_USUARIO", IDUSUARIO);
                        args.putInt("TAMANO_MUESTRA", tmMuestra);
                        args.putString("CLAVEPLANTACION", CLAVEPLANTACION);
                        fragment.setArguments(args);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // No back-stack entry is added, so Back does not return to quadrant 2.
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();

                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //MOSTRAR MENSAJE CUANDO LAS COORDENADAS ESTAN EN CERO
    public void mostrar_mensaje_GPS(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("\u00A1No se detectaron coordenadas GPS, favor de activar el GPS para continuar!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Metodo de calcular coordenadas.
                        obtener_coordenadas_gps();

                        //Cerrar cuadro de dialog
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //CONFIRMAR SI LA PLANTA SE REGISTRA COMO HUECO
    public void mostrar_mensaje_hueco(final int numplanta){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+numplanta+", ¿se registrará como un HUECO?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //GUARDAR LA INFORMACION DE LA PLANTA EN LA BASE DE DATOS
                        db.setLatitudCuadrante(Double.toString(latitude));
                        db.setLongitudCuadrante(Double.toString(longitude));
                        db.setNumeroPlanta(countPlantas);
                        db.setClave_plantacion(CLAVEPLANTACION);
                        // A hole is stored as -1 on all three diseases, which keeps it apart from
                        // a healthy plant stored as 0.
                        db.setMa(-1);
                        db.setPc(-1);
                        db.setMg(-1);
                        db.guardar_muestreo_x_planta();

                        //actualizar el contador de plantas
                        numplantas++;
                        actualizar_mensajes();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Si este boton se preciona no se guarda nada de la información.
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    //CONFIRMAR SI LA PLANTA ESTA SANA CUANDO NO SE SELECCIONO NINGUNA ENFERMEDAD
    public void mostrar_mensaje_planta_sana(final int numplanta){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("La planta: "+numplanta+" ¿Está sana?")
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //GUARDAR LA INFORMACION DE LA PLANTA EN LA BASE DE DATOS
                        db.setLatitudCuadrante(Double.toString(latitude));
                        db.setLongitudCuadrante(Double.toString(longitude));
                        db.setNumeroPlanta(countPlantas);
                        db.setClave_plantacion(CLAVEPLANTACION);
                        db.setMa(0);
                        db.setPc(0);
                        db.setMg(0);
                        db.guardar_muestreo_x_planta();

                        //actualizar el contador de plantas
                        numplantas++;
                        actualizar_mensajes();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Si este boton se preciona no se guarda nada de la información.
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Actualizar los mensajes de la lista.
    public void actualizar_mensajes(){
        //BUSCAR EL NUMERO DE PLANTAS EN LAS LISTA PARA PODER DETRMINAR SI YA SE TERMINO DE REVISAR O IR AGREGANDO A LA LISTA.

        countPlantas = numplantas+1;

        // This clears the classes left from the last saved plant, so the next save does not
        // inherit them.
        this.db.setMa(0);
        this.db.setPc(0);
        this.db.setMg(0);


        num_plantas.setText(""+countPlantas);//Pasando el valor

        TextView text_contador_plantas = (TextView)viewRoot.findViewById(R.id.contador_de_plantas);

        text_contador_plantas.setText(numplantas+" de "+ limitPlantas);
        // Reaching the limit ends the quadrant at once. The "-" shows there is no next plant.
        if (numplantas == limitPlantas){
            num_plantas.setText("-");//Pasando el valor
            mostrar_mensaje();
        }
    }

    //METODO PARA CALCULAR LAS COORDENADAS MEDIANTE EL SERVICIO DE GPS
    public void obtener_coordenadas_gps(){
        //Mostrar mensaje de calculo de coordenadas
        mensaje_calcular_coordenadas();
        //Inciar el servicio GPS del dispositivo
        iniciar_servicio_gps();
    }
    //INICIAR EL SERVICIO DE GPS
    public void iniciar_servicio_gps(){
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        // The coordinates come back as a "location_update" broadcast, which the receiver
        // registered in onResume handles.
        viewRoot.getContext().startService(i);
    }

    //MATAR EL SERVICIO DE GPS
    public void detener_servicio_gps(){
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    //Registrar el receptor de coordenadas cuando el fragment se encuentre activo
    @Override
    public void onResume() {
        super.onResume();

        // The receiver is created once, reused on later resumes and unregistered on pause.
        if(broadcastReceiver == null){

            broadcastReceiver = new BroadcastReceiver(){

                @Override
                public void onReceive(Context context, Intent intent) {

                    // Both extras must be present, or this line throws.
                    String lat = intent.getExtras().get("cor_latitud").toString();
                    String lon = intent.getExtras().get("cor_longitud").toString();

                    latitude = Double.parseDouble(lat);
                    longitude = Double.parseDouble(lon);

                    TextView corc = (TextView) viewRoot.findViewById(R.id.coordenadas_cuadrantes);
                    corc.setText("" + String.valueOf(latitude + ", " + String.valueOf(longitude)));

                    // Only one fix is taken per request, because the service is stopped after the
                    // first broadcast. To refresh, obtener_coordenadas_gps must be called again,
                    // as the GPS warning dialog does.
                    detener_servicio_gps();

                    // The spinner is dismissed only for a nonzero fix. At 0,0 the user gets a
                    // warning instead.
                    if ((latitude == 0) && (longitude ==0)){
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    }else {
                        detener_mensaje_calcular_coordenadas();
                    }

                }
            };

        }

        // Only broadcasts with the "location_update" action reach onReceive.
        viewRoot.getContext().registerReceiver(broadcastReceiver,new IntentFilter("location_update"));

    }

    //Al pausar el fragment, dar de baja el receptor de coordenadas; onResume lo registra de nuevo
    @Override
    public void onPause() {
        super.onPause();

        if(broadcastReceiver != null){
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    //MENSAJE DE OBTENER COORDENADAS MIENTRAS SE TERMINA DE CALCULAR LA UBICACION
    public void mensaje_calcular_coordenadas(){
        // A new dialog is built on each request and pd holds only the latest one.
        // detener_mensaje_calcular_coordenadas dismisses that one.
        pd = new ProgressDialog(viewRoot.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        // Touching outside does not close the spinner, so it stays until a fix arrives.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    //DETENER EL MENSAJE DE CALCULO GPS
    public void detener_mensaje_calcular_coordenadas(){
        pd.dismiss();
    }

    //MOSTRAR MENSAJE CUALQUIERA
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
