// STAND-IN: substituto simples do SDK do AdMob (nao servido aqui); nao mostra anuncios.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    // Sem id de bloco o carregamento falha; com id, carrega na hora.
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty())
            callback.onAdFailedToLoad(new LoadAdError("Ad unit id vazio: anuncio nao carregado."));
        else
            callback.onAdLoaded(new InterstitialAd());
    }

    // O substituto nao tem anuncio para mostrar.
    public void show(Activity activity) {
    }
}
