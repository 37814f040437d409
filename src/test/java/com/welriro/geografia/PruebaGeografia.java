package com.welriro.geografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.welriro.geografia.bbdd.DBHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    protected void escribir(String fichero, String texto) throws Exception {
        OutputStreamWriter fout = new OutputStreamWriter(contexto.openFileOutput(fichero, Context.MODE_PRIVATE));
        fout.write(texto);
        fout.close();
    }
}
