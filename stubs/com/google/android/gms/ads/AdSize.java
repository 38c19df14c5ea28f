// STAND-IN: substituto simples do SDK do AdMob (nao servido aqui); nao mostra anuncios.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
