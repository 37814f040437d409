package com.welriro.geografia.clases;

/**
 * Una pregunta de T_PREGUNTAS: su nivel en la columna del idioma, las cuatro respuestas, la
 * correcta (1 a 4) y el nombre de la imagen, o null si la pregunta es de texto.
 */
public class Pregunta {

    private final int id;
    private final int nivel;
    private final String pregunta;
    private final String resp1;
    private final String resp2;
    private final String resp3;
    private final String resp4;
    private final int correcta;
    private final String imagen;

    public Pregunta(int id, int nivel, String pregunta, String resp1, String resp2, String resp3, String resp4, int correcta, String imagen) {
        this.id = id;
        this.nivel = nivel;
        this.pregunta = pregunta;
        this.resp1 = resp1;
        this.resp2 = resp2;
        this.resp3 = resp3;
        this.resp4 = resp4;
        this.correcta = correcta;
        this.imagen = imagen;
    }

    public int getId() {
        return id;
    }

    public String getPregunta() {
        return pregunta;
    }

    public String getResp1() {
        return resp1;
    }

    public String getResp2() {
        return resp2;
    }

    public String getResp3() {
        return resp3;
    }

    public String getResp4() {
        return resp4;
    }

    public int getCorrecta() {
        return correcta;
    }

    public String getImagen() {
        return imagen;
    }
}
