package com.welriro.geografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welriro.geografia.bbdd.DBHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Base of the tests: follows the app from screen to screen through the intents it starts, and
 * closes DBHelper's singleton after each test so the next one opens its own database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaGeografia {

    protected final Context contexto = RuntimeEnvironment.getApplication();

    @After
    public void cerrarBaseDeDatos() {
        DBHelper.getInstance(contexto).closeDataBase();
    }

    /** Asserts that the activity started the given screen and builds that screen from its intent. */
    protected <T extends Activity> T siguiente(Activity actual, Class<T> pantalla) {
        Intent intent = shadowOf(actual).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    protected void clic(Activity pantalla, int id) {
        pantalla.findViewById(id).performClick();
    }

    protected String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    protected int fondo(View vista) {
        Drawable fondo = vista.getBackground();
        return fondo == null ? 0 : shadowOf(fondo).getCreatedFromResId();
    }

    /** A column of the T_PREGUNTAS row whose question has this text. */
    protected int valor(String columna, String pregunta) {
        Cursor c = DBHelper.getInstance(contexto).getReadableDatabase().rawQuery("SELECT " + columna + " FROM T_PREGUNTAS WHERE pregunta=?", new String[]{pregunta});
        assertEquals(pregunta, 1, c.getCount());
        c.moveToFirst();
        int valor = c.getInt(0);
        c.close();
        return valor;
    }

    protected void escribir(String fichero, String texto) throws Exception {
        OutputStreamWriter fout = new OutputStreamWriter(contexto.openFileOutput(fichero, Context.MODE_PRIVATE));
        fout.write(texto);
        fout.close();
    }

    protected String leer(String fichero) throws Exception {
        try (BufferedReader fin = new BufferedReader(new InputStreamReader(contexto.openFileInput(fichero)))) {
            return fin.readLine();
        }
    }
}
