/*
 * Lists the completed samplings returned by BDManejador and opens a ResumenMuestreo summary for
 * the row the user taps. onCreateView inflates the layout and calls generar_lista_resumenes, which
 * opens the database and binds its cursor to the ListView. A tap copies the row's displayed values
 * into the fragment's fields, then instanciar_resumen reads them, queries partial quadrants if
 * needed, closes the database and swaps in the summary fragment.
 */
package com.raltario.enfermedades_agave_crt;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class ListaResumenMuestreos extends Fragment {

    /**
     * Created in generar_lista_resumenes and closed in instanciar_resumen, so a tap only works
     * after the list has been built.
     */
    BDManejador db;
    private SimpleCursorAdapter dataAdapter;
    public View viewRoot;

    /**
     * These fields carry the tapped row's values from ListClickHandler to instanciar_resumen.
     */
    String IDPLANTACION = "";
    int  NUM_MUESTREO = 0;
    String  FECHA_MUESTREO = "";
    int NUMERO_SEMANA = 0;
    String CLAVE_PLANTACION = "";
    /**
     * Only instanciar_resumen changes this, to "Si".
     */
    String MUESTREOPARCIAL = "No";
    String TIPOMUESTREO = "";

    public ListaResumenMuestreos() {
        // Required empty public constructor
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Must be inflated before generar_lista_resumenes, which finds the ListView inside
        // viewRoot.
        viewRoot = inflater.inflate(R.layout.frag_lista_resumen_muestreos , container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Evaluaciones");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Opens the database and fills the list with one row per cursor record.
        generar_lista_resumenes();



        return viewRoot;
    }

    public void generar_lista_resumenes(){
        db = new BDManejador(getContext());

        ListView Lista = (ListView) viewRoot.findViewById(R.id.lista_muestreos);

        // SimpleCursorAdapter needs the cursor to include an "_id" column, which is the first
        // entry in columns below.
        Cursor resultados = db.get_all_muestreos_completos();

        // Paired by index with the view ids in to, e.g. index 1 puts clave_plantacion into
        // campo_clave_plantacion, so both arrays must keep the same order and length.
        String[] columns = new String[]{
                "_id",
                "clave_plantacion",
                "id_plantacion",
                "numero_muestreo",
                "numsemana",
                "fecha_registro",
                "muestreo"
        };

        int[] to = new int []{
                R.id.campo_id,
                R.id.campo_clave_plantacion,
                R.id.campo_id_plantacion,
                R.id.campo_numero_muestreo,
                R.id.campo_numero_semana,
                R.id.campo_fecha_muestreo,
                R.id.campo_tipo_muestreo
        };

        // Flag 0 registers no content observer, so the list does not refresh by itself when the
        // data changes.
        dataAdapter = new SimpleCursorAdapter(viewRoot.getContext(),
                R.layout.formato_lista_resumen_muestreos , resultados, columns, to,0);
        Lista.setAdapter(dataAdapter);
        Lista.setOnItemClickListener(new ListClickHandler());
    }

    public class ListClickHandler implements AdapterView.OnItemClickListener

    {
        public void onItemClick(AdapterView<?> adapter, View view, int position,
                                long arg3 ) {
            // Values are taken from the row's TextViews, not the cursor, so every field read here
            // must be bound in the row layout.
            TextView idPlantacion = (TextView) view.findViewById( R.id.campo_id_plantacion);
            TextView num_muestreo = (TextView) view.findViewById(R.id.campo_numero_muestreo);
            TextView fecha_muestreo = (TextView) view.findViewById(R.id.campo_fecha_muestreo);
            TextView numero_semana = (TextView) view.findViewById(R.id.campo_numero_semana);
            TextView clave_plantacion = (TextView) view.findViewById(R.id.campo_clave_plantacion);
            TextView tipo_muestreo = (TextView) view.findViewById(R.id.campo_tipo_muestreo);


            IDPLANTACION = idPlantacion.getText().toString();
            // parseInt throws NumberFormatException if the shown text is empty or not a whole
            // number; "12" gives 12.
            NUM_MUESTREO = Integer.parseInt(num_muestreo.getText().toString());
            FECHA_MUESTREO = fecha_muestreo.getText().toString();
            NUMERO_SEMANA = Integer.parseInt(numero_semana.getText().toString());
            CLAVE_PLANTACION = clave_plantacion.getText().toString();
            TIPOMUESTREO = tipo_muestreo.getText().toString(); //Solo para detectar los muestreos parciales. Debe ser = P

            instanciar_resumen();

        }
    }


    //Fragmento resumen

    public void instanciar_resumen(){

        // Stays 0 when the tapped row is not a partial sampling.
        int numCuadrantesP = 0;
        if(TIPOMUESTREO.equals("P")){
            numCuadrantesP = db.num_cuadrantes_parciales( CLAVE_PLANTACION, NUMERO_SEMANA);
            System.out.println("numCuadrantesP : " + numCuadrantesP);
            MUESTREOPARCIAL = "Si";
        }

        // Last database use here, after the optional partial-quadrant query.
        db.close();

        ResumenMuestreo fragment = new ResumenMuestreo();
        Bundle args = new Bundle();
        args.putString("metodo", "CEHL");
        args.putString("idPlantacion", IDPLANTACION);
        args.putString("clavePlantacion", CLAVE_PLANTACION);
        args.putInt("numMuestreo", NUM_MUESTREO);
        args.putInt("numeroSemana", NUMERO_SEMANA);
        args.putString("fechaMuestreo", FECHA_MUESTREO);
        args.putString("MUESTREO_PARCIAL", MUESTREOPARCIAL);
        args.putInt("numCuadrante",numCuadrantesP);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Without addToBackStack, the back button does not bring this list back.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

    }




}
