/*
 * Lets the user look up a past sampling by plantation id, sampling number and date, and opens its
 * summary when the local database holds it as complete. Tapping the date field opens a date picker
 * that writes dd/MM/yyyy. The search button validates the three fields and derives a key and a
 * week number from them for BDManejador. It records any partial-quadrant count in fields, then
 * replaces the current fragment with ResumenMuestreo carrying those values. A second button
 * replaces it with ListaResumenMuestreos instead.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class VerMuestreosHistoricos extends Fragment {

    View viewRoot ;
    TextView IDPLANTACION;
    TextView NUM_MUESTREO;
    TextView FECHA_MUESTREO;
    BDManejador db;
    ImageButton search;
    ImageButton listaMuestreos;
    /**
     * Never changed after construction, so the picker always opens at the date the fragment was
     * created.
     */
    Calendar calendar = Calendar.getInstance();
    EditText displayFecha;
    /**
     * The defaults "No" and 0 are sent to the summary unless this fragment instance has found a
     * partial count above zero.
     */
    String MUESTREOPARCIAL="No";
    int NUMEROCUADRANTESPARCIALES=0;  // cantidad de cuadrantes que se lograron evaluar en un muestreo parcial

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        viewRoot = inflater.inflate(R.layout.frag_ver_muestreos,container,false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Evaluaciones Históricas");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        generar_gui();
        return viewRoot;
    }

    public void generar_gui()
    {
        IDPLANTACION=(TextView) viewRoot.findViewById(R.id.campo_id_plantacion);
        NUM_MUESTREO=(TextView) viewRoot.findViewById(R.id.campo_numero_muestreo);
        FECHA_MUESTREO=(TextView) viewRoot.findViewById(R.id.campo_fecha_muestreo);

        // seleccionar la fecha en un calendario
        EditText dateTexto = (EditText) viewRoot.findViewById(R.id.campo_fecha_muestreo);
        // The same view is both the click target and the display for the picked date; the listener
        // at the bottom writes into displayFecha.
        displayFecha = (EditText) viewRoot.findViewById(R.id.campo_fecha_muestreo);
        dateTexto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(),listener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        search=(ImageButton) viewRoot.findViewById(R.id.buscar_resumen);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validar_campos only checks for emptiness, so Integer.parseInt below throws if
                // the sampling number is not digits.
                if(validar_campos()) {
                    // The partial count is queried only after the complete check succeeds. It must
                    // run before instanciar_resumen, because the summary reads the fields it sets.
                    if(consultar_esta_completo_muestreo(
                            IDPLANTACION.getText().toString(),
                            Integer.parseInt(NUM_MUESTREO.getText().toString()),
                            FECHA_MUESTREO.getText().toString()))
                    {
                        // consultar la cantidad de cuadrantes logrados muestrear (muestreo parcial)
                        consultar_num_cuadrantes_evaluados_parcial(
                                IDPLANTACION.getText().toString(),
                                Integer.parseInt(NUM_MUESTREO.getText().toString()),
                                FECHA_MUESTREO.getText().toString());

                        // mostrar el resumen del muestreo
                        instanciar_resumen();
                    }
                    else {
                        mostrar_mensaje("No se encontro el muestreo");
                    }
                }
                else
                {
                    mostrar_mensaje("Los 3 campos son obligatorios");
                }
            }
        });

        listaMuestreos = (ImageButton) viewRoot.findViewById(R.id.btn_listar_muestreos);


        listaMuestreos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instanciar_lista_muestreos();
            }
        });
    }

    public void instanciar_lista_muestreos() {

        Fragment fragment = new ListaResumenMuestreos();
        // replace swaps out whatever is in fragment_container, and no back-stack entry is added
        // here.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

    }

    public boolean consultar_esta_completo_muestreo(String id,int numm,String fecha) {
        db = new BDManejador(viewRoot.getContext());

        // Both database queries take the same key and week value, built by genera_clave and
        // numero_semana in the form used when the sampling was saved.
        String claveParcela = genera_clave(id,numm,fecha);
        int numsem = numero_semana(fecha);

        System.out.println("Numero semana ----------------------------------: "+numsem);

        // A fresh BDManejador is opened and closed for each query.
        boolean existeMuestreo = db.existe_muestreo_completo(claveParcela,numsem);
        db.close();

        if(existeMuestreo==true) // si el muestreo existe y esta completo
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int consultar_num_cuadrantes_evaluados_parcial(String id, int numm, String fecha) {
        db = new BDManejador(viewRoot.getContext());

        String claveParcela = genera_clave(id,numm,fecha);
        int numsem = numero_semana(fecha);
        // A result above zero marks the sampling as partial; zero or less leaves the fields
        // unchanged. The method returns 0 in every case, so callers read the fields instead.
        int numC = db.datos_muestreo_parcial(claveParcela,numsem);

        if(numC>0)
        {
            // es un muestreo parcial
            this.NUMEROCUADRANTESPARCIALES=numC;
            this.MUESTREOPARCIAL="Si";
        }

        db.close();
        return 0;
    }

    /**
     * Parses dd/MM/yyyy in the America/Mexico_City time zone. If parsing fails, the calendar keeps
     * the current time and the current week is used.
     */
    public int numero_semana(String fecha) {
        int numsemana=0;
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));

        try{
            c.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int semana = Integer.parseInt(String.valueOf(c.get(Calendar.WEEK_OF_YEAR)));
        System.out.println("NUMERO SEMANA VER MUESTREO HISTORICO -------: "+numsemana);
        // se concatena el año al número de semana, como se guardó el muestreo
        int mYear = new ElementosAuxiliares().anio_de_semana(c);
        // Week and year are joined as text, not added: week 7 with a year value of 2030 gives
        // 72030, and week 12 gives 122030.
        return Integer.parseInt(""+semana+mYear);
    }

    /**
     * The date's dd/MM/yyyy is reordered to yyyyMMdd, so id P1 with sampling 2 yields a key of the
     * form P1/2-yyyyMMdd.
     */
    public String genera_clave(String id,int muestreo, String fecha) {
        String fec=limpiar_fecha(fecha);
        return id+"/"+muestreo+"-"+fec;
    }

    public String limpiar_fecha(String fecha) {
        // Expects the dd/MM/yyyy layout written by the date picker; text with fewer than two
        // slashes makes parts[2] throw.
        String[] parts = fecha.split("/");
        return parts[2]+""+parts[1]+""+parts[0];
    }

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


    public void instanciar_resumen() {

        Fragment fragment = new ResumenMuestreo();
        Bundle args = new Bundle();
        // metodo is fixed to CEH. The other values are re-read from the fields, so they match the
        // ones that passed the search.
        args.putString("metodo", "CEH");
        args.putString("idPlantacion", IDPLANTACION.getText().toString());
        args.putInt("numMuestreo", Integer.parseInt(NUM_MUESTREO.getText().toString()));
        args.putString("fechaMuestreo", FECHA_MUESTREO.getText().toString());
        // mandar datos sobre los muestreos parciales
        args.putString("MUESTREO_PARCIAL", this.MUESTREOPARCIAL);
        args.putInt("numCuadrante", this.NUMEROCUADRANTESPARCIALES);
        System.out.println("MUESTREO_PARCIAL : "+this.MUESTREOPARCIAL);
        System.out.println("numCuadrante : "+this.NUMEROCUADRANTESPARCIALES);

        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

    }

    public boolean validar_campos() {

        boolean respuesta=false;

        IDPLANTACION=(TextView) viewRoot.findViewById(R.id.campo_id_plantacion);
        NUM_MUESTREO=(TextView) viewRoot.findViewById(R.id.campo_numero_muestreo);
        FECHA_MUESTREO=(TextView) viewRoot.findViewById(R.id.campo_fecha_muestreo);

        String idP=IDPLANTACION.getText().toString();
        String nmuestreos=NUM_MUESTREO.getText().toString();
        String fechaM=FECHA_MUESTREO.getText().toString();

        // Only emptiness is checked; text made of spaces passes.
        if (
            (!idP.equals(""))&&
            (!nmuestreos.equals(""))&&
            (!fechaM.equals(""))

        ) {
            // todos los campos tienen datos
            respuesta=true;
        }

        return respuesta;
    }


    /**
     * Pads values below 10 with a zero: 7 becomes 07, while 12 stays 12.
     */
    public String validar_dato_fecha(int dato) {
        String dto;
        if(dato < 10)
            dto="0"+dato;
        else
            dto=""+dato;

        return dto;
    }

    // ------------------------------------   CALENDARIO-   INICIO  -----------------------------------------------
    // seleccion de la fecha en un dialog
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so 1 is added; day 5 with month index 2 prints 05/03
            // followed by the year.
            displayFecha.setText(""+validar_dato_fecha(dayOfMonth)+"/"+validar_dato_fecha(monthOfYear+1)+"/"+year);
        }
    };
    // ------------------------------------   CALENDARIO-   FIN  -----------------------------------------------
}
