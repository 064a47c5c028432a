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
    String idUsuario = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        db = new BDManejador(this);
        idUsuario = db.get_datos_usuario();
        if (savedInstanceState == null) {
            if (idUsuario.equals("")) {
                mostrar_pantalla(new LoginApp(), null);
            } else {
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
        Cursor usuario = db.Get_Configuracion_inicial();
        if (usuario.moveToFirst()) {
            datos.putInt("ID_USUARIO", usuario.getInt(0));
            datos.putString("NOMBRE_USUARIO", usuario.getString(1));
            datos.putInt("DEPENDENCIAID", usuario.getInt(3));
            datos.putString("DEPENDENCIASIGLAS", usuario.getString(4));
        }
        usuario.close();

        switch (item.getItemId()) {
            case R.id.menu_login:
                mostrar_pantalla(new LoginApp(), datos);
                return true;
            case R.id.menu_inicio:
                mostrar_pantalla(new MainFragment(), datos);
                return true;
            case R.id.menu_iniciar_evaluacion:
                datos.putString("TIPO_ACCESO", "D");
                datos.putString("PARAMETROS", "");
                mostrar_pantalla(new IniciarMuestreo(), datos);
                return true;
            case R.id.menu_evaluaciones_historicas:
                mostrar_pantalla(new VerMuestreosHistoricos(), datos);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void mostrar_pantalla(Fragment fragment, Bundle datos) {
        fragment.setArguments(datos);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
