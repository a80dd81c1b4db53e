package com.valsalor;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 0x7f050029;
        public static int colorPrimary = 0x7f05002a;
        public static int colorPrimaryDark = 0x7f05002b;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;

        private dimen() {}
    }

    public static final class drawable {
        public static int bgblueleather = 0x7f07004f;
        public static int ic_help_outline_black_24dp = 0x7f070059;
        public static int ic_undo_black_24dp = 0x7f07005a;
        public static int oneringpixel = 0x7f070067;
        public static int parchmentbg = 0x7f070068;

        private drawable() {}
    }

    public static final class font {
        public static int pompei = 0x7f080000;
        public static int pompei_light = 0x7f080001;
        public static int ringbearer = 0x7f080002;
        public static int ringbearer_medium = 0x7f080003;

        private font() {}
    }

    public static final class id {
        public static int action_about = 0x7f090027;
        public static int action_help = 0x7f090032;
        public static int action_undo = 0x7f09003a;
        public static int activity_main = 0x7f09003d;
        public static int blog_button = 0x7f090046;
        public static int close_button = 0x7f090051;
        public static int element_button = 0x7f09005c;
        public static int main_toolbar = 0x7f090079;
        public static int scrollView = 0x7f090097;
        public static int text_adding_hero = 0x7f0900c6;
        public static int text_break_point = 0x7f0900c7;
        public static int text_undo = 0x7f0900c8;
        public static int title_adding_hero = 0x7f0900cc;
        public static int title_break_point = 0x7f0900cd;
        public static int title_text = 0x7f0900cf;
        public static int title_undo = 0x7f0900d0;
        public static int webView = 0x7f0900e1;
        public static int webtracker_button = 0x7f0900e2;

        private id() {}
    }

    public static final class layout {
        public static int about_content = 0x7f0c001c;
        public static int activity_main = 0x7f0c001d;
        public static int dialog_layout = 0x7f0c001f;
        public static int help_content = 0x7f0c0021;

        private layout() {}
    }

    public static final class menu {
        public static int main_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_trans = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static int about_text = 0x7f0f001b;
        public static int about_title = 0x7f0f001c;
        public static int app_name = 0x7f0f001e;
        public static int help_subtitle_addding_heroes = 0x7f0f0021;
        public static int help_subtitle_tracking_break_point = 0x7f0f0022;
        public static int help_subtitle_undo = 0x7f0f0023;
        public static int help_text_adding_heroes = 0x7f0f0024;
        public static int help_text_break_point = 0x7f0f0025;
        public static int help_text_undo = 0x7f0f0026;
        public static int help_title = 0x7f0f0027;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f100005;
        public static int ToolbarMenuTheme = 0x7f100134;
        public static int ToolbarTheme = 0x7f100135;

        private style() {}
    }
}
