/*
 * Lets the user scan a plantation QR code with the back camera and sends the result one of two
 * ways. A "Muestreo" code for a known plantation opens the IniciarMuestreo fragment. A "Trampeo"
 * code for a known plantation and trap with no count yet this week opens a form to enter a picudo
 * count. The image button toggles the camera on and off, and onQRCodeRead stops it and hands the
 * text to buscar_datos_del_qr. The form values are kept in fields until the confirmation dialog's
 * OK loads them into the BDManejador setters and registrar_trampeo saves them.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Fragment that owns the camera preview and all scan dialogs; it gets decoded text through the
 * OnQRCodeReadListener callback, which escanear_codigo_qr registers on this same object.
 */
public class LectorQR_MT extends Fragment implements QRCodeReaderView.OnQRCodeReadListener{
    View view;
    private QRCodeReaderView qrCodeReaderView;
    private PointsOverlayView pointsOverlayView;
    private String toast;
    /**
     * Label under the scan button; its text and color switch between the start and cancel states
     * each time the camera starts or stops.
     */
    public TextView labelEscanQR;

    public String cadenaQR = "";

    /**
     * User ID passed to muestreo and saved with each count; it stays 0 when init_configuracion
     * finds no configuration row.
     */
    public int IDUSUARIO = 0;

    // CUSTOM DIALOGS ///////////////////////////////////////////////////////////////////////////////
    View promptsView = null;
    public View viewRoot = null;
    /**
     * Holds the confirmation dialog so the OK and Cancel listeners in dialog_custom_numero_picudos
     * can dismiss it.
     */
    public AlertDialog alertDialogListaPlantaciones = null;
    public AlertDialog.Builder alertDialogBuilder = null;

    public TextView labelClaveTrampa = null;
    public SwitchCompat switchFeromona = null;
    public SwitchCompat switchReposicion = null;

    // FECHA ACTUAL
    Calendar calendar = Calendar.getInstance();
    private String fechaActual;
    private String horaActual = "";
    /**
     * Week key built once in iniciar_gui; it is used both to look for an existing count and to
     * save a new one.
     */
    private int numeroSemanaYear = 0;

    /**
     * Trap key and plantation ID are copied from QR fields 2 and 1 when the count form opens, and
     * read again when the confirmed count is saved.
     */
    public String ClaveTrampaSeleccionada = "";
    public String IDPlantacionSeleccionada = "";

    /**
     * True while the camera is running; both the button handler and onQRCodeRead flip it.
     */
    public Boolean btnQrActivo = false;

    BDManejador db;  // BASE DE DATOS

    /**
     * These three strings carry the form's values from its Aceptar handler to
     * guardar_numero_picudos, which runs later from the confirmation dialog.
     */
    String fechacambicebo = "";
    String fechacambioferomona = "";
    String numpicudos = "";

    /**
     * Count field of the open form, kept as a field so the reposición switch listener and the
     * Aceptar handler work on the same view.
     */
    public EditText numeroPicudos = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The database handle is created before init_configuracion because that method queries it.
        // iniciar_gui runs last, so the date and week values exist before any scan can happen.
        viewRoot = inflater.inflate(R.layout.frag_lector_qr, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Escanear QR");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");

        // The toolbar gets the app's toolbar color and a fresh title each time this view is
        // created; the casts assume the host activity is a MainActivity.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        qrCodeReaderView = (QRCodeReaderView) viewRoot.findViewById(R.id.qrdecoderview);

        labelEscanQR = (TextView) viewRoot.findViewById(R.id.labelEscanerQr);
        db = new BDManejador(viewRoot.getContext());

        init_configuracion();  // INICIAR CONFIGURACION

        iniciar_gui();

        return viewRoot;
    }

    public void iniciar_gui(){

        // The time parts come from the Mexico City zone, while fechaActual below uses the device's
        // default zone.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // HOUR is the 12-hour-clock field (0–11), so horaActual can differ from the 24-hour value
        // that get_hora_actual returns for saving.
        int mHour = c.get(Calendar.HOUR);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = new ElementosAuxiliares().anio_de_semana(c);

        horaActual = ""+mHour+":"+mMinute+":"+mSecond;

        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();

        // Week and year are joined as digits with no separator: week 7 followed by a four-digit
        // year gives a five-digit number starting with 7, and week 42 gives a six-digit number
        // starting with 42.
        numeroSemanaYear = Integer.parseInt(""+mSemana_Year+mYear);

        final ImageButton btnLeerQR = (ImageButton) viewRoot.findViewById(R.id.btn_leer_qr);
        // Each tap either starts scanning or, when a scan is running, stops the camera, hides the
        // preview and restores the label.
        btnLeerQR.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // LLAMAR AL MODULO DE LA CAMARA
                if(!btnQrActivo){
                    escanear_codigo_qr();
                }else{
                    qrCodeReaderView.stopCamera();
                    qrCodeReaderView.setVisibility(View.GONE);
                    labelEscanQR.setText("Escanear Código QR");
                    labelEscanQR.setTextColor(Color.parseColor("#040041"));
                }

                // Flipped after either branch so the next tap does the opposite.
                btnQrActivo = !btnQrActivo;

            }
        });

    }

    public String get_hora_actual(){
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // HOUR_OF_DAY gives 0–23 and no part is zero-padded, so 21:05:03 becomes "21:5:3".
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        int mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        int mYear = c.get(Calendar.YEAR);

       return ""+mHour+":"+mMinute+":"+mSecond;
    }

    // BUSCAR EL ID PLANTACION
    public void buscar_datos_del_qr(String cadenaQr){

        // String.split drops trailing empty fields, so "Trampeo,P1,T3,," yields 3 elements and is
        // rejected below.
        String[] elementosQr = cadenaQr.split(",");
        int tam = elementosQr.length;
        System.out.println("Cadena del QR  "+cadenaQr + "+++++++++++++++++++++++++++++++++++++++++++++++++++++++"+" tam : "+tam);

        // Only 4 or 5 comma-separated fields pass. Field 0 picks the flow, field 1 is the
        // plantation ID and, for Trampeo, field 2 is the trap key; the remaining fields are not
        // read here.
        if(tam==4 || tam==5){

            if (elementosQr[0].equals("Muestreo")){
                // VALIDAR QUE EL  ID PLANTACION EXISTA
                buscar_id_plantacion(elementosQr);
            }else{
                // Trampeo checks run in order (plantation, then trap, then this week's count), and
                // the form opens only if all three pass.
                if(elementosQr[0].equals("Trampeo")){
                    // BUSCAR SI LA PLANTCION EXISTE
                    if(!db.existe_la_plantacion(elementosQr[1])){
                        mostrar_mesnaje("El ID Plantación no existe");
                    }else{
                        // BUSCAR SI EXISTE LA CLAVE DE LA TRAMPA
                        if(db.buscar_trampa(elementosQr[1],elementosQr[2])){
                            // VALIDAR QUE NO HAYA CONTEO PARA ESA SEMANA
                            boolean existeTrampa = db.buscar_trampeo_registrado(elementosQr[1],elementosQr[2],numeroSemanaYear);
                            if(existeTrampa){
                                mostrar_mesnaje("¡Esta trampa ya cuenta con un registro para esta semana!");
                            }else{
                                mensaje_registro_del_trampeo(elementosQr);
                            }

                        }else{
                            mostrar_mesnaje("Esta trampa no esta registrada en la App");
                        }
                    }

                }else{
                    // Any first field other than Muestreo or Trampeo ends here with the same
                    // message as a wrong field count.
                    mostrar_mesnaje("El código QR no es valido");
                }
            }
        }else{
            mostrar_mesnaje("El código QR no es valido");
        }

    }

    /**
     * Opens muestreo only when field 1 names a plantation in the local database; otherwise it
     * shows a message and the user can scan again.
     */
    public void buscar_id_plantacion(String[] elementosQR){
        boolean idplantacion = db.existe_la_plantacion(elementosQR[1]);
        if(idplantacion){
            String idp = elementosQR[1];
            cargar_modulo_muestreo_qr(idp);
        }else{
            mostrar_mesnaje("La plantación no esta registrada en esta App-RALTARIO");
        }
    }

    // INICIAR EL FRAGMENT DE MUESTREO
    public void cargar_modulo_muestreo_qr(String idPlantacion) {
        // The database handle is closed before this fragment is replaced by IniciarMuestreo.
        db.close();
        IniciarMuestreo fragment = new IniciarMuestreo();
        Bundle args = new Bundle();
        // IniciarMuestreo gets the user ID, the access type "QR" and the plantation ID under these
        // keys.
        args.putInt("ID_USUARIO",IDUSUARIO);
        args.putString("TIPO_ACCESO","QR");
        args.putString("PARAMETROS",idPlantacion);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

    }

    public void init_configuracion(){
        // Walks every configuration row and keeps column 0 of the last one as the user ID; an
        // empty cursor leaves IDUSUARIO unchanged.
        Cursor dtoUsuario = db.Get_Configuracion_inicial();
        if (dtoUsuario.moveToFirst()){
            do{
                IDUSUARIO= dtoUsuario.getInt(0);

            }while(dtoUsuario.moveToNext());
        }
    }

    /**
     * Single-choice dialog with no item preselected (-1); tapping an item at once calls one of the
     * two loaders below.
     */
    public void mostrar_mensaje_option(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(viewRoot.getContext());
        final CharSequence[] items = {"Trampeo (Picudos)","Registro Muestreo"};
        // SETTING
        builder
                .setTitle("¿Que desea hacer?")
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any item other than the trampeo label goes to muestreo.
                        if(items[which].toString().equals("Trampeo (Picudos)")){
                            cargar_modulo_picudos();
                        }else{
                            cargar_modulo_muestreo();
                        }
                    }
                });
        // CREATE DIALOG
        android.app.AlertDialog dialog = builder.create();
        // SHOW DIALIG

        dialog.show();
    }

    /**
     * Both loaders only show a toast with their name.
     */
    public void cargar_modulo_picudos(){
        Toast.makeText(this.viewRoot.getContext(),"cargar picudos ",Toast.LENGTH_SHORT).show();
    }

    public void cargar_modulo_muestreo(){
        Toast.makeText(this.viewRoot.getContext(),"cargar muestreo",Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers this fragment as the read listener, enables decoding, autofocuses every 2000 ms
     * with the torch off and selects the back camera before starting it; the label then offers
     * cancelling.
     */
    public void escanear_codigo_qr(){

        qrCodeReaderView.setVisibility(View.VISIBLE);
        qrCodeReaderView.setOnQRCodeReadListener(this);

        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(false);
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.startCamera();

        labelEscanQR.setText("Cancelar Escaneo QR");
        labelEscanQR.setTextColor(Color.parseColor("#B0120A"));

    }

    /**
     * The camera is stopped and the preview hidden before parsing, so no further reads arrive
     * while the result dialogs are shown.
     */
    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        System.out.println("LQR: "+text);
        qrCodeReaderView.stopCamera();
        qrCodeReaderView.setVisibility(View.GONE);
        // Returns btnQrActivo to false, so the next button tap starts a new scan instead of trying
        // to stop the camera.
        btnQrActivo = !btnQrActivo;

        labelEscanQR.setText("Escanear Código QR");
        labelEscanQR.setTextColor(Color.parseColor("#040041"));

        // BUSCAR EL ID PLANTACION
        buscar_datos_del_qr(text);
    }



    /**
     * Shows the pending toast text once and clears it; it does nothing when the fragment is
     * detached or no text is pending.
     */
    private void displayToast() {
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    /**
     * Form variant that saves straight from Aceptar, with no confirmation dialog and no count type
     * or reposición flag set; here the reposición switch only fills or clears the count.
     */
    public void mensaje_registro_del_trampeo_tmp(String[] elementosQR){
        IDPlantacionSeleccionada = elementosQR[1];
        ClaveTrampaSeleccionada = elementosQR[2];

        View promptsView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_registro_trampeo, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        labelClaveTrampa = (TextView) promptsView.findViewById(R.id.labelClaveTrampa);
        labelClaveTrampa.setText(""+ClaveTrampaSeleccionada);


        switchFeromona = (SwitchCompat) promptsView.findViewById(R.id.sw_cambio_feromona);
        switchReposicion = (SwitchCompat) promptsView.findViewById(R.id.sw_reposicion);

        System.out.println("************************************** clave trampa seleccionada: "+ClaveTrampaSeleccionada);

        // A local final view is used so the switch listener and the Aceptar handler can capture
        // it.
        final EditText numeroPicudos = (EditText) promptsView.findViewById(R.id.campo_trampeo_numPicudos);

        switchReposicion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    numeroPicudos.setText("0");
                }else{
                    numeroPicudos.setText("");
                }

            }
        });

        alertDialogBuilder.setCancelable(false).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                numpicudos = numeroPicudos.getText().toString();
                String fechaRegistro = DateFormat.format("dd/MM/yyyy", new Date()).toString();

                fechacambicebo = "";
                fechacambioferomona = "";

                if(switchFeromona.isChecked()) fechacambioferomona = fechaRegistro;
                fechacambicebo = fechaRegistro;

                // The pattern allows 1 to 9 digits, so the largest count, 999999999, still fits in
                // an int for Integer.parseInt below.
                if(numpicudos.matches("[0-9]{1,9}") && !fechacambicebo.equals("") && !fechacambicebo.equals("")){

                    String horaLocal = get_hora_actual();

                    db.setIdUsuario(IDUSUARIO);
                    db.setIdTrampaTrampeo(ClaveTrampaSeleccionada);
                    db.setIdPlantacionTrampeo(IDPlantacionSeleccionada);
                    db.setNumeroPicudos(Integer.parseInt(numpicudos));
                    db.setFechaCambioCebo(fechacambicebo);
                    db.setFechaCambioFeromona(fechacambioferomona);
                    db.setHoraTrampeo(horaLocal);
                    db.setFechaTrampeo(fechaActual);
                    db.setSemanaYearTrampa(numeroSemanaYear);

                    registrar_trampeo();

                }else{// SI ALGUN CAMPO INCOMPLETO
                    mostrar_mesnaje("¡Los tres campos son obligatorios!");
                }

                // The form closes whether or not the save ran.
                dialog.cancel();
            }
        }).setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fills the count form for the scanned trap. Aceptar checks the count and opens the
     * confirmation dialog, and that dialog does the saving.
     */
    public void mensaje_registro_del_trampeo(String[] elementosQR){
        IDPlantacionSeleccionada = elementosQR[1];
        ClaveTrampaSeleccionada = elementosQR[2];

        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        View promptsView = li.inflate(R.layout.prom_registro_trampeo, null);

        // Uses the support AlertDialog builder, stored in the field rather than a local.
        alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        labelClaveTrampa = (TextView) promptsView.findViewById(R.id.labelClaveTrampa);
        labelClaveTrampa.setText(""+ClaveTrampaSeleccionada);


        switchFeromona = (SwitchCompat) promptsView.findViewById(R.id.sw_cambio_feromona);
        switchReposicion = (SwitchCompat) promptsView.findViewById(R.id.sw_reposicion);

        numeroPicudos = (EditText) promptsView.findViewById(R.id.campo_trampeo_numPicudos);

        // Turning reposición on forces the count to 0 and locks the field; turning it off clears
        // and unlocks it.
        switchReposicion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    numeroPicudos.setText("0");
                    numeroPicudos.setEnabled(false);
                }else{
                    numeroPicudos.setText("");
                    numeroPicudos.setEnabled(true);
                }

            }
        });

        alertDialogBuilder.setCancelable(false).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                int actividadTrampa = 0;
                // Today's date in dd/MM/yyyy becomes the cebo change date every time, and the
                // feromona change date only when its switch is on; otherwise feromona stays empty.
                String fechaRegistro = DateFormat.format("dd/MM/yyyy", new Date()).toString();

                numpicudos = numeroPicudos.getText().toString();
                fechacambicebo = "";
                fechacambioferomona = "";

                // Always 1, so only an empty or too long count makes the check below fail.
                actividadTrampa=1;

                if(switchFeromona.isChecked() ) fechacambioferomona = fechaRegistro;
                fechacambicebo = fechaRegistro;

                // A count of 1 to 9 digits opens the confirmation; an empty field shows the
                // message instead.
                if(numpicudos.matches("[0-9]{1,9}") && actividadTrampa == 1){
                    // MOSTRAR MENSAJE DE CONFIRMACION
                    dialog_custom_numero_picudos(numpicudos);
                }else{// SI ALGUN CAMPO INCOMPLETO
                    mostrar_mensaje("¡El número de picudos es obligatorio y almenos una opción!");
                }
            }
        }).setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    // GUARDAR TRAMPEO
    public void guardar_numero_picudos(){

        // Must run after the form's Aceptar handler, because it reads the count, dates, trap,
        // plantation and reposición switch that the handler left behind. The hour is taken now in
        // 24-hour form, while the date and week key come from view creation.
        String horaLocal = get_hora_actual();

        db.setIdUsuario(IDUSUARIO);
        db.setIdTrampaTrampeo(ClaveTrampaSeleccionada);
        db.setIdPlantacionTrampeo(IDPlantacionSeleccionada);
        // numpicudos already matched 1 to 9 digits, so this parse cannot fail.
        db.setNumeroPicudos(Integer.parseInt(numpicudos));
        db.setFechaCambioCebo(fechacambicebo);
        db.setFechaCambioFeromona(fechacambioferomona);
        db.setHoraTrampeo(horaLocal);
        db.setFechaTrampeo(fechaActual);
        db.setSemanaYearTrampa(numeroSemanaYear);
        // The count type "Q" and the reposición flag (1 when the switch is on, else 0) are set
        // only in this save path.
        db.setTipoConteo("Q");
        db.setReposicionTrampa(switchReposicion.isChecked() ? 1 : 0);

        registrar_trampeo();
    }

    /**
     * Message box built with the support AlertDialog; mostrar_mesnaje below does the same with the
     * framework AlertDialog.
     */
    public void mostrar_mensaje(String mensaje){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // CREATE DIALOG
        AlertDialog dialog = builder.create();
        // SHOW DIALIG
        dialog.show();
    }

    /**
     * Shows the count in a custom layout. OK dismisses and saves through guardar_numero_picudos;
     * Cancel only dismisses and leaves the form values in the fields. Always returns false.
     */
    public boolean dialog_custom_numero_picudos(String msg){

        LayoutInflater li = LayoutInflater.from(viewRoot.getContext());
        promptsView = li.inflate(R.layout.prom_confirmar_num_picudos, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsView);
        //..............
        TextView text = (TextView) promptsView.findViewById(R.id.text_dialog);
        text.setText(msg);
        //..............

        alertDialogListaPlantaciones = alertDialogBuilder.create();
        alertDialogListaPlantaciones.show();
        // Set after show, so a tap outside does not close it and one of the two buttons must be
        // used.
        alertDialogListaPlantaciones.setCanceledOnTouchOutside(false);

        final Button btnOk = (Button) promptsView.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GUARDAR EL TRAMPEO
                alertDialogListaPlantaciones.dismiss();

                // REGISTRAR EL TRAMPEO Y SUS DETALLES
                guardar_numero_picudos();

            }
        });

        final Button btnCancelar = (Button) promptsView.findViewById(R.id.btn_dialog_cancel);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Salir del dialog
                alertDialogListaPlantaciones.dismiss();


            }
        });


        return false;
    }

    /**
     * Saves the values already loaded into db, then reports success, naming the trap key, or
     * failure in a message box.
     */
    public void registrar_trampeo(){

        boolean respuestaTrampeo = db.guardar_trampeo();

        if(db != null){
            if(respuestaTrampeo){
                // mostrar mesnaje de guardado exitoso
                mostrar_mesnaje("¡El conteo de picudos de la trampa: "+ClaveTrampaSeleccionada +" se guardó correctamente!");
            }else{
                // ERROR AL GUARDAR
                mostrar_mesnaje("¡Error al guardar el conteo de picudos!");
            }
        }

    }



    /**
     * Pads a date part to two digits, e.g. 7 becomes "07" and 12 stays "12".
     */
    public String validar_dato_fecha(int dato){
        String texto = "";
        if(dato<10){
            texto = "0"+dato;
        }else{
            texto = ""+dato;
        }
        return texto;
    }

    public void mostrar_mesnaje(String mensaje){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder
                .setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // CREATE DIALOG
        android.app.AlertDialog dialog = builder.create();
        // SHOW DIALIG
        dialog.show();
    }

    // MODULO DE CAMBIO DE FECHA
    DatePickerDialog.OnDateSetListener listenerFCebo = new DatePickerDialog.OnDateSetListener() {
        // DatePicker months start at 0, hence the +1: day 5 of month index 0 writes "05/01/"
        // followed by the year.
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateFechaCambioCebo.setText(validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha(monthOfYear + 1)+"/"+year);
        }
    };

    DatePickerDialog.OnDateSetListener listenerFFeromona = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateFechaCambioFeromona.setText(validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha(monthOfYear + 1)+"/"+year);
        }
    };

    /**
     * Date fields that the two listeners above write into.
     */
    EditText dateFechaCambioCebo, dateFechaCambioFeromona;

}
