// STAND-IN: substituto simples do SDK do AdMob (nao servido aqui); nao mostra anuncios.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
