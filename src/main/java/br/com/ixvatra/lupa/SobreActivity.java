package br.com.ixvatra.lupa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Tela Sobre: nome do app e sua versao.
 */
public class SobreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

        //mostra o nome e a versao do app
        TextView txt = (TextView) findViewById(R.id.txtIdentif);
        txt.setText(getString(R.string.app_name) + " " + Apl.getVersionName(this));
    }
}
