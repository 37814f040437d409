/*
 * Checks Globales' static counters. sumarPuntuacion adds 10 × level for levels 1 to 4 and nothing
 * at level 5. Lives have no floor: 0 + 2 - 3 = -1.
 */
package com.welriro.geografia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlobalesTest {

    @Test
    public void cadaAciertoSumaDiezVecesElNivelYLasVidasSeRestan() {
        int[] sumaPorNivel = {10, 20, 30, 40, 0};
        for (int nivel = 1; nivel <= 5; nivel++) {
            Globales.setPuntuacion(100);
            Globales.setNivel(nivel);
            Globales.sumarPuntuacion();
            assertEquals(100 + sumaPorNivel[nivel - 1], Globales.getPuntuacion());
        }
        Globales.setVidas(0);
        Globales.sumarVidas(2);
        Globales.restarVidas(3);
        assertEquals(-1, Globales.getVidas());
    }
}
