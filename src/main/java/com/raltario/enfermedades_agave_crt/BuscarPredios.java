/*
 * Searches plantations by the id typed into the form and, if any match, opens the plantation list
 * in the same container. Building the view also retitles the host activity's action bar and
 * recolors it. The search button queries the database and then either shows an alert or swaps in
 * ListarPredios with the search id as an argument. The cancel button swaps back to MainFragment.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class BuscarPredios extends Fragment {
    /**
     * Holds the cursor from the latest search; each click of the search button replaces it.
     */
    Cursor resultados;
    /**
     * Kept as a field so the click listener can find the id field after this method has returned.
     */
    View viewRoot;

    /**
     * The host must be MainActivity; the casts below throw ClassCastException under any other
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Infla la vista hija.
        viewRoot = inflater.inflate(R.layout.frag_buscar_predios,container,false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Buscar Plantaciones");
        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle("");

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        //Botón para buscar plantaciones por id.
        Button btn_buscar = (Button) viewRoot.findViewById(R.id.boton_buscar);

        //Evento click para buscar plantaciones y mostrar el listado.
        btn_buscar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BDManejador db = new BDManejador(getContext());
                // Colony and municipality stay empty, so the only filter sent is the typed id,
                // which may itself be an empty string.
                String idplantacion = "", municipio = "", colonia = "";
                EditText idPlantacion_Edittext = (EditText) viewRoot.findViewById(R.id.campo_id_plantacion);

                idplantacion = idPlantacion_Edittext.getText().toString();
                resultados = db.buscar_predios(idplantacion,colonia,municipio);

                // moveToFirst returns false when the cursor has no rows, which is the "no results"
                // case.
                if (!resultados.moveToFirst()) {
                    mostrar_mensaje("No cuenta con plantaciones…");
                }
                else
                {
                    System.out.println("El cursor tiene algo.");
                    ListarPredios fragment = new ListarPredios();

                    // ListarPredios receives only the id and a fixed municipality value, not this
                    // cursor.
                    Bundle args = new Bundle();
                    args.putString("idplantacion",idplantacion);
                    args.putString("municipio","Arandas");
                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The transaction is not added to the back stack, so Back does not bring this
                    // form back.
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.commit();
                }
            }
        });

        //Botón para cancelar la búsqueda.
        Button btnCancelar = (Button) viewRoot.findViewById(R.id.boton_cancelar);

        //Evento click para regresar al fragmento principal.
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                MainFragment fragment = new MainFragment();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        });

        //Devuelve la vista creada.
        return viewRoot;
    }

    /**
     * Shows a modal alert with a single "Aceptar" button that just closes it.
     */
    public void mostrar_mensaje(String mensaje){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        builder.setMessage("" + mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
