/*
 * Shows a user and password form. Pressing obtener_datos passes the typed values, together with a
 * login service URL, to SendLogin and calls its execute method.
 */
package com.raltario.enfermedades_agave_crt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class ConfiguracionApp extends Fragment{
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.frag_sincronizar_usuario, container, false);

        // Declared final so the click listener can read them. The texts are read only when the
        // button is pressed, not when the view is created.
        final EditText userInput = (EditText) rootView.findViewById(R.id.sincronizar_campo_usuario);
        final EditText passInput = (EditText) rootView.findViewById(R.id.sincronizar_campo_password);

        Button dateButton = (Button) rootView.findViewById(R.id.obtener_datos);
        dateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("si esta entrando ");

                String url = "https://server.example/app/web_services/login.php";

                // Only the context, URL, user and password carry values here; the remaining four
                // arguments are passed as null or 0.
                SendLogin obj = new SendLogin(
                        rootView.getContext(),
                        url,
                        userInput.getText().toString(),
                        passInput.getText().toString(),
                        null,
                        0,
                        null,
                        null );
                obj.execute();

            }

        });
        return rootView;
    }
}
