/*
 * Robolectric tests of the local database helper. Each test builds BDManejador on the application
 * context and calls esperarEntidades. It then writes rows through the helper or with raw SQL on
 * getDb, and checks the queries that read them back. formulario prepares a helper for
 * guardar_caracterizacion, feeding the form setters real EditText and Spinner views that texto and
 * spinner create.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BDManejadorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The states and municipalities are seeded by a thread of the constructor: wait for it. */
    static void esperarEntidades(BDManejador bd) throws InterruptedException {
        // Polls every 50 ms, up to 200 times (about 10 s), until get_municipios(31) returns 106
        // rows; on timeout it returns silently and leaves the assertions to fail.
        for (int i = 0; i < 200 && bd.get_municipios(31).getCount() < 106; i++) Thread.sleep(50);
    }

    @Test
    public void unaBaseNuevaCreaSusTablasYCargaLosDatosIniciales() throws Exception {
        BDManejador bd = new BDManejador(context);
        esperarEntidades(bd);
        Cursor config = bd.elementos_configuracion_estandar();
        // These fixed counts (3 configurations, 6 states, 106 municipalities for code 31) and the
        // preference defaults pin the seed data, so changing the seed means changing these
        // numbers.
        assertEquals(3, bd.getDb().rawQuery("select _id from configuracion_muestreos", null).getCount());
        assertTrue(config.getCount() > 0);
        Cursor escala = bd.get_escalas_spinner();
        assertTrue(escala.moveToFirst());
        assertEquals(6, bd.get_estados().getCount());
        assertEquals(106, bd.get_municipios(31).getCount());
        assertEquals("15", bd.get_preferencias("precision"));
        assertEquals("0", bd.get_preferencias("precisionExacta"));
        // A fresh database has no user, and get_datos_usuario then returns an empty string rather
        // than null.
        assertEquals("", bd.get_datos_usuario());
    }

    @Test
    public void unaPlantacionGuardadaQuedaPendienteYSeEncuentraPorParteDelNombre() throws Exception {
        // The predio name contains a comma, and the assertion below shows that it is stored as an
        // underscore.
        BDManejador bd = formulario("14-1-M-1", "M", "2026-12-17", "Los Pinos, Norte");
        assertTrue(bd.guardar_caracterizacion());

        // A second helper on the same context reads what the first one saved, and "Pinos" matches
        // as part of the longer name.
        Cursor c = new BDManejador(context).buscar_predios_consulta("Pinos");
        assertTrue(c.moveToFirst());
        assertEquals("14-1-M-1", c.getString(c.getColumnIndex("id_plantacion")));
        assertEquals("Los Pinos_ Norte", c.getString(c.getColumnIndex("nombrepredio")));
        // A newly saved plantation carries estatus "N", which is what makes it count as pending
        // here.
        assertEquals("N", c.getString(c.getColumnIndex("estatus")));
        assertEquals(0, new BDManejador(context).buscar_predios_consulta("Robles").getCount());
    }

    /** A sampling of a week other than the current one is found and deleted by the week given. */
    @Test
    public void unaEvaluacionSeBuscaYSeBorraPorLaSemanaDada() throws Exception {
        BDManejador bd = new BDManejador(context);
        esperarEntidades(bd);
        // Week and year are concatenated as in ControlFocosTest: week 1 of 2025 gives "1"+"2025" =
        // 12025, and 512026 below is week 51 of 2026.
        int semana = 12025;
        bd.getDb().execSQL("insert into caracterizacion (id_plantacion) values ('14-1-M-1')");
        bd.getDb().execSQL("insert into muestreos (id_plantacion, num_muestreo, numsemana) values ('14-1-M-1', 1, " + semana + ")");
        // Both the plantation row and a muestreo with number 1 in that week exist before the
        // lookup expects "existe".
        assertEquals("existe", bd.buscar_plantacion_existente("14-1-M-1", "1", semana));

        // The plant row and the centroid row share the clave and week passed to
        // eliminar_muestreo_incompleto, and both tables must end up empty.
        bd.getDb().execSQL("insert into planta_x_planta (clave_plantacion, semanayear, cuadrante, numplanta) values ('14-1-M-1/1-20250101', " + semana + ", 1, 1)");
        bd.getDb().execSQL("insert into centroides_muestreos (clave_plantacion, numsemana, cuadrante) values ('14-1-M-1/1-20250101', " + semana + ", 1)");
        assertTrue(bd.eliminar_muestreo_incompleto("14-1-M-1/1-20250101", semana));
        assertEquals(0, bd.getDb().rawQuery("select _id from planta_x_planta", null).getCount());
        assertEquals(0, bd.getDb().rawQuery("select _id from centroides_muestreos", null).getCount());
    }

    /** A trap of another plantation with the same id, counted this week, does not hide this one. */
    @Test
    public void elTrampeoDeOtraPlantacionNoOcultaUnaTrampaConElMismoId() throws Exception {
        BDManejador bd = new BDManejador(context);
        esperarEntidades(bd);
        bd.begin_statement_data_trampas();
        // The two plantation ids differ only by a trailing "1" and share trap id T-14-111, so the
        // checks below pass only if trampeos are matched by plantation as well as by trap.
        bd.insert_statement_data_trampas("T-14-1", "T-14-111", "20.5", "-103.2", "0", "5", "A", "Pegamento");
        bd.insert_statement_data_trampas("T-14-11", "T-14-111", "20.6", "-103.3", "0", "5", "A", "Pegamento");
        bd.save_statement_data_trampas();
        bd.begin_statement_data_trampeos();
        bd.insert_statement_data_trampeos("T-14-11", "T-14-111", "7", "2026-12-17", "10:00", "512026", "3", "", "", "M", "0", "N");
        bd.save_statement_data_trampeos();

        // T-14-1's trap has no trampeo in week 512026, so it is listed both by plantation and by
        // plantation plus trap; T-14-11's trap was counted that week, so it is not listed.
        assertEquals(1, bd.get_trampas_plantacion_sin_registro("T-14-1", 512026).getCount());
        assertEquals(1, bd.get_trampas_plantacion_sin_registro_gps("T-14-1", "T-14-111", 512026).getCount());
        assertEquals(0, bd.get_trampas_plantacion_sin_registro("T-14-11", 512026).getCount());
    }

    /** BDManejador with the fields of the plantation form set, as CaracterizacionFragment sets them. */
    static BDManejador formulario(String id, String actividad, String fecha, String predio) throws Exception {
        BDManejador bd = new BDManejador(RuntimeEnvironment.getApplication());
        esperarEntidades(bd);
        // Where the form uses a widget, the setter takes the EditText or Spinner itself rather
        // than a string; the other values are plain strings or codes.
        bd.setTipoSitio("P");
        bd.setActividad(actividad);
        bd.setIDPlantacion(texto(id));
        bd.setFechaMuestreo(texto(fecha));
        bd.setNombrePredio(texto(predio));
        bd.setPropietario(texto("Juan"));
        bd.setLatitud(texto("20.5"));
        bd.setLongitud(texto("-103.2"));
        bd.setPrecision("5");
        bd.setMetodogps("A");
        bd.setYearPlantacion(spinner("2020"));
        bd.setCodigoEstado(14);
        bd.setEstado("Jalisco");
        bd.setCodigoMunicipio(39);
        bd.setMunicipio("Arandas");
        bd.setRegion(spinner("Altos"));
        bd.setLocalidad(texto("Centro"));
        bd.setBase("Tequila");
        bd.setSuperficie(texto("3"));
        bd.setSaldoPlantacion(texto("3000"));
        bd.setEspecie(spinner("Tequilana"));
        return bd;
    }

    static EditText texto(String valor) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setText(valor);
        return e;
    }

    /**
     * AbsSpinner selects position 0 when given a non-empty adapter, so the single value becomes
     * the selected item.
     */
    static Spinner spinner(String valor) {
        Spinner s = new Spinner(RuntimeEnvironment.getApplication());
        s.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_spinner_item, new String[]{valor}));
        return s;
    }
}
