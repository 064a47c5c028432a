/*
 * Login screen. onCreateView stores the server address and calls iniciar_interface, which wires
 * two buttons. The login button reads the typed user and password and, when neither is empty,
 * passes them to a SendLogin task along with the address, VERSION_APP, the message view and both
 * buttons. The exit button finishes the activity. The login button's current label decides what a
 * click does, so anything that changes that label changes the next click's action.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class LoginApp extends Fragment {
    View viewRoot;
    EditText userInput;
    EditText passInput;
    TextView respuesta;
    BDManejador db;
    String Auser ="";
    String Apass = "";
    Button boton_salir;


    /*************************************
     * Servidor en el que está el RALTARIO
     *************************************/
    public String urlAddress = "";

    /*************************************
     * Version de la aplicacion movil
     *************************************/
    public int VERSION_APP=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.frag_login_app, container, false);
        // Set before iniciar_interface so the click handler passes an initialised address to
        // SendLogin.
        urlAddress =  "https://www.servidor-app.example/wsApp400/webserver_app_login.php";

        this.iniciar_interface();

        return viewRoot;
    }

    public void iniciar_interface(){

        /**********************
         * Referencias UI
         **********************/
        userInput = (EditText)viewRoot.findViewById(R.id.input_usuario);
        passInput = (EditText)viewRoot.findViewById(R.id.input_contrasena);
        respuesta = (TextView)viewRoot.findViewById(R.id.mensaje_login);
        final Button btnLogin = (Button) viewRoot.findViewById(R.id.boton_iniciar_sesion);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time into fields, so each attempt uses the latest typed text.
                Auser = userInput.getText().toString();
                Apass = passInput.getText().toString();
                // The label is compared exactly: "Entrar" attempts a login, "Salir" closes the
                // activity, and any other text makes the click do nothing.
                if (btnLogin.getText().equals("Entrar")){
                    // Only an exactly empty field is rejected; input of spaces alone passes this
                    // check and is sent.
                    if (Auser.equals("") || Apass.equals("")){

                        mostrar_mensaje("Ingrese el usuario y la contraseña");
                    }else{
                        /********************************************************
                         * Iniciar SendLogin que es el echo que envia datos al
                         * servidor RALTARIO e inicia sesión en la app móvil
                         ********************************************************/
                        SendLogin sendLogin = new SendLogin(
                                viewRoot.getContext(), urlAddress, Auser, Apass, respuesta, VERSION_APP, btnLogin,boton_salir);
                        // execute starts the task and the handler returns at once without waiting
                        // for the outcome.
                        sendLogin.execute();
                    }
                }
                else if (btnLogin.getText().equals("Salir")){
                    getActivity().finish();
                }
            }
        });

        // Assigned after the login listener is installed, but that listener reads the field only
        // when clicked, by which time this line has run, so SendLogin receives the button.
        boton_salir = (Button) viewRoot.findViewById(R.id.boton_salir_app);
        boton_salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });




    }
    /**
     * Shows the given text with a single Aceptar button that closes the dialog. It uses
     * getContext(), so it must be called while the fragment is attached.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage( mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
