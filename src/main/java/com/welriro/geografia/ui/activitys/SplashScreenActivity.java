/*
 * Splash screen that waits one second, then gets the database helper in a background AsyncTask. On
 * success it starts MainActivity and finishes. If DBHelper.getInstance throws, the task returns
 * null and the activity shows an error through mostrarMensajeYCerrarPantalla.
 */
package com.welriro.geografia.ui.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.welriro.geografia.R;
import com.welriro.geografia.bbdd.DBHelper;

import java.lang.ref.WeakReference;

public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        new Handler().postDelayed(() -> new SplashScreenActivity.ObtenerBBDD((SplashScreenActivity) getActivity()).execute(), 1000);
    }

    /**
     * A static nested class that holds the activity only through a WeakReference, so the pending
     * task does not keep a destroyed activity alive. onPostExecute returns early when the
     * reference is cleared or the activity is finishing.
     */
    private static class ObtenerBBDD extends AsyncTask<Void, Void, DBHelper> {
        private final WeakReference<SplashScreenActivity> activityReference;
        /**
         * Set in doInBackground only when creation fails, and read in onPostExecute, which
         * AsyncTask runs after doInBackground completes.
         */
        private String mensajeError;

        ObtenerBBDD(SplashScreenActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected DBHelper doInBackground(Void... voids) {
            try {
                //Se obtiene la base de datos
                return DBHelper.getInstance(activityReference.get());
            } catch (Exception error) {
                mensajeError = "Se ha producido un error al crear/actualizar la base de datos.\n Al pulsar aceptar se cerrará la aplicación, vuelva a abrirla para intentar volver a crear la base de datos.";
                return null;
            }
        }

        @Override
        protected void onPostExecute(DBHelper dbHelper) {
            super.onPostExecute(dbHelper);

            SplashScreenActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing())
                return;

            //Se comprueba que la base de datos se ha cargado correctamente
            if (dbHelper == null) {
                activity.mostrarMensajeYCerrarPantalla("Error", mensajeError);
            //Si todo ha ido bien sigue hacia la pantalla principal
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }
}
