/*
 * Builds the form for a standard sampling setup, where the user enters a quadrant count and a
 * plant count per quadrant and picks a sampling pattern and a scale. The form then shows the total
 * plants and the coverage, and saves the setup under a unique label before going back to
 * IniciarMuestreo. Both the floating button and the save button run the same steps in order:
 * cargar_valores, then validar_campos, then calcular. Only the save button goes on to the label
 * dialog. calcular leaves PLANTAS_EVALUAR and maximoPlantas for the save path to read, so the
 * stored total is always the one from the last calculation.
 */
package com.raltario.enfermedades_agave_crt;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigMuestreoEstandar extends Fragment {

    /**
     * Root of the inflated layout; every widget lookup and dialog context in this class goes
     * through it.
     */
    View viewRoot;
    int IDUSUARIO;
    public Button btnGuardar;
    /**
     * These stay null until cargar_valores runs, so any validation or calculation must come after
     * that call.
     */
    EditText numCudrantes, noPlantasCuadrante;
    Spinner patronMuestreo, escalas;
    BDManejador db;
    /**
     * PLANTAS_EVALUAR keeps the product from the last calcular run and is what the save dialog
     * stores as the total plants.
     */
    int PLANTAS_EVALUAR =0, COBERTURA_EN_M=0, ESCALA=0;
    public String Tipo_Acceso="", idPlan;
    /**
     * True when the last calcular run rejected the counts or hit the plant limit, which blocks the
     * save dialog.
     */
    public boolean maximoPlantas=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_muestreo_estandar, container, false);

        Bundle bundle = getArguments();
        // The arguments bundle must be present, because getInt and getString are called on it with
        // no null check.
        IDUSUARIO=bundle.getInt("ID_USUARIO");
        Tipo_Acceso = bundle.getString("TIPO_ACCESO");
        idPlan=bundle.getString("PARAMETROS");

        db = new BDManejador(this.getContext());
        // The scale spinner is filled from db here, so db must be created first.
        inciarSpinners();

        validar_antes_de_hacer_operaciones();

        // cargar_valores is called before validar_campos because the field references are not set
        // until then.
        btnGuardar = (Button)viewRoot.findViewById(R.id.boton_aceptar); btnGuardar.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            cargar_valores();
            if(validar_campos()) {
                calcular();
                // The save dialog opens only when the last calcular run found valid counts under
                // the plant limit. calcular sets maximoPlantas on every valid run.
                if (!maximoPlantas) {
                    mensaje_guardar_configuracion_muestreo();
                }
            }
        }});

        Button btnCancelar = (Button)viewRoot.findViewById(R.id.boton_cancelar); btnCancelar.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                regresar_inciar_muestreo();
        }});

        return viewRoot;
    }

    /**
     * Shows a non-cancelable dialog asking for a label, and stores the current form values with it
     * only if the label is non-empty and not already used.
     */
    public void mensaje_guardar_configuracion_muestreo(){
        AlertDialog.Builder builder=new AlertDialog.Builder(viewRoot.getContext());

            LayoutInflater inflater = LayoutInflater.from(viewRoot.getContext());
            final View dialoglayout = inflater.inflate(R.layout.custom_dialog_config, null);

            builder.setView( dialoglayout);

            builder.setCancelable(false);
            builder.setTitle("Guardar Configuración");
            builder.setIcon(R.drawable.ic_save_01);
            builder.setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    EditText etiquetaText = (EditText) dialoglayout.findViewById(R.id.nombre_etiqueta);
                    // Commas become underscores, so "lote,1" is checked and stored as "lote_1".
                    String etiquetaTextNueva = etiquetaText.getText().toString().replace(",","_");

                    if (!etiquetaTextNueva.equals("")) {
                        if (!db.existe_etiqueta_config_estadnar(etiquetaTextNueva)) {

                            db.setEtiqueta(etiquetaTextNueva);
                            // The counts are parsed again from the text fields rather than taken
                            // from calcular, so they match whatever the fields hold when Guardar
                            // is pressed.
                            db.setNumCuadrantes(Integer.parseInt(numCudrantes.getText().toString()));
                            db.setPlantasCuadrante(Integer.parseInt(noPlantasCuadrante.getText().toString()));
                            db.setPatronMuestreo(convertir_patron_muestreo_a_int(patronMuestreo));
                            // A standard setup stores 0 as its sample percentage and "E" as its
                            // process, together with status "N".
                            db.setPorcentajeMuestra(0);
                            db.setNumEscalas(convertir_escala_a_int(escalas));
                            db.setTotalPlantas(PLANTAS_EVALUAR);
                            db.setProceso("E");
                            db.setEstatusConfiguracion("N");

                            boolean respuesta = db.guardar_configuracion_estandar();
                            // The database is closed right after the save call, whatever its
                            // result, and the screen changes only on success.
                            db.close();

                            if(respuesta){
                                regresar_inciar_muestreo();
                            }
                        }else{
                            mostrar_mensaje("Esta etiqueta ya existe");
                        }
                    }else{
                        toastMensaje("Ingrese el nombre de la etiqueta");
                    }
                    // The dialog closes on every path, including an empty or duplicate label, so
                    // the user must press save again to retry.
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        builder.show();

    }

    /**
     * Shows a single-button message dialog using the framework AlertDialog rather than the support
     * one.
     */
    public void mostrar_mensaje(String mensaje){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getContext());
        builder.setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * Wires the floating button to recalculate without saving; with the save button hidden after
     * the plant limit, this is the only way to run a new valid calculation and show it again.
     */
    public void validar_antes_de_hacer_operaciones() {
        FloatingActionButton myFab = (FloatingActionButton) viewRoot.findViewById(R.id.btn_actualizar);
        myFab.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            cargar_valores();
            if (validar_campos()) {
                calcular();
            }
        }});
    }
    /**
     * Multiplies the two counts to get the plants to evaluate, then multiplies that by the number
     * after the "x" in the pattern. For example, 4 quadrants of 10 plants with "1x5" shows 40
     * plants and a coverage of 40*5 = 200. Both labels are updated before the limits are checked,
     * so rejected values still appear on screen.
     */
    public void calcular(){

        PLANTAS_EVALUAR=0;
        COBERTURA_EN_M=0;
        ESCALA=0;

        int numCuadrantes = Integer.parseInt(numCudrantes.getText().toString());
        int plantasCuadrantes = Integer.parseInt(noPlantasCuadrante.getText().toString());
        TextView labelPlantasEvaluar = (TextView)this.viewRoot.findViewById(R.id.label_plantasEvaluar);
        TextView labelCobertura = (TextView)this.viewRoot.findViewById(R.id.label_cobertura);

        PLANTAS_EVALUAR=(numCuadrantes*plantasCuadrantes);
        labelPlantasEvaluar.setText(PLANTAS_EVALUAR+"");

        // ESCALA is computed here but the save path asks the spinner again through
        // convertir_escala_a_int.
        ESCALA=convertir_escala_a_int(escalas);
        int patronMuestreo1 =convertir_patron_muestreo_a_int(patronMuestreo);

        COBERTURA_EN_M=PLANTAS_EVALUAR*patronMuestreo1;
        labelCobertura.setText(COBERTURA_EN_M+"");


        // Fewer than 3 quadrants or fewer than 5 plants shows a warning and sets maximoPlantas,
        // so the save dialog does not open. The save button keeps its state from the previous run.
        if (numCuadrantes<3){
            toastMensaje("El número de cuadrantes no es valido");
            maximoPlantas = true;
        }else if(plantasCuadrantes<5){
            toastMensaje("El número de plantas no es valido");
            maximoPlantas = true;
        }else if(PLANTAS_EVALUAR>=1500){
            toastMensaje("Se ha superado el número máximo de plantas");
            btnGuardar.setVisibility(View.GONE);
            maximoPlantas = true;
        }else{
            btnGuardar.setVisibility(View.VISIBLE);
            maximoPlantas=false;
        }

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one toast shows per
     * attempt.
     */
    public boolean validar_campos(){


        boolean respuesta=true;

        if (validarCajasTexto(numCudrantes, "Ingrese el número de cuadrantes")){
            respuesta=false;

        }else if(validarCajasTexto(noPlantasCuadrante, "Ingrese el número de plantas por cuadrante")){
            respuesta=false;

        }else if(validarSpinner(patronMuestreo, "Seleccione", "Seleccione el patron de muestreo")) {
            respuesta=false;
        }else if(validarSpinner(escalas, "Seleccione", "Seleccione la escala")) {
            respuesta=false;
        }

        return respuesta;
    }

    public void cargar_valores(){

        numCudrantes=(EditText)viewRoot.findViewById(R.id.campo_no_cudrantes);
        noPlantasCuadrante=(EditText)viewRoot.findViewById(R.id.campo_numPlantaCuadrante);
        patronMuestreo=(Spinner)viewRoot.findViewById(R.id.campo_patron_muestreo);
        escalas=(Spinner)viewRoot.findViewById(R.id.campo_escala);
    }

    /**
     * The pattern list is fixed in code; the scale list is read from the database. Both start with
     * the "Seleccione" entry that validar_campos rejects.
     */
    public void inciarSpinners(){

        //Inciar con el campo patron muestreo
        Spinner spinner = (Spinner)viewRoot.findViewById(R.id.campo_patron_muestreo);
        String[] redColorsArray = { "Seleccione", "1x1", "1x2", "1x3", "1x4", "1x5", "1x6", "1x7", "1x8","1x9","1x10", "10x10"};
        List<String> redColorsList = new ArrayList<>(Arrays.asList(redColorsArray));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (viewRoot.getContext(), android.R.layout.simple_spinner_item, redColorsList);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The selection listeners do nothing; the chosen items are read only when calcular or the
        // save dialog runs.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        //Inciar con el campo escala
        ArrayList<String> mList = new ArrayList<String>();
        Cursor escalasBD = db.get_escalas_spinner();

        String etiquetaEscala;
        mList.add("Seleccione");
        if (escalasBD.moveToFirst()) {
            do {
                String metodo=escalasBD.getString(2).trim();
                // Each scale entry joins cursor columns 1 and 2 as "col1/col2 Clases"; if the
                // cursor is empty, only "Seleccione" is listed.
                etiquetaEscala=escalasBD.getString(1)+"/"+escalasBD.getString(2)+" Clases";
                mList.add(etiquetaEscala);
            } while (escalasBD.moveToNext());
        }

        Spinner escalasSpiner = (Spinner)viewRoot.findViewById(R.id.campo_escala);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(viewRoot.getContext(), android.R.layout.simple_spinner_item, mList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        escalasSpiner.setAdapter(spinnerArrayAdapter);
        escalasSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    /**
     * Returns true when the field is empty after trimming, showing the message as a toast; a field
     * holding only spaces counts as empty.
     */
    public boolean validarCajasTexto(EditText campoEdit, String mensaje){

        boolean respuesta=false;

        final String campo = campoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(campo)) {
            toastMensaje(mensaje);
            respuesta=true;
        }

        return  respuesta;
    }

    /**
     * Returns true, and shows the message, when the selected item equals the given placeholder
     * text exactly.
     */
    public boolean validarSpinner(Spinner campoSpinner, String comparador, String mensaje){

        boolean respuesta=false;

        final String campo=campoSpinner.getSelectedItem().toString();
        if (campo.equals(comparador)) {
            toastMensaje(mensaje);
            respuesta=true;
        }
        return  respuesta;
    }

    /**
     * Shows a short toast built from the custom layout and centered on screen, instead of the
     * default toast view.
     */
    public void toastMensaje(String mensaje){
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;

        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast,
                (ViewGroup)viewRoot.findViewById(R.id.toast_layout_root));

        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);

        Toast toast = new Toast(viewRoot.getContext());

        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Must run only after the "Seleccione" entry has been rejected: that text has no "x", so
     * indexOf gives -1, substring(0) returns the whole word, and parseInt throws.
     */
    public int convertir_patron_muestreo_a_int(Spinner patronMuestreo) {
        String seleccion = patronMuestreo.getSelectedItem().toString();
        // Valor que sigue a la "x" del patron (ej. "1x5" -> "5", "10x10" -> "10")
        String valor = seleccion.substring(seleccion.indexOf("x") + 1);
        int resultado = 0;

        // Text with nothing after the "x" counts as a pattern value of 1.
        if (valor.equals("")) {
            resultado = 1;
        } else {
            resultado = Integer.parseInt(valor.toString());
        }

        return resultado;
    }

    /**
     * Asks whether to start sampling; both buttons only close the dialog.
     */
    public void mensaje_inicio_muestreo(){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getContext());
        builder.setMessage("¿Desea iniciar el muestreo?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Replaces the current fragment with IniciarMuestreo, passing the same user id, access type
     * "D" and empty parameters, and discards this form's state.
     */
    public void regresar_inciar_muestreo(){
        Fragment fragment;
        fragment = new IniciarMuestreo();

        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", IDUSUARIO);
        args.putString("TIPO_ACCESO", "D");
        args.putString("PARAMETROS", "");
        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Passes the scale spinner to ElementosAuxiliares, creating a new helper instance on each
     * call.
     */
    public int convertir_escala_a_int(Spinner escala) {
        ElementosAuxiliares auxiliar = new ElementosAuxiliares();
        return auxiliar.convertir_escala_a_int(escala);
    }
}
