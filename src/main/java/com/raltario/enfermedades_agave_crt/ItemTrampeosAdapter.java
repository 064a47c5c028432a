/*
 * Binds a list of ItemTrampeos to rows inflated from formato_filas_trampeos, with two text views
 * per row. The list is held by reference, so changes to it appear once the owner calls
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.raltario.enfermedades_agave_crt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adaptador de la lista de trampeos (ListaTrampeos, ListaRegistroTrampas): cada fila muestra el ID
 * plantación en campo_trampeo_idplantacion, que es lo que leen sus ListClickHandler, y debajo el
 * texto con sus trampas.
 */
public class ItemTrampeosAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<ItemTrampeos> items;

    public ItemTrampeosAdapter(Context context, ArrayList<ItemTrampeos> items) {
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; otherwise the holder in the
        // tag saves the findViewById lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.formato_filas_trampeos, parent, false);
            holder = new ViewHolder();
            holder.txtIdPlantacion = (TextView) view.findViewById(R.id.campo_trampeo_idplantacion);
            holder.txtTrampas = (TextView) view.findViewById(R.id.campo_trampeo_trampas);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ItemTrampeos item = items.get(position);
        holder.txtIdPlantacion.setText(item.getIdPlantacion());
        // Both texts are set on every call, so a recycled row never keeps the previous item's
        // values.
        holder.txtTrampas.setText(item.getTrampas());

        return view;
    }

    static class ViewHolder {
        TextView txtIdPlantacion;
        TextView txtTrampas;
    }
}
