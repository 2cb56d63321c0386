package com.zalrobex.mythroughput;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int background = 2131034141;
        public static int black = 2131034146;
        public static int chart_background = 2131034159;
        public static int chart_background_night = 2131034160;
        public static int date_selected_color = 2131034200;
        public static int dev_app_background = 2131034239;
        public static int disabled_color = 2131034244;
        public static int download_color = 2131034245;
        public static int grant_permissions_button = 2131034250;
        public static int gray = 2131034251;
        public static int gray_dark = 2131034252;
        public static int gray_light = 2131034253;
        public static int green = 2131034254;
        public static int period_selected_color = 2131034741;
        public static int period_selected_color_night = 2131034742;
        public static int pre_app_background = 2131034743;
        public static int pro_app_background = 2131034752;
        public static int purple_200 = 2131034753;
        public static int purple_500 = 2131034754;
        public static int purple_700 = 2131034755;
        public static int red = 2131034757;
        public static int t_c_checkbox = 2131034809;
        public static int teal_200 = 2131034810;
        public static int teal_700 = 2131034811;
        public static int transparent = 2131034817;
        public static int upload_color = 2131034818;
        public static int welcome_dark = 2131034832;
        public static int welcome_title = 2131034833;
        public static int welcome_title_night = 2131034834;
        public static int white = 2131034835;
        public static int yellow_light = 2131034836;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_logo_background = 2131165277;
        public static int app_logo_foreground = 2131165278;
        public static int empty_data = 2131165317;
        public static int ic_launcher_background = 2131165355;
        public static int ic_launcher_foreground = 2131165356;
        public static int ic_my_location = 2131165365;
        public static int ic_signal_cellular_alt = 2131165382;
        public static int ic_wifi = 2131165392;
        public static int layout_rounded_chart_bakground = 2131165393;
        public static int shadow_layout = 2131165451;
        public static int smartphone = 2131165452;
        public static int sp_network = 2131165453;
        public static int splash_screen = 2131165454;
        public static int throughput_swap_both = 2131165459;
        public static int throughput_swap_in = 2131165460;
        public static int throughput_swap_none = 2131165461;
        public static int throughput_swap_out = 2131165462;
        public static int transparent_background = 2131165465;
    }

    public static final class font {
        private font() {
        }

        public static int allertastencil_regular = 2131230720;
    }

    public static final class id {
        private id() {
        }

        public static int background = 2131296360;
        public static int chart = 2131296439;
        public static int chartMaxValueTextView = 2131296440;
        public static int chartMinValueTextView = 2131296441;
        public static int dwLiveTextView = 2131296595;
        public static int image_mobile = 2131296648;
        public static int image_wifi = 2131296649;
        public static int item_img = 2131296667;
        public static int upLiveTextView = 2131297003;
    }

    public static final class layout {
        private layout() {
        }

        public static int view_barchart = 2131493033;
        public static int view_barchart_live = 2131493034;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int app_logo = 2131623936;
        public static int app_logo_round = 2131623937;
        public static int ic_launcher = 2131623938;
        public static int ic_launcher_round = 2131623939;
    }

    public static final class string {
        private string() {
        }

        public static int PORT_NUMBER = 2131820544;
        public static int accept = 2131820573;
        public static int accept_terms1 = 2131820574;
        public static int accept_terms2 = 2131820575;
        public static int app_description = 2131820578;
        public static int app_name = 2131820579;
        public static int app_title = 2131820580;
        public static int april = 2131820582;
        public static int april_abbr = 2131820583;
        public static int august = 2131820584;
        public static int august_abbr = 2131820585;
        public static int close = 2131820610;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820613;
        public static int connection_type_label = 2131820632;
        public static int consumption_type_label = 2131820633;
        public static int continue_button = 2131820634;
        public static int daily_title = 2131820635;
        public static int december = 2131820640;
        public static int december_abbr = 2131820641;
        public static int default_web_client_id = 2131820644;
        public static int download = 2131820645;
        public static int empty_data = 2131820647;
        public static int empty_string = 2131820648;
        public static int enable_service = 2131820649;
        public static int february = 2131820654;
        public static int february_abbr = 2131820655;
        public static int friday = 2131820657;
        public static int friday_abbr = 2131820658;
        public static int gcm_defaultSenderId = 2131820659;
        public static int google_api_key = 2131820660;
        public static int google_app_id = 2131820661;
        public static int google_crash_reporting_api_key = 2131820662;
        public static int google_storage_bucket = 2131820664;
        public static int grant_permissions = 2131820665;
        public static int history_title = 2131820667;
        public static int january = 2131820679;
        public static int january_abbr = 2131820680;
        public static int july = 2131820685;
        public static int july_abbr = 2131820686;
        public static int june = 2131820687;
        public static int june_abbr = 2131820688;
        public static int last_hour_title = 2131820689;
        public static int location = 2131820690;
        public static int march = 2131820717;
        public static int march_abbr = 2131820718;
        public static int may = 2131820739;
        public static int may_abbr = 2131820740;
        public static int mobile_network = 2131820741;
        public static int mobile_wifi_network = 2131820742;
        public static int monday = 2131820743;
        public static int monday_abbr = 2131820744;
        public static int monthly_title = 2131820745;
        public static int notification_throughput = 2131820798;
        public static int november = 2131820804;
        public static int november_abbr = 2131820805;
        public static int october = 2131820807;
        public static int october_abbr = 2131820808;
        public static int permissions_description = 2131820832;
        public static int project_id = 2131820833;
        public static int saturday = 2131820836;
        public static int saturday_abbr = 2131820837;
        public static int september = 2131820840;
        public static int september_abbr = 2131820841;
        public static int start_month_at = 2131820847;
        public static int start_week_at = 2131820848;
        public static int sunday = 2131820867;
        public static int sunday_abbr = 2131820868;
        public static int thursday = 2131820873;
        public static int thursday_abbr = 2131820874;
        public static int total_title = 2131820876;
        public static int tuesday = 2131820877;
        public static int tuesday_abbr = 2131820878;
        public static int upload = 2131820879;
        public static int upload_download = 2131820880;
        public static int userId = 2131820881;
        public static int version = 2131820882;
        public static int wednesday = 2131820883;
        public static int wednesday_abbr = 2131820884;
        public static int weekly_title = 2131820885;
        public static int wifi = 2131820886;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_Mythroughput = 2131886658;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2132017152;
    }
}
