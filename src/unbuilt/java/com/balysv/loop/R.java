package com.balysv.loop;

public final class R {

    public static final class anim {

        public static final int generic_confirmation_generic_confirmation_animation = 2130968576;
        public static final int generic_confirmation_icon_animation = 2130968577;
        public static final int open_on_phone_arrow_animation = 2130968578;
        public static final int open_on_phone_path_1_animation = 2130968579;
        public static final int open_on_phone_path_2_animation = 2130968580;
    }

    public static final class animator {

        public static final int circular_image_button_anim = 2131034112;
    }

    public static final class array {

        public static final int progress_spinner_sequence = 2131623936;
    }

    public static final class attr {

        public static final int action_menu = 2130772045;
        public static final int bezel_width = 2130772063;
        public static final int buttonRippleColor = 2130771993;
        public static final int buttonSize = 2130772040;
        public static final int circleCrop = 2130772011;
        public static final int circle_border_cap = 2130771983;
        public static final int circle_border_color = 2130771982;
        public static final int circle_border_width = 2130771981;
        public static final int circle_color = 2130771978;
        public static final int circle_padding = 2130771984;
        public static final int circle_radius = 2130771979;
        public static final int circle_radius_percent = 2130771989;
        public static final int circle_radius_pressed = 2130771980;
        public static final int circle_radius_pressed_percent = 2130771990;
        public static final int circular_scrolling_gesture_enabled = 2130772064;
        public static final int colorScheme = 2130772041;
        public static final int color_sequence = 2130772035;
        public static final int dialogIcon = 2130771970;
        public static final int dialogMessage = 2130771969;
        public static final int dialogTitle = 2130771968;
        public static final int dotColor = 2130771999;
        public static final int dotColorSelected = 2130772000;
        public static final int dotFadeInDuration = 2130772004;
        public static final int dotFadeOutDelay = 2130772002;
        public static final int dotFadeOutDuration = 2130772003;
        public static final int dotFadeWhenIdle = 2130772001;
        public static final int dotRadius = 2130771997;
        public static final int dotRadiusSelected = 2130771998;
        public static final int dotShadowColor = 2130772005;
        public static final int dotShadowDx = 2130772007;
        public static final int dotShadowDy = 2130772008;
        public static final int dotShadowRadius = 2130772006;
        public static final int dotSpacing = 2130771996;
        public static final int drawer_content = 2130772053;
        public static final int drawer_title = 2130772046;
        public static final int imageAspectRatio = 2130772010;
        public static final int imageAspectRatioAdjust = 2130772009;
        public static final int imageScaleMode = 2130771992;
        public static final int image_circle_percentage = 2130771986;
        public static final int image_horizontal_offcenter_percentage = 2130771987;
        public static final int image_tint = 2130771988;
        public static final int layoutManager = 2130772036;
        public static final int layout_aspectRatio = 2130772034;
        public static final int layout_box = 2130771977;
        public static final int layout_gravityRound = 2130772054;
        public static final int layout_heightPercent = 2130772026;
        public static final int layout_heightRound = 2130772056;
        public static final int layout_marginBottomPercent = 2130772031;
        public static final int layout_marginBottomRound = 2130772061;
        public static final int layout_marginEndPercent = 2130772033;
        public static final int layout_marginLeftPercent = 2130772028;
        public static final int layout_marginLeftRound = 2130772058;
        public static final int layout_marginPercent = 2130772027;
        public static final int layout_marginRightPercent = 2130772030;
        public static final int layout_marginRightRound = 2130772060;
        public static final int layout_marginRound = 2130772057;
        public static final int layout_marginStartPercent = 2130772032;
        public static final int layout_marginTopPercent = 2130772029;
        public static final int layout_marginTopRound = 2130772059;
        public static final int layout_widthPercent = 2130772025;
        public static final int layout_widthRound = 2130772055;
        public static final int maxTextSize = 2130771976;
        public static final int minTextSize = 2130771975;
        public static final int navigation_style = 2130772062;
        public static final int negativeButtonIcon = 2130772051;
        public static final int neutralButtonIcon = 2130772050;
        public static final int neutralButtonText = 2130772048;
        public static final int pageIndicatorDotColor = 2130772015;
        public static final int pageIndicatorDotColorSelected = 2130772016;
        public static final int pageIndicatorDotFadeInDuration = 2130772020;
        public static final int pageIndicatorDotFadeOutDelay = 2130772018;
        public static final int pageIndicatorDotFadeOutDuration = 2130772019;
        public static final int pageIndicatorDotFadeWhenIdle = 2130772017;
        public static final int pageIndicatorDotRadius = 2130772013;
        public static final int pageIndicatorDotRadiusSelected = 2130772014;
        public static final int pageIndicatorDotShadowColor = 2130772021;
        public static final int pageIndicatorDotShadowDx = 2130772023;
        public static final int pageIndicatorDotShadowDy = 2130772024;
        public static final int pageIndicatorDotShadowRadius = 2130772022;
        public static final int pageIndicatorDotSpacing = 2130772012;
        public static final int peek_view = 2130772052;
        public static final int positiveButtonIcon = 2130772049;
        public static final int pressedButtonTranslationZ = 2130771994;
        public static final int rectLayout = 2130772043;
        public static final int reverseLayout = 2130772038;
        public static final int roundLayout = 2130772044;
        public static final int scopeUris = 2130772042;
        public static final int scroll_degrees_per_screen = 2130772065;
        public static final int shadow_width = 2130771985;
        public static final int showDialogWhenTurningOff = 2130771974;
        public static final int showDialogWhenTurningOn = 2130771973;
        public static final int showNegativeDialogButton = 2130771972;
        public static final int showPositiveDialogButton = 2130771971;
        public static final int show_overflow_in_peek = 2130772047;
        public static final int spanCount = 2130772037;
        public static final int square_dimen = 2130771991;
        public static final int stackFromEnd = 2130772039;
        public static final int update_interval = 2130771995;
    }

    public static final class bool {

        public static final int action_choose_expand_selected = 2131427328;
        public static final int action_choose_symmetrical_dimen = 2131427329;
    }

    public static final class color {

        public static final int action_button_background = 2131689472;
        public static final int ambient_mode_text = 2131689473;
        public static final int black = 2131689474;
        public static final int black_54p = 2131689475;
        public static final int black_86p = 2131689476;
        public static final int blue = 2131689477;
        public static final int btn_colored_background_material = 2131689518;
        public static final int button_icon_color = 2131689519;
        public static final int card_default_background = 2131689478;
        public static final int card_grey_text_color = 2131689520;
        public static final int card_text_color = 2131689521;
        public static final int circular_button = 2131689522;
        public static final int circular_button_disabled = 2131689479;
        public static final int circular_button_normal = 2131689480;
        public static final int circular_button_pressed = 2131689481;
        public static final int common_action_bar_splitter = 2131689482;
        public static final int common_google_signin_btn_text_dark = 2131689523;
        public static final int common_google_signin_btn_text_dark_default = 2131689483;
        public static final int common_google_signin_btn_text_dark_disabled = 2131689484;
        public static final int common_google_signin_btn_text_dark_focused = 2131689485;
        public static final int common_google_signin_btn_text_dark_pressed = 2131689486;
        public static final int common_google_signin_btn_text_light = 2131689524;
        public static final int common_google_signin_btn_text_light_default = 2131689487;
        public static final int common_google_signin_btn_text_light_disabled = 2131689488;
        public static final int common_google_signin_btn_text_light_focused = 2131689489;
        public static final int common_google_signin_btn_text_light_pressed = 2131689490;
        public static final int common_plus_signin_btn_text_dark = 2131689525;
        public static final int common_plus_signin_btn_text_dark_default = 2131689491;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131689492;
        public static final int common_plus_signin_btn_text_dark_focused = 2131689493;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131689494;
        public static final int common_plus_signin_btn_text_light = 2131689526;
        public static final int common_plus_signin_btn_text_light_default = 2131689495;
        public static final int common_plus_signin_btn_text_light_disabled = 2131689496;
        public static final int common_plus_signin_btn_text_light_focused = 2131689497;
        public static final int common_plus_signin_btn_text_light_pressed = 2131689498;
        public static final int dark_blue = 2131689499;
        public static final int dark_grey = 2131689500;
        public static final int dark_red = 2131689501;
        public static final int dialog_background = 2131689502;
        public static final int dialog_shade_background = 2131689503;
        public static final int disabled_text_light = 2131689504;
        public static final int dismiss_close = 2131689505;
        public static final int dismiss_close_pressed = 2131689506;
        public static final int dismiss_overlay_bg = 2131689507;
        public static final int green = 2131689508;
        public static final int grey = 2131689509;
        public static final int light_grey = 2131689510;
        public static final int orange = 2131689511;
        public static final int primary_text_dark = 2131689512;
        public static final int primary_text_light = 2131689513;
        public static final int red = 2131689514;
        public static final int secondary_text_light = 2131689515;
        public static final int semitransparent_grey = 2131689516;
        public static final int white = 2131689517;
    }

    public static final class dimen {

        public static final int action_chooser_base_radius_percent = 2131230744;
        public static final int action_chooser_bounce_in_percent = 2131230745;
        public static final int action_chooser_icon_height_percent = 2131230746;
        public static final int action_chooser_max_radius_percent = 2131230747;
        public static final int action_chooser_min_drag_select_percent = 2131230748;
        public static final int action_chooser_min_swipe_select_percent = 2131230749;
        public static final int action_drawer_expand_icon_top_margin = 2131230750;
        public static final int action_drawer_item_bottom_padding = 2131230731;
        public static final int action_drawer_item_icon_padding = 2131230732;
        public static final int action_drawer_item_icon_right_margin = 2131230733;
        public static final int action_drawer_item_icon_size = 2131230734;
        public static final int action_drawer_item_text_size = 2131230735;
        public static final int action_drawer_item_top_padding = 2131230736;
        public static final int action_drawer_peek_top_padding = 2131230751;
        public static final int action_drawer_peek_view_height = 2131230752;
        public static final int card_content_padding_rect_top = 2131230753;
        public static final int circular_button_elevation = 2131230754;
        public static final int circular_button_elevation_pressed = 2131230755;
        public static final int close_button_diameter = 2131230756;
        public static final int confirmation_overlay_image_size = 2131230730;
        public static final int confirmation_overlay_text_size = 2131230757;
        public static final int diag_button_bottom_padding = 2131230758;
        public static final int diag_button_bottom_padding_round = 2131230759;
        public static final int diag_button_padding_bottom = 2131230725;
        public static final int diag_button_padding_horizontal = 2131230726;
        public static final int diag_button_side_padding_right_round = 2131230760;
        public static final int diag_button_size = 2131230727;
        public static final int diag_content_bottom_padding = 2131230761;
        public static final int diag_content_side_padding = 2131230762;
        public static final int diag_content_side_padding_round = 2131230763;
        public static final int diag_content_top_padding = 2131230764;
        public static final int diag_content_top_padding_round = 2131230765;
        public static final int diag_floating_height = 2131230766;
        public static final int diag_icon_margin_top = 2131230728;
        public static final int diag_preferred_padding = 2131230729;
        public static final int diag_shade_height_rect = 2131230767;
        public static final int diag_shade_height_round = 2131230768;
        public static final int dismiss_padding = 2131230769;
        public static final int drawer_view_edge_size = 2131230770;
        public static final int game_options_button_margin = 2131230720;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230771;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230772;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230773;
        public static final int nav_drawer_single_page_circle_radius = 2131230737;
        public static final int nav_drawer_single_page_icon_padding = 2131230774;
        public static final int nav_drawer_single_page_icon_size = 2131230738;
        public static final int nav_drawer_text_size = 2131230739;
        public static final int options_view_height_ratio = 2131230775;
        public static final int peek_view_bottom_padding = 2131230776;
        public static final int peek_view_icon_size = 2131230777;
        public static final int peek_view_top_padding = 2131230778;
        public static final int scene_padding_left_right = 2131230721;
        public static final int scene_padding_top_bot = 2131230722;
        public static final int scene_padding_top_min = 2131230723;
        public static final int screen_percentage_05 = 2131230740;
        public static final int screen_percentage_10 = 2131230741;
        public static final int screen_percentage_12 = 2131230742;
        public static final int screen_percentage_15 = 2131230743;
        public static final int tile_size = 2131230724;
        public static final int wearable_drawer_view_elevation = 2131230779;
        public static final int wrv_curve_default_x_offset = 2131230780;
    }

    public static final class drawable {

        public static final int accept_deny_dialog_negative_bg = 2130837504;
        public static final int accept_deny_dialog_positive_bg = 2130837505;
        public static final int action_item_background = 2130837506;
        public static final int action_item_icon_background = 2130837507;
        public static final int action_navigate_next = 2130837508;
        public static final int action_navigate_previous = 2130837509;
        public static final int card_background = 2130837510;
        public static final int card_frame = 2130837511;
        public static final int card_frame_pressed = 2130837512;
        public static final int circle_filled = 2130837513;
        public static final int circle_outline = 2130837514;
        public static final int close_button = 2130837515;
        public static final int common_full_open_on_phone = 2130837516;
        public static final int common_google_signin_btn_icon_dark = 2130837517;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837518;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837519;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837520;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837521;
        public static final int common_google_signin_btn_icon_light = 2130837522;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837523;
        public static final int common_google_signin_btn_icon_light_focused = 2130837524;
        public static final int common_google_signin_btn_icon_light_normal = 2130837525;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837526;
        public static final int common_google_signin_btn_text_dark = 2130837527;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837528;
        public static final int common_google_signin_btn_text_dark_focused = 2130837529;
        public static final int common_google_signin_btn_text_dark_normal = 2130837530;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837531;
        public static final int common_google_signin_btn_text_light = 2130837532;
        public static final int common_google_signin_btn_text_light_disabled = 2130837533;
        public static final int common_google_signin_btn_text_light_focused = 2130837534;
        public static final int common_google_signin_btn_text_light_normal = 2130837535;
        public static final int common_google_signin_btn_text_light_pressed = 2130837536;
        public static final int common_ic_googleplayservices = 2130837537;
        public static final int common_plus_signin_btn_icon_dark = 2130837538;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837539;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837540;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837541;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837542;
        public static final int common_plus_signin_btn_icon_light = 2130837543;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837544;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837545;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837546;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837547;
        public static final int common_plus_signin_btn_text_dark = 2130837548;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837549;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837550;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837551;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837552;
        public static final int common_plus_signin_btn_text_light = 2130837553;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837554;
        public static final int common_plus_signin_btn_text_light_focused = 2130837555;
        public static final int common_plus_signin_btn_text_light_normal = 2130837556;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837557;
        public static final int generic_confirmation = 2130837558;
        public static final int generic_confirmation_animation = 2130837559;
        public static final int ic_cc_checkmark = 2130837560;
        public static final int ic_cc_clear = 2130837561;
        public static final int ic_cc_settings_button_bottom = 2130837562;
        public static final int ic_cc_settings_button_center = 2130837563;
        public static final int ic_cc_settings_button_e = 2130837564;
        public static final int ic_cc_settings_button_top = 2130837565;
        public static final int ic_expand_less_white_22 = 2130837566;
        public static final int ic_expand_more_white_22 = 2130837567;
        public static final int ic_full_cancel = 2130837568;
        public static final int ic_full_sad = 2130837569;
        public static final int ic_launcher = 2130837570;
        public static final int ic_more_horiz_24dp_wht = 2130837571;
        public static final int ic_more_vert_24dp_wht = 2130837572;
        public static final int ic_plusone_medium_off_client = 2130837573;
        public static final int ic_plusone_small_off_client = 2130837574;
        public static final int ic_plusone_standard_off_client = 2130837575;
        public static final int ic_plusone_tall_off_client = 2130837576;
        public static final int icon = 2130837577;
        public static final int open_on_phone = 2130837578;
        public static final int open_on_phone_animation = 2130837579;
        public static final int preference_wrapped_icon = 2130837580;
    }

    public static final class fraction {

        public static final int action_drawer_item_first_item_top_padding = 2131492866;
        public static final int action_drawer_item_last_item_bottom_padding = 2131492867;
        public static final int action_drawer_item_left_padding = 2131492868;
        public static final int action_drawer_item_right_padding = 2131492869;
        public static final int confirmation_overlay_margin_above_text = 2131492864;
        public static final int confirmation_overlay_margin_side = 2131492865;
        public static final int nav_drawer_margin_2_items = 2131492870;
        public static final int nav_drawer_margin_3_items = 2131492871;
        public static final int nav_drawer_margin_4_items_horizontal = 2131492872;
        public static final int nav_drawer_margin_4_items_vertical = 2131492873;
        public static final int nav_drawer_margin_5_items_horizontal_middle_row = 2131492874;
        public static final int nav_drawer_margin_5_items_horizontal_outer_rows = 2131492875;
        public static final int nav_drawer_margin_5_items_vertical = 2131492876;
        public static final int nav_drawer_margin_6_items_horizontal = 2131492877;
        public static final int nav_drawer_margin_6_items_vertical = 2131492878;
        public static final int nav_drawer_margin_7_items_horizontal_middle_row = 2131492879;
        public static final int nav_drawer_margin_7_items_horizontal_outer_rows = 2131492880;
        public static final int nav_drawer_margin_7_items_vertical = 2131492881;
        public static final int nav_drawer_text_margin = 2131492882;
    }

    public static final class id {

        public static final int adjust_height = 2131755024;
        public static final int adjust_width = 2131755025;
        public static final int alertTitle = 2131755054;
        public static final int all = 2131755011;
        public static final int animatedWrapperContainer = 2131755053;
        public static final int auto = 2131755029;
        public static final int bottom = 2131755012;
        public static final int butt = 2131755016;
        public static final int buttonPanel = 2131755043;
        public static final int center = 2131755022;
        public static final int center_horizontal = 2131755032;
        public static final int center_vertical = 2131755033;
        public static final int clip_horizontal = 2131755034;
        public static final int clip_vertical = 2131755035;
        public static final int dark = 2131755030;
        public static final int darkModeTextView = 2131755065;
        public static final int dismiss_overlay_button = 2131755056;
        public static final int dismiss_overlay_explain = 2131755055;
        public static final int end = 2131755036;
        public static final int fill = 2131755037;
        public static final int fill_horizontal = 2131755038;
        public static final int fill_vertical = 2131755039;
        public static final int fit = 2131755023;
        public static final int game_core_layout = 2131755050;
        public static final int game_options_view = 2131755060;
        public static final int game_scene_pager = 2131755051;
        public static final int game_scene_view_dark = 2131755071;
        public static final int game_scene_view_light = 2131755072;
        public static final int height = 2131755019;
        public static final int icon_only = 2131755026;
        public static final int item_touch_helper_previous_elevation = 2131755008;
        public static final int left = 2131755013;
        public static final int levelNumberTextViewForDark = 2131755066;
        public static final int levelNumberTextViewForLight = 2131755062;
        public static final int light = 2131755031;
        public static final int lightModeTextView = 2131755061;
        public static final int multi_page = 2131755041;
        public static final int navigateNextImageViewForDark = 2131755067;
        public static final int navigateNextImageViewForLight = 2131755063;
        public static final int navigatePreviousImageViewForDark = 2131755068;
        public static final int navigatePreviousImageViewForLight = 2131755064;
        public static final int nested_icon = 2131755085;
        public static final int none = 2131755020;
        public static final int parentPanel = 2131755052;
        public static final int right = 2131755014;
        public static final int round = 2131755017;
        public static final int single_page = 2131755042;
        public static final int spacer = 2131755044;
        public static final int square = 2131755018;
        public static final int standard = 2131755027;
        public static final int start = 2131755040;
        public static final int text = 2131755082;
        public static final int title = 2131755081;
        public static final int top = 2131755015;
        public static final int wearable_support_action_drawer_expand_icon = 2131755048;
        public static final int wearable_support_action_drawer_item_icon = 2131755045;
        public static final int wearable_support_action_drawer_item_text = 2131755046;
        public static final int wearable_support_action_drawer_peek_action_icon = 2131755047;
        public static final int wearable_support_action_drawer_title = 2131755049;
        public static final int wearable_support_confirmation_overlay_image = 2131755069;
        public static final int wearable_support_confirmation_overlay_message = 2131755070;
        public static final int wearable_support_drawer_view_peek_container = 2131755083;
        public static final int wearable_support_drawer_view_peek_icon = 2131755084;
        public static final int wearable_support_nav_drawer_icon_0 = 2131755073;
        public static final int wearable_support_nav_drawer_icon_1 = 2131755075;
        public static final int wearable_support_nav_drawer_icon_2 = 2131755076;
        public static final int wearable_support_nav_drawer_icon_3 = 2131755077;
        public static final int wearable_support_nav_drawer_icon_4 = 2131755078;
        public static final int wearable_support_nav_drawer_icon_5 = 2131755079;
        public static final int wearable_support_nav_drawer_icon_6 = 2131755080;
        public static final int wearable_support_nav_drawer_text = 2131755074;
        public static final int wearable_support_navigation_drawer_item_icon = 2131755057;
        public static final int wearable_support_navigation_drawer_item_text = 2131755058;
        public static final int wearable_support_navigation_drawer_page_indicator = 2131755059;
        public static final int wearable_support_navigation_drawer_view_pager = 2131755009;
        public static final int wearable_support_overlay_confirmation = 2131755010;
        public static final int wide = 2131755028;
        public static final int width = 2131755021;
    }

    public static final class integer {

        public static final int action_choose_expand_full_duration = 2131820544;
        public static final int action_chooser_anim_duration = 2131820545;
        public static final int action_chooser_bounce_delay = 2131820546;
        public static final int action_chooser_confirmation_duration = 2131820547;
        public static final int google_play_services_version = 2131820548;
    }

    public static final class interpolator {

        public static final int generic_confirmation_animation_interpolator_0 = 2131099648;
        public static final int generic_confirmation_animation_interpolator_1 = 2131099649;
        public static final int generic_confirmation_animation_interpolator_2 = 2131099650;
        public static final int generic_confirmation_animation_interpolator_3 = 2131099651;
        public static final int open_on_phone_animation_interpolator_0 = 2131099652;
        public static final int open_on_phone_animation_interpolator_1 = 2131099653;
    }

    public static final class layout {

        public static final int accept_deny_dialog = 2130903040;
        public static final int action_drawer_item_view = 2130903041;
        public static final int action_drawer_peek_view = 2130903042;
        public static final int action_drawer_title_view = 2130903043;
        public static final int activity = 2130903044;
        public static final int alert_dialog_wearable = 2130903045;
        public static final int dismiss_overlay = 2130903046;
        public static final int navigation_drawer_item_view = 2130903047;
        public static final int navigation_drawer_view = 2130903048;
        public static final int options_layout = 2130903049;
        public static final int overlay_confirmation = 2130903050;
        public static final int scene_dark = 2130903051;
        public static final int scene_light = 2130903052;
        public static final int single_page_nav_drawer_1_item = 2130903053;
        public static final int single_page_nav_drawer_2_item = 2130903054;
        public static final int single_page_nav_drawer_3_item = 2130903055;
        public static final int single_page_nav_drawer_4_item = 2130903056;
        public static final int single_page_nav_drawer_5_item = 2130903057;
        public static final int single_page_nav_drawer_6_item = 2130903058;
        public static final int single_page_nav_drawer_7_item = 2130903059;
        public static final int single_page_nav_drawer_peek_view = 2130903060;
        public static final int watch_card_content = 2130903061;
        public static final int wearable_drawer_view = 2130903062;
    }

    public static final class plurals {

        public static final int time_difference_short_days = 2131361792;
        public static final int time_difference_short_hours = 2131361793;
        public static final int time_difference_short_minutes = 2131361794;
        public static final int time_difference_words_days = 2131361795;
        public static final int time_difference_words_hours = 2131361796;
        public static final int time_difference_words_minutes = 2131361797;
    }

    public static final class raw {

        public static final int gtm_analytics = 2131165184;
        public static final int levels_dark = 2131165185;
        public static final int levels_light = 2131165186;
    }

    public static final class string {

        public static final int analytics_unit_id = 2131296320;
        public static final int app_name = 2131296321;
        public static final int aptoide_analytics_unit_id = 2131296322;
        public static final int auth_google_play_services_client_facebook_display_name = 2131296323;
        public static final int auth_google_play_services_client_google_display_name = 2131296324;
        public static final int buttons_rect_bottom_center = 2131296285;
        public static final int buttons_rect_bottom_left = 2131296286;
        public static final int buttons_rect_bottom_right = 2131296287;
        public static final int buttons_rect_left_bottom = 2131296288;
        public static final int buttons_rect_left_center = 2131296289;
        public static final int buttons_rect_left_top = 2131296290;
        public static final int buttons_rect_right_bottom = 2131296291;
        public static final int buttons_rect_right_center = 2131296292;
        public static final int buttons_rect_right_top = 2131296293;
        public static final int buttons_rect_top_center = 2131296294;
        public static final int buttons_rect_top_left = 2131296295;
        public static final int buttons_rect_top_right = 2131296296;
        public static final int buttons_round_bottom_center = 2131296297;
        public static final int buttons_round_bottom_left = 2131296298;
        public static final int buttons_round_bottom_left_lower = 2131296299;
        public static final int buttons_round_bottom_left_upper = 2131296300;
        public static final int buttons_round_bottom_right = 2131296301;
        public static final int buttons_round_bottom_right_lower = 2131296302;
        public static final int buttons_round_bottom_right_upper = 2131296303;
        public static final int buttons_round_center_left = 2131296304;
        public static final int buttons_round_center_right = 2131296305;
        public static final int buttons_round_top_center = 2131296306;
        public static final int buttons_round_top_left = 2131296307;
        public static final int buttons_round_top_left_lower = 2131296308;
        public static final int buttons_round_top_left_upper = 2131296309;
        public static final int buttons_round_top_right = 2131296310;
        public static final int buttons_round_top_right_lower = 2131296311;
        public static final int buttons_round_top_right_upper = 2131296312;
        public static final int close_menu = 2131296325;
        public static final int common_google_play_services_api_unavailable_text = 2131296256;
        public static final int common_google_play_services_enable_button = 2131296257;
        public static final int common_google_play_services_enable_text = 2131296258;
        public static final int common_google_play_services_enable_title = 2131296259;
        public static final int common_google_play_services_install_button = 2131296260;
        public static final int common_google_play_services_install_text_phone = 2131296261;
        public static final int common_google_play_services_install_text_tablet = 2131296262;
        public static final int common_google_play_services_install_title = 2131296263;
        public static final int common_google_play_services_invalid_account_text = 2131296264;
        public static final int common_google_play_services_invalid_account_title = 2131296265;
        public static final int common_google_play_services_network_error_text = 2131296266;
        public static final int common_google_play_services_network_error_title = 2131296267;
        public static final int common_google_play_services_notification_ticker = 2131296268;
        public static final int common_google_play_services_restricted_profile_text = 2131296269;
        public static final int common_google_play_services_restricted_profile_title = 2131296270;
        public static final int common_google_play_services_sign_in_failed_text = 2131296271;
        public static final int common_google_play_services_sign_in_failed_title = 2131296272;
        public static final int common_google_play_services_unknown_issue = 2131296273;
        public static final int common_google_play_services_unsupported_text = 2131296274;
        public static final int common_google_play_services_unsupported_title = 2131296275;
        public static final int common_google_play_services_update_button = 2131296276;
        public static final int common_google_play_services_update_text = 2131296277;
        public static final int common_google_play_services_update_title = 2131296278;
        public static final int common_google_play_services_updating_text = 2131296279;
        public static final int common_google_play_services_updating_title = 2131296280;
        public static final int common_google_play_services_wear_update_text = 2131296281;
        public static final int common_open_on_phone = 2131296282;
        public static final int common_signin_button_text = 2131296283;
        public static final int common_signin_button_text_long = 2131296284;
        public static final int dismiss_overlay_button_label = 2131296313;
        public static final int generic_cancel = 2131296314;
        public static final int generic_yes = 2131296315;
        public static final int navigation_drawer_content_description = 2131296316;
        public static final int time_difference_now = 2131296317;
        public static final int time_difference_short_days_and_hours = 2131296318;
        public static final int time_difference_short_hours_and_minutes = 2131296319;
        public static final int leaderboard_darkmode_id = 2131296326;
        public static final int leaderboard_id = 2131296327;
        public static final int next_level = 2131296328;
        public static final int play_games_app_id = 2131296329;
        public static final int previous_level = 2131296330;
        public static final int share_screenshot = 2131296331;
        public static final int toggle_sound = 2131296332;
    }

    public static final class style {

        public static final int AppTheme = 2131558432;
        public static final int BaseTheme = 2131558418;
        public static final int CardText = 2131558400;
        public static final int CardTextBase = 2131558401;
        public static final int CardTitle = 2131558402;
        public static final int CardTitleBase = 2131558403;
        public static final int ConfirmationActivity = 2131558433;
        public static final int DismissOverlayText = 2131558404;
        public static final int DotsPageIndicatorStyle = 2131558405;
        public static final int PageIndicatorViewStyle = 2131558406;
        public static final int SinglePageNavDrawerIconStyle = 2131558434;
        public static final int SinglePageNavDrawerTextStyle = 2131558435;
        public static final int TextAppearance_WearDiag = 2131558419;
        public static final int TextAppearance_WearDiag_Button = 2131558420;
        public static final int TextAppearance_WearDiag_Message = 2131558421;
        public static final int TextAppearance_WearDiag_Title = 2131558422;
        public static final int TextAppearance_Wearable_Large = 2131558407;
        public static final int TextAppearance_Wearable_Medium = 2131558408;
        public static final int TextAppearance_Wearable_Small = 2131558409;
        public static final int TextView_Large = 2131558410;
        public static final int TextView_Large_Light = 2131558411;
        public static final int TextView_Medium = 2131558412;
        public static final int TextView_Medium_Light = 2131558413;
        public static final int TextView_Small = 2131558414;
        public static final int TextView_Small_Light = 2131558415;
        public static final int Theme_WearDiag = 2131558423;
        public static final int Theme_Wearable = 2131558416;
        public static final int Theme_Wearable_Modal = 2131558417;
        public static final int Widget_ActionPage = 2131558424;
        public static final int Widget_WearDiag_Button = 2131558425;
        public static final int Widget_WearDiag_TextView = 2131558426;
        public static final int Widget_WearDiag_TextView_Message = 2131558427;
        public static final int Widget_WearDiag_TextView_Title = 2131558428;
        public static final int WearableActionDrawerItemText = 2131558429;
        public static final int WearableActionDrawerTitleText = 2131558430;
        public static final int WearableWatchFaceSettings = 2131558431;
    }

    public static final class styleable {

        public static final int[] AcceptDenyDialogPreference = {2130771968, 2130771969, 2130771970, 2130771971,
            2130771972};
        public static final int AcceptDenyDialogPreference_dialogIcon = 2;
        public static final int AcceptDenyDialogPreference_dialogMessage = 1;
        public static final int AcceptDenyDialogPreference_dialogTitle = 0;
        public static final int AcceptDenyDialogPreference_showNegativeDialogButton = 4;
        public static final int AcceptDenyDialogPreference_showPositiveDialogButton = 3;
        public static final int[] AcceptDenySwitchPreference = {2130771968, 2130771969, 2130771970, 2130771971,
            2130771972, 2130771973, 2130771974};
        public static final int AcceptDenySwitchPreference_dialogIcon = 2;
        public static final int AcceptDenySwitchPreference_dialogMessage = 1;
        public static final int AcceptDenySwitchPreference_dialogTitle = 0;
        public static final int AcceptDenySwitchPreference_showDialogWhenTurningOff = 6;
        public static final int AcceptDenySwitchPreference_showDialogWhenTurningOn = 5;
        public static final int AcceptDenySwitchPreference_showNegativeDialogButton = 4;
        public static final int AcceptDenySwitchPreference_showPositiveDialogButton = 3;
        public static final int[] ActionLabel = {android.R.attr.typeface, android.R.attr.textStyle, android.R.attr
            .textColor, android.R.attr.gravity, android.R.attr.text, android.R.attr.maxLines, android.R.attr
            .lineSpacingExtra, android.R.attr.lineSpacingMultiplier, android.R.attr.fontFamily, R.attr.minTextSize, R
            .attr.maxTextSize};
        public static final int ActionLabel_android_fontFamily = 8;
        public static final int ActionLabel_android_gravity = 3;
        public static final int ActionLabel_android_lineSpacingExtra = 6;
        public static final int ActionLabel_android_lineSpacingMultiplier = 7;
        public static final int ActionLabel_android_maxLines = 5;
        public static final int ActionLabel_android_text = 4;
        public static final int ActionLabel_android_textColor = 2;
        public static final int ActionLabel_android_textStyle = 1;
        public static final int ActionLabel_android_typeface = 0;
        public static final int ActionLabel_maxTextSize = 10;
        public static final int ActionLabel_minTextSize = 9;
        public static final int[] ActionPage = {android.R.attr.typeface, android.R.attr.textStyle, android.R.attr
            .textColor, android.R.attr.gravity, android.R.attr.src, android.R.attr.text, android.R.attr.maxLines,
            android.R.attr.color, android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier, android.R.attr
            .fontFamily, android.R.attr.elevation, android.R.attr.stateListAnimator, R.attr.minTextSize, R.attr
            .maxTextSize, R.attr.imageScaleMode, R.attr.buttonRippleColor, R.attr.pressedButtonTranslationZ};
        public static final int ActionPage_android_color = 7;
        public static final int ActionPage_android_elevation = 11;
        public static final int ActionPage_android_fontFamily = 10;
        public static final int ActionPage_android_gravity = 3;
        public static final int ActionPage_android_lineSpacingExtra = 8;
        public static final int ActionPage_android_lineSpacingMultiplier = 9;
        public static final int ActionPage_android_maxLines = 6;
        public static final int ActionPage_android_src = 4;
        public static final int ActionPage_android_stateListAnimator = 12;
        public static final int ActionPage_android_text = 5;
        public static final int ActionPage_android_textColor = 2;
        public static final int ActionPage_android_textStyle = 1;
        public static final int ActionPage_android_typeface = 0;
        public static final int ActionPage_buttonRippleColor = 16;
        public static final int ActionPage_imageScaleMode = 15;
        public static final int ActionPage_maxTextSize = 14;
        public static final int ActionPage_minTextSize = 13;
        public static final int ActionPage_pressedButtonTranslationZ = 17;
        public static final int[] BoxInsetLayout_Layout = {2130771977};
        public static final int BoxInsetLayout_Layout_layout_box = 0;
        public static final int[] CircledImageView = {android.R.attr.src, R.attr.circle_color, R.attr.circle_radius, R
            .attr.circle_radius_pressed, R.attr.circle_border_width, R.attr.circle_border_color, R.attr
            .circle_border_cap, R.attr.circle_padding, R.attr.shadow_width, R.attr.image_circle_percentage, R.attr
            .image_horizontal_offcenter_percentage, R.attr.image_tint, R.attr.circle_radius_percent, R.attr
            .circle_radius_pressed_percent, R.attr.square_dimen};
        public static final int CircledImageView_android_src = 0;
        public static final int CircledImageView_circle_border_cap = 6;
        public static final int CircledImageView_circle_border_color = 5;
        public static final int CircledImageView_circle_border_width = 4;
        public static final int CircledImageView_circle_color = 1;
        public static final int CircledImageView_circle_padding = 7;
        public static final int CircledImageView_circle_radius = 2;
        public static final int CircledImageView_circle_radius_percent = 12;
        public static final int CircledImageView_circle_radius_pressed = 3;
        public static final int CircledImageView_circle_radius_pressed_percent = 13;
        public static final int CircledImageView_image_circle_percentage = 9;
        public static final int CircledImageView_image_horizontal_offcenter_percentage = 10;
        public static final int CircledImageView_image_tint = 11;
        public static final int CircledImageView_shadow_width = 8;
        public static final int CircledImageView_square_dimen = 14;
        public static final int[] CircularButton = {android.R.attr.clickable, android.R.attr.src, android.R.attr.color,
            android.R.attr.elevation, android.R.attr.stateListAnimator, R.attr.imageScaleMode, R.attr.buttonRippleColor,
            R.attr.pressedButtonTranslationZ};
        public static final int CircularButton_android_clickable = 0;
        public static final int CircularButton_android_color = 2;
        public static final int CircularButton_android_elevation = 3;
        public static final int CircularButton_android_src = 1;
        public static final int CircularButton_android_stateListAnimator = 4;
        public static final int CircularButton_buttonRippleColor = 6;
        public static final int CircularButton_imageScaleMode = 5;
        public static final int CircularButton_pressedButtonTranslationZ = 7;
        public static final int[] DelayedConfirmationView = {2130771995};
        public static final int DelayedConfirmationView_update_interval = 0;
        public static final int[] DotsPageIndicator = {2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
            2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
        public static final int DotsPageIndicator_dotColor = 3;
        public static final int DotsPageIndicator_dotColorSelected = 4;
        public static final int DotsPageIndicator_dotFadeInDuration = 8;
        public static final int DotsPageIndicator_dotFadeOutDelay = 6;
        public static final int DotsPageIndicator_dotFadeOutDuration = 7;
        public static final int DotsPageIndicator_dotFadeWhenIdle = 5;
        public static final int DotsPageIndicator_dotRadius = 1;
        public static final int DotsPageIndicator_dotRadiusSelected = 2;
        public static final int DotsPageIndicator_dotShadowColor = 9;
        public static final int DotsPageIndicator_dotShadowDx = 11;
        public static final int DotsPageIndicator_dotShadowDy = 12;
        public static final int DotsPageIndicator_dotShadowRadius = 10;
        public static final int DotsPageIndicator_dotSpacing = 0;
        public static final int[] LoadingImageView = {2130772009, 2130772010, 2130772011};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] PageIndicatorView = {2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
            2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024};
        public static final int PageIndicatorView_pageIndicatorDotColor = 3;
        public static final int PageIndicatorView_pageIndicatorDotColorSelected = 4;
        public static final int PageIndicatorView_pageIndicatorDotFadeInDuration = 8;
        public static final int PageIndicatorView_pageIndicatorDotFadeOutDelay = 6;
        public static final int PageIndicatorView_pageIndicatorDotFadeOutDuration = 7;
        public static final int PageIndicatorView_pageIndicatorDotFadeWhenIdle = 5;
        public static final int PageIndicatorView_pageIndicatorDotRadius = 1;
        public static final int PageIndicatorView_pageIndicatorDotRadiusSelected = 2;
        public static final int PageIndicatorView_pageIndicatorDotShadowColor = 9;
        public static final int PageIndicatorView_pageIndicatorDotShadowDx = 11;
        public static final int PageIndicatorView_pageIndicatorDotShadowDy = 12;
        public static final int PageIndicatorView_pageIndicatorDotShadowRadius = 10;
        public static final int PageIndicatorView_pageIndicatorDotSpacing = 0;
        public static final int[] PercentLayout_Layout = {2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
            2130772030, 2130772031, 2130772032, 2130772033, 2130772034};
        public static final int PercentLayout_Layout_layout_aspectRatio = 9;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int[] ProgressSpinner = {2130772035};
        public static final int ProgressSpinner_color_sequence = 0;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772036, 2130772037, 2130772038, 2130772039};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SignInButton = {2130772040, 2130772041, 2130772042};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] WatchViewStub = {2130772043, 2130772044};
        public static final int WatchViewStub_rectLayout = 0;
        public static final int WatchViewStub_roundLayout = 1;
        public static final int[] WearableActionDrawer = {2130772045, 2130772046, 2130772047};
        public static final int WearableActionDrawer_action_menu = 0;
        public static final int WearableActionDrawer_drawer_title = 1;
        public static final int WearableActionDrawer_show_overflow_in_peek = 2;
        public static final int[] WearableDialogPreference = {2130772048, 2130772049, 2130772050, 2130772051};
        public static final int WearableDialogPreference_negativeButtonIcon = 3;
        public static final int WearableDialogPreference_neutralButtonIcon = 2;
        public static final int WearableDialogPreference_neutralButtonText = 0;
        public static final int WearableDialogPreference_positiveButtonIcon = 1;
        public static final int[] WearableDrawerView = {2130772052, 2130772053};
        public static final int WearableDrawerView_drawer_content = 1;
        public static final int WearableDrawerView_peek_view = 0;
        public static final int[] WearableFrameLayout = {android.R.attr.foreground, android.R.attr.measureAllChildren,
            android.R.attr.foregroundGravity, android.R.attr.foregroundTint, R.attr.layout_gravityRound, R.attr
            .layout_widthRound, R.attr.layout_heightRound, R.attr.layout_marginRound, R.attr.layout_marginLeftRound, R
            .attr.layout_marginTopRound, R.attr.layout_marginRightRound, R.attr.layout_marginBottomRound};
        public static final int WearableFrameLayout_android_foreground = 0;
        public static final int WearableFrameLayout_android_foregroundGravity = 2;
        public static final int WearableFrameLayout_android_foregroundTint = 3;
        public static final int WearableFrameLayout_android_measureAllChildren = 1;
        public static final int WearableFrameLayout_layout_gravityRound = 4;
        public static final int WearableFrameLayout_layout_heightRound = 6;
        public static final int WearableFrameLayout_layout_marginBottomRound = 11;
        public static final int WearableFrameLayout_layout_marginLeftRound = 8;
        public static final int WearableFrameLayout_layout_marginRightRound = 10;
        public static final int WearableFrameLayout_layout_marginRound = 7;
        public static final int WearableFrameLayout_layout_marginTopRound = 9;
        public static final int WearableFrameLayout_layout_widthRound = 5;
        public static final int[] WearableNavigationDrawer = {2130772062};
        public static final int WearableNavigationDrawer_navigation_style = 0;
        public static final int[] WearableRecyclerView = {2130772063, 2130772064, 2130772065};
        public static final int WearableRecyclerView_bezel_width = 0;
        public static final int WearableRecyclerView_circular_scrolling_gesture_enabled = 1;
        public static final int WearableRecyclerView_scroll_degrees_per_screen = 2;
    }
}
