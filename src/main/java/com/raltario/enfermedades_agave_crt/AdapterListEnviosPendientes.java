package com.raltario.enfermedades_agave_crt;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The adapter is also the listener handed to every view holder, so row clicks reach it first. It
 * then forwards them to onContactoListener, with the id read from the list.
 */
public class AdapterListEnviosPendientes extends RecyclerView.Adapter<AdapterListEnviosPendientes.dtoEnviosPendientesViewHolder> implements OnClicedListenerEnviosPendientes{

    private OnClicedListenerEnviosPendientes onContactoListener;
    /**
     * Held by reference: getItemCount and onBindViewHolder read this list directly, so later
     * changes show only after the adapter is notified.
     */
    public List <DtoEnviosPendientes> dtoEnviosPendientes;

    public AdapterListEnviosPendientes(List <DtoEnviosPendientes> dtoEnviosPendientes) {
        this.dtoEnviosPendientes = dtoEnviosPendientes;
    }

    public void setOnContactoListener(OnClicedListenerEnviosPendientes onContactoListener) {
        this.onContactoListener = onContactoListener;
    }

    /**
     * Both row clicks end here. The second argument is ignored and the id is taken from the list
     * at that position. onContactoListener must be set through setOnContactoListener before any
     * click, or this throws NullPointerException.
     */
    @Override
    public void onIdPlantacionCliced(int position, String email) {
        //Reenvía el id de plantación de la posición al listener "OnClicedListenerEnviosPendientes"
        onContactoListener.onIdPlantacionCliced(position, dtoEnviosPendientes.get(position).getIdPlantacion());
    }

    @Override
    public void onFondoCliced(int position, String idPlantacion) {
        //Reenvía el id de plantación de la posición al listener "OnClicedListenerEnviosPendientes"
        onContactoListener.onIdPlantacionCliced(position, dtoEnviosPendientes.get(position).getIdPlantacion());
    }

    @Override
    public AdapterListEnviosPendientes.dtoEnviosPendientesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Aquí se hace el "inflate" del archivo "row_envios_pendientes.xml" el cual esta abstraido para el viewholder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_envios_pendientes, parent, false);
        //El viewholder recibe este adaptador como listener de los eventos "on click"
        dtoEnviosPendientesViewHolder dtoEnviosPendientesViewHolder = new AdapterListEnviosPendientes.dtoEnviosPendientesViewHolder(view, this);
        //El objeto viewholder contiene todos los componentes de la fila de envíos pendientes
        return dtoEnviosPendientesViewHolder;
    }

    @Override
    public void onBindViewHolder(dtoEnviosPendientesViewHolder holder, int position) {
        // Every section getter below is compared with equals, so a null from any of them throws
        // NullPointerException. An empty string means that section has nothing pending.
        DtoEnviosPendientes dto = dtoEnviosPendientes.get(position);
        // Each part adds its own leading space. For status "N" with only evaluations this becomes
        // "Enviar:  Plantación Evaluaciones".
        String cadenaEnviar = "Enviar: ";

        holder.valueIdPlantacion.setText(dto.getIdPlantacion());
        holder.valueNombrePredio.setText(dto.getNombrePredio());
        holder.valuePropietario.setText(dto.getPropietario());
        holder.valueTipoSitio.setText(dto.getTipoMonitoreo());
        holder.valueEntidad.setText(dto.getEstado() + " - " + dto.getMunicipio() );
        holder.valueTrampasTrampeos.setText(dto.getTrampeosYTrampeos());
        holder.valueEvaluaciones.setText(dto.getEvaluaciones());
        holder.valueControlFocos.setText(dto.getControlFocos());
        holder.valueActualizacionPlantacion.setText(dto.getActualizacionPlantacion());

        String estatusPlantacion = dto.getEstatusPlantacion();
        System.out.println("AdapterEnviosPendientes: Trampas/Trampeos " + dto.getTrampeosYTrampeos() );
        System.out.println("AdapterEnviosPendientes: Evaluaciones " + dto.getEvaluaciones());

        // Only status "N" adds the plantation to the send label; any other value leaves it out.
        if (estatusPlantacion.equals("N"))
        {
            cadenaEnviar = cadenaEnviar + " Plantación";
        }

        if (dto.getTrampeosYTrampeos().equals(""))
        {
            holder.labelSeccionTrampasTrampeos.setVisibility(View.GONE);
            holder.rowTrampasTrampeos.setVisibility(View.GONE);
        }
        else
        {
            holder.labelSeccionTrampasTrampeos.setVisibility(View.VISIBLE);
            holder.rowTrampasTrampeos.setVisibility(View.VISIBLE);
            cadenaEnviar = cadenaEnviar + " Trampas/Trampeos";
        }

        if (dto.getEvaluaciones().equals(""))
        {
            holder.labelSeccionEvaluaciones.setVisibility(View.GONE);
            holder.rowEvaluaciones.setVisibility(View.GONE);
        }
        else
        {
            holder.labelSeccionEvaluaciones.setVisibility(View.VISIBLE);
            holder.rowEvaluaciones.setVisibility(View.VISIBLE);
            cadenaEnviar = cadenaEnviar + " Evaluaciones";
        }

        if (dto.getControlFocos().equals(""))
        {
            holder.labelSeccionControl.setVisibility(View.GONE);
            holder.rowControlFocos.setVisibility(View.GONE);
        }
        else
        {
            holder.labelSeccionControl.setVisibility(View.VISIBLE);
            holder.rowControlFocos.setVisibility(View.VISIBLE);
            String cadenaControl = cadenaEnviar + " Control";
        }

        // With the update row gone, the bottom spacer is made visible in its place. A recycled
        // row gets back whatever an earlier card hid.
        if (dto.getActualizacionPlantacion().equals(""))
        {
            holder.rowActualizacionPlantacion.setVisibility(View.GONE);
            holder.rowEspacioBottom.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.rowActualizacionPlantacion.setVisibility(View.VISIBLE);
            holder.rowEspacioBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        //Retornamos el tamaño de la lista de envíos pendientes
        return dtoEnviosPendientes.size();
    }

    /**
     * Looks up every view of row_envios_pendientes once per row, so binding only sets text and
     * visibility.
     */
    public static class dtoEnviosPendientesViewHolder extends RecyclerView.ViewHolder {
        TextView valueIdPlantacion;
        TextView valueNombrePredio;
        TextView valuePropietario;
        TextView valueTipoSitio;
        TextView valueEntidad;
        TextView valueTrampasTrampeos;
        TextView valueEvaluaciones;
        TextView valueControlFocos;
        TextView valueActualizacionPlantacion;
        TextView labelSeccionTrampasTrampeos;
        TextView labelSeccionEvaluaciones;
        TextView labelSeccionControl;
        LinearLayout rowTrampasTrampeos;
        LinearLayout rowEvaluaciones;
        LinearLayout rowControlFocos;
        RelativeLayout rowEspacioBottom;
        RelativeLayout rowActualizacionPlantacion;
        ImageView btn_upload;

        //Obtenemos el constructor de la clase viewholder y parametrizamos los objetos contenidos en el archivo
        //de definicion row_envios_pendientes.xml
        public dtoEnviosPendientesViewHolder(View itemView, final OnClicedListenerEnviosPendientes onClicedListenerEnviosPendientes) {
            super(itemView);
            //Asignamos los componentes de la fila con la instancia del parametro itemView
            valueIdPlantacion = (TextView)itemView.findViewById(R.id.value_idPlantacion);
            valueNombrePredio = (TextView)itemView.findViewById(R.id.value_nombre_predio);
            valuePropietario = (TextView)itemView.findViewById(R.id.value_propietario);
            valueTipoSitio = (TextView)itemView.findViewById(R.id.value_tipo_sitio);
            valueEntidad = (TextView)itemView.findViewById(R.id.value_entidad);
            valueTrampasTrampeos = (TextView)itemView.findViewById(R.id.value_trampas_trampeos);
            valueEvaluaciones = (TextView)itemView.findViewById(R.id.value_evaluaciones);
            valueControlFocos = (TextView)itemView.findViewById(R.id.value_control_focos);
            valueActualizacionPlantacion = (TextView)itemView.findViewById(R.id.value_actualizacion_plantacion);
            labelSeccionTrampasTrampeos = (TextView)itemView.findViewById(R.id.seccion_trampas_trampeos);
            labelSeccionEvaluaciones = (TextView)itemView.findViewById(R.id.seccion_evaluaciones);
            labelSeccionControl = (TextView)itemView.findViewById(R.id.seccion_control_focos);
            rowTrampasTrampeos = (LinearLayout)itemView.findViewById((R.id.row_trampas_trampeos));
            rowEvaluaciones = (LinearLayout)itemView.findViewById((R.id.row_evaluaciones));
            rowControlFocos = (LinearLayout)itemView.findViewById((R.id.row_control_focos));
            rowEspacioBottom = (RelativeLayout)itemView.findViewById((R.id.espacio_bottom));
            rowActualizacionPlantacion = (RelativeLayout)itemView.findViewById((R.id.row_actualizacion_plantacion));
            btn_upload = (ImageView)itemView.findViewById((R.id.btn_upload));



            //Agregamos el evento click al fondo de la fila para enviar los datos a la funcion "onIdPlantacionCliced" la cual
            //mandamos llamar mediante el listener recibido. Tambien enviamos como parametro la posicion el objeto click
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Obtenemos el adaptador de la posicion del elemento click
                    int holderPosition = getAdapterPosition();
                    //Verificamos que halla sido click en alguna posicion valida
                    if(holderPosition !=  RecyclerView.NO_POSITION) {
                        Log.d ("logClicAdapterList","Position holder fondo: " + holderPosition);
                        // The row text sent here is not used by the adapter, which reads the id
                        // from its own list.
                        onClicedListenerEnviosPendientes.onIdPlantacionCliced(holderPosition,valueIdPlantacion.getText().toString());
                    }
                }
            });

            //Agregamos el evento click al boton de subir de la fila para enviar los datos a la funcion "onIdPlantacionCliced"
            //la cual se manda llamar mediante el listener recibido. Tambien enviamos como parametro la posicion el objeto click
            btn_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Obtenemos el adaptador de la posicion del elemento click
                    int holderPosition = getAdapterPosition();
                    //Verificamos que halla sido click en alguna posicion valida
                    if(holderPosition !=  RecyclerView.NO_POSITION) {
                        onClicedListenerEnviosPendientes.onIdPlantacionCliced(holderPosition,valueIdPlantacion.getText().toString());
                    }
                }
            });
        }
    }
}
