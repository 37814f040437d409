/*
 * Intro screen shown before each level. It sets the level image from the level number in Globales,
 * and a tap on the continue image starts JuegoActivity and closes this screen. The Back key goes
 * to MainActivity instead of the previous screen.
 */
package com.welriro.geografia.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.welriro.geografia.R;
import com.welriro.geografia.util.Globales;

public class IntroduccionNivelActivity extends Activity {

    private ImageView botonComenzar;
    private ImageView imagenNivel;

    /**
     * Returns false for every key without calling the superclass handler, so only the Back branch
     * has any effect.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Esta opcion es para asegurarnos de no volver a la pantalla anterior con el boton back del movil.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent siguienteActivityReset= new Intent(IntroduccionNivelActivity.this,MainActivity.class);
            startActivity(siguienteActivityReset);
            finish();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduccion_nivel);

        botonComenzar = findViewById(R.id.imageViewContinuar);
        imagenNivel = findViewById(R.id.imageViewNivel);

        // Both views must already be found, since loadViews and loadEvents use them without null
        // checks.
        loadViews();
        loadEvents();
    }

    /**
     * A level outside 1–4 leaves the image with whatever background the layout gives it.
     */
    private void loadViews(){
        if (Globales.getNivel() == 1){
            imagenNivel.setBackgroundResource(R.drawable.imagen_nivel1);
        }else if (Globales.getNivel() == 2){
            imagenNivel.setBackgroundResource(R.drawable.imagen_nivel2);
        }else if (Globales.getNivel() == 3){
            imagenNivel.setBackgroundResource(R.drawable.imagen_nivel3);
        }else if (Globales.getNivel() == 4){
            imagenNivel.setBackgroundResource(R.drawable.imagen_nivel4);
        }
    }

    public void loadEvents(){
        // Listener Boton comenzar
        botonComenzar.setOnClickListener(arg0 -> {
            Intent siguienteActivity= new Intent(IntroduccionNivelActivity.this, JuegoActivity.class);
            startActivity(siguienteActivity);
            // Finishing here means Back from the game does not come back to this intro.
            finish();
        });
    }
}
