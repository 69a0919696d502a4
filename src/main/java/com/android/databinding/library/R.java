package com.android.databinding.library;

public final class R {

    private R() {
        //empty
    }

    public static final class style {
        private style() {
            //empty
        }

        public static final int TextAppearance_Compat_Notification = 0x7f100147;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100148;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10014a;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f10014d;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f10014f;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001fb;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001fc;
    }

    public static final class styleable {
        private styleable() {
            //empty
        }

        public static final int[] FontFamily = {
            0x7f040164, 0x7f040165, 0x7f040166, 0x7f040167,
            0x7f040168, 0x7f040169
        };
        public static final int[] FontFamilyFont = {
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
            0x7f040162, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f040357
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class string {
        private string() {
            //empty
        }

        public static final int status_bar_notification_info_overflow = 0x7f0f0382;
    }

    public static final class layout {
        private layout() {
            //empty
        }

        public static final int notification_action = 0x7f0c00bc;
        public static final int notification_action_tombstone = 0x7f0c00bd;
        public static final int notification_template_custom_big = 0x7f0c00c7;
        public static final int notification_template_icon_group = 0x7f0c00c8;
        public static final int notification_template_part_chronometer = 0x7f0c00cc;
        public static final int notification_template_part_time = 0x7f0c00cd;
    }

    public static final class integer {
        private integer() {
            //empty
        }

        public static final int status_bar_notification_info_maxnum = 0x7f0a0022;
    }

    public static final class id {
        private id() {
            //empty
        }

        public static final int action_container = 0x7f090066;
        public static final int action_divider = 0x7f090069;
        public static final int action_image = 0x7f09006b;
        public static final int action_text = 0x7f090071;
        public static final int actions = 0x7f090072;
        public static final int async = 0x7f090092;
        public static final int blocking = 0x7f0900ab;
        public static final int chronometer = 0x7f09010a;
        public static final int dataBinding = 0x7f090155;
        public static final int forever = 0x7f0901e8;
        public static final int icon = 0x7f090211;
        public static final int icon_group = 0x7f090212;
        public static final int info = 0x7f090234;
        public static final int italic = 0x7f09023d;
        public static final int line1 = 0x7f09026c;
        public static final int line3 = 0x7f09026d;
        public static final int normal = 0x7f0902d1;
        public static final int notification_background = 0x7f0902d3;
        public static final int notification_main_column = 0x7f0902d4;
        public static final int notification_main_column_container = 0x7f0902d5;
        public static final int right_icon = 0x7f090347;
        public static final int right_side = 0x7f090348;
        public static final int text = 0x7f0903bc;
        public static final int text2 = 0x7f0903be;
        public static final int time = 0x7f0903dc;
        public static final int title = 0x7f0903de;
    }

    public static final class drawable {
        private drawable() {
            //empty
        }

        public static final int notification_action_background = 0x7f080278;
        public static final int notification_bg = 0x7f080279;
        public static final int notification_bg_low = 0x7f08027a;
        public static final int notification_bg_low_normal = 0x7f08027b;
        public static final int notification_bg_low_pressed = 0x7f08027c;
        public static final int notification_bg_normal = 0x7f08027d;
        public static final int notification_bg_normal_pressed = 0x7f08027e;
        public static final int notification_icon_background = 0x7f080280;
        public static final int notification_template_icon_bg = 0x7f080283;
        public static final int notification_template_icon_low_bg = 0x7f080284;
        public static final int notification_tile_bg = 0x7f080285;
        public static final int notify_panel_notification_icon_bg = 0x7f080286;
    }

    public static final class dimen {
        private dimen() {
            //empty
        }

        public static final int compat_button_inset_horizontal_material = 0x7f070064;
        public static final int compat_button_inset_vertical_material = 0x7f070065;
        public static final int compat_button_padding_horizontal_material = 0x7f070066;
        public static final int compat_button_padding_vertical_material = 0x7f070067;
        public static final int compat_control_corner_material = 0x7f070068;
        public static final int notification_action_icon_size = 0x7f07012b;
        public static final int notification_action_text_size = 0x7f07012c;
        public static final int notification_big_circle_margin = 0x7f07012d;
        public static final int notification_content_margin_start = 0x7f07012e;
        public static final int notification_large_icon_height = 0x7f07012f;
        public static final int notification_large_icon_width = 0x7f070130;
        public static final int notification_main_column_padding_top = 0x7f070132;
        public static final int notification_media_narrow_margin = 0x7f070133;
        public static final int notification_right_icon_size = 0x7f070134;
        public static final int notification_right_side_padding_top = 0x7f070135;
        public static final int notification_small_icon_background_padding = 0x7f070136;
        public static final int notification_small_icon_size_as_large = 0x7f070137;
        public static final int notification_subtext_size = 0x7f070138;
        public static final int notification_top_pad = 0x7f070139;
        public static final int notification_top_pad_large_text = 0x7f07013a;
    }

    public static final class color {
        private color() {
            //empty
        }

        public static final int notification_action_color_filter = 0x7f0600dc;
        public static final int notification_icon_bg_color = 0x7f0600dd;
        public static final int ripple_material_light = 0x7f06025b;
        public static final int secondary_text_default_material_light = 0x7f060260;
    }

    public static final class bool {
        private bool() {
            //empty
        }

        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class attr {
        private attr() {
            //empty
        }

        public static final int font = 0x7f040162;
        public static final int fontProviderAuthority = 0x7f040164;
        public static final int fontProviderCerts = 0x7f040165;
        public static final int fontProviderFetchStrategy = 0x7f040166;
        public static final int fontProviderFetchTimeout = 0x7f040167;
        public static final int fontProviderPackage = 0x7f040168;
        public static final int fontProviderQuery = 0x7f040169;
        public static final int fontStyle = 0x7f04016a;
        public static final int fontWeight = 0x7f04016c;
    }
}
