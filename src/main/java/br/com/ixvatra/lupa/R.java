package br.com.ixvatra.lupa;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int fundo_b = 2130903042;
        public static int fundo_banner = 2130903043;
        public static int fundo_br = 2130903044;
        public static int fundo_cz = 2130903045;
        public static int fundo_g = 2130903046;
        public static int fundo_pt = 2130903047;
        public static int fundo_r = 2130903048;
        public static int texto_azul = 2130903051;
    }

    public static final class dimen {
        private dimen() {}

        public static int padding_tela = 2130968598;
    }

    public static final class drawable {
        private drawable() {}

        public static int ixvatra = 2131034112;
        public static int config = 2131034113;
        public static int ic_launcher = 2131034114;
        public static int ic_notificacao = 2131034115;
        public static int luz_acesa = 2131034116;
        public static int luz_apagada = 2131034117;
        public static int troca = 2131034130;
    }

    public static final class id {
        private id() {}

        public static int TextView2 = 2131099648;
        public static int adView = 2131099687;
        public static int barFoco = 2131099689;
        public static int barZoom = 2131099690;
        public static int chkManterTela = 2131099692;
        public static int fraChecks = 2131099696;
        public static int fraConfig = 2131099697;
        public static int fraFoco = 2131099698;
        public static int fraZoom = 2131099699;
        public static int menu_config = 2131099707;
        public static int menu_luz = 2131099708;
        public static int menu_sobre = 2131099709;
        public static int menu_troca = 2131099710;
        public static int surfaceView = 2131099717;
        public static int textView1 = 2131099733;
        public static int txtIdentif = 2131099736;
        public static int txtPrivacidade = 2131099737;
        public static int txtRestaurarPadrao = 2131099738;
        public static int txtSobre1 = 2131099739;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131230720;
        public static int activity_sobre = 2131230721;
    }

    public static final class menu {
        private menu() {}

        public static int main = 2131296256;
    }

    public static final class string {
        private string() {}

        public static int acende_luz = 2131361792;
        public static int ads_id_app = 2131361793;
        public static int ads_id_banner = 2131361794;
        public static int ads_id_intersticial = 2131361795;
        public static int apaga_luz = 2131361797;
        public static int app_id = 2131361798;
        public static int app_name = 2131361799;
        public static int canal_notificacao = 2131361800;
        public static int cancel = 2131361801;
        public static int compartilhe = 2131361803;
        public static int configuracao = 2131361804;
        public static int confirma_saida = 2131361805;
        public static int erro_camera = 2131361806;
        public static int foco = 2131361807;
        public static int liberar_permissao = 2131361808;
        public static int manter_tela = 2131361809;
        public static int ok = 2131361810;
        public static int restaurar_padrao = 2131361811;
        public static int sobre = 2131361812;
        public static int sobre1 = 2131361813;
        public static int troca_camera = 2131361815;
        public static int txtPrivacidade = 2131361816;
        public static int vazio = 2131361817;
        public static int zoom = 2131361818;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme = 2131427328;
        public static int AppTheme = 2131427329;
    }
}
