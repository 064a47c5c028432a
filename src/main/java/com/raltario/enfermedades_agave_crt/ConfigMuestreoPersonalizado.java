/*
 * Lets the user set up a custom plant sampling for a plantation, then opens the quadrant recording
 * screen. onCreateView reads the plantation data from the fragment arguments, fills the pattern
 * and scale spinners, and wires the seek bar, the floating refresh button, Cancel and Accept. The
 * refresh button and Accept both run validar_campos_configuracion and, only if it passes,
 * realizar_operaciones. That method computes plants per quadrant, total plants, coverage and area
 * into fields and labels. Accept then passes those fields to RegMuestreoCuadrantes through
 * iniciar_el_muestreo, unless the total reached 1500 plants.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigMuestreoPersonalizado extends Fragment {

    /**
     * Filled from the fragment arguments in onCreateView. The plantation id, sampling number, user
     * id and plantation key go on unchanged to RegMuestreoCuadrantes, SALDO_PLANTACION feeds the
     * calculations, and PROCESO is only printed.
     */
    String id_plantacion_global;
    int num_muestreo_plantacion;
    int IDUSUARIO;
    String CLAVEPLANTACION;
    int SALDO_PLANTACION;
    String PROCESO;
    /**
     * Only the seek bar listener updates this value. It stays 0 until the bar moves, so until then
     * validation reports the percentage as missing.
     */
    int valorPorcentajeMuestreo = 0;
    /**
     * patron_muestreo and numCuadrantes are set by realizar_operaciones and read by
     * iniciar_el_muestreo, so they only hold real values after a successful validation and
     * calculation.
     */
    int patron_muestreo = 0;
    int numCuadrantes = 0 ;
    Spinner spinnerPatronMuestreo;
    SeekBar porcentajeMustreo ;
    BDManejador db;
    EditText campoNumCuadrantes;
    /**
     * Results of realizar_operaciones. plataCuadrantes and plantasEvaluar are rounded up both when
     * shown and when forwarded.
     */
    double plataCuadrantes, plantasEvaluar, cobertura, superficie;
    Spinner escalasSpiner ;
    /**
     * Set by validar_campos_configuracion from the chosen scale label, for example 4 for a label
     * ending in "/4 Clases".
     */
    int escalaSeleccionadas;
    public Button btnAceptar;
    /**
     * True when the last calculation reached 1500 or more plants. Accept reads it to choose
     * between blocking and starting the sampling.
     */
    public boolean maximoPlantas= false;
    View viewRoot;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.frag_muestreo_personalizado, container, false);


        // The creating code must set a bundle with setArguments before this view is built. Missing
        // int keys read as 0 and missing string keys as null.
        Bundle bundle = this.getArguments();
        id_plantacion_global        = bundle.getString("id_plantacion_global");
        num_muestreo_plantacion     = bundle.getInt("num_muestreo_plantacion");
        IDUSUARIO                   = bundle.getInt("ID_USUARIO");
        CLAVEPLANTACION             = bundle.getString("CLAVEPLANTACION");
        SALDO_PLANTACION            = bundle.getInt("SALDO_PLANTACION");
        PROCESO                     = bundle.getString("PROCESO");

        System.out.println("id plantacion : "+ id_plantacion_global);
        System.out.println("num muestreo : "+ num_muestreo_plantacion) ;
        System.out.println("id usuario  : "+ IDUSUARIO);
        System.out.println("clave plantacion  : "+ CLAVEPLANTACION);
        System.out.println("saldo plantacion  : "+ SALDO_PLANTACION);
        System.out.println("proceso  : "+ PROCESO);



        // The helper must exist before iniciar_spinners runs, because that method reads the scales
        // from it.
        db = new BDManejador(getContext() ) ;
        iniciar_spinners() ;

        TextView labelSaldoPlantacion   = (TextView) viewRoot.findViewById(R.id.label_saldo_plantacion);
        campoNumCuadrantes = (EditText) viewRoot.findViewById(R.id.campo_no_cudrantes);
        porcentajeMustreo = (SeekBar) viewRoot.findViewById(R.id.campo_porcentaje_muestreo);

        // Prefixing an empty string turns the int into text; setText(int) would treat the number
        // as a resource id.
        labelSaldoPlantacion.setText(""+SALDO_PLANTACION);


        iniciar_seekbar();
        // This only wires the floating refresh button. Nothing is calculated until that button or
        // Accept is pressed.
        validar_antes_de_hacer_operaciones();

        Button btnCancelar = (Button) viewRoot.findViewById(R.id.boton_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel swaps MainFragment into the same container without adding to the back
                // stack, so this configuration is dropped.
                MainFragment fragM = new MainFragment();
                FragmentTransaction fragmentTransaccion = getFragmentManager().beginTransaction();
                fragmentTransaccion.replace(R.id.fragment_container, fragM);
                fragmentTransaccion.commit();
            }
        });

         btnAceptar = (Button) viewRoot.findViewById(R.id.boton_aceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maximoPlantas check must come after realizar_operaciones, which updates the
                // flag. When over the limit, that method has already hidden Accept and shown the
                // toast, and this branch repeats both.
                if(validar_campos_configuracion()){
                    realizar_operaciones() ;

                    if(maximoPlantas){
                        btnAceptar.setVisibility(View.GONE);
                        toastMensaje("Se ha superado el número máximo de plantas");
                    }else{
                        iniciar_el_muestreo();
                    }


                }
            }
        });



        return viewRoot;
    }

    /**
     * Forwards the last calculated values, so call it only after realizar_operaciones has
     * succeeded. The per-quadrant and total counts are rounded up and cast to int. The
     * configuration id and progress counters start at 0, PROCESO is always "P" and
     * MUESTREO_PARCIAL is "No".
     */
    public void iniciar_el_muestreo(){
        RegMuestreoCuadrantes fragM = new RegMuestreoCuadrantes();
        Bundle args = new Bundle();

        args.putInt("ID_USUARIO",IDUSUARIO);
        args.putString("CLAVEPLANTACION",CLAVEPLANTACION);
        args.putString("id_plantacion_global",id_plantacion_global);
        args.putInt("num_muestreo_plantacion",num_muestreo_plantacion);
        args.putInt("IDCONFIGMUESTREO",0);
        args.putInt("NUMCUADRANTES",numCuadrantes);
        args.putInt("NUMPLANTASCUADRANTES",(int)redondear_numero_arriba(plataCuadrantes));
        args.putInt("PATRONMUESTREO",patron_muestreo);
        args.putInt("TOTALPLANTAS",(int)redondear_numero_arriba(plantasEvaluar));
        args.putInt("ESCALAS",escalaSeleccionadas);
        args.putString("PROCESO","P") ;
        args.putString("parametrosRecuperacion","") ;
        args.putInt("ultimoCuadranteReg",0) ;
        args.putInt("PORCENTAJEMUESTREO",valorPorcentajeMuestreo);
        args.putInt("ultimaplantaEvaluada",0) ;
        args.putString("MUESTREO_PARCIAL","No");
        args.putInt("NUM_CUADRANTES_PARCIALES",0) ;

        fragM.setArguments(args);
        FragmentTransaction fragmentTransaccion = getFragmentManager().beginTransaction();
        fragmentTransaccion.replace(R.id.fragment_container, fragM);
        fragmentTransaccion.commit();
    }

    public void validar_antes_de_hacer_operaciones(){
        FloatingActionButton myFab = (FloatingActionButton) viewRoot.findViewById(R.id.btn_actualizar);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validar_campos_configuracion())
                   realizar_operaciones() ;
            }
        });
    }

    /**
     * Worked example with a balance of 7000, 10 %, 4 quadrants and pattern 1x2 (2): superf = 2.0,
     * plataCuadrantes = 7000 × 0.1 / 4 / 2 = 87.5, plantasEvaluar = ceil(87.5) × 4 = 352,
     * cobertura = 352 × 2 = 704, and superficie = 704 × 2.0 / 7000 ≈ 0.201, shown as 0.20.
     */
    public void realizar_operaciones(){

         // Validation guarantees the pattern spinner is not on "Seleccione". The listed patterns
         // give 1 to 5, so the division by patron_muestreo below never divides by zero.
         patron_muestreo = convertir_patron_muestreo_a_int(spinnerPatronMuestreo) ;
         // Validation rejects an empty field and zero, so the text must already be digits.
         numCuadrantes = Integer.parseInt(campoNumCuadrantes.getText().toString());

        System.out.println("saldo plantacion : "+SALDO_PLANTACION);
        System.out.println("porcentaje muestreo : "+valorPorcentajeMuestreo);
        System.out.println("numero de cuadrantes : "+numCuadrantes);
        System.out.println("patron muestreo : "+patron_muestreo);

        // Because superf is SALDO_PLANTACION / 3500, superficie works out to cobertura / 3500 for
        // any non-zero balance.
        double superf = SALDO_PLANTACION / 3500.0 ;
        // The 100.0 keeps the arithmetic in double. Integer division would turn any percentage
        // below 100 into 0.
        plataCuadrantes = SALDO_PLANTACION * (valorPorcentajeMuestreo / 100.0) / numCuadrantes / patron_muestreo ;
        // Rounding up before multiplying keeps the total a whole multiple of the quadrant count.
        plantasEvaluar  =  redondear_numero_arriba(plataCuadrantes) * numCuadrantes ;


        // At or above 1500, Accept is hidden. It stays hidden until a later calculation comes out
        // below 1500.
        if(plantasEvaluar >=1500){
            maximoPlantas=true;
            btnAceptar.setVisibility(View.GONE);
            toastMensaje("Se ha superado el número máximo de plantas");
        }else{
            maximoPlantas=false;
            btnAceptar.setVisibility(View.VISIBLE);
        }

        cobertura= (plantasEvaluar * patron_muestreo);
        superficie = (cobertura *  superf / SALDO_PLANTACION);


        TextView labelPlantaCuadrante   = (TextView) viewRoot.findViewById(R.id.label_plantas_x_cuadrante);
        // The counts are doubles, so a label reads like "88.0" rather than "88".
        labelPlantaCuadrante.setText(""+redondear_numero_arriba(plataCuadrantes));

        TextView labelTotalPlantas   = (TextView) viewRoot.findViewById(R.id.label_total_plantas);
        labelTotalPlantas.setText(""+redondear_numero_arriba(plantasEvaluar));

        TextView labelCoberturaM   = (TextView) viewRoot.findViewById(R.id.label_cobertura_m);
        labelCoberturaM.setText(""+redondear_numero_arriba(cobertura));

        // Only the area is formatted, to two decimals.
        DecimalFormat precision = new DecimalFormat("0.00");
        TextView labelSuperficie   = (TextView) viewRoot.findViewById(R.id.label_superficie);
        labelSuperficie.setText(""+precision.format(superficie));


    }



    /**
     * Builds a short, centred toast from custom_layout_toast rather than the default look. It
     * relies on viewRoot, so it works only after onCreateView.
     */
    public void toastMensaje(String mensaje){
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;
        LayoutInflater layoutInflater = getLayoutInflater(null);
        View layout = layoutInflater.inflate(R.layout.custom_layout_toast,(ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));
        TextView textToast = (TextView)layout.findViewById(R.id.text_toast);
        textToast.setText(text);
        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Math.round returns a long, widened here to double. Halves go up, so 2.5 becomes 3.0 and -2.5
     * becomes -2.0.
     */
    public static double redondear_numero(double numero){
        return Math.round(numero);
    }


    /**
     * Used for every count that is shown or forwarded, so 87.5 plants per quadrant becomes 88.
     */
    public static double redondear_numero_arriba(double numero){
        return Math.ceil(numero);
    }


    /**
     * Math.rint rounds halves to the even neighbour: Redondear(1.25, 1) computes rint(12.5) = 12
     * and returns 1.2. A digits value up to 9 gives an exact power of ten inside the int.
     */
    public static double Redondear(double numero,int digitos){
        int cifras=(int) Math.pow(10,digitos);
        return Math.rint(numero*cifras)/cifras;
    }

    /**
     * Same result as Redondear(numero, 2), including rounding halves to even.
     */
    public double Redondear_dos_cifras(double numero){
        return Math.rint(numero*100)/100;
    }

    /**
     * Drops the first two characters of the selected label, so "1x3" yields 3, and a two-character
     * label leaves an empty string that is read as 1. The selection must not be "Seleccione",
     * which would fail to parse.
     */
    public int convertir_patron_muestreo_a_int(Spinner patronMuestreo){
        String valor = patronMuestreo.getSelectedItem().toString().substring(2);
        int resultado = 0 ;
        if(valor.equals("")){
            resultado =  1 ;
        }else{
            resultado = Integer.parseInt(valor.toString());
        }
        return resultado ;
    }

    public void iniciar_seekbar(){
        // Only onProgressChanged acts. It mirrors the value in label2 and stores it for validation
        // and the calculation.
        porcentajeMustreo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView labelPorcentajeMuestreo = (TextView) viewRoot.findViewById(R.id.label2);
                labelPorcentajeMuestreo.setText(" " + progress + " % de muestreo");
                valorPorcentajeMuestreo = progress ;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void iniciar_spinners(){

        spinnerPatronMuestreo = (Spinner) viewRoot.findViewById(R.id.campo_patron_muestreo);
        // convertir_patron_muestreo_a_int reads the digits after "1x", so new entries must keep
        // that form. "Seleccione" stays first so validation can detect that no pattern was chosen.
        String[] patronesMustreo = {"Seleccione","1x1","1x2","1x3","1x4","1x5"} ;
        List<String> listaPatronMuestreo = new ArrayList<String>(Arrays.asList(patronesMustreo)) ;


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                viewRoot.getContext(),
                android.R.layout.simple_spinner_item,
                listaPatronMuestreo) ;
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPatronMuestreo.setAdapter(adapter);

        // The selection listeners only read the item. The chosen values are read again from the
        // spinners during validation.
        spinnerPatronMuestreo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String patron =parent.getItemAtPosition(position).toString() ;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });







        // Each label is column 1, a slash, trimmed column 2 and " Clases", the form
        // convertir_escala_a_int splits. A row with "A" and " 4" gives "A/4 Clases", which reads
        // back as 4.
        ArrayList<String> mList = new ArrayList<String>();
        Cursor escalasBD  = db.get_escalas_spinner() ;
        mList.add("Seleccione");
        if (escalasBD.moveToFirst()) {
            do {
                String  escalaSinEspacios = escalasBD.getString(2).trim() ;
                String etiquetaEscala = escalasBD.getString(1) + "/" + escalaSinEspacios + " Clases";
                mList.add(etiquetaEscala);
            } while (escalasBD.moveToNext());
        }
        // The cursor is read fully into mList before the helper is closed, so the spinner holds
        // plain strings only.
        db.close();
        // This local variable is separate from the field of the same name;
        // validar_campos_configuracion fills the field.
        Spinner escalasSpiner = (Spinner) viewRoot.findViewById(R.id.campo_escala);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                viewRoot.getContext(), android.R.layout.simple_spinner_item, mList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        escalasSpiner.setAdapter(spinnerArrayAdapter);

        escalasSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String escala =parent.getItemAtPosition(position).toString() ;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Refreshes the view fields from viewRoot; realizar_operaciones later uses them. Checks run in
     * order, and only the first failing one is shown. On success it also stores the chosen scale's
     * class count.
     */
    public boolean validar_campos_configuracion(){
        boolean resultado = false ;

        campoNumCuadrantes  = (EditText) viewRoot.findViewById(R.id.campo_no_cudrantes);
        porcentajeMustreo   = (SeekBar) viewRoot.findViewById(R.id.campo_porcentaje_muestreo);
        spinnerPatronMuestreo  = (Spinner) viewRoot.findViewById(R.id.campo_patron_muestreo) ;
        escalasSpiner  = (Spinner) viewRoot.findViewById(R.id.campo_escala)    ;


        String numCuadrantes    = campoNumCuadrantes.getText().toString();
        String patron           = spinnerPatronMuestreo.getSelectedItem().toString();
        String escalas          = escalasSpiner.getSelectedItem().toString();


        // The empty check comes first, so parseInt never receives an empty string.
        if(numCuadrantes.equals("") || Integer.parseInt(numCuadrantes) == 0){
            mostrar_mensaje("Ingrese el número de cudrantes");
        }else if(valorPorcentajeMuestreo ==0){
            mostrar_mensaje("Seleccione un porcentaje de la muestra");
        }else if(patron.equals("Seleccione")){
            mostrar_mensaje("Seleccione el patrón de muetreo");
        }else if(escalas.equals("Seleccione")){
            mostrar_mensaje("Seleccione la escala de evaluación");
        }else{
            escalaSeleccionadas= convertir_escala_a_int(escalasSpiner);
            resultado = true ;
        }
        return resultado ;
    }

    /**
     * Shows a dialog whose only button closes it. The dialog does not block, so the caller returns
     * its result at once.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext() );
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();


                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Delegates to ElementosAuxiliares, which takes the number between the slash and the first
     * space of the label.
     */
    public int convertir_escala_a_int(Spinner escala){
        return new ElementosAuxiliares().convertir_escala_a_int(escala);
    }

}
