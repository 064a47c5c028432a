/*
 * Robolectric tests of the control-of-foci flow, driven through the real screens. Each test starts
 * MainActivity with a user and inserts plantations directly into caracterizacion. It then opens
 * the register screen from the control menu, fills and saves it with llenarYGuardar, and answers
 * dialogs with aceptar. Finally it checks the control_focos rows and the queries and list that
 * read them. GlobalVaribales.tipoCaracterizacion is static, so limpiarModoControl resets it after
 * every test.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlFocosTest {

    /** El modo "Control" es estatico y Robolectric no lo limpia: cada prueba empieza como la App nueva. */
    @After
    public void limpiarModoControl() {
        GlobalVaribales.tipoCaracterizacion = "";
    }

    /** Dos plantaciones ya enviadas: una 100 m al norte del GPS y otra a su misma latitud, 5 km al este. */
    @Test
    public void laAplicacionDeLaPlantacionMasCercanaSeGuardaConLaSemanaYSeLista() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        BDManejador bd = new BDManejador(activity);
        // The fix used below is 20.6751, -103.3470. MMP-1 is 0.0009° of latitude north of it
        // (about 100 m), and MMP-2 is 0.047° of longitude east (about 4.9 km at this latitude).
        plantacion(bd, "MU-14039-MMP-1", "20.6760", "-103.3470");
        plantacion(bd, "MU-14039-MMP-2", "20.6751", "-103.3000");

        RegistrarControlFocos registro = abrirRegistro(activity);
        // The button is pressed first and the fix injected afterwards, and the screen fills in
        // MMP-1, the nearer of the two.
        registro.viewRoot.findViewById(R.id.btn_gps_control).performClick();
        Pantallas.fijarUbicacion(20.6751, -103.3470, 5f);
        assertEquals("MU-14039-MMP-1", registro.campoIdPlantacion.getText().toString());

        llenarYGuardar(registro);
        // Saving asks for confirmation first; after it is accepted, the success message appears
        // and is accepted in turn.
        assertEquals("¿Los datos de la aplicación son correctos?", Pantallas.mensajeDialogo());
        aceptar();
        assertEquals("¡La aplicación se registró correctamente!", Pantallas.mensajeDialogo());
        aceptar();

        Cursor fila = bd.getDb().rawQuery("select semanaAnio, estatus from control_focos where id_plantacion = ?",
                new String[]{"MU-14039-MMP-1"});
        assertTrue(fila.moveToFirst());
        // The expected key is the week-of-year digits followed by anio_de_semana's result for the
        // same calendar; for example, week 7 of 2026 gives 72026.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));
        int semanaAnio = Integer.parseInt("" + c.get(Calendar.WEEK_OF_YEAR) + new ElementosAuxiliares().anio_de_semana(c));
        assertEquals(semanaAnio, fila.getInt(0));
        // The new application is stored with estatus "N", like a new plantation.
        assertEquals("N", fila.getString(1));

        // After the success message is closed, the shown fragment is the control list.
        Fragment lista = Pantallas.fragmento(activity);
        assertTrue(lista instanceof ListaControlFocos);
        List<String> textos = textosDeLaLista((ListaControlFocos) lista);
        // These strings come from the values typed in llenarYGuardar and the spinner items at
        // position 1; the control-type text ends in a space, so it must match exactly.
        assertTrue(textos.toString(), textos.contains("2.5 Ha"));
        assertTrue(textos.contains("Picudo del agave"));
        assertTrue(textos.contains("Químico con "));
        assertTrue(textos.contains("Imidacloprid (Confidor)"));
        // The date shown is today's date in dd/MM/yyyy format.
        assertTrue(textos.contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        assertTrue(textos.contains("1.5 L/Ha"));

        // Las consultas de ListaEnviosPendientes para las filas de control la encuentran.
        Cursor pendientes = bd.get_plantaciones_con_actividades();
        // Only the plantation with a control row is returned; MMP-2 has none, and column 2 holds
        // the plantation id.
        assertEquals(1, pendientes.getCount());
        assertTrue(pendientes.moveToFirst());
        assertEquals("MU-14039-MMP-1", pendientes.getString(2));
        assertTrue(bd.get_plantaciones_control_para_enviar("MU-14039-MMP-1", semanaAnio).moveToFirst());
        assertTrue(bd.get_registros_control_focos("MU-14039-MMP-1", semanaAnio).moveToFirst());
    }

    @Test
    public void unaSegundaAplicacionEnLaSemanaSeRechazaYUnaPlantacionSinRegistroSeOfreceRegistrar() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        BDManejador bd = new BDManejador(activity);
        plantacion(bd, "MU-14039-MMP-1", "20.6760", "-103.3470");
        // A previous row for the current week is written directly, with getNumeroSemanaYear as the
        // key, so the screen finds an existing record.
        ContentValues previa = new ContentValues();
        previa.put("id_plantacion", "MU-14039-MMP-1");
        previa.put("semanaAnio", bd.getNumeroSemanaYear());
        previa.put("estatus", "N");
        bd.guardar_registro_control_focos(previa);

        RegistrarControlFocos registro = abrirRegistro(activity);
        registro.campoIdPlantacion.setText("MU-14039-MMP-1");
        llenarYGuardar(registro);
        assertEquals("La plantación ya cuenta con un registro de control de focos para esta semana",
                Pantallas.mensajeDialogo());
        // The rejected save leaves only the previous row in the table.
        assertEquals(1, bd.getDb().rawQuery("select _id from control_focos", null).getCount());

        // Only the id changes before saving again, and the unknown id gets the "not registered"
        // message instead of a save.
        registro.campoIdPlantacion.setText("MU-14039-MMP-9");
        registro.viewRoot.findViewById(R.id.btn_guardar_control).performClick();
        assertTrue(Pantallas.mensajeDialogo().startsWith("La plantación MU-14039-MMP-9 no está registrada"));
    }

    /** Lejos de toda plantacion: se registra en modo control ("CF-…") y luego recibe su aplicacion. */
    @Test
    public void lejosDeTodaPlantacionSeRegistraEnModoControlYLuegoRecibeSuAplicacion() throws Exception {
        MainActivity activity = Pantallas.iniciarConUsuario();
        BDManejador bd = new BDManejador(activity);
        // This test also waits for the seeded states and municipalities, because the
        // characterization form below picks them from spinners.
        BDManejadorTest.esperarEntidades(bd);
        plantacion(bd, "MU-14039-MMP-1", "20.6760", "-103.3470");

        RegistrarControlFocos registro = abrirRegistro(activity);
        registro.viewRoot.findViewById(R.id.btn_gps_control).performClick();
        // This fix is 0.044° north of MMP-1 (about 4.9 km), far enough that a dialog reports the
        // distance instead of filling in the id.
        Pantallas.fijarUbicacion(20.7200, -103.3470, 5f);
        assertTrue(Pantallas.mensajeDialogo(), Pantallas.mensajeDialogo().startsWith("La plantación más cercana (MU-14039-MMP-1) se encuentra a "));
        // Accepting the distance dialog leads to the characterization form that is cast below.
        aceptar();

        CaracterizacionFragment caracterizacion = (CaracterizacionFragment) Pantallas.fragmento(activity);
        View forma = caracterizacion.getView();
        ((EditText) forma.findViewById(R.id.campo_nombre_predio)).setText("La Loma");
        ((EditText) forma.findViewById(R.id.clocalidad)).setText("Arandas");
        forma.findViewById(R.id.btn_get_gps).performClick();
        // Manual GPS takes two dialogs: choose manual and accept, then type the coordinates and
        // accept; the latest dialog changes between steps, so it is fetched again each time.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioGpsManual).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.campo_latitud)).setText("20.72");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.campo_longitud)).setText("-103.347");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
        Pantallas.elegir((Spinner) forma.findViewById(R.id.campo_yaer_plantacion), "2020");
        Pantallas.elegir((Spinner) forma.findViewById(R.id.campo_estado), "Jalisco");
        Pantallas.elegir((Spinner) forma.findViewById(R.id.campo_municipio), "Arandas");
        Pantallas.elegir((Spinner) forma.findViewById(R.id.campo_region), "Altos Sur");
        Pantallas.elegir((Spinner) forma.findViewById(R.id.campo_base), "Alto");
        String idPlantacion = ((EditText) forma.findViewById(R.id.campo_id_plantacion)).getText().toString();
        // The pattern fixes the CF prefix, "14" and the -F-1 suffix, but accepts any three digits
        // after 14.
        assertTrue(idPlantacion, idPlantacion.matches("CF-14\\d{3}-F-1"));

        forma.findViewById(R.id.boton_aceptar).performClick();
        // The first aceptar confirms the form, and the one after the assertion closes the success
        // message.
        aceptar();
        assertEquals("¡La plantación se registró correctamente!", Pantallas.mensajeDialogo());
        aceptar();
        Cursor predio = bd.getDb().rawQuery("select actividad from caracterizacion where id_plantacion = ?",
                new String[]{idPlantacion});
        assertTrue(predio.moveToFirst());
        // A plantation registered this way is stored with actividad "F", the same letter as in its
        // id.
        assertEquals("F", predio.getString(0));

        registro = abrirRegistro(activity);
        registro.viewRoot.findViewById(R.id.btn_gps_control).performClick();
        // This fix is 0.0001° from the new plantation at 20.72, -103.347 (about 11 m), so the
        // register screen now fills in its id.
        Pantallas.fijarUbicacion(20.7201, -103.3470, 5f);
        assertEquals(idPlantacion, registro.campoIdPlantacion.getText().toString());
        llenarYGuardar(registro);
        // Confirm the data, then close the success message.
        aceptar();
        aceptar();
        assertTrue(bd.existe_registro_control_foco(idPlantacion, bd.getNumeroSemanaYear()));
    }

    private static RegistrarControlFocos abrirRegistro(MainActivity activity) {
        // The fragment shown after the register button is pressed is cast directly, so it must be
        // RegistrarControlFocos.
        MenuControlFocos menu = (MenuControlFocos) Pantallas.abrir(activity, R.id.menu_control_focos);
        menu.viewRoot.findViewById(R.id.btn_registrar_control).performClick();
        return (RegistrarControlFocos) Pantallas.fragmento(activity);
    }

    private static void llenarYGuardar(RegistrarControlFocos registro) {
        registro.campoSuperficie.setText("2.5");
        // Position 1 of each spinner is what the first test reads back as the plague, the control
        // type and the L/Ha unit.
        registro.campoPlagaControlada.setSelection(1);
        registro.campoTipoControl.setSelection(1);
        registro.campoProductoUtilizado.setText("Imidacloprid");
        registro.campoNombreProducto.setText("Confidor");
        registro.campoDosis.setText("1.5");
        registro.campoUnidadMedida.setSelection(1);
        registro.viewRoot.findViewById(R.id.btn_guardar_control).performClick();
        Pantallas.procesar();
    }

    private static void aceptar() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Pantallas.procesar();
    }

    private static void plantacion(BDManejador bd, String id, String latitud, String longitud) {
        // A minimal row with coordinates stored as strings; estatus "E", unlike the "N" of newly
        // saved rows.
        ContentValues v = new ContentValues();
        v.put("tipo_sitio", "Muestreo");
        v.put("actividad", "MMP");
        v.put("id_plantacion", id);
        v.put("nombrepredio", "El Llano");
        v.put("latitud", latitud);
        v.put("longitud", longitud);
        v.put("estatus", "E");
        bd.getDb().insert("caracterizacion", null, v);
    }

    private static List<String> textosDeLaLista(ListaControlFocos lista) {
        RecyclerView rv = lista.rv;
        // Measuring and laying out by hand at 1080×1920 makes the RecyclerView bind its rows;
        // without layout it has no child views to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<String> textos = new ArrayList<>();
        juntarTextos(rv, textos);
        return textos;
    }

    private static void juntarTextos(View v, List<String> textos) {
        // Depth-first walk that records each TextView's text before visiting children, which
        // includes EditText and Button because both extend TextView.
        if (v instanceof TextView) textos.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntarTextos(((ViewGroup) v).getChildAt(i), textos);
        }
    }
}
