/*
 * Binds rows of a database cursor to a list row layout showing an id, plantation code,
 * municipality, property name, owner and an activity marker. newView inflates a row and caches its
 * six TextViews in a ViewHolder stored as the view's tag. bindView reuses that holder to fill the
 * texts and colour the activity marker by code. The cursor must contain the columns _id,
 * id_plantacion, municipio, nombrepredio, propietario and actividad.
 */
package com.raltario.enfermedades_agave_crt;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class PrediosListAdapter extends CursorAdapter {


    /**
     * Obtained once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    TextView txtId;
    TextView txtCodigo;
    TextView txtMunicipio;
    TextView txtNombrePredio;

    public PrediosListAdapter(Context context, Cursor c, int flags) {
        // flags are passed straight to CursorAdapter, which uses them to decide how it reacts to
        // cursor content changes.
        super(context, c, flags);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // parent is given so layout parameters resolve, but the list view attaches the row itself,
        // so attachToRoot is false.
        View view = mInflater.inflate(R.layout.formato_filas_min_plantaciones, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.txtId            = (TextView)view.findViewById(R.id.view_id);
        holder.txtCodigo        = (TextView)view.findViewById(R.id.view_id_plantacion);
        holder.txtMunicipio     = (TextView)view.findViewById(R.id.view_municipio);
        holder.txtNombrePredio  = (TextView)view.findViewById(R.id.view_nombre_predio);
        holder.txtPropietario   = (TextView)view.findViewById(R.id.view_propietario);
        holder.txtActividad     = (TextView)view.findViewById(R.id.view_actividad);
        // Storing the holder as the tag lets bindView skip findViewById when a row view is
        // recycled.
        view.setTag(holder);


        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on every view having been created by newView, which set this tag.
        ViewHolder holder = (ViewHolder)view.getTag();
        holder.txtId.setText(cursor.getString(cursor.getColumnIndex("_id")));
        holder.txtCodigo.setText(cursor.getString(cursor.getColumnIndex("id_plantacion")));
        holder.txtMunicipio.setText(cursor.getString(cursor.getColumnIndex("municipio")));
        holder.txtNombrePredio.setText(cursor.getString(cursor.getColumnIndex("nombrepredio")));
        holder.txtPropietario.setText(cursor.getString(cursor.getColumnIndex("propietario")));

        // Only the background of txtActividad is set from this code; its text is not set here. A
        // code matching none of the branches leaves the background as it was, which on a recycled
        // row is whatever an earlier bind set.
        String actividad = cursor.getString(cursor.getColumnIndex("actividad"));
        ColorDrawable colorDrawableP    = new ColorDrawable(Color.parseColor("#B0120A"));
        ColorDrawable colorDrawableMG   = new ColorDrawable(Color.parseColor("#6200EA"));
        ColorDrawable colorDrawableMAPC = new ColorDrawable(Color.parseColor("#E65100"));
        ColorDrawable colorDrawablePMG  = new ColorDrawable(Color.parseColor("#0D47A1"));
        ColorDrawable colorDrawableHM   = new ColorDrawable(Color.parseColor("#12C700"));
        ColorDrawable colorDrawableMMP  = new ColorDrawable(Color.parseColor("#263238"));

        // Matching uses exact, case-sensitive equals on whole strings, so "MG" and "PMG" cannot
        // match each other and the branch order does not matter.
        if(actividad.equals("P")){
            holder.txtActividad.setBackground(colorDrawableP);
        }else if(actividad.equals("MG")){
            holder.txtActividad.setBackground(colorDrawableMG);
        }else if(actividad.equals("MAPC")){
            holder.txtActividad.setBackground(colorDrawableMAPC);
        }else if(actividad.equals("PMG")){
            holder.txtActividad.setBackground(colorDrawablePMG);
        }else if(actividad.equals("HM")){
            holder.txtActividad.setBackground(colorDrawableHM);
        }else if(actividad.equals("MMP")){
            holder.txtActividad.setBackground(colorDrawableMMP);
        }
    }

    /**
     * Static so it holds no reference to the adapter; one instance lives in each row view's tag.
     */
    static class ViewHolder{
        TextView txtId;
        TextView txtCodigo;
        TextView txtMunicipio;
        TextView txtNombrePredio;
        TextView txtPropietario;
        TextView txtActividad;
    }
}
