package com.google.android.gms.plus;

public final class R
{
  public static final class attr
  {
    public static final int buttonSize = 2130772040;
    public static final int circleCrop = 2130772011;
    public static final int colorScheme = 2130772041;
    public static final int imageAspectRatio = 2130772010;
    public static final int imageAspectRatioAdjust = 2130772009;
    public static final int scopeUris = 2130772042;
  }

  public static final class color
  {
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
  }

  public static final class drawable
  {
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
    public static final int ic_plusone_medium_off_client = 2130837573;
    public static final int ic_plusone_small_off_client = 2130837574;
    public static final int ic_plusone_standard_off_client = 2130837575;
    public static final int ic_plusone_tall_off_client = 2130837576;
  }

  public static final class id
  {
    public static final int adjust_height = 2131755024;
    public static final int adjust_width = 2131755025;
    public static final int auto = 2131755029;
    public static final int dark = 2131755030;
    public static final int icon_only = 2131755026;
    public static final int light = 2131755031;
    public static final int none = 2131755020;
    public static final int standard = 2131755027;
    public static final int wide = 2131755028;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131820548;
  }

  public static final class raw
  {
    public static final int gtm_analytics = 2131165184;
  }

  public static final class string
  {
    public static final int auth_google_play_services_client_facebook_display_name = 2131296323;
    public static final int auth_google_play_services_client_google_display_name = 2131296324;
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
  }

  public static final class styleable
  {
    public static final int[] LoadingImageView = { 2130772009, 2130772010, 2130772011 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = { 2130772040, 2130772041, 2130772042 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
