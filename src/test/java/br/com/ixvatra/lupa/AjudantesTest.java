/*
 * Tests the app's helper classes under Robolectric. It covers ad setup, application globals and
 * the version name, cursor-based XML tag reading, fetching URL text, alert dialogs and toasts, and
 * checking several permissions at once. Tests that need a screen use tela(). It grants the camera
 * first, so MainActivity comes up without its permission dialog. The XML tests depend on call
 * order, because each "next" call continues from where the previous call on the same AuxXml
 * stopped.
 */
package br.com.ixvatra.lupa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AjudantesTest {

    //a tela principal com a camera ja liberada: sem dialogo de permissao
    private static MainActivity tela() {
        // The grant must come before setup, because the activity checks the permission while it is
        // created. permissaoVerificaTodas relies on this when it expects no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void adsMobBannerEIntersticial() {
        MainActivity tela = tela();
        AdsMob ads = new AdsMob(tela);
        ads.initApp("33BE2250B43518CCDA7DE426D04EE231");
        ads.initBanner();
        LinearLayout layout = tela.findViewById(R.id.adView);
        // The banner is taken as the last child, because the activity's own setup already places
        // an AdView at child 0 of this layout (see MainActivityTest.lancamento).
        AdView banner = (AdView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals("ca-app-pub-0000000000000000/0000000000", banner.getAdUnitId());

        // System.err is swapped for an autoflushing buffer and restored in finally, so a failing
        // ad call cannot leave later output going into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setErr(new PrintStream(saida, true));
        try {
            ads.initIntersticial();
            ads.showIntersticial();
        } finally {
            System.setErr(err);
        }
        // Asking to show the interstitial right after initIntersticial is expected to write this
        // not-ready notice to standard error instead of throwing.
        assertTrue(saida.toString().contains("The interstitial ad wasn't ready yet."));
    }

    @Test
    public void aplGlobaisEVersao() {
        MainActivity tela = tela();
        Apl apl = (Apl) tela.getApplication();
        apl.setGlobal("zoom", 7);
        assertEquals(7, apl.getGlobal("zoom"));
        apl.removeGlobal("zoom");
        // After removeGlobal, the key reads as null, the same as a key that was never set.
        assertNull(apl.getGlobal("zoom"));
        // SobreActivity builds its label from this same value, so MainActivityTest expects "Lupa
        // 1.0" there.
        assertEquals("1.0", Apl.getVersionName(tela));
    }

    @Test
    public void auxXmlTags() {
        AuxXml xml = new AuxXml();
        // getFirstTag parses the text and returns the first <a> body. Each getNextTag continues
        // from there, giving "1", then "2", then an empty string (not null) once no match is left.
        assertEquals("1", xml.getFirstTag("a", "<r><a>1</a><a>2</a></r>"));
        assertEquals("2", xml.getNextTag("a"));
        assertEquals("", xml.getNextTag("a"));

        // The Parcial variants also match opening tags that carry attributes, such as <item id="7"
        // t="x">, so the bodies come out as "um" and then "dois".
        String itens = "<item id=\"7\" t=\"x\">um</item><item id=\"8\">dois</item>";
        assertEquals("um", xml.getFirstTagParcial("item", itens));
        assertEquals("dois", xml.getNextTagParcial("item"));
        assertEquals("", xml.getNextTagParcial("item"));
        // Attributes are read from the first matching tag even after the cursor has moved past it:
        // id gives "7" and t gives "x".
        assertEquals("7", xml.getParamFirstTagParcial("item", "id", ""));
        assertEquals("x", xml.getParamFirstTagParcial("item", "t", ""));

        // The CDATA wrapper is removed and the spaces inside it are trimmed. Text without a
        // wrapper is only trimmed.
        assertEquals("texto", AuxXml.filtraCData("<![CDATA[ texto ]]>"));
        assertEquals("sem cdata", AuxXml.filtraCData("  sem cdata "));
    }

    @Test
    public void auxXmlConteudoDeUrl() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back at 129 to build the
        // URL.
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", troca -> {
            // The body has no final newline, yet the expected text at 130 ends in "\n". This shows
            // each line read comes back followed by a newline, including the last.
            byte[] pagina = "<a>1</a>\n<a>2</a>".getBytes("UTF-8");
            troca.sendResponseHeaders(200, pagina.length);
            troca.getResponseBody().write(pagina);
            troca.close();
        });
        servidor.start();
        try {
            int porta = servidor.getAddress().getPort();
            assertEquals("<a>1</a>\n<a>2</a>\n", AuxXml.getUrlContent("http://127.0.0.1:" + porta + "/", 2000));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            servidor.stop(0);
        }

        int livre;
        // Opening and closing a socket yields a port where nothing listens. getUrlContent is
        // expected to return an empty string when that connection is refused, rather than throw.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            livre = s.getLocalPort();
        }
        assertEquals("", AuxXml.getUrlContent("http://127.0.0.1:" + livre + "/", 2000));
    }

    @Test
    public void popUpAlertasEDicas() {
        MainActivity tela = tela();
        // Message comes first and title second. The resulting dialog shows only the positive
        // button.
        PopUp.alert(tela, "mensagem", "titulo");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("titulo", shadowOf(dialogo).getTitle().toString());
        assertEquals("mensagem", shadowOf(dialogo).getMessage().toString());
        assertEquals(View.VISIBLE, dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // The two-argument form leaves the title empty and still hides the negative button.
        PopUp.alert(tela, "so mensagem");
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", shadowOf(dialogo).getTitle().toString());
        assertEquals(View.GONE, dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // tip shows a short toast and tipl a long one. Each later toast replaces the one
        // ShadowToast reports.
        PopUp.tip(tela, "curta");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        PopUp.tipl(tela, "longa");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("longa", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissaoVerificaTodas() {
        Application app = RuntimeEnvironment.getApplication();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // verifica is true only when every listed permission is granted, so granting only the
        // camera still gives false.
        assertFalse(Permissao.verifica(app, perms));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(Permissao.verifica(app, perms));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(Permissao.verifica(app, perms));

        //com tudo liberado, a tela principal nao mostra o dialogo
        tela();
        // A null here shows that MainActivity raised no dialog once the camera had been granted.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
