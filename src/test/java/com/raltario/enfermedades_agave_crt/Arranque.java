/*
 * Launches MainActivity under Robolectric and passes each launched activity to mostrar. mostrar
 * first drains pending work, then prints the bar, the fragment and the visible menu, and renders
 * the decor view to a PNG. iniciar chains two launches. Between them it drives the login form only
 * when a user is given, and answers an AlertDialog if one appears.
 */
package com.raltario.enfermedades_agave_crt;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on this machine (README): Robolectric is the host. It launches MainActivity,
 * prints the action bar, the screen shown and the menu, and writes the window to
 * target/pantalla-1.png. With -Dusuario and -Dcontrasena it logs in on the login screen, then opens
 * the app again as a user who closes and reopens it (target/pantalla-2.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Arranque {

    @Test
    public void iniciar() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        mostrar(activity, "target/pantalla-1.png");
        String usuario = System.getProperty("usuario");
        // Without -Dusuario the run ends after the first capture; contrasena falls back to an
        // empty string when only the user is given.
        if (usuario == null) return;

        Pantallas.esperarServidor();
        // The ids are looked up in whatever fragment is shown now; if it is not the login screen,
        // findViewById returns null and the setText calls fail.
        View login = Pantallas.fragmento(activity).getView();
        ((EditText) login.findViewById(R.id.input_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.input_contrasena)).setText(System.getProperty("contrasena", ""));
        login.findViewById(R.id.boton_iniciar_sesion).performClick();
        System.out.println("Diálogo: " + Pantallas.esperarMensaje());
        // Only an AlertDialog offers a positive button to press; any other dialog type is just
        // printed.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Pantallas.procesar();
            System.out.println("Mensaje: " + ((TextView) login.findViewById(R.id.mensaje_login)).getText());
        }
        activity.finish();
        // A new MainActivity object is set up after the first one finishes, so anything it shows
        // about the login must come from outside the first instance.
        mostrar(Robolectric.setupActivity(MainActivity.class), "target/pantalla-2.png");
    }

    static void mostrar(MainActivity activity, String png) throws Exception {
        Pantallas.procesar();
        System.out.println("Barra: " + activity.getSupportActionBar().getTitle() + " / "
                + activity.getSupportActionBar().getSubtitle());
        System.out.println("Pantalla: " + Pantallas.fragmento(activity).getClass().getSimpleName());
        // A standalone MenuBuilder lets onCreateOptionsMenu fill a menu without the action bar,
        // and the loop keeps only visible items.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        StringBuilder opciones = new StringBuilder();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) opciones.append(menu.getItem(i).getTitle()).append("; ");
        System.out.println("Menu: " + opciones);
        View ventana = activity.getWindow().getDecorView();
        // The decor view must already have a size, because createBitmap throws when the width or
        // height is zero.
        Bitmap imagen = Bitmap.createBitmap(ventana.getWidth(), ventana.getHeight(), Bitmap.Config.ARGB_8888);
        ventana.draw(new Canvas(imagen));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Captura: " + png);
    }
}
