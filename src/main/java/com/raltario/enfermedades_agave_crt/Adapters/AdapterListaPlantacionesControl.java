/*
 * Shows pest-control records in a RecyclerView, one row per DtoPlantacionesConControl, formatting
 * surface, dose and product into readable strings. A row click gives the adapter the row's
 * position. The adapter then fetches the plantation id from its list and calls the listener set by
 * setOnContactoListener, which must be assigned before users can tap rows. The adapter only reads
 * the list it is given and never changes it.
 */
package com.raltario.enfermedades_agave_crt.Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltario.enfermedades_agave_crt.Dto.DtoPlantacionesConControl;
import com.raltario.enfermedades_agave_crt.OnClicedListenerEnviosPendientes;
import com.raltario.enfermedades_agave_crt.R;

import java.util.List;

public class AdapterListaPlantacionesControl extends RecyclerView.Adapter<AdapterListaPlantacionesControl.dtoPlantacionesControlViewHolder> implements OnClicedListenerEnviosPendientes {

    public List<DtoPlantacionesConControl> dtoPlantacionesControl;
    private OnClicedListenerEnviosPendientes onContactoListener;
    public AdapterListaPlantacionesControl(List<DtoPlantacionesConControl> dtoPlantacionesControl) {
        this.dtoPlantacionesControl = dtoPlantacionesControl;
    }

    public void setOnContactoListener(OnClicedListenerEnviosPendientes onContactoListener) {
        this.onContactoListener = onContactoListener;
    }

    @Override
    public void onIdPlantacionCliced(int position, String email) {
        // The second parameter is not used; the id comes from the list entry at position.
        onContactoListener.onIdPlantacionCliced(position,dtoPlantacionesControl.get(position).getIdPlantacion());
    }

    @Override
    public void onFondoCliced(int position, String idPlantacion) {
        // Routed to the same id callback as a normal row click.
        onContactoListener.onIdPlantacionCliced(position,dtoPlantacionesControl.get(position).getIdPlantacion());
    }

    public static class dtoPlantacionesControlViewHolder extends RecyclerView.ViewHolder {
        TextView valueIdPlantacion, valueSuperficie,valuePlagaControlada,valueTipoControl,valueProductoUtilizado,campoFechaRegistro,valueDosis;
        public dtoPlantacionesControlViewHolder(View itemView,final OnClicedListenerEnviosPendientes onClicedListenerEnviosPendientes) {
            super(itemView);
            valueIdPlantacion = itemView.findViewById(R.id.campo_id_plantacion);
            valueSuperficie = itemView.findViewById(R.id.campo_superficie);
            valuePlagaControlada = itemView.findViewById(R.id.campo_plaga_controlada);
            valueTipoControl = itemView.findViewById(R.id.campo_tipo_control);
            valueProductoUtilizado = itemView.findViewById(R.id.campo_producto);
            campoFechaRegistro = itemView.findViewById(R.id.campo_fecha_registro);
            valueDosis = itemView.findViewById(R.id.campo_dosis);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is detached from current data, so the click is
                    // skipped rather than passing -1 to the list lookup.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Log.d("logClicAdapterList","Position holder fondo: "+position);
                        onClicedListenerEnviosPendientes.onIdPlantacionCliced(position,valueIdPlantacion.getText().toString());
                    }
                }
            });
        }
    }

    @Override
    public dtoPlantacionesControlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_datos_control_focos,parent,false);
        dtoPlantacionesControlViewHolder dtoPlantacionesControlViewHolder = new dtoPlantacionesControlViewHolder(v,this);
        return dtoPlantacionesControlViewHolder;
    }

    @Override
    public void onBindViewHolder(dtoPlantacionesControlViewHolder holder, int position) {
        DtoPlantacionesConControl c = dtoPlantacionesControl.get(position);
        holder.valueIdPlantacion.setText(c.getIdPlantacion());
        // The unit is appended to the raw value, for example 2.5 gives "2.5 Ha". A null surface
        // shows as "null Ha" through string concatenation.
        holder.valueSuperficie.setText(c.getSuperficie()+" Ha");
        holder.valuePlagaControlada.setText(c.getPlagaControlada());
        // A trailing " con " is added to the control type text, so a null type displays as "null
        // con ".
        holder.valueTipoControl.setText(c.getTipoControl()+" con ");
        // Product code and product name are combined, for example code P1 and name X give "P1
        // (X)".
        holder.valueProductoUtilizado.setText(c.getProductoUtilizado()+" ("+c.getNombreProducto()+")");
        holder.campoFechaRegistro.setText(c.getFecha());
        // Dose, unit and per-hectare suffix are joined, for example dose 1.5 with unit L gives
        // "1.5 L/Ha".
        holder.valueDosis.setText(c.getDosis()+" "+c.getUnidadMedida()+"/Ha");
    }

    @Override
    public int getItemCount() {
        return dtoPlantacionesControl.size();
    }

}
