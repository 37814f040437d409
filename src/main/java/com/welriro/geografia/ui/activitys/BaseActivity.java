/*
 * Base activity that gives subclasses a blocking progress dialog and two styled alert dialogs.
 * showLoading and hideLoading share the single myProgressDialog field, so only one progress dialog
 * is tracked at a time. mostrarMensaje and mostrarMensajeYCerrarPantalla build the same dialog: a
 * custom title TextView with an asset font, a dark blue color and padding sized by dpToPixels,
 * then the same font applied to the message and button. The second one also finishes the activity
 * when the button is pressed.
 */
package com.welriro.geografia.ui.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welriro.geografia.R;

public class BaseActivity extends Activity
{
    private ProgressDialog myProgressDialog;

    public void showLoading(String mensaje)
    {
        // A finishing activity gets no new dialog; the call is simply ignored.
        if(!isFinishing())
        {
            // Any dialog still showing is dismissed before the field is overwritten; otherwise it
            // would stay on screen with nothing left to dismiss it.
            if (myProgressDialog != null)
            {
                if (myProgressDialog.isShowing())
                    myProgressDialog.dismiss();
            }

            myProgressDialog = new ProgressDialog(this);
            // Back cannot cancel it, so only hideLoading or a new showLoading removes it.
            myProgressDialog.setCancelable(false);
            myProgressDialog.setTitle(mensaje);
            myProgressDialog.show();
        }
    }
    /**
     * Safe to call before any showLoading or twice in a row; the field keeps the old dialog after
     * dismissal.
     */
    public void hideLoading()
    {
        if(myProgressDialog != null)
        {
            if(myProgressDialog.isShowing())
                myProgressDialog.dismiss();
        }
    }

    public void mostrarMensaje(String title,String mensaje)
    {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "FuturaStd-Medium.otf");
        int color = ContextCompat.getColor(getActivity(), R.color.azul_oscuro);

        TextView myMsg = new TextView(getActivity());
        myMsg.setText(title);
        myMsg.setTypeface(myTypeface);
        myMsg.setTextColor(color);
        // With density 2.0 this gives 44 px on the left and 30 px on top.
        myMsg.setPadding(dpToPixels(22), dpToPixels(15), 0, 0);

        // Build the dialog
        AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(myMsg)
                .setMessage(mensaje)
                .setCancelable(false)
                .setPositiveButton("Aceptar", (dialog, id) -> dialog.cancel())
                .show();

        // The message and button views are looked up only after show(), from the dialog's window.
        // Any exception here, such as a missing view, is swallowed and those views keep the
        // default font.
        try
        {
            if(mDialog.getWindow()!=null)
            {
                TextView myText = mDialog.getWindow().findViewById (android.R.id.message);
                Button myButton = mDialog.getWindow().findViewById(android.R.id.button1);
                myText.setTypeface(myTypeface);
                myButton.setTypeface(myTypeface);
            }
        }
        catch(Exception ignored){ }

    }

    public void mostrarMensajeYCerrarPantalla(String title,String mensaje) {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "FuturaStd-Medium.otf");
        int color = ContextCompat.getColor(getActivity(), R.color.azul_oscuro);

        TextView myMsg = new TextView(getActivity());
        myMsg.setText(title);
        myMsg.setTypeface(myTypeface);
        myMsg.setTextColor(color);
        myMsg.setPadding(dpToPixels(22), dpToPixels(15), 0, 0);

        // Build the dialog
        AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(myMsg)
                .setMessage(mensaje)
                .setCancelable(false)
                .setPositiveButton("Aceptar", (dialog, id) -> {
                    dialog.cancel();
                    // Closes the dialog first, then ends the activity that showed it.
                    getActivity().finish();
                })
                .show();

        try
        {
            if(mDialog.getWindow()!=null)
            {
                TextView myText = mDialog.getWindow().findViewById (android.R.id.message);
                Button myButton = mDialog.getWindow().findViewById(android.R.id.button1);
                myText.setTypeface(myTypeface);
                myButton.setTypeface(myTypeface);
            }
        }
        catch(Exception ignored){ }

    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, 15 dp at density 1.5 is
     * 22.5 + 0.5 = 23.0, which gives 23 px.
     */
    public int dpToPixels (int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns this same instance and is used wherever the dialogs need an Activity or Context.
     */
    public Activity getActivity(){
        return BaseActivity.this;
    }
}
