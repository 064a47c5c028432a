/*
 * Home screen showing the signed-in user and a fixed HTML credits panel. onCreateView copies the
 * name and position from the static fields of DatosUsuario into the action bar title and subtitle,
 * sets the bar color, and renders the panel in a WebView through texto_inicial. The class also
 * holds helper dialogs and a timed progress dialog. In that dialog a background thread posts
 * messages to the handle Handler, and both share the progress field.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;

public class MainFragment extends Fragment {
    View rootView;
    Calendar calendar = Calendar.getInstance();

    /**
     * Shared by the worker thread in mostrar_progres_dialog, which dismisses it, and by handle,
     * which increments it; it is assigned before that thread starts.
     */
    ProgressDialog progress;
    TextView display;

    public String nombreUsuario="";
    public String cargo="";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // Static values are read once when the view is created, so later changes to DatosUsuario
        // appear only after the view is built again.
        nombreUsuario = DatosUsuario.nombre;
        cargo         = DatosUsuario.cargo;

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(nombreUsuario);
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(cargo);


        // getColor turns the color resource into an ARGB int for the drawable.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        texto_inicial();

        return rootView;
    }

    /**
     * Renders a fixed HTML table in the layout's WebView on a transparent background. Accented
     * letters are written as HTML entities, and the markup goes in through loadDataWithBaseURL
     * with a null base URL, which takes it as is. With loadData, the '#' characters in the color
     * styles would need percent-encoding.
     */
    public void texto_inicial(){
        /* Referencia al WebView del layout */
        WebView view = (WebView) rootView.findViewById(R.id.activity_main_webview);

        /* Transparencia */
        view.setBackgroundColor(0);


        /* Texto que se mostrara en el Web View */
        String cadena =" <table style=\"background-color:transparent;\">\n" +
                        "<tbody>\n" +
                        "<tr style=\"height: 54px;\">\n" +
                        "<td style=\"height: 54px; text-align: justify;\"><strong><span style=\"color: #ff0000;\">RALTARIO M&oacute;vil&nbsp;</span></strong>fue desarrollada por " +
                        "ORG-DESARROLLO, en soporte a las acciones de la Campa&ntilde;a contra Plagas Reglamentadas del Agave, implementada por la AGENCIA-FITO a trav&eacute;s de Comit&eacute;s " +
                        "Estatales de Sanidad Vegetal en la Denominaci&oacute;n de Origen del Tequila (DOT). Tiene como objetivo el registro y captura de evaluaciones" +
                        " epidemiol&oacute;gicas de campo, relativas al trampeo, monitoreo y muestreo de plagas del Agave.</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"text-align: right; font-size: 10px; height: 13px;\"><strong><span style=\"color: #ff0000;\"></span></strong></td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"text-align: right; font-size: 10px; height: 13px;\">&nbsp;</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 14px;\">\n" +
                        "<td style=\"font-size: 10px; height: 14px; text-align: center;\"><span style=\"color: #000000;\"><strong>Responsable Oficial</strong></span></td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 1px;\">\n" +
                        "<td style=\"font-size: 10px; height: 1px; text-align: center;\">\n" +
                        "<p style=\"text-align: left;\">MC. Laura Mendez Rios (AGENCIA-FITO)</p>\n" +
                        "<p style=\"text-align: left;\">Ing. Carlos Ortega Luna (AGENCIA-FITO)</p>\n" +
                        "<p style=\"text-align: left;\">Ing. Andres Paredes Villa (AGENCIA-FITO)</p>\n" +
                        "</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 1px;\">\n" +
                        "<td style=\"font-size: 10px; height: 1px; text-align: center;\">&nbsp;</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"font-size: 10px; height: 13px; text-align: center;\">&nbsp;<strong>Responsable del Desarrollo</strong></td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"font-size: 10px; height: 10px; text-align: center;\">\n" +
                        "<p style=\"text-align: left;\">MC. Sofia Navarro Cruz (ORG-DESARROLLO)</p>\n" +
                        "<p style=\"text-align: left;\">Ing. Tomas Rivera Campos&nbsp;(ORG-DESARROLLO)</p>\n" +
                        "</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"font-size: 10px; height: 10px; text-align: center;\">&nbsp;</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"font-size: 10px; height: 10px; text-align: center;\">\n" +
                        "<p><strong>Concepto Epidemiol&oacute;gico</strong></p>\n" +
                        "</td>\n" +
                        "</tr>\n" +
                        "<tr style=\"height: 13px;\">\n" +
                        "<td style=\"font-size: 10px; height: 10px; text-align: center;\">\n" +
                        "<p style=\"text-align: left;\">Dr. Ricardo Benitez Solis&nbsp;(ORG-DESARROLLO)</p>\n" +
                        "<p style=\"text-align: left;\">Ing. Hector Lozano Reyes&nbsp;(ORG-DESARROLLO)</p>\n" +
                        "</td>\n" +
                        "</tr>\n" +
                        "</tbody>\n" +
                        "</table> ";

/* Asignación del texto al Web View */
        view.loadDataWithBaseURL(null, cadena, "text/html", "utf-8", null);
    }

    public void pruebas(){
    }
    /**
     * Shows a fixed text with one Aceptar button that just closes the dialog.
     */
    public void mostrar_mensaje(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Eso es un mensaje ").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Confirmation dialog whose two buttons only log under the "Dialogo" tag and close it. The
     * method returns void and stores nothing, so callers cannot learn which button was pressed.
     */
    public void mostrar_mensaje2(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Confirma la accion seleccionada? ")
                .setTitle("Información")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.i("Dialogo", "Confirmacion Aceptada");
                dialog.cancel();
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.i("Dialogo", "Confirmacion Cancelada");
                dialog.cancel();
            }
        });;
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void enviar_datos(){
    }

    /**
     * Shows a spinner dialog for a fixed time. A worker thread sleeps 200 ms per pass and posts
     * one message to handle each time, and handle adds 1 to the progress. The dialog is dismissed
     * from the worker when the count reaches totalProgress.
     */
    public void mostrar_progres_dialog(){
        progress = new ProgressDialog(rootView.getContext());
        progress.setMessage("Registrando datos");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setProgress(0);
        // Outside touches do not close it, so only the worker's dismiss ends it.
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // Declared final so the anonymous Runnable below can read it.
        final int totalProgress = 10;

        new Thread(new Runnable() {
            public void run() {
                int jumpTime = 0;

                // With totalProgress 10 the loop runs for jumpTime 0 through 11, twelve passes of
                // about 200 ms. The dismiss happens on the pass where jumpTime is 10, after the
                // eleventh message, about 2.2 s in. The last pass posts one more message after
                // that.
                while(jumpTime <= (totalProgress+1)) {
                    try {
                        // Tiempo que tarda en sumar progreso
                        Thread.sleep(200);
                        // The message carries no data; handleMessage only counts arrivals.
                        handle.sendMessage(handle.obtainMessage());
                        if (jumpTime == totalProgress)
                            progress.dismiss();
                        jumpTime++;
                    } catch (Exception e) {

                        e.printStackTrace();
                        // Any exception, such as an interrupted sleep, ends the loop, and if it
                        // comes before jumpTime reaches 10 the dismiss above is never reached.
                        break;
                    }
                }



            }
        }).start();
    }
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment. The worker's messages are handled on that thread rather than on the worker
     * itself.
     */
    Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Relies on progress being set, which mostrar_progres_dialog does before starting the
            // thread that sends these messages.
            progress.incrementProgressBy(1);
        }
    };

}
