/*
 * Menu screen for the focus-control section. onCreateView sets the action bar title, subtitle and
 * a fixed color, then init_gui makes two layout tiles open either the registration screen or the
 * list screen. Each tile does this by replacing whatever is shown in fragment_container.
 * dialog_registro_control builds a separate options dialog from its own layout, and both of that
 * dialog's buttons only close it.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Proyecto: Sistema de Información para la Vigilancia Epidemiológica del Agave
 */
public class MenuControlFocos extends Fragment {

    public View
            promptsView,
            promptsOpcionesRegControl;
    View viewRoot;
    public AlertDialog
            alertDialogOpcionesRegControl;



    /**
     * Public no-argument constructor, which the fragment framework uses when it recreates the
     * fragment.
     */
    public MenuControlFocos() {



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewRoot = inflater.inflate(R.layout.frag_menu_control_focos, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Control de Focos");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("Menú de opciones");
        // A six-digit hex string is parsed as a fully opaque color, with alpha 0xFF.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#B0120A"));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        init_gui();
        return viewRoot;


    }

    public void init_gui(){
        LinearLayout btn_registro_control=(LinearLayout)viewRoot.findViewById(R.id.btn_registrar_control);
        btn_registro_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new fragment instance rather than reusing one.
                RegistrarControlFocos fragment_registro_control = new RegistrarControlFocos();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // replace removes the fragment currently in the container, this menu included.
                // With no addToBackStack call, popping the back stack does not bring the menu
                // back.
                fragmentTransaction.replace(R.id.fragment_container, fragment_registro_control);
                fragmentTransaction.commit();
            }
        });

        LinearLayout btn_resumen_control=(LinearLayout)viewRoot.findViewById(R.id.btn_resumen_control);
        btn_resumen_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the registration tile: a new instance replaces the menu, and the
                // transaction is not added to the back stack.
                ListaControlFocos fragment_lista_control = new ListaControlFocos();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_lista_control);
                fragmentTransaction.commit();
            }
        });


    }

    public boolean dialog_registro_control(){
        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // applied.
        promptsOpcionesRegControl = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.prom_opciones_registro_control, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(viewRoot.getContext());

        alertDialogBuilder.setView(promptsOpcionesRegControl);

        promptsOpcionesRegControl.findViewById(R.id.radioGpsAuto);
        promptsOpcionesRegControl.findViewById(R.id.radioGpsManual);


        // The buttons are wired after show(), which still works because their views already exist
        // in the inflated layout and the listeners are set before the method returns.
        alertDialogOpcionesRegControl = alertDialogBuilder.create();
        alertDialogOpcionesRegControl.show();

        Button btnAceptar = (Button) promptsOpcionesRegControl.findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the stored field; neither button reads the radio choices.
                alertDialogOpcionesRegControl.dismiss();
            }
        });

        Button btnCancelar = (Button) promptsOpcionesRegControl.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogOpcionesRegControl.dismiss();
            }
        });


        // Returns false on every call, right after showing the dialog and before any button is
        // pressed.
        return false;
    }


}
