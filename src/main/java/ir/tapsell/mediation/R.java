package ir.tapsell.mediation;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int bg_rounded_corners = 2131230824;
        public static int bg_rounded_corners_green = 2131230825;
        public static int bg_rounded_corners_stroke = 2131230826;
        public static int bg_rounded_corners_top = 2131230827;
        public static int logo_gdpr_tapsell = 2131230948;
    }

    public static final class id {

        private id() {
        }

        public static int imgLogo = 2131362053;
        public static int rvContent = 2131362247;
        public static int rvHeader = 2131362248;
        public static int tapsell_native_ad_cta = 2131362313;
        public static int tapsell_native_ad_description = 2131362314;
        public static int tapsell_native_ad_logo = 2131362315;
        public static int tapsell_native_ad_media = 2131362316;
        public static int tapsell_native_ad_sponsored = 2131362317;
        public static int tapsell_native_ad_title = 2131362318;
        public static int tvDescription = 2131362347;
        public static int tvLink = 2131362348;
        public static int tvNo = 2131362349;
        public static int tvTitle = 2131362350;
        public static int tvYes = 2131362351;
    }

    public static final class layout {

        private layout() {
        }

        public static int dialog_user_consent = 2131558432;
        public static int native_ad_template = 2131558480;
    }

    public static final class string {

        private string() {
        }

        public static int description_link = 2131820608;
        public static int gdpr_description = 2131820682;
        public static int gdpr_no_see_ads_that_are_less_relevant = 2131820683;
        public static int gdpr_see_more = 2131820684;
        public static int gdpr_title = 2131820685;
        public static int gdpr_yes_continue_to_see_relevant_ads = 2131820686;
        public static int tapsell_string = 2131820735;
    }
}
