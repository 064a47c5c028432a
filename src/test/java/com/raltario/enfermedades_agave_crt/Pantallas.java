package com.raltario.enfermedades_agave_crt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the screen tests: the shown fragment, the latest dialog, waiting for background work. */
class Pantallas {

    /** Runs what is waiting on the main looper. */
    static void procesar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment fragmento(MainActivity activity) {
        procesar();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The message of the latest dialog shown, or "" when none is showing. */
    static String mensajeDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView mensaje = d.findViewById(android.R.id.message);
        return mensaje == null ? "" : mensaje.getText().toString();
    }

    /** Runs the main looper until a dialog other than "Cargando..." shows, for at most 20 s. */
    static String esperarMensaje() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            procesar();
            String m = mensajeDialogo();
            if (!m.equals("") && !m.equals("Cargando...")) return m;
            Thread.sleep(50);
        }
        return mensajeDialogo();
    }

    /** Waits until the stand-in server (started by the build) answers on port 443. */
    static void esperarServidor() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
    }
}
