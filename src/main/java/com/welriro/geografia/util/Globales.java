package com.welriro.geografia.util;

/**
 * All state is static, so every screen shares one copy, and values persist between games until a
 * setter resets them. No access is synchronized.
 */
public class Globales {
    
    //Banner de publicidad.
    private static String numeroBannerMobfox    = "YOUR_MOBFOX_BANNER_ID";
    
    //Banner de publicidad.
    private static String idDesarrolladorStartApp    = "YOUR_STARTAPP_DEVELOPER_ID";
    private static String idAplicacionStartApp    = "YOUR_STARTAPP_APP_ID";
    
    //Identificador del idioma
    private static int idioma     = 1;
    
    //Número de la partida seleccionada por el jugador
    private static int numeroPartida;
    
    //Identificador del nivel en el que se encuentra el jugador
    private static int nivel    = 1;
    
    //Vidas del jugador
    private static int vidas;
    
    //Puntuación del jugador en la partida
    private static int puntuacion;
    
    public static String getNumeroBannerMobfox()
    {
        return numeroBannerMobfox;
    }
    
    public static String getIdDesarrolladorStartApp()
    {
        return idDesarrolladorStartApp;
    }
    
    public static String getIdAplicacionStartApp()
    {
        return idAplicacionStartApp;
    }
    
    //Métodos para obtener o establecer el valor de la variable que almacene el identificador del idioma seleccionado.
    
    public static int getIdioma()
    {
        return idioma;
    }
    
    public static void setIdioma(int idioma)
    {
        Globales.idioma = idioma;
    }
    
    //Métodos que almacenan el número de la partida seleccionada por el jugador y el nivel en el que se encuentra en el juego
    
    public static int getNumeroPartida()
    {
        return numeroPartida;
    }
    
    public static void setNumeroPartida(int numeroPartida)
    {
        Globales.numeroPartida = numeroPartida;
    }
    
    public static int getNivel()
    {
        return nivel;
    }
    
    public static void setNivel(int nivel)
    {
        Globales.nivel = nivel;
    }
    
    public static void sumarNivel()
    {
        // There is no upper bound, so once the level passes 4, sumarPuntuacion stops adding
        // points.
        Globales.nivel++;
    }
    
    //Métodos de la variable vidas
    
    public static int getVidas()
    {
        return vidas;
    }
    
    public static void setVidas(int vidas)
    {
        Globales.vidas = vidas;
    }
    
    public static void restarVidas(int vidas)
    {
        // There is no floor at zero: subtracting 2 from 1 life leaves -1, so callers must check
        // for zero or below themselves.
        Globales.vidas -= vidas;
    }
    
    public static void sumarVidas(int vidas)
    {
        Globales.vidas += vidas;
    }
    
    //Métodos para almacenar y actualizar la puntuación del jugador a lo largo de la partida
    
    public static int getPuntuacion()
    {
        return puntuacion;
    }
    
    public static void setPuntuacion(int puntuacion)
    {
        Globales.puntuacion = puntuacion;
    }
    
    //Suma los puntos que corresponden al nivel actual
    public static void sumarPuntuacion()
    {
        // Only levels 1 to 4 score, each adding ten times the level, so level 3 adds 30. Any other
        // level leaves the score unchanged.
        switch(nivel)
        {
            case 1:
                puntuacion += 10;
                break;
            case 2:
                puntuacion += 20;
                break;
            case 3:
                puntuacion += 30;
                break;
            case 4:
                puntuacion += 40;
                break;
        }
    }
    
}
