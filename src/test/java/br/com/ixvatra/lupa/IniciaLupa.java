/*
 * Starts the app under Robolectric with native graphics and supplies two helpers that
 * MainActivityTest reuses. registraCameras must run before the activity opens a camera. It
 * declares a back camera 0 and a front camera 1, and stores zoom, focus and flash support on
 * camera 0. abreComPermissao takes the activity through its permission dialog and grant, leaving a
 * running camera. inicia draws the resulting window into a bitmap and writes it to
 * target/lupa.png.
 */
package br.com.ixvatra.lupa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Inicio da Lupa no Robolectric (o hospedeiro Android daqui): mvn test -Dtest=IniciaLupa.
 * Registra as cameras, abre a tela, libera a camera e salva a tela em target/lupa.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciaLupa {

    //camera 0: traseira com zoom, macro e luz; camera 1: frontal com os padroes do Robolectric
    static void registraCameras() {
        Camera.CameraInfo tras = new Camera.CameraInfo();
        tras.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, tras);
        Camera.CameraInfo frente = new Camera.CameraInfo();
        frente.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, frente);

        // The parameters are changed by opening camera 0, setting them and releasing it. Later
        // tests read max zoom 30 and macro focus from it, so the values outlive this release.
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        shadowOf(p).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO);
        shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        // Zoom support is given through the raw keys. The activity uses max-zoom 30 as the default
        // zoom when none is saved.
        p.set("zoom-supported", "true");
        p.set("max-zoom", "30");
        camera.setParameters(p);
        camera.release();
    }

    //abre a tela, aperta OK na permissao e a concede como o sistema faria
    static ActivityController<MainActivity> abreComPermissao() {
        ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
        // Without the camera permission, setup shows a dialog, and OK sends the request. The grant
        // is then applied and reported with request code 1, the code the activity asked with.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controle.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling runs the work posted after the grant, such as recreating the activity. The
        // controller then returns the new instance with its camera open.
        shadowOf(Looper.getMainLooper()).idle();
        return controle;
    }

    @Test
    public void inicia() throws Exception {
        registraCameras();
        View tela = abreComPermissao().get().getWindow().getDecorView();

        // The bitmap takes the decor view's laid-out size, so the PNG matches the whole window.
        Bitmap bmp = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bmp));
        File arq = new File("target/lupa.png");
        try (FileOutputStream out = new FileOutputStream(arq)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Tela salva em " + arq.getAbsolutePath());
    }
}
