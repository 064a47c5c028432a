/*
 * Shows the user's already-sent samplings as a remote web page inside a WebView. onCreateView
 * inflates the layout and checks for an active, connected network; without one it only shows a
 * warning dialog and returns the empty view. With a connection it sets the action bar title,
 * subtitle and colour, reads the user id and name from the fragment arguments, and loads a page
 * whose query string carries both. dialog_advertencia takes its context from rootView, so it only
 * works once onCreateView has inflated it. isOnlineNet is a separate reachability probe that runs
 * one ping in a child process.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class MuestreosEnviados extends Fragment{

    /**
     * Inflated layout; dialog_advertencia builds its dialog from this view's context, so it is
     * null until onCreateView runs.
     */
    View rootView;
    int idUsuario = 0;
    String nombreUsuario = "";
    String url = "";

    public AlertDialog alertDialog;
    public View promptsView;
    /**
     * Starts false and is set true only by the connectivity check in onCreateView; it gates all
     * action bar and WebView setup.
     */
    public boolean siInternet = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_muestreos_enviados, container, false);

        ConnectivityManager connMgr = (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is why null is
        // checked before isConnected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            siInternet = true;
        }else{
            dialog_advertencia("warning","Ok","Para cargar sus evaluaciones es necesario tener acceso a internet");
        }



        if(siInternet){
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Muestreos Enviados");
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("Consulta Remota a RALTARIO");
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#14338f"));
            ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

            // The fragment must be created with arguments; getInt yields 0 when ID_USUARIO is
            // absent.
            Bundle bundle = this.getArguments();
            idUsuario = bundle.getInt("ID_USUARIO");
            nombreUsuario = bundle.getString("NOMBRE_USUARIO");

            WebView myWebView = (WebView) rootView.findViewById(R.id.webview);
            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Passing true also clears the disk cache, so each opening fetches the listing again
            // instead of showing a stored copy.
            myWebView.clearCache(true);

            // Uri.encode percent-encodes the name so spaces or accents cannot break the query
            // string, e.g. "de la Cruz" becomes "de%20la%20Cruz".
            url = "https://consulta.example/webView/muestreos_enviados.php?id="+idUsuario+"&nombre="+Uri.encode(nombreUsuario);
            myWebView.loadUrl(url);
        }


        return rootView;
    }

    /**
     * Shows a modal message; msgDialog "question" switches to the question layout, and any other
     * value keeps the internet layout. Returns false on every call.
     */
    public boolean dialog_advertencia(String msgDialog, String accion, String msg){

        LayoutInflater li = LayoutInflater.from(rootView.getContext());
        promptsView = li.inflate(R.layout.prom_internet, null);

        if(msgDialog.equals("question")){
            promptsView = li.inflate(R.layout.prom_question, null);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext());
        alertDialogBuilder.setView(promptsView);

        // Both layouts must contain text_dialog and btn_dialog_ok, otherwise findViewById returns
        // null here and below.
        final TextView text = (TextView) promptsView.findViewById(R.id.text_dialog);
        text.setText(msg);

        ///////////////  BOTON PARA CERRAR EL AVISO //////////
        alertDialog = alertDialogBuilder.create();
        // The click listener reads the alertDialog field when clicked, so it dismisses whichever
        // dialog was stored there most recently.
        alertDialog.show();
        Button btnOk = (Button) promptsView.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        /////////////////////////////////////////////////////////////////////////

        return false;

    }

    /**
     * Blocks the calling thread until the ping process exits; exit code 0 means a reply came back,
     * and any exception, such as a missing ping binary or an interruption, gives false.
     */
    public Boolean isOnlineNet() {

        try {
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.es");

            int val           = p.waitFor();
            boolean reachable = (val == 0);
            return reachable;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
