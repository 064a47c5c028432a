/*
 * A fragment form that registers one plantation record. onCreateView fills the year, region,
 * state, municipality and base spinners and wires the radio buttons. Those listeners update shared
 * fields (prefix, suffix, entity code and the chosen state, municipality and base names), and each
 * update rebuilds the plantation ID shown in the form. Pressing accept runs validar_campos, which
 * checks the fields in order and stops at the first failure. A full pass opens a confirmation
 * dialog, and confirming calls guardar_predio, which hands every value to BDManejador and saves
 * it. The GPS button shows a wait dialog and starts GpsService. A receiver registered in onResume
 * for "location_update" then fills latitude and longitude, stops the service and closes the
 * dialog.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditarCaracterizacion extends Fragment {

    /**
     * These are form views. cargar_campos binds most of them, and guardar_predio calls it again
     * before reading them. campoLatitud and campoLongitud are bound only in onCreateView.
     */
    EditText campoIdPlantacion, campoFechaMuestreo, campoNombrePredio, campoPropietario;
    EditText campoLatitud, campoLongitud;
    Spinner campoYearPlantacion, campoRegion;
    EditText campoAreaSupervision, campoSuperficie, campoSaldoPlantacion;
    TextView display;

    public BDManejador db, dbEntidades;
    ProgressDialog progress, pd;

    Calendar calendar = Calendar.getInstance();
    boolean termino = false;
    /**
     * These hold the names chosen in the state, municipality and base spinners. "Seleccionar..."
     * is the placeholder value that validar_variable_string treats as missing. Choosing a new
     * state resets the municipality and base names back to it.
     */
    String campoEstado = "Seleccionar...", campoMunicipio = "Seleccionar...", campoBase = "Seleccionar...";

    View viewRoot;
    public RadioButton teOpcionMonitoreo, teOpcionMuestreo;
    public RadioButton teMonitoreo, teMuestreo, teTrampeoPicudo;
    public RadioButton mManchaGris, mMarchitezPudricion, teTrampeoMonitoreo;

    Toast toast1;
    DetectarGPS gps1;

    String fechaActual = "";
    public static double accuracy = 100;
    public double latitude = 0, longitude = 0, altitude = 0;
    public int codigoEstado = 0, codigoMunicipio = 0;
    /**
     * The site-type and activity radio buttons set the prefix and suffix, and
     * generar_id_plantacion joins them with codigoEntidadIdPlantacion. An empty suffix makes
     * validar_campos reject the form.
     */
    public String idPlantacion, idPlantacionPrefijo = "", idPlantacionSufijo = "";
    /**
     * This is set only when a municipality is picked. Before that it is null, and string
     * concatenation in generar_id_plantacion prints it as the text null.
     */
    public String codigoEntidadIdPlantacion;
    public boolean fechaValida = true;
    public String tipoSitio = "";
    /**
     * This is the wait dialog created by msg_get_gps and dismissed by
     * detener_mensaje_calcular_coordenadas.
     */
    public AlertDialog pdLoadGps;

    //**************** CLASE UTILIZADA PARA FORMATEAR LA FECHA
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Pads day and month to two digits and adds one to the zero-based month. For example,
            // dayOfMonth 5 and monthOfYear 2 give "05/03/" followed by the year.
            display.setText(validar_dato_fecha(dayOfMonth) + "/" + validar_dato_fecha(monthOfYear + 1) + "/" + year);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Messages
     * posted from the worker thread in mostrar_progres_dialog therefore advance the progress bar
     * on that thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            progress.incrementProgressBy(1);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // viewRoot must be set before cargar_campos runs, because every lookup goes through it.
        viewRoot = inflater.inflate(R.layout.fragment_caracterizacion, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Registrar Plantación");

        cargar_campos();
        db = new BDManejador(getContext());

        //--------------- CARGAR AÑOS -----------------------------
        Spinner spinner_year = (Spinner) viewRoot.findViewById(R.id.campo_yaer_plantacion);
        // Year choices come from a string array resource. validarSpinner later compares the
        // selected entry with "Seleccionar" to detect that no year was chosen.
        ArrayAdapter<CharSequence> adapterYearPlantacion = ArrayAdapter.createFromResource(getContext(), R.array.yearplantacion_array, android.R.layout.simple_spinner_dropdown_item);
        adapterYearPlantacion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_year.setAdapter(adapterYearPlantacion);
        //--------------- CARGAR ESTADOS -------------------------
        final Spinner spinner_municipio = (Spinner) viewRoot.findViewById(R.id.campo_municipio);
        final Spinner spinner_base = (Spinner) viewRoot.findViewById(R.id.campo_base);

        Spinner spinner_estado = (Spinner) viewRoot.findViewById(R.id.campo_estado);
        Cursor cursorEstados = db.get_estados();
        ArrayList<DataTransferArrayEstados> list = new ArrayList<>();
        // The placeholder at position 0 has id 0, so the selection listener ignores it and
        // campoEstado stays "Seleccionar..." until a real state is chosen.
        list.add(new DataTransferArrayEstados(0, "Seleccionar..."));

        // Each cursor row gives the id in column 0 and the name in column 1.
        if (cursorEstados.moveToFirst()) {
            do {
                list.add(new DataTransferArrayEstados(cursorEstados.getInt(0), cursorEstados.getString(1)));
            } while (cursorEstados.moveToNext());
        }
        ArrayAdapter<DataTransferArrayEstados> adapter = new ArrayAdapter<DataTransferArrayEstados>(getContext(), R.layout.spinner_layaout_entidades, list);
        adapter.setDropDownViewResource(R.layout.spinner_layaout_entidades);
        spinner_estado.setAdapter(adapter);

        spinner_estado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // This skips the placeholder row. With ArrayAdapter the item id equals the
                // position, so both tests reject only position 0.
                if (pos != 0 && id != 0) {

                    //************** CARGAR MUNICIPIOS EN FUNCION A SU ESTADO ***********

                    //Get the spinner selected item using pos
                    DataTransferArrayEstados estado = (DataTransferArrayEstados) adapterView.getItemAtPosition(pos);

                    // The state code is kept for the generated ID and is also passed to the
                    // database on save.
                    codigoEstado = estado.getId();
                    String municipioString = estado.getNombre();
                    campoEstado = municipioString;

                    //Mostrar el codigo y nombre del estado seleccionado
                    Toast.makeText(viewRoot.getContext(), codigoEstado + " -> " + municipioString, Toast.LENGTH_SHORT).show();

                    // Clearing the dependent names keeps a municipality or base chosen under a
                    // previous state from passing validation.
                    campoMunicipio = "Seleccionar...";
                    campoBase = "Seleccionar...";
                    // Municipalities are queried by the selected state's code, and the list gets
                    // the same id-0 placeholder first.
                    Cursor cursorMunicipios = db.get_municipios(codigoEstado);
                    ArrayList<DataTransferArrayMunicipios> listMunicipios = new ArrayList<>();
                    listMunicipios.add(new DataTransferArrayMunicipios(0, "Seleccionar..."));

                    if (cursorMunicipios.moveToFirst()) {
                        do {
                            listMunicipios.add(new DataTransferArrayMunicipios(cursorMunicipios.getInt(0), cursorMunicipios.getString(1)));
                        } while (cursorMunicipios.moveToNext());
                    }
                    ArrayAdapter<DataTransferArrayMunicipios> adapterMunicipios = new ArrayAdapter<DataTransferArrayMunicipios>(getContext(), R.layout.spinner_layaout_entidades, listMunicipios);
                    adapterMunicipios.setDropDownViewResource(R.layout.spinner_layaout_entidades);
                    spinner_municipio.setAdapter(adapterMunicipios);

                    // A new municipality listener is attached every time a state is chosen,
                    // replacing the previous one.
                    spinner_municipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            if (pos != 0 && id != 0) {
                                //************** GENERAR UN ID AUTOMATICO EN FUNCION A SU ESTADO Y MUNICIPIO ***********

                                //Get the spinner selected item using pos
                                DataTransferArrayMunicipios municipio = (DataTransferArrayMunicipios) parent.getItemAtPosition(pos);

                                // The municipality code is kept for the ID and the save.
                                codigoMunicipio = municipio.getId();
                                String nombreMunicipio = municipio.getNombre();
                                campoMunicipio = nombreMunicipio;

                                //Mostrar el codigo y nombre del municipio seleccionado
                                Toast.makeText(viewRoot.getContext(), codigoMunicipio + " -> " + nombreMunicipio, Toast.LENGTH_SHORT).show();

                                // Pads the municipality code to three digits and appends it to the
                                // unpadded state code. For state 14: municipality 7 gives "14007",
                                // 45 gives "14045", and 123 gives "14123".
                                if (codigoMunicipio < 10) {
                                    codigoEntidadIdPlantacion = codigoEstado + "00" + codigoMunicipio;
                                } else if (codigoMunicipio < 100) {
                                    codigoEntidadIdPlantacion = codigoEstado + "0" + codigoMunicipio;
                                } else {
                                    codigoEntidadIdPlantacion = "" + codigoEstado + codigoMunicipio;
                                }
                                // Rebuilds the displayed ID with whatever prefix and suffix are
                                // currently set.
                                generar_id_plantacion();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    //************** CARGAR BASES EN FUNCION A SU ESTADO ***********

                    ArrayAdapter<DataTransferArrayMunicipios> adapterBase = new ArrayAdapter<DataTransferArrayMunicipios>(getContext(), R.layout.spinner_layaout_base, listMunicipios);
                    // The base spinner reuses listMunicipios, so its options are the chosen
                    // state's municipalities with the same placeholder.
                    adapterBase.setDropDownViewResource(R.layout.spinner_layaout_base);
                    spinner_base.setAdapter(adapterBase);

                    spinner_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // Only the base name is stored; no base code is kept.
                            if (pos != 0 && id != 0) {
                                //Get the spinner selected item using pos
                                DataTransferArrayMunicipios base = (DataTransferArrayMunicipios) parent.getItemAtPosition(pos);

                                String nombreBase = base.getNombre();
                                campoBase = nombreBase;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //--------------- CARGAR REGIONES ------------------------
        Spinner spinner_regiones = (Spinner) viewRoot.findViewById(R.id.campo_region);
        // Region choices come from a resource array and are validated against the entry
        // "Seleccionar".
        ArrayAdapter<CharSequence> adapter_regiones = ArrayAdapter.createFromResource(getContext(), R.array.region_array, android.R.layout.simple_spinner_dropdown_item);
        adapter_regiones.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_regiones.setAdapter(adapter_regiones);
        Button mainButton = (Button) viewRoot.findViewById(R.id.boton_aceptar);
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validar_campos shows its own toast for the first missing field. Only a full pass
                // opens the confirmation dialog.
                if (validar_campos()) {
                    mensaje_guardar_predio();
                }
            }
        });
        //-------------------- CANCELAR REGISTRO PREDIO -------------------------
        Button btnCancelar = (Button) viewRoot.findViewById(R.id.boton_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel replaces this fragment with MainFragment and saves nothing.
                MainFragment fragment = new MainFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        });
        //-------------------- OBTENER LA FECHA ACTUAL --------------------
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Today's date is formatted dd/MM/yyyy, which matches isValidDate's pattern, so the
        // default value passes validation.
        String currentDateandTime = sdf.format(new Date());
        fechaActual = currentDateandTime;
        campoFechaMuestreo = (EditText) viewRoot.findViewById(R.id.campo_fecha_muestreo);
        campoFechaMuestreo.setText("" + fechaActual);
        campoLatitud = (EditText) viewRoot.findViewById(R.id.campo_latitud);
        campoLongitud = (EditText) viewRoot.findViewById(R.id.campo_longitud);
        // Must run after campoFechaMuestreo is bound on the line above, because it attaches a
        // listener to it.
        campos_validos();
        //---------- TIPO ESTRATEGIA DE MANEJO -----------
        final TextView labelTipoEstrategia = (TextView) viewRoot.findViewById(R.id.etiqueta_tipo_estrategia);
        final LinearLayout layaoutTipoEstrategia = (LinearLayout) viewRoot.findViewById(R.id.layaout_tipo_estrategia);
        final RelativeLayout layaoutLabelTipoEstrategia = (RelativeLayout) viewRoot.findViewById(R.id.layaout_text_tipo_estrategia);
        final RelativeLayout layaoutOpcionesMonitore = (RelativeLayout) viewRoot.findViewById(R.id.layaout_opciones_monitoreo);

        //----- 1.- TIPO DE SITIOS MONITOREO ----------
        teOpcionMonitoreo = (RadioButton) viewRoot.findViewById(R.id.radio_tipo_sitio_monitoreo);
        teOpcionMonitoreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutTipoEstrategia.setVisibility(View.VISIBLE);
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.GONE);
                    tipoSitio = "Monitoreo";
                    idPlantacionPrefijo = "";
                    idPlantacionSufijo = "";
                }
            }
        });
        //----- 1.- TIPO DE SITIOS MUESTREO ----------

        teOpcionMuestreo = (RadioButton) viewRoot.findViewById(R.id.radio_tipo_sitio_muestreo);
        // Muestreo fixes prefix MU and suffix X, giving an ID such as "MU-14007-X" once a
        // municipality is set.
        teOpcionMuestreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutTipoEstrategia.setVisibility(View.GONE);
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("Marchitez + Mancha Gris + Pudrición");
                    idPlantacionPrefijo = "MU";
                    idPlantacionSufijo = "X";
                    tipoSitio = "Muestreo";
                    generar_id_plantacion();
                }
            }
        });
        //------------- 2.- TIPO DE ENFERMEDAD QUE SE MONITOREA -------------------
        teTrampeoPicudo = (RadioButton) viewRoot.findViewById(R.id.radio_trampeo_picudo);
        // Trampeo de picudos sets prefix T and suffix P, for example "T-14007-P".
        teTrampeoPicudo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("Trampeo de Picudos");
                    idPlantacionPrefijo = "T";
                    idPlantacionSufijo = "P";
                    generar_id_plantacion();
                }
            }
        });
        //------------- 3.- MONITOREO MARCHITEZ INVALUCRADOS ---------------
        teMonitoreo = (RadioButton) viewRoot.findViewById(R.id.radio_monitoreo);
        // The Monitoreo activity sets prefix MO, clears the suffix and unchecks both sub-options,
        // so one of them must be chosen. Until then the ID reads like "MO-14007-".
        teMonitoreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutLabelTipoEstrategia.setVisibility(View.GONE);
                    layaoutOpcionesMonitore.setVisibility(View.VISIBLE);
                    idPlantacionPrefijo = "MO";
                    idPlantacionSufijo = "";
                    mManchaGris.setChecked(false);
                    mMarchitezPudricion.setChecked(false);
                    generar_id_plantacion();
                }
            }
        });
        //------------- 3.1.- MANCHA GRIS -------------------
        mManchaGris = (RadioButton) viewRoot.findViewById(R.id.radio_mancha_gris);
        // Picking mancha gris sets suffix MG, giving for example "MO-14007-MG".
        mManchaGris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("Mancha Gris (MG)");
                    idPlantacionSufijo = "MG";
                    generar_id_plantacion();
                }
            }
        });
        //---------------- MARCHITEZ + PUDRICION --------------------
        mMarchitezPudricion = (RadioButton) viewRoot.findViewById(R.id.radio_marchitez_pudricion);
        // Picking marchitez plus pudrición sets suffix MAPC, giving for example "MO-14007-MAPC".
        mMarchitezPudricion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("Marchitez (MA) + Pudrición del Cogollo (PC)");
                    idPlantacionSufijo = "MAPC";
                    generar_id_plantacion();
                }
            }
        });
        //---------------- TRAMPEO DE PICUDOS + MANCHA GRIS --------------------
        teTrampeoMonitoreo = (RadioButton) viewRoot.findViewById(R.id.radio_trampeo_monitoreo);
        // The combined trap and monitoring option sets prefix TMO and suffix PMG, for example
        // "TMO-14007-PMG".
        teTrampeoMonitoreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton) view).isChecked();
                if (isChecked) {
                    layaoutOpcionesMonitore.setVisibility(View.GONE);
                    layaoutLabelTipoEstrategia.setVisibility(View.VISIBLE);
                    labelTipoEstrategia.setText("Picudo + Mancha Gris (MG)");
                    idPlantacionPrefijo = "TMO";
                    idPlantacionSufijo = "PMG";
                    generar_id_plantacion();
                }
            }
        });
        //------------- OBTENER COORDENADAS GPS --------------------------------------
        ImageButton btnGetGps = (ImageButton) viewRoot.findViewById(R.id.btn_get_gps);
        btnGetGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the GPS wait dialog and starts the location service. The coordinates
                // arrive later through the broadcast receiver.
                obtener_coordenadas_gps();
            }
        });
        return viewRoot;
    }

    //--------------- GENERAR EL ID DE LA PLANTACION ------------------------
    public void generar_id_plantacion() {
        // Joins prefix, entity code and suffix with hyphens. It can run before a municipality is
        // chosen, in which case the middle segment is the text null.
        campoIdPlantacion.setText(idPlantacionPrefijo + "-" + codigoEntidadIdPlantacion + "-" + idPlantacionSufijo);
    }

    //--------------- VALIDACION DE LOS CAMPOS DE FECHA ------------------------
    public void campos_validos() {
        //************************ VALIDACION DE LA FECHA ***************************************************
        campoFechaMuestreo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The format is checked only when the field loses focus. validar_campos checks the
            // date again on its own before saving.
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!isValidDate(campoFechaMuestreo.getText().toString())) {
                        toastMensaje("No es una fecha valida");
                        fechaValida = false;
                    }
                }
            }

        });
    }

    //--------------- VALIDACION DEL FORMATO DE LA FECHA -----------------------
    public boolean isValidDate(String fecha) {
        // Day must be 01–31 and month 01–12, each exactly two digits, and the year 19xx or 20xx.
        // Separators may be '-', space, '/' or '.'. Any day 01–31 is accepted with any month, and
        // a single-digit day such as 5/03 fails.
        String patron = "(0[1-9]|[12][0-9]|3[01])[- /.](0[1-9]|1[012])[- /.](19|20)\\d\\d";
        Pattern pr = Pattern.compile(patron);
        Matcher mr = pr.matcher(fecha);
        // matches() requires the whole string to fit the pattern, so trailing text fails.
        return mr.matches();
    }

    //-------------------- VALIDAR QUE LOS CAMPOS NO ESTEN VACIOS -----------------
    public boolean validar_campos() {
        // Checks run in this fixed order and stop at the first failure, so only one toast appears.
        // Each helper returns true when its field is missing, the opposite of this method's
        // result.
        boolean respuesta = true;
        if (tipoSitio.equals("")) {
            respuesta = false;
            toastMensaje("Selecciona el tipo de sitio");
        } else if (idPlantacionSufijo.equals("")) {
            respuesta = false;
            toastMensaje("Selecciona el tipo de actividad que realizará en la plantación");
        } else if (!isValidDate(campoFechaMuestreo.getText().toString())) {
            respuesta = false;
            toastMensaje("ingrese una fecha valida");
        } else if (validarCajasTexto(campoIdPlantacion, "Ingrese el ID plantación")) {
            respuesta = false;
        } else if (validarCajasTexto(campoNombrePredio, "Ingrese nombre del predio")) {
            respuesta = false;
        } else if (validarCajasTexto(campoLatitud, "Ingrese la latitud")) {
            respuesta = false;
        } else if (validarCajasTexto(campoLongitud, "Ingrese la longitud")) {
            respuesta = false;
        } else if (validarCajasTexto(campoAreaSupervision, "Ingrese el área de supervisión")) {
            respuesta = false;
        } else if (validarSpinner(campoYearPlantacion, "Seleccionar", " Seleccione el año de plantación")) {
            respuesta = false;
        } else if (validar_variable_string(campoEstado, "Seleccione el Estado")) {
            respuesta = false;
        } else if (validar_variable_string(campoMunicipio, "Seleccione el municipio")) {
            respuesta = false;
        } else if (validarSpinner(campoRegion, "Seleccionar", "Seleccione la región")) {
            respuesta = false;
        } else if (validar_variable_string(campoBase, "Seleccione la base")) {
            respuesta = false;
        }
        return respuesta;
    }

    //-------------------- VALIDAR VALORES SELECCIONADOS ----------------------
    public boolean validar_variable_string(String campo, String mensaje) {
        // Returns true when the value still equals the placeholder, after showing the message.
        boolean respuesta = false;
        if (campo.equals("Seleccionar...")) {
            toastMensaje(mensaje);
            respuesta = true;
        }
        return respuesta;
    }

    //-------------------- VALIDAR CAJAS DE TEXTO ----------------------
    public boolean validarCajasTexto(EditText campoEdit, String mensaje) {
        boolean respuesta = false;
        // The text is trimmed first, so a field holding only spaces counts as empty.
        String campo = campoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(campo)) {
            toastMensaje(mensaje);
            respuesta = true;
        }
        return respuesta;
    }

    //-------------------- VALIDAR SPINNER ----------------------
    public boolean validarSpinner(Spinner campoSpinner, String comparador, String mensaje) {
        boolean respuesta = false;
        // Uses the selected item's toString, so the comparator must match the resource array entry
        // character for character.
        String campo = campoSpinner.getSelectedItem().toString();
        if (campo.equals(comparador)) {
            toastMensaje(mensaje);
            respuesta = true;
        }
        return respuesta;
    }

    //--------------------- MENSAJE PARA LOS CAMPOS FALTANTES -------------------
    public void toastMensaje(String mensaje) {
        CharSequence text = mensaje;
        int duration = Toast.LENGTH_SHORT;

        // Builds a toast from a custom layout and centers it on screen instead of using the
        // default toast view.
        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.custom_layout_toast, (ViewGroup) viewRoot.findViewById(R.id.toast_layout_root));

        TextView textToast = (TextView) layout.findViewById(R.id.text_toast);
        textToast.setText(text);
        Toast toast = new Toast(viewRoot.getContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Blocks the calling thread for one second. An interrupt ends the wait early and is ignored.
     */
    private void tareaLarga() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

    //------------------- PROGRESS DIALOG -----------------------------------
    public boolean mostrar_progres_dialog() {
        // Shows a non-dismissable spinner dialog and starts a worker thread that drives and then
        // closes it.
        progress = new ProgressDialog(viewRoot.getContext());
        progress.setMessage("Registrando datos...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setProgress(0);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // The loop runs jumpTime from 0 through 11, which is 12 passes of 200 ms. Each pass posts
        // one handler message. The dialog is dismissed on the pass where jumpTime is 10, about 2.2
        // s in.
        final int totalProgressTime = 10;
        final Thread t = new Thread() {
            @Override
            public void run() {
                int jumpTime = 0;
                while (jumpTime <= totalProgressTime + 1) {

                    try {
                        sleep(200);
                        handle.sendMessage(handle.obtainMessage());
                        if (jumpTime == totalProgressTime) {
                            progress.dismiss();
                        }
                        jumpTime += 1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        };
        t.start();
        // Returns true as soon as the thread starts, not when the dialog closes.
        termino = true;
        return termino;
    }

    //------------------- MENSAJE ANTES DE GUARDAR EL PREDIO -------------------
    public void mensaje_guardar_predio() {
        // The dialog cannot be cancelled by back or outside touch, so the user must pick Aceptar
        // or Cancelar.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Los datos de la plantación son correctos?")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The save runs on the UI thread before this confirmation dialog is
                        // closed.
                        guardar_predio();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //--------------------- FUNCION PARA AGREGAR UN PREDIO A LA BD -------
    public void guardar_predio() {
        // Rebinds the views so the setters below receive the current widgets.
        cargar_campos();
        // The database helper receives the widgets themselves for most fields and plain values for
        // site type, activity, codes and the chosen names.
        db.setTipoSitio(tipoSitio);
        db.setActividad(idPlantacionSufijo);
        db.setIDPlantacion(campoIdPlantacion);
        db.setFechaMuestreo(campoFechaMuestreo);
        db.setNombrePredio(campoNombrePredio);
        db.setPropietario(campoPropietario);
        db.setLatitud(campoLatitud);
        db.setLongitud(campoLongitud);
        db.setYearPlantacion(campoYearPlantacion);
        db.setCodigoEstado(codigoEstado);
        db.setEstado(campoEstado);
        db.setCodigoMunicipio(codigoMunicipio);
        db.setMunicipio(campoMunicipio);
        db.setRegion(campoRegion);
        db.setLocalidad(campoAreaSupervision);
        db.setBase(campoBase);
        db.setSuperficie(campoSuperficie);
        db.setSaldoPlantacion(campoSaldoPlantacion);
        // The species spinner is looked up here directly, and no validation step covers it.
        db.setEspecie((Spinner) viewRoot.findViewById(R.id.campo_especie));

        db.guardar_caracterizacion();
        if (db != null) {
            db.close();
            // The success dialog is shown only after the save call and close.
            mostrar_mensaje();
        }
    }

    //--------------------- CARGAR LOS CAMPOS DEL FORMULARIO -------------------
    public void cargar_campos() {
        // Binds the form views through viewRoot, so viewRoot must already be inflated.
        campoIdPlantacion = (EditText) viewRoot.findViewById(R.id.campo_id_plantacion);
        campoFechaMuestreo = (EditText) viewRoot.findViewById(R.id.campo_fecha_muestreo);
        campoNombrePredio = (EditText) viewRoot.findViewById(R.id.campo_nombre_predio);
        campoPropietario = (EditText) viewRoot.findViewById(R.id.campo_propietario);
        campoSuperficie = (EditText) viewRoot.findViewById(R.id.campo_superficie);
        campoSaldoPlantacion = (EditText) viewRoot.findViewById(R.id.campo_saldo_plantacion);

        campoYearPlantacion = (Spinner) viewRoot.findViewById(R.id.campo_yaer_plantacion);
        campoRegion = (Spinner) viewRoot.findViewById(R.id.campo_region);
        campoAreaSupervision = (EditText) viewRoot.findViewById(R.id.campo_area_supervicion);
    }

    //------------------- MENSAJE DE VALIDAR LA REGISTRO DEL PREDIO -----------------------------------
    public void mostrar_mensaje() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¡La plantación se registró correctamente!")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Acknowledging success returns to MainFragment, replacing this form.
                        MainFragment fragment = new MainFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        dialog.cancel();
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //--------------- VALIDAR CAMPOS DE FECHA MUESTREO --------------------------------------
    //--- AGREGAR UN 0 CUANDO EL DIA O EL MES SON MENORES A 10 -----
    public String validar_dato_fecha(int dato) {
        // Zero-pads values below 10 to two characters, so 7 gives "07" and 12 gives "12".
        String dto;
        if (dato < 10) {
            dto = "0" + dato;
        } else {
            dto = dato + "";
        }
        return dto;
    }

    //------------------- MOSTRAR UN MENSAJE CON BOTON ACEPTAR -----------------------------------
    public void mostrar_mensaje(String mensaje) {
        // This overload shows arbitrary text and, unlike the success dialog, stays cancelable by
        // default.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //---------------- MENSAJE DE ESPERA MIENTRAS SE OBTIENEN LAS COORDENADAS GPS -------------------------
    AlertDialog.Builder dialogBuilderLoadGps;
    /**
     * This is the view of the GPS wait dialog, inflated fresh on each msg_get_gps call.
     */
    public View dialogView;
    /**
     * It is static, so it is reachable without a fragment instance. It holds the label from the
     * most recently shown GPS dialog.
     */
    public static TextView tiempoEspera;
    public void msg_get_gps() {
        // Builds a non-cancelable wait dialog. It is kept in pdLoadGps so the receiver can close
        // it later.
        dialogBuilderLoadGps = new AlertDialog.Builder(viewRoot.getContext());
        dialogView = LayoutInflater.from(viewRoot.getContext())
                .inflate(R.layout.progress_dialog_layout, null);
        dialogBuilderLoadGps.setView(dialogView);
        dialogBuilderLoadGps.setCancelable(false);
        pdLoadGps = dialogBuilderLoadGps.create();
        pdLoadGps.show();
        tiempoEspera = (TextView) dialogView.findViewById(R.id.label_tiempo_espera);
    }

    //----------------- FUNCION PARA OBTENER COORDENADAS GPS ---------------------------
    public void obtener_coordenadas_gps() {
        // The wait dialog is shown before the service starts, and it stays open until the receiver
        // handles a broadcast.
        msg_get_gps();
        iniciar_servicio_gps();
    }

    public void iniciar_servicio_gps() {
        // Sets the static request tag to "Caracterizacion" before starting GpsService.
        // detener_servicio_gps clears it to an empty string.
        AccuracyGPS.solicitudDatosGPS = "Caracterizacion";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().startService(i);
    }

    public void detener_servicio_gps() {
        AccuracyGPS.solicitudDatosGPS = "";
        Intent i = new Intent(viewRoot.getContext(), GpsService.class);
        viewRoot.getContext().stopService(i);
    }

    // Recibe las coordenadas enviadas por GpsService
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once and reused. It is registered on every onResume and
        // unregistered in onPause, so it only receives while the fragment is resumed.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    try {
                        // Reads the extras "cor_latitud" and "cor_longitud" as text and parses
                        // them. A missing extra or a bad number lands in the catch block.
                        String lat = intent.getExtras().get("cor_latitud").toString();
                        String lon = intent.getExtras().get("cor_longitud").toString();

                        latitude = Double.parseDouble(lat);
                        longitude = Double.parseDouble(lon);

                        // Cuts the text to 8 characters for latitude and 10 for longitude. For
                        // example, 20.6789012 becomes "20.67890" and -103.456789 becomes
                        // "-103.45678". Text shorter than those lengths throws, and the catch
                        // block handles it.
                        String latitudeGPS = String.valueOf(latitude).substring(0, 8);
                        String longitudeGPS = String.valueOf(longitude).substring(0, 10);

                        campoLatitud.setText("" + latitudeGPS);
                        campoLongitud.setText("" + longitudeGPS);

                        detener_servicio_gps();

                    } catch (Exception e) {
                        // Zeroing both coordinates makes the check below treat this as a failed
                        // fix.
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                        latitude = 0;
                        longitude = 0;
                    }
                    // Exactly 0,0 counts as no fix: the service is stopped, the wait dialog is
                    // closed and an error is shown.
                    if (latitude == 0 && longitude == 0) {
                        detener_servicio_gps();
                        detener_mensaje_calcular_coordenadas();
                        mostrar_mensaje("¡No es posible obtener las coordenadas GPS!");
                    } else {
                        // On success the service was already stopped inside the try block, so only
                        // the wait dialog is closed here.
                        detener_mensaje_calcular_coordenadas();
                    }
                }
            };
        }
        // Listens only for the "location_update" action.
        viewRoot.getContext().registerReceiver(broadcastReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            // Unregisters only the receiver created in onResume, and skips this if none was ever
            // created.
            viewRoot.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    public void mensaje_calcular_coordenadas() {
        // Builds a separate spinner ProgressDialog held in pd, distinct from the pdLoadGps wait
        // dialog.
        pd = new ProgressDialog(viewRoot.getContext());
        pd.setMessage("Obteniendo Coordenadas GPS");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    public void detener_mensaje_calcular_coordenadas() {
        // Closes the dialog from msg_get_gps, so msg_get_gps must have run before any broadcast
        // reaches the receiver.
        pdLoadGps.dismiss();
    }

}
