/*
 * Shows the sampling log as a vertical list. onCreateView inflates the layout, sets the host's
 * action bar title, subtitle and color, opens the database helper and then calls
 * listaLogMuestreos. That method reads every row of the helper's sampling-log cursor into a
 * DtoLogMuestreos object and binds the resulting list through the adapter. The helper must be
 * created before listaLogMuestreos runs, because that method queries it straight away.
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

import com.raltario.enfermedades_agave_crt.Adapters.AdapterListaLogMuestreos;
import com.raltario.enfermedades_agave_crt.Dto.DtoLogMuestreos;

import java.util.ArrayList;
import java.util.List;

public class LogEvaluaciones extends Fragment {
    public View rootView;
    public BDManejador db;

    public DtoLogMuestreos c;
    public List<DtoLogMuestreos> listaLogsMuestreos;
    public AdapterListaLogMuestreos adapter;
    public RecyclerView rv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The action bar calls that follow cast getActivity() to MainActivity, so this fragment
        // must be hosted by a MainActivity or it throws ClassCastException.
        rootView = inflater.inflate(R.layout.log_evaluaciones, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Log de Muestreos");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("ultimos 30 muestreos");


        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);


        // Must come before listaLogMuestreos, which calls get_log_muestreos on this helper.
        db = new BDManejador(rootView.getContext());

        listaLogMuestreos();


        return rootView;
    }

    public void listaLogMuestreos(){

        // A new list on each call, so running the method again replaces earlier rows instead of
        // appending to them.
        listaLogsMuestreos = new ArrayList<>();
        rv = (RecyclerView) rootView.findViewById(R.id.rv_log_muestreo);

        /* Layout del RecyclerView. que puede ser LinearLayout Horizontal o Vertical, GridLayout, etc y puede tener lineas divisorias */
        rv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdapterListaLogMuestreos(listaLogsMuestreos);



        Cursor logsMuestreos = db.get_log_muestreos();
        // An empty cursor makes moveToFirst return false, so the loop is skipped and the list
        // stays empty with no rows shown.
        if (logsMuestreos.moveToFirst() ){
            do {
                Log.d("log26042021","logsMuestreos.getString(0): "+logsMuestreos.getString(0));





                /* Agrego cada uno de los registros a un objeto DtoLogMuestreos */
                DtoLogMuestreos dtoLogMuestreos = new DtoLogMuestreos();
                // Columns are read by position, so the column order of the query result decides
                // which value lands in which field: 0 plantation id, 1 date, 2 time, 3 send
                // status.
                dtoLogMuestreos.setIdPlantacion(     logsMuestreos.getString(0) );
                dtoLogMuestreos.setFechaRegistro(    logsMuestreos.getString(1) );
                dtoLogMuestreos.setHoraRegistro(     logsMuestreos.getString(2) );
                dtoLogMuestreos.setEstatusEnvio(     logsMuestreos.getString(3) );
                /* Agrego el registro a la lista de logs */
                listaLogsMuestreos.add(dtoLogMuestreos);
            }while (logsMuestreos.moveToNext());

        }
        // Rows were added after the adapter was built around the list, so the adapter is told its
        // data changed before it is attached below.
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
