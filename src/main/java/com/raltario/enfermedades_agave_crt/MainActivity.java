/*
 * Starts the app. It asks for location, camera and storage permissions, reads the saved user
 * through BDManejador and picks the first screen. Every screen is a fragment swapped into
 * fragment_container by mostrar_pantalla. Each options-menu choice builds one Bundle of user data
 * from the initial configuration row and hands it to the chosen screen, while the sincronizar item
 * starts two SincronizarDatos tasks.
 */
package com.raltario.enfermedades_agave_crt;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Actividad de inicio: aloja cada pantalla en fragment_container. Sin usuario guardado muestra el
 * login; con usuario, la pantalla de inicio y el menu de las pantallas.
 */
public class MainActivity extends AppCompatActivity {
    BDManejador db;
    /**
     * An empty string means there is no saved user. It is read only in onCreate, so the menu's
     * visibility follows the value from creation time.
     */
    String idUsuario = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All five permissions go in one request with code 1. This class waits for no result, so
        // the first screen is shown while the request may still be pending.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        db = new BDManejador(this);
        idUsuario = db.get_datos_usuario();
        // On recreation the FragmentManager restores the fragment already shown, so a first screen
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            if (idUsuario.equals("")) {
                mostrar_pantalla(new LoginApp(), null);
            } else {
                // set_usuario is called before the three getters are read into the static
                // DatosUsuario fields.
                db.set_usuario();
                DatosUsuario.idUsuario = db.getIdUsuario();
                DatosUsuario.nombre = db.getNombreUsuario();
                DatosUsuario.cargo = db.getCargoUsuario();
                mostrar_pantalla(new MainFragment(), null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Sin usuario guardado el menu solo ofrece el login.
        menu.setGroupVisible(R.id.grupo_pantallas, !idUsuario.equals(""));
        menu.findItem(R.id.menu_login).setVisible(idUsuario.equals(""));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Datos del usuario que leen las pantallas (dto_usuario)
        Bundle datos = new Bundle();
        // Column positions are fixed: 0 for ID_USUARIO, 1 for NOMBRE_USUARIO, 3 for DEPENDENCIAID
        // and 4 for DEPENDENCIASIGLAS; column 2 is skipped. If the cursor has no row, the Bundle
        // stays empty but is still passed on.
        Cursor usuario = db.Get_Configuracion_inicial();
        if (usuario.moveToFirst()) {
            datos.putInt("ID_USUARIO", usuario.getInt(0));
            datos.putString("NOMBRE_USUARIO", usuario.getString(1));
            datos.putInt("DEPENDENCIAID", usuario.getInt(3));
            datos.putString("DEPENDENCIASIGLAS", usuario.getString(4));
        }
        // The cursor is closed before the switch, so no branch can leave it open.
        usuario.close();

        switch (item.getItemId()) {
            case R.id.menu_login:
                mostrar_pantalla(new LoginApp(), datos);
                return true;
            case R.id.menu_inicio:
                mostrar_pantalla(new MainFragment(), datos);
                return true;
            case R.id.menu_registrar_plantacion:
                // El modo control de focos deja tipoCaracterizacion en "Control"
                GlobalVaribales.tipoCaracterizacion = "";
                datos.putString("accion", "nuevo");
                mostrar_pantalla(new CaracterizacionFragment(), datos);
                return true;
            case R.id.menu_buscar_plantaciones:
                mostrar_pantalla(new BuscarPredios(), datos);
                return true;
            case R.id.menu_iniciar_evaluacion:
                // IniciarMuestreo receives TIPO_ACCESO "D" and an empty PARAMETROS string when it
                // is opened from this menu.
                datos.putString("TIPO_ACCESO", "D");
                datos.putString("PARAMETROS", "");
                mostrar_pantalla(new IniciarMuestreo(), datos);
                return true;
            case R.id.menu_evaluaciones_historicas:
                mostrar_pantalla(new VerMuestreosHistoricos(), datos);
                return true;
            case R.id.menu_escanear_qr:
                mostrar_pantalla(new LectorQR_MT(), datos);
                return true;
            case R.id.menu_registrar_trampas:
                mostrar_pantalla(new RegistroTrampas(), datos);
                return true;
            case R.id.menu_trampeo_gps:
                mostrar_pantalla(new RegistroTrampeoGps(), datos);
                return true;
            case R.id.menu_grafica_capturas:
                mostrar_pantalla(new VerTrampeosGraficos(), datos);
                return true;
            case R.id.menu_control_focos:
                mostrar_pantalla(new MenuControlFocos(), datos);
                return true;
            case R.id.menu_horas_favorables:
                mostrar_pantalla(new ListaPrediosClima(), datos);
                return true;
            case R.id.menu_envios_pendientes:
                mostrar_pantalla(new ListaEnviosPendientes(), datos);
                return true;
            case R.id.menu_log_muestreos:
                mostrar_pantalla(new LogEvaluaciones(), datos);
                return true;
            case R.id.menu_log_trampeos:
                mostrar_pantalla(new LogTrampeos(), datos);
                return true;
            case R.id.menu_muestreos_enviados:
                mostrar_pantalla(new MuestreosEnviados(), datos);
                return true;
            case R.id.menu_trampeos_enviados:
                mostrar_pantalla(new TrampeosEnviados(), datos);
                return true;
            case R.id.menu_sincronizar:
                // Plantaciones (que siguen con trampas y trampeos) y datos del clima del servidor
                new SincronizarDatos(this, "plantaciones").execute();
                // Both tasks start from the same tap, and this method returns without waiting for
                // either.
                new SincronizarDatos(this, "clima").execute();
                return true;
        }
        // Ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * setArguments runs before the transaction because a fragment's arguments must be set before
     * it is attached; null is accepted, as the login start shows. replace removes whatever
     * fragment was in the container, and commit only schedules the change.
     */
    public void mostrar_pantalla(Fragment fragment, Bundle datos) {
        fragment.setArguments(datos);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
