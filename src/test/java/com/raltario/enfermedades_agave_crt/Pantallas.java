package com.raltario.enfermedades_agave_crt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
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

    /** Starts the app with a stored user, as after a login: the home screen. */
    static MainActivity iniciarConUsuario() {
        new BDManejador(RuntimeEnvironment.getApplication()).insertar_configuracion_app(7, "Ana Torres",
                "Tecnico de campo", 14, "Comite Estatal", "CESAVEJAL", "ana@correo.example");
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Chooses an item of the options menu and returns the screen it opens. */
    static Fragment abrir(MainActivity activity, int idMenu) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(idMenu));
        return fragmento(activity);
    }

    /** The GpsService run for the screen, as the system runs it from startService to stopService. */
    private static ServiceController<GpsService> servicioGps;

    /**
     * A GPS fix at (latitud, longitud) with the given accuracy in metres, delivered as the device
     * would: the GpsService that the screen started (created here, as startService would; the one
     * it stopped is destroyed) hears it from the "gps" provider and broadcasts "location_update"
     * to the screen that asked for it. Nothing reaches the screen if it started no GpsService.
     */
    static void fijarUbicacion(double latitud, double longitud, float precision) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (servicioGps != null && servicioGps.get().getApplication() == app
                && shadowOf(app).getNextStoppedService() != null) {
            servicioGps.destroy();
            servicioGps = null;
        }
        Intent inicio = shadowOf(app).getNextStartedService();
        // A start while it runs creates no second service, as on a device.
        if (inicio != null && inicio.getComponent().getClassName().equals(GpsService.class.getName())
                && (servicioGps == null || servicioGps.get().getApplication() != app)) {
            servicioGps = Robolectric.buildService(GpsService.class, inicio).create();
        }
        // A second passes between fixes, as the service asks for (the provider drops closer ones).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitud);
        fix.setLongitude(longitud);
        fix.setAccuracy(precision);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        procesar();
    }

    /** Presses a button of the latest dialog (framework or support AlertDialog). */
    static void pulsar(int boton) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(boton).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(boton).performClick();
        }
        procesar();
    }

    /** Selects the spinner's item whose text is texto. */
    static void elegir(Spinner spinner, String texto) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(texto)) {
                spinner.setSelection(i);
                procesar();
                return;
            }
        }
        throw new AssertionError("No está en la lista: " + texto);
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
