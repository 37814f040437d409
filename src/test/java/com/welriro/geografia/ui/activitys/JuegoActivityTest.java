/*
 * Plays the game through the intents each screen starts: from the start screen through each
 * level's intro into JuegoActivity, and on to ResultadoActivity. Each question is answered by
 * looking up the shown text in T_PREGUNTAS to find its correct option and level. Globales holds
 * the language, level, score and lives that the screens share. Tests that start mid-game set those
 * values directly and build the screen with no intent. Other tests cover the record file, the
 * share intent and the back key on three screens.
 */
package com.welriro.geografia.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.welriro.geografia.PruebaGeografia;
import com.welriro.geografia.R;
import com.welriro.geografia.bbdd.DBHelper;
import com.welriro.geografia.util.Globales;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class JuegoActivityTest extends PruebaGeografia {

    /**
     * Indexed by correcta - 1, since correcta runs from 1 to 4.
     */
    private static final int[] BOTONES = {R.id.BotonRespuesta1, R.id.BotonRespuesta2, R.id.BotonRespuesta3, R.id.BotonRespuesta4};

    private String pregunta(Activity juego) {
        return texto(juego, R.id.textViewPregunta);
    }

    /**
     * Advances the main looper's clock, so work the game posts with a delay after an answer runs
     * before the next question is read.
     */
    private void esperar(long milisegundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    /**
     * Follows the intent to the level intro and checks that its image is the one for this level
     * (index nivel - 1). It then taps continue and follows on to the game.
     */
    private JuegoActivity empezarNivel(Activity anterior, int nivel) {
        IntroduccionNivelActivity intro = siguiente(anterior, IntroduccionNivelActivity.class);
        int[] imagenes = {R.drawable.imagen_nivel1, R.drawable.imagen_nivel2, R.drawable.imagen_nivel3, R.drawable.imagen_nivel4};
        assertEquals(imagenes[nivel - 1], fondo(intro.findViewById(R.id.imageViewNivel)));
        clic(intro, R.id.imageViewContinuar);
        return siguiente(intro, JuegoActivity.class);
    }

    @Test
    public void jugarDesdeJugarLosNiveles1a3() throws Exception {
        // Code 1 makes the game read levels from nivelespana, as the loop asserts.
        escribir("idioma.txt", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clic(main, R.id.ImageViewInicio);
        Activity anterior = main;
        DBHelper dbHelper = DBHelper.getInstance(contexto);
        // The lives shown at the end of levels 1, 2 and 3, each played with one wrong answer.
        int[] vidasAlAcabar = {1, 2, 2};
        int puntos = 0;
        for (int nivel = 1; nivel <= 3; nivel++) {
            JuegoActivity juego = empezarNivel(anterior, nivel);
            Set<Integer> ids = new HashSet<>();
            for (int i = 0; i < 8; i++) {
                String pregunta = pregunta(juego);
                assertEquals(nivel, valor("nivelespana", pregunta));
                ids.add(valor("id", pregunta));
                int correcta = valor("correcta", pregunta);
                if (i == 0) {
                    // The first answer of each level is wrong: red on it, green on the right one.
                    int pulsado = correcta % 4 + 1;
                    clic(juego, BOTONES[pulsado - 1]);
                    assertEquals(R.drawable.botonrojo, fondo(juego.findViewById(BOTONES[pulsado - 1])));
                    assertEquals(R.drawable.botonverde, fondo(juego.findViewById(BOTONES[correcta - 1])));
                } else {
                    clic(juego, BOTONES[correcta - 1]);
                    // Each right answer adds 10 × level. Seven per level give 70 + 140 + 210 =
                    // 420.
                    puntos += 10 * nivel;
                }
                assertEquals(String.valueOf(puntos), texto(juego, R.id.textViewPuntuacion));
                esperar(900);
            }
            assertEquals(8, ids.size());
            assertEquals(String.valueOf(vidasAlAcabar[nivel - 1]), texto(juego, R.id.textVidas));
            // Eight of the level's 12 questions were shown, leaving 4.
            assertEquals(4, dbHelper.comprobarNumeroDePreguntasDisponibles(nivel, "nivelespana"));
            anterior = juego;
        }
        assertEquals(4, Globales.getNivel());
        assertEquals(420, Globales.getPuntuacion());
        empezarNivel(anterior, 4);
    }

    /**
     * Sets the shared state for level 4 with no lives or points. It builds the intro without an
     * intent and follows it into the game.
     */
    private JuegoActivity empezarNivel4(int idioma) {
        Globales.setIdioma(idioma);
        Globales.setNivel(4);
        Globales.setVidas(0);
        Globales.setPuntuacion(0);
        IntroduccionNivelActivity intro = Robolectric.buildActivity(IntroduccionNivelActivity.class).setup().get();
        clic(intro, R.id.imageViewContinuar);
        return siguiente(intro, JuegoActivity.class);
    }

    @Test
    public void nivel4TerminaConEnhorabuenaAlAcabarLasPreguntas() {
        JuegoActivity juego = empezarNivel4(5);
        // 36 questions in the column: the game ends once more than 36 - 30 are answered.
        for (int i = 0; i < 7; i++) {
            String pregunta = pregunta(juego);
            // Level 4 takes questions with any level above 0, and each shown question is already
            // marked in mostrado.
            assertTrue(valor("nivelingles", pregunta) > 0);
            assertEquals(1, valor("mostrado", pregunta));
            clic(juego, BOTONES[valor("correcta", pregunta) - 1]);
            esperar(900);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("¡Enhorabuena!"));
        // Seven right answers at level 4 give 7 × 40 = 280.
        assertEquals(280, Globales.getPuntuacion());
        siguiente(juego, ResultadoActivity.class);
    }

    @Test
    public void nivel4ConTodoMostradoEmpiezaDeNuevoYSinVidasVaAlResultado() {
        DBHelper dbHelper = DBHelper.getInstance(contexto);
        // With all 108 rows shown, level 4 has nothing to draw, yet the game starts. Its count is
        // 35, which is 36 minus the one question on screen.
        for (int id = 1; id <= 108; id++) {
            dbHelper.actualizarPreguntaMostrada(id);
        }
        JuegoActivity juego = empezarNivel4(8);
        assertEquals(35, dbHelper.comprobarNumeroDePreguntasDisponibles(4, "nivelfrances"));
        assertEquals("1", texto(juego, R.id.textVidas));

        // correcta % 4 is the zero-based index of the next button, so this answer is wrong. With
        // one life left it leads to the result screen with 0 points.
        clic(juego, BOTONES[valor("correcta", pregunta(juego)) % 4]);
        esperar(900);
        ResultadoActivity resultado = siguiente(juego, ResultadoActivity.class);
        assertEquals("0 PT", texto(resultado, R.id.textViewPuntuacionFinal));
        assertEquals(R.drawable.imagen_resultado4, fondo(resultado.findViewById(R.id.FrameResultado)));
    }

    @Test
    public void resultadoGuardaElRecordYVuelveOComparte() throws Exception {
        // A score of 150 beats the stored 100, so opening the result screen rewrites the file.
        // Level 2 selects the second result image.
        escribir("records.txt", "100");
        Globales.setNivel(2);
        Globales.setPuntuacion(150);
        ResultadoActivity resultado = Robolectric.buildActivity(ResultadoActivity.class).setup().get();
        assertEquals("150 PT", texto(resultado, R.id.textViewPuntuacionFinal));
        assertEquals(R.drawable.imagen_resultado2, fondo(resultado.findViewById(R.id.FrameResultado)));
        assertEquals("150", leer("records.txt"));

        clic(resultado, R.id.buttonRecomendar);
        // Sharing goes through a chooser wrapping an ACTION_SEND. Its text starts with the
        // teretoadescubrir string and carries the app's package id.
        Intent selector = shadowOf(resultado).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        String mensaje = compartir.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mensaje.startsWith(resultado.getString(R.string.teretoadescubrir)));
        assertTrue(mensaje.contains("id=com.welriro.geografia"));

        clic(resultado, R.id.buttonMenu);
        siguiente(resultado, MainActivity.class);
        assertTrue(resultado.isFinishing());
    }

    @Test
    public void resultadoNoCambiaElRecordSiNoLoSupera() throws Exception {
        // A score of 150 under the stored 300 leaves the record file as it was.
        escribir("records.txt", "300");
        Globales.setPuntuacion(150);
        Robolectric.buildActivity(ResultadoActivity.class).setup();
        assertEquals("300", leer("records.txt"));
    }

    @Test
    public void atrasEnIntroduccionJuegoYResultadoAbreElInicio() {
        Globales.setNivel(1);
        Class<?>[] pantallas = {IntroduccionNivelActivity.class, JuegoActivity.class, ResultadoActivity.class};
        for (Class<?> clase : pantallas) {
            // Each screen is built without an intent. The back key must open MainActivity and
            // finish the screen.
            Activity pantalla = Robolectric.buildActivity(clase.asSubclass(Activity.class)).setup().get();
            pantalla.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            siguiente(pantalla, MainActivity.class);
            assertTrue(pantalla.isFinishing());
        }
    }
}
