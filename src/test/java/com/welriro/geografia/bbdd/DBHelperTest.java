/*
 * Checks DBHelper's bookkeeping of shown questions against the seeded T_PREGUNTAS table. It covers
 * how many unshown questions a level has in a language column, how marking rows as shown or
 * resetting one level changes those counts, and how level 4 draws from every level. The ids helper
 * reads row ids straight from the table, so the tests pick rows without going through the methods
 * under test.
 */
package com.welriro.geografia.bbdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.welriro.geografia.PruebaGeografia;
import com.welriro.geografia.clases.Pregunta;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DBHelperTest extends PruebaGeografia {

    private final DBHelper dbHelper = DBHelper.getInstance(contexto);

    /**
     * Returns the ids of all rows whose given level column equals nivel, in query order. The
     * column name is pasted into the SQL, so it must be a real column of T_PREGUNTAS.
     */
    private ArrayList<Integer> ids(String columna, int nivel) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT id FROM T_PREGUNTAS WHERE " + columna + "=?", new String[]{String.valueOf(nivel)});
        while (c.moveToNext()) {
            ids.add(c.getInt(0));
        }
        c.close();
        return ids;
    }

    @Test
    public void preguntasDisponiblesYReinicioPorNivel() {
        // Level 1 of nivelingles starts with 12. Marking 8 of them leaves 12 - 8 = 4. Level 4
        // counts across levels, so the one extra level-2 row gives 36 - 9 = 27, while nivelespana
        // keeps its 36.
        assertEquals(12, dbHelper.comprobarNumeroDePreguntasDisponibles(1, "nivelingles"));
        dbHelper.actualizarPreguntasMostradas(new ArrayList<>(ids("nivelingles", 1).subList(0, 8)));
        dbHelper.actualizarPreguntaMostrada(ids("nivelingles", 2).get(0));
        assertEquals(4, dbHelper.comprobarNumeroDePreguntasDisponibles(1, "nivelingles"));
        assertEquals(27, dbHelper.comprobarNumeroDePreguntasDisponibles(4, "nivelingles"));
        assertEquals(36, dbHelper.comprobarNumeroDePreguntasDisponibles(4, "nivelespana"));

        // Resetting level 1 brings it back to 12, but level 2 stays at 11 because its marked row
        // is not reset.
        dbHelper.ponerTodasLasPreguntasSinMostrarDeUnNivel(1, "nivelingles");
        assertEquals(12, dbHelper.comprobarNumeroDePreguntasDisponibles(1, "nivelingles"));
        assertEquals(11, dbHelper.comprobarNumeroDePreguntasDisponibles(2, "nivelingles"));
    }

    @Test
    public void getOchoIdsDaOchoDistintosDelNivelSinMostrar() {
        List<Integer> nivel2 = ids("nivelfrances", 2);
        // The first 4 of the 12 level-2 rows are marked, so only the other 8 can be drawn.
        dbHelper.actualizarPreguntasMostradas(new ArrayList<>(nivel2.subList(0, 4)));

        ArrayList<Integer> ochoIds = dbHelper.getOchoIds(2, "nivelfrances");
        // Compared as sets because the order is not checked; the size check catches a repeated id.
        assertEquals(new HashSet<>(nivel2.subList(4, 12)), new HashSet<>(ochoIds));
        assertEquals(8, ochoIds.size());

        ArrayList<Integer> conUnoQueNoExiste = new ArrayList<>(ochoIds);
        // The unknown id 999 is put first, and getOchoPreguntas still returns 8 questions. The
        // first of them has the first real id.
        conUnoQueNoExiste.add(0, 999);
        ArrayList<Pregunta> preguntas = dbHelper.getOchoPreguntas(conUnoQueNoExiste, 2, "nivelfrances");
        assertEquals(8, preguntas.size());
        assertEquals((int) ochoIds.get(0), preguntas.get(0).getId());
    }

    @Test
    public void elNivel4SacaDeCualquierNivelLasQueNoSeHanMostrado() {
        // Every id from 1 to 108 except one level-3 row is marked shown. Level 4 is then left with
        // exactly that candidate.
        int queda = ids("nivellatino", 3).get(5);
        for (int id = 1; id <= 108; id++) {
            if (id != queda) {
                dbHelper.actualizarPreguntaMostrada(id);
            }
        }
        assertEquals(1, dbHelper.comprobarNumeroDePreguntasDisponibles(4, "nivellatino"));
        assertEquals(queda, dbHelper.getIdAleatorio("nivellatino"));
        assertEquals(queda, dbHelper.recuperarPregunta(queda, "nivellatino").getId());
        // An id with no row gives null.
        assertNull(dbHelper.recuperarPregunta(999, "nivellatino"));

        // After arreglarErrores, level 4 of this column counts all 36 again.
        dbHelper.arreglarErrores();
        assertEquals(36, dbHelper.comprobarNumeroDePreguntasDisponibles(4, "nivellatino"));
    }
}
