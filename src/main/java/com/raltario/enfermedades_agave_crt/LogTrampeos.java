/*
 * Shows the trapping log as a vertical list. onCreateView inflates the layout, sets the host's
 * action bar title, subtitle and color, opens the database helper and then calls
 * listaLogMuestreos. That method turns each row of the helper's trapping-log cursor into a
 * DtoLogTrampeos object and binds the list through the adapter. The helper has to exist before
 * listaLogMuestreos runs, because that method queries it at once.
 */
package com.raltario.enfermedades_agave_crt;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltario.enfermedades_agave_crt.Adapters.AdapterListaLogTrampeos;
import com.raltario.enfermedades_agave_crt.Dto.DtoLogTrampeos;

import java.util.ArrayList;
import java.util.List;

public class LogTrampeos extends Fragment {
    public View rootView;
    public BDManejador db;

    public DtoLogTrampeos c;
    public List<DtoLogTrampeos> listaLogsTrampeos;
    public AdapterListaLogTrampeos adapter;
    public RecyclerView rv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The action bar lines below cast the host to MainActivity, so any other host activity
        // causes a ClassCastException.
        rootView = inflater.inflate(R.layout.log_trampeos, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Log de Trampeos");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("ultimos 50 trampeos");


        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);


        // Created before listaLogMuestreos, which reads get_log_trampeos from it.
        db = new BDManejador(rootView.getContext());

        listaLogMuestreos();


        return rootView;
    }

    public void listaLogMuestreos(){

        // A fresh list on each call, so a repeated call shows only the current rows.
        listaLogsTrampeos = new ArrayList<>();
        rv = (RecyclerView) rootView.findViewById(R.id.rv_log_muestreo);

        /* Layout del RecyclerView. que puede ser LinearLayout Horizontal o Vertical, GridLayout, etc y puede tener lineas divisorias */
        rv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdapterListaLogTrampeos(listaLogsTrampeos);



        Cursor logsMuestreos = db.get_log_trampeos();
        // With no rows, moveToFirst returns false and the do-while body never runs, so the list
        // stays empty.
        if (logsMuestreos.moveToFirst() ){
            do {
                Log.d("log26042021","logsMuestreos.getString(0): "+logsMuestreos.getString(0));





                /* Agrego cada uno de los registros a un objeto DtoLogTrampeos */
                DtoLogTrampeos dtoLogTrampeos = new DtoLogTrampeos();
                // Fields are taken by column index, five per row: 0 plantation id, 1 trap id, 2
                // date, 3 time, 4 send status. The query's column order must match these
                // positions.
                dtoLogTrampeos.setIdPlantacion(     logsMuestreos.getString(0) );
                dtoLogTrampeos.setIdTrampa(         logsMuestreos.getString(1) );
                dtoLogTrampeos.setFechaRegistro(    logsMuestreos.getString(2) );
                dtoLogTrampeos.setHoraRegistro(     logsMuestreos.getString(3) );
                dtoLogTrampeos.setEstatusEnvio(     logsMuestreos.getString(4) );
                /* Agrego el registro a la lista de logs */
                listaLogsTrampeos.add(dtoLogTrampeos);
            }while (logsMuestreos.moveToNext());

        }
        // The list was filled after the adapter was constructed with it, so the adapter is
        // notified before being set on the RecyclerView.
        adapter.notifyDataSetChanged();

        /* Listener de clics sin acciones */
        adapter.setOnContactoListener(new OnClicedListenerEnviosPendientes() {
            @Override
            public void onIdPlantacionCliced(int position, String idPlantacion) {
            }
            @Override
            public void onFondoCliced(int position, String idPlantacion) {
            }
        });
        rv. setAdapter(adapter);
    }

}
