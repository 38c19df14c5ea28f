/*
 * Tests MainActivity end to end under Robolectric, from permission flow through camera setup,
 * settings panel, camera switching, torch, About screen and back key. State reaches the activity
 * through the SharedPreferences named by R.string.app_id. Tests seed keys such as numCamera,
 * zoomN, focoN (N is the camera number) and manterTela before opening the activity, then read what
 * it saved. Several actions recreate the activity, so recriada idles the main looper and takes the
 * controller's current instance. Most launches go through IniciaLupa.abreComPermissao.
 */
package br.com.ixvatra.lupa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void cameras() {
        // Every test starts with the cameras IniciaLupa declares: back camera 0 with zoom 30,
        // macro and torch, and a plain front camera 1.
        IniciaLupa.registraCameras();
    }

    private static SharedPreferences prefer() {
        //o mesmo nome que a tela usa
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.app_id), Context.MODE_PRIVATE);
    }

    private static Camera.Parameters param(MainActivity tela) {
        // This reads the live parameters of the activity's own camera, so it only works while that
        // camera is open.
        return tela.camera.getParameters();
    }

    private static boolean telaLigada(MainActivity tela) {
        // Keep-screen-on is checked as a bit in the window flags, not through any preference.
        return (tela.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    //menu como o sistema o monta; o app nao chama o super, entao o Robolectric nao o guarda
    private static RoboMenu menu(MainActivity tela) {
        RoboMenu menu = new RoboMenu(tela);
        // Only what onCreateOptionsMenu sets, such as item visibility, icon and title, can be
        // checked on this menu.
        tela.onCreateOptionsMenu(menu);
        return menu;
    }

    private static MainActivity recriada(ActivityController<MainActivity> controle) {
        // Idling lets a pending recreate finish, after which the controller hands back the new
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controle.get();
    }

    @Test
    public void lancamento() {
        // Seeding manterTela before launch makes the activity turn keep-screen-on on at startup
        // (asserted at 343).
        prefer().edit().putBoolean("manterTela", true).commit();
        MainActivity tela = IniciaLupa.abreComPermissao().get();

        assertTrue(tela.getApplication() instanceof Apl);
        assertTrue(((LinearLayout) tela.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        assertTrue(shadowOf(tela.camera).isPreviewing());
        assertTrue(telaLigada(tela));
    }

    @Test
    public void permissaoPedidaNoOkERecriaAoLiberar() {
        ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity tela = controle.get();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Without the permission, the activity shows the liberar_permissao message and opens no
        // camera.
        assertEquals(tela.getString(R.string.liberar_permissao), shadowOf(dialogo).getMessage());
        assertNull(tela.camera);

        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is sent only after OK and uses code 1, the code abreComPermissao passes
        // back.
        assertEquals(1, shadowOf(tela).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(tela).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(tela.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tela.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        MainActivity nova = recriada(controle);
        // The grant makes the activity recreate itself, and only the new instance gets a
        // previewing camera.
        assertNotSame(tela, nova);
        assertTrue(shadowOf(nova.camera).isPreviewing());
    }

    @Test
    public void cameraAplicaZoomEFocoGuardadosOuPadrao() {
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        // With nothing saved, the back camera opens at its max zoom 30, in macro focus, with the
        // flash off, and autofocus is requested.
        assertEquals(30, param(tela).getZoom());
        assertEquals(Camera.Parameters.FOCUS_MODE_MACRO, param(tela).getFocusMode());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, param(tela).getFlashMode());
        assertTrue(shadowOf(tela.camera).hasRequestedAutoFocus());

        SurfaceView surface = tela.findViewById(R.id.surfaceView);
        // surfaceCreated attaches the given holder as the camera's preview display.
        tela.surfaceCreated(surface.getHolder());
        assertEquals(surface.getHolder(), shadowOf(tela.camera).getPreviewDisplay());

        // Saved values win over defaults: zoom0=5 gives zoom 5, and foco0=0 selects auto focus.
        prefer().edit().putInt("zoom0", 5).putInt("foco0", 0).commit();
        tela = IniciaLupa.abreComPermissao().get();
        assertEquals(5, param(tela).getZoom());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, param(tela).getFocusMode());

        //camera da frente: so foco auto
        prefer().edit().putInt("numCamera", 1).commit();
        // The front camera has only Robolectric's default focus modes and opens in auto focus.
        tela = IniciaLupa.abreComPermissao().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, param(tela).getFocusMode());
    }

    @Test
    public void cameraLiberadaNoStop() {
        ActivityController<MainActivity> controle = IniciaLupa.abreComPermissao();
        Camera camera = controle.get().camera;
        // Pausing and then stopping releases the camera and clears the field, so a later start has
        // to open a camera again.
        controle.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(controle.get().camera);
    }

    //como num aparelho, abrir uma camera que nao existe falha
    @Implements(Camera.class)
    public static class CameraAusente extends ShadowCamera {
        @Implementation
        protected static Camera open(int id) {
            // An id at or past the camera count fails as a device would. After clearCameraInfo at
            // 413 the count is zero, so opening camera 0 fails.
            if (id >= getNumberOfCameras())
                throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(id);
        }
    }

    @Test
    @Config(shadows = CameraAusente.class)
    public void erroDeCameraFechaATela() {
        ShadowCamera.clearCameraInfo();
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // A camera failure shows the erro_camera dialog, and its OK button finishes the activity.
        assertEquals(tela.getString(R.string.erro_camera), shadowOf(dialogo).getMessage());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void painelDeConfiguracao() {
        prefer().edit().putBoolean("manterTela", true).commit();
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        View painel = tela.findViewById(R.id.fraConfig);
        // The panel starts INVISIBLE, not GONE, and each menu_config click toggles it.
        assertEquals(View.INVISIBLE, painel.getVisibility());

        shadowOf(tela).clickMenuItem(R.id.menu_config);
        assertEquals(View.VISIBLE, painel.getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.fraFoco).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.fraZoom).getVisibility());
        // The checkbox mirrors the seeded manterTela value when the panel opens.
        assertTrue(((CheckBox) tela.findViewById(R.id.chkManterTela)).isChecked());

        shadowOf(tela).clickMenuItem(R.id.menu_config);
        assertEquals(View.INVISIBLE, painel.getVisibility());

        //camera da frente: um so modo de foco e sem zoom
        prefer().edit().putInt("numCamera", 1).commit();
        tela = IniciaLupa.abreComPermissao().get();
        shadowOf(tela).clickMenuItem(R.id.menu_config);
        // On the front camera, with a single focus mode and no zoom, both controls are GONE rather
        // than just hidden.
        assertEquals(View.GONE, tela.findViewById(R.id.fraFoco).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.fraZoom).getVisibility());
    }

    @Test
    public void barrasDeFocoEZoom() {
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        shadowOf(tela).clickMenuItem(R.id.menu_config);

        ((SeekBar) tela.findViewById(R.id.barFoco)).setProgress(0);
        // Moving the focus bar to 0 applies auto focus at once and saves foco0=0 for the back
        // camera.
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, param(tela).getFocusMode());
        assertEquals(0, prefer().getInt("foco0", -1));

        ((SeekBar) tela.findViewById(R.id.barZoom)).setProgress(10);
        // The zoom bar's progress is used as the zoom value itself and saved as zoom0.
        assertEquals(10, param(tela).getZoom());
        assertEquals(10, prefer().getInt("zoom0", -1));
    }

    @Test
    public void manterTelaLigada() {
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        shadowOf(tela).clickMenuItem(R.id.menu_config);
        CheckBox chk = tela.findViewById(R.id.chkManterTela);

        // Each click flips both the manterTela preference and the window flag.
        chk.performClick();
        assertTrue(prefer().getBoolean("manterTela", false));
        assertTrue(telaLigada(tela));

        chk.performClick();
        assertFalse(prefer().getBoolean("manterTela", true));
        assertFalse(telaLigada(tela));
    }

    @Test
    public void restaurarPadrao() {
        prefer().edit().putInt("numCamera", 1).putInt("zoom0", 5).putBoolean("manterTela", true).commit();
        ActivityController<MainActivity> controle = IniciaLupa.abreComPermissao();
        shadowOf(controle.get()).clickMenuItem(R.id.menu_config);

        controle.get().findViewById(R.id.txtRestaurarPadrao).performClick();
        MainActivity nova = recriada(controle);
        // After the restore, zoom0 reads -1, the value the activity stores when no zoom is saved.
        // The new back camera therefore opens at its max of 30 (486), and numCamera and manterTela
        // are reset too.
        assertEquals(-1, prefer().getInt("zoom0", 0));
        assertFalse(prefer().getBoolean("manterTela", true));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(30, param(nova).getZoom());
        assertFalse(telaLigada(nova));
    }

    @Test
    public void trocaDeCameraGuardaZoomDeCadaUma() {
        //camera da frente com zoom, para guardar um zoom proprio
        Camera frente = Camera.open(1);
        // The front camera is given its own zoom with max 20 before launch, so it can keep a
        // separate zoom value.
        Camera.Parameters p = frente.getParameters();
        p.set("zoom-supported", "true");
        p.set("max-zoom", "20");
        frente.setParameters(p);
        frente.release();

        ActivityController<MainActivity> controle = IniciaLupa.abreComPermissao();
        MainActivity tela = controle.get();
        assertTrue(menu(tela).findItem(R.id.menu_troca).isVisible());
        shadowOf(tela).clickMenuItem(R.id.menu_config);
        ((SeekBar) tela.findViewById(R.id.barZoom)).setProgress(10);

        // Switching saves numCamera=1 and recreates the activity. The front camera opens at its
        // max 20 because zoom1 is unset, and 3 is then saved as zoom1.
        shadowOf(tela).clickMenuItem(R.id.menu_troca);
        tela = recriada(controle);
        assertEquals(1, prefer().getInt("numCamera", 0));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(20, param(tela).getZoom());
        shadowOf(tela).clickMenuItem(R.id.menu_config);
        ((SeekBar) tela.findViewById(R.id.barZoom)).setProgress(3);

        shadowOf(tela).clickMenuItem(R.id.menu_troca);
        tela = recriada(controle);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Switching back reopens camera 0 at its own saved 10, while zoom1 still holds 3.
        assertEquals(10, param(tela).getZoom());
        assertEquals(3, prefer().getInt("zoom1", -1));
    }

    @Test
    public void luzAcendeEApaga() {
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        // The item comes from a menu built by menu(), so its icon and title can be checked after
        // each click.
        MenuItem item = menu(tela).findItem(R.id.menu_luz);
        assertTrue(item.isVisible());

        shadowOf(tela).clickMenuItem(R.id.menu_luz);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, param(tela).getFlashMode());
        // While the torch is on, the icon and title offer the turn-off action (luz_apagada,
        // apaga_luz). Turning it off swaps them back.
        assertEquals(R.drawable.luz_apagada, shadowOf(item.getIcon()).getCreatedFromResId());
        assertEquals(tela.getString(R.string.apaga_luz), item.getTitle().toString());

        shadowOf(tela).clickMenuItem(R.id.menu_luz);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, param(tela).getFlashMode());
        assertEquals(R.drawable.luz_acesa, shadowOf(item.getIcon()).getCreatedFromResId());
        assertEquals(tela.getString(R.string.acende_luz), item.getTitle().toString());

        //camera da frente: sem modo torch, sem luz
        prefer().edit().putInt("numCamera", 1).commit();
        tela = IniciaLupa.abreComPermissao().get();
        // The front camera has no torch mode, so the light item is hidden.
        assertFalse(menu(tela).findItem(R.id.menu_luz).isVisible());
    }

    @Test
    public void sobreMostraNomeEVersao() {
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        shadowOf(tela).clickMenuItem(R.id.menu_sobre);
        Intent intent = shadowOf(tela).getNextStartedActivity();
        // menu_sobre starts SobreActivity. Building it from that same intent shows the label built
        // as app name, a space and the version.
        assertEquals(SobreActivity.class.getName(), intent.getComponent().getClassName());

        SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class, intent).setup().get();
        assertEquals("Lupa 1.0", ((TextView) sobre.findViewById(R.id.txtIdentif)).getText().toString());
    }

    @Test
    public void voltarFechaPainelOuPerguntaSaida() {
        MainActivity tela = IniciaLupa.abreComPermissao().get();
        shadowOf(tela).clickMenuItem(R.id.menu_config);
        // The first back press only closes the open panel. The second asks for confirmation, and
        // the negative button closes the dialog without finishing the activity.
        tela.onBackPressed();
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.fraConfig).getVisibility());

        tela.onBackPressed();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.confirma_saida), shadowOf(dialogo).getMessage());
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogo.isShowing());
        assertFalse(tela.isFinishing());
    }
}
