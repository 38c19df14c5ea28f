package br.com.ixvatra.lupa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

//CLASSE AUXILIAR PARA PERMISSOES DO ANDROID

public class Permissao {

    /**
     * True only when every permission is granted. It is always true below API 23 and for an empty
     * array.
     */
    public static boolean verifica(Context context, String[] perms) {
        //verifica se já tem autorizacao para acesso · Android Marshmallow

        boolean liberado = true;

        //marshmallow ou maior
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Verifica se ja foram concedidas todas as permissoes
            for (int i = 0; i < perms.length; i++) {
                // Stops at the first permission not granted.
                liberado = (ContextCompat.checkSelfPermission(context, perms[i]) == PackageManager.PERMISSION_GRANTED);
                if (!liberado)
                    break;//sai do loop pois falhou em liberar alguma coisa
            }
        }

        return liberado;
    }

    /**
     * The context must be an Activity because of the cast. The dialog appears only when something
     * is missing, and the request runs after OK with code 1. The result arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void solicita(final Context context, final String[] fPerms) {
        //solicita permissões do usuario ao app

        String msg;

        msg = context.getResources().getString(R.string.liberar_permissao);

        //obtem contexto
        final Activity activity = (Activity) context;

        if (!verifica(context, fPerms)) {
            //faz um dialog para acionar solicitacao de permissao
            AlertDialog.Builder ad = new AlertDialog.Builder(context);
            ad.setInverseBackgroundForced(true);
            ad.setMessage(msg);
            ad.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ActivityCompat.requestPermissions(activity, fPerms, 1);
                }
            });
            ad.create().show();
        }
    }

}
