/*
 * Shows a sampling summary as a list, after printing diagnostic output. onCreateView opens the
 * database helper and prints the user, the quadrant georeferences and every row of
 * get_resumen_muestreo(0). It then queries the summary again to feed a SimpleCursorAdapter and
 * closes the helper.
 */
package com.raltario.enfermedades_agave_crt;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class ConfirmarMuestreoV2 extends Fragment {
    /**
     * Public fields with defaults. This fragment only prints the plantation id and block and reads
     * no arguments.
     */
    public String id_plantacion_global = "" ;
    public int bloque_plantacion_global = 0 ;
    public int idUsuario = 0 ;
    public String nombreUsuario = "";

    public BDManejador db ;
    private SimpleCursorAdapter dataAdapter;
    ListView ListaResumen ;
    View viewRoot;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.frag_confirmar_muestreo, container, false);
        System.out.println("id_plantacion_global : "+id_plantacion_global);
        System.out.println("bloque_plantacion_global : "+bloque_plantacion_global);


        db = new BDManejador(getContext() ) ;
        System.out.println("id : "+ db.getIdUsuario()) ;
        System.out.println("usuario : "+db.getNombreUsuario());

        String[][] Geocuadrantes = db.georeferencias_cuadrantes();

        // Prints the first five rows, two entries each, so the array must have at least that many.
        for(int i = 0 ; i < 5 ; i ++){
            for(int j = 0; j < 2 ; j ++){
                System.out.print(" : "+ Geocuadrantes[i][j]);
            }
            System.out.println("");
        }
        // The printing loop consumes this cursor, so a second one is fetched below for the list.
        Cursor resumen = db.get_resumen_muestreo(0);
        if (resumen.moveToFirst()) {
            do {

                System.out.print(" _id : "+resumen.getString(0));
                System.out.print(" cuadrante : "+resumen.getString(1));
                System.out.print(" ma1 : "+resumen.getString(2));
                System.out.print(" ma2 : "+resumen.getString(3));
                System.out.print(" ma3 : "+resumen.getString(4));
                System.out.print(" pc1 : "+resumen.getString(5));
                System.out.print(" pc2 : "+resumen.getString(6));
                System.out.print(" pc3 : "+resumen.getString(7));
                System.out.print(" mg1 : "+resumen.getString(8));
                System.out.print(" mg2 : "+resumen.getString(9));
                System.out.print(" mg3 : "+resumen.getString(10));
                System.out.print(" sanas : "+resumen.getString(11));
                System.out.print(" huecos : "+resumen.getString(12));
                System.out.println("");

            } while (resumen.moveToNext());
        }






        Cursor resultados = db.get_resumen_muestreo(0);




        ListaResumen = (ListView) viewRoot.findViewById(R.id.lista_resumen);
        // Columns and views pair by position: _id goes to view_ma1, cuadrante to view_ma2, ma1 to
        // view_ma3 and ma2 to view_ma4. SimpleCursorAdapter needs the cursor to include an _id
        // column.
        String[] columns = new String[] {"_id", "cuadrante", "ma1", "ma2",} ;
        int[] to = new int[] { R.id.view_ma1, R.id.view_ma2,R.id.view_ma3, R.id.view_ma4,} ;

        dataAdapter = new SimpleCursorAdapter(viewRoot.getContext(), R.layout.view_lista_resumen_v1, resultados, columns, to, 0);
        ListaResumen.setAdapter(dataAdapter);
        ListaResumen.setOnItemClickListener(new ListClickHandler());


        db.close();

        return viewRoot;
    }

    /**
     * Accepts item clicks but takes no action on them.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
        }

    }

}
