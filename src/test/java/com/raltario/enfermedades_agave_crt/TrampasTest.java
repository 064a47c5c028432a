/*
 * Drives the trap screens end to end under Robolectric: registering traps, counting weevils from a
 * GPS fix or QR text, deleting and relocating traps, the replacement flag, input checks and the
 * capture chart. Static helpers seed a plantation, traps and counts directly through BDManejador
 * the way the screens store them. A test then starts the activity with a user, opens a menu screen
 * and works its dialogs through vista, which looks only in the newest dialog. Results are read
 * back with SQL through fila and cuenta. Each test seeds its plantation with plantacion before
 * Pantallas.iniciarConUsuario, and the assertions expect id_usuario 7 for that user.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.github.mikephil.charting.charts.LineChart;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrampasTest {

    /**
     * Plantation used by most tests; trap keys are this id followed by a number, as T1 and T2
     * show.
     */
    static final String PLANTACION = "T-14039-S-1-P";

    /** A trap plantation stored as the download of plantations stores it. */
    static BDManejador plantacion(String id) {
        // "El Llano" is the name that the picker search and the Muestreo QR text rely on.
        return plantacion(id, "El Llano");
    }

    static BDManejador plantacion(String id, String nombre) {
        BDManejador bd = new BDManejador(RuntimeEnvironment.getApplication());
        // The begin, insert and save calls run in this order, and the plantation is stored by
        // save_statement_data_caracterizacion; the BDManejador is returned so tests query the same
        // database.
        bd.begin_statement_data_caracterizacion();
        bd.insert_statement_data_caracterizacion("Monitoreo", "P", id, "02/03/2026", nombre, "Juan Perez",
                "20.6736", "-103.344", "5", "A", "2020", 14, "Jalisco", 39, "Guadalajara", "Centro", "La Venta",
                "Base", 10, 10, "Tequilana");
        bd.save_statement_data_caracterizacion();
        return bd;
    }

    static View vista(int id) {
        // Finds views only in the most recently shown dialog, so a call made after another dialog
        // opens looks in that one instead.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Picks a row of a list as a tap would. */
    static void elegirFila(ListView lista, int posicion) {
        // Builds the row view from the adapter and passes its position and item id, the same
        // arguments a tap gives the list's item click listener.
        View fila = lista.getAdapter().getView(posicion, null, lista);
        lista.performItemClick(fila, posicion, lista.getAdapter().getItemId(posicion));
        Pantallas.procesar();
    }

    static String[] fila(BDManejador bd, String sql) {
        Cursor c = bd.getDb().rawQuery(sql, null);
        // Reads only the first row and returns null when the query has none; callers index or join
        // the result directly, so they expect a row.
        if (!c.moveToFirst()) return null;
        String[] r = new String[c.getColumnCount()];
        for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
        c.close();
        return r;
    }

    static int cuenta(BDManejador bd, String sql) {
        Cursor c = bd.getDb().rawQuery(sql, null);
        // Counts rows, not a value in them: callers select _id, so the count equals the number of
        // matching records.
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void registrarDosTrampasEnUnaPlantacion() {
        // A second plantation makes the picker show two rows, so the search for "Llano" can be
        // seen narrowing it to one.
        plantacion("T-14039-S-2-P", "La Loma");
        BDManejador bd = plantacion(PLANTACION);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = Pantallas.abrir(activity, R.id.menu_registrar_trampas).getView();

        // The plantation picker opens with the screen; a search narrows it
        ListView plantaciones = (ListView) vista(R.id.lista_plantaciones);
        assertEquals(2, plantaciones.getAdapter().getCount());
        ((SearchView) vista(R.id.simpleSearchView)).setQuery("Llano", true);
        assertEquals(1, plantaciones.getAdapter().getCount());
        elegirFila(plantaciones, 0);
        assertEquals(PLANTACION, ((TextView) pantalla.findViewById(R.id.campo_trampa_id_plantacion)).getText().toString());
        // The suggested key is the plantation id plus the next trap number: 1 here and 2 after the
        // first save.
        assertEquals(PLANTACION + "1", ((EditText) pantalla.findViewById(R.id.campo_clave_trampa)).getText().toString());

        // Coordinates by GPS
        pantalla.findViewById(R.id.btn_gps).performClick();
        ((RadioButton) vista(R.id.radioGpsAuto)).setChecked(true);
        vista(R.id.btnAceptar).performClick();
        // In automatic mode the fix is supplied here, before the GPS dialog is saved.
        Pantallas.fijarUbicacion(20.67361, -103.34402, 5f);
        vista(R.id.btn_dialog_guardar).performClick();
        pantalla.findViewById(R.id.btn_trampa_guardar).performClick();
        assertEquals("¿Los datos de la trampa son correctos?", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        // Positive on this question starts another trap on the same plantation; the negative
        // answer later returns to MainFragment.
        assertEquals("¡La Trampa " + PLANTACION + "1 se guardó correctamente!. ¿Desea agregar otra trampa? ",
                Pantallas.mensajeDialogo());

        // Another trap, coordinates by hand
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PLANTACION + "2", ((EditText) pantalla.findViewById(R.id.campo_clave_trampa)).getText().toString());
        pantalla.findViewById(R.id.btn_gps).performClick();
        ((RadioButton) vista(R.id.radioGpsManual)).setChecked(true);
        vista(R.id.btnAceptar).performClick();
        ((EditText) vista(R.id.campo_latitud)).setText("20.6740");
        ((EditText) vista(R.id.campo_longitud)).setText("-103.3450");
        // This second accept confirms the typed coordinates.
        vista(R.id.btnAceptar).performClick();
        pantalla.findViewById(R.id.btn_trampa_guardar).performClick();
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        Pantallas.pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Pantallas.fragmento(activity) instanceof MainFragment);

        // An automatic fix stores method "A" with the fix digits as given, the trap type Cubeta
        // and estatus "N" for not yet sent.
        assertEquals("20.67361,-103.34402,A,Cubeta,N", String.join(",", fila(bd,
                "select latitud, longitud, metodogps, tipo_trampa, estatus from trampas where id_trampa = '" + PLANTACION + "1'")));
        // Typed coordinates keep their text, trailing zeros included, with method "M" and
        // precision 0.
        assertEquals("20.6740,-103.3450,M,0", String.join(",", fila(bd,
                "select latitud, longitud, metodogps, precision from trampas where id_trampa = '" + PLANTACION + "2'")));
        // Each saved trap also adds a trampeo row with -1 weevils for the signed-in user, so two
        // traps give two rows.
        assertEquals(2, cuenta(bd, "select _id from trampeo where id_plantacion = '" + PLANTACION + "' and numero_picudos = -1 and id_usuario = 7"));
        horaDe24(bd, "select hora_registro from trampeo where id_trampa = '" + PLANTACION + "2'");
    }

    /** A trap stored as RegistroTrampas stores it (with its -1 trampeo row). */
    static void trampa(BDManejador bd, String clave, String latitud, String longitud) {
        // BDManejador takes the plantation and the trap key from views, so throwaway TextView and
        // EditText objects carry them; every setter runs before guardar_trampas stores the trap.
        TextView plantacion = new TextView(RuntimeEnvironment.getApplication());
        plantacion.setText(PLANTACION);
        EditText trampa = new EditText(RuntimeEnvironment.getApplication());
        trampa.setText(clave);
        bd.setIDPlantacion(plantacion);
        bd.setIdTrampa(trampa);
        bd.setLatitudTrampa(latitud);
        bd.setLongitudTrampa(longitud);
        bd.setPrecision("5");
        bd.setMetodogps("A");
        bd.setAltitudTrampa("0");
        bd.setTipoTrampaInstalada("Cubeta");
        bd.guardar_trampas();
    }

    /** The week key the counting screens store: WEEK_OF_YEAR then the week's year, Mexico City. */
    static int semana() {
        // The key is a string concatenation parsed as an int: week 12 gives 12 followed by the
        // four digits from anio_de_semana, the same shape as the semana values passed to conteo.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        return Integer.parseInt("" + c.get(Calendar.WEEK_OF_YEAR) + new ElementosAuxiliares().anio_de_semana(c));
    }

    /** The hour (H of H:m:s) of the time stored by sql: the hour now on Mexico City's 24-hour clock. */
    static void horaDe24(BDManejador bd, String sql) {
        int hora = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City")).get(Calendar.HOUR_OF_DAY);
        // The stored time is split on ":" and its first field is compared with the hour as an
        // unpadded number, so 9 a.m. expects "9" and 9 p.m. expects "21".
        assertEquals("" + hora, fila(bd, sql)[0].split(":")[0]);
    }

    /** Fills the count dialog and confirms it; returns the message shown after. */
    static String contar(String picudos) {
        ((EditText) vista(R.id.campo_trampeo_numPicudos)).setText(picudos);
        // Confirms the count dialog, then presses btn_dialog_ok in the dialog shown next; the
        // message returned is whatever dialog is showing after procesar.
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        vista(R.id.btn_dialog_ok).performClick();
        Pantallas.procesar();
        return Pantallas.mensajeDialogo();
    }

    /**
     * Keys of the first two traps, shared by the GPS, QR and chart tests.
     */
    static final String T1 = PLANTACION + "1", T2 = PLANTACION + "2";

    /** Two traps about 250 m apart; the GPS count screen opened. */
    static View trampeoGps(BDManejador bd, MainActivity activity) {
        // The traps are stored before the GPS screen opens; callers must already have stored
        // PLANTACION.
        trampa(bd, T1, "20.673612", "-103.344021");
        trampa(bd, T2, "20.675801", "-103.345512");
        return Pantallas.abrir(activity, R.id.menu_trampeo_gps).getView();
    }

    @Test
    public void unConteoPorGpsSeGuardaUnaVezPorSemana() {
        BDManejador bd = plantacion(PLANTACION);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = trampeoGps(bd, activity);

        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.673701, -103.344102, 5f);   // 13 m from the first trap
        // The fix selects the nearby trap, and its key appears in the count dialog.
        assertEquals(T1, ((TextView) vista(R.id.labelClaveTrampa)).getText().toString());
        assertEquals("¡El conteo de picudos de la trampa: " + T1 + " se guardó correctamente!", contar("7"));
        String hoy = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // tipo_conteo "G" marks a GPS count; the row also carries the week key, user 7, today's
        // date as fecha_cebo in dd/MM/yyyy and reposicion 0. The numero_picudos > -1 filter skips
        // the trap-registration rows.
        assertEquals("7,G," + semana() + ",7," + hoy + ",0", String.join(",", fila(bd, "select numero_picudos,"
                + " tipo_conteo, semana_year, id_usuario, fecha_cebo, reposicion from trampeo where numero_picudos > -1")));
        horaDe24(bd, "select hora_registro from trampeo where numero_picudos > -1");

        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.673650, -103.344050, 5f);
        // A second fix near the same trap in the same week is refused, and no row is added.
        assertEquals("¡Esta trampa ya cuenta con un registro para esta semana!", contar("3"));
        assertEquals(1, cuenta(bd, "select _id from trampeo where numero_picudos > -1"));
    }

    @Test
    public void eliminarUnaTrampaPideComentarioYGuardaSuEstatus() {
        BDManejador bd = plantacion(PLANTACION);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = trampeoGps(bd, activity);
        ((SwitchCompat) pantalla.findViewById(R.id.editar_trampa)).setChecked(true);

        // With the edit switch on, a fix near a trap opens the maintenance dialog instead of the
        // count dialog.
        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.675850, -103.345550, 5f);   // 7 m from the second trap
        ((RadioButton) vista(R.id.radio_eliminar)).setChecked(true);
        vista(R.id.custom_dialog_btn_aceptar).performClick();
        // Accepting a deletion without a comment shows an error and stores nothing; the comment is
        // then filled in and accept is pressed again.
        assertEquals("Error, ingrese el comentario para continuar", ((TextView) vista(R.id.txt_mant_error)).getText().toString());
        ((EditText) vista(R.id.comentarios)).setText("Trampa rota");
        vista(R.id.custom_dialog_btn_aceptar).performClick();
        Pantallas.procesar();

        assertEquals("D", fila(bd, "select estatus from trampas where id_trampa = '" + T2 + "'")[0]);
        String hoy = DateFormat.format("dd/MM/yyyy", new Date()).toString();
        // Deletion adds an estatus_trampas row with "D", the comment, today's date and "N" for
        // unsent, besides setting the trap itself to "D".
        assertEquals(PLANTACION + ",D,Trampa rota," + hoy + ",N", String.join(",", fila(bd,
                "select id_plantacion, estatus_trampa, comentario, fecha, estatus from estatus_trampas where id_trampa = '" + T2 + "'")));
        // The trap that was not chosen keeps "N".
        assertEquals("N", fila(bd, "select estatus from trampas where id_trampa = '" + T1 + "'")[0]);
    }

    @Test
    public void reubicarUnaTrampaCambiaSusCoordenadas() {
        BDManejador bd = plantacion(PLANTACION);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = trampeoGps(bd, activity);
        SwitchCompat edicion = pantalla.findViewById(R.id.editar_trampa);
        edicion.setChecked(true);

        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.673701, -103.344102, 5f);
        // Held in a variable so that later lookups stay in the maintenance dialog, whatever other
        // dialog becomes the latest.
        Dialog mantenimiento = ShadowDialog.getLatestDialog();
        ((RadioButton) mantenimiento.findViewById(R.id.radio_reubicar)).setChecked(true);
        mantenimiento.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.68, -103.35, 5f);   // the new place, a fix with few digits
        // The new coordinates show as the fix gave them, without padding to more digits, and the
        // next assertion shows they are stored the same way.
        assertEquals("20.68,-103.35", ((TextView) mantenimiento.findViewById(R.id.mant_trampa_text_gps)).getText().toString());
        ((EditText) mantenimiento.findViewById(R.id.comentarios)).setText("Cambio de surco");
        mantenimiento.findViewById(R.id.custom_dialog_btn_aceptar).performClick();
        Pantallas.procesar();
        assertEquals("20.68,-103.35", String.join(",", fila(bd, "select latitud, longitud from trampas where id_trampa = '" + T1 + "'")));

        // Back to counting: a fix at the new place finds the relocated trap
        edicion.setChecked(false);
        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.68005, -103.35005, 5f);
        // After edit mode is switched off, a fix next to the new place finds T1, so the GPS search
        // uses the relocated coordinates.
        assertEquals(T1, ((TextView) vista(R.id.labelClaveTrampa)).getText().toString());
    }

    /** Opens "Escanear QR", starts the reader and hands it the text as the camera would. */
    static MainActivity leerQr(MainActivity activity, String texto) {
        // Opens the QR screen only when it is not already the current fragment, so repeated reads
        // within one test reuse the same screen.
        if (!(Pantallas.fragmento(activity) instanceof LectorQR_MT)) Pantallas.abrir(activity, R.id.menu_escanear_qr);
        View pantalla = Pantallas.fragmento(activity).getView();
        pantalla.findViewById(R.id.btn_leer_qr).performClick();
        QRCodeReaderView lector = pantalla.findViewById(R.id.qrdecoderview);
        // Starting the reader makes the decoder view visible; the check fails the test if the
        // button did not start it.
        assertEquals(View.VISIBLE, lector.getVisibility());
        // Reads the listener the fragment registered from the view's private field named listener
        // and calls it with the text and an empty point array, as a decoded code would arrive.
        QRCodeReaderView.OnQRCodeReadListener oyente =
                ReflectionHelpers.getField(lector, "listener");
        oyente.onQRCodeRead(texto, new PointF[0]);
        Pantallas.procesar();
        return activity;
    }

    @Test
    public void unQrDeTrampeoRegistraElConteoTipoQ() {
        BDManejador bd = plantacion(PLANTACION);
        trampa(bd, T1, "20.673612", "-103.344021");
        // Trampeo QR text is comma-separated into kind, plantation, trap key and trap type.
        MainActivity activity = leerQr(Pantallas.iniciarConUsuario(), "Trampeo," + PLANTACION + "," + T1 + ",Cubeta");
        assertEquals(T1, ((TextView) vista(R.id.labelClaveTrampa)).getText().toString());
        assertEquals("¡El conteo de picudos de la trampa: " + T1 + " se guardó correctamente!", contar("12"));
        // A QR count is stored with tipo_conteo "Q" instead of "G".
        assertEquals("12,Q," + semana() + ",7", String.join(",", fila(bd,
                "select numero_picudos, tipo_conteo, semana_year, id_usuario from trampeo where numero_picudos > -1")));
        horaDe24(bd, "select hora_registro from trampeo where numero_picudos > -1");
    }

    @Test
    public void unQrDeMuestreoAbreLaEvaluacionDeLaPlantacion() {
        plantacion(PLANTACION);
        MainActivity activity = leerQr(Pantallas.iniciarConUsuario(), "Muestreo," + PLANTACION + ",El Llano,Juan Perez");
        Fragment evaluacion = Pantallas.fragmento(activity);
        assertTrue(evaluacion instanceof IniciarMuestreo);
        // The evaluation fragment receives the access kind "QR", the plantation id and the user id
        // as arguments, and it shows the id in a field that cannot be edited.
        assertEquals("QR", evaluacion.getArguments().getString("TIPO_ACCESO"));
        assertEquals(PLANTACION, evaluacion.getArguments().getString("PARAMETROS"));
        assertEquals(7, evaluacion.getArguments().getInt("ID_USUARIO"));
        TextView campo = evaluacion.getView().findViewById(R.id.campo_id_plantacion);
        assertEquals(PLANTACION, campo.getText().toString());
        assertFalse(campo.isEnabled());
    }

    @Test
    public void losQrDesconocidosRepetidosOInvalidosSoloAvisan() {
        BDManejador bd = plantacion(PLANTACION);
        trampa(bd, T1, "20.673612", "-103.344021");
        MainActivity activity = Pantallas.iniciarConUsuario();
        // Each bad code only leaves a message dialog: an unknown plantation, an unknown trap, an
        // unknown sampling plantation, a Trampeo code with three fields instead of four, and an
        // unknown kind.
        leerQr(activity, "Trampeo,T-14039-S-9-P,T-14039-S-9-P1,Cubeta");
        assertEquals("El ID Plantación no existe", Pantallas.mensajeDialogo());
        leerQr(activity, "Trampeo," + PLANTACION + "," + PLANTACION + "9,Cubeta");
        assertEquals("Esta trampa no esta registrada en la App", Pantallas.mensajeDialogo());
        leerQr(activity, "Muestreo,MO-14039-HM-9,El Llano,Juan Perez");
        assertEquals("La plantación no esta registrada en esta App-RALTARIO", Pantallas.mensajeDialogo());
        leerQr(activity, "Trampeo," + PLANTACION + "," + T1);
        assertEquals("El código QR no es valido", Pantallas.mensajeDialogo());
        leerQr(activity, "Control," + PLANTACION + "," + T1 + ",Cubeta");
        assertEquals("El código QR no es valido", Pantallas.mensajeDialogo());

        // After a valid count, reading the same trap again in the same week is refused, which
        // leaves one count row.
        leerQr(activity, "Trampeo," + PLANTACION + "," + T1 + ",Cubeta");
        contar("4");
        leerQr(activity, "Trampeo," + PLANTACION + "," + T1 + ",Cubeta");
        assertEquals("¡Esta trampa ya cuenta con un registro para esta semana!", Pantallas.mensajeDialogo());
        assertEquals(1, cuenta(bd, "select _id from trampeo where numero_picudos > -1"));
    }

    @Test
    public void laReposicionSoloMarcaSuPropioConteo() {
        BDManejador bd = plantacion(PLANTACION);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = trampeoGps(bd, activity);
        // The third trap is stored after the GPS screen opened, and it is counted here only
        // through QR.
        trampa(bd, PLANTACION + "3", "20.671000", "-103.342000");

        // By GPS: the first count replaces the trap, the second does not
        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.673701, -103.344102, 5f);
        ((SwitchCompat) vista(R.id.sw_reposicion)).setChecked(true);
        // Turning replacement on sets the count field to "0".
        assertEquals("0", ((EditText) vista(R.id.campo_trampeo_numPicudos)).getText().toString());
        contar("0");
        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.675850, -103.345550, 5f);
        // This count is made without turning the switch on, and its row gets reposicion 0, so the
        // earlier choice does not carry over to the next dialog.
        contar("5");
        // By QR: the switch marks the count
        leerQr(activity, "Trampeo," + PLANTACION + "," + PLANTACION + "3,Garrafa");
        ((SwitchCompat) vista(R.id.sw_reposicion)).setChecked(true);
        contar("0");

        // The value is 1 for the two counts made with the switch on and 0 for the one made without
        // it.
        assertEquals("1", fila(bd, "select reposicion from trampeo where numero_picudos > -1 and id_trampa = '" + T1 + "'")[0]);
        assertEquals("0", fila(bd, "select reposicion from trampeo where numero_picudos > -1 and id_trampa = '" + T2 + "'")[0]);
        assertEquals("1", fila(bd, "select reposicion from trampeo where numero_picudos > -1 and id_trampa = '" + PLANTACION + "3'")[0]);
    }

    @Test
    public void sinTrampaCercaOSinNumeroNoHayConteo() {
        BDManejador bd = plantacion(PLANTACION);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = trampeoGps(bd, activity);
        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.674001, -103.344021, 5f);   // 43 m from the nearest trap
        // A fix 43 m from the nearest trap finds nothing, while the 21 m fix below finds a trap.
        assertEquals("No se detectaron trampas cerca de su geoposición", Pantallas.mensajeDialogo());

        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.673801, -103.344021, 5f);   // 21 m
        ((EditText) vista(R.id.campo_trampeo_numPicudos)).setText("");
        // An empty count is refused with the required-field message.
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¡El número de picudos es obligatorio y almenos una opción!", Pantallas.mensajeDialogo());

        // A count too long for a number, by GPS and by QR
        pantalla.findViewById(R.id.btn_gps).performClick();
        Pantallas.fijarUbicacion(20.673801, -103.344021, 5f);
        ((EditText) vista(R.id.campo_trampeo_numPicudos)).setText("12345678901");
        // Eleven digits exceed the int range (at most 2,147,483,647, ten digits), and the screen
        // reports this like an empty field instead of storing anything.
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¡El número de picudos es obligatorio y almenos una opción!", Pantallas.mensajeDialogo());
        leerQr(activity, "Trampeo," + PLANTACION + "," + T2 + ",Cubeta");
        ((EditText) vista(R.id.campo_trampeo_numPicudos)).setText("12345678901");
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¡El número de picudos es obligatorio y almenos una opción!", Pantallas.mensajeDialogo());
        // None of the refused attempts stored a count.
        assertEquals(0, cuenta(bd, "select _id from trampeo where numero_picudos > -1"));
    }

    /** A count stored as the counting screens store it. */
    static void conteo(BDManejador bd, String clave, int picudos, String fecha, int semana) {
        // Uses the same setters as the counting screens, then guardar_trampeo; tipo "G" and user 7
        // are fixed, and semana must be an already built week key like the one semana() returns.
        bd.setIdPlantacionTrampeo(PLANTACION);
        bd.setIdTrampaTrampeo(clave);
        bd.setIdUsuario(7);
        bd.setNumeroPicudos(picudos);
        bd.setFechaTrampeo(fecha);
        bd.setSemanaYearTrampa(semana);
        bd.setTipoConteo("G");
        bd.guardar_trampeo();
    }

    @Test
    public void laGraficaTieneUnPuntoPorConteo() {
        BDManejador bd = plantacion(PLANTACION);
        trampa(bd, T1, "20.673612", "-103.344021");
        trampa(bd, T2, "20.675801", "-103.345512");
        // Three counts in date order, all for T1; T2 gets none.
        conteo(bd, T1, 4, "03/02/2026", 62026);
        conteo(bd, T1, 9, "10/02/2026", 72026);
        conteo(bd, T1, 2, "17/02/2026", 82026);
        MainActivity activity = Pantallas.iniciarConUsuario();
        View pantalla = Pantallas.abrir(activity, R.id.menu_grafica_capturas).getView();

        elegirFila((ListView) vista(R.id.lista_plantaciones), 0);
        pantalla.findViewById(R.id.btn_ver_trampeos).performClick();
        ListView trampas = pantalla.findViewById(R.id.lista_trampas_registradas);
        assertEquals(1, trampas.getAdapter().getCount());   // the trap without counts is left out
        elegirFila(trampas, 0);

        // The chart is the lineChart view of the latest dialog, titled with the trap key.
        LineChart grafica = (LineChart) vista(R.id.lineChart);
        assertEquals("Trampa: " + T1, grafica.getTitle());
        // The chart exposes its lines as GraphView series; asking for values over an infinite
        // range returns every point in x order.
        Iterator<DataPoint> puntos = ((LineGraphSeries<DataPoint>)
                grafica.getSeries().get(0)).getValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        StringBuilder valores = new StringBuilder();
        while (puntos.hasNext()) {
            DataPoint p = puntos.next();
            valores.append((int) p.getX()).append(':').append((int) p.getY()).append(' ');
        }
        // x is the count's index in the list of dates and y is its weevil count, so three counts
        // give x from 0 to 2.
        assertEquals("0:4 1:9 2:2 ", valores.toString());
        // The x-axis formatter turns index 1 into the second count's date.
        assertEquals("10/02/2026", grafica.getGridLabelRenderer().getLabelFormatter().formatLabel(1, true));
    }
}
