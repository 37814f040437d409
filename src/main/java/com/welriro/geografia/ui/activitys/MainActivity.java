/*
 * Main menu screen. On creation it restores the saved language code from the private file
 * idioma.txt and applies its locale, then resets the shared game state in Globales. It shows the
 * stored record from records.txt, creating that file with 0 when it cannot be read, and wires the
 * buttons. A missing or unknown language code opens SeleccionarIdiomaActivity with deDondeViene 0
 * and finishes this screen. The Play, flag and privacy-policy taps leave this screen, while the
 * menu icon only toggles the side drawer; recordsLeidos links ponerNotas and crearFicheros, so
 * ponerNotas must run first.
 */
package com.welriro.geografia.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welriro.geografia.R;
import com.welriro.geografia.util.Globales;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class MainActivity extends BaseActivity {

    private ImageView botonInicio, imageViewMenu, imagenIdioma;
    private TextView textRecords, textViewPoliticaDePrivacidad;
    private DrawerLayout drawerLayout;
    private static final int REQUEST_POLITICA_PRIVACIDAD = 1;
    /**
     * Set only by a successful ponerNotas; crearFicheros checks it to decide whether records.txt
     * must be created.
     */
    private boolean recordsLeidos = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // comprobarIdioma must run before ponerBandera, because it loads the language code that
        // ponerBandera maps to a flag, and before the layout and the record label, so that they
        // use the locale it applies.
        comprobarIdioma();
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        textViewPoliticaDePrivacidad = findViewById(R.id.textView_PoliticaDePrivacidad);
        imageViewMenu = findViewById(R.id.imageView_Menu);
        textRecords = findViewById(R.id.textViewPuntuacion);
        botonInicio = findViewById(R.id.ImageViewInicio);
        imagenIdioma = findViewById(R.id.imageViewIdioma);

        // The side drawer starts closed; cambiarEstadoMenu later opens or closes it according to
        // isDrawerOpen.
        cerrarMenu();

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "FuturaStd-Medium.otf");
        textRecords.setTypeface(myTypeface);

        // Resets the shared state for a new game: level 1, score 0, lives 0. ResultadoActivity
        // later reads the score and level from Globales, and every return to the menu starts a new
        // MainActivity that repeats this reset.
        Globales.setNivel(1);
        Globales.setPuntuacion(0);
        Globales.setVidas(0);
        // ponerNotas runs before crearFicheros so that a successful read sets recordsLeidos and
        // skips the write; in the reverse order the stored record would be overwritten with 0.
        ponerNotas();
        crearFicheros();
        eventos();

        ponerBandera();

    }

    public void cambiarEstadoMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.START))
            cerrarMenu();
        else
            mostrarMenu();
    }

    public void mostrarMenu() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void cerrarMenu() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Reads only the first line of records.txt and appends it to the localized record label, so a
     * stored "120" shows the record string followed by 120. Any failure, including a missing file,
     * is logged and leaves recordsLeidos false.
     */
    public void ponerNotas() {
        try {
            BufferedReader fin = new BufferedReader(new InputStreamReader(openFileInput("records.txt")));
            String texto = fin.readLine();
            textRecords.setText(String.format("%s%s", getString(R.string.record), texto));
            recordsLeidos = true;

            fin.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "No se ha conseguido leer el archivo de records");
        }
    }

    /**
     * When the read failed, writes "0" as the first record and calls ponerNotas again, so the
     * label shows 0 and recordsLeidos becomes true. If this write fails too, it is only logged and
     * the label keeps its layout text.
     */
    public void crearFicheros() {
        if (!recordsLeidos) {
            try {
                OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("records.txt", Context.MODE_PRIVATE));
                fout.write("0");
                fout.close();
                ponerNotas();
            } catch (Exception ex) {
                Log.e("Ficheros", "Error al crear el fichero de records");
            }
        }
    }

    /**
     * Todos los eventos posibles de la interfaz
     */
    public void eventos() {

        /**
         * Si se pulsar el texto de la politica de privacidad se abre la activity de la politica de privacidad
         */
        textViewPoliticaDePrivacidad.setOnClickListener(view -> startActivityForResult(new Intent(getActivity(), PoliticaDePrivacidadActivity.class), REQUEST_POLITICA_PRIVACIDAD));

        /**
         * Si se pulsa al icono del menu se oculta o se muestra el menu lateral
         */
        imageViewMenu.setOnClickListener(v -> cambiarEstadoMenu());

        /**
         * Cuando se pulsa en Jugar se abre la introduccion del nivel y se cierra esta actividad
         */
        botonInicio.setOnClickListener(view -> {
            startActivity(new Intent(this, IntroduccionNivelActivity.class));
            finish();
        });

        /**
         * Cuando se pulsa en la bandera se abre la seleccion de idioma y se cierra esta actividad
         */
        imagenIdioma.setOnClickListener(view -> {
            Intent intent = new Intent(this, SeleccionarIdiomaActivity.class);
            // deDondeViene 1 tells the language screen it was opened from the menu, which enables
            // its Volver button and makes back reopen the menu.
            intent.putExtra("deDondeViene", 1);
            startActivity(intent);
            finish();
        });

    }

    /**
     * Parses the first line of idioma.txt as the language code, stores it in Globales and sets the
     * resource locale: 5 gives en, 8 gives fr, and any other number gives es. A missing file or a
     * non-numeric line lands in the catch, which opens the language screen with deDondeViene 0 and
     * finishes this activity.
     */
    public void comprobarIdioma() {

        try {
            BufferedReader fin = new BufferedReader(new InputStreamReader(openFileInput("idioma.txt")));
            Globales.setIdioma(Integer.parseInt(fin.readLine()));

            if (Globales.getIdioma() == 5) {
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = new Locale("en");
                res.updateConfiguration(conf, dm);
            } else if (Globales.getIdioma() == 8) {
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = new Locale("fr");
                res.updateConfiguration(conf, dm);
            } else {
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = new Locale("es");
                res.updateConfiguration(conf, dm);
            }
            fin.close();
        } catch (Exception e) {
            Intent intent = new Intent(this, SeleccionarIdiomaActivity.class);
            intent.putExtra("deDondeViene", 0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Maps codes 1 to 8 to a flag drawable on the language button, with code 5 using zreinounido
     * and code 8 using zfrancia. Any other code, such as one never saved, opens the language
     * screen with deDondeViene 0 and finishes.
     */
    public void ponerBandera() {
        if (Globales.getIdioma() == 1) {
            imagenIdioma.setBackgroundResource(R.drawable.zespana);
        } else if (Globales.getIdioma() == 2) {
            imagenIdioma.setBackgroundResource(R.drawable.bandera_latinoamerica);
        } else if (Globales.getIdioma() == 3) {
            imagenIdioma.setBackgroundResource(R.drawable.zargentina);
        } else if (Globales.getIdioma() == 4) {
            imagenIdioma.setBackgroundResource(R.drawable.zmexico);
        } else if (Globales.getIdioma() == 5) {
            imagenIdioma.setBackgroundResource(R.drawable.zreinounido);
        } else if (Globales.getIdioma() == 6) {
            imagenIdioma.setBackgroundResource(R.drawable.zchile);
        } else if (Globales.getIdioma() == 7) {
            imagenIdioma.setBackgroundResource(R.drawable.zcolombia);
        } else if (Globales.getIdioma() == 8) {
            imagenIdioma.setBackgroundResource(R.drawable.zfrancia);
        } else {
            Intent intent = new Intent(this, SeleccionarIdiomaActivity.class);
            intent.putExtra("deDondeViene", 0);
            startActivity(intent);
            finish();
        }
    }
}
