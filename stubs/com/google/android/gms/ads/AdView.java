// STAND-IN: substituto simples do SDK do AdMob (nao servido aqui); nao mostra anuncios.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// Uma View vazia que guarda o tamanho e o id do bloco; loadAd nao busca nada.
public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }
}
