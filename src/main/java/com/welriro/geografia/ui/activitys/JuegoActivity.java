package com.welriro.geografia.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welriro.geografia.R;
import com.welriro.geografia.bbdd.DBHelper;
import com.welriro.geografia.clases.Pregunta;
import com.welriro.geografia.util.Globales;

import java.util.ArrayList;

/**
 * Levels 1 to 3 play a fixed batch of 8 questions. Level 4 draws questions one by one until lives
 * run out or the pool is nearly used up.
 */
public class JuegoActivity extends Activity {

    private LinearLayout layPregunta;
    private ImageView imageViewPregunta;
    private TextView textopregunta;
    private LinearLayout layPuntuacion;
    private TextView txtPuntuacion;
    private TextView textoVidas;
    private TextView textoNivel;
    private TextView textoNumeroPregunta;
    private Button boton1;
    private Button boton2;
    private Button boton3;
    private Button boton4;
    private DBHelper dbHelper;
    private ArrayList<Pregunta> arrayPreguntas;
    private ArrayList<Integer> idUtilizados;
    private String tipoNivel;
    /**
     * Only set for level 4. It stays 0 otherwise.
     */
    int numeroTotalPreguntas;

    /**
     * Counts the questions answered. In levels 1 to 3 it is also the index of the next question in
     * arrayPreguntas.
     */
    private int numPregunta = 0;
    /**
     * Shared by both retry loops and never reset, so the threshold of 3 counts failures across the
     * whole screen.
     */
    private int contadorErrores = 0;
    private int correcta;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Esta opcion es para asegurarnos de no volver a la pantalla anterior con el boton back del movil.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent siguienteActivityReset= new Intent(JuegoActivity.this,MainActivity.class);
            startActivity(siguienteActivityReset);
            finish();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego);

        layPregunta = findViewById(R.id.LinearLayoutPregunta);
        imageViewPregunta = findViewById(R.id.imageView_Pregunta);
        textopregunta = findViewById(R.id.textViewPregunta);

        layPuntuacion = findViewById(R.id.LinearLayoutPuntuacion);
        txtPuntuacion = findViewById(R.id.textViewPuntuacion);

        boton1 = findViewById(R.id.BotonRespuesta1);
        boton2 = findViewById(R.id.BotonRespuesta2);
        boton3 = findViewById(R.id.BotonRespuesta3);
        boton4 = findViewById(R.id.BotonRespuesta4);
        textoVidas = findViewById(R.id.textVidas);
        textoNivel = findViewById(R.id.textNivel);
        textoNumeroPregunta = findViewById(R.id.textPregunta);

        dbHelper = DBHelper.getInstance(getApplicationContext());

        //Propiedades para el texto titular.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "FuturaStd-Medium.otf");
        txtPuntuacion.setTypeface(myTypeface);
        textoVidas.setTypeface(myTypeface);
        textoNivel.setTypeface(myTypeface);
        textoNumeroPregunta.setTypeface(myTypeface);

        //Texto titulo de la pregunta en heavy
        Typeface myTypeface2 = Typeface.createFromAsset(getAssets(), "FuturaStd-Heavy.otf");
        textopregunta.setTypeface(myTypeface2);


        //Esto es para que el juego sea multi-idioma
        if (Globales.getIdioma() == 1){
            tipoNivel = "nivelespana";
        } else if (Globales.getIdioma() == 2){
            tipoNivel = "nivellatino";
        }else if (Globales.getIdioma() == 3){
            tipoNivel = "nivelargentina";
        }
        else if (Globales.getIdioma() == 4){
            tipoNivel = "nivelmexico";
        }
        else if (Globales.getIdioma() == 5){
            tipoNivel = "nivelingles";
        }
        else if (Globales.getIdioma() == 6){
            tipoNivel = "nivellatino";
        }
        else if (Globales.getIdioma() == 7){
            tipoNivel = "nivellatino";
        }
        else if (Globales.getIdioma() == 8){
            tipoNivel = "nivelfrances";
        }else {
            tipoNivel = "nivelespana";
        }



        //Vamos sumando las vidas en funcion del nivel.
        if (Globales.getNivel() == 1){
            Globales.sumarVidas(2);
        }else if (Globales.getNivel() == 2){
            Globales.sumarVidas(2);
        }else if (Globales.getNivel() == 3){
            Globales.sumarVidas(1);
        }else if (Globales.getNivel() == 4){
            Globales.sumarVidas(1);

            // Only level 4 needs the total, since its end condition depends on it.
            numeroTotalPreguntas = dbHelper.comprobarNumeroDePreguntas(tipoNivel);
        }

        //Mostramos datos en el cuadro de puntuaciones.
        txtPuntuacion.setText(String.valueOf(Globales.getPuntuacion()));

        if(Globales.getNivel() == 4){
            textoNumeroPregunta.setText(String.valueOf(numPregunta +1) );
        }else{
            textoNumeroPregunta.setText((numPregunta +1) +"/8");
        }

        textoVidas.setText(String.valueOf(Globales.getVidas()));
        textoNivel.setText(getString(R.string.nivel) + " " + Globales.getNivel());

        arrayPreguntas = new ArrayList<>();
        idUtilizados = new ArrayList<>();
        eventos();

        if(Globales.getNivel() != 4){

            // If fewer than 8 unshown questions remain, the level's questions are made available
            // again so a full batch of 8 can be drawn.
            if(dbHelper.comprobarNumeroDePreguntasDisponibles(Globales.getNivel(),tipoNivel)<8){
                dbHelper.ponerTodasLasPreguntasSinMostrarDeUnNivel(Globales.getNivel(),tipoNivel);
            }

            arrayPreguntas = dbHelper.getOchoPreguntas(dbHelper.getOchoIds(Globales.getNivel(),tipoNivel),Globales.getNivel(),tipoNivel);

            //Esto es una segunda capa de seguridad. Si da fallo una vez tendra preparado otro array.
            while (arrayPreguntas.size() != 8){
                if(++ contadorErrores == 3){
                    arreglarErrores();
                    return;
                }else{
                    arrayPreguntas = dbHelper.getOchoPreguntas(dbHelper.getOchoIds(Globales.getNivel(),tipoNivel),Globales.getNivel(),tipoNivel);
                }
            }

            //Preparamos la primera pregunta del nivel (primera de las 8 de este nivel.)
            nuevaPregunta(arrayPreguntas.get(numPregunta));

        }else{
            //Si estamos en el nivel UNLIMITED, cargaremos preguntas de forma aleatoria y desde el principio.
            nuevaPreguntaUnica();
        }
    }

    private void nuevaPreguntaUnica(){

        //Si no quedan preguntas disponibles se llama a arreglarErrores de la base de datos.
        if(dbHelper.comprobarNumeroDePreguntasDisponibles(Globales.getNivel(),tipoNivel)<1){
            dbHelper.arreglarErrores();
        }

        Pregunta pregunta;
        int numeroAleatorio = dbHelper.getIdAleatorio(tipoNivel);
        pregunta = dbHelper.recuperarPregunta(numeroAleatorio,tipoNivel);

        //Esto es por si hay un error, pues si la pregunta estubiera vacia, el juego se crasearia.
        while (pregunta == null){
            if(++ contadorErrores == 3){
                arreglarErrores();
                return;
            }else{
                pregunta = dbHelper.recuperarPregunta(numeroAleatorio,tipoNivel);
            }
        }
        //Importante para que no salga otra vez la misma pregunta.
        dbHelper.actualizarPreguntaMostrada(pregunta.getId());

        nuevaPregunta(pregunta);
    }

    /**
     * Re-enables the buttons and clears the red and green backgrounds left from the previous
     * answer.
     */
    private void nuevaPregunta(Pregunta pregunta)
    {
        boton1.setClickable(true);
        boton2.setClickable(true);
        boton3.setClickable(true);
        boton4.setClickable(true);

        //Background del pie de pagina de las respuestas
        boton1.setBackgroundResource(R.drawable.botontransparente);
        boton2.setBackgroundResource(R.drawable.botontransparente);
        boton3.setBackgroundResource(R.drawable.botontransparente);
        boton4.setBackgroundResource(R.drawable.botontransparente);

        //Esto es para ponerle el texto o la imagen al titular.
        if(pregunta.getImagen() == null){
            //Esto es para ponerle el texto o la imagen
            textopregunta.setText(pregunta.getPregunta());
            imageViewPregunta.setVisibility(View.GONE);
           //Editamos el fondo
            layPregunta.setBackgroundResource(R.color.BlancoLetra);
        }else{
            textopregunta.setText("");
            int identifier = getResources().getIdentifier(pregunta.getImagen(), "drawable", getPackageName());
            imageViewPregunta.setImageResource(identifier);
            imageViewPregunta.setVisibility(View.VISIBLE);

            layPregunta.setBackgroundResource(R.color.transparente);
        }

        // Recorded so irAResultado and irAlSiguienteNivel can mark these ids as shown.
        idUtilizados.add(pregunta.getId());

        //Nos cargamos las respuestas
        boton1.setText(String.format("   a) %s", pregunta.getResp1()));
        boton2.setText(String.format("   b) %s", pregunta.getResp2()));
        boton3.setText(String.format("   c) %s", pregunta.getResp3()));
        boton4.setText(String.format("   d) %s", pregunta.getResp4()));
        // 1 to 4 select boton1 to boton4.
        correcta = pregunta.getCorrecta();
    }


    private void eventos(){

        // A wrong answer paints the tapped button red and costs one life. A right one adds score.
        // Both paths then paint the correct button green.
        boton1.setOnClickListener(v -> {

            if (correcta != 1){
                //MARCAMOS EL BOTON EN ROJO SI HE CONTESTADO MAL
                boton1.setBackgroundResource(R.drawable.botonrojo);
                Globales.restarVidas(1);
            }else{
                //SI HA CONTESTADO BIEN SE SUMAN LOS PUNTOS.
                Globales.sumarPuntuacion();
            }
            procesoBotones();
        });

        boton2.setOnClickListener(v -> {
            if (correcta != 2){
                //MARCAMOS EL BOTON EN ROJO SI HE CONTESTADO MAL
                boton2.setBackgroundResource(R.drawable.botonrojo);
                Globales.restarVidas(1);
            }else{
                //SI HA CONTESTADO BIEN SE SUMAN LOS PUNTOS.
                Globales.sumarPuntuacion();
            }
            procesoBotones();
        });

        boton3.setOnClickListener(v -> {
            if (correcta != 3){
                //MARCAMOS EL BOTON EN ROJO SI HE CONTESTADO MAL
                boton3.setBackgroundResource(R.drawable.botonrojo);
                Globales.restarVidas(1);
            }else{
                //SI HA CONTESTADO BIEN SE SUMAN LOS PUNTOS.
                Globales.sumarPuntuacion();
            }
            procesoBotones();
        });

        boton4.setOnClickListener(v -> {
            if (correcta != 4){
                //MARCAMOS EL BOTON EN ROJO SI HE CONTESTADO MAL
                boton4.setBackgroundResource(R.drawable.botonrojo);
                Globales.restarVidas(1);
            }else{
                //SI HA CONTESTADO BIEN SE SUMAN LOS PUNTOS.
                Globales.sumarPuntuacion();
            }
            procesoBotones();
        });
    }

    private void procesoBotones() {

        //Se bloquean los botones para que no pueda seguir tocando y poder ver la respuesta correcta.
        boton1.setClickable(false);
        boton2.setClickable(false);
        boton3.setClickable(false);
        boton4.setClickable(false);
        //ACTUALIZAMOS LAS MEDIDAS DE VIDAS Y PUNTOS
        txtPuntuacion.setText(String.valueOf(Globales.getPuntuacion()));
        textoNivel.setText(getString(R.string.nivel) + " "+ Globales.getNivel());
        textoVidas.setText(String.valueOf(Globales.getVidas()));


        //SUMAMOS  1 AL CONTADOR DE LAS PREGUNTAS
        numPregunta ++;

        if (Globales.getNivel() == 4){
            textoNumeroPregunta.setText(String.valueOf(numPregunta + 1));

        }else if (numPregunta >7){
            textoNumeroPregunta.setText(numPregunta +"/8");
        }else{
            textoNumeroPregunta.setText((numPregunta +1) + "/8");
        }


        //DESPUES DE MIRAR SI ES CORRECTA O NO SE LE PONE EN VERDE AL BOTON QUE ES LA CORRECTA
        if (correcta ==1){
            boton1.setBackgroundResource(R.drawable.botonverde);

        }else if (correcta ==2){
            boton2.setBackgroundResource(R.drawable.botonverde);

        }else if (correcta ==3){
            boton3.setBackgroundResource(R.drawable.botonverde);
        }else{
            boton4.setBackgroundResource(R.drawable.botonverde);
        }

        // Lives are checked before questions, so losing the last life on the 8th question goes to
        // results, not to the next level.
        if(comprobarFinalVidas()){
            //Comprobamos si se ha acabado el juego por falta de vidas.
            irAResultado();

        }else if(comprobarFinalPreguntas()){
            //Si el juego NO a finalizado por vidas comprobaremos si se ha finalizado por completar las preguntas posibles.

            if(Globales.getNivel() != 4){
                irAlSiguienteNivel();
            }else{
                irAResultado();
            }

        }else{
            //Delay para que de tiempo a visualizar la respuesta erronea o buena con respecto a la marcada.
            new Handler().postDelayed(() -> {
                // The Back key may have left this screen during the delay.
                if (isFinishing()) return;
                if(Globales.getNivel() == 4){
                    nuevaPreguntaUnica();
                }else{
                    nuevaPregunta(arrayPreguntas.get(numPregunta));
                }
            }, 900);
        }
    }

    //Si hay algun problema este metodo se llamara.
    private void arreglarErrores(){
        // Resets the database and leaves for MainActivity.
        Log.e("Problema","Se ha llamado a la funcion arreglarErrores");
        dbHelper.arreglarErrores();
        Intent siguienteActivity= new Intent(JuegoActivity.this,MainActivity.class);
        startActivity(siguienteActivity);
        finish();
    }

    //compruebo el final de las vidas
    private boolean comprobarFinalVidas(){
        return Globales.getVidas() < 1;
    }

    //comprobar el final de las preguntas
    private boolean comprobarFinalPreguntas(){

        if (Globales.getNivel() != 4){
            // Levels 1 to 3 end after exactly 8 answers.
            return ( numPregunta == 8);
        }else{
            // Ends 30 questions short of the pool. With 500 questions, the game ends after the
            // 471st answer.
            if (numPregunta > (numeroTotalPreguntas - 30)){
                Toast.makeText(getApplicationContext(),"¡Enhorabuena!, Has respondido todas las preguntas del juego.",Toast.LENGTH_LONG).show();
                return true;
            }else{
                return  false;
            }
        }
    }

    //Accion de ir al resultado
    private void irAResultado(){
        // The ids played on this screen are marked as shown so they are not drawn again soon.
        dbHelper.actualizarPreguntasMostradas(idUtilizados);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isFinishing()) return;
                Intent siguienteActivity= new Intent(JuegoActivity.this,ResultadoActivity.class);
                startActivity(siguienteActivity);
                finish();
            }
        }, 900);

    }

    //Accion de ir al siguiente nivel
    private void irAlSiguienteNivel(){
        dbHelper.actualizarPreguntasMostradas(idUtilizados);

        new Handler().postDelayed(() -> {

        if (isFinishing()) return;
        // Must run before the intro screen starts, because IntroduccionNivelActivity reads the
        // level to pick its image.
        Globales.sumarNivel();
        Intent siguienteActivity= new Intent(JuegoActivity.this,IntroduccionNivelActivity.class);
        startActivity(siguienteActivity);
        finish();
        }, 900);
    }

}
