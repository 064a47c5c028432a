/*
 * Shows the plantations that have pest-focus control applications in a vertical RecyclerView. When
 * the view is created, the fragment sets the action bar title, subtitle and colour, opens a
 * BDManejador and calls lista_plantaciones_con_control. That method reads each cursor row from
 * get_plantaciones_control into a DtoPlantacionesConControl and adds it to the list the adapter
 * was built with. Only then is the adapter attached to the RecyclerView.
 */
package com.raltario.enfermedades_agave_crt;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltario.enfermedades_agave_crt.Adapters.AdapterListaPlantacionesControl;
import com.raltario.enfermedades_agave_crt.Dto.DtoPlantacionesConControl;

import java.util.ArrayList;
import java.util.List;

public class ListaControlFocos extends Fragment {

    public View viewRoot;
    public BDManejador db;
    public RecyclerView rv;
    public AdapterListaPlantacionesControl adapter;
    public List<DtoPlantacionesConControl> listaPlantacionesControl;
    public DtoPlantacionesConControl dtoPlantacion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewRoot = inflater.inflate(R.layout.frag_lista_control_focos, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Control de Focos");
        ((MainActivity) getActivity()).getSupportActionBar ().setSubtitle("Aplicaciones realizadas");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The database helper must exist before lista_plantaciones_con_control runs, because that
        // method queries it right away.
        db = new BDManejador(viewRoot.getContext());

        lista_plantaciones_con_control();

        return  viewRoot;
    }

    /**
     * Builds a new list and adapter on each call, so the rows are re-read from the database rather
     * than appended to earlier results.
     */
    public void lista_plantaciones_con_control(){

        listaPlantacionesControl = new ArrayList<DtoPlantacionesConControl>();
        rv =(RecyclerView)viewRoot.findViewById(R.id.rv_lista_control_focos);
        LinearLayoutManager manager = new LinearLayoutManager(viewRoot.getContext());
        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the list while it is still empty; the rows added below reach it
        // through this same list reference.
        adapter = new AdapterListaPlantacionesControl(listaPlantacionesControl);

        Cursor plantacionControl = db.get_plantaciones_control();

        // moveToFirst returns false for an empty result, so the list stays empty and the
        // RecyclerView shows no rows.
        if (plantacionControl.moveToFirst()) {
            do {
                DtoPlantacionesConControl dtoPlantacionesControl = new DtoPlantacionesConControl();

                // Columns are read by position starting at 1, skipping column 0, so the query's
                // column order must match these ten setters exactly.
                dtoPlantacionesControl.setIdPlantacion(plantacionControl.getString(1));
                dtoPlantacionesControl.setSuperficie(plantacionControl.getString(2));
                dtoPlantacionesControl.setPlagaControlada(plantacionControl.getString(3));
                dtoPlantacionesControl.setTipoControl(plantacionControl.getString(4));
                dtoPlantacionesControl.setProductoUtilizado(plantacionControl.getString(5));
                dtoPlantacionesControl.setNombreProducto(plantacionControl.getString(6));
                dtoPlantacionesControl.setDosis(plantacionControl.getString(7));
                dtoPlantacionesControl.setUnidadMedida(plantacionControl.getString(8));
                dtoPlantacionesControl.setFecha(plantacionControl.getString(9));
                dtoPlantacionesControl.setEstatus(plantacionControl.getString(10));

                listaPlantacionesControl.add(dtoPlantacionesControl);
            } while (plantacionControl.moveToNext());
        }

        // Called before setAdapter, so it only marks the data as changed; the RecyclerView lays
        // out all rows once the adapter is attached below.
        adapter.notifyDataSetChanged();
        adapter.setOnContactoListener(new OnClicedListenerEnviosPendientes() {
            @Override
            public void onIdPlantacionCliced(int position, String idPlantacion) {

            }

            @Override
            public void onFondoCliced(int position, String idPlantacion) {
            }
        });

        rv.setAdapter(adapter);
    }
}
