package com.mivetix.android;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_legacy_app_enabled = 0x7f050003;

        private bool() {
        }
    }

    public static final class color {
        public static int black = 0x7f060170;
        public static int black_alpha = 0x7f060171;
        public static int green = 0x7f060173;
        public static int green_alpha = 0x7f060174;
        public static int price_down = 0x7f060185;
        public static int price_stable = 0x7f060186;
        public static int price_up = 0x7f060187;
        public static int sq_black = 0x7f060189;
        public static int sq_primary = 0x7f060195;
        public static int sq_refresh_layout = 0x7f060198;
        public static int sq_white = 0x7f0601a4;
        public static int white = 0x7f0601a6;
        public static int ic_launcher_background = 0x7f060070;

        private color() {
        }
    }

    public static final class dimen {
        public static int axis_label_spacing = 0x7f070335;
        public static int axis_line_width = 0x7f070336;
        public static int axis_text_size = 0x7f070337;
        public static int candlestick_width = 0x7f070338;
        public static int chart_size = 0x7f070339;
        public static int design_navigation_icon_size = 0x7f07004e;
        public static int high_low_bar_width = 0x7f07033a;
        public static int sq_margin_bar_height = 0x7f07033c;
        public static int sq_padding = 0x7f07033f;
        public static int widget_border_top_height = 0x7f07034b;
        public static int widget_height = 0x7f07034c;
        public static int widget_preview_height = 0x7f07034d;
        public static int widget_preview_width = 0x7f07034e;
        public static int widget_width = 0x7f07034f;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_about_legal = 0x7f0800ab;
        public static int ic_about_mivetix = 0x7f0800ac;
        public static int ic_about_news = 0x7f0800ad;
        public static int ic_account_login = 0x7f0800ae;
        public static int ic_account_logout = 0x7f0800af;
        public static int ic_account_mailbox = 0x7f0800b0;
        public static int ic_account_overview = 0x7f0800b1;
        public static int ic_alerts = 0x7f0800b2;
        public static int ic_bitcoin = 0x7f0800b7;
        public static int ic_chat = 0x7f0800be;
        public static int ic_contact_customer_care_tinted = 0x7f0800c1;
        public static int ic_contact_webinars = 0x7f0800c2;
        public static int ic_event = 0x7f0800c3;
        public static int ic_fast_trade = 0x7f0800c4;
        public static int ic_feedback_add = 0x7f0800c5;
        public static int ic_feedback_add_disabled = 0x7f0800c6;
        public static int ic_markets_currencies = 0x7f0800cb;
        public static int ic_markets_favorites = 0x7f0800cc;
        public static int ic_markets_indices = 0x7f0800cd;
        public static int ic_markets_movers = 0x7f0800ce;
        public static int ic_markets_quotes = 0x7f0800cf;
        public static int ic_markets_themes_trading = 0x7f0800d0;
        public static int ic_mivetix_go = 0x7f0800d1;
        public static int ic_news = 0x7f0800d7;
        public static int ic_newsroom = 0x7f0800d8;
        public static int ic_personal_page = 0x7f0800d9;
        public static int ic_rate_our_app = 0x7f0800da;
        public static int ic_smart_level3 = 0x7f0800dd;
        public static int ic_sq_pulse_icon = 0x7f0800de;
        public static int ic_survey = 0x7f0800df;
        public static int quotes_widget_background_black = 0x7f080166;
        public static int quotes_widget_background_white = 0x7f080167;
        public static int sq_ic_change_currency = 0x7f080169;
        public static int sq_ic_edit = 0x7f080284;
        public static int sq_ic_favorite = 0x7f08016e;
        public static int sq_ic_personal_pages = 0x7f080173;
        public static int sq_ic_search = 0x7f0802c0;
        public static int sq_logo_name_black = 0x7f08017c;
        public static int sq_margin_bar_background = 0x7f08017f;
        public static int sq_powered_by = 0x7f080182;
        public static int widget_ic_bin = 0x7f08018f;
        public static int ic_launcher_foreground = 0x7f08018c;
        public static int ic_launcher_monochrome = 0x7f08018d;
        public static int ic_shortcut_account = 0x7f080196;
        public static int ic_shortcut_search = 0x7f080197;
        public static int ic_shortcut_themes_trading = 0x7f080198;
        public static int quotes_widget_background = 0x7f08024a;
        public static int widget_cursor = 0x7f08034b;
        public static int widget_preview = 0x7f08034c;

        private drawable() {
        }
    }

    public static final class font {
        public static int mivetix_ct_medium = 0x7f090000;
        public static int mivetix_ct_regular = 0x7f090001;

        private font() {
        }
    }

    public static final class id {
        public static int account = 0x7f0b0088;
        public static int action_id = 0x7f0b0094;
        public static int action_layout = 0x7f0b0095;
        public static int activate = 0x7f0b0096;
        public static int add_widget = 0x7f0b009a;
        public static int advanced_trader = 0x7f0b00a1;
        public static int amountAssets = 0x7f0b00ad;
        public static int asset = 0x7f0b00b3;
        public static int assetAmount = 0x7f0b00b4;
        public static int attach_images_layout = 0x7f0b00bb;
        public static int authorize = 0x7f0b00bc;
        public static int badge = 0x7f0b00c0;
        public static int button = 0x7f0b00c8;
        public static int buyingPow = 0x7f0b00ca;
        public static int cashAmount = 0x7f0b00cf;
        public static int confirm = 0x7f0b010f;
        public static int dailyVar = 0x7f0b0149;
        public static int date = 0x7f0b014c;
        public static int date_layout = 0x7f0b014e;
        public static int deleteImage = 0x7f0b0154;
        public static int description = 0x7f0b0156;
        public static int disclaimers = 0x7f0b015a;
        public static int discover = 0x7f0b015b;
        public static int email = 0x7f0b016c;
        public static int email_layout = 0x7f0b016d;
        public static int facebook_login_button = 0x7f0b0176;
        public static int feedback = 0x7f0b0178;
        public static int feedback_layout = 0x7f0b017a;
        public static int fingerprint = 0x7f0b0183;
        public static int fingerprint_help = 0x7f0b0184;
        public static int follow_up = 0x7f0b0187;
        public static int from_abroad = 0x7f0b018d;
        public static int from_swiss = 0x7f0b018e;
        public static int full_orders = 0x7f0b018f;
        public static int image = 0x7f0b049d;
        public static int images = 0x7f0b01b7;
        public static int infoText = 0x7f0b01bc;
        public static int intro = 0x7f0b01bf;
        public static int label = 0x7f0b01c2;
        public static int lastprice = 0x7f0b01c5;
        public static int level3 = 0x7f0b01d4;
        public static int level3_layout = 0x7f0b01d5;
        public static int level3_message = 0x7f0b01d6;
        public static int list_view_elements = 0x7f0b01d9;
        public static int live_chat = 0x7f0b01da;
        public static int loading_or_empty_data = 0x7f0b01dd;
        public static int login = 0x7f0b01e0;
        public static int login_error = 0x7f0b01e1;
        public static int login_layout = 0x7f0b01e2;
        public static int login_submit = 0x7f0b01e3;
        public static int logout = 0x7f0b01e4;
        public static int logout_message = 0x7f0b01e6;
        public static int margin = 0x7f0b01f0;
        public static int margin_bar = 0x7f0b01f1;
        public static int menu_feedback = 0x7f0b020f;
        public static int menu_info = 0x7f0b0212;
        public static int menu_register = 0x7f0b0221;
        public static int menu_remove_quote = 0x7f0b0222;
        public static int menu_welcome_cards = 0x7f0b023b;
        public static int message = 0x7f0b04ca;
        public static int mobile_day_already_client = 0x7f0b023e;
        public static int mobile_day_body = 0x7f0b023f;
        public static int mobile_day_date = 0x7f0b0240;
        public static int mobile_day_date_icon = 0x7f0b0241;
        public static int mobile_day_description = 0x7f0b0242;
        public static int mobile_day_email = 0x7f0b0243;
        public static int mobile_day_email_layout = 0x7f0b0244;
        public static int mobile_day_expectations = 0x7f0b0245;
        public static int mobile_day_first_name = 0x7f0b0246;
        public static int mobile_day_first_name_layout = 0x7f0b0247;
        public static int mobile_day_last_name = 0x7f0b0248;
        public static int mobile_day_last_name_layout = 0x7f0b0249;
        public static int mobile_day_location_address = 0x7f0b024a;
        public static int mobile_day_location_icon = 0x7f0b024c;
        public static int mobile_day_location_layout = 0x7f0b024d;
        public static int mobile_day_location_name = 0x7f0b024e;
        public static int mobile_day_subscribe = 0x7f0b024f;
        public static int mobile_day_time_slots = 0x7f0b0250;
        public static int mobile_day_time_slots_layout = 0x7f0b0251;
        public static int mobile_day_title = 0x7f0b0252;
        public static int name = 0x7f0b0259;
        public static int negativeButton = 0x7f0b025a;
        public static int next = 0x7f0b026e;
        public static int open_account = 0x7f0b0272;
        public static int open_webinars = 0x7f0b0275;
        public static int orderInfo = 0x7f0b0277;
        public static int orderQuantity = 0x7f0b0278;
        public static int password = 0x7f0b0296;
        public static int password_layout = 0x7f0b0297;
        public static int percentVar = 0x7f0b029c;
        public static int performance = 0x7f0b029d;
        public static int personal_pages = 0x7f0b02a2;
        public static int playlist = 0x7f0b02a3;
        public static int playlist_title = 0x7f0b02a4;
        public static int positiveButton = 0x7f0b02a5;
        public static int price = 0x7f0b02b3;
        public static int progress = 0x7f0b02b8;
        public static int progressBar = 0x7f0b02b9;
        public static int quote = 0x7f0b02c2;
        public static int quoteList = 0x7f0b02c3;
        public static int quoteListContainer = 0x7f0b02c4;
        public static int refresh_layout = 0x7f0b02d6;
        public static int register = 0x7f0b02d7;
        public static int remove_image = 0x7f0b02d9;
        public static int save_password = 0x7f0b02de;
        public static int scrollAccount = 0x7f0b02e1;
        public static int send = 0x7f0b02ef;
        public static int skip = 0x7f0b02f2;
        public static int sq_private_message_input = 0x7f0b0307;
        public static int sq_private_message_send_button = 0x7f0b0308;
        public static int sq_private_messages_list = 0x7f0b0309;
        public static int status = 0x7f0b04de;
        public static int status_text = 0x7f0b0327;
        public static int swipe_refresh_layout = 0x7f0b032a;
        public static int symbol = 0x7f0b032b;
        public static int text = 0x7f0b006d;
        public static int textView = 0x7f0b0331;
        public static int thumbnail = 0x7f0b034c;
        public static int timestamp = 0x7f0b0352;
        public static int title = 0x7f0b006f;
        public static int toolbar = 0x7f0b04d1;
        public static int totalValue = 0x7f0b035a;
        public static int trade = 0x7f0b035c;
        public static int trading_vr = 0x7f0b0376;
        public static int value = 0x7f0b0380;
        public static int view_pager = 0x7f0b0386;
        public static int view_pager_indicator = 0x7f0b0387;
        public static int warnings = 0x7f0b0389;
        public static int wearable_list_view_quotes_picker = 0x7f0b038a;
        public static int web_view = 0x7f0b038b;
        public static int widget_interval = 0x7f0b038c;
        public static int widget_layout = 0x7f0b038d;
        public static int widget_theme_black = 0x7f0b038e;
        public static int widget_theme_white = 0x7f0b038f;
        public static int youtube = 0x7f0b0392;
        public static int youtube_fragment = 0x7f0b0393;
        public static int quote_last_1 = 0x7f0b01ff;
        public static int quote_last_2 = 0x7f0b0200;
        public static int quote_last_3 = 0x7f0b0201;
        public static int quote_layout_1 = 0x7f0b0202;
        public static int quote_layout_2 = 0x7f0b0203;
        public static int quote_layout_3 = 0x7f0b0204;
        public static int quote_symbol_1 = 0x7f0b0205;
        public static int quote_symbol_2 = 0x7f0b0206;
        public static int quote_symbol_3 = 0x7f0b0207;
        public static int quote_variation_1 = 0x7f0b0208;
        public static int quote_variation_2 = 0x7f0b0209;
        public static int quote_variation_3 = 0x7f0b020a;
        public static int widget_cursor_left = 0x7f0b02a7;
        public static int widget_cursor_right = 0x7f0b02a8;
        public static int widget_display_toggle = 0x7f0b02a9;
        public static int widget_updated_label = 0x7f0b02aa;
        public static int widget_updated_value = 0x7f0b02ab;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_quotes_list_picker = 0x7f0e001c;
        public static int activity_trade_confirmation = 0x7f0e001d;
        public static int activity_widget = 0x7f0e001e;
        public static int adapter_feedback_image = 0x7f0e0020;
        public static int adapter_menu_image = 0x7f0e0021;
        public static int adapter_menu_item = 0x7f0e0022;
        public static int adapter_menu_search = 0x7f0e0023;
        public static int adapter_menu_section = 0x7f0e0024;
        public static int adapter_menu_separator = 0x7f0e0025;
        public static int adapter_whats_new_change = 0x7f0e0026;
        public static int adapter_whats_new_version = 0x7f0e0027;
        public static int adapter_youtube_video = 0x7f0e0028;
        public static int circle_indicator = 0x7f0e0035;
        public static int custom_dialog = 0x7f0e0036;
        public static int footer_change_list_quote = 0x7f0e0048;
        public static int footer_timestamp = 0x7f0e0049;
        public static int fragment_about_mivetix = 0x7f0e004a;
        public static int fragment_account = 0x7f0e004b;
        public static int fragment_customer_care = 0x7f0e004c;
        public static int fragment_facebook_login = 0x7f0e004d;
        public static int fragment_feedback = 0x7f0e004e;
        public static int fragment_legal = 0x7f0e004f;
        public static int fragment_level3 = 0x7f0e0050;
        public static int fragment_lists = 0x7f0e0051;
        public static int fragment_login = 0x7f0e0052;
        public static int fragment_mobile_day = 0x7f0e0053;
        public static int fragment_mobile_day_register = 0x7f0e0054;
        public static int fragment_quote_picker = 0x7f0e0055;
        public static int fragment_register_options = 0x7f0e0056;
        public static int fragment_smart_level3 = 0x7f0e0057;
        public static int fragment_webinars = 0x7f0e0058;
        public static int fragment_welcome_card = 0x7f0e0059;
        public static int fragment_welcome_cards = 0x7f0e005a;
        public static int fragment_whats_new = 0x7f0e005b;
        public static int fragment_widget_configuration = 0x7f0e005c;
        public static int header_text_title = 0x7f0e005d;
        public static int list_item_assets = 0x7f0e0061;
        public static int list_item_orders = 0x7f0e0062;
        public static int list_item_quote_list_picker = 0x7f0e0063;
        public static int list_item_quotes = 0x7f0e0064;
        public static int list_item_type_orders = 0x7f0e0065;
        public static int sq_fragment_private_message_list = 0x7f0e0118;
        public static int widget = 0x7f0e0095;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_round = 0x7f100001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_mivetix = 0x7f14011d;
        public static int account = 0x7f14011e;
        public static int account_title = 0x7f14011f;
        public static int alertWidget_remove_a11y = 0x7f140120;
        public static int alertWidget_search_a11y = 0x7f140121;
        public static int alerts = 0x7f140122;
        public static int app_name = 0x7f140123;
        public static int ask_order_deletion = 0x7f140124;
        public static int asset_amount = 0x7f140125;
        public static int assets_title = 0x7f140126;
        public static int buying_power = 0x7f140127;
        public static int cash_amount = 0x7f1402d8;
        public static int chart_issue = 0x7f1402d9;
        public static int chatbot_not_available = 0x7f1402da;
        public static int client_number = 0x7f1402dc;
        public static int components = 0x7f1402de;
        public static int confirm_level3_challenge = 0x7f1402df;
        public static int contact = 0x7f1402e0;
        public static int currencies = 0x7f1402e1;
        public static int customer_care = 0x7f1402e2;
        public static int customer_care_number_abroad = 0x7f1402e3;
        public static int customer_care_number_swiss = 0x7f1402e4;
        public static int customer_care_text_no_call = 0x7f14032f;
        public static int daily_variation = 0x7f140392;
        public static int empty_feedback = 0x7f140396;
        public static int empty_level3 = 0x7f140397;
        public static int empty_login = 0x7f140398;
        public static int empty_password = 0x7f140399;
        public static int end_of_year_promotion_url = 0x7f14039a;
        public static int facebook_client_id = 0x7f14039b;
        public static int facebook_login_url = 0x7f14039c;
        public static int facebook_redirect_url = 0x7f14039d;
        public static int fast_trade_not_available = 0x7f14039e;
        public static int favorites = 0x7f14039f;
        public static int feedback = 0x7f1403a0;
        public static int feedback_fail = 0x7f1403a1;
        public static int feedback_images_limit = 0x7f1403a2;
        public static int fingerprint_manual_login = 0x7f1403a3;
        public static int follow_up_url = 0x7f1403a4;
        public static int indices = 0x7f1403a5;
        public static int invalid_first_name = 0x7f1403a6;
        public static int invalid_last_name = 0x7f1403a7;
        public static int invalid_level3 = 0x7f1403a8;
        public static int invalid_time_slot = 0x7f1403a9;
        public static int investment_ideas = 0x7f1403aa;
        public static int last_update = 0x7f1403ab;
        public static int legal = 0x7f1403ac;
        public static int linked_accounts = 0x7f1403ad;
        public static int loading = 0x7f1403ae;
        public static int login = 0x7f1403af;
        public static int login_information = 0x7f1403b0;
        public static int logout = 0x7f1403b1;
        public static int logout_bank = 0x7f1403b2;
        public static int logout_bank_real_time = 0x7f1403b3;
        public static int margin = 0x7f1403b4;
        public static int market_and_quotes = 0x7f1403b5;
        public static int mid = 0x7f1403b6;
        public static int mobile_day = 0x7f1403ea;
        public static int movers = 0x7f1403eb;
        public static int my_account = 0x7f1403ec;
        public static int no_account = 0x7f1403ed;
        public static int no_assets = 0x7f1403ee;
        public static int no_calendar_application = 0x7f1403ef;
        public static int no_map_application = 0x7f1403f0;
        public static int no_orders = 0x7f1403f1;
        public static int no_pending_action = 0x7f1403f2;
        public static int no_points = 0x7f1403f3;
        public static int no_quotes = 0x7f1403f4;
        public static int orders_title = 0x7f140411;
        public static int performance = 0x7f1407bc;
        public static int personal_page = 0x7f1407bd;
        public static int personal_page_info = 0x7f1407be;
        public static int rate_our_app = 0x7f1407bf;
        public static int refuse = 0x7f1407c0;
        public static int registration_form_url = 0x7f1407c1;
        public static int smart_level3 = 0x7f1407c3;
        public static int smart_level3_description = 0x7f1407c4;
        public static int sq_about = 0x7f1407c5;
        public static int sq_accept = 0x7f14049d;
        public static int sq_account_blocked = 0x7f14049f;
        public static int sq_aex_25 = 0x7f1404c3;
        public static int sq_app_name = 0x7f1404cc;
        public static int sq_atx = 0x7f1404d3;
        public static int sq_bel_20 = 0x7f1404d6;
        public static int sq_best_turnover = 0x7f1407d6;
        public static int sq_best_volume = 0x7f1407d7;
        public static int sq_bitcoin = 0x7f1407dc;
        public static int sq_cac_40 = 0x7f1404e6;
        public static int sq_cancel = 0x7f1404e8;
        public static int sq_currencies = 0x7f140523;
        public static int sq_currency_converter = 0x7f1407ea;
        public static int sq_daily_market_brief = 0x7f1407ec;
        public static int sq_daily_technical_report = 0x7f1407ed;
        public static int sq_dax = 0x7f14052b;
        public static int sq_dj_euro_stoxx_50 = 0x7f14053a;
        public static int sq_dow_jones = 0x7f14053f;
        public static int sq_error_invalid_email = 0x7f1407f7;
        public static int sq_fast_trade = 0x7f1407fa;
        public static int sq_favorites = 0x7f1407fb;
        public static int sq_google_api_key = 0x7f1407ff;
        public static int sq_hex_25 = 0x7f140569;
        public static int sq_indices = 0x7f140572;
        public static int sq_information = 0x7f140573;
        public static int sq_kfx = 0x7f14057b;
        public static int sq_live_analysis = 0x7f14080a;
        public static int sq_mailbox = 0x7f14080d;
        public static int sq_market_agenda = 0x7f1405c2;
        public static int sq_market_any = 0x7f1405c7;
        public static int sq_market_ch = 0x7f1405cb;
        public static int sq_market_daily_top_news = 0x7f1405d3;
        public static int sq_market_de = 0x7f1405d4;
        public static int sq_market_fr = 0x7f1405d7;
        public static int sq_market_morning_news = 0x7f1405de;
        public static int sq_market_rumors = 0x7f1405e4;
        public static int sq_market_sk = 0x7f1405e6;
        public static int sq_market_us_long = 0x7f1405ed;
        public static int sq_mivetix_go = 0x7f14080f;
        public static int sq_movers = 0x7f140811;
        public static int sq_news = 0x7f140812;
        public static int sq_news_alert = 0x7f140606;
        public static int sq_newsroom = 0x7f140813;
        public static int sq_no_web_browser = 0x7f140818;
        public static int sq_ok = 0x7f140627;
        public static int sq_omx = 0x7f14062a;
        public static int sq_price_alert = 0x7f14067a;
        public static int sq_pulse = 0x7f140820;
        public static int sq_pulse_chat = 0x7f140822;
        public static int sq_search = 0x7f1406d4;
        public static int sq_sli = 0x7f14070c;
        public static int sq_smi = 0x7f14070d;
        public static int sq_smim = 0x7f14070e;
        public static int sq_spi = 0x7f140717;
        public static int sq_trading_themes = 0x7f140837;
        public static int sq_trend_radar = 0x7f140755;
        public static int sq_weekly_market_outlook = 0x7f14083f;
        public static int subscribe = 0x7f140841;
        public static int survey = 0x7f140842;
        public static int text_icon_arrow_left = 0x7f140843;
        public static int text_remove_widget_quote = 0x7f140844;
        public static int text_widget_picker_search = 0x7f140845;
        public static int text_widget_picker_title = 0x7f140846;
        public static int time_slot = 0x7f140847;
        public static int total_value = 0x7f140848;
        public static int webinars = 0x7f140849;
        public static int webinars_not_available = 0x7f14084a;
        public static int webinars_playlist_id = 0x7f14084b;
        public static int webinars_url = 0x7f14084c;
        public static int whats_new = 0x7f14084d;
        public static int widget_add = 0x7f14084e;
        public static int widget_select_quote = 0x7f14084f;
        public static int wrong_login_password = 0x7f140850;
        public static int youtube_app_not_installed = 0x7f140851;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f14015b;
        public static int default_web_client_id = 0x7f140174;
        public static int firebase_database_url = 0x7f14018b;
        public static int gcm_defaultSenderId = 0x7f14018c;
        public static int google_api_key = 0x7f140190;
        public static int google_app_id = 0x7f140191;
        public static int google_crash_reporting_api_key = 0x7f140192;
        public static int google_storage_bucket = 0x7f140193;
        public static int period_day_1 = 0x7f140487;
        public static int period_hours_1 = 0x7f140488;
        public static int period_hours_2 = 0x7f140489;
        public static int period_hours_6 = 0x7f14048a;
        public static int period_minutes_15 = 0x7f14048b;
        public static int period_minutes_30 = 0x7f14048c;
        public static int project_id = 0x7f14048e;
        public static int remove_quote = 0x7f140491;
        public static int sq_mivetix_go_passphrase = 0x7f14071e;
        public static int widget_select_list = 0x7f14077b;
        public static int widget_title = 0x7f14077c;
        public static int widget_update_interval = 0x7f14077d;
        public static int widget_updated = 0x7f14077e;

        private string() {
        }
    }

    public static final class xml {
        public static int _generated_res_locale_config = 0x7f170000;
        public static int widget_info = 0x7f170006;

        private xml() {
        }
    }
    public static final class array {
        public static int version_changes = 0x7f0d0014;
        public static int version_versions = 0x7f0d0015;
        public static int widget_refresh_interval_value = 0x7f0d0016;
    }
    public static final class menu {
        public static int feedback = 0x7f0f0002;
        public static int login = 0x7f0f0003;
        public static int mobile_day = 0x7f0f0004;
        public static int webinars = 0x7f0f001e;
        public static int whats_new = 0x7f0f001f;
        public static int widget = 0x7f0f0020;
    }
}
