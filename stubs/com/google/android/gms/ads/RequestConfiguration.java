// STAND-IN: substituto simples do SDK do AdMob (nao servido aqui); nao mostra anuncios.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        // Sem anuncios reais, os aparelhos de teste nao mudam nada.
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
