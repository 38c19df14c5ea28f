// STAND-IN: substituto simples do SDK do AdMob (nao servido aqui); nao mostra anuncios.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
