/*
 * Shows the plantations stored in the local database as a list and lets the user filter them and
 * open one for editing. onCreateView styles the action bar, opens BDManejador and fills the list
 * with the "idplantacion" argument, then hooks the SearchView so every search re-runs the same
 * query. Each query builds a new SimpleCursorAdapter over a fresh cursor. Tapping a row reads the
 * status shown in that row and opens a confirmation dialog. Accepting it swaps
 * CaracterizacionFragment into the activity's container, passing the plantation ID and an action
 * string.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * Fragment que muestra la lista de plantaciones registradas.
 */
public class ListarPredios extends Fragment {
    //Aquí se inicializan todas las variables que necesitemos...
    public BDManejador db;
    public Cursor cursorSearch, cursorResultados;
    Context contexto;
    /**
     * Set in onCreateView; lista_predios and search_filter look up views inside it, so neither can
     * run before onCreateView has inflated the layout.
     */
    View viewRoot;
    ListView ListaPredios;
    String IDPLANTACION="";
    String MUNICIPIOS= "";
    public String IDPlantacion;
    String elementos [] = {"1", "2", "3", "4", "5"};
    /**
     * Replaced by a new adapter on every call to lista_predios; the previous one is simply
     * dropped.
     */
    private SimpleCursorAdapter dataAdapter;

    /**
     * The framework recreates fragments through this public no-argument constructor, so input
     * arrives through the arguments Bundle instead.
     */
    public ListarPredios() {
        // Required empty public constructor
    }

    /**
     * Needs an arguments Bundle and a MainActivity host: getArguments() and the MainActivity casts
     * are used without checks.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            viewRoot = inflater.inflate(R.layout.frag_lista_predios, container, false);

        //Personalizacion de actionbar titulo
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Plantaciones Registradas");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");
        // Resolves colorToolbar into a drawable, because the action bar takes a Drawable as its
        // background, not a color id.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The database helper must exist before lista_predios runs, because that method queries
        // through db at once.
        db = new BDManejador(viewRoot.getContext());

        // The "idplantacion" value is passed to the query unchanged, so the first list is already
        // filtered by it.
        lista_predios(getArguments().getString("idplantacion"));

        // The search listener is attached only after the first list is filled, so typing refines a
        // list that is already showing.
        search_filter(viewRoot);

            // Inflate the layout for this fragment
            return viewRoot;
        }

    /**
     * Each call runs a new query and replaces the adapter. It is called with the ID searched in
     * BuscarPredios when the view is created and again on every search keystroke.
     */
    public void lista_predios(String consulta){
        // Each call opens a new cursor for the given text, and the adapter below reads straight
        // from it.
        Cursor resultados = db.buscar_predios_consulta(consulta);
        ListaPredios = (ListView) viewRoot.findViewById(R.id.lista_predios);
        // Removes row separators. Below, each column name fills the view at the same index in
        // "to", so "estatus" ends up in view_estatus, which the click handler reads later.
        // SimpleCursorAdapter needs the "_id" column. Flag 0 registers no content observer, so the
        // list changes only when this method runs again.
        ListaPredios.setDivider(null);

            //Se indican los campos a emplear de la BD
            String[] columns = new String[] {
                    "_id",
                    "id_plantacion",
                    "municipio",
                    "region",
                    "nombrepredio",
                    "propietario",
                    "coordenadas",
                    "fechamuestreo",
                    "estado",
                    "estatus"
            };

            //Se indican los campos a el view que ya habéis hecho
            int[] to = new int[] {
                    R.id.view_id,
                    R.id.view_id_plantacion,
                    R.id.view_municipio,
                    R.id.view_region,
                    R.id.view_nombre_predio,
                    R.id.view_propietario,
                    R.id.view_coordenadas,
                    R.id.view_fecha_registro,
                    R.id.view_estado,
                    R.id.view_estatus
            };

            //Crear el adaptador utilizando el cursor apuntando
            //al archivo layout de la vista
            dataAdapter = new SimpleCursorAdapter(viewRoot.getContext(), R.layout.formato_filas_predios, resultados, columns, to, 0);

            //Asignar el adaptador a la lista
            ListaPredios.setAdapter(dataAdapter);

            //Configuramos el click sobre la lista de predios...
            ListaPredios.setOnItemClickListener(new ListClickHandler());

    }

    public void setResultados(Cursor resultadosSQL){this.cursorResultados = resultadosSQL;}

    public void mostrar_mensaje_seleccion(String predio){


        // getContext() is only non-null while the fragment is attached, so these dialogs must be
        // shown from a live fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("El predio "+predio+", ya fue enviado a RALTARIO, ya no es posible realizar la edición")
                .setTitle("Importante…");
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void mostrar_mensaje_editar(String Predio){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The ID is copied into a final local so the anonymous listener can capture it.
        final String IDPREDIO = Predio;
        builder.setMessage("¿Desea editar la plantación con ID: "+ Predio+"?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        CaracterizacionFragment fragment = new CaracterizacionFragment();
                        Bundle args = new Bundle();
                        args.putString("accion", "editar");
                        args.putString("idPlantacionEdicion", IDPREDIO);
                        fragment.setArguments(args);
                        // Replaces whatever is in fragment_container. There is no addToBackStack
                        // call, so Back does not return to this list.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo","Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Same flow as mostrar_mensaje_editar, except that the action passed to
     * CaracterizacionFragment is "actualizar" instead of "editar".
     */
    public void mostrar_mensaje_actualizar_datos(String Predio){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final String IDPREDIO = Predio;
        builder.setMessage("¿Desea actualizar algunos datos de la plantación con ID: "+ Predio+"?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        CaracterizacionFragment fragment = new CaracterizacionFragment();
                        Bundle args = new Bundle();
                        args.putString("accion", "actualizar");
                        args.putString("idPlantacionEdicion", IDPREDIO);
                        fragment.setArguments(args);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogo","Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Takes the ID and status from the row's TextViews, not from the cursor, so it relies on the
     * adapter mapping in lista_predios filling view_id_plantacion and view_estatus.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener
    {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3){
            TextView IDREGISTRO = (TextView) view.findViewById(R.id.view_id_plantacion);
            TextView estatusPlant = (TextView) view.findViewById(R.id.view_estatus);
            String estatusPlantacion = estatusPlant.getText().toString();
            final String predio = IDREGISTRO.getText().toString();
            // Status "N" asks to edit, while "E" or "U" asks to update. Any other value, including
            // an empty one, leaves the tap with no effect.
            if(estatusPlantacion.equals("N")){
                mostrar_mensaje_editar(predio);
            }else if (estatusPlantacion.equals("E") || estatusPlantacion.equals("U")){
                mostrar_mensaje_actualizar_datos(predio);
            }

        }
    }

    //Funcion que me permite generar el filtro aplicado al SearchView del App...
    public void search_filter(View promptsView){
        // SearchView and its query listener were added in API 11, so on older versions the list
        // stays fixed to the initial query.
        if (Build.VERSION.SDK_INT >= 11)
        {
            Context context = promptsView.getContext();
            Object service = context.getSystemService(Context.SEARCH_SERVICE);

            // The SearchView comes from the fragment's own layout, which is why the root view is
            // passed in.
            SearchView search = (SearchView) promptsView.findViewById(R.id.svPlantaciones);

            //configuramos el listener sobre el search view
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false lets SearchView also carry out its default submit behaviour
                    // after the list has been re-queried.
                    lista_predios(s);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Re-queries on every change. Typing "12" runs a query for "1" and then for
                    // "12", and clearing the field runs one with "".
                    lista_predios(s);
                    return false;
                }
            });
        }
    }

}
