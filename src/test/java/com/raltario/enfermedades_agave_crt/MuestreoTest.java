/*
 * Runs the sampling workflow end to end through the UI under Robolectric. Each test starts from a
 * stored user and one registered plantation, creates schemes or scales as needed, and picks the
 * plantation from the list, by GPS or by QR. It then records plants quadrant by quadrant and
 * checks both the summary table on screen and the rows left in the database. Every test pins the
 * default time zone and restores it afterwards. The helpers at the bottom wrap clicks, dialogs and
 * table reading, and cuenta counts rows for the plantation key built in iniciar.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MuestreoTest {

    static final String PLANTACION = "MO-14007-MG-1";
    static final String CAMPANA = "Monitoreo Campa\u00f1a 2019";
    /**
     * Both are set in iniciar from the current date in the pinned zone. hoy is dd/MM/yyyy. clave
     * is PLANTACION + "/1-" + yyyyMMdd, for example MO-14007-MG-1/1-yyyyMMdd, and it is the only
     * value cuenta binds.
     */
    String hoy, clave;

    BDManejador db;
    MainActivity activity;
    final TimeZone zona = TimeZone.getDefault();

    /**
     * El equipo está en México: la fecha que se escribe y la semana que la app calcula en
     * America/Mexico_City caen en el mismo día.
     */
    @Before
    public void zonaDeMexico() {
        // The JVM-wide default stays changed for later tests in the same process, hence the reset
        // in the @After method.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"));
    }

    @After
    public void zonaOriginal() {
        TimeZone.setDefault(zona);
    }

    /** La app con un usuario guardado y una plantación registrada en (20.5, -103.2). */
    void iniciar() throws Exception {
        // Both dates are formatted in the default zone just set by the @Before method.
        hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        clave = PLANTACION + "/1-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        activity = Pantallas.iniciarConUsuario();
        // The plantation record is built from the key, "MG", today's date and "El Mezquite", then
        // saved. db is then replaced by a new BDManejador on the application context, which the
        // count queries use.
        db = BDManejadorTest.formulario(PLANTACION, "MG", hoy, "El Mezquite");
        db.guardar_caracterizacion();
        db = new BDManejador(RuntimeEnvironment.getApplication());
    }

    /**
     * Desde el menú: un esquema nuevo de 3 cuadrantes de 5 plantas, la plantación elegida de la
     * lista y confirmada por GPS, y el registro hasta el resumen. Cuadrante 1: sana con picudo y
     * negrilla, hueco, MA 2, sana (centroide), PC X, sana; cuadrante 2: una sana corregida a MA 3
     * y cuatro sanas; cuadrante 3: cinco sanas.
     */
    void registrarMuestreo() throws Exception {
        // nuevaConfiguracion ends with a start screen shown again, so its view is fetched anew
        // rather than reusing the old inicio.
        View inicio = abrirInicio();
        nuevaConfiguracion(inicio, "Prueba 3x5", "Escalas Campa\u00f1a 2019/7 Clases");
        inicio = vista();

        elegirDeLaLista(inicio);
        assertEquals(PLANTACION, ((TextView) inicio.findViewById(R.id.campo_id_plantacion)).getText().toString());
        iniciarEvaluacion(inicio, "Prueba 3x5");

        View r = vista();
        // Plant 1 of quadrant 1: presence opens the pest list, both pests are ticked and the list
        // is confirmed before moving on.
        clic(r, R.id.btn_presencia);
        plaga("Picudo");
        plaga("Negrilla");
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        siguiente(r);
        // Quadrant 1 continues with a gap, then class 2 on the MANumber selector, each confirmed
        // with the dialog's positive button.
        clic(r, R.id.btn_hueco);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        elegir(r, R.id.MANumber, 2);
        siguiente(r);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        // The prompt to change sides comes after the third plant; the gap does not count as a
        // plant. The fix given next becomes the centroid of the quadrant.
        siguiente(r);
        assertEquals("Cambiarse al lado contrario del surco", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        Pantallas.fijarUbicacion(20.5012345, -103.2012345, 5);
        // Value 7 on PCNumber is the X class. It is stored as pc = -2, as a later query checks,
        // and the summary counts it in its last column.
        elegir(r, R.id.PCNumber, 7);
        siguiente(r);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        siguiente(r);
        // The fifth plant ends the quadrant and brings up the notice. In every quadrant, one more
        // siguiente follows the notice before the next plants are recorded.
        cerrarAviso("Cuadrante (1) terminado");
        siguiente(r);
        siguiente(r);
        // Plant 1 of quadrant 2 is first saved as healthy, then reopened with the edit button and
        // saved again with class 3.
        clic(r, R.id.btn_editar_evaluacion_anterior);
        elegir(r, R.id.MANumber, 3);
        siguiente(r);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        // Four more healthy plants make five in quadrant 2; quadrant 3 is five healthy plants.
        for (int p = 0; p < 4; p++) siguiente(r);
        cerrarAviso("Cuadrante (2) terminado");
        siguiente(r);
        for (int p = 0; p < 5; p++) siguiente(r);
        cerrarAviso("Cuadrante (3) terminado");
        siguiente(r);
        // Al guardar el último cuadrante se pide la observación; su Aceptar abre el resumen.
        Dialog observacion = ShadowDialog.getLatestDialog();
        ((EditText) observacion.findViewById(R.id.campo_observacion_muestreo)).setText("Todo bien, sin lluvia");
        observacion.findViewById(R.id.btn_dialog_ok).performClick();
        Pantallas.procesar();
    }

    @Test
    public void unMuestreoSeRegistraCuadrantePorCuadranteYSuResumenMuestraLosConteos() throws Exception {
        iniciar();
        registrarMuestreo();

        // Accepting the observation leaves ResumenMuestreo on screen.
        assertTrue(Pantallas.fragmento(activity) instanceof ResumenMuestreo);
        List<String> tabla = filas(vista());
        // Bloque de estatus (sanas, huecos, enfermas, muertas) por cuadrante y el total al final.
        assertTrue(tabla.toString(), tabla.contains("Cuadrante 1|3|1|1|1"));
        assertTrue(tabla.toString(), tabla.contains("Cuadrante 2|4|0|1|0"));
        // The last row adds up the quadrants: healthy 3+4+5 = 12, one gap, diseased 1+1 = 2 and
        // one dead. That makes 16 entries, matching the 16 planta_x_planta rows below.
        assertEquals(tabla.toString(), "Total|12|1|2|1", tabla.get(tabla.size() - 1));
        // Marchitez y pudrición del cogollo del cuadrante 1: clases 0..6 y X.
        assertTrue(tabla.toString(), tabla.contains("Cuadrante 1|4|0|1|0|0|0|0|0"));
        assertTrue(tabla.toString(), tabla.contains("Cuadrante 1|4|0|0|0|0|0|0|1"));

        assertEquals(16, cuenta("select * from planta_x_planta where clave_plantacion = ?"));
        // The gap is plant number 2 and stores -1 for ma, pc and mg.
        assertEquals(1, cuenta("select * from planta_x_planta where clave_plantacion = ? and ma = -1 and pc = -1 and mg = -1 and numplanta = 2"));
        assertEquals(1, cuenta("select * from planta_x_planta where clave_plantacion = ? and pc = -2"));
        // No fix is given after quadrant 1, so all three quadrant centroids carry the same
        // latitude.
        assertEquals(3, cuenta("select * from centroides_muestreos where clave_plantacion = ? and latitud_centroide = '20.5012345'"));
        assertEquals(1, cuenta("select * from log_muestreos where clave_plantacion = ? and comentario = 'Todo bien  sin lluvia' and muestreo = 'C'"));
        // There are four rows: one per quadrant plus the row with the totals 12, 1, 2 and 1, which
        // has cuadrantes = 4.
        assertEquals(4, cuenta("select * from muestreos where clave_plantacion = ?"));
        assertEquals(1, cuenta("select * from muestreos where clave_plantacion = ? and cuadrantes = 1 and sanas = 3 and huecos = 1 and ma2 = 1 and pc_x = 1"));
        assertEquals(1, cuenta("select * from muestreos where clave_plantacion = ? and cuadrantes = 4 and sanas = 12 and huecos = 1 and enfermas = 2 and muertas = 1"));
        assertEquals(1, cuenta("select * from planta_x_planta where clave_plantacion = ? and picudo = 1 and negrilla = 1 and cuadrante = 1 and numplanta = 1"));
        // Only plant 1 of quadrant 1 has either pest flag set.
        assertEquals(1, cuenta("select * from planta_x_planta where clave_plantacion = ? and (picudo = 1 or negrilla = 1)"));
        // La planta corregida conserva su número: el cuadrante 2 va de la 1 a la 5.
        assertEquals(1, cuenta("select * from planta_x_planta where clave_plantacion = ? and cuadrante = 2 and ma = 3 and numplanta = 1"));
        // The edit replaced the row of plant 1 instead of adding a sixth plant to quadrant 2.
        assertEquals(0, cuenta("select * from planta_x_planta where clave_plantacion = ? and cuadrante = 2 and numplanta > 5"));

        // El resumen de la versión anterior: sanas y huecos tras las 7 clases de cada enfermedad.
        Bundle datos = new Bundle();
        // The week number comes from db's own getNumeroSemanaYear, so the screen and the saved
        // rows are compared with the same pinned zone.
        datos.putString("claveParcela", clave);
        datos.putInt("semanaYear", db.getNumeroSemanaYear());
        activity.mostrar_pantalla(new ResumenMuestreoTmp(), datos);
        tabla = filas(vista());
        assertTrue(tabla.toString(), tabla.contains("Cuadrante 1|3|1"));
        assertEquals(tabla.toString(), "Total|12|1", tabla.get(tabla.size() - 1));
    }

    @Test
    public void unMuestreoIncompletoSeOfreceParaReanudarloODescartarlo() throws Exception {
        iniciar();
        View inicio = abrirInicio();
        // La plantación más cercana por GPS, con el esquema de campaña (20 cuadrantes de 10).
        clic(inicio, R.id.btn_get_gps);
        Pantallas.fijarUbicacion(20.5005, -103.2005, 5);
        assertEquals(PLANTACION, ((TextView) inicio.findViewById(R.id.campo_id_plantacion)).getText().toString());
        iniciarEvaluacion(inicio, CAMPANA);
        View r = vista();
        // En los esquemas 1 a 3 la X de marchitez es el sexto valor del selector.
        elegir(r, R.id.MANumber, 6);
        // The X class is confirmed, then nine healthy plants complete the ten of quadrant 1. The
        // ma = -2 query shows X stored as -2.
        siguiente(r);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        for (int p = 0; p < 9; p++) siguiente(r);
        cerrarAviso("Cuadrante (1) terminado");
        siguiente(r);
        assertEquals(10, cuenta("select * from planta_x_planta where clave_plantacion = ?"));
        assertEquals(1, cuenta("select * from planta_x_planta where clave_plantacion = ? and ma = -2 and numplanta = 1"));

        // De nuevo desde el menú: se ofrece reanudarlo y sigue en el cuadrante 2.
        inicio = abrirInicio();
        elegirDeLaLista(inicio);
        iniciarEvaluacion(inicio, CAMPANA);
        Dialog reanudar = ShadowDialog.getLatestDialog();
        assertEquals("Reanudar el Muestreo", ((TextView) reanudar.findViewById(R.id.custom_dialog_titulo)).getText().toString());
        reanudar.findViewById(R.id.custom_dialog_btn_aceptar).performClick();
        Pantallas.procesar();
        r = vista();
        assertEquals("2", ((TextView) r.findViewById(R.id.cuadrante_evaluado)).getText().toString());
        assertEquals("10", ((TextView) r.findViewById(R.id.plantas_evaluadas)).getText().toString());

        // Llegando por QR se ofrece otra vez; descartarlo borra lo guardado y empieza en el cuadrante 1.
        inicio = abrirPorQR();
        iniciarEvaluacion(inicio, CAMPANA);
        // The cancel button discards the partial run: plant rows and centroids for the key are
        // deleted, and the register starts again at quadrant 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_cancel).performClick();
        Pantallas.procesar();
        assertEquals(0, cuenta("select * from planta_x_planta where clave_plantacion = ?"));
        assertEquals(0, cuenta("select * from centroides_muestreos where clave_plantacion = ?"));
        assertEquals("1", ((TextView) vista().findViewById(R.id.cuadrante_evaluado)).getText().toString());
    }

    @Test
    public void elMultimuestreoRegistraSoloElRangoDeCuadrantesElegido() throws Exception {
        View inicio = iniciarMultimuestreo();
        // A range whose start equals its end is refused, and so is an empty start. After each
        // refusal btn_buscar is pressed again to ask for a new range.
        rango("3", "3");
        assertEquals("El rango de cuadrantes no es valido", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        // Un campo vacío tampoco es un rango válido.
        clic(inicio, R.id.btn_buscar);
        rango("", "3");
        assertEquals("El rango de cuadrantes no es valido", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);

        clic(inicio, R.id.btn_buscar);
        // Range 2 to 3 is two quadrants, so the register opens at quadrant 2 and total_plantas
        // shows 2 × 5 = 10.
        rango("2", "3");
        assertEquals("Evaluaci\u00f3n con 2 Cuadrantes", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        View r = vista();
        assertEquals("2", ((TextView) r.findViewById(R.id.cuadrante_evaluado)).getText().toString());
        assertEquals("10", ((TextView) r.findViewById(R.id.total_plantas)).getText().toString());
        // Each quadrant gets one confirmed gap plus five healthy plants, then its notice and the
        // siguiente after it.
        for (int cuadrante = 2; cuadrante <= 3; cuadrante++) {
            clic(r, R.id.btn_hueco);
            Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
            for (int p = 0; p < 5; p++) siguiente(r);
            cerrarAviso("Cuadrante (" + cuadrante + ") terminado");
            siguiente(r);
        }
        // The observation dialog is accepted without any text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        Pantallas.procesar();

        // This run is logged with 'P', unlike the 'C' of the full run, and nothing is stored for
        // quadrant 1.
        assertEquals(1, cuenta("select * from log_muestreos where clave_plantacion = ? and muestreo = 'P'"));
        assertEquals(0, cuenta("select * from planta_x_planta where clave_plantacion = ? and cuadrante = 1"));
        List<String> tabla = filas(vista());
        // Las filas de los cuadrantes 2 y 3 y, al final, la de totales.
        assertEquals(tabla.toString(), "Total|10|2|0|0", tabla.get(tabla.size() - 1));
        assertTrue(tabla.toString(), tabla.contains("Cuadrante 2|5|1|0|0"));
    }

    /**
     * Un GPS que da pocas cifras (20.5012) también da el centroide del cuadrante. Reanudado, el
     * muestreo con un esquema propio ofrece en marchitez las clases del inicio.
     */
    @Test
    public void unCentroideConPocasCifrasSeGuardaTalCualYAlReanudarSeOfrecenLasMismasClases() throws Exception {
        iniciar();
        nuevaConfiguracion(abrirInicio(), "Prueba 3x5", "Escalas Campa\u00f1a 2019/7 Clases");
        View inicio = vista();
        elegirDeLaLista(inicio);
        iniciarEvaluacion(inicio, "Prueba 3x5");
        View r = vista();
        // The scheme built on the 7-class scale offers 0 to 6 plus X. The list is kept so it can
        // be compared after resuming.
        List<String> clases = Arrays.asList(((NumberPicker) r.findViewById(R.id.MANumber)).getDisplayedValues());
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "X"), clases);
        // As in registrarMuestreo, the change-of-side prompt follows the third plant of a 5-plant
        // quadrant.
        for (int p = 0; p < 3; p++) siguiente(r);
        assertEquals("Cambiarse al lado contrario del surco", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        Pantallas.fijarUbicacion(20.5012, -103.2012, 5);
        // The label shows the four-decimal fix exactly as given, and the centroid row below
        // matches those same digits.
        assertEquals("Lat: 20.5012, Long: -103.2012", ((TextView) r.findViewById(R.id.coordenadas_cuadrantes)).getText().toString());
        for (int p = 0; p < 2; p++) siguiente(r);
        cerrarAviso("Cuadrante (1) terminado");
        siguiente(r);
        assertEquals(1, cuenta("select * from centroides_muestreos where clave_plantacion = ? and latitud_centroide = '20.5012' and longitud_centroide = '-103.2012'"));

        inicio = abrirInicio();
        elegirDeLaLista(inicio);
        iniciarEvaluacion(inicio, "Prueba 3x5");
        // The resume dialog's accept button continues at quadrant 2 with the same class list on
        // MANumber.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_aceptar).performClick();
        Pantallas.procesar();
        assertEquals("2", ((TextView) vista().findViewById(R.id.cuadrante_evaluado)).getText().toString());
        assertEquals(clases, Arrays.asList(((NumberPicker) vista().findViewById(R.id.MANumber)).getDisplayedValues()));
    }

    /** Tras borrar un esquema sin muestreos, el siguiente esquema nuevo toma un id que ningún otro tiene. */
    @Test
    public void unEsquemaNuevoTrasBorrarOtroTomaUnIdLibre() throws Exception {
        iniciar();
        nuevaConfiguracion(abrirInicio(), "Esquema A", "Escalas Campa\u00f1a 2019/7 Clases");
        nuevaConfiguracion(vista(), "Esquema B", "Escalas Campa\u00f1a 2019/7 Clases");
        // fab and then fab_1 open the delete-scheme dialog.
        clic(vista(), R.id.fab);
        clic(vista(), R.id.fab_1);
        Pantallas.elegir(ShadowDialog.getLatestDialog().findViewById(R.id.campo_borrar_config), "Esquema A");
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("la configuracion se ha borrado", Pantallas.mensajeDialogo());
        nuevaConfiguracion(vista(), "Esquema C", "Escalas Campa\u00f1a 2019/7 Clases");

        // After A is deleted and C is created, the number of rows equals the number of distinct
        // ids, so C shares its id with no other scheme.
        Cursor c = db.getDb().rawQuery("select count(*), count(distinct id_config_muestreo) from configuracion_muestreos", null);
        c.moveToFirst();
        assertEquals(5, c.getInt(0));
        assertEquals(5, c.getInt(1));
        c.close();
    }

    /** Un rango cancelado no queda en la evaluación normal que sigue. */
    @Test
    public void unRangoCanceladoNoQuedaEnLaEvaluacionNormal() throws Exception {
        View inicio = iniciarMultimuestreo();
        rango("2", "3");
        // The negative button cancels the range dialog.
        Pantallas.pulsar(DialogInterface.BUTTON_NEGATIVE);

        ((android.support.v7.widget.SwitchCompat) inicio.findViewById(R.id.switch_multimuestreo)).setChecked(false);
        clic(inicio, R.id.btn_buscar);
        View r = vista();
        assertEquals("1", ((TextView) r.findViewById(R.id.cuadrante_evaluado)).getText().toString());
        assertEquals("15", ((TextView) r.findViewById(R.id.total_plantas)).getText().toString());
    }

    /** Con menos de 3 cuadrantes no se ofrece guardar el esquema; un esquema propio de 0 cuadrantes no inicia. */
    @Test
    public void unEsquemaSinCuadrantesSuficientesNoSeGuardaNiInicia() throws Exception {
        iniciar();
        // The save dialog is detected by counting shown dialogs. A scheme of 2 quadrants adds
        // none; 3 quadrants adds one, which is then declined.
        int dialogos = ShadowDialog.getShownDialogs().size();
        View config = llenarEsquema(abrirInicio(), "2", "Escalas Campa\u00f1a 2019/7 Clases");
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
        ((EditText) config.findViewById(R.id.campo_no_cudrantes)).setText("3");
        clic(config, R.id.boton_aceptar);
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
        Pantallas.pulsar(DialogInterface.BUTTON_NEGATIVE);

        Bundle datos = new Bundle();
        datos.putInt("ID_USUARIO", 7);
        datos.putString("id_plantacion_global", PLANTACION);
        datos.putInt("num_muestreo_plantacion", 1);
        datos.putString("CLAVEPLANTACION", clave);
        datos.putInt("SALDO_PLANTACION", 3000);
        datos.putString("PROCESO", "P");
        // The custom scheme screen is opened with a hand-made Bundle. With 0 quadrants, accepting
        // shows the prompt for the number and the screen stays.
        activity.mostrar_pantalla(new ConfigMuestreoPersonalizado(), datos);
        View propio = vista();
        ((EditText) propio.findViewById(R.id.campo_no_cudrantes)).setText("0");
        ((SeekBar) propio.findViewById(R.id.campo_porcentaje_muestreo)).setProgress(10);
        Pantallas.elegir(propio.findViewById(R.id.campo_patron_muestreo), "1x2");
        Pantallas.elegir(propio.findViewById(R.id.campo_escala), "Escalas Campa\u00f1a 2019/7 Clases");
        clic(propio, R.id.boton_aceptar);
        assertEquals("Ingrese el n\u00famero de cudrantes", Pantallas.mensajeDialogo());
        assertTrue(Pantallas.fragmento(activity) instanceof ConfigMuestreoPersonalizado);
    }

    /**
     * Pausada y reanudada antes del GPS, la pantalla de inicio atiende el punto una sola vez. Girada
     * a medio cuadrante, la pantalla del cuadrante 2 (versión anterior) sigue en la planta que toca.
     */
    @Test
    public void unaPausaOUnGiroNoRepitenNiReinicianElRegistro() throws Exception {
        iniciar();
        // A controller is used so the same activity can be paused, resumed and recreated. activity
        // is read again after each recreate because a new instance takes its place.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        clic(abrirInicio(), R.id.btn_get_gps);
        app.pause().resume();
        int dialogos = ShadowDialog.getShownDialogs().size();
        Pantallas.fijarUbicacion(21.5, -103.2, 5);
        // The fix given after the pause and resume adds exactly one dialog, reporting the distance
        // to the nearest plantation.
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(Pantallas.mensajeDialogo(), Pantallas.mensajeDialogo().startsWith("La plantaci\u00f3n m\u00e1s cercana se encuentra a "));

        Bundle datos = new Bundle();
        datos.putString("id_plantacion_global", PLANTACION);
        datos.putInt("bloque_plantacion_global", 1);
        datos.putInt("ID_USUARIO", 7);
        datos.putInt("TAMANO_MUESTRA", 5);
        datos.putString("CLAVEPLANTACION", clave);
        // RegCuadranteTwo is opened directly with a sample size of 5. After a fix and one
        // confirmed siguiente it shows 7, and still 7 after recreation.
        activity.mostrar_pantalla(new RegCuadranteTwo(), datos);
        Pantallas.fijarUbicacion(20.5, -103.2, 5);
        clic(vista(), R.id.btn_siguiente);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("7", ((TextView) vista().findViewById(R.id.num_plantas)).getText().toString());
        app.recreate();
        activity = app.get();
        assertEquals("7", ((TextView) vista().findViewById(R.id.num_plantas)).getText().toString());

        // Un giro tras el cuadrante 1 de la evaluación sigue en el cuadrante 2, sin repetir el 1.
        View inicio = abrirInicio();
        elegirDeLaLista(inicio);
        iniciarEvaluacion(inicio, CAMPANA);
        // Ten plants finish quadrant 1 of the campaign scheme. After recreation the register is on
        // quadrant 2, and completing that quadrant still leaves exactly 10 rows for quadrant 1.
        for (int p = 0; p < 10; p++) siguiente(vista());
        cerrarAviso("Cuadrante (1) terminado");
        siguiente(vista());
        app.recreate();
        activity = app.get();
        assertEquals("2", ((TextView) vista().findViewById(R.id.cuadrante_evaluado)).getText().toString());
        for (int p = 0; p < 10; p++) siguiente(vista());
        cerrarAviso("Cuadrante (2) terminado");
        siguiente(vista());
        assertEquals(10, cuenta("select * from planta_x_planta where clave_plantacion = ? and cuadrante = 1"));
    }

    /** Un esquema nuevo de 3x5 y la plantación de la lista, con multimuestreo: queda pedido el rango. */
    View iniciarMultimuestreo() throws Exception {
        iniciar();
        nuevaConfiguracion(abrirInicio(), "Prueba 3x5", "Escalas Campa\u00f1a 2019/7 Clases");
        View inicio = vista();
        elegirDeLaLista(inicio);
        ((android.support.v7.widget.SwitchCompat) inicio.findViewById(R.id.switch_multimuestreo)).setChecked(true);
        // With the switch on, btn_buscar opens the range dialog; callers fill it in with rango.
        iniciarEvaluacion(inicio, "Prueba 3x5");
        return inicio;
    }

    /** Marca una plaga en el diálogo de plagas presentes. */
    static void plaga(String nombre) {
        // This uses the framework AlertDialog to reach its ListView. The scan has no bound, so the
        // name must be one of the items.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView lista = d.getListView();
        int i = 0;
        while (!lista.getAdapter().getItem(i).toString().equals(nombre)) i++;
        lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
    }

    /** Captura el rango del diálogo de multimuestreo y lo acepta. */
    static void rango(String inicio, String fin) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.inputCuadranteInicio)).setText(inicio);
        ((EditText) d.findViewById(R.id.inputCuadranteFinal)).setText(fin);
        // procesar runs before the caller checks for the refusal dialog or the register screen.
        d.findViewById(R.id.btn_aceptar).performClick();
        Pantallas.procesar();
    }

    @Test
    public void elHistorialEncuentraElMuestreoPorPlantacionNumeroYFechaYEnLaLista() throws Exception {
        iniciar();
        registrarMuestreo();

        // The history screen is opened from the menu item.
        View historial = Pantallas.abrir(activity, R.id.menu_evaluaciones_historicas).getView();
        ((EditText) historial.findViewById(R.id.campo_id_plantacion)).setText(PLANTACION);
        ((EditText) historial.findViewById(R.id.campo_numero_muestreo)).setText("2");
        // Tapping the date field opens a picker, and its positive button writes today's date as
        // dd/MM/yyyy, the same text as hoy.
        clic(historial, R.id.campo_fecha_muestreo);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals(hoy, ((EditText) historial.findViewById(R.id.campo_fecha_muestreo)).getText().toString());
        clic(historial, R.id.buscar_resumen);
        assertEquals("No se encontro el muestreo", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);

        ((EditText) historial.findViewById(R.id.campo_numero_muestreo)).setText("1");
        clic(historial, R.id.buscar_resumen);
        assertTrue(Pantallas.fragmento(activity) instanceof ResumenMuestreo);
        assertTrue(filas(vista()).contains("Total|12|1|2|1"));
        // Ver un resumen no lo guarda otra vez.
        assertEquals(4, cuenta("select * from muestreos where clave_plantacion = ?"));

        // Closing the summary returns to history. Its list holds the single sampling, and tapping
        // it opens the same summary.
        clic(vista(), R.id.campo_btn_cerrar);
        clic(vista(), R.id.btn_listar_muestreos);
        ListView lista = vista().findViewById(R.id.lista_muestreos);
        assertEquals(1, lista.getAdapter().getCount());
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Pantallas.procesar();
        assertTrue(Pantallas.fragmento(activity) instanceof ResumenMuestreo);
        assertTrue(filas(vista()).contains("Cuadrante 1|3|1|1|1"));
    }

    @Test
    public void esquemasYEscalasNuevosSeOfrecenSeRechazanRepetidosYSeBorran() throws Exception {
        iniciar();
        View inicio = abrirInicio();
        // A 4-class scale is listed as "Escala corta/4 Clases". Creating it again is refused and
        // the form cancelled, leaving one copy.
        nuevaEscala(inicio, "Escala corta");
        assertTrue(escalas().contains("Escala corta/4 Clases"));
        nuevaEscala(vista(), "Escala corta");
        assertEquals("Este nombre de escala ya existe", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        clic(vista(), R.id.boton_cancelar);
        assertEquals(1, Collections.frequency(escalas(), "Escala corta/4 Clases"));

        nuevaConfiguracion(vista(), "Esquema corto", "Escala corta/4 Clases");
        // A second scheme with the same label is refused, and only one row for it remains.
        nuevaConfiguracion(vista(), "Esquema corto", "Escala corta/4 Clases");
        assertEquals("Esta etiqueta ya existe", Pantallas.mensajeDialogo());
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        clic(vista(), R.id.boton_cancelar);
        Cursor esquema = db.get_elementos_config_estandar("Esquema corto");
        assertEquals(1, esquema.getCount());
        esquema.moveToFirst();
        assertEquals(4, esquema.getInt(6));

        inicio = vista();
        elegirDeLaLista(inicio);
        Spinner esquemas = inicio.findViewById(R.id.campo_configuraciones);
        // The scheme is selected in the spinner first, so the deletion is also checked to remove
        // it from that spinner, which ends with 2 entries.
        Pantallas.elegir(esquemas, "Esquema corto");

        clic(inicio, R.id.fab);
        clic(inicio, R.id.fab_1);
        Pantallas.elegir(ShadowDialog.getLatestDialog().findViewById(R.id.campo_borrar_config), "Esquema corto");
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("la configuracion se ha borrado", Pantallas.mensajeDialogo());
        assertEquals(0, db.get_elementos_config_estandar("Esquema corto").getCount());
        assertEquals(2, esquemas.getCount());

        // fab_escalas and then fab_3 open the delete-scale dialog; afterwards only the campaign
        // scale is left.
        clic(inicio, R.id.fab_escalas);
        clic(inicio, R.id.fab_3);
        Pantallas.elegir(ShadowDialog.getLatestDialog().findViewById(R.id.campo_lista_escalas_muestreo), "Escala corta/4 Clases");
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("La escala de muestreo se borro correctamente", Pantallas.mensajeDialogo());
        assertEquals(Arrays.asList("Escalas Campa\u00f1a 2019/7 Clases"), escalas());
    }

    @Test
    public void lasAyudasAbrenSusPaginas() throws Exception {
        iniciar();
        View inicio = abrirInicio();
        ayuda(inicio, "Muestreo (>3 Ha)", "muestreo_mayor_3ha.html");
        ayuda(inicio, "Muestreo (<3 Ha)", "muestreo_menor_3ha.html");
        ayuda(inicio, "Monitoreo Campa\u00f1a 2019", "monitoreo_campana_2019.html");

        // The register screen is reached by QR here, so its own help menu can be checked.
        inicio = abrirPorQR();
        iniciarEvaluacion(inicio, CAMPANA);
        View r = vista();
        ayuda(r, "Marchitez", "marchitez-del-agave.html");
        ayuda(r, "Mancha Gris", "mancha-gris-del-agave.html");
        ayuda(r, "Pudrici\u00f3n del Cogollo", "pudricion-del-cogollo.html");
    }

    // ---- Ayudas de esta clase ----

    /** IniciarMuestreo como lo abre el lector QR con el código de la plantación. */
    View abrirPorQR() {
        // The Bundle carries the user id, access type "QR" and the scanned text, which here is the
        // plantation key.
        Bundle datos = new Bundle();
        datos.putInt("ID_USUARIO", 7);
        datos.putString("TIPO_ACCESO", "QR");
        datos.putString("PARAMETROS", PLANTACION);
        activity.mostrar_pantalla(new IniciarMuestreo(), datos);
        return vista();
    }

    /** La plantación tocada en la lista, confirmada con un GPS a unos 150 m de ella. */
    static void elegirDeLaLista(View inicio) {
        // The first item of the plantation list is chosen, then a GPS fix near it is given.
        clic(inicio, R.id.campo_id_plantacion);
        ListView lista = ShadowDialog.getLatestDialog().findViewById(R.id.lista_plantaciones);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Pantallas.procesar();
        Pantallas.fijarUbicacion(20.5010000, -103.2010000, 5);
    }

    /**
     * What follows btn_buscar depends on the scheme, the multisampling switch and any saved
     * partial run: a resume dialog, a range dialog or the register itself.
     */
    static void iniciarEvaluacion(View inicio, String esquema) {
        ((EditText) inicio.findViewById(R.id.campo_numero_bloque)).setText("1");
        Pantallas.elegir(inicio.findViewById(R.id.campo_configuraciones), esquema);
        clic(inicio, R.id.btn_buscar);
    }

    void nuevaEscala(View inicio, String etiqueta) {
        clic(inicio, R.id.fab_escalas);
        // fab_escalas and then fab_4 open the scale form, filled with 4 classes.
        clic(inicio, R.id.fab_4);
        View escala = vista();
        ((EditText) escala.findViewById(R.id.campo_etiqueta_clase)).setText(etiqueta);
        ((EditText) escala.findViewById(R.id.campo_numero_clases_clase)).setText("4");
        ((EditText) escala.findViewById(R.id.campo_nota_clase)).setText("Hoja, tallo");
        clic(escala, R.id.boton_aceptar);
        // The positive button is pressed only when, after accepting, the name is still not stored.
        // For a repeated name nothing is pressed here, and the caller closes the "already exists"
        // dialog.
        if (!db.existe_nombre_clase(etiqueta)) Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
    }

    /** Las escalas que ofrece la pantalla de esquema nuevo. */
    List<String> escalas() {
        List<String> lista = new ArrayList<>();
        Cursor c = db.get_escalas_spinner();
        while (c.moveToNext()) lista.add(c.getString(1) + "/" + c.getString(2) + " Clases");
        c.close();
        return lista;
    }

    /** Elige una página del menú de ayuda de la pantalla y comprueba que la abre. */
    void ayuda(View pantalla, String titulo, String pagina) throws Exception {
        // btn_helper shows a PopupWindow. The item with the given title is clicked, and the
        // dialog's WebView must have loaded that asset.
        clic(pantalla, R.id.btn_helper);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = lista(popup.getContentView());
        int i = 0;
        while (!((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(titulo)) i++;
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, 0);
        Pantallas.procesar();
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.wvInfo);
        assertEquals("file:///android_asset/" + pagina, shadowOf(web).getLastLoadedUrl());
        // The \A delimiter makes next() return the whole asset as one string.
        Scanner s = new Scanner(activity.getAssets().open(pagina), "UTF-8").useDelimiter("\\A");
        // The title is HTML-encoded before matching, so "Muestreo (<3 Ha)" must appear in the page
        // as "Muestreo (&lt;3 Ha)".
        assertTrue(s.next().contains("<title>" + TextUtils.htmlEncode(titulo) + "</title>"));
        Pantallas.pulsar(DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself included, or null
     * if there is none.
     */
    static ListView lista(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = lista(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    View abrirInicio() {
        Fragment f = Pantallas.abrir(activity, R.id.menu_iniciar_evaluacion);
        // Fails the test if the menu item leads to a different screen.
        assertTrue(f instanceof IniciarMuestreo);
        return f.getView();
    }

    View vista() {
        // This reads the current fragment's view on every call, so callers fetch it again after a
        // navigation.
        return Pantallas.fragmento(activity).getView();
    }

    /** Un esquema de 3 cuadrantes de 5 plantas con patrón 1x1 y la escala dada. */
    void nuevaConfiguracion(View inicio, String etiqueta, String escala) {
        // With 3 quadrants, accepting the form opens a save dialog that asks for a label; the
        // positive button stores it.
        llenarEsquema(inicio, "3", escala);
        Dialog guardar = ShadowDialog.getLatestDialog();
        ((EditText) guardar.findViewById(R.id.nombre_etiqueta)).setText(etiqueta);
        Pantallas.pulsar(DialogInterface.BUTTON_POSITIVE);
    }

    /** El formulario de esquema nuevo, con los cuadrantes dados de 5 plantas, patrón 1x1 y la escala dada, aceptado. */
    View llenarEsquema(View inicio, String cuadrantes, String escala) {
        clic(inicio, R.id.fab);
        clic(inicio, R.id.fab_2);
        // fab and then fab_2 open the scheme form. Its view is returned so a caller can change a
        // field and accept again.
        View config = vista();
        ((EditText) config.findViewById(R.id.campo_no_cudrantes)).setText(cuadrantes);
        ((EditText) config.findViewById(R.id.campo_numPlantaCuadrante)).setText("5");
        Pantallas.elegir(config.findViewById(R.id.campo_patron_muestreo), "1x1");
        Pantallas.elegir(config.findViewById(R.id.campo_escala), escala);
        clic(config, R.id.boton_aceptar);
        return config;
    }

    static void clic(View raiz, int id) {
        // Each click is followed by Pantallas.procesar before the caller looks for dialogs or
        // views.
        raiz.findViewById(id).performClick();
        Pantallas.procesar();
    }

    static void siguiente(View registro) {
        clic(registro, R.id.btn_siguiente);
    }

    /** Gira un selector de clase como lo haría el usuario. */
    static void elegir(View registro, int id, int valor) {
        NumberPicker selector = registro.findViewById(id);
        int anterior = selector.getValue();
        // NumberPicker.setValue does not call the listener, so the listener is called by hand with
        // the old and new values.
        selector.setValue(valor);
        shadowOf(selector).getOnValueChangeListener().onValueChange(selector, anterior, valor);
    }

    /** Cierra el aviso propio (prom_informacion / prom_warning_msg) con su botón. */
    static void cerrarAviso(String texto) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The notice text is asserted before closing, so an unexpected dialog fails here.
        assertEquals(texto, ((TextView) d.findViewById(R.id.text_dialog)).getText().toString());
        d.findViewById(R.id.btn_dialog_ok).performClick();
        Pantallas.procesar();
    }

    /** El texto de cada fila de la tabla del resumen, celdas unidas por "|". */
    static List<String> filas(View resumen) {
        TableLayout tabla = resumen.findViewById(R.id.tabla_resumen);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < tabla.getChildCount(); i++) {
            // Children that are not TableRow are skipped, and so are cells that are not TextView.
            // A row with cells Total, 12, 1, 2, 1 becomes "Total|12|1|2|1".
            if (!(tabla.getChildAt(i) instanceof TableRow)) continue;
            ViewGroup fila = (ViewGroup) tabla.getChildAt(i);
            StringBuilder s = new StringBuilder();
            for (int j = 0; j < fila.getChildCount(); j++) {
                if (fila.getChildAt(j) instanceof TextView) {
                    if (s.length() > 0) s.append('|');
                    s.append(((TextView) fila.getChildAt(j)).getText());
                }
            }
            // Rows with no text cells are dropped.
            if (s.length() > 0) filas.add(s.toString());
        }
        return filas;
    }

    int cuenta(String sql) {
        // clave is bound to the query's single placeholder, so each query must have exactly one.
        // The result is the number of rows returned, not a count(*) value.
        Cursor c = db.getDb().rawQuery(sql, new String[]{clave});
        int n = c.getCount();
        c.close();
        return n;
    }
}
