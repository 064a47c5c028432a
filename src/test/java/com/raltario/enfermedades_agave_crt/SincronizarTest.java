/*
 * Checks how downloads from the server replace local plantation, trap, count and climate rows.
 * Rows are seeded with estatus "E" or "N" through insertar, then a download task or the sync
 * screen is run. The test polls until a toast or the expected row counts appear, and filas turns
 * query results into one string for a single assertEquals. The assertions show that rows marked
 * "N" survive a sync while "E" rows are replaced by the server's copies, and that a download with
 * a bad row leaves the tables as they were.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SincronizarTest {

    /**
     * Opened from the Robolectric application when the test instance is built, so each test method
     * uses the handle made for its own instance.
     */
    private SQLiteDatabase db = new BDManejador(RuntimeEnvironment.getApplication()).getDb();

    /**
     * Takes column/value pairs in order; an odd count makes the loop read past the end of the
     * array and throw. estatus is put last, so it overrides any "estatus" pair passed in
     * columnasYValores.
     */
    private void insertar(String tabla, String estatus, String... columnasYValores) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnasYValores.length; i += 2) v.put(columnasYValores[i], columnasYValores[i + 1]);
        v.put("estatus", estatus);
        db.insert(tabla, null, v);
    }

    /** The rows of a query, each as its columns joined with "|", rows joined with ";" in order. */
    private String filas(String sql) {
        StringBuilder sb = new StringBuilder();
        // An empty result gives "", and a SQL NULL column comes back from getString as null, which
        // StringBuilder writes as "null".
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                if (sb.length() > 0) sb.append(";");
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : "|").append(c.getString(i));
            }
        }
        return sb.toString();
    }

    /** A download with a row that cannot be read keeps the plantations as they were; an empty date is read. */
    @Test
    public void unaDescargaConUnaFilaIlegibleConservaLasPlantaciones() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        insertar("caracterizacion", "E", "id_plantacion", "MO-14094-MG-1", "nombrepredio", "Nombre anterior");
        JSONObject fila = new JSONObject();
        // Sets all 21 keys from 'a' to 'u' to "1" so the first row is complete; then c gets a new
        // plantation id and d an empty string.
        for (char campo = 'a'; campo <= 'u'; campo++) fila.put("" + campo, "1");
        fila.put("c", "MO-14094-MG-2");
        fila.put("d", "");
        // The second array element is an empty object, the row that cannot be read; the first row
        // is valid but must not be kept either.
        new GuardarDatosPlantacionesTask(activity).execute(
                new JSONObject().put("plantaciones", new JSONArray().put(fila).put(new JSONObject())));
        // The task finishes on its own thread, so the test waits for a toast for up to 200 rounds
        // of 50 ms (10 s), calling Pantallas.procesar each round.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Pantallas.procesar();
        }
        assertEquals("Problemas con los datos", ShadowToast.getTextOfLatestToast());
        // Only the seeded row remains, unchanged: the valid MG-2 row from the same download was
        // not stored.
        assertEquals("MO-14094-MG-1|Nombre anterior|E", filas("select id_plantacion, nombrepredio, estatus from caracterizacion"));
    }

    @Test
    public void sincronizarTraeLasCopiasDelServidorYConservaLoNoEnviado() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        // Enviado antes (una copia vieja) y sin enviar, en plantaciones, trampas y conteos.
        insertar("caracterizacion", "E", "id_plantacion", "MO-14094-MG-1", "nombrepredio", "Nombre anterior");
        insertar("caracterizacion", "N", "id_plantacion", "MO-14094-HM-1", "nombrepredio", "Nuevo");
        insertar("trampas", "E", "id_plantacion", "MO-14094-MG-1", "id_trampa", "MO-14094-MG-1-P9");
        insertar("trampas", "N", "id_plantacion", "MO-14094-HM-1", "id_trampa", "MO-14094-HM-1-P1");
        insertar("trampeo", "E", "id_plantacion", "MO-14094-MG-1", "id_trampa", "MO-14094-MG-1-P9", "numero_picudos", "9");
        insertar("trampeo", "N", "id_plantacion", "MO-14094-HM-1", "id_trampa", "MO-14094-HM-1-P1", "numero_picudos", "1");
        Pantallas.esperarServidor();

        // The loop below polls for up to 400 rounds of 50 ms (20 s) and stops only when both
        // counts are reached, because climate rows arrive apart from the plantation, trap and
        // count chain.
        Pantallas.abrir(activity, R.id.menu_sincronizar);
        // Solo estas plantaciones: el servidor puede tener ademas lo que otras pruebas le enviaron.
        String estas = " id_plantacion in ('MO-14094-MG-1', 'MO-14094-HM-1', 'T-14008-S-1-P') ";
        // La cadena termina con los trampeos; el clima llega aparte.
        for (int i = 0; i < 400 && !(filas("select count(*) from trampeo where estatus = 'E' and" + estas).equals("5")
                && filas("select count(*) from datos_climaticos").equals("144")); i++) {
            Pantallas.procesar();
            Thread.sleep(50);
        }
        // One more procesar after the loop runs whatever the last round left pending before the
        // tables are read.
        Pantallas.procesar();

        // The sent row now carries the server's name, the unsent HM-1 row keeps its local name and
        // "N", and a plantation that was never local arrives from the server.
        assertEquals("MO-14094-HM-1|Nuevo|N;MO-14094-MG-1|El Mezquite|E;T-14008-S-1-P|Los Altos|E",
                filas("select id_plantacion, nombrepredio, estatus from caracterizacion where" + estas + "order by id_plantacion"));
        assertEquals("10/02/2026|20.8812|-103.8377|14|94|Tequila|12.5|11",
                filas("select fechamuestreo, latitud, longitud, codigo_estado, codigo_municipio, municipio,"
                        + " superficie, saldoplantacion from caracterizacion where id_plantacion = 'MO-14094-MG-1'"));
        // The sent trap P9 is gone, replaced by the server's traps, while the unsent P1 stays with
        // "N".
        assertEquals("MO-14094-HM-1-P1|N;MO-14094-MG-1-P1|E;T-14008-S-1-P1|E;T-14008-S-1-P2|E",
                filas("select id_trampa, estatus from trampas where" + estas + "order by id_trampa"));
        // Counts are sorted by trap and then fecha_trampeo; the -1 entry is a trap-registration
        // row, and the sent count of 9 is replaced by the server's rows.
        assertEquals("MO-14094-HM-1-P1|1|N;MO-14094-MG-1-P1|2|E;T-14008-S-1-P1|-1|E;T-14008-S-1-P1|7|E;"
                        + "T-14008-S-1-P1|4|E;T-14008-S-1-P2|3|E",
                filas("select id_trampa, numero_picudos, estatus from trampeo where" + estas + "order by id_trampa, fecha_trampeo"));
        assertEquals("MO-14094-MG-1|72;T-14008-S-1-P|72", filas("select id_plantacion, count(*)"
                + " from datos_climaticos group by id_plantacion order by id_plantacion"));
        // printf fixes one decimal for temp, hr and pr so the comparison does not depend on how
        // the floats print.
        assertEquals("2|MO-14094-MG-1|2026-03-02|01:00:00|11.2|89.0|0.0",
                filas("select id_clima, id_plantacion, fecha, hora,"
                        + " printf('%.1f|%.1f|%.1f', temp, hr, pr) from datos_climaticos where id_clima = 2"));
    }

    @Test
    public void unaFilaDeClimaSinHumedadConservaElClimaAnteriorYLoDice() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        // Seeds climate row 1 before the download so the test can see whether it survives.
        new BDManejador(activity).save_datos_clima(1, "MO-14094-MG-1", "2026-03-02", "08:00:00", 22, 60, 0);
        // The second row has no "f" key, the humidity, while the first row is complete.
        new GuardarDatosClimaTask(activity).execute(new JSONObject("{\"clima\":["
                + "{\"a\":1,\"b\":\"MO-14094-MG-1\",\"c\":\"2026-03-05\",\"d\":\"08:00:00\",\"e\":20,\"f\":50,\"g\":0},"
                + "{\"a\":2,\"b\":\"MO-14094-MG-1\",\"c\":\"2026-03-05\",\"d\":\"09:00:00\",\"e\":21,\"g\":0}]}"));
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Pantallas.procesar();
            Thread.sleep(50);
        }
        assertEquals("Problemas con los datos", ShadowToast.getTextOfLatestToast());
        // La base sigue libre para guardar.
        new BDManejador(activity).save_datos_clima(3, "MO-14094-MG-1", "2026-03-06", "08:00:00", 22, 60, 0);
        // Row 1 keeps its earlier date, so the download's row with a=1 did not replace it; row 2
        // was not stored; and row 3 shows that a save after the failure still goes through.
        assertEquals("1|2026-03-02;3|2026-03-06", filas("select id_clima, fecha from datos_climaticos order by id_clima"));
    }
}
