/*
 * Robolectric tests of the favourable-hours screen. The @Before method seeds two plantations and
 * hourly weather readings for only one of them, and each test walks the menu, picks that
 * plantation, fills the eight-field criteria form and reads the indicators, chart and toasts that
 * Calcular produces. The expected numbers count a reading as favourable when its date is in the
 * period and its hour, temperature and humidity are inside the ranges, ends included. Potential
 * hours are 24 per day of the period, and the index is favourable over potential hours as a
 * percentage.
 */
package com.raltario.enfermedades_agave_crt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HorasFavorablesTest {

    /**
     * Main activity signed in before each test; formulario and calcular read the current fragment
     * through it.
     */
    private MainActivity activity;

    @Before
    public void plantacionesYClima() {
        activity = Pantallas.iniciarConUsuario();
        BDManejador db = new BDManejador(RuntimeEnvironment.getApplication());
        // Characterizations go in as one batch: begin, one insert per plantation, then save.
        db.begin_statement_data_caracterizacion();
        for (String id : new String[]{"MO-14094-MG-1", "T-14008-S-1-P"}) {
            db.insert_statement_data_caracterizacion("Monitoreo", "MG", id, "10/02/2026", "El Mezquite", "Ramon Ibarra",
                    "20.8812", "-103.8377", "5", "A", "2021", 14, "Jalisco", 94, "Tequila", "Valles", "Santa Teresa",
                    "Alto", 12.5, 11, "Agave tequilana Weber var. azul");
        }
        db.save_statement_data_caracterizacion();
        // Solo MO-14094-MG-1 tiene clima. Criterios de las pruebas: 8 a 18 h, 20 a 30 C, 40 a 70 % HR.
        String[][] filas = {
                {"2026-03-02", "07:00:00", "25", "50"},  // fuera de horario
                {"2026-03-02", "08:00:00", "22", "60"},  // favorable
                {"2026-03-02", "12:00:00", "28", "45"},  // favorable
                {"2026-03-02", "15:00:00", "31", "40"},  // fuera de temperatura
                {"2026-03-02", "18:00:00", "24", "55"},  // favorable (la hora final cuenta)
                {"2026-03-03", "10:00:00", "21", "65"},  // favorable
                {"2026-03-03", "13:00:00", "26", "35"},  // fuera de humedad
                {"2026-03-03", "14:00:00", "27", "42"},  // favorable
                {"2026-03-04", "12:00:00", "25", "50"}}; // fuera del periodo
        // Weather ids run from 1, and every reading belongs to MO-14094-MG-1.
        for (int i = 0; i < filas.length; i++) {
            db.save_datos_clima(i + 1, "MO-14094-MG-1", filas[i][0], filas[i][1], Double.parseDouble(filas[i][2]),
                    Double.parseDouble(filas[i][3]), 0);
        }
    }

    /** Horas favorables → the only plantation with weather → Aceptar: the form of its parameters. */
    private View formulario() {
        // Only the plantation with weather is listed, although two were saved.
        ListView lista = Pantallas.abrir(activity, R.id.menu_horas_favorables).getView().findViewById(R.id.lista_predios);
        assertEquals(1, lista.getCount());
        shadowOf(lista).performItemClick(0);
        assertEquals("¿Desea calcular las horas favorables del predio: MO-14094-MG-1?", Pantallas.mensajeDialogo());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Pantallas.fragmento(activity).getView();
    }

    /** Fills the form as the pickers and the keyboard would (empty values stay empty) and presses Calcular. */
    private View calcular(View form, String... valores) {
        // Field order matches the valores arguments: period start and end, hour range, temperature
        // range, humidity range.
        int[] campos = {R.id.perioro_limit_inf, R.id.perioro_limit_sup, R.id.hora_limit_inf, R.id.hora_limit_sup,
                R.id.temp_limit_inf, R.id.temp_limit_sup, R.id.hr_limit_inf, R.id.hr_limit_sup};
        // Empty strings are set too, so values from an earlier call never carry over.
        for (int i = 0; i < campos.length; i++) ((EditText) form.findViewById(campos[i])).setText(valores[i]);
        form.findViewById(R.id.btn_calcular_hf).performClick();
        // Returns the fragment now shown: the same form when validation fails, the result screen
        // otherwise.
        return Pantallas.fragmento(activity).getView();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String ultimoToast() {
        // Toasts use a custom view whose message is in its text_toast view.
        return texto(ShadowToast.getLatestToast().getView(), R.id.text_toast);
    }

    @Test
    public void unPeriodoDeDosDiasDaSusHorasFavorablesPotencialesIndiceYGrafica() {
        View resultado = calcular(formulario(), "02/03/2026", "03/03/2026", "8:0:00", "18:0:00", "20", "30", "40", "70");
        // 5 favourable readings, 3 on the first day and 2 on the second; 48 potential hours from 2
        // days × 24; index 5 / 48 × 100 = 10.416…, shown as 10.42.
        assertEquals("5", texto(resultado, R.id.hf_indicador));
        assertEquals("48.0", texto(resultado, R.id.h_potenciales_indicador));
        assertEquals("10.42", texto(resultado, R.id.ihf_indicador));
        GraphView grafica = resultado.findViewById(R.id.graph);
        assertEquals(1, grafica.getSeries().size());
        Series<?> serie = grafica.getSeries().get(0);
        StringBuilder barras = new StringBuilder();
        // Bar heights are read in x order across the single series.
        for (Iterator<?> it = serie.getValues(serie.getLowestValueX(), serie.getHighestValueX()); it.hasNext(); ) {
            barras.append(((DataPoint) it.next()).getY()).append(" ");
        }
        // One bar per day: 3, then 2.
        assertEquals("3.0 2.0 ", barras.toString());
    }

    @Test
    public void unDiaSonVeinticuatroHorasPotencialesSinHorasFavorablesLoDiceYCadaCampoSePide() {
        View form = formulario();
        String[] mensajes = {"Seleccione el periodo completo", "Seleccione el rango de horas",
                "Ingrese los rangos de temperatura", "Ingrese los rangos de humedad"};
        String[] valores = {"02/03/2026", "02/03/2026", "8:0:00", "18:0:00", "20", "30", "40", "70"};
        // Pass i fills the first 2i + 1 fields, so 1, 3, 5 and 7 leave empty the end of the
        // period, the end hour, the upper temperature and the upper humidity; each time the form
        // stays and the toast names the missing pair.
        for (int i = 0; i < mensajes.length; i++) {
            String[] incompletos = new String[8];
            for (int k = 0; k < 8; k++) incompletos[k] = k < 2 * i + 1 ? valores[k] : "";
            assertSame(form, calcular(form, incompletos));
            assertEquals(mensajes[i], ultimoToast());
        }
        // Un limite que no es numero (solo el punto decimal) se pide de nuevo.
        assertSame(form, calcular(form, "02/03/2026", "02/03/2026", "8:0:00", "18:0:00", ".", "30", "40", "70"));
        assertEquals("Ingrese números en los rangos de temperatura y humedad", ultimoToast());

        // Un solo dia con horas favorables: sin grafica, y sin decir que no las hay.
        int avisos = ShadowToast.shownToastCount();
        View resultado = calcular(form, valores);
        // A single day gives 3 favourable over 24 potential hours, and 3 / 24 × 100 = 12.5, shown
        // with two decimals.
        assertEquals("3", texto(resultado, R.id.hf_indicador));
        assertEquals("24.0", texto(resultado, R.id.h_potenciales_indicador));
        assertEquals("12.50", texto(resultado, R.id.ihf_indicador));
        assertEquals(avisos, ShadowToast.shownToastCount());

        // A 32 to 40 degree range excludes every reading, the warmest being 31, so the result is 0
        // with the no-favourable-hours toast.
        resultado = calcular(formulario(), "02/03/2026", "03/03/2026", "8:0:00", "18:0:00", "32", "40", "40", "70");
        assertEquals("0", texto(resultado, R.id.hf_indicador));
        assertEquals("El periodo no cuenta con horas favorables", ultimoToast());
    }
}
