/*
 * Fragment that only inflates the frag_lista_config_estandar layout and returns it as its view.
 */
package com.raltario.enfermedades_agave_crt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListaConfigEstandar extends Fragment {


    View viewRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in viewRoot as well as returned.
        viewRoot = inflater.inflate(R.layout.frag_lista_config_estandar, container, false);
        return viewRoot;
    }


}
