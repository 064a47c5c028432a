/*
 * Drives the login screen of MainActivity under Robolectric and checks the message the app reports
 * for each kind of input. The helper entrar fills the user and password fields of the current
 * fragment, taps the login button and returns the message that follows. The accepted login also
 * checks the stored user id and the greeting shown once the dialog is confirmed; the rejected one
 * checks that nothing was stored. The last two tests call SendLogin's hooks and
 * ConnectorServer.connect directly, with no typing or clicking.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginAppTest {

    /**
     * Each test starts from a fresh activity with no stored user, so the fragment here is the
     * login screen. Pantallas.esperarServidor runs before the fields are filled, and the return
     * value is whatever Pantallas.esperarMensaje yields after the click.
     */
    private String entrar(MainActivity activity, String usuario, String contrasena) throws Exception {
        Pantallas.esperarServidor();
        View login = Pantallas.fragmento(activity).getView();
        ((EditText) login.findViewById(R.id.input_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.input_contrasena)).setText(contrasena);
        login.findViewById(R.id.boton_iniciar_sesion).performClick();
        return Pantallas.esperarMensaje();
    }

    @Test
    public void unLoginAceptadoGuardaAlUsuarioYLoSaluda() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The pair tecnico/agave2026 is accepted and leaves "7" as the stored user data, read back
        // through a new BDManejador on the same application context.
        assertEquals("¡Bienvenido (Ana Torres)!", entrar(activity, "tecnico", "agave2026"));
        BDManejador db = new BDManejador(RuntimeEnvironment.getApplication());
        assertEquals("7", db.get_datos_usuario());

        // The greeting first appears in an AlertDialog. Only after its positive button is pressed
        // and procesar runs does mensaje_login become visible, and its text starts without the ¡
        // that the dialog text has.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialogo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantallas.procesar();
        TextView mensaje = activity.findViewById(R.id.mensaje_login);
        assertEquals(View.VISIBLE, mensaje.getVisibility());
        assertTrue(mensaje.getText().toString().startsWith("Bienvenido (Ana Torres)"));
    }

    @Test
    public void unaContrasenaErroneaSeRechazaSinGuardarNada() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("¡El usuario/contraseña no es reconocida por WWW-RALTARIO!",
                entrar(activity, "tecnico", "otra"));
        // A rejected password leaves the stored user data empty.
        assertEquals("", new BDManejador(RuntimeEnvironment.getApplication()).get_datos_usuario());
    }

    @Test
    public void camposVaciosPidenUsuarioYContrasena() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Ingrese el usuario y la contraseña", entrar(activity, "", ""));
    }

    /** A reply of the status word alone ("NoApp" and its line end, as logIn reads it) gets its message. */
    @Test
    public void unaRespuestaDeSoloElEstatusMuestraSuMensaje() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // SendLogin is built directly and its hooks are called by hand, onPreExecute before
        // onPostExecute, so the reply string is handled without any request being made.
        SendLogin login = new SendLogin(activity, "", "sinacceso", "agave2026", new TextView(activity), 1,
                new Button(activity), new Button(activity));
        login.onPreExecute();
        login.onPostExecute("NoApp\n");
        assertEquals("No se tiene asignado un permisos de acceso para la App-RALTARIO", Pantallas.mensajeDialogo());
    }

    @Test
    public void unaUrlMalFormadaDaError() {
        // Text that is not a URL makes connect return a value whose text starts with "Error"; if
        // it threw instead, the test would fail.
        assertTrue(ConnectorServer.connect("no es una url").toString().startsWith("Error"));
    }
}
