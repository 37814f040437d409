/*
 * Shows the privacy policy text with three exits. Back and Continuar just finish and return to the
 * caller, Ver más opens the full policy page in a browser through ACTION_VIEW, and Salir finishes
 * and also moves the whole task to the background.
 */
package com.welriro.geografia.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.welriro.geografia.R;

public class PoliticaDePrivacidadActivity extends BaseActivity {

    private TextView textViewSalir, textViewPoliticaDePrivacidad, textViewVerMas, textViewContinuar;

    /**
     * Back only finishes, so it behaves the same as Continuar.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica_de_privacidad);

        textViewPoliticaDePrivacidad = findViewById(R.id.textView_PoliticaDePrivacidad);
        textViewSalir = findViewById(R.id.textView_Salir);
        textViewVerMas = findViewById(R.id.textView_VerMas);
        textViewContinuar = findViewById(R.id.textView_Continuar);

        textViewPoliticaDePrivacidad.setText(R.string.politica_de_privacidad_text);

        events();
    }

    private void events() {
        textViewSalir.setOnClickListener(v -> {
            // Finishing alone would uncover the calling screen; moveTaskToBack(true) also sends
            // the whole task behind other apps.
            finish();
            moveTaskToBack(true);
        });

        textViewVerMas.setOnClickListener(v -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sitio-juego.example/politicasprivacidad/politicadeprivacidad.html"));
                startActivity(browserIntent);
        });

        textViewContinuar.setOnClickListener(v2 -> finish());
    }
}
