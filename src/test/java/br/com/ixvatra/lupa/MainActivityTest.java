package br.com.ixvatra.lupa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void cameras() {
        IniciaLupa.registraCameras();
    }

    @Test
    public void lancamento() {
        RuntimeEnvironment.getApplication().getSharedPreferences("br.com.ixvatra.lupa", 0).edit()
                .putBoolean("manterTela", true).commit();
        MainActivity tela = IniciaLupa.abreComPermissao().get();

        assertTrue(tela.getApplication() instanceof Apl);
        assertTrue(((LinearLayout) tela.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        assertTrue(shadowOf(tela.camera).isPreviewing());
        assertTrue((tela.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
