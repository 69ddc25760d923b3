package com.quavilio.kasirqlaundry;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int background = 0x7F05001D;
        public static int black = 0x7F050022;
        public static int card = 0x7F05002D;
        public static int ic_launcher_background = 0x7F050043;
        public static int primary = 0x7F050052;
        public static int primary_light = 0x7F050055;
        public static int purple_200 = 0x7F05005C;
        public static int purple_500 = 0x7F05005D;
        public static int purple_700 = 0x7F05005E;
        public static int teal_200 = 0x7F05006B;
        public static int teal_700 = 0x7F05006C;
        public static int text_primary = 0x7F05006D;
        public static int white = 0x7F050072;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_excel = 0x7F070073;
        public static int ic_launcher_background = 0x7F070074;
        public static int ic_launcher_foreground = 0x7F070075;
        public static int ic_logo_background = 0x7F070076;
        public static int ic_pdf = 0x7F070077;
        public static int splash_quavilio = 0x7F070085;
    }

    public static final class layout {
        private layout() {}

        public static int activity_splash = 0x7F0B001C;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7F0C0000;
        public static int ic_launcher_foreground = 0x7F0C0001;
        public static int ic_launcher_round = 0x7F0C0002;
        public static int ic_logo = 0x7F0C0003;
        public static int ic_logo_foreground = 0x7F0C0004;
        public static int ic_logo_round = 0x7F0C0005;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7F0E001C;
        public static int firebase_database_url = 0x7F0E003B;
        public static int gcm_defaultSenderId = 0x7F0E003C;
        public static int google_api_key = 0x7F0E003D;
        public static int google_app_id = 0x7F0E003E;
        public static int google_crash_reporting_api_key = 0x7F0E003F;
        public static int google_storage_bucket = 0x7F0E0040;
        public static int project_id = 0x7F0E007F;
    }

    public static final class style {
        private style() {}

        public static int Theme_QuaviLioLaundry = 0x7F0F010D;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7F110000;
        public static int data_extraction_rules = 0x7F110001;
        public static int file_paths = 0x7F110002;
        public static int provider_paths = 0x7F110003;
    }
}
