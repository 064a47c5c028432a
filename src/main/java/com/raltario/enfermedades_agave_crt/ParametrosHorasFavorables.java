/*
 * Collects a date range, a time range and temperature and humidity ranges for one plantation, then
 * hands them to ResultadoHorasFavorables. onCreateView inflates the layout, sets the toolbar
 * title, colour and subtitle from the "id_plantacion" argument, and only then calls iniciar_gui,
 * which wires the input views. The two date fields are filled by listenerFLI and listenerFLS
 * through validar_dato_fecha, and the two time fields by inline TimePickerDialog listeners. The
 * shared calendar field supplies every picker's starting value. The calculate button checks the
 * inputs in a fixed order, reporting the first problem through toastMensaje. When all inputs pass,
 * it replaces this fragment with the result fragment.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class ParametrosHorasFavorables extends Fragment {
    EditText fechaPeriodoLI;
    EditText fechaPeriodoLS;

    EditText horaPeriodoLI;
    EditText horaPeriodoLS;

    View viewRoot;



    /**
     * Filled from the "id_plantacion" argument in onCreateView and forwarded under the different
     * key "idPlantacion" to the result fragment.
     */
    String idPlantacion = "";
    /**
     * Created once with the fragment and never updated here, so every picker opens at the moment
     * the fragment was created, not at the moment of the click.
     */
    Calendar calendar   = Calendar.getInstance();



    /**
     * The framework needs a public no-argument constructor to recreate fragments; the plantation
     * id arrives through getArguments instead.
     */
    public ParametrosHorasFavorables() { }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        viewRoot = inflater.inflate(R.layout.frag_parametros_hf, container, false);

        //Título de Toolbar
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Criterios Biológicos");

        //Cambiar color de Toolbar
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        //Mostrar la plantación y agregarla como subtítulo al Toolbar
        idPlantacion = getArguments().getString("id_plantacion");
        // The same id is shown both in the layout and as the toolbar subtitle.
        TextView IDPlantacion = (TextView)viewRoot.findViewById(R.id.id_parcelas);
        IDPlantacion.setText(idPlantacion);
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("" + idPlantacion);

        // Must run after viewRoot is assigned, since every lookup in iniciar_gui goes through
        // viewRoot.
        iniciar_gui();

        return viewRoot;
    }

    /**
     * Binds the four pickers and the calculate button. Each picker writes straight into its
     * EditText, and the button later reads those texts back.
     */
    public void iniciar_gui(){
        fechaPeriodoLI = (EditText)viewRoot.findViewById(R.id.perioro_limit_inf);
        fechaPeriodoLI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Se oculta el teclado cuando se hace clic sobre el cuadro de texto que despliga el calendario
                InputMethodManager imm = (InputMethodManager) fechaPeriodoLI.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The field opens a picker rather than taking typed input, so the soft keyboard is
                // dismissed first.
                imm.hideSoftInputFromWindow(fechaPeriodoLI.getWindowToken(), 0);

                // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so it
                // is passed unchanged; the +1 happens only in the listener.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        listenerFLI,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Same behaviour as the lower date limit, but routed to listenerFLS so the result lands in
        // fechaPeriodoLS.
        fechaPeriodoLS = (EditText)viewRoot.findViewById(R.id.perioro_limit_sup);
        fechaPeriodoLS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Se oculta el teclado cuando se hace clic sobre el cuadro de texto que despliga el calendario
                InputMethodManager imm = (InputMethodManager) fechaPeriodoLS.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fechaPeriodoLS.getWindowToken(), 0);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        listenerFLS,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Opens a 24-hour picker (last argument true). The chosen time is written without zero
        // padding, so 9 h 5 min becomes "9:5:00", unlike the padded dates.
        horaPeriodoLI = (EditText)viewRoot.findViewById(R.id.hora_limit_inf);
        horaPeriodoLI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Time
                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);
                final int second = calendar.get(Calendar.SECOND);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        viewRoot.getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            // This minute parameter shadows the outer final minute, so the text
                            // uses the value picked in the dialog.
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Display Selected time in textbox
                                horaPeriodoLI.setText(hourOfDay + ":" + minute+ ":00");
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        // Mirrors the lower time limit but writes into horaPeriodoLS.
        horaPeriodoLS = (EditText)viewRoot.findViewById(R.id.hora_limit_sup);
        horaPeriodoLS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Time
                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);
                final int second = calendar.get(Calendar.SECOND);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        viewRoot.getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Display Selected time in textbox
                                horaPeriodoLS.setText(hourOfDay + ":" + minute+ ":00");
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        // The range EditTexts are looked up on each click, so their current text is read at that
        // moment.
        ImageButton floatButton = (ImageButton)viewRoot.findViewById(R.id.btn_calcular_hf);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText tempInicio = (EditText)viewRoot.findViewById(R.id.temp_limit_inf);
                EditText tempFinal  = (EditText)viewRoot.findViewById(R.id.temp_limit_sup);
                EditText hrInicio   = (EditText)viewRoot.findViewById(R.id.hr_limit_inf);
                EditText hrFinal    = (EditText)viewRoot.findViewById(R.id.hr_limit_sup);
                // The checks run in order: period, hours, temperature, humidity. The first pair
                // with an empty field shows its message and stops. Only emptiness is tested at
                // this stage; numeric parsing comes later.
                if(!fechaPeriodoLI.getText().toString().equals("") && !fechaPeriodoLS.getText().toString().equals("")){
                    if(!horaPeriodoLI.getText().toString().equals("") && !horaPeriodoLS.getText().toString().equals("")){
                        if(!tempInicio.getText().toString().equals("") && !tempFinal.getText().toString().equals("")){
                            if(!hrInicio.getText().toString().equals("") && !hrFinal.getText().toString().equals("")){
                                android.support.v4.app.Fragment fragment;
                                fragment = new ResultadoHorasFavorables();
                                // These keys are what the result fragment receives. The dates are
                                // in dd/MM/yyyy form and the times in H:m:00 form, as produced by
                                // the listeners above.
                                Bundle args = new Bundle();
                                args.putString("idPlantacion", idPlantacion);
                                args.putString("FechaInicio", fechaPeriodoLI.getText().toString());
                                args.putString("FechaFinal", fechaPeriodoLS.getText().toString());
                                args.putString("HoraInicio", horaPeriodoLI.getText().toString());
                                args.putString("HoraFinal", horaPeriodoLS.getText().toString());
                                // Any text Double.valueOf cannot parse, for example "25,5" with a
                                // decimal comma, throws here. The return then leaves the fragment
                                // in place without starting a transaction.
                                try {
                                    args.putDouble("TempInicio", Double.valueOf(tempInicio.getText().toString()));
                                    args.putDouble("TempFinal", Double.valueOf(tempFinal.getText().toString()));
                                    args.putDouble("HrInicio", Double.valueOf(hrInicio.getText().toString()));
                                    args.putDouble("HrFinal", Double.valueOf(hrFinal.getText().toString()));
                                } catch (NumberFormatException e) {
                                    toastMensaje("Ingrese números en los rangos de temperatura y humedad");
                                    return;
                                }
                                // The arguments must be attached before the transaction commits so
                                // the new fragment can read them when it is created.
                                fragment.setArguments(args);

                                android.support.v4.app.FragmentTransaction fragmentTransaction =
                                        getFragmentManager().beginTransaction();

                                // The new fragment replaces whatever is in fragment_container. The
                                // transaction is not added to the back stack.
                                fragmentTransaction.replace(R.id.fragment_container, fragment);
                                fragmentTransaction.commit();
                            }else{
                                toastMensaje("Ingrese los rangos de humedad");
                            }
                        }else{
                            toastMensaje("Ingrese los rangos de temperatura");
                        }
                    }else{
                        toastMensaje("Seleccione el rango de horas");
                    }
                }else{
                    toastMensaje("Seleccione el periodo completo");
                }
            }
        });

    }

    /**
     * Writes the lower date as day/month/year with zero-padded day and month. For example, day 5
     * with monthOfYear 2 gives "05/03/" followed by the year.
     */
    DatePickerDialog.OnDateSetListener listenerFLI = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            //El mes toma valores de 0 a 11 por lo que se debe agregar +1 para obtener la fecha real.
            fechaPeriodoLI.setText(validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha((monthOfYear+1))+"/"+year);
        }
    };

    /**
     * Same formatting as listenerFLI, but for the upper date limit.
     */
    DatePickerDialog.OnDateSetListener listenerFLS = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            //El mes toma valores de 0 a 11 por lo que se debe agregar +1 para obtener la fecha real.
            fechaPeriodoLS.setText(validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha((monthOfYear+1))+"/"+year);
        }
    };

    /**
     * Left-pads values below 10 with a zero so dates have fixed-width parts. For example, 7 gives
     * "07" and 12 gives "12".
     */
    public String validar_dato_fecha(int dato){
        String dto = "";

        if(dato < 10){
            dto = "0" + dato;
        }else{
            dto = dato + "";
        }

        return dto;
    }

    /**
     * Shows a short, centred toast whose view is the custom_layout_toast layout with the message
     * placed in text_toast. All validation feedback in this fragment goes through here.
     */
    public void toastMensaje(String mensaje){
        CharSequence text   = mensaje;
        int duration        = Toast.LENGTH_SHORT;

        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast,
                (ViewGroup)viewRoot.findViewById(R.id.toast_layout_root));

        TextView textToast = (TextView)layout.findViewById(R.id.text_toast);
        textToast.setText(text);

        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
