/*
 * Lists plantations that have climate data and opens the favourable-hours calculation for one of
 * them. onCreateView queries BDManejador.list_predios_datos_clima and, if at least one row exists,
 * binds the cursor to a ListView through a SimpleCursorAdapter. Otherwise it shows a centred
 * custom toast. Tapping a row takes the plantation id from that row's TextView and asks for
 * confirmation in a dialog. Accepting replaces the activity's fragment container with
 * ParametrosHorasFavorables, which receives the id as the "id_plantacion" argument.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class ListaPrediosClima extends Fragment {

    View viewRoot;
    Context contexto;
    String IDPLANTACION = "";
    public String IDPlantacion;
    String MUNICIPIOS = "";
    ListView ListaPredios;
    Cursor cursor;
    private SimpleCursorAdapter dataAdapter;
    String[] elementos = { "1","2","3","4","5" };
    private int                 numRows = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_lista_predios_con_clima, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Plantación con Clima");
        ((MainActivity) getActivity()).getSupportActionBar ().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getArguments();

        BDManejador db = new BDManejador(viewRoot.getContext());
        // The cursor stays open while the adapter displays it, because SimpleCursorAdapter reads
        // rows from it as the list scrolls.
        Cursor resultados = db.list_predios_datos_clima();

        // getCount gives the number of rows in the result; zero selects the toast branch, and the
        // ListView then never gets an adapter.
        numRows = resultados.getCount();
        if (numRows >= 1)
        {

            ListaPredios = (ListView) viewRoot.findViewById(R.id.lista_predios);
            // SimpleCursorAdapter needs a column named "_id" in the cursor. Each name here is
            // bound to the view id at the same index in the array below, so both arrays must keep
            // the same order and length.
            String[] columns = new String[] {
                    "_id",
                    "id_plantacion",
                    "propietario",
                    "estado",
                    "municipio",
                    "nombrepredio",
                    "region",
                    "coordenadas",
                    "fechamuestreo"
            };
            //the XML defined views which the data will be bound to
            int[] to = new int[] {
                    R.id.view_id,
                    R.id.view_id_plantacion,
                    R.id.view_propietario,
                    R.id.view_estado,
                    R.id.view_municipio,
                    R.id.view_nombre_predio,
                    R.id.view_region,
                    R.id.view_coordenadas,
                    R.id.view_fecha_registro

            };

            //create the adapter using the cursor pointing to the desired data
            //as well as the layout information
            dataAdapter = new SimpleCursorAdapter(viewRoot.getContext(),
                    R.layout.formato_filas_predios, resultados, columns, to, 0);
            ListaPredios.setAdapter(dataAdapter);
            // Rows only become clickable when data exists, because the listener is set inside this
            // branch.
            ListaPredios.setOnItemClickListener(new ListClickHandler());
        }else{
            toastMensaje("Ninguna de sus plantaciones tiene datos de clima");


        }
        return  viewRoot;
    }
    /**
     * Builds a Toast with a custom view from custom_layout_toast, writes the message into
     * text_toast and centres it on screen with no offset.
     */
    public  void toastMensaje(String mensaje) {
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;
        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast, (ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));
        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);
        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);


        toast.show();
    }
    /**
     * Reads the id from the row's displayed TextView, not from the cursor, so it depends on
     * id_plantacion staying bound to view_id_plantacion in the mapping above.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int plantacion, long arg3) {
            TextView IDREGISTRO = (TextView) view.findViewById(R.id.view_id_plantacion);
            String predio = IDREGISTRO.getText().toString();
            mostrar_mensaje_Editar(predio);
        }
    }
    /**
     * Shows a dialog that only echoes the given text; its Aceptar button just closes it.
     */
    public void mostrar_mensaje_seleccion( String Texto){

        AlertDialog.Builder mensaje = new AlertDialog.Builder(this.getContext());
        mensaje
                .setMessage("Usted selecciono :  " + Texto)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog Texto_mensaje = mensaje.create();
        Texto_mensaje.show();

    }
    /**
     * Confirms the chosen plantation. Only the positive button moves on to the next screen, while
     * the negative button logs the cancellation and closes the dialog.
     */
    public void mostrar_mensaje_Editar( String Predio){

        AlertDialog.Builder mensaje = new AlertDialog.Builder(this.getContext());
        // A final copy lets the anonymous click listener below capture the plantation id.
        final String IDPREDIO = Predio;
        mensaje
                .setMessage("¿Desea calcular las horas favorables del predio: " + Predio + "?")
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // The id reaches the new fragment only through this Bundle under
                                // the key "id_plantacion", so the name must match the key the
                                // receiving fragment reads.
                                ParametrosHorasFavorables fragment = new ParametrosHorasFavorables();
                                Bundle bundle = new Bundle(); // creamos el objeto Bundle
                                bundle.putString("id_plantacion", IDPREDIO);
                                fragment.setArguments(bundle); // colocamos el bundle en el fragmento
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                                // R.id.fragment_container representa el contenedor de fragmentos del Activity
                                fragmentTransaction.replace(R.id.fragment_container, fragment);
                                // The transaction is committed without addToBackStack, so Back
                                // does not return to this list from the new screen.
                                fragmentTransaction.commit();
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("Dialogo", "Confirmacion Cancelada");
                        dialog.cancel();
                    }
                });

        AlertDialog Texto_mensaje = mensaje.create();
        Texto_mensaje.show();
    }
}
