/*
 * Wraps the Google Mobile Ads SDK for one activity. initApp starts the SDK and can register a test
 * device. initBanner builds a banner inside the activity's adView layout and loads it.
 * initIntersticial loads a full-screen ad in the background into a field that showIntersticial
 * reads, so showing only works once a load has completed successfully.
 */
package br.com.ixvatra.lupa;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

//CLASSE PARA OS ANUNCIOS DO ADMOB
public class AdsMob {

    private static String adsIdBanner = "ca-app-pub-0000000000000000/0000000000"; //id dos banners
    private static String adsIdIntersticial = ""; //id dos ads intersticial

    private Activity contexto;

    public AdsMob(Activity contexto)
    {
        this.contexto = contexto;
    }

    public void initApp()
    {
        // Passing an empty string skips the test-device block below, so no request configuration
        // is set.
        initApp("");
    }

    //device id: passe o device id para teste ou "" para producao
    public void initApp(String deviceId)
    {
        //inicializa o MobileAds
        MobileAds.initialize(contexto, new OnInitializationCompleteListener() {
            // The completion status is ignored, and callers go on to load ads without waiting for
            // initialization to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //adiciona o ID do dispositivo de teste
        if (!deviceId.equals(""))
        {
            // setTestDeviceIds takes a list, so the single id is wrapped in a one-element list.
            List testDeviceIds = Arrays.asList(deviceId);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            // The configuration is global to the SDK and applies to every ad request made after
            // this call.
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    public void initBanner()
    {
        initBanner(AdSize.BANNER);
    }

    /**
     * Needs the activity's content view to be set already and to contain a LinearLayout with id
     * adView; otherwise findViewById returns null and addView throws.
     */
    public void initBanner(AdSize adSize)
    {
        // Obtain reference to the layout that holds the banner.
        LinearLayout layout = (LinearLayout)contexto.findViewById(R.id.adView);

        // Create a new ad view.
        AdView adView = new AdView(contexto);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adsIdBanner);

        layout.addView(adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Written only by the load callbacks: null until onAdLoaded runs, and null again after a
     * failed load.
     */
    private InterstitialAd mInterstitialAd;

    public void initIntersticial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(contexto,adsIdIntersticial, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        System.out.println("Interstitial onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        System.err.println(loadAdError.getMessage());
                        // Clears any earlier ad, so after a failed reload showIntersticial finds
                        // nothing to show.
                        mInterstitialAd = null;
                    }
                });
    }

    public void showIntersticial()
    {
        // If no ad has loaded yet, it only logs and returns; it does not start a load.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(contexto);
        } else {
            System.err.println("The interstitial ad wasn't ready yet.");
        }
    }
}
