/*
 * Two-step chooser for the game's language code, which is saved to idioma.txt for
 * MainActivity.comprobarIdioma. Screen 0 lists languages: English and French save codes 5 and 8 at
 * once, while Spanish only switches to screen 1, the country list (codes 1, 3, 4, 6, 7, and 2 for
 * other countries). numeroPantalla tracks the visible screen, and deDondeViene, read from the
 * launching intent, is 1 when the user came from the menu and 0 when the screen was forced.
 * Together they decide whether back and Volver are offered, and every final choice ends in
 * nuevoIdioma, which restarts MainActivity.
 */
package com.welriro.geografia.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.welriro.geografia.R;
import com.welriro.geografia.util.Globales;

import java.io.OutputStreamWriter;
import java.util.Locale;

public class SeleccionarIdiomaActivity extends BaseActivity {
    private Button botonVolver, botonUbicacionMexico, botonUbicacionEspana, botonUbicacionArgentina,
    botonIdiomaEspaña, botonIdiomaIngles, botonIdiomaFrances, botonUbicacionChile,
    botonUbicacionColombia, botonUbicacionOtrosPaises,informacion;
    private ImageView banderaEspana, banderaInglesa,banderaFrancesa;
    private TextView txtSeleccionar;
    private LinearLayout layIdiomas,layUbicacion,layoutFondo;
    private String mensaje="";
    /**
     * numeroPantalla is 0 on the language list and 1 on the country list. deDondeViene is 0 when
     * MainActivity found no valid language code and 1 when the user tapped the flag.
     */
    private int numeroPantalla=0,deDondeViene;

    /**
     * From the menu (deDondeViene 1), back restarts MainActivity, because the menu finished itself
     * when it opened this screen; with deDondeViene 0 back only finishes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(deDondeViene==1) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return false;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_idioma);

        layoutFondo=findViewById(R.id.RootView);
        botonVolver=findViewById(R.id.buttonBtnVolver);
        txtSeleccionar =findViewById(R.id.textViewSeleccionar);
        informacion=findViewById(R.id.BotonInformacion);
        layIdiomas=findViewById(R.id.layIdiomas);
        banderaEspana=findViewById(R.id.imageViewBanderaEspana);
        botonIdiomaEspaña=findViewById(R.id.botonIdiomaEspana);
        banderaInglesa=findViewById(R.id.ImageViewBanderaInglesa);
        botonIdiomaIngles=findViewById(R.id.botonIdiomaIngles);
        banderaFrancesa=findViewById(R.id.ImageViewBanderaFrancesa);
        botonIdiomaFrances=findViewById(R.id.botonIdiomaFrances);
        layUbicacion=findViewById(R.id.LayUbicacion);
        botonUbicacionEspana=findViewById(R.id.buttonSpain);
        botonUbicacionArgentina=findViewById(R.id.buttonArgentina);
        botonUbicacionMexico=findViewById(R.id.buttonMexico);
        botonUbicacionChile=findViewById(R.id.buttonChile);
        botonUbicacionColombia=findViewById(R.id.buttonColombia);
        botonUbicacionOtrosPaises=findViewById(R.id.buttonOtrosPaises);

        Typeface myTypeface= Typeface.createFromAsset(getAssets(), "FuturaStd-Medium.otf");
        txtSeleccionar.setTypeface(myTypeface);

        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.AzulClaro));

        // getExtras() is read without a null check, so every launcher must put deDondeViene;
        // MainActivity passes 0 or 1.
        deDondeViene=getIntent().getExtras().getInt("deDondeViene");
        // Without a valid language there is no menu to return to, so Volver is hidden and
        // disabled. INVISIBLE keeps its space in the layout.
        if(deDondeViene==0) {
            botonVolver.setVisibility(View.INVISIBLE);
            botonVolver.setEnabled(false);
        }
        else{
            botonVolver.setVisibility(View.VISIBLE);
            botonVolver.setEnabled(true);
        }

        layIdiomas.setVisibility(View.VISIBLE);
        layUbicacion.setVisibility(View.GONE);
        txtSeleccionar.setText(getString(R.string.seleccionaidioma));

        eventos();
    }

    private void eventos() {
        botonVolver.setOnClickListener(view -> {
            // On the language list Volver restarts the menu. On the country list it only goes back
            // to the language list, hiding Volver again when the screen was forced with
            // deDondeViene 0.
            if(numeroPantalla==0) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            else{
                numeroPantalla=0;
                layIdiomas.setVisibility(View.VISIBLE);
                layUbicacion.setVisibility(View.GONE);
                txtSeleccionar.setText(getString(R.string.seleccionaidioma));
                if(deDondeViene==0) {
                    botonVolver.setVisibility(View.INVISIBLE);
                    botonVolver.setEnabled(false);
                }
            }

        });

        // Spanish saves nothing yet: it shows the country list, enables Volver so the user can
        // return to the language list, and switches the resource locale to es for later lookups.
        botonIdiomaEspaña.setOnClickListener(view -> {
            numeroPantalla=1;
            layIdiomas.setVisibility(View.GONE);
            layUbicacion.setVisibility(View.VISIBLE);
            txtSeleccionar.setText(getString(R.string.seleccionapais));
            botonVolver.setVisibility(View.VISIBLE);
            botonVolver.setEnabled(true);

            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale("es");
            res.updateConfiguration(conf, dm);
        });

        botonIdiomaIngles.setOnClickListener(view -> {
            // Code 5 is the one MainActivity.comprobarIdioma maps to the en locale, and the locale
            // is also applied here at once; code 8 below works the same way for fr.
            nuevoIdioma(5);

            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale("en");
            res.updateConfiguration(conf, dm);
        });

        botonIdiomaFrances.setOnClickListener(view -> {
            nuevoIdioma(8);

            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale("fr");
            res.updateConfiguration(conf, dm);
        });

        // Country codes match the flags in MainActivity.ponerBandera: 1 Spain, 3 Argentina, 4
        // Mexico, 6 Chile, 7 Colombia, and 2 for other countries, which uses the Latin America
        // flag. Each of them gives the es locale in comprobarIdioma.
        botonUbicacionEspana.setOnClickListener(view -> nuevoIdioma(1));
        botonUbicacionArgentina.setOnClickListener(view -> nuevoIdioma(3));
        botonUbicacionMexico.setOnClickListener(view -> nuevoIdioma(4));
        botonUbicacionChile.setOnClickListener(view -> nuevoIdioma(6));
        botonUbicacionColombia.setOnClickListener(view -> nuevoIdioma(7));
        botonUbicacionOtrosPaises.setOnClickListener(view -> nuevoIdioma(2));

        informacion.setOnClickListener(view ->
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.informacion))
                        .setMessage(R.string.infoidioma)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> dialog.cancel()).show());
    }

    /**
     * Stores the code in Globales and writes it as the only content of idioma.txt, replacing any
     * earlier choice, then restarts MainActivity and finishes. A failed write is only logged;
     * because MainActivity reads the file rather than Globales, it would then open this screen
     * again.
     */
    private void nuevoIdioma(int num){
        Globales.setIdioma(num);
        try {
            OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("idioma.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(num));
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al crear el fichero de actualizacion");
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
