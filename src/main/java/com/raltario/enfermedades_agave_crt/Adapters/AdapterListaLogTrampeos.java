/*
 * Lists trap-sampling log entries in a RecyclerView, one row per DtoLogTrampeos, with plantation
 * id, trap id, date, time and send status. Row clicks travel from the view holder to the adapter
 * by adapter position. The adapter looks up the plantation id in its list and hands it to the
 * listener given in setOnContactoListener, which has to be set before any click arrives. The trap
 * id is displayed only and is never passed on by a click.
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

import com.raltario.enfermedades_agave_crt.Dto.DtoLogTrampeos;
import com.raltario.enfermedades_agave_crt.OnClicedListenerEnviosPendientes;
import com.raltario.enfermedades_agave_crt.R;

import java.util.List;

public class AdapterListaLogTrampeos extends RecyclerView.Adapter<AdapterListaLogTrampeos.dtoLogTrampeosViewHolder> implements OnClicedListenerEnviosPendientes {

    /**
     * Shared with the caller; whatever this list holds at bind time is what the rows display.
     */
    public List<DtoLogTrampeos> dtoLogTrampeos;
    private OnClicedListenerEnviosPendientes onContactoListener;

    public AdapterListaLogTrampeos(List<DtoLogTrampeos> dtoLogTrampeos) {
        this.dtoLogTrampeos = dtoLogTrampeos;
    }
    public void setOnContactoListener(OnClicedListenerEnviosPendientes onContactoListener) {
        this.onContactoListener = onContactoListener;
    }

    @NonNull
    @Override
    public AdapterListaLogTrampeos.dtoLogTrampeosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_log_trampeos,parent,false);
        // The adapter is given to each holder as its click target, which routes clicks through
        // onIdPlantacionCliced below.
        dtoLogTrampeosViewHolder dtoLogTrampeosViewHolder = new dtoLogTrampeosViewHolder(v,this);
        return dtoLogTrampeosViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListaLogTrampeos.dtoLogTrampeosViewHolder holder, int position) {
        DtoLogTrampeos c = dtoLogTrampeos.get(position);
        Log.d("log26042021", "c.getEstatusEnvio(): " + c.getEstatusEnvio());
        holder.tvIdPlantacion.setText(c.getIdPlantacion());
        holder.tvIdTrampa.setText(c.getIdTrampa());
        holder.tvFecha.setText(c.getFechaRegistro());
        holder.tvHora.setText(c.getHoraRegistro());
        // "N" is relabeled "Local" and "E" "Enviado", each setting the strip and label colors.
        // Other codes keep their raw text and the colors from the holder's previous binding, and a
        // null code throws.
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
        return dtoLogTrampeos.size();
    }

    public static class dtoLogTrampeosViewHolder extends RecyclerView.ViewHolder{
        TextView tvIdPlantacion, tvIdTrampa, tvFecha, tvHora, tvEstatus, bg_left;

        public dtoLogTrampeosViewHolder(View itemView, final OnClicedListenerEnviosPendientes onClicedListenerEnviosPendientes) {
            super(itemView);
            tvIdPlantacion = itemView.findViewById(R.id.tvIdPlantacion);
            tvIdTrampa = itemView.findViewById(R.id.tvIdTrampa);
            tvFecha = itemView.findViewById(R.id.tvFecha);
            tvHora = itemView.findViewById(R.id.tvHora);
            tvEstatus = itemView.findViewById(R.id.tvEstatus);
            bg_left = itemView.findViewById(R.id.bg_left);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the holder has no adapter position (NO_POSITION)
                    // are ignored, which keeps the later list lookup in range.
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
        // Only position matters here: the passed id is replaced by the one in the list, so a stale
        // row text cannot reach the listener.
        onContactoListener.onIdPlantacionCliced(position,dtoLogTrampeos.get(position).getIdPlantacion());
    }

    @Override
    public void onFondoCliced(int position, String idPlantacion) {
        // Background clicks are reported as plantation-id clicks with the same lookup.
        onContactoListener.onIdPlantacionCliced(position,dtoLogTrampeos.get(position).getIdPlantacion());
    }
}
