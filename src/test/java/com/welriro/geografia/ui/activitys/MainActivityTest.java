/*
 * Covers the start screen and language choice. When idioma.txt holds no usable code, the start
 * screen opens SeleccionarIdiomaActivity. Picking a language, or Spanish and then a country,
 * writes a numeric code to idioma.txt. The start screen then shows the record label and flag for
 * that code. The deDondeViene extra is 0 when the selector opens on its own and 1 when it opens
 * from the flag; only with 1 is the back button visible. Other tests cover the question column
 * each choice reads, the side drawer, the privacy screen and BaseActivity's dialogs.
 */
package com.welriro.geografia.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welriro.geografia.PruebaGeografia;
import com.welriro.geografia.R;
import com.welriro.geografia.bbdd.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class MainActivityTest extends PruebaGeografia {

    /**
     * A new start screen each time, so it reads idioma.txt and records.txt again.
     */
    private MainActivity inicio() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the drawer's slide: the frames' computeScroll calls that Robolectric does not draw. */
    private void deslizar(View vista) {
        // Sixty 16 ms frames give about one second of simulated time, enough for the slide to
        // settle before the drawer state is checked.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            vista.computeScroll();
        }
    }

    private SeleccionarIdiomaActivity selectorNuevo(int deDondeViene) {
        // Opens the selector directly with the given origin, skipping the start screen.
        return Robolectric.buildActivity(SeleccionarIdiomaActivity.class, new Intent().putExtra("deDondeViene", deDondeViene)).setup().get();
    }

    private SeleccionarIdiomaActivity selector(MainActivity main, int deDondeViene) {
        // Follows the start screen's intent and checks the origin it carried.
        SeleccionarIdiomaActivity selector = siguiente(main, SeleccionarIdiomaActivity.class);
        assertEquals(deDondeViene, selector.getIntent().getIntExtra("deDondeViene", -1));
        return selector;
    }

    @Test
    public void primeraVezSeEligeElIdiomaYElInicioLoAplica() throws Exception {
        // On first launch there is no idioma.txt, so the selector opens with origin 0 and hides
        // its back button.
        SeleccionarIdiomaActivity selector = selector(inicio(), 0);
        assertEquals(View.INVISIBLE, selector.findViewById(R.id.buttonBtnVolver).getVisibility());
        clic(selector, R.id.botonIdiomaIngles);
        // English stores 5 and its label is "Record: 0". French stores 8 and its label puts a
        // space before the colon.
        assertEquals("5", leer("idioma.txt"));
        MainActivity main = siguiente(selector, MainActivity.class);
        assertEquals("Record: 0", texto(main, R.id.textViewPuntuacion));
        assertEquals(R.drawable.zreinounido, fondo(main.findViewById(R.id.imageViewIdioma)));

        selector = selectorNuevo(0);
        clic(selector, R.id.botonIdiomaFrances);
        assertEquals("8", leer("idioma.txt"));
        main = siguiente(selector, MainActivity.class);
        assertEquals("Record : 0", texto(main, R.id.textViewPuntuacion));
        assertEquals(R.drawable.zfrancia, fondo(main.findViewById(R.id.imageViewIdioma)));
    }

    @Test
    public void espanolPideElPaisYGuardaSuCodigo() throws Exception {
        int[] botones = {R.id.buttonSpain, R.id.buttonOtrosPaises, R.id.buttonArgentina, R.id.buttonMexico, R.id.buttonChile, R.id.buttonColombia};
        // The code written by each country button. Codes 5 and 8 belong to English and French.
        int[] codigos = {1, 2, 3, 4, 6, 7};
        for (int i = 0; i < botones.length; i++) {
            SeleccionarIdiomaActivity selector = selectorNuevo(0);
            clic(selector, R.id.botonIdiomaEspana);
            // Choosing Spanish swaps the language panel for the country panel.
            assertEquals(View.VISIBLE, selector.findViewById(R.id.LayUbicacion).getVisibility());
            assertEquals(View.GONE, selector.findViewById(R.id.layIdiomas).getVisibility());
            clic(selector, botones[i]);
            assertEquals(String.valueOf(codigos[i]), leer("idioma.txt"));
            siguiente(selector, MainActivity.class);
        }
        MainActivity main = inicio();
        // The last code written is 7 (Colombia), so the start screen shows that flag and the
        // Spanish "Récord" label.
        assertEquals("Récord: 0", texto(main, R.id.textViewPuntuacion));
        assertEquals(R.drawable.zcolombia, fondo(main.findViewById(R.id.imageViewIdioma)));
    }

    @Test
    public void volverEnElPaisVuelveAlIdiomaYInformacionMuestraLaAyuda() {
        SeleccionarIdiomaActivity selector = selectorNuevo(0);
        clic(selector, R.id.botonIdiomaEspana);
        // Back on the country panel returns to the language panel and hides the back button again,
        // without finishing the screen.
        clic(selector, R.id.buttonBtnVolver);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.layIdiomas).getVisibility());
        assertEquals(View.GONE, selector.findViewById(R.id.LayUbicacion).getVisibility());
        assertEquals(View.INVISIBLE, selector.findViewById(R.id.buttonBtnVolver).getVisibility());
        assertFalse(selector.isFinishing());

        clic(selector, R.id.BotonInformacion);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(selector.getString(R.string.infoidioma), shadowOf(dialogo).getMessage().toString());
    }

    @Test
    public void laBanderaAbreElSelectorYVolverOAtrasRegresan() throws Exception {
        escribir("idioma.txt", "1");
        MainActivity main = inicio();
        // With a valid code, tapping the flag opens the selector with origin 1. There both its
        // back button and the back key return to the start screen.
        clic(main, R.id.imageViewIdioma);
        SeleccionarIdiomaActivity selector = selector(main, 1);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.buttonBtnVolver).getVisibility());
        clic(selector, R.id.buttonBtnVolver);
        siguiente(selector, MainActivity.class);

        selector = selectorNuevo(1);
        selector.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        siguiente(selector, MainActivity.class);
        assertTrue(selector.isFinishing());
    }

    @Test
    public void unCodigoQueFaltaNoEsNumeroOSeSaleDe1a8AbreElSelector() throws Exception {
        selector(inicio(), 0);
        // An empty file, a non-number and a code outside 1 to 8 each send the start screen to the
        // selector.
        for (String codigo : new String[]{"abc", "9"}) {
            escribir("idioma.txt", codigo);
            selector(inicio(), 0);
        }
    }

    @Test
    public void elIdiomaElegidoDecideLaColumnaDePreguntas() throws Exception {
        // The Spanish columns hold the same rows, so nivellatino gets the English levels here to
        // tell it apart from nivelespana.
        DBHelper.getInstance(contexto).getWritableDatabase().execSQL("UPDATE T_PREGUNTAS SET nivellatino = nivelingles");
        // English, and Spanish with Chile, must both show a question whose nivelingles is 1. Since
        // only nivellatino was overwritten, the Chile pass shows that this country reads
        // nivellatino.
        int[][] elecciones = {{R.id.botonIdiomaIngles}, {R.id.botonIdiomaEspana, R.id.buttonChile}};
        for (int[] botones : elecciones) {
            SeleccionarIdiomaActivity selector = selectorNuevo(0);
            for (int boton : botones) {
                clic(selector, boton);
            }
            MainActivity main = siguiente(selector, MainActivity.class);
            clic(main, R.id.ImageViewInicio);
            IntroduccionNivelActivity intro = siguiente(main, IntroduccionNivelActivity.class);
            clic(intro, R.id.imageViewContinuar);
            JuegoActivity juego = siguiente(intro, JuegoActivity.class);
            assertEquals(1, valor("nivelingles", texto(juego, R.id.textViewPregunta)));
        }
    }

    @Test
    public void elInicioMuestraElRecordYElMenuLateral() throws Exception {
        escribir("idioma.txt", "1");
        MainActivity main = inicio();
        // With no records.txt, the start screen shows 0 and creates the file holding "0".
        assertEquals("Récord: 0", texto(main, R.id.textViewPuntuacion));
        assertEquals("0", leer("records.txt"));
        escribir("records.txt", "250");
        main = inicio();
        assertEquals("Récord: 250", texto(main, R.id.textViewPuntuacion));

        DrawerLayout menu = main.findViewById(R.id.drawerLayout);
        // The menu icon toggles the drawer. Each toggle is slid to its end before the state is
        // read.
        clic(main, R.id.imageView_Menu);
        deslizar(menu);
        assertTrue(menu.isDrawerOpen(Gravity.START));
        clic(main, R.id.imageView_Menu);
        deslizar(menu);
        assertFalse(menu.isDrawerOpen(Gravity.START));

        clic(main, R.id.textView_PoliticaDePrivacidad);
        siguiente(main, PoliticaDePrivacidadActivity.class);
    }

    @Test
    public void politicaDePrivacidadEnElIdiomaElegido() throws Exception {
        escribir("idioma.txt", "5");
        MainActivity main = inicio();
        clic(main, R.id.textView_PoliticaDePrivacidad);
        PoliticaDePrivacidadActivity politica = siguiente(main, PoliticaDePrivacidadActivity.class);
        // Code 5 shows the English policy text. "Ver más" opens the policy page in a browser
        // intent, and continue finishes the screen.
        assertTrue(texto(politica, R.id.textView_PoliticaDePrivacidad).startsWith("Geografía collects no personal data."));

        clic(politica, R.id.textView_VerMas);
        Intent navegador = shadowOf(politica).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertTrue(navegador.getDataString().endsWith("politicadeprivacidad.html"));
        clic(politica, R.id.textView_Continuar);
        assertTrue(politica.isFinishing());

        politica = Robolectric.buildActivity(PoliticaDePrivacidadActivity.class).setup().get();
        // Back also finishes it. "Salir" finishes it and moves the whole task to the background.
        politica.onBackPressed();
        assertTrue(politica.isFinishing());

        politica = Robolectric.buildActivity(PoliticaDePrivacidadActivity.class).setup().get();
        clic(politica, R.id.textView_Salir);
        assertTrue(politica.isFinishing());
        assertTrue(shadowOf(politica).isTaskMovedToBack());
    }

    @Test
    public void dialogosDeBaseActivity() throws Exception {
        escribir("idioma.txt", "1");
        MainActivity main = inicio();
        // The loading dialog shows and hides on demand.
        main.showLoading("Cargando");
        AlertDialog cargando = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(cargando.isShowing());
        main.hideLoading();
        assertFalse(cargando.isShowing());

        // The message dialog uses a custom title view in azul_oscuro with a non-default typeface.
        main.mostrarMensaje("Aviso", "Mensaje");
        AlertDialog mensaje = ShadowAlertDialog.getLatestAlertDialog();
        TextView titulo = (TextView) shadowOf(mensaje).getCustomTitleView();
        assertEquals("Aviso", titulo.getText().toString());
        assertEquals(main.getColor(R.color.azul_oscuro), titulo.getCurrentTextColor());
        assertTrue(titulo.getTypeface() != null && titulo.getTypeface() != Typeface.DEFAULT);
        mensaje.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the check. Accepting closes the dialog but
        // leaves the activity open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mensaje.isShowing());
        assertFalse(main.isFinishing());
    }
}
