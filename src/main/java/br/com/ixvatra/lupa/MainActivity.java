package br.com.ixvatra.lupa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import java.io.IOException;
import java.util.List;

/**
 * Magnifier screen: camera preview with zoom, focus and torch. The camera opens in onStart and is
 * released in onStop/onDestroy.
 */
public class MainActivity extends Activity implements SurfaceHolder.Callback {

    private SharedPreferences prefer;//preferencias retentivas
    public Camera camera = null;
    private int numCamera = 0;//numero da camera: padrao default
    private Menu menu;//menu para poder acessar e modificar a icone da luz
    private boolean luzDisp = false;//se a luz esta disponível
    private List<String> lstFoco = null;//lista de foco da camera
    private int focoPadrao = -1;//foco padrao: sem foco definido
    private int qtdZoom = -1;//quantidade de zoom da camera: sem aplicacao definida
    private final String[] perms = {Manifest.permission.CAMERA};//permissoes necessarias
    private AdsMob adsMob;//controla banners do admob

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //trata as permissoes
        Permissao.solicita(this, perms);//chama a funcao que solicita permissao

        //mostra anuncio no banner
        adsMob = new AdsMob(this);
        adsMob.initApp();//inicia o admob
        adsMob.initBanner();//inicia o banner admob

        //carrega os dados conforme preferencias retentivas salvas
        prefer = getSharedPreferences(getString(R.string.app_id), MODE_PRIVATE);
        // Used both as the Camera.open index and as the suffix of the per-camera keys zoom0/zoom1
        // and foco0/foco1.
        numCamera = prefer.getInt("numCamera", 0); //0=camera de tras, 1=camera da frente
        manterTela(prefer.getBoolean("manterTela", false)); //manter a tela ligada
    }

    /**
     * Returns silently without permission. onRequestPermissionsResult recreates the activity, so
     * onStart calls this again.
     */
    private void operaCamera(boolean ligar) {
        //liga/desliga a camera

        if (!Permissao.verifica(this, perms))//se nao temos as permissoes de camera
            return;//sai

        if (ligar && (camera == null)) { //passou true e a Camera estava inativa
            try {
                // On failure a dialog is shown and OK closes the activity.
                camera = Camera.open(numCamera); //liga camera
            } catch (Exception e) //Camera nao existe
            {
                System.err.println(e.toString());
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setInverseBackgroundForced(true);
                ad.setMessage(getResources().getString(R.string.erro_camera).toString());
                ad.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();// fecha a tela
                    }
                });
                ad.show();
                return;
            }

            if (camera != null) {
                try {
                    //obtem a surfaceview
                    SurfaceView surfaceview = (SurfaceView) findViewById(R.id.surfaceView);
                    SurfaceHolder mHolder = surfaceview.getHolder(); //obtem um SurfaceHolder da surface
                    // Registered only after a successful open, because the surface callbacks use
                    // camera.
                    mHolder.addCallback(this);//Associar Callback ao objeto de surface usado para exibir imagens de visualizacao
                    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); //setType() foi descontinuado

                    Parameters param = camera.getParameters();

                    //o zoom e o foco sao memorizados em prefer por camera: zoom0, zoom1, foco0 e foco1

                    //zoom
                    if (param.isZoomSupported()) //se a camera eh zoomable
                        qtdZoom = param.getMaxZoom(); //pega o total de niveis de zoom possiveis
                    else
                        qtdZoom = -1;//define nao tem aplicacao definida

                    // A missing or -1 value means maximum zoom. Example: maxZoom 30, stored -1
                    // gives zoom 30. Without zoom support qtdZoom is -1 and the range check skips
                    // setZoom.
                    int zoomAtual = prefer.getInt("zoom" + String.valueOf(numCamera), qtdZoom); //aplica o zoom memorizado nas preferencias retentivas
                    if (zoomAtual < 0)
                        zoomAtual = qtdZoom;//numero menor que zero entao aplica o zoom maximo
                    if ((zoomAtual >= 0) && (zoomAtual <= qtdZoom)) {
                        param.setZoom(zoomAtual);//faz o zoom na imagem
                        camera.setParameters(param);
                    }

                    //foco
                    lstFoco = param.getSupportedFocusModes();//lista os tipos de foco suportados
                    // Focus is kept as an index into this camera's supported-mode list. Example:
                    // [auto, macro, continuous-picture] gives focoPadrao 1 (macro).
                    focoPadrao = -1; //define nao ha foco possivel para ser usado
                    if (lstFoco.contains(Parameters.FOCUS_MODE_MACRO))  //Tem macro na lista
                        focoPadrao = lstFoco.indexOf(Parameters.FOCUS_MODE_MACRO);//define foco padrao como macro
                    else if (lstFoco.contains(Parameters.FOCUS_MODE_AUTO))  //Tem auto na lista
                        focoPadrao = lstFoco.indexOf(Parameters.FOCUS_MODE_AUTO);//define foco padrao como auto

                    int focoAtual = prefer.getInt("foco" + String.valueOf(numCamera), focoPadrao); //aplica o foco atual memorizado nas preferencias retentivas
                    if (focoAtual < 0)
                        focoAtual = focoPadrao;//numero padrao menor que zero entao aplica padrao descoberto acima
                    // Guards against a stored index outside this camera's list.
                    if ((focoAtual >= 0) && (focoAtual < lstFoco.size())) {
                        param.setFocusMode(lstFoco.get(focoAtual));//aplica o tipo de foco desejado
                        camera.setParameters(param);
                    }

                    //luz
                    luzDisp = false;
                    List flashMode = param.getSupportedFlashModes();//pega modos de luz suportados
                    if (flashMode != null) {
                        // The torch is offered only when both OFF and TORCH are supported. luzDisp
                        // controls the menu item and setLuz.
                        if (flashMode.contains(Parameters.FLASH_MODE_OFF) && flashMode.contains(Parameters.FLASH_MODE_TORCH)) {
                            luzDisp = true;
                            param.setFlashMode(Parameters.FLASH_MODE_OFF);//garante que inicie apagada
                            camera.setParameters(param);
                        }
                    }

                    camera.startPreview();
                    // One focus pass after the preview starts. Its result is ignored.
                    camera.autoFocus(new AutoFocusCallback() {//autofocus para definir os parametros padrao
                        @Override
                        public void onAutoFocus(boolean success, Camera cam) {
                        }

                    });

                } catch (Exception ex) {
                    // Setup errors are logged. The camera stays open.
                    System.err.println(ex.toString());
                }
            }
        }

        if (!ligar && (camera != null)) //passou false e a Camera estava ativa
        {
            // Must come before release: setLuz does nothing once camera is null.
            setLuz(false);//apaga se ligada
            camera.stopPreview();
            camera.release();
            // null marks the camera as released. A later operaCamera(true) then reopens it, and
            // the onDestroy call after onStop becomes a no-op.
            camera = null;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // If your preview can change or rotate, take care of those events here. //Make sure to stop the preview before resizing or reformatting it.
        if (holder.getSurface() == null) { // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // Stops the preview before reattaching the surface. An exception here just means no
            // preview was running.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // a superficie foi criada: conecta a camera a ela e inicia a visualizacao
        {
            try {
                // Attaches the preview once the surface exists. Only IOException is caught.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                System.err.println(e.toString());
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onBackPressed() {
        //ao premer a tecla "voltar (seta)"
        LinearLayout frame = (LinearLayout) findViewById(R.id.fraConfig);
        // Back first closes the settings panel. Only when the panel is hidden does it ask to exit.
        if (frame.getVisibility() == View.VISIBLE) {
            frame.setVisibility(View.INVISIBLE);
        } else {
            //pergunta se deseja realmente sair
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(getString(R.string.confirma_saida));
            ad.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    System.exit(0); //sai
                }
            });
            ad.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            ad.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setLuz can change the torch item's icon and title. Until then menu is null, and
        // setLuz's try block catches the failure.
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        if (Camera.getNumberOfCameras() > 1)//se ha mais de uma camera
            menu.findItem(R.id.menu_troca).setVisible(true);//troca de camera

        if (luzDisp)
            menu.findItem(R.id.menu_luz).setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_config) {
            montaMenuConfig();//monta a propriedades da tela de configuracoes
            LinearLayout frame = (LinearLayout) findViewById(R.id.fraConfig);
            if (frame.getVisibility() == View.VISIBLE) {
                frame.setVisibility(View.INVISIBLE);
            } else {
                frame.setVisibility(View.VISIBLE);
                frame.bringToFront();//traz a moldura de configuracao para frente
            }

            return true;
        }

        if (item.getItemId() == R.id.menu_troca) {

            //troca de frente para traz
            if (numCamera == 0)
                numCamera = 1;
            else
                numCamera = 0;

            //Salva o numCamera aplicado
            Editor editor = prefer.edit();
            // Toggles between 0 and 1 and is saved before recreate, so onCreate reads the new
            // camera.
            editor.putInt("numCamera", numCamera);
            editor.apply();

            //reinicia o app
            recreate();//comeca a aplicacao novamente com a nova camera
            return true;
        }

        if (item.getItemId() == R.id.menu_luz) {
            if (getLuz())
                setLuz(false);
            else
                setLuz(true);
            return true;
        }

        if (item.getItemId() == R.id.menu_sobre) {
            Intent i = new Intent(this, SobreActivity.class);
            startActivity(i);//chama proxima tela
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it can act as a click handler. v must be a CheckBox.
     */
    public void selChkManterTela(View v) {
        boolean valor = ((CheckBox) v).isChecked();

        //Salva o manterTela
        Editor editor = prefer.edit();
        editor.putBoolean("manterTela", valor);
        editor.apply();

        manterTela(valor);
    }

    public void manterTela(boolean valor) {
        if (valor)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Does nothing without an open camera. The focus bar appears only with more than one mode, the
     * zoom bar only with zoom ≥ 1.
     */
    private void montaMenuConfig() {
        //formata a exibicao da janela de configuracoes
        SeekBar seek;
        LinearLayout fra;

        if (camera == null)
            return;

        Parameters param = camera.getParameters();
        if ((lstFoco != null) && (lstFoco.size() > 1)) {
            fra = (LinearLayout) findViewById(R.id.fraFoco);
            fra.setVisibility(View.VISIBLE);

            seek = (SeekBar) findViewById(R.id.barFoco);
            // A maximum of size-1 keeps every progress value a valid list index. Example: 4 modes
            // give 0..3.
            seek.setMax(lstFoco.size() - 1);
            seek.setProgress(lstFoco.indexOf(param.getFocusMode()));
            seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Parameters param = camera.getParameters();
                    param.setFocusMode(lstFoco.get(progress));
                    camera.setParameters(param);

                    //Salva foco aplicado
                    Editor editor = prefer.edit();
                    // Stored per camera and read back as the focus index in operaCamera.
                    editor.putInt("foco" + String.valueOf(numCamera), progress);
                    editor.apply();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        //atualiza barra de zoom so se a camera for compativel com zoom e qtdZoom for maior ou igual a 1
        if (qtdZoom >= 1) {
            fra = (LinearLayout) findViewById(R.id.fraZoom);
            fra.setVisibility(View.VISIBLE);

            seek = (SeekBar) findViewById(R.id.barZoom);
            // Progress 0..maxZoom maps directly to setZoom.
            seek.setMax(qtdZoom);
            seek.setProgress(param.getZoom());
            seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Camera.Parameters param = camera.getParameters();
                    param.setZoom(progress);
                    camera.setParameters(param);

                    //grava preferencia
                    Editor editor = prefer.edit();
                    editor.putInt("zoom" + String.valueOf(numCamera), progress);
                    editor.apply();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        CheckBox chk = (CheckBox) findViewById(R.id.chkManterTela);
        chk.setChecked(prefer.getBoolean("manterTela", false));
    }

    /**
     * -1 means "use the computed default" in operaCamera: maximum zoom, and macro or auto focus.
     */
    public void selRestaurarPadrao(View v) {
        //grava preferencia para o estado inicial da aplicação
        Editor editor = prefer.edit();
        editor.putInt("numCamera", 0);
        editor.putBoolean("manterTela", false);
        editor.putInt("foco0", -1);
        editor.putInt("foco1", -1);
        editor.putInt("zoom0", -1);
        editor.putInt("zoom1", -1);
        editor.apply();

        //reinicia o app
        recreate();
    }

    /**
     * False when there is no torch or no open camera.
     */
    private boolean getLuz() {
        //retorna se a luz esta ligada
        if (luzDisp && (camera != null))
            if (camera.getParameters().getFlashMode().equals(Parameters.FLASH_MODE_TORCH))
                return true;
        return false;
    }

    /**
     * No-op without a torch or camera. After switching, the item shows the opposite action.
     */
    private void setLuz(boolean valor) {
        //se passa true, liga; caso contrario se passar false, desliga a luz
        if (!luzDisp || (camera == null))
            return;

        try {
            MenuItem item = menu.findItem(R.id.menu_luz);
            Parameters param = camera.getParameters();
            if (valor)//ligar
            {
                param.setFlashMode(Parameters.FLASH_MODE_TORCH);
                item.setIcon(R.drawable.luz_apagada);
                item.setTitle(R.string.apaga_luz);
            } else//desligar
            {
                param.setFlashMode(Parameters.FLASH_MODE_OFF);
                item.setIcon(R.drawable.luz_acesa);
                item.setTitle(R.string.acende_luz);
            }
            camera.setParameters(param);
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    @Override
    protected void onRestart(){
        // Each return to the screen rebuilds the activity from onCreate.
        recreate();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen is not visible.
        operaCamera(false);//apaga camera
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the camera after super.onStart.
        operaCamera(true);//acende camera
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks the whole set whatever the result. If granted, recreate runs setup again.
        // Otherwise the process ends.
        if (Permissao.verifica(this, perms))//se temos as permissoes de camera
            recreate();//aplicacao inicia novamente se possuir as permissoes necessarias
        else
            System.exit(0);//sai porque nao ta liberado as permissoes solicitadas
    }

    @Override
    protected void onDestroy() {
        // A no-op if onStop already released the camera.
        operaCamera(false);//apaga camera
        super.onDestroy();
    }
}
