/*
 * Checks which first screen and menu items MainActivity offers, depending on whether a user is
 * stored. With no user it shows LoginApp and only the login item. With a user it shows
 * MainFragment, puts the user's name and role in the action bar, and sets DatosUsuario.idUsuario.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sinUsuarioGuardadoMuestraElLoginYSoloLoOfrece() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(Pantallas.fragmento(activity) instanceof LoginApp);
        // A MenuBuilder built on the activity is filled by onCreateOptionsMenu, so item visibility
        // can be read without a real toolbar.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_login).isVisible());
        assertFalse(menu.findItem(R.id.menu_inicio).isVisible());
    }

    @Test
    public void conUsuarioGuardadoMuestraInicioConSuNombreYCargo() {
        MainActivity activity = Pantallas.iniciarConUsuario();
        assertTrue(Pantallas.fragmento(activity) instanceof MainFragment);
        assertEquals("Ana Torres", activity.getSupportActionBar().getTitle());
        assertEquals("Tecnico de campo", activity.getSupportActionBar().getSubtitle());
        // The stored user's id ends up in the static field DatosUsuario.idUsuario.
        assertEquals(7, DatosUsuario.idUsuario);
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_login).isVisible());
        assertTrue(menu.findItem(R.id.menu_inicio).isVisible());
    }
}
