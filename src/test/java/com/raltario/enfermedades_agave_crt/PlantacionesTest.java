/*
 * Drives the plantation screens of MainActivity the way a user would, then checks what BDManejador
 * stored. Each test starts from Pantallas.iniciarConUsuario, which stores a user with state 14,
 * and the states and municipalities must finish loading before the form is opened. The helpers
 * build on each other: formulario opens the form, llenar fills it (through coordenadasManuales and
 * opcionGps), and registrar submits it and returns the generated ID. For the other screens, buscar
 * opens the search result, filas reads its IDs and abrirFila reopens a row in the form. Static
 * state such as GlobalVaribales.tipoCaracterizacion and AccuracyGPS.solicitudDatosGPS is set and
 * read across the screens.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plantations: register (GPS or by hand), search, edit and update, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class PlantacionesTest {

    /** Opens "Registrar plantación" once the states and municipalities are loaded. */
    private CaracterizacionFragment formulario(MainActivity activity) throws Exception {
        // Without this wait the state and municipality spinners may not yet hold "Jalisco" or
        // "Arandas", and Pantallas.elegir would fail with its AssertionError.
        BDManejadorTest.esperarEntidades(new BDManejador(activity));
        return (CaracterizacionFragment) Pantallas.abrir(activity, R.id.menu_registrar_plantacion);
    }

    /** Fills every field of the form as a user would (Muestreo site), coordinates by hand. */
    private void llenar(View v, String estado, String municipio, String region, String nombre,
                        String latitud, String longitud) {
        // Tests that don't care about the base get "Alto", which the form's base spinner lists.
        llenar(v, estado, municipio, region, nombre, latitud, longitud, "Alto");
    }

    /** The same with the base to pick: the older form lists the municipalities there. */
    private void llenar(View v, String estado, String municipio, String region, String nombre,
                        String latitud, String longitud, String base) {
        // Steps follow the form top to bottom. elegir throws when a text isn't listed, so each
        // spinner must already hold its value when its turn comes; the state is chosen before the
        // municipality.
        v.findViewById(R.id.radio_tipo_sitio_muestreo).performClick();
        Pantallas.elegir((Spinner) v.findViewById(R.id.campo_estado), estado);
        Pantallas.elegir((Spinner) v.findViewById(R.id.campo_municipio), municipio);
        escribir(v, R.id.campo_nombre_predio, nombre);
        escribir(v, R.id.campo_propietario, "Juan Pérez");
        escribir(v, R.id.clocalidad, "La Trinidad");
        Pantallas.elegir((Spinner) v.findViewById(R.id.campo_yaer_plantacion), "2020");
        Pantallas.elegir((Spinner) v.findViewById(R.id.campo_region), region);
        Pantallas.elegir((Spinner) v.findViewById(R.id.campo_base), base);
        // A null latitude leaves the coordinates alone, so a caller can keep a GPS fix or type the
        // fields directly.
        if (latitud != null) coordenadasManuales(v, latitud, longitud);
    }

    /** GPS button → "Captura manual" → the two values → Aceptar. */
    private void coordenadasManuales(View v, String latitud, String longitud) {
        // With the manual option, the dialog that opcionGps returns is the one holding
        // campo_latitud and campo_longitud.
        Dialog manual = opcionGps(v, R.id.radioGpsManual);
        ((EditText) manual.findViewById(R.id.campo_latitud)).setText(latitud);
        ((EditText) manual.findViewById(R.id.campo_longitud)).setText(longitud);
        // Aceptar checks the values; a rejected pair leaves both form fields empty (see the range
        // test).
        manual.findViewById(R.id.btnAceptar).performClick();
        // The dialog's work is queued on the main looper, so the fields are only filled after
        // this.
        Pantallas.procesar();
    }

    /** GPS button, then one option of the dialog and Aceptar: returns the dialog that follows. */
    private Dialog opcionGps(View v, int opcion) {
        // The button first shows the dialog that lists the GPS options, which is why the latest
        // dialog is read right after the click.
        v.findViewById(R.id.btn_get_gps).performClick();
        Dialog opciones = ShadowDialog.getLatestDialog();
        ((RadioButton) opciones.findViewById(opcion)).setChecked(true);
        opciones.findViewById(R.id.btnAceptar).performClick();
        // Running the looper lets the chosen option open its own dialog.
        Pantallas.procesar();
        // This returns the manual entry dialog or the waiting dialog, depending on the option.
        return ShadowDialog.getLatestDialog();
    }

    /** A button of the dialog that is showing (the confirmations). */
    private void aceptar() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click queued, such as the save and the next dialog.
        Pantallas.procesar();
    }

    /** Registers a plantation through the form and returns the ID it generated. */
    private String registrar(MainActivity activity, String estado, String municipio, String region,
                             String nombre, String latitud, String longitud) throws Exception {
        // formulario waits for the states first, so registrar can run straight after
        // iniciarConUsuario.
        View v = formulario(activity).getView();
        llenar(v, estado, municipio, region, nombre, latitud, longitud);
        // The ID is read before submitting, because after the last confirmation the app returns to
        // MainFragment and the form is gone.
        String id = texto(v, R.id.campo_id_plantacion);
        // Submitting shows a confirmation; the first aceptar saves, and the second dismisses the
        // success message.
        v.findViewById(R.id.boton_aceptar).performClick();
        Pantallas.procesar();
        aceptar();
        assertEquals("¡La plantación se registró correctamente!", Pantallas.mensajeDialogo());
        aceptar();
        return id;
    }

    /** "Buscar plantaciones" with this ID typed: the screen that follows. */
    private Fragment buscar(MainActivity activity, String id) {
        // Opening from the menu gives a fresh search screen each time, so an earlier query doesn't
        // carry over.
        View v = Pantallas.abrir(activity, R.id.menu_buscar_plantaciones).getView();
        escribir(v, R.id.campo_id_plantacion, id);
        v.findViewById(R.id.boton_buscar).performClick();
        // The screen the search leads to: the list of results, or BuscarPredios again when nothing
        // matches.
        return Pantallas.fragmento(activity);
    }

    /** The IDs the list shows. */
    private String filas(Fragment lista) {
        // Rows are read through the adapter rather than the ListView's children, so rows not laid
        // out are included too.
        ListView l = lista.getView().findViewById(R.id.lista_predios);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View fila = l.getAdapter().getView(i, null, l);
            // IDs are joined with single spaces and no leading space, e.g. "MU-14008-MMP-1
            // MU-18017-MMP-1"; an empty list gives "".
            ids.append(ids.length() == 0 ? "" : " ").append(texto(fila, R.id.view_id_plantacion));
        }
        return ids.toString();
    }

    /** Taps the first row of the list, then Aceptar in the dialog it opens: the form. */
    private CaracterizacionFragment abrirFila(MainActivity activity, Fragment lista, String pregunta) {
        ListView l = lista.getView().findViewById(R.id.lista_predios);
        // Only row 0 is tapped, so callers search by one ID first to make it the only row.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Pantallas.procesar();
        // The question tells the two modes apart: "editar" for a plantation still in N, and
        // "actualizar" for one already marked as sent.
        assertEquals(pregunta, Pantallas.mensajeDialogo());
        aceptar();
        // After Aceptar the same CaracterizacionFragment class is shown, filled with the row.
        return (CaracterizacionFragment) Pantallas.fragmento(activity);
    }

    /**
     * Fails the test when the ID has no row; the cursor is left on that first row for valor.
     */
    private Cursor fila(MainActivity activity, String id) {
        // get_caracterizacion_completa returns the stored columns by name, such as estatus,
        // latitud and metodogps.
        Cursor c = new BDManejador(activity).get_caracterizacion_completa(id);
        assertTrue("no row " + id, c.moveToFirst());
        return c;
    }

    /**
     * Every stored value, numbers included, is compared as text, e.g. "8" for codigo_municipio.
     */
    private static String valor(Cursor c, String columna) {
        return c.getString(c.getColumnIndex(columna));
    }

    private static void escribir(View v, int id, String texto) {
        ((EditText) v.findViewById(id)).setText(texto);
    }

    /**
     * The text as shown, so an empty field reads "".
     */
    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The app's toasts use a custom view, so the text is read from text_toast; "" means no toast
     * has been shown yet.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : texto(t.getView(), R.id.text_toast);
    }

    /**
     * A first Muestreo plantation in Arandas, Jalisco gets MU-14008-MMP-1: state 14 and
     * municipality 8 (asserted below) give 14008, and the counter starts at 1.
     */
    @Test
    public void unaPlantacionNuevaSeGuardaConEstatusNYElIdGenerado() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        assertEquals("MU-14008-MMP-1", registrar(activity, "Jalisco", "Arandas", "Altos Sur",
                "El Mezquite", "20.7", "-102.35"));
        // After the two confirmations the app is back on the home screen.
        assertTrue(Pantallas.fragmento(activity) instanceof MainFragment);

        // A value left over from the control mode must not hide the site type or change the
        // prefix.
        GlobalVaribales.tipoCaracterizacion = "Control";   // as the control mode leaves it
        CaracterizacionFragment f = formulario(activity);
        assertEquals("Registrar Plantación", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layaout_tipo_sitio_eval).getVisibility());
        llenar(f.getView(), "Jalisco", "Arandas", "Altos Sur", "Los Pinos", null, null);
        // The next plantation in the same municipality during the same test gets 2.
        assertEquals("MU-14008-MMP-2", texto(f.getView(), R.id.campo_id_plantacion));

        Cursor c = fila(activity, "MU-14008-MMP-1");
        assertEquals("N", valor(c, "estatus"));
        assertEquals("Muestreo", valor(c, "tipo_sitio"));
        assertEquals("MMP", valor(c, "actividad"));
        assertEquals("El Mezquite", valor(c, "nombrepredio"));
        assertEquals("20.7", valor(c, "latitud"));
        assertEquals("-102.35", valor(c, "longitud"));
        // "M" marks coordinates typed in through the manual dialog; the GPS test below expects
        // "A".
        assertEquals("M", valor(c, "metodogps"));
        assertEquals("14", valor(c, "codigo_estado"));
        assertEquals("Jalisco", valor(c, "estado"));
        // Stored as "8", not padded; the padding appears only inside the ID.
        assertEquals("8", valor(c, "codigo_municipio"));
        assertEquals("Arandas", valor(c, "municipio"));
        assertEquals("Altos Sur", valor(c, "region"));
        assertEquals("2020", valor(c, "yearplantacion"));
        assertEquals("Alto", valor(c, "base"));
        assertEquals("Agave tequilana Weber var. azul", valor(c, "especie"));
    }

    /**
     * Each press of Aceptar stops at the first empty required field and names it in a toast.
     */
    @Test
    public void unCampoObligatorioVacioMuestraSuMensajeYNoGuardaNada() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        View v = formulario(activity).getView();
        v.findViewById(R.id.boton_aceptar).performClick();
        // Nothing is chosen yet, so the site type is the first check.
        assertEquals("Selecciona el tipo de sitio", toast());

        // Everything except the property name is filled.
        llenar(v, "Nayarit", "Tepic", "Centro", "", "21.5", "-104.9");
        v.findViewById(R.id.boton_aceptar).performClick();
        Pantallas.procesar();
        assertEquals("Ingrese nombre del predio", toast());
        // No confirmation dialog appears while a field is missing.
        assertEquals("", Pantallas.mensajeDialogo());

        escribir(v, R.id.campo_nombre_predio, "La Loma");
        // "Seleccionar" is the spinner's placeholder, which counts as no region.
        Pantallas.elegir((Spinner) v.findViewById(R.id.campo_region), "Seleccionar");
        v.findViewById(R.id.boton_aceptar).performClick();
        Pantallas.procesar();
        assertEquals("Seleccione la región", toast());
        assertEquals("", Pantallas.mensajeDialogo());

        // Muestreo, then Monitoreo with no strategy chosen: the activity is asked for.
        v.findViewById(R.id.radio_tipo_sitio_monitoreo).performClick();
        v.findViewById(R.id.boton_aceptar).performClick();
        assertEquals("Selecciona el tipo de actividad que realizará en la plantación", toast());
        // Empty filters list every plantation, so a count of 0 shows that no press saved a row.
        assertEquals(0, new BDManejador(activity).buscar_predios("", "", "").getCount());
    }

    /**
     * Checks that a fix worse than the configured accuracy is only reported, and a good one fills
     * the form.
     */
    @Test
    public void unaUbicacionDelGpsLlenaLatitudYLongitudCuandoAlcanzaLaPrecision() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        CaracterizacionFragment f = formulario(activity);
        View v = f.getView();
        // The user leaves the app and comes back: the screen still hears each fix once.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // The automatic option opens the waiting dialog and records which screen asked for the
        // fix.
        Dialog espera = opcionGps(v, R.id.radioGpsAuto);
        assertEquals("Caracterizacion", AccuracyGPS.solicitudDatosGPS);

        Pantallas.fijarUbicacion(21.51, -104.89, 40f);   // worse than the 15 m of the preferences
        // The accuracy is shown with two decimals: 40f becomes "40.00".
        assertEquals("Precisión de: 40.00 metros", texto(espera.getWindow().getDecorView(), R.id.label_tiempo_espera));
        assertEquals("", texto(v, R.id.campo_latitud));
        assertTrue(espera.isShowing());

        int dialogos = ShadowDialog.getShownDialogs().size();
        Pantallas.fijarUbicacion(21.51, -104.89, 5f);
        // The accepted fix opens exactly one new dialog, the coordinates summary.
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("21.51", texto(v, R.id.campo_latitud));
        assertEquals("-104.89", texto(v, R.id.campo_longitud));
        assertFalse(espera.isShowing());
        // The request is cleared once it has been answered.
        assertEquals("", AccuracyGPS.solicitudDatosGPS);
        Dialog coordenadas = ShadowDialog.getLatestDialog();
        assertEquals("21.51,-104.89", texto(coordenadas.getWindow().getDecorView(), R.id.text_dialog_coordenadas));
        // Saving from the summary keeps the coordinates in the form.
        coordenadas.findViewById(R.id.btn_dialog_guardar).performClick();

        // null coordinates keep the GPS values instead of typing others.
        llenar(v, "Nayarit", "Tepic", "Centro", "La Loma", null, null);
        v.findViewById(R.id.boton_aceptar).performClick();
        Pantallas.procesar();
        aceptar();
        // Tepic, Nayarit gives 18017 in the ID.
        Cursor c = fila(activity, "MU-18017-MMP-1");
        assertEquals("21.51", valor(c, "latitud"));
        assertEquals("A", valor(c, "metodogps"));
        // The fix's 5f accuracy is stored as "5", alongside "A" for the automatic method.
        assertEquals("5", valor(c, "precision"));
    }

    /**
     * The older registration form (no menu entry): Monitoreo after Muestreo asks for the activity;
     * after a pause it listens once, and a GPS answer without coordinates ends the wait.
     */
    @Test
    public void elFormularioAnteriorPideLaActividadCierraLaEsperaSinCoordenadasYGuardaLaEspecie() throws Exception {
        // The old form is placed into the container directly, since no menu item opens it.
        MainActivity activity = Pantallas.iniciarConUsuario();
        BDManejadorTest.esperarEntidades(new BDManejador(activity));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new EditarCaracterizacion()).commit();
        View v = Pantallas.fragmento(activity).getView();
        // Switching from Muestreo to Monitoreo leaves no activity chosen, so the first press of
        // Aceptar asks for it.
        v.findViewById(R.id.radio_tipo_sitio_muestreo).performClick();
        v.findViewById(R.id.radio_tipo_sitio_monitoreo).performClick();
        v.findViewById(R.id.boton_aceptar).performClick();
        assertEquals("Selecciona el tipo de actividad que realizará en la plantación", toast());

        // A pause and resume must not leave the screen listening for updates twice.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Pantallas.procesar();
        // In this form the GPS button goes straight to the waiting dialog, with no options dialog
        // first.
        v.findViewById(R.id.btn_get_gps).performClick();
        Dialog espera = ShadowDialog.getLatestDialog();
        // A broadcast whose coordinates are 0.0 and 0.0 counts as no fix: the wait closes and
        // GpsService is stopped.
        activity.sendBroadcast(new Intent("location_update").putExtra("cor_latitud", 0.0).putExtra("cor_longitud", 0.0));
        Pantallas.procesar();
        assertFalse(espera.isShowing());
        assertEquals("¡No es posible obtener las coordenadas GPS!", Pantallas.mensajeDialogo());
        ShadowApplication app = shadowOf(activity.getApplication());
        assertEquals(GpsService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertNull(app.getNextStoppedService());   // heard once

        // The older form lists the municipalities in the base spinner, so "Arandas" is picked
        // there.
        llenar(v, "Jalisco", "Arandas", "Altos Sur", "El Nopal", null, null, "Arandas");
        // The coordinate fields here are plain text fields, filled directly without a dialog.
        escribir(v, R.id.campo_latitud, "20.7");
        escribir(v, R.id.campo_longitud, "-102.35");
        escribir(v, R.id.campo_area_supervicion, "Arandas");
        String id = texto(v, R.id.campo_id_plantacion);
        v.findViewById(R.id.boton_aceptar).performClick();
        // One confirmation is enough for the success message to show here.
        aceptar();
        assertEquals("¡La plantación se registró correctamente!", Pantallas.mensajeDialogo());
        // The species is stored even though this form never asks for it.
        assertEquals("Agave tequilana Weber var. azul", valor(fila(activity, id), "especie"));
    }

    @Test
    public void unaCoordenadaManualFueraDeLosRangosSeRechaza() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        View v = formulario(activity).getView();
        // A positive longitude is refused with a toast, and both fields stay empty.
        coordenadasManuales(v, "20.5", "103.4");
        assertEquals("Verifique sus Coordenadas", toast());
        assertEquals("", texto(v, R.id.campo_latitud));
        assertEquals("", texto(v, R.id.campo_longitud));

        // The same latitude with a negative longitude is accepted.
        coordenadasManuales(v, "20.5", "-103.4");
        assertEquals("20.5", texto(v, R.id.campo_latitud));
        // An out-of-range latitude is refused, and the earlier accepted value is cleared as well.
        coordenadasManuales(v, "32.0", "-103.4");
        assertEquals("", texto(v, R.id.campo_latitud));
    }

    @Test
    public void unaBusquedaPorIdListaSoloLasCoincidencias() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        String jalisco = registrar(activity, "Jalisco", "Arandas", "Altos Sur", "El Mezquite", "20.7", "-102.35");
        String nayarit = registrar(activity, "Nayarit", "Tepic", "Centro", "La Loma", "21.5", "-104.9");

        // A full ID matches only its own plantation.
        assertEquals(nayarit, filas(buscar(activity, nayarit)));
        // An empty ID lists every plantation, in the order they were registered.
        Fragment todas = buscar(activity, "");
        assertEquals(jalisco + " " + nayarit, filas(todas));
        ((SearchView) todas.getView().findViewById(R.id.svPlantaciones)).setQuery("Mezquite", false);
        assertEquals(jalisco, filas(todas));

        // An ID with no plantation shows a message and keeps the user on the search screen.
        buscar(activity, "MU-99999-MMP-1");
        assertEquals("No cuenta con plantaciones…", Pantallas.mensajeDialogo());
        assertTrue(Pantallas.fragmento(activity) instanceof BuscarPredios);
    }

    /**
     * Editing a plantation not yet sent keeps it at N; updating one already sent sets it to U.
     */
    @Test
    public void editarConservaNYActualizarUnaEnviadaLaDejaEnU() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        String nueva = registrar(activity, "Jalisco", "Arandas", "Altos Sur", "El Mezquite", "20.7", "-102.35");
        String enviada = registrar(activity, "Nayarit", "Tepic", "Centro", "La Loma", "21.5", "-104.9");
        // Marks the second plantation as sent, which makes its row open in update mode.
        new BDManejador(activity).Update_Estatus_Caracterizacion(enviada);

        CaracterizacionFragment edicion = abrirFila(activity, buscar(activity, nueva),
                "¿Desea editar la plantación con ID: " + nueva + "?");
        assertEquals("Editar Plantación", activity.getSupportActionBar().getTitle());
        View v = edicion.getView();
        assertEquals("El Mezquite", texto(v, R.id.campo_nombre_predio));
        escribir(v, R.id.campo_nombre_predio, "El Mezquite Viejo");
        // In edit mode the same Aceptar button saves the changes.
        v.findViewById(R.id.boton_aceptar).performClick();
        Pantallas.procesar();
        aceptar();
        Cursor c = fila(activity, nueva);
        assertEquals("N", valor(c, "estatus"));
        assertEquals("El Mezquite Viejo", valor(c, "nombrepredio"));
        // Region and municipality survive the edit, so the form reloaded its spinners from the
        // stored row.
        assertEquals("Altos Sur", valor(c, "region"));
        assertEquals("Arandas", valor(c, "municipio"));
        // Dismisses the success message, as after a registration.
        aceptar();

        CaracterizacionFragment actualizacion = abrirFila(activity, buscar(activity, enviada),
                "¿Desea actualizar algunos datos de la plantación con ID: " + enviada + "?");
        assertEquals("Actualizar Plantación", activity.getSupportActionBar().getTitle());
        v = actualizacion.getView();
        // In update mode Aceptar is hidden, and changes go through boton_actualizar instead.
        assertEquals(View.GONE, v.findViewById(R.id.boton_aceptar).getVisibility());
        escribir(v, R.id.campo_propietario, "María López");
        v.findViewById(R.id.boton_actualizar).performClick();
        Pantallas.procesar();
        aceptar();
        c = fila(activity, enviada);
        assertEquals("U", valor(c, "estatus"));
        assertEquals("María López", valor(c, "propietario"));
        assertEquals("Tepic", valor(c, "municipio"));
        // The update only changes the edited field; the rest of the row is rewritten unchanged.
        assertEquals("Centro", valor(c, "region"));
    }
}
