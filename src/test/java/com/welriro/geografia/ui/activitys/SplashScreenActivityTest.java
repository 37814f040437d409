/*
 * Checks the splash screen. After one second of looper time it opens MainActivity and finishes. By
 * then the database has 36 questions in each of the six language columns. When the database cannot
 * be filled, it shows an "Error" dialog, and accepting it finishes the screen.
 */
package com.welriro.geografia.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.welriro.geografia.PruebaGeografia;
import com.welriro.geografia.bbdd.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

public class SplashScreenActivityTest extends PruebaGeografia {

    @Before
    public void tareasEnLinea() {
        // AsyncTask work runs inline on the test thread, so it ends before the looper is advanced.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private SplashScreenActivity arrancar() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // One second of looper time, when the splash moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void alSegundoCreaLaBaseDeDatosYAbreMainActivity() {
        SplashScreenActivity splash = arrancar();

        siguiente(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        DBHelper dbHelper = DBHelper.getInstance(contexto);
        for (String columna : new String[]{"nivelespana", "nivellatino", "nivelargentina", "nivelmexico", "nivelingles", "nivelfrances"}) {
            assertEquals(36, dbHelper.comprobarNumeroDePreguntas(columna));
        }
    }

    @Test
    public void sinBaseDeDatosMuestraElErrorYAceptarCierraLaPantalla() {
        // A T_PREGUNTAS without the app's columns makes the inserts of onCreate fail.
        File fichero = contexto.getDatabasePath("Geografia.db");
        // The databases folder may not exist yet. A T_PREGUNTAS with only an id column is created
        // there under the app's file name.
        fichero.getParentFile().mkdirs();
        SQLiteDatabase rota = SQLiteDatabase.openOrCreateDatabase(fichero, null);
        rota.execSQL("CREATE TABLE T_PREGUNTAS (id INTEGER)");
        rota.close();

        SplashScreenActivity splash = arrancar();

        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Error", ((TextView) shadowOf(dialogo).getCustomTitleView()).getText().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Removes the broken database file after the test.
        contexto.deleteDatabase("Geografia.db");
    }
}
