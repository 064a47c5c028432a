/*
 * Robolectric tests of the pending-uploads screen and of the older senders. Each test saves
 * plantations, samplings, traps and counts through BDManejador or direct inserts, opens screens
 * from the signed-in main activity through the Pantallas helpers, and taps cards and dialog
 * buttons. It then checks the result dialog, the package folder and the estatus column of the
 * local tables, where 'N' is pending and 'E' is sent. Sends finish on background work, so helpers
 * such as enviar and esperar alternate short sleeps with Pantallas.procesar until a dialog appears
 * or a bounded number of tries runs out.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnviosTest {

    /**
     * Application context shared by every BDManejador these tests open; the assertions rely on
     * those instances seeing the rows the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void enviarUnaPlantacionNuevaConMuestreoTrampaYConteo() throws Exception {
        // The temporary id ends in 5; the server reply is expected to assign the id ending in 1,
        // which the later assertions call id.
        registrarTrabajo("TMO-14039-PMG-5");
        MainActivity activity = Pantallas.iniciarConUsuario();
        ListaEnviosPendientes envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);
        // Exactly one card, because only this plantation has pending work.
        assertEquals(1, tarjetas(envios).size());
        View tarjeta = tarjetas(envios).get(0);
        assertEquals("TMO-14039-PMG-5", texto(tarjeta, R.id.value_idPlantacion));
        // Each section's text starts with the plantation or trap id followed by a parenthesised
        // detail, so only the prefix is compared.
        assertTrue(texto(tarjeta, R.id.value_evaluaciones).startsWith("TMO-14039-PMG-5("));
        assertTrue(texto(tarjeta, R.id.value_trampas_trampeos).startsWith("TMO-14039-PMG-5-P1 ("));

        Dialog resultado = enviar(tarjeta);
        String id = ((TextView) resultado.findViewById(R.id.value_id_plantacion_nueva)).getText().toString();
        assertEquals("TMO-14039-PMG-1", id);
        // The temporary id is still shown in its own row of the result, next to the new one.
        assertEquals("TMO-14039-PMG-5", texto(resultado.findViewById(R.id.lly_id_plantacion_temporal), R.id.value_id_plantacion_temporal));
        // A full first send shows the new characterization, evaluation, trap and count sections;
        // control of outbreaks stays hidden because no control record was saved.
        for (int seccion : new int[]{R.id.lly_nueva_caracterizacion, R.id.lly_evaluacion, R.id.lly_trampas, R.id.lly_conteo}) {
            assertEquals(View.VISIBLE, resultado.findViewById(seccion).getVisibility());
        }
        assertEquals(View.GONE, resultado.findViewById(R.id.lly_control_focos).getVisibility());

        // The package the app wrote and posted.
        File enviados = new File(Environment.getExternalStorageDirectory(), "raltario/FileSend");
        // Exactly one file, whose name starts with the temporary id and a dash, so the package was
        // built under the key used before renaming.
        assertEquals(1, enviados.list().length);
        assertTrue(enviados.list()[0].startsWith("TMO-14039-PMG-5-"));

        // After the reply the characterization lives only under the new id with status 'E'; no row
        // remains under the temporary id.
        BDManejador bd = new BDManejador(context);
        assertEquals("E", valor(bd, "select estatus from caracterizacion where id_plantacion = ?", id));
        assertEquals(0, bd.getDb().rawQuery("select * from caracterizacion where id_plantacion = 'TMO-14039-PMG-5'", null).getCount());
        // Sampling tables are keyed by clave_plantacion, built in registrarTrabajo from the
        // temporary id and sampling number 1; each key must now start with the new id plus '/1-',
        // so the key itself is rewritten, not only an id column.
        for (String tabla : new String[]{"log_muestreos", "muestreos", "planta_x_planta", "centroides_muestreos"}) {
            Cursor c = bd.getDb().rawQuery("select clave_plantacion, estatus from " + tabla, null);
            while (c.moveToNext()) {
                assertTrue(tabla, c.getString(0).startsWith(id + "/1-"));
                assertEquals(tabla, "E", c.getString(1));
            }
            // Checked after the loop because an empty table would pass the loop without entering
            // it.
            assertTrue(tabla, c.getCount() > 0);
        }
        // The trap id is re-keyed as well: P1 of the new id.
        assertEquals("E", valor(bd, "select estatus from trampas where id_plantacion = ? and id_trampa = '" + id + "-P1'", id));
        Cursor trampeos = bd.getDb().rawQuery("select id_plantacion, id_trampa, estatus from trampeo", null);
        // Two trampeo rows are expected, each reading new id, new trap id and 'E' joined by '|'.
        assertEquals(2, trampeos.getCount());
        while (trampeos.moveToNext()) {
            assertEquals(id + "|" + id + "-P1|E", trampeos.getString(0) + "|" + trampeos.getString(1) + "|" + trampeos.getString(2));
        }
        // With nothing left the screen reports no pending activities and the list empties.
        assertEquals("¡No tiene actividades pendientes!", Pantallas.mensajeDialogo());
        assertEquals(0, tarjetas(envios).size());
    }

    @Test
    public void laListaTieneUnaTarjetaPorPlantacionPendienteConSusSecciones() throws Exception {
        // Plantations 1 to 6 have only a characterization, 7 to 9 the full sampling and trap work,
        // and 10 is marked sent, so nine cards are expected and 10 must not appear.
        for (int i = 1; i <= 6; i++) registrarPlantacion("TMO-14050-PMG-" + i);
        for (int i = 7; i <= 9; i++) registrarTrabajo("TMO-14050-PMG-" + i);
        registrarPlantacion("TMO-14050-PMG-10");
        new BDManejador(context).update_caracterizacion_enviada("TMO-14050-PMG-10");
        MainActivity activity = Pantallas.iniciarConUsuario();
        ListaEnviosPendientes envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);

        // A short window scrolled down the list, so that later cards are bound to recycled rows.
        RecyclerView rv = envios.getView().findViewById(R.id.recyclerView);
        // The TreeSet keeps one line per distinct card state: a card seen on several passes adds
        // nothing, while a recycled row left with stale visibility adds a second, different line
        // and breaks the final equality.
        Set<String> vistas = new TreeSet<>();
        // 30 passes of 300 px scroll far past nine cards in a 1200 px window, so every card is
        // laid out at least once and rows get reused.
        for (int paso = 0; paso < 30; paso++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1000, 1200);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View t = rv.getChildAt(i);
                // Each line is the id followed by the result of visible for the trap section and
                // for the evaluation section.
                vistas.add(texto(t, R.id.value_idPlantacion) + " "
                        + visible(t, R.id.seccion_trampas_trampeos, R.id.row_trampas_trampeos) + " "
                        + visible(t, R.id.seccion_evaluaciones, R.id.row_evaluaciones));
            }
            rv.scrollBy(0, 300);
        }
        Set<String> esperadas = new TreeSet<>();
        // For example "TMO-14050-PMG-3 no no" and "TMO-14050-PMG-8 si si".
        for (int i = 1; i <= 9; i++) esperadas.add("TMO-14050-PMG-" + i + (i <= 6 ? " no no" : " si si"));
        assertEquals(esperadas, vistas);
    }

    @Test
    public void unaPlantacionYaEnviadaMandaSuActualizacionUnaTrampaMovidaSuConteoYSuControl() throws Exception {
        // A first send gives a plantation the server already knows, under the id ending in 1.
        registrarTrabajo("TMO-14047-PMG-2");
        MainActivity activity = Pantallas.iniciarConUsuario();
        ListaEnviosPendientes envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);
        enviar(tarjetas(envios).get(0));
        String id = "TMO-14047-PMG-1";
        // Saving the characterization again with status 'U' marks it as an update to send.
        formulario(id, "Los Pinos Sur").update_caracterizacion(id, "U");
        BDManejador bd = new BDManejador(context);
        // Trap status 'R' with its reason is what the card later shows as 'Reubicado'.
        bd.guardar_estatus_trampa(id, id + "-P1", "R", "Movida al lindero", "06/01/2026");
        // guardar_trampeo reads the values set through these setters, so they must all be set
        // before it is called.
        bd.setIdPlantacionTrampeo(id);
        bd.setIdTrampaTrampeo(id + "-P1");
        bd.setNumeroPicudos(2);
        bd.setFechaTrampeo("06/01/2026");
        bd.guardar_trampeo();
        // A pending control-of-outbreaks record for the same plantation.
        ContentValues control = new ContentValues();
        control.put("id_plantacion", id);
        control.put("superficie", 1.5);
        control.put("plagaControlada", "Picudo");
        control.put("tipoControl", "Quimico");
        control.put("fecha", "06/01/2026");
        control.put("semanaAnio", bd.getNumeroSemanaYear());
        control.put("estatus", "N");
        bd.guardar_registro_control_focos(control);

        envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);
        View tarjeta = tarjetas(envios).get(0);
        assertEquals("Caracterización Actualizada", texto(tarjeta, R.id.value_actualizacion_plantacion));
        assertTrue(texto(tarjeta, R.id.value_trampas_trampeos), texto(tarjeta, R.id.value_trampas_trampeos).contains(id + "-P1 Reubicado"));
        assertEquals(id + " (06/01/2026)", texto(tarjeta, R.id.value_control_focos));
        Dialog resultado = enviar(tarjeta);
        // An already sent plantation keeps its id: the reply shows the same id, not a new one.
        assertEquals(id, texto(resultado.getWindow().getDecorView(), R.id.value_id_plantacion_nueva));
        // An update shows the update, count, trap status and control sections, and not the new
        // characterization.
        for (int seccion : new int[]{R.id.lly_update_caracterizacion, R.id.lly_conteo, R.id.lly_estatus_trampas, R.id.lly_control_focos}) {
            assertEquals(View.VISIBLE, resultado.findViewById(seccion).getVisibility());
        }
        assertEquals(View.GONE, resultado.findViewById(R.id.lly_nueva_caracterizacion).getVisibility());
        // Each table must hold exactly one distinct id-and-status pair, the id with 'E', so no row
        // stayed pending or under another id.
        for (String tabla : new String[]{"caracterizacion", "trampas", "trampeo", "estatus_trampas", "control_focos"}) {
            Cursor c = bd.getDb().rawQuery("select distinct id_plantacion || ' ' || estatus from " + tabla, null);
            assertTrue(tabla, c.moveToFirst());
            assertEquals(tabla, id + " E", c.getString(0));
            assertEquals(tabla, 1, c.getCount());
        }
        assertEquals(0, tarjetas(envios).size());
    }

    @Test
    public void unEnvioFallidoDejaTodoPendienteYElSiguientePidePorLoSuyo() throws Exception {
        // Two pending plantations: PMG-2 with full work and PMG-3 with only its characterization.
        registrarTrabajo("TMO-14041-PMG-2");
        registrarPlantacion("TMO-14041-PMG-3");
        MainActivity activity = Pantallas.iniciarConUsuario();
        ListaEnviosPendientes envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);
        // The real upload URL is kept so the second half can restore it.
        String url = envios.FILEJSON_UPLOAD_URL;
        // The server is down: nothing listens on this port.
        envios.FILEJSON_UPLOAD_URL = "http://www.envios-agave.example:1/wsApp400/transferFile.php";
        // Card 0 is PMG-2.
        tarjetas(envios).get(0).performClick();
        aceptar("Enviar");
        // Waits at most 200 × 50 ms, 10 s, for the loading dialog to close.
        for (int i = 0; i < 200 && envios.alertDialogLoad.isShowing(); i++) {
            Thread.sleep(50);
            Pantallas.procesar();
        }
        assertFalse(envios.alertDialogLoad.isShowing());
        assertEquals("¡Error el servidor no responde!", Pantallas.mensajeDialogo());

        BDManejador bd = new BDManejador(context);
        // The failed post must leave every table with only 'N' rows.
        for (String tabla : new String[]{"caracterizacion", "log_muestreos", "muestreos", "planta_x_planta",
                "centroides_muestreos", "trampas", "trampeo"}) {
            Cursor c = bd.getDb().rawQuery("select distinct estatus from " + tabla, null);
            assertTrue(tabla, c.moveToFirst());
            assertEquals(tabla, 1, c.getCount());
            assertEquals(tabla, "N", c.getString(0));
        }
        // The failed plantation is still the first pending card.
        assertEquals("TMO-14041-PMG-2", texto(tarjetas(envios).get(0), R.id.value_idPlantacion));

        // The server is back; the other plantation's package asks only for the plantation.
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        envios.FILEJSON_UPLOAD_URL = url;
        // Card 1 is PMG-3; with no sampling, traps or counts its result shows only the new
        // characterization.
        Dialog resultado = enviar(tarjetas(envios).get(1));
        assertEquals(View.VISIBLE, resultado.findViewById(R.id.lly_nueva_caracterizacion).getVisibility());
        for (int seccion : new int[]{R.id.lly_evaluacion, R.id.lly_trampas, R.id.lly_conteo}) {
            assertEquals(View.GONE, resultado.findViewById(seccion).getVisibility());
        }
    }

    /** The older per-plantation sender (no menu entry) says so when the server does not store it. */
    @Test
    public void elEnvioAnteriorDePrediosAvisaCuandoNoSeGuarda() throws Exception {
        // A characterization only, with no sampling.
        registrarPlantacion("TMO-14057-PMG-7");
        MainActivity activity = Pantallas.iniciarConUsuario();
        // The fragment is attached by hand, with user id 7 in its arguments.
        ListarPrediosRegistrados predios = new ListarPrediosRegistrados();
        Bundle datos = new Bundle();
        datos.putInt("ID_USUARIO", 7);
        predios.setArguments(datos);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, predios).commit();
        Pantallas.procesar();
        ListView lista = predios.getView().findViewById(R.id.lista_muestreos);
        // The adapter builds the first row's view just for the click, which starts the send
        // prompt.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Pantallas.esperarServidor();
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        // The stand-in server has no page for this sender: it answers 404.
        String mensaje = "";
        // Polls up to 400 × 50 ms, 20 s, until the latest message starts with '¡', as the final
        // messages do and the progress text does not.
        for (int i = 0; i < 400 && !mensaje.startsWith("¡"); i++) {
            Thread.sleep(50);
            Pantallas.procesar();
            mensaje = Pantallas.mensajeDialogo();
        }
        assertEquals("¡Error, el sistema RALTARIO no pudo almacenar la plantación!", mensaje);
        // The plantation stays pending after the rejected send.
        assertEquals("N", valor(new BDManejador(context), "select estatus from caracterizacion where id_plantacion = ?", "TMO-14057-PMG-7"));

        // A reply of the status word alone, as logIn reads it (with its line end), gets its message.
        ListarPrediosRegistrados.SendDataMuestreo envio = predios.new SendDataMuestreo(activity, "", "", "", "", "", "", "", "");
        // onPreExecute runs first, as in a normal run of the task, before the reply is handed to
        // onPostExecute.
        envio.onPreExecute();
        envio.onPostExecute("Repeated\n");
        assertEquals("¡El registro de este muestreo ya existe en RALTARIO!", Pantallas.mensajeDialogo());
    }

    @Test
    public void losLogsMuestranLocalYLuegoEnviado() throws Exception {
        // One sampling plus one trap with one count give one sampling log and two trap logs, all
        // local before the send.
        registrarTrabajo("TMO-14043-PMG-3");
        MainActivity activity = Pantallas.iniciarConUsuario();
        assertEquals("[Local]", estatusLog(activity, R.id.menu_log_muestreos));
        assertEquals("[Local, Local]", estatusLog(activity, R.id.menu_log_trampeos));

        ListaEnviosPendientes envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);
        enviar(tarjetas(envios).get(0));
        // After the send the same rows read as sent.
        assertEquals("[Enviado]", estatusLog(activity, R.id.menu_log_muestreos));
        assertEquals("[Enviado, Enviado]", estatusLog(activity, R.id.menu_log_trampeos));
    }

    @Test
    public void lasPaginasDeLoEnviadoListanLoDelUsuario() throws Exception {
        registrarTrabajo("TMO-14045-PMG-4");
        MainActivity activity = Pantallas.iniciarConUsuario();
        ListaEnviosPendientes envios = (ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes);
        enviar(tarjetas(envios).get(0));

        // The WebView URL must carry user id 7 and the URL-encoded name of the signed-in user.
        String muestreos = cargarPagina(activity, R.id.menu_muestreos_enviados,
                "https://consulta.example/webView/muestreos_enviados.php?id=7&nombre=Ana%20Torres");
        assertTrue(muestreos, muestreos.contains("Muestreos enviados de Ana Torres"));
        // The sampling row lists the new id, its key with sampling 1, then 1.
        assertTrue(muestreos, muestreos.contains("<tr><td>TMO-14045-PMG-1</td><td>TMO-14045-PMG-1/1-20260105</td><td>1</td>"));

        String trampeos = cargarPagina(activity, R.id.menu_trampeos_enviados,
                "https://plaga-monitor.example/webView/trampeos_enviados.php?id=7&nombre=Ana%20Torres");
        // The trap row lists the new id, trap P1, the count hour, week key 22026 and the 4 counted
        // in registrarTrabajo.
        assertTrue(trampeos, trampeos.contains("<tr><td>TMO-14045-PMG-1</td><td>TMO-14045-PMG-1-P1</td><td>05/01/2026</td><td>09:30</td><td>22026</td><td>4</td></tr>"));
        // The page for another user id, 8, must not list this plantation.
        assertFalse(trampeos, cargar("http://plaga-monitor.example/webView/trampeos_enviados.php?id=8").contains("TMO-14045"));
    }

    /** A plantation sent without surface or plant balance (optional fields) comes back with Sincronizar. */
    @Test
    public void unaPlantacionEnviadaSinSuperficieVuelveConSincronizar() throws Exception {
        // Surface and plant balance are set to empty text, as blank optional fields.
        BDManejador bd = formulario("TMO-14053-PMG-3", "Sin superficie");
        bd.setSuperficie(BDManejadorTest.texto(""));
        bd.setSaldoPlantacion(BDManejadorTest.texto(""));
        assertTrue(bd.guardar_caracterizacion());
        // A fresh BDManejador for the queries below, apart from the one that held the form values.
        bd = new BDManejador(context);
        MainActivity activity = Pantallas.iniciarConUsuario();
        enviar(tarjetas((ListaEnviosPendientes) Pantallas.abrir(activity, R.id.menu_envios_pendientes)).get(0));

        Pantallas.abrir(activity, R.id.menu_sincronizar);
        // The chain ends with the counts (4 of T-14008-S-1-P in trampeos.csv); the weather comes apart.
        for (int i = 0; i < 200 && !(valor(bd, "select count(*) from trampeo where id_plantacion = ?", "T-14008-S-1-P").equals("4")
                && valor(bd, "select count(*) from datos_climaticos where id_plantacion = ?", "T-14008-S-1-P").equals("72")); i++) {
            Pantallas.procesar();
            Thread.sleep(50);
        }
        // The synced plantation comes back under its new id, with surface 0 where the value was
        // empty and status 'E'.
        assertEquals("Sin superficie|0|E", valor(bd, "select nombrepredio || '|' || superficie || '|' || estatus"
                + " from caracterizacion where id_plantacion = ?", "TMO-14053-PMG-1"));
    }

    /** The per-sampling sender of the earlier version says so when the server does not take the sampling. */
    @Test
    public void unEnvioPorMuestreoQueElServidorNoTomaLoDice() throws Exception {
        registrarTrabajo("TMO-14055-PMG-6");
        MainActivity activity = Pantallas.iniciarConUsuario();
        Bundle datos = new Bundle();
        datos.putInt("ID_USUARIO", 7);
        datos.putInt("DEPENDENCIAID", 14);
        // Opened through mostrar_pantalla with user 7 and dependency 14 in its arguments.
        activity.mostrar_pantalla(new ListarMuestreos(), datos);
        ListView lista = Pantallas.fragmento(activity).getView().findViewById(R.id.lista_muestreos);
        Pantallas.esperarServidor();
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        aceptar("Aceptar");
        // The stand-in server has no page for this sender: it answers 404.
        String mensaje = "";
        // Keeps polling while no message exists or the progress text starting with 'Registrando'
        // is showing, for up to 20 s.
        for (int i = 0; i < 400 && (mensaje.equals("") || mensaje.startsWith("Registrando")); i++) {
            Thread.sleep(50);
            Pantallas.procesar();
            mensaje = Pantallas.mensajeDialogo();
        }
        assertEquals("\u00a1Error, el sistema RALTARIO no pudo almacenar el muestreo!", mensaje);
    }

    /** A new plantation, saved as the registration form saves it. */
    @Test
    public void lasListasPorTipoSeparanSusPlantacionesYAvisanUnEnvioFallido() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        // The week keys the two lists read (empty, each goes back to the home screen).
        int semanaTrampas = abrirLista(activity, new ListaRegistroTrampas()).numeroSemanaYearTrampas;
        int semana = abrirLista(activity, new ListaTrampeos()).numeroSemanaYear;
        // A temporary id ends with the id of another plantation.
        for (String id : new String[]{"MO-14039-MG-1", "TMO-14039-MG-1"}) trampeo(id, id + "-P1", -1, semanaTrampas);
        // One count of 5 at the count week, for the second trap of the shorter id.
        trampeo("MO-14039-MG-1", "MO-14039-MG-1-P2", 5, semana);
        Pantallas.esperarServidor();

        // The server has no page for these senders: it answers 404.
        ListView trampas = abrirLista(activity, new ListaRegistroTrampas()).lv;
        // Two rows, one per plantation, so the shared ending did not merge them.
        assertEquals(2, trampas.getAdapter().getCount());
        // Row 1 is the plantation with the longer id, as the prompt confirms.
        TrampasTest.elegirFila(trampas, 1);
        assertEquals("Desea enviar las trampas de la plantación (TMO-14039-MG-1)?", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¡Error, el servidor no responde!", esperar("¡Error, el servidor no responde!"));
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);

        // Accepting the first row of the count list fails the same way.
        TrampasTest.elegirFila(abrirLista(activity, new ListaTrampeos()).lv, 0);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¡Error, el servidor no responde!", esperar("¡Error, el servidor no responde!"));
        // All three inserted rows stay 'N' after both failed sends.
        assertEquals("3", valor(new BDManejador(context), "select count(*) from trampeo where estatus = ?", "N"));
    }

    /**
     * Places the fragment in the main container with user 7, dependency 14 and its acronym as
     * arguments, runs the transaction through Pantallas.procesar, and returns the same instance so
     * callers can read its fields.
     */
    private <T extends android.support.v4.app.Fragment> T abrirLista(MainActivity activity, T lista) {
        Bundle args = new Bundle();
        args.putInt("ID_USUARIO", 7);
        args.putInt("DEPENDENCIAID", 14);
        args.putString("DEPENDENCIASIGLAS", "CESAVEJAL");
        lista.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, lista).commit();
        Pantallas.procesar();
        return lista;
    }

    /**
     * Inserts a trampeo row straight into the table with status 'N', without going through
     * BDManejador's save methods.
     */
    private void trampeo(String id, String trampa, int picudos, int semana) {
        ContentValues v = new ContentValues();
        v.put("id_plantacion", id);
        v.put("id_trampa", trampa);
        v.put("numero_picudos", picudos);
        v.put("semana_year", semana);
        v.put("estatus", "N");
        new BDManejador(context).getDb().insert("trampeo", null, v);
    }

    /** Runs the main looper until the latest dialog shows mensaje, for at most 20 s. */
    private static String esperar(String mensaje) throws InterruptedException {
        // Returns the latest message even when the bound runs out, so the caller's assertEquals
        // shows what was displayed instead.
        for (int i = 0; i < 400 && !Pantallas.mensajeDialogo().equals(mensaje); i++) {
            Thread.sleep(50);
            Pantallas.procesar();
        }
        return Pantallas.mensajeDialogo();
    }

    private void registrarPlantacion(String id) throws Exception {
        // Fails the test at once if the characterization is not saved.
        assertTrue(formulario(id, "Los Pinos").guardar_caracterizacion());
    }

    private BDManejador formulario(String id, String predio) throws Exception {
        // Every plantation here uses type PMG and one registration date; only the id and estate
        // name vary.
        return BDManejadorTest.formulario(id, "PMG", "2026-01-05", predio);
    }

    /**
     * A new plantation with a finished sampling (one quadrant of two plants), a trap and one count,
     * saved through the BDManejador methods that the plantation, sampling and trap screens call.
     */
    private void registrarTrabajo(String id) throws Exception {
        registrarPlantacion(id);
        BDManejador bd = new BDManejador(context);
        // Sampling key from the id and sampling number 1; the send tests expect keys beginning
        // with the id and '/1-'.
        String clave = new ElementosAuxiliares().generar_clave_parcela(id, 1, "05/01/2026");
        // Two plants in quadrant 1, plant 1 with ma 0 and plant 2 with ma 1;
        // guardar_muestreo_x_planta reads the setters' values, so they are set again before each
        // save.
        for (int planta = 1; planta <= 2; planta++) {
            bd.setClave_plantacion(clave);
            bd.setNumeroCuadrante(1);
            bd.setNumeroPlanta(planta);
            bd.setMa(planta - 1);
            bd.setPc(0);
            bd.setMg(0);
            bd.guardar_muestreo_x_planta();
        }
        bd.setLatitudCuadrante("20.5");
        bd.setLongitudCuadrante("-103.2");
        bd.setIdConfiguracionCentroide(1);
        bd.setFechaRegistroCentroides("05/01/2026");
        bd.setHoraCentroide("09:10");
        bd.guardar_centroide();
        // Summary matching those plants: 1 quadrant, one plant at each ma level, 1 healthy, 2 in
        // the sample.
        ContentValues resumen = new ContentValues();
        resumen.put("clave_plantacion", clave);
        resumen.put("id_plantacion", id);
        resumen.put("id_config_muestreo", 1);
        resumen.put("id_tecnico", 7);
        resumen.put("num_muestreo", 1);
        resumen.put("numsemana", bd.getNumeroSemanaYear());
        resumen.put("cuadrantes", 1);
        resumen.put("ma0", 1);
        resumen.put("ma1", 1);
        resumen.put("sanas", 1);
        resumen.put("tmuestra", 2);
        resumen.put("estatus", "N");
        bd.guardar_datos_resumen_muestreo(resumen);
        // Log row for sampling 1 with its start and end hours, type 'C' and empty comments.
        bd.setID_PLANTACION(id);
        bd.setNUMERO_MUESTREO(1);
        bd.setHoraInicioMuestreo("09:00");
        bd.setHoraFinMuestreo("09:20");
        bd.setFechaRegistroMuestreo("05/01/2026");
        bd.setTipoMuestreo("C");
        bd.setComentarioMuestreo("");
        bd.setTipoComentarioMuestreo("");
        bd.guardar_log_muestreo();

        // Trap P1 of the plantation; its id setters take the text built by BDManejadorTest.texto.
        bd.setIDPlantacion(BDManejadorTest.texto(id));
        bd.setIdTrampa(BDManejadorTest.texto(id + "-P1"));
        bd.setLatitudTrampa("20.51");
        bd.setLongitudTrampa("-103.21");
        bd.setAltitudTrampa("0");
        bd.setIdUsuario(7);
        bd.setHoraTrampeo("09:25");
        bd.setFechaTrampeo("05/01/2026");
        // Week key 22026, which the sent-trap page lists.
        bd.setSemanaYearTrampa(22026);
        bd.setFechaCambioCebo("05/01/2026");
        bd.setFechaCambioFeromona("05/01/2026");
        bd.setTipoTrampaInstalada("Cubeta");
        assertTrue(bd.guardar_trampas());
        // One count of 4 for trap P1, type 'G'.
        bd.setIdTrampaTrampeo(id + "-P1");
        bd.setIdPlantacionTrampeo(id);
        bd.setNumeroPicudos(4);
        bd.setHoraTrampeo("09:30");
        bd.setTipoConteo("G");
        assertTrue(bd.guardar_trampeo());
    }

    /** Taps the card, accepts, and waits for the server's answer: the result dialog. */
    private Dialog enviar(View tarjeta) throws Exception {
        Pantallas.esperarServidor();
        // Dialogs shown before the tap are counted so that only those opened afterwards are
        // searched.
        int antes = ShadowDialog.getShownDialogs().size();
        tarjeta.performClick();
        aceptar("Enviar");
        // Up to 400 passes of 50 ms, 20 s; the result dialog is told apart by its new-id view,
        // which prompts and messages lack.
        for (int i = 0; i < 400; i++) {
            Pantallas.procesar();
            List<Dialog> dialogos = ShadowDialog.getShownDialogs();
            for (Dialog d : dialogos.subList(antes, dialogos.size())) {
                if (d.findViewById(R.id.value_id_plantacion_nueva) != null) return d;
            }
            Thread.sleep(50);
        }
        // No result dialog within the bound fails the test.
        throw new AssertionError("sin respuesta del servidor");
    }

    /**
     * Processes pending work so the prompt is showing, checks its positive label, clicks it, then
     * processes again so the click's work starts.
     */
    private void aceptar(String boton) {
        Pantallas.procesar();
        AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(boton, pregunta.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantallas.procesar();
    }

    /**
     * Flushes pending work, lays the list out and returns its card views in order.
     */
    private List<View> tarjetas(ListaEnviosPendientes envios) {
        Pantallas.procesar();
        RecyclerView rv = envios.getView().findViewById(R.id.recyclerView);
        // measure(0, 0) passes unspecified specs; the 4000 px tall layout binds every card of
        // these short lists at once, unlike the scrolling window of the list test.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        List<View> lista = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) lista.add(rv.getChildAt(i));
        return lista;
    }

    /**
     * Opens the log screen and returns the tvEstatus text of each row in order, e.g. "[Local,
     * Local]" for two rows.
     */
    private String estatusLog(MainActivity activity, int menu) {
        View pantalla = Pantallas.abrir(activity, menu).getView();
        RecyclerView rv = pantalla.findViewById(R.id.rv_log_muestreo);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        List<String> estatus = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) estatus.add(texto(rv.getChildAt(i), R.id.tvEstatus));
        return estatus.toString();
    }

    /** Opens the menu item, checks the URL its WebView loaded and fetches that page from the server. */
    private String cargarPagina(MainActivity activity, int menu, String url) throws Exception {
        WebView web = Pantallas.abrir(activity, menu).getView().findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return cargar(url);
    }

    /**
     * Reads the whole response as UTF-8; try-with-resources closes the stream even on failure.
     */
    private static String cargar(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns "si" when title and row are both visible, "no" when both are hidden, and "a medias"
     * when they disagree, e.g. a visible title over a hidden row.
     */
    private static String visible(View tarjeta, int titulo, int seccion) {
        boolean a = tarjeta.findViewById(titulo).getVisibility() == View.VISIBLE;
        return a == (tarjeta.findViewById(seccion).getVisibility() == View.VISIBLE) ? (a ? "si" : "no") : "a medias";
    }

    /**
     * First column of the first row, or null when the query returns no rows.
     */
    private static String valor(BDManejador bd, String sql, String parametro) {
        Cursor c = bd.getDb().rawQuery(sql, new String[]{parametro});
        return c.moveToFirst() ? c.getString(0) : null;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
