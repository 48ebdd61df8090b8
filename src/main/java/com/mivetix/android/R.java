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
        public static int ic_launcher_background = 0x7f060070;

        private color() {
        }
    }

    public static final class dimen {
        public static int widget_border_top_height = 0x7f07034b;
        public static int widget_height = 0x7f07034c;
        public static int widget_preview_height = 0x7f07034d;
        public static int widget_preview_width = 0x7f07034e;
        public static int widget_width = 0x7f07034f;

        private dimen() {
        }
    }

    public static final class drawable {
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
}
