/*
 * Static helpers for showing messages. alert builds a dialog with a single OK button and an
 * optional title, and tip and tipl show short and long toasts.
 */
package br.com.ixvatra.lupa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

//CLASSE AUXILIAR PARA PAINEIS POP-UP

public class PopUp {

    public static void alert(Context ctx, String msg, String titulo) {

        AlertDialog.Builder ad = new AlertDialog.Builder(ctx);
        ad.setInverseBackgroundForced(true);
        ad.setMessage(msg);
        // This compares references, not contents. The two-argument overload passes the same
        // literal, so its dialogs have no title, but an equal empty string built elsewhere would
        // still set one.
        if (titulo != "")
            ad.setTitle(titulo);

        // The empty handler is enough, because a dialog button dismisses the dialog by default.
        ad.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        ad.create().show();
    }

    public static void alert(Context ctx, String msg) {
        alert(ctx, msg, "");
    }

    public static void tip(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void tipl(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

}
