/*
 * Shows the user's sent trap records as a remote web page inside a fragment, but only when a
 * network is available. onCreateView checks connectivity first. With no active connection it shows
 * a warning dialog and returns the layout without loading anything. Otherwise it styles the host
 * MainActivity's action bar, reads the user id and name from the fragment arguments, and loads the
 * page into a WebView with those values in the query string.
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

public class TrampeosEnviados extends Fragment {
    View rootView ;
    int idUsuario=0;
    String nombreUsuario="";
    String url="";
    public boolean siInternet=false;
    public AlertDialog alertDialog;
    public View promptsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
         rootView = inflater.inflate(R.layout.frag_trampeos_enviados, container, false);

        // The host activity must be a MainActivity, since its action bar is reached through a cast
        // once a connection is found.
        ConnectivityManager connMgr = (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // fetch data   ( WIFI o RED MOVIL)
            this.siInternet=true;
        }
        else
        {
            // display error     ( NO HAY CONEXIÓN A INTERNET )
            dialog_advertencia("warning", "Ok", "Para cargar sus evaluaciones es necesario tener acceso a internet");
        }


        if(siInternet) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Trampeos Enviados");
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("Consulta Remota a RALTARIO");
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#14338f"));
            ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

            // The arguments bundle must be set, with ID_USUARIO and NOMBRE_USUARIO, before the
            // fragment is shown; getArguments is used without a null check.
            Bundle bundle = this.getArguments();
            this.idUsuario=bundle.getInt("ID_USUARIO");
            this.nombreUsuario=bundle.getString("NOMBRE_USUARIO");

            // ...............................  CARGAR EN UN WEBVIEW
            WebView myWebView = (WebView) rootView.findViewById(R.id.webview);
            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The cache is cleared on each load so a stored copy of the page is not shown instead
            // of the server's current one.
            myWebView.clearCache(true);
            // The name is URL-encoded so spaces or ampersands in it stay inside the nombre
            // parameter. The id is an int and needs no encoding.
            url = "https://plaga-monitor.example/webView/trampeos_enviados.php?id="+this.idUsuario+"&nombre="+Uri.encode(this.nombreUsuario);

            myWebView.loadUrl(url);
        }


        return rootView;
    }


    /**
     * Inflates prom_internet, or prom_question when msgDialog is "question". Both layouts must
     * contain text_dialog and btn_dialog_ok, since those views are used without checks. Always
     * returns false.
     */
    public boolean dialog_advertencia(String msgDialog, String accion, String msg) {
        final String evento = accion;
        LayoutInflater li = LayoutInflater.from(rootView.getContext());
        promptsView = li.inflate(R.layout.prom_internet, null);
        if (msgDialog.equals("question")) {
            promptsView = li.inflate(R.layout.prom_question, null);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext());
        alertDialogBuilder.setView(promptsView);

        TextView text = (TextView) promptsView.findViewById(R.id.text_dialog);
        text.setText(msg);

        // crear y mostrar el dialog
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The click listener is attached after show, to the custom button inside promptsView, and
        // dismisses the dialog through the alertDialog field.
        Button btnOk = (Button) promptsView.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                evento.equals("Ok");
            }
        });

        return false;
    }

}
