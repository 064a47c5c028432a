/*
 * Turns the comma-separated text read from a QR code into either a sampling session or a trap
 * count for a plantation. onCreateView opens the database helper, loads the user id from the
 * stored setup, then captures the current time, date and week-year key. buscar_datos_del_qr routes
 * a "Muestreo" code to the IniciarMuestreo fragment once the plantation exists. It routes a
 * "Trampeo" code, after plantation, trap and weekly-duplicate checks, to a dialog that collects
 * the count and two change dates. Those values are pushed into the shared db object and saved, and
 * every outcome is reported through mostrar_mesnaje.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LectorQRTemp extends Fragment {

    public View viewRoot;
    BDManejador db;
    public  String cadenaQR = "";
    public  int IDUSUARIO = 0;
    /**
     * Captured once, when the fragment instance is created, so both date pickers open on that day
     * rather than the day they are tapped.
     */
    Calendar calendar = Calendar.getInstance();
    EditText dateFechaCambioCebo, dateFechaCambioFeromona;
    private  String horaActual ="";
    /**
     * Week number followed by year as one int, set in iniciar_gui; it keys the once-per-week check
     * and the saved record.
     */
    private  int numeroSemanaYear = 0 ;

    /**
     * Both selections are overwritten by mensaje_registro_del_trampeo and read by the dialog's
     * Aceptar handler and the success message.
     */
    public String ClaveTrampaSeleccionada ="";
    public  String IDPlantacionSeleccionada = "";
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewRoot = inflater.inflate(R.layout.frag_lector_qr, container, false);
        // db must exist before init_configuracion queries it, which is why it is built before the
        // two init calls.
        db = new BDManejador( viewRoot.getContext());
        init_configuracion();
        iniciar_gui();

        return viewRoot;
    }

    public void iniciar_gui (){
        int mHour , mMinute ,  mSemana_Year,mYear;

        // Hour, minute, second and week are read in the Mexico City zone, whatever the device zone
        // is.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        // HOUR_OF_DAY is the 24-hour field (0–23), so 9 p.m. gives 21.
        // Minute and second are not zero-padded, so the result can look like 9:5:3.
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        int mSecond = c.get(Calendar.SECOND);
        mSemana_Year = c.get(Calendar.WEEK_OF_YEAR);
        mYear = new ElementosAuxiliares().anio_de_semana(c);
        horaActual = mHour + ":" + mMinute + ":"+ mSecond;
        fechaActual = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // The digits are joined as text before parsing, so week 7 of 2023 gives "72023" and then
        // 72023, and week 17 gives 172023.
        numeroSemanaYear = Integer.parseInt(mSemana_Year+""+mYear);

        ImageButton floatButton;
        floatButton = (ImageButton) viewRoot.findViewById(R.id.btn_leer_qr);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                escanear_codigo_qr();
            }
        });

    }

    public  void escanear_codigo_qr(){
    }



    public void  buscar_datos_del_qr(String cadenaQr) {
        int tam = 0;

        String []  elementosQr = cadenaQr.split(",");
        tam = elementosQr.length;
        System.out.println("Cadena del QR  " + cadenaQr + "+++++++++++++++++++++++++++++++++++++++++++++++++++++++ tam : " + tam);
        // Only indices 0 to 2 are read, but a code must split into exactly 4 or 5 parts. Because
        // String.split drops trailing empty strings, "Trampeo,P1,T3,," yields 3 parts and is
        // rejected.
        if(tam == 4 || tam == 5){
            // The type tag is compared case-sensitively, so "muestreo" falls through to the
            // invalid-code message.
            if(elementosQr[0].equals("Muestreo")) {
                buscar_id_plantacion(elementosQr);
            }else{
                if(elementosQr[0].equals("Trampeo")){
                    // The checks run in order (plantation, then trap, then this week's record),
                    // and the first failure shows its own message and stops.
                    boolean existeP = db.existe_la_plantacion(elementosQr[1]);
                    if(existeP)
                    {
                        //Buscar  si la trampa está registrada
                        boolean existeT = db.buscar_trampa(elementosQr[1], elementosQr[2]);
                        if(existeT)
                        {
                            //Buscar si está trampa ya tuvo un registro para está semana y año
                            boolean existeTrampa = db.buscar_trampeo_registrado(elementosQr[1], elementosQr[2], numeroSemanaYear);
                            // A trap can hold one count per week-year key; a second scan in the
                            // same week only shows this warning.
                            if(existeTrampa){
                                mostrar_mesnaje("¡Esta trampa ya cuenta con un registro para esta semana!");
                            }
                            else{

                                mensaje_registro_del_trampeo( elementosQr);
                            }

                        }else
                        {
                            mostrar_mesnaje("Esta trampa no esta registrada en la App");
                        }
                    }else
                    {
                        mostrar_mesnaje("El ID Plantación no existe");
                    }
                }
                else {
                    mostrar_mesnaje("El código QR no es valido");
                }
            }

        }else{
            mostrar_mesnaje("El código QR no es valido");
        }

    }

    public void buscar_id_plantacion(String[]elementosQR) {
        // Shows a message instead of navigating when the plantation ID from the code is not in the
        // local database.
        boolean existeP = db.existe_la_plantacion(elementosQR[1]);
        if(existeP){
            String idp = elementosQR[1];
            cargar_modulo_muestreo_qr(idp);
        }else {
            mostrar_mesnaje("La plantación no esta registrada en esta App-RALTARIO");
        }
    }

    public void cargar_modulo_muestreo_qr( String idPlantacion ){
        // The helper is closed because this fragment is about to be replaced by the sampling
        // screen.
        db.close();
        Fragment fragment = new IniciarMuestreo();
        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", IDUSUARIO );
        // TIPO_ACCESO "QR" and PARAMETROS carrying only the plantation ID tell IniciarMuestreo how
        // it was opened.
        args.putString("TIPO_ACCESO", "QR" );
        args.putString("PARAMETROS", idPlantacion );
        fragment.setArguments(args);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No addToBackStack call is made, so Back does not return to this reader after the switch.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    public void init_configuracion() {
        //Buscamos la configuración inicial del dispositivo
        Cursor dtoUsuario = null;
        dtoUsuario = db.Get_Configuracion_inicial();
        // Every row overwrites IDUSUARIO, so the last row's first column wins; an empty result
        // leaves it at 0.
        if (dtoUsuario.moveToFirst()){
            do {
                IDUSUARIO = dtoUsuario.getInt(0);
            }while(dtoUsuario.moveToNext());
        }
    }


    private String toast;
    /**
     * Set to dd/MM/yyyy in iniciar_gui and stored as the trap count's date.
     */
    private String fechaActual;
    private void displayToast() {
        if (getActivity() != null && toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            toast = null;
        }
    }

    public void mostrar_mensaje_option(){
        AlertDialog.Builder builder = new AlertDialog.Builder(viewRoot.getContext());
        CharSequence[] items = new CharSequence[]{ "Trampeo (Picudos)", "Registro Muestreo"};
        builder.setTitle("¿Que desea hacer?")
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     if(items[which].toString().equals("Trampeo (Picudos)")){
                         cargar_modulo_picudos();
                     }
                     else{
                         cargar_modulo_muestreo();
                     }
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void cargar_modulo_picudos(){

                Toast.makeText(viewRoot.getContext(), "cargar picudos ", Toast.LENGTH_SHORT).show();
    }

    public void cargar_modulo_muestreo(){
        Toast.makeText(viewRoot.getContext(), "cargar muestreo" , Toast.LENGTH_SHORT).show();
    }

    DatePickerDialog.OnDateSetListener listenerFCebo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so day 5, month index 2, year 2024 becomes "05/03/2024",
            // matching the dd/MM/yyyy layout of fechaActual.
            dateFechaCambioCebo.setText(validar_dato_fecha(dayOfMonth) +"/"+ validar_dato_fecha(monthOfYear + 1) +"/"+ year);
        }
    };

    DatePickerDialog.OnDateSetListener listenerFFeromona = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateFechaCambioFeromona.setText(validar_dato_fecha(dayOfMonth) +"/"+ validar_dato_fecha(monthOfYear + 1) +"/"+ year);
        }
    };

    public void mensaje_registro_del_trampeo( String[]elementosQR ){
        IDPlantacionSeleccionada = elementosQR[1];
        ClaveTrampaSeleccionada = elementosQR[2];

        LayoutInflater li = LayoutInflater.from( viewRoot.getContext() );
        View promptsView = li.inflate(R.layout.prom_registro_trampeo_qr, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());
        alertDialogBuilder.setView(promptsView);

        dateFechaCambioCebo = (EditText) promptsView.findViewById(R.id.campo_trampeo_fecha_cambiCebo);
        dateFechaCambioCebo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the date picker that the tap
                // on the field opens.
                InputMethodManager imm = (InputMethodManager)dateFechaCambioCebo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dateFechaCambioCebo.getWindowToken(), 0);
                new DatePickerDialog(getContext(), listenerFCebo, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        dateFechaCambioFeromona = (EditText) promptsView.findViewById(R.id.campo_trampeo_fecha_cambioFeromona);
        dateFechaCambioFeromona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getContext(), listenerFFeromona, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        TextView claveTrampa = (TextView) promptsView.findViewById(R.id.clave_trampa);
        claveTrampa.setText("Trampa: " + ClaveTrampaSeleccionada);
        System.out.println("************************************** clave trampa seleccionada: " + ClaveTrampaSeleccionada);

        // Not cancelable, so Back or an outside touch cannot close it; only Aceptar or Cancelar
        // do.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Fields are read from promptsView at click time, so the text
                                // typed and the dates picked after the dialog opened are what get
                                // saved.
                                EditText numeroPicudos = (EditText) promptsView.findViewById(R.id.campo_trampeo_numPicudos);
                                String  numpicudos  = numeroPicudos.getText().toString();
                                EditText fechaCambioCebo = (EditText) promptsView.findViewById(R.id.campo_trampeo_fecha_cambiCebo);
                                String  fechacambicebo  = fechaCambioCebo.getText().toString();
                                EditText fechaCambioFeromona = (EditText) promptsView.findViewById(R.id.campo_trampeo_fecha_cambioFeromona);
                                String  fechacambioferomona  = fechaCambioFeromona.getText().toString();
                                // The count must be 1 to 9 digits, so Integer.parseInt below
                                // always reads it.
                                if(!numpicudos.matches("[0-9]{1,9}") || fechacambicebo.equals("") || fechacambioferomona.equals("")){
                                    // On a failed check the message is shown and the dialog still
                                    // closes at the cancel call below, so the entries are
                                    // discarded and the code must be scanned again.
                                    mostrar_mesnaje("¡Los tres campos son obligatorios!");
                                }else{
                                    // The whole record is staged on db through setters, user,
                                    // trap, plantation, count, both dates, time, date and
                                    // week-year, before registrar_trampeo asks it to save.
                                    db.setIdUsuario( IDUSUARIO );
                                    db.setIdTrampaTrampeo( ClaveTrampaSeleccionada );
                                    db.setIdPlantacionTrampeo( IDPlantacionSeleccionada );
                                    db.setNumeroPicudos( Integer.parseInt( numpicudos ));
                                    db.setFechaCambioCebo( fechacambicebo );
                                    db.setFechaCambioFeromona( fechacambioferomona );
                                    db.setHoraTrampeo( horaActual );
                                    db.setFechaTrampeo( fechaActual );
                                    db.setSemanaYearTrampa( numeroSemanaYear );
                                    registrar_trampeo();
                                }

                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void registrar_trampeo(){
        // guardar_trampeo takes no arguments and returns whether the save worked, which picks
        // between the success text naming the trap and the error text.
        boolean respuestaTrampeo  = db.guardar_trampeo();
        if(db != null) {
            if (respuestaTrampeo) {
                mostrar_mesnaje("¡El conteo de picudos de la trampa: " + ClaveTrampaSeleccionada +  " se guardó correctamente!");
            } else {
                mostrar_mesnaje("¡Error al guardar el conteo de picudos!");
            }
        }
    }

    /**
     * Left-pads to two digits for the picked dates, so 7 becomes "07" and 12 stays "12".
     */
    public String validar_dato_fecha (int dato){
        String dto ="";
        if(dato < 10){
            dto = "0"+dato;
        }else{
            dto = dato+"";
        }
        return dto;
    }

    public void mostrar_mesnaje(String mensaje ) {
        // Each outcome of the QR checks, the form validation and the save ends here as a
        // one-button dialog built on the fragment's current context.
        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
        builder.setMessage( mensaje )
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
