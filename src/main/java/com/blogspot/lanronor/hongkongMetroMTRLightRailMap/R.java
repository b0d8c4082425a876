package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int adotted_border = 2131230807;
        public static final int agradient_1 = 2131230808;
        public static final int agradient_2 = 2131230809;
        public static final int agradient_3 = 2131230810;
        public static final int airplane = 2131230811;
        public static final int alogo_text_triangle_name_name_logo_flag_logo = 2131230812;
        public static final int an_ic_baseline_add_24 = 2131230813;
        public static final int an_ic_baseline_ios_share_24 = 2131230814;
        public static final int an_ic_baseline_keyboard_arrow_up_24 = 2131230815;
        public static final int an_ic_baseline_share_24 = 2131230816;
        public static final int android_gradient_list = 2131230817;
        public static final int arectangle_border = 2131230818;
        public static final int atour = 2131230819;
        public static final int hkairport = 2131230860;
        public static final int mtr = 2131230888;
        public static final int peaktram = 2131230912;
        public static final int routeeb = 2131230913;
        public static final int tramwayswb2 = 2131230918;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492892;
        public static final int add_new_map = 2131492893;
        public static final int addfilemodel = 2131492894;
        public static final int bottom_sheet_dialog_layout = 2131492895;
        public static final int content_main = 2131492898;
        public static final int map_view_activity = 2131492919;
        public static final int model = 2131492934;

        private layout() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int blue = 2131099682;
        public static final int purple_transparent_700 = 2131100243;
        public static final int transparentBlack = 2131100262;
        public static final int white = 2131100263;
        public static final int yellow = 2131100264;

        private color() {
        }
    }

    public static final class string {
        public static final int adAppID = 2131689499;
        public static final int adUnitID = 2131689500;
        public static final int add = 2131689501;
        public static final int addMapURL = 2131689502;
        public static final int addNewMap = 2131689503;
        public static final int app_name = 2131689505;
        public static final int hint = 2131689541;
        public static final int hint2 = 2131689542;
        public static final int map_file_name_1 = 2131689561;
        public static final int map_file_name_10 = 2131689562;
        public static final int map_file_name_11 = 2131689563;
        public static final int map_file_name_12 = 2131689564;
        public static final int map_file_name_13 = 2131689565;
        public static final int map_file_name_14 = 2131689566;
        public static final int map_file_name_15 = 2131689567;
        public static final int map_file_name_16 = 2131689568;
        public static final int map_file_name_17 = 2131689569;
        public static final int map_file_name_18 = 2131689570;
        public static final int map_file_name_19 = 2131689571;
        public static final int map_file_name_2 = 2131689572;
        public static final int map_file_name_20 = 2131689573;
        public static final int map_file_name_21 = 2131689574;
        public static final int map_file_name_22 = 2131689575;
        public static final int map_file_name_3 = 2131689576;
        public static final int map_file_name_4 = 2131689577;
        public static final int map_file_name_5 = 2131689578;
        public static final int map_file_name_6 = 2131689579;
        public static final int map_file_name_7 = 2131689580;
        public static final int map_file_name_8 = 2131689581;
        public static final int map_file_name_9 = 2131689582;
        public static final int map_icon_file_name_1 = 2131689583;
        public static final int map_icon_file_name_10 = 2131689584;
        public static final int map_icon_file_name_11 = 2131689585;
        public static final int map_icon_file_name_12 = 2131689586;
        public static final int map_icon_file_name_13 = 2131689587;
        public static final int map_icon_file_name_14 = 2131689588;
        public static final int map_icon_file_name_15 = 2131689589;
        public static final int map_icon_file_name_16 = 2131689590;
        public static final int map_icon_file_name_17 = 2131689591;
        public static final int map_icon_file_name_18 = 2131689592;
        public static final int map_icon_file_name_19 = 2131689593;
        public static final int map_icon_file_name_2 = 2131689594;
        public static final int map_icon_file_name_20 = 2131689595;
        public static final int map_icon_file_name_21 = 2131689596;
        public static final int map_icon_file_name_22 = 2131689597;
        public static final int map_icon_file_name_3 = 2131689598;
        public static final int map_icon_file_name_4 = 2131689599;
        public static final int map_icon_file_name_5 = 2131689600;
        public static final int map_icon_file_name_6 = 2131689601;
        public static final int map_icon_file_name_7 = 2131689602;
        public static final int map_icon_file_name_8 = 2131689603;
        public static final int map_icon_file_name_9 = 2131689604;
        public static final int map_title_1 = 2131689605;
        public static final int map_title_10 = 2131689606;
        public static final int map_title_11 = 2131689607;
        public static final int map_title_12 = 2131689608;
        public static final int map_title_13 = 2131689609;
        public static final int map_title_14 = 2131689610;
        public static final int map_title_15 = 2131689611;
        public static final int map_title_16 = 2131689612;
        public static final int map_title_17 = 2131689613;
        public static final int map_title_18 = 2131689614;
        public static final int map_title_19 = 2131689615;
        public static final int map_title_2 = 2131689616;
        public static final int map_title_20 = 2131689617;
        public static final int map_title_21 = 2131689618;
        public static final int map_title_22 = 2131689619;
        public static final int map_title_3 = 2131689620;
        public static final int map_title_4 = 2131689621;
        public static final int map_title_5 = 2131689622;
        public static final int map_title_6 = 2131689623;
        public static final int map_title_7 = 2131689624;
        public static final int map_title_8 = 2131689625;
        public static final int map_title_9 = 2131689626;
        public static final int menuChangeTitle = 2131689647;
        public static final int menuDelete = 2131689648;
        public static final int newMapAppearHere = 2131689685;
        public static final int plsDLaMap = 2131689698;
        public static final int rate_message = 2131689699;
        public static final int rate_title = 2131689700;
        public static final int shareTitle = 2131689709;

        private string() {
        }
    }

    public static final class array {
        public static final int myMapFileName = 2130903040;
        public static final int myMapIconFileName = 2130903041;
        public static final int myMapTitle = 2130903042;

        private array() {
        }
    }

    public static final class id {
        public static final int adView = 2131296327;
        public static final int addNewMap = 2131296329;
        public static final int addNewPlusButton = 2131296330;
        public static final int bottom_sheet_arrow = 2131296356;
        public static final int bottom_sheet_layout = 2131296357;
        public static final int colorStripe = 2131296396;
        public static final int downloadedFileList = 2131296433;
        public static final int editTextLayout = 2131296449;
        public static final int fab = 2131296462;
        public static final int fileNameInPath = 2131296464;
        public static final int hintText = 2131296492;
        public static final int itemTitle = 2131296514;
        public static final int mRecycler = 2131296529;
        public static final int mapIcon = 2131296530;
        public static final int pdfView = 2131296622;
        public static final int share_button = 2131296663;
        public static final int webView = 2131296766;
        public static final int web_view = 2131296767;

        private id() {
        }
    }
}
