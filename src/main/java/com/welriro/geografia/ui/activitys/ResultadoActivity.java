/*
 * Game-over screen that reads the final score and level from the shared Globales state. It shows
 * the score in points over a background chosen by level, and writes the score to records.txt when
 * it beats the saved record. Leaving through the back key or the menu button starts a new
 * MainActivity and finishes this one. The recommend button hands a share text to the system
 * chooser.
 */
package com.welriro.geografia.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welriro.geografia.R;
import com.welriro.geografia.util.Globales;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ResultadoActivity extends BaseActivity {
    private FrameLayout layResultado;
    private TextView puntuacionTxt;
    private Button botonIrAInicio,botonRecomendarAmigo;

    /**
     * Back opens a new MainActivity, whose onCreate resets Globales for the next game, and then
     * finishes this screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        layResultado=findViewById(R.id.FrameResultado);
        puntuacionTxt =findViewById(R.id.textViewPuntuacionFinal);
        botonIrAInicio=findViewById(R.id.buttonMenu);
        botonRecomendarAmigo=findViewById(R.id.buttonRecomendar);


        Typeface myTypeface= Typeface.createFromAsset(getAssets(), "FuturaStd-Heavy.otf");
        puntuacionTxt.setTypeface(myTypeface);

        puntuacionTxt.setText(Globales.getPuntuacion()+ " PT");
        // Levels 1 to 4 each have their own background; any other level keeps the background from
        // the layout.
        if(Globales.getNivel()==1)
            layResultado.setBackgroundResource(R.drawable.imagen_resultado1);
        else if(Globales.getNivel()==2)
            layResultado.setBackgroundResource(R.drawable.imagen_resultado2);
        else if(Globales.getNivel()==3)
            layResultado.setBackgroundResource(R.drawable.imagen_resultado3);
        else if(Globales.getNivel()==4)
            layResultado.setBackgroundResource(R.drawable.imagen_resultado4);


        // The record is compared as an integer. With a stored "120", a score of 150 is written and
        // a score of 120 or less leaves the file unchanged. A missing file or non-numeric content
        // falls into the catch, so nothing is written in that case.
        try {
            BufferedReader fin = new BufferedReader(new InputStreamReader(openFileInput("records.txt")));
            String texto = fin.readLine();
            int puntuacionRecord=Integer.parseInt(texto);

            fin.close();
            if(Globales.getPuntuacion()>puntuacionRecord)
                actualizarRecord();
        } catch (Exception ex) {
            Log.e("Ficheros1", ex.getMessage());
        }
        eventos();
    }

    //Actualiza el record en caso de que la puntuacion del jugador supere a la anterior
    private void actualizarRecord() {
        try {
            // MODE_PRIVATE replaces the earlier contents, so the file holds only the new score as
            // a decimal string, which MainActivity.ponerNotas reads back.
            OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("records.txt", Context.MODE_PRIVATE));
            fout.write(Globales.getPuntuacion()+"");
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros2", "Fallo al actualizar el archivo records");
        }
    }

    /**
     * Todos los eventos posibles de la interfaz
     */
    private void eventos() {
        botonIrAInicio.setOnClickListener(view -> {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        });
        botonRecomendarAmigo.setOnClickListener(view -> {
            String mensaje= getString(R.string.teretoadescubrir);
            // The share text is the localized invitation followed by the app's store page.
            shareText(getString(R.string.sabesdegeografia),mensaje + "  https://play.google.com/store/apps/details?id=com.welriro.geografia&hl" + " . ");
        });
    }
    //Funciones para compartir el juego con amigos
    public void shareText(String title, String msg) {
        // Builds a plain-text ACTION_SEND intent with the title in EXTRA_TITLE and the message in
        // EXTRA_TEXT, and wraps it in a chooser so the user picks the app to share with.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TITLE, title);
        share.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(share, getString(R.string.recomendar)));
    }
}
