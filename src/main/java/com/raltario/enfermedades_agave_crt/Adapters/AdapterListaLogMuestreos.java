/*
 * Lists sampling log entries in a RecyclerView, one row per DtoLogMuestreos, showing plantation
 * id, date, time and a send-status label. Each view holder is built with the adapter itself as its
 * click callback. A row click sends the row's adapter position up to the adapter, which reads the
 * id from its list and forwards it to the listener passed to setOnContactoListener. That listener
 * must be set before the first click, because both forwarding methods call it without a null
 * check.
 */
package com.raltario.enfermedades_agave_crt.Adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltario.enfermedades_agave_crt.Dto.DtoLogMuestreos;
import com.raltario.enfermedades_agave_crt.OnClicedListenerEnviosPendientes;
import com.raltario.enfermedades_agave_crt.R;

import java.util.List;

public class AdapterListaLogMuestreos extends RecyclerView.Adapter<AdapterListaLogMuestreos.dtoLogMuestreosViewHolder> implements OnClicedListenerEnviosPendientes {

    /**
     * Backing list read by getItemCount and onBindViewHolder, so a position is valid only while it
     * is below this list's size.
     */
    public List<DtoLogMuestreos> dtoLogMuestreos;
    private OnClicedListenerEnviosPendientes onContactoListener;

    public AdapterListaLogMuestreos(List<DtoLogMuestreos> dtoLogMuestreos) {
        this.dtoLogMuestreos = dtoLogMuestreos;
    }
    public void setOnContactoListener(OnClicedListenerEnviosPendientes onContactoListener) {
        this.onContactoListener = onContactoListener;
    }

    @NonNull
    @Override
    public AdapterListaLogMuestreos.dtoLogMuestreosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_log_muestreos,parent,false);
        // Passing this makes the adapter receive every row click before the outer listener does.
        AdapterListaLogMuestreos.dtoLogMuestreosViewHolder dtoLogMuestreosViewHolder = new AdapterListaLogMuestreos.dtoLogMuestreosViewHolder(v,this);
        return dtoLogMuestreosViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListaLogMuestreos.dtoLogMuestreosViewHolder holder, int position) {
        DtoLogMuestreos c = dtoLogMuestreos.get(position);
        Log.d("log26042021", "c.getEstatusEnvio(): " + c.getEstatusEnvio());
        holder.tvIdPlantacion.setText(c.getIdPlantacion());
        holder.tvFecha.setText(c.getFechaRegistro());
        holder.tvHora.setText(c.getHoraRegistro());
        // Status codes map to labels: "N" becomes "Local" and "E" becomes "Enviado", each with its
        // own pair of colors. Any other code is shown as is and leaves the colors at whatever the
        // holder last had. A null status throws at equals.
        String estatus = c.getEstatusEnvio();
        if (estatus.equals("N")){
            estatus = "Local";
            holder.bg_left.setBackgroundColor(Color.parseColor("#ff2232"));
            holder.tvEstatus.setTextColor(Color.parseColor("#f00202"));
        }else if ( estatus.equals("E")){
            estatus = "Enviado";
            holder.bg_left.setBackgroundColor(Color.parseColor("#00deb0"));
            holder.tvEstatus.setTextColor(Color.parseColor("#308a49"));
        }
        holder.tvEstatus.setText(estatus);
    }

    @Override
    public int getItemCount() {
        return dtoLogMuestreos.size();
    }

    public static class dtoLogMuestreosViewHolder extends RecyclerView.ViewHolder{
        TextView tvIdPlantacion, tvFecha, tvHora, tvEstatus, bg_left;

        public dtoLogMuestreosViewHolder(View itemView, final OnClicedListenerEnviosPendientes onClicedListenerEnviosPendientes) {
            super(itemView);
            tvIdPlantacion = itemView.findViewById(R.id.tvIdPlantacion);
            tvFecha = itemView.findViewById(R.id.tvFecha);
            tvHora = itemView.findViewById(R.id.tvHora);
            tvEstatus = itemView.findViewById(R.id.tvEstatus);
            bg_left = itemView.findViewById(R.id.bg_left);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or its data
                    // is pending layout, so such clicks are dropped instead of indexing the list.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Log.d("log26042021","Position holder fondo: "+position);
                        onClicedListenerEnviosPendientes.onIdPlantacionCliced(position,tvIdPlantacion.getText().toString());
                    }
                }

            });
        }

    }

    @Override
    public void onIdPlantacionCliced(int position, String idPlantacion) {
        // The idPlantacion argument is ignored and the id is read again from the list at position,
        // so the listener gets the list's current value rather than the row's displayed text.
        onContactoListener.onIdPlantacionCliced(position,dtoLogMuestreos.get(position).getIdPlantacion());
    }

    @Override
    public void onFondoCliced(int position, String idPlantacion) {
        // Background clicks use the same id callback, so the outer listener cannot tell the two
        // click kinds apart.
        onContactoListener.onIdPlantacionCliced(position,dtoLogMuestreos.get(position).getIdPlantacion());
    }
}
