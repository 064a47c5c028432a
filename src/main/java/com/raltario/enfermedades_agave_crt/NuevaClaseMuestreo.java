/*
 * Form for creating a new severity scale from a label, a number of classes and an optional note.
 * Pressing save copies the three fields into the Texto* strings, checks that the label and class
 * count are present, that the count lies between 3 and 10, and that the label does not already
 * exist in the local database, then asks for confirmation before inserting through BDManejador.
 * Later steps, including the confirmation callback, read those copied strings rather than the
 * widgets. Both a confirmed save and cancel replace this fragment with IniciarMuestreo, passing
 * only the user id, access type "D" and empty parameters. Input errors appear as a centred custom
 * toast; the duplicate-name notice uses an AlertDialog.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class NuevaClaseMuestreo extends Fragment {

    /**
     * User id from the arguments; it is the only incoming value passed back when returning to
     * IniciarMuestreo.
     */
    int IDUSUARIO = 0;
    View viewRoot;
    BDManejador db;
    public String Tipo_Acceso = "";

    EditText etiquetaEscala;
    EditText numeroEscala;
    EditText notaEscala;

    public String idPlan;

    public Button btnGuardar;

    /**
     * Snapshots of the three fields, refreshed by cargar_valores on each save attempt; the
     * confirmation dialog reads these, so edits made while it is open are not saved.
     */
    String TextoetiquetaEscala = "";
    String TextonumeroEscala = "";
    String TextonotaEscala = "";

    /**
     * Set only when the user confirms the save, parsed from the class-count snapshot.
     */
    int numeroClases =0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ID DEL USUARIO
        viewRoot = inflater.inflate(R.layout.frag_nueva_clase_muestreo, container, false);
        // Expects arguments holding ID_USUARIO, TIPO_ACCESO and PARAMETROS; without a Bundle the
        // next line throws.
        Bundle bundle = this.getArguments();
        IDUSUARIO = bundle.getInt("ID_USUARIO");
        Tipo_Acceso = bundle.getString("TIPO_ACCESO");
        idPlan = bundle.getString("PARAMETROS");


        //INTANCIA DE LA CLASE MANEJADORA DE LA BD//
        db = new BDManejador(getContext());
        iniciar_gui();

        // Looked up before validar_num_clases, which attaches its listener to this field;
        // cargar_valores later fetches the same view again.
        numeroEscala = (EditText) viewRoot.findViewById(R.id.campo_numero_clases_clase);

        validar_num_clases();

        return viewRoot;
    }

    public void validar_num_clases(){
        numeroEscala.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }



    public void iniciar_gui(){

        //BOTON GUARDAR
        btnGuardar = (Button) viewRoot.findViewById(R.id.boton_aceptar);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the whole validate, check-duplicate, confirm and save chain; its boolean
                // result is not used here.
                validar_campos();
            }
        });

        Button btnCancelar = (Button) viewRoot.findViewById((R.id.boton_cancelar));
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, discarding whatever was typed.
                regresar_inicio_muestreo();
            }
        });



    }

    /**
     * Must run before any check, since validation and saving read only the strings copied here.
     */
    public void cargar_valores(){
        etiquetaEscala = (EditText) viewRoot.findViewById(R.id.campo_etiqueta_clase);
        numeroEscala = (EditText) viewRoot.findViewById(R.id.campo_numero_clases_clase);
        notaEscala = (EditText) viewRoot.findViewById(R.id.campo_nota_clase);

        TextoetiquetaEscala = etiquetaEscala.getText().toString();
        TextonumeroEscala = numeroEscala.getText().toString();
        TextonotaEscala = notaEscala.getText().toString();
    }

    public boolean validar_campos(){
        boolean resultado = false;

        cargar_valores();

        // Checks run in order and only the first problem is reported; the note may stay empty.
        if(TextoetiquetaEscala.equals("")){
            toastMensaje("Ingrese la etiqueta de la escala");
        }else if(TextonumeroEscala.equals("")){
            toastMensaje("Ingrese el número de clases de la escala");
        }else {

            // For text that is not a decimal int, parseInt throws NumberFormatException.
            int numMax = Integer.parseInt(TextonumeroEscala);

            // Both bounds are inclusive, so "3" and "10" pass while "2" and "11" show the range
            // toast.
            if ((numMax >=3) && (numMax <= 10)){

                guardar_escala();
            }else{
                toastMensaje("El número mínimo de clases es 3 y el máximo es 10");
            }

        }

        // resultado is never reassigned, so the method returns false on every path.
        return resultado;
    }

    public void guardar_escala(){

        //Si el nombre de la escala de severidad ya existe hay que impedir el registro y avisar al usuario.
        if(validar_nombre_escala()){
            mostrar_mensaje("Este nombre de escala ya existe");
        }else{
            mensaje_guardar_escala();
        }
    }

    public void mensaje_guardar_escala() {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("¿Los datos de la nueva escala son correctos?")
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Parsed again from the snapshot; it already passed the 3
                                        // to 10 check, so it parses without error here.
                                        numeroClases = Integer.parseInt(TextonumeroEscala);
                                        // Commas in the label and note become underscores before
                                        // storage, e.g. "hoja, tallo" becomes "hoja_ tallo".
                                        String etiqueta = TextoetiquetaEscala.replace(",","_");
                                        String nota = TextonotaEscala.replace(",","_");
                                        db.guardar_nueva_escala(etiqueta, numeroClases, nota);

                                        // Navigation is started before the dialog is cancelled, so
                                        // the form is replaced whether or not the dismissal is
                                        // seen.
                                        regresar_inicio_muestreo();
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setCancelable(false);

                        AlertDialog dialog = builder.create();
                        dialog.show();

    }

    public void regresar_inicio_muestreo(){

        // Builds a fresh IniciarMuestreo each time; replace is not added to the back stack, so
        // Back does not return to this form.
        IniciarMuestreo fragment = new IniciarMuestreo();
        Bundle data = new Bundle();        //Use bundle to pass data
        data.putInt("ID_USUARIO", IDUSUARIO);

        data.putString("TIPO_ACCESO", "D");
        data.putString("PARAMETROS", "");

        fragment.setArguments(data);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

    }

    public boolean validar_nombre_escala(){

        // True means BDManejador reports the label as already used, which blocks the save.
        boolean respuesta = db.existe_nombre_clase(TextoetiquetaEscala);

        System.out.println("Respuesta del nombre de la escala: "+respuesta);

        return respuesta;
    }

    /**
     * Single-button informational dialog; Aceptar only closes it.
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

    ////////TOAST MENSAJES////////////////
    public void toastMensaje(String mensaje){
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;

        //INICIO TOAST//////////////////////////////////////////////////////////////////////////////
        LayoutInflater inflater = getLayoutInflater(null);

        // If viewRoot has no toast_layout_root the parent is null, and inflate returns the toast
        // layout itself, unattached.
        View layout = inflater.inflate(R.layout.custom_layout_toast, (ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));
        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);

        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        // Centred on screen with zero x and y offsets instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        //FIN TOAST//////////////////////////////////////////////////////

    }

}
