/*
 * Collects the form for one control application and saves it in the local database with status
 * "N". Saving runs validar_campos, then verificar_plantacion, then a confirmation dialog, then
 * guardar_control_focos, and ends on ListaControlFocos. The GPS button resets the coordinates,
 * opens a 30-second waiting dialog and starts GpsService. The receiver registered in onResume
 * takes the "location_update" broadcast, stops the service and the dialog, and hands the point to
 * localizar_plantacion.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registro de una aplicacion de control de focos. GpsService escribe la precision en tiempoEspera
 * mientras AccuracyGPS.solicitudDatosGPS es "PlantacionControlFocos".
 * La plantacion se toma del GPS (la plantacion mas cercana, a 300 metros o menos) o se escribe; si
 * no esta registrada se puede registrar con CaracterizacionFragment en modo "Control". Se guarda
 * una sola aplicacion por plantacion y semana (semanaAnio de BDManejador).
 */
public class RegistrarControlFocos extends Fragment {
    /**
     * msg_get_gps reassigns it on every GPS request, so it refers to the label of the latest
     * waiting dialog.
     */
    public static TextView tiempoEspera;

    View viewRoot;
    public BDManejador db;

    EditText campoIdPlantacion;
    EditText campoSuperficie;
    Spinner campoPlagaControlada;
    Spinner campoTipoControl;
    EditText campoProductoUtilizado;
    EditText campoNombreProducto;
    EditText campoDosis;
    Spinner campoUnidadMedida;
    EditText campoRecomendacion;

    AlertDialog.Builder dialogBuilderLoadGps;
    public AlertDialog pdLoadGps;
    public View dialogView;
    public TextView labelTemporizador;
    public MyCountDownTimer myCountDownTimer;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Waiting limit in seconds; temporizador_gps turns it into 30 * 1000 = 30000 ms.
     */
    public int countTiempoEspera=30;
    /**
     * Ticks counted in the current wait; reset to 0 when the wait ends by timeout or by a received
     * position.
     */
    public int timer1=0;
    /**
     * Stays 0.0 until a broadcast delivers a position; together with longitudNueva, 0.0/0.0 is
     * read as "no coordinates".
     */
    public double latitudNueva=0.0;
    public double longitudNueva=0.0;

    public RegistrarControlFocos() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_registrar_control_focos, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Control de Focos");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("Registrar aplicación");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The database helper must exist before cargar_preferencias_app, which reads from it.
        db = new BDManejador(viewRoot.getContext());

        cargar_campos();

        Button btnGps = (Button)viewRoot.findViewById(R.id.btn_gps_control);
        btnGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtener_coordenadas_gps();
            }
        });

        Button btnGuardar = (Button)viewRoot.findViewById(R.id.btn_guardar_control);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a form that passes every check reaches the registration and
                // weekly-duplicate checks.
                if(validar_campos()){
                    verificar_plantacion();
                }
            }
        });

        Button btnCancelar = (Button)viewRoot.findViewById(R.id.btn_cancelar_control);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the form and returns to MenuControlFocos without saving.
                MenuControlFocos fragment = new MenuControlFocos();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        });

        cargar_preferencias_app();
        return viewRoot;
    }

    public void cargar_campos(){
        campoIdPlantacion = (EditText)viewRoot.findViewById(R.id.campo_plantacion_control);
        campoSuperficie = (EditText)viewRoot.findViewById(R.id.campo_superficie_control);
        campoPlagaControlada = (Spinner)viewRoot.findViewById(R.id.campo_plaga_control);
        campoTipoControl = (Spinner)viewRoot.findViewById(R.id.campo_tipo_control_aplicado);
        campoProductoUtilizado = (EditText)viewRoot.findViewById(R.id.campo_producto_utilizado);
        campoNombreProducto = (EditText)viewRoot.findViewById(R.id.campo_nombre_producto);
        campoDosis = (EditText)viewRoot.findViewById(R.id.campo_dosis_control);
        campoUnidadMedida = (Spinner)viewRoot.findViewById(R.id.campo_unidad_medida);
        campoRecomendacion = (EditText)viewRoot.findViewById(R.id.campo_recomendacion);
    }

    public void cargar_preferencias_app(){
        // Both preferences are parsed without a fallback, so a stored value that is not a number
        // throws NumberFormatException while the view is being created.
        AccuracyGPS.precisionGPS = Float.parseFloat(db.get_preferencias("precision"));
        AccuracyGPS.precisionExacta = Integer.parseInt(db.get_preferencias("precisionExacta"));
    }

    /**
     * Las validaciones se revisan en orden y se detienen en la primera que falla.
     */
    public boolean validar_campos(){
        boolean respuesta=true;

        // Each helper returns true when the field is invalid, which is why a true result sets
        // respuesta to false; only the first failing field shows its toast.
        if(validarCajasTexto(campoIdPlantacion, "Ingrese el ID plantación u obténgalo por GPS"))
            respuesta=false;
        else if(validarCajasTexto(campoSuperficie, "Ingrese la superficie aplicada (Ha)"))
            respuesta=false;
        else if(validarSpinner(campoPlagaControlada, "Seleccionar", "Seleccione la plaga controlada"))
            respuesta=false;
        else if(validarSpinner(campoTipoControl, "Seleccionar", "Seleccione el tipo de control"))
            respuesta=false;
        else if(validarCajasTexto(campoProductoUtilizado, "Ingrese el producto utilizado"))
            respuesta=false;
        else if(validarCajasTexto(campoNombreProducto, "Ingrese el nombre del producto"))
            respuesta=false;
        else if(validarCajasTexto(campoDosis, "Ingrese la dosis por hectárea"))
            respuesta=false;
        else if(validarSpinner(campoUnidadMedida, "Seleccionar", "Seleccione la unidad de medida"))
            respuesta=false;

        return respuesta;
    }

    /**
     * La plantacion debe estar registrada en la App (si no, su control nunca se enviaria) y solo
     * puede tener una aplicacion por semana.
     */
    public void verificar_plantacion(){
        // The value is trimmed here and passed on as is, so " 123 " and "123" are checked and
        // saved as the same plantation.
        String idPlantacion = campoIdPlantacion.getText().toString().trim();
        if(!db.existe_la_plantacion(idPlantacion)){
            mensaje_registrar_plantacion("La plantación " + idPlantacion + " no está registrada en la App.");
        }else if(db.existe_registro_control_foco(idPlantacion, db.getNumeroSemanaYear())){
            mostrar_mensaje("La plantación ya cuenta con un registro de control de focos para esta semana");
        }else{
            mensaje_guardar_control(idPlantacion);
        }
    }

    /**
     * idPlantacion is final so the anonymous click listener can capture it.
     */
    public void mensaje_guardar_control(final String idPlantacion){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Los datos de la aplicación son correctos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Saving happens only in the positive button, so Cancel leaves the
                        // database untouched; the dialog is not cancelable, so back cannot skip
                        // the choice.
                        guardar_control_focos(idPlantacion);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).
                setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void guardar_control_focos(String idPlantacion){
        // One Date instance feeds both the dd/MM/yyyy and the HH:mm:ss fields, so the date and the
        // hour cannot fall on different sides of midnight.
        Date ahora = new Date();

        ContentValues datos = new ContentValues();
        datos.put("id_plantacion", idPlantacion);
        datos.put("superficie", campoSuperficie.getText().toString().trim());
        // Spinner values are stored as their displayed text, not as positions.
        datos.put("plagaControlada", campoPlagaControlada.getSelectedItem().toString());
        datos.put("tipoControl", campoTipoControl.getSelectedItem().toString());
        datos.put("productoUtilizado", campoProductoUtilizado.getText().toString().trim());
        datos.put("nombreProducto", campoNombreProducto.getText().toString().trim());
        datos.put("dosis", campoDosis.getText().toString().trim());
        datos.put("unidadMedida", campoUnidadMedida.getSelectedItem().toString());
        datos.put("recomendacion", campoRecomendacion.getText().toString().trim());
        datos.put("fecha", new SimpleDateFormat("dd/MM/yyyy").format(ahora));
        datos.put("hora", new SimpleDateFormat("HH:mm:ss").format(ahora));
        datos.put("semanaAnio", db.getNumeroSemanaYear());
        // New rows start with estatus "N", the value the log records use for rows not yet sent.
        datos.put("estatus", "N");
        db.guardar_registro_control_focos(datos);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡La aplicación se registró correctamente!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // After the success dialog the user lands on ListaControlFocos; the dialog
                        // is not cancelable, so Aceptar is the only way out.
                        ListaControlFocos fragment = new ListaControlFocos();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                }).
                setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Ofrece registrar la plantacion con CaracterizacionFragment en modo "Control" ("CF-...-F").
     */
    public void mensaje_registrar_plantacion(String motivo){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(motivo + " ¿Desea registrar la plantación para el control de focos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        registrar_plantacion_control();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void registrar_plantacion_control(){
        // Setting the shared flag to "Control" puts CaracterizacionFragment in its control mode;
        // the registrar_plantacion menu entry in MainActivity sets it back to "".
        GlobalVaribales.tipoCaracterizacion = "Control";
        CaracterizacionFragment fragment = new CaracterizacionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accion", "nuevo");
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * OBTENER COORDENADAS GPS
     */
    public void obtener_coordenadas_gps(){
        // Resetting first keeps a position from an earlier request from being reused if this one
        // fails.
        latitudNueva = 0.0;
        longitudNueva = 0.0;
        // The dialog opens before the service starts, so tiempoEspera already points at the new
        // label when GpsService begins writing.
        msg_get_gps();
        iniciar_servicio_gps();
    }

    public void msg_get_gps() {
        dialogBuilderLoadGps = new AlertDialog.Builder(viewRoot.getContext());
        dialogView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.progress_dialog_layout, null);
        dialogBuilderLoadGps.setView(dialogView);
        dialogBuilderLoadGps.setCancelable(false);
        pdLoadGps = dialogBuilderLoadGps.create();
        pdLoadGps.show();
        tiempoEspera = (TextView)dialogView.findViewById(R.id.label_tiempo_espera);
        labelTemporizador = (TextView)dialogView.findViewById(R.id.label_temporizador);
        temporizador_gps();
    }

    public void iniciar_servicio_gps(){
        // While this value is set, GpsService writes for this screen; detener_servicio_gps clears
        // it.
        AccuracyGPS.solicitudDatosGPS = "PlantacionControlFocos";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps(){
        AccuracyGPS.solicitudDatosGPS = "";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    public void detener_mensaje_calcular_coordenadas(){
        // Called both on timeout and from the receiver; it expects msg_get_gps to have already
        // created the timer and the dialog.
        myCountDownTimer.cancel();
        timer1 = 0;
        pdLoadGps.dismiss();
    }

    public void temporizador_gps() {
        // 30000 ms counted down in 1000 ms steps gives about one label update per second.
        myCountDownTimer = new MyCountDownTimer((countTiempoEspera*1000), 1000);
        myCountDownTimer.start();
    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Trace: the first tick sets timer1 to 1 and shows "Espere 29 seg", the next shows
            // "Espere 28 seg", counting down from countTiempoEspera.
            timer1=timer1+1;
            labelTemporizador.setText("Espere " + (countTiempoEspera - timer1) + " seg" );
        }

        @Override
        public void onFinish() {
            // On timeout no broadcast arrived, so the coordinates stay 0.0 and the form is left
            // unchanged, with no message.
            timer1=0;
            detener_servicio_gps();
            detener_mensaje_calcular_coordenadas();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is built once and reused on later resumes.
        if(broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // The extras "cor_latitud" and "cor_longitud" are read as text and parsed;
                        // a missing extra or an unparsable value ends in the catch.
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();
                        latitudNueva = Double.parseDouble(lat);
                        longitudNueva = Double.parseDouble(lon);
                    } catch (Exception ex) {
                        // Any failure becomes 0.0/0.0, the value the check below reports as no
                        // coordinates.
                        latitudNueva = 0.0;
                        longitudNueva = 0.0;
                    }
                    // The service and the dialog are stopped first, so a message or the plantation
                    // lookup never appears behind the waiting dialog.
                    detener_servicio_gps();
                    detener_mensaje_calcular_coordenadas();
                    if (latitudNueva == 0.0 && longitudNueva == 0.0) {
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    } else {
                        localizar_plantacion();
                    }
                }
            };
        }
        // Listens for the "location_update" action; registration happens on every onResume.
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment is destroyed.
        if (broadcastReceiver != null) {
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Se toma la plantacion mas cercana (BDManejador.get_plantaciones_gps) si esta a 300 metros o
     * menos, como en IniciarMuestreo; si no, el usuario puede registrar una.
     */
    public void localizar_plantacion(){
        // An empty string means the database returned no plantation at all.
        String idPlantacion = db.get_plantaciones_gps(latitudNueva, longitudNueva);
        if(idPlantacion.equals("")){
            mensaje_registrar_plantacion("No tiene plantaciones registradas.");
            return;
        }

        // Both Location objects are built only to measure distance; their provider names are just
        // labels.
        Location locationPlantacion = new Location("locationPlantacion");
        locationPlantacion.setLatitude(db.get_latitud_plantacion(idPlantacion));
        locationPlantacion.setLongitude(db.get_longitud_plantacion(idPlantacion));

        Location locationGPS = new Location("locationGPS");
        locationGPS.setLatitude(latitudNueva);
        locationGPS.setLongitude(longitudNueva);

        // distanceTo gives the approximate distance in metres between the two points.
        float distancia = locationGPS.distanceTo(locationPlantacion);
        // For example, 250.4 m fills the field with the plantation id, while 812.6 m instead
        // offers registration with the message "...se encuentra a 813 metros." after Math.round.
        if(distancia <= 300.0){
            campoIdPlantacion.setText(idPlantacion);
        }else{
            mensaje_registrar_plantacion("La plantación más cercana (" + idPlantacion + ") se encuentra a " + Math.round(distancia) + " metros.");
        }
    }

    /**
     * Devuelve true cuando el campo esta vacio.
     */
    public boolean validarCajasTexto(EditText campoEdit, String mensaje){
        boolean respuesta=false;
        String campo= campoEdit.getText().toString().trim();
        // Whitespace-only text counts as empty because of the trim above; the toast is shown
        // before returning.
        if(TextUtils.isEmpty(campo)){
            toastMensaje(mensaje);
            respuesta=true;
        }
        return respuesta;
    }

    /**
     * Devuelve true cuando el texto seleccionado es igual al comparador.
     */
    public boolean validarSpinner(Spinner campoSpinner, String comparador, String mensaje){
        boolean respuesta=false;
        String campo = campoSpinner.getSelectedItem().toString();
        // "Seleccionar" is the placeholder passed in by validar_campos; the comparison is exact
        // and case-sensitive.
        if(campo.equals(comparador)){
            toastMensaje(mensaje);
            respuesta=true;
        }
        return respuesta;
    }

    /**
     * One-button dialog used for blocking messages, while validation hints go through
     * toastMensaje.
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

    public void toastMensaje(String mensaje){
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_layout_toast,(ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));

        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);

        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        // The toast is centred on the screen instead of appearing at its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
