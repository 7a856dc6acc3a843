/*
 * Gives 527 named integer ids as public static final int fields of one final class, so other code
 * can name an id instead of writing its number. The values start at 2131230720 and rise by exactly
 * one per declaration, with names in ascending character-code order, up to 2131231246, so no two
 * fields share a value. Most fields get their value where they are declared, which makes them
 * compile-time constants that referencing classes copy in when they are compiled. Seven are blank
 * finals that the static initializer fills at class initialization, each with the number missing
 * from the sequence at its place.
 */
package unnamed;

/**
 * Holds only static fields and one static initializer, so callers read values as ResourceIds.name
 * without creating an instance. Being final, the class cannot be subclassed. Code that matches an
 * incoming int against these names relies on the values being distinct, and they are, because each
 * one is one more than the value declared before it.
 */
public final class ResourceIds {
	/**
	 * ALT holds the lowest value, 2131230720. Every later field equals this value plus its
	 * zero-based position in the declaration list: SHIFT is eighth, so it is 2131230720 + 7 =
	 * 2131230727.
	 */
	public static final int ALT = 2131230720;
	public static final int AdLayout = 2131230721;
	public static final int CTRL = 2131230722;
	public static final int FUNCTION = 2131230723;
	public static final int META = 2131230724;
	public static final int MPU_300x250 = 2131230725;
	public static final int NO_DEBUG = 2131230726;
	public static final int SHIFT = 2131230727;
	public static final int SHOW_ALL = 2131230728;
	public static final int SHOW_PATH = 2131230729;
	public static final int SHOW_PROGRESS = 2131230730;
	public static final int SMALL_BANNER_320x50 = 2131230731;
	/**
	 * SYM ends the names that start with a capital letter. Capitals sort below lower-case letters
	 * by character code, so these thirteen names take 2131230720 through 2131230732, and
	 * accelerate opens the lower-case names at 2131230733.
	 */
	public static final int SYM = 2131230732;
	public static final int accelerate = 2131230733;
	public static final int accessibility_action_clickable_span = 2131230734;
	/**
	 * The numbered custom actions are ordered as strings, not as numbers: _1 is followed by _10
	 * through _19 and only then by _2. So _0 = 2131230735, _1 = 2131230736, _10 = 2131230737 and
	 * _2 = 2131230747. A suffix n cannot be turned into its id by adding n to the _0 value; each
	 * one has to be read by name.
	 */
	public static final int accessibility_custom_action_0 = 2131230735;
	public static final int accessibility_custom_action_1 = 2131230736;
	public static final int accessibility_custom_action_10 = 2131230737;
	public static final int accessibility_custom_action_11 = 2131230738;
	public static final int accessibility_custom_action_12 = 2131230739;
	public static final int accessibility_custom_action_13 = 2131230740;
	public static final int accessibility_custom_action_14 = 2131230741;
	public static final int accessibility_custom_action_15 = 2131230742;
	public static final int accessibility_custom_action_16 = 2131230743;
	public static final int accessibility_custom_action_17 = 2131230744;
	public static final int accessibility_custom_action_18 = 2131230745;
	public static final int accessibility_custom_action_19 = 2131230746;
	public static final int accessibility_custom_action_2 = 2131230747;
	public static final int accessibility_custom_action_20 = 2131230748;
	public static final int accessibility_custom_action_21 = 2131230749;
	public static final int accessibility_custom_action_22 = 2131230750;
	public static final int accessibility_custom_action_23 = 2131230751;
	public static final int accessibility_custom_action_24 = 2131230752;
	public static final int accessibility_custom_action_25 = 2131230753;
	public static final int accessibility_custom_action_26 = 2131230754;
	public static final int accessibility_custom_action_27 = 2131230755;
	public static final int accessibility_custom_action_28 = 2131230756;
	public static final int accessibility_custom_action_29 = 2131230757;
	public static final int accessibility_custom_action_3 = 2131230758;
	public static final int accessibility_custom_action_30 = 2131230759;
	public static final int accessibility_custom_action_31 = 2131230760;
	public static final int accessibility_custom_action_4 = 2131230761;
	public static final int accessibility_custom_action_5 = 2131230762;
	public static final int accessibility_custom_action_6 = 2131230763;
	public static final int accessibility_custom_action_7 = 2131230764;
	public static final int accessibility_custom_action_8 = 2131230765;
	public static final int accessibility_custom_action_9 = 2131230766;
	public static final int achievementsButton = 2131230767;
	/**
	 * action0 precedes action_bar because the digit 0 sorts below the underscore. The underscore
	 * in turn sorts below lower-case letters, which puts action_text at 2131230785 just ahead of
	 * actions at 2131230786.
	 */
	public static final int action0 = 2131230768;
	public static final int action_bar = 2131230769;
	public static final int action_bar_activity_content = 2131230770;
	public static final int action_bar_container = 2131230771;
	public static final int action_bar_root = 2131230772;
	public static final int action_bar_spinner = 2131230773;
	public static final int action_bar_subtitle = 2131230774;
	public static final int action_bar_title = 2131230775;
	public static final int action_container = 2131230776;
	public static final int action_context_bar = 2131230777;
	public static final int action_divider = 2131230778;
	public static final int action_image = 2131230779;
	public static final int action_menu_divider = 2131230780;
	public static final int action_menu_presenter = 2131230781;
	public static final int action_mode_bar = 2131230782;
	public static final int action_mode_bar_stub = 2131230783;
	public static final int action_mode_close_button = 2131230784;
	public static final int action_text = 2131230785;
	public static final int actions = 2131230786;
	public static final int activity_chooser_view_content = 2131230787;
	public static final int activity_main = 2131230788;
	public static final int ad_controls_view = 2131230789;
	/**
	 * adaptive follows ad_controls_view (2131230789) because the underscore sorts below every
	 * lower-case letter. Where names share a prefix, the forms with an underscore after it come
	 * first.
	 */
	public static final int adaptive = 2131230790;
	public static final int add = 2131230791;
	public static final int adjust_height = 2131230792;
	public static final int adjust_width = 2131230793;
	public static final int alertTitle = 2131230794;
	public static final int aligned = 2131230795;
	public static final int all = 2131230796;
	public static final int always = 2131230797;
	public static final int animateToEnd = 2131230798;
	public static final int animateToStart = 2131230799;
	public static final int arrowLeft = 2131230800;
	public static final int arrowRight = 2131230801;
	public static final int asConfigured = 2131230802;
	public static final int async = 2131230803;
	public static final int auto = 2131230804;
	public static final int autoComplete = 2131230805;
	public static final int autoCompleteToEnd = 2131230806;
	public static final int autoCompleteToStart = 2131230807;
	public static final int automatic = 2131230808;
	/**
	 * Digits inside names order by character, so banner_300x250, banner_320x50 and banner_728x90
	 * take 2131230809 to 2131230811. banner_ad_view_container follows at 2131230812 because digits
	 * sort below the letter a.
	 */
	public static final int banner_300x250 = 2131230809;
	public static final int banner_320x50 = 2131230810;
	public static final int banner_728x90 = 2131230811;
	public static final int banner_ad_view_container = 2131230812;
	public static final int banner_control_button = 2131230813;
	public static final int banner_control_view = 2131230814;
	public static final int banner_label = 2131230815;
	public static final int barrier = 2131230816;
	public static final int baseline = 2131230817;
	public static final int beginOnFirstDraw = 2131230818;
	public static final int beginning = 2131230819;
	public static final int blocking = 2131230820;
	public static final int bottom = 2131230821;
	public static final int bounce = 2131230822;
	public static final int box_count = 2131230823;
	public static final int browseImageButton = 2131230824;
	public static final int browseImageOutlineCircle = 2131230825;
	public static final int browser_actions_header_text = 2131230826;
	public static final int browser_actions_menu_item_icon = 2131230827;
	public static final int browser_actions_menu_item_text = 2131230828;
	public static final int browser_actions_menu_items = 2131230829;
	public static final int browser_actions_menu_view = 2131230830;
	/**
	 * btnBackDC through btnRefresh (2131230831 to 2131230842) precede button because t sorts below
	 * u. buttonPanel precedes buttonsLayout because the capital P sorts below s.
	 */
	public static final int btnBackDC = 2131230831;
	public static final int btnBackTrophyRoom = 2131230832;
	public static final int btnBackward = 2131230833;
	public static final int btnClose = 2131230834;
	public static final int btnForward = 2131230835;
	public static final int btnLayoutBottom = 2131230836;
	public static final int btnLayoutTop = 2131230837;
	public static final int btnNewDC = 2131230838;
	public static final int btnOpenExternal = 2131230839;
	public static final int btnPlayCalendar = 2131230840;
	public static final int btnPlayTextCalendar = 2131230841;
	public static final int btnRefresh = 2131230842;
	public static final int button = 2131230843;
	public static final int buttonPanel = 2131230844;
	public static final int buttonsLayout = 2131230845;
	public static final int cache_measures = 2131230846;
	public static final int cancel_action = 2131230847;
	public static final int cancel_button = 2131230848;
	public static final int center = 2131230849;
	public static final int center_horizontal = 2131230850;
	public static final int center_vertical = 2131230851;
	public static final int chain = 2131230852;
	public static final int chains = 2131230853;
	public static final int checkbox = 2131230854;
	public static final int checked = 2131230855;
	public static final int chronometer = 2131230856;
	public static final int clip_horizontal = 2131230857;
	public static final int clip_vertical = 2131230858;
	public static final int close = 2131230859;
	public static final int closeButton = 2131230860;
	public static final int collapseActionView = 2131230861;
	public static final int com_facebook_body_frame = 2131230862;
	public static final int com_facebook_button_xout = 2131230863;
	public static final int com_facebook_device_auth_instructions = 2131230864;
	public static final int com_facebook_fragment_container = 2131230865;
	public static final int com_facebook_login_fragment_progress_bar = 2131230866;
	public static final int com_facebook_smart_instructions_0 = 2131230867;
	public static final int com_facebook_smart_instructions_or = 2131230868;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230869;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131230870;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230871;
	public static final int confirmation_code = 2131230872;
	public static final int container = 2131230873;
	public static final int container_pop_up = 2131230874;
	public static final int content = 2131230875;
	public static final int contentPanel = 2131230876;
	public static final int cos = 2131230877;
	public static final int custom = 2131230878;
	public static final int customPanel = 2131230879;
	public static final int dailyChallengeBottomLayout = 2131230880;
	public static final int dailyChallengeWelcomeLayout = 2131230881;
	public static final int dark = 2131230882;
	public static final int darkModeButtonMenuLayout = 2131230883;
	public static final int darkModeMenuButton = 2131230884;
	public static final int darkModeMenuButtonTextView = 2131230885;
	public static final int dateAndStarsLayout = 2131230886;
	public static final int days_complete = 2131230887;
	public static final int dcIconRelativeLayout = 2131230888;
	public static final int dc_button_no_thanks = 2131230889;
	public static final int dc_button_no_thanks_try_again = 2131230890;
	public static final int dc_ops = 2131230891;
	public static final int dc_popup_view = 2131230892;
	public static final int dc_sad_face = 2131230893;
	public static final int dc_select = 2131230894;
	public static final int dc_select_current = 2131230895;
	public static final int dc_start_calendar = 2131230896;
	public static final int dc_try_again_bg = 2131230897;
	public static final int dc_try_again_button = 2131230898;
	public static final int dc_try_again_text = 2131230899;
	public static final int dc_try_button_text = 2131230900;
	public static final int dc_tutorial_view = 2131230901;
	public static final int dc_welcome_board = 2131230902;
	public static final int dc_welcome_button_play = 2131230903;
	public static final int dc_welcome_button_play_text = 2131230904;
	public static final int dc_welcome_calendar_icon = 2131230905;
	public static final int dc_welcome_text01 = 2131230906;
	public static final int dc_welcome_text02 = 2131230907;
	public static final int dc_welcome_title = 2131230908;
	public static final int dc_welcome_trophy_icon = 2131230909;
	public static final int decelerate = 2131230910;
	public static final int decelerateAndComplete = 2131230911;
	public static final int decor_content_parent = 2131230912;
	public static final int default_activity_button = 2131230913;
	public static final int deltaRelative = 2131230914;
	public static final int dependency_ordering = 2131230915;
	public static final int detailImageView = 2131230916;
	public static final int dialog_button = 2131230917;
	public static final int dimensions = 2131230918;
	public static final int direct = 2131230919;
	public static final int disableHome = 2131230920;
	public static final int disablePostScroll = 2131230921;
	public static final int disableScroll = 2131230922;
	public static final int display_always = 2131230923;
	public static final int dragDown = 2131230924;
	public static final int dragEnd = 2131230925;
	public static final int dragLeft = 2131230926;
	public static final int dragRight = 2131230927;
	public static final int dragStart = 2131230928;
	public static final int dragUp = 2131230929;
	public static final int easeIn = 2131230930;
	public static final int easeInOut = 2131230931;
	public static final int easeOut = 2131230932;
	public static final int edit_query = 2131230933;
	public static final int emptyIcon = 2131230934;
	public static final int end = 2131230935;
	public static final int end_padder = 2131230936;
	public static final int expand_activities_button = 2131230937;
	public static final int expanded_menu = 2131230938;
	public static final int female = 2131230939;
	public static final int fill = 2131230940;
	public static final int fill_horizontal = 2131230941;
	public static final int fill_vertical = 2131230942;
	public static final int flip = 2131230943;
	public static final int forever = 2131230944;
	/**
	 * gameMenuImageView and gameMenuImageViewLayout (2131230945, 2131230946) come before every
	 * game_ name because the capital M sorts below the underscore. The game_ names then run to
	 * game_scene_view_playground at 2131230962.
	 */
	public static final int gameMenuImageView = 2131230945;
	public static final int gameMenuImageViewLayout = 2131230946;
	public static final int game_core_layout = 2131230947;
	public static final int game_menu_layout = 2131230948;
	public static final int game_menu_play_button = 2131230949;
	public static final int game_menu_play_button_label = 2131230950;
	public static final int game_options_achievements = 2131230951;
	public static final int game_options_dc_icon = 2131230952;
	public static final int game_options_dc_icon_bg = 2131230953;
	public static final int game_options_leaderboard = 2131230954;
	public static final int game_options_play = 2131230955;
	public static final int game_options_play_bg = 2131230956;
	public static final int game_options_sound = 2131230957;
	public static final int game_options_sound_bg = 2131230958;
	public static final int game_options_view = 2131230959;
	public static final int game_scene_view_dark = 2131230960;
	public static final int game_scene_view_light = 2131230961;
	public static final int game_scene_view_playground = 2131230962;
	/**
	 * gdprAcceptButton and gdprRejectButton are blank finals with no value here. The static
	 * initializer gives them 2131230963 and 2131230964, the two numbers missing between
	 * game_scene_view_playground (2131230962) and gone (2131230965). They are not constant
	 * expressions, so they cannot be switch case labels or annotation values. A class that reads
	 * them takes the value from the initialized ResourceIds at run time rather than a copy fixed
	 * when it was compiled.
	 */
	public static final int gdprAcceptButton;
	public static final int gdprRejectButton;
	public static final int gone = 2131230965;
	public static final int graph = 2131230966;
	public static final int graph_wrap = 2131230967;
	public static final int grid_item_image = 2131230968;
	public static final int grid_item_text = 2131230969;
	public static final int gridview = 2131230970;
	public static final int group_divider = 2131230971;
	public static final int grouping = 2131230972;
	public static final int groups = 2131230973;
	public static final int home = 2131230974;
	public static final int homeAsUp = 2131230975;
	public static final int honorRequest = 2131230976;
	public static final int icon = 2131230977;
	public static final int icon_dc_popup = 2131230978;
	public static final int icon_group = 2131230979;
	public static final int icon_only = 2131230980;
	public static final int ifRoom = 2131230981;
	public static final int ignore = 2131230982;
	public static final int ignoreRequest = 2131230983;
	public static final int image = 2131230984;
	/**
	 * The trophy images use two-digit suffixes, so string order matches numeric order and the
	 * twelve ids are contiguous. imageTrophy01 = 2131230985 through imageTrophy12 = 2131230996, so
	 * imageTrophy01 + (n - 1) gives the value for suffix n, unlike the unpadded custom-action
	 * names above.
	 */
	public static final int imageTrophy01 = 2131230985;
	public static final int imageTrophy02 = 2131230986;
	public static final int imageTrophy03 = 2131230987;
	public static final int imageTrophy04 = 2131230988;
	public static final int imageTrophy05 = 2131230989;
	public static final int imageTrophy06 = 2131230990;
	public static final int imageTrophy07 = 2131230991;
	public static final int imageTrophy08 = 2131230992;
	public static final int imageTrophy09 = 2131230993;
	public static final int imageTrophy10 = 2131230994;
	public static final int imageTrophy11 = 2131230995;
	public static final int imageTrophy12 = 2131230996;
	public static final int imageView = 2131230997;
	public static final int imageView2 = 2131230998;
	public static final int infinityGamesLogoImageView = 2131230999;
	public static final int info = 2131231000;
	public static final int inline = 2131231001;
	public static final int inner_parent_layout = 2131231002;
	public static final int interstitial_control_button = 2131231003;
	public static final int interstitial_control_view = 2131231004;
	public static final int invisible = 2131231005;
	public static final int italic = 2131231006;
	public static final int item_touch_helper_previous_elevation = 2131231007;
	public static final int jumpToEnd = 2131231008;
	public static final int jumpToStart = 2131231009;
	/**
	 * The month labels are in alphabetical, not calendar, order: labelApril = 2131231010,
	 * labelAugust = 2131231011, and labelJanuary only at 2131231014. A month number therefore
	 * cannot be mapped to its label by adding an offset.
	 */
	public static final int labelApril = 2131231010;
	public static final int labelAugust = 2131231011;
	public static final int labelDecember = 2131231012;
	public static final int labelFebruary = 2131231013;
	public static final int labelJanuary = 2131231014;
	public static final int labelJuly = 2131231015;
	public static final int labelJune = 2131231016;
	public static final int labelMarch = 2131231017;
	public static final int labelMay = 2131231018;
	public static final int labelNovember = 2131231019;
	public static final int labelOctober = 2131231020;
	public static final int labelSeptember = 2131231021;
	public static final int large = 2131231022;
	public static final int layout = 2131231023;
	public static final int leaderboardButton = 2131231024;
	public static final int left = 2131231025;
	public static final int light = 2131231026;
	/**
	 * line1 and line3 hold adjacent values, 2131231027 and 2131231028, with no line2 between them.
	 * Consecutive values follow declaration order, not any number inside a name.
	 */
	public static final int line1 = 2131231027;
	public static final int line3 = 2131231028;
	public static final int linear = 2131231029;
	public static final int listMode = 2131231030;
	public static final int listView = 2131231031;
	public static final int list_item = 2131231032;
	public static final int mainViewFlipper = 2131231033;
	public static final int male = 2131231034;
	public static final int media_actions = 2131231035;
	public static final int message = 2131231036;
	public static final int messenger_send_button = 2131231037;
	public static final int middle = 2131231038;
	public static final int month_year = 2131231039;
	public static final int motion_base = 2131231040;
	public static final int mrec_ad_view_container = 2131231041;
	public static final int mrec_control_button = 2131231042;
	public static final int mrec_control_view = 2131231043;
	public static final int multiply = 2131231044;
	public static final int myLevelPreviewGricRelatveLayout = 2131231045;
	public static final int myLevelsBackButton = 2131231046;
	public static final int myLevelsProgressBar = 2131231047;
	public static final int my_levels_grid_view = 2131231048;
	/**
	 * Names beginning native_ come before those beginning nativeads_ because the underscore sorts
	 * below the letter a. The two groups span 2131231049 to 2131231057 and 2131231058 to
	 * 2131231069.
	 */
	public static final int native_ad_content_linear_layout = 2131231049;
	public static final int native_body_text_view = 2131231050;
	public static final int native_cta_button = 2131231051;
	public static final int native_icon_and_text_layout = 2131231052;
	public static final int native_icon_image_view = 2131231053;
	public static final int native_icon_view = 2131231054;
	public static final int native_leader_icon_and_text_layout = 2131231055;
	public static final int native_media_content_view = 2131231056;
	public static final int native_title_text_view = 2131231057;
	public static final int nativeads_ad_view = 2131231058;
	public static final int nativeads_advertising = 2131231059;
	public static final int nativeads_age_restrictions = 2131231060;
	public static final int nativeads_call_to_action = 2131231061;
	public static final int nativeads_description = 2131231062;
	public static final int nativeads_disclaimer = 2131231063;
	public static final int nativeads_domain = 2131231064;
	public static final int nativeads_icon = 2131231065;
	public static final int nativeads_media_view = 2131231066;
	public static final int nativeads_rating = 2131231067;
	public static final int nativeads_title = 2131231068;
	public static final int nativeads_votes = 2131231069;
	public static final int never = 2131231070;
	public static final int never_display = 2131231071;
	/**
	 * noLevelsTextView precedes noadsButton because the capital L sorts below a. noadsButton comes
	 * before noadsback because the capital B sorts below the lower-case b.
	 */
	public static final int noLevelsTextView = 2131231072;
	public static final int noadsButton = 2131231073;
	public static final int noadsback = 2131231074;
	public static final int none = 2131231075;
	public static final int normal = 2131231076;
	public static final int notification_background = 2131231077;
	public static final int notification_main_column = 2131231078;
	public static final int notification_main_column_container = 2131231079;
	public static final int off = 2131231080;
	public static final int on = 2131231081;
	public static final int open_graph = 2131231082;
	public static final int options_view = 2131231083;
	public static final int other = 2131231084;
	public static final int packed = 2131231085;
	public static final int page = 2131231086;
	public static final int parent = 2131231087;
	public static final int parentPanel = 2131231088;
	public static final int parentRelative = 2131231089;
	public static final int path = 2131231090;
	public static final int pathRelative = 2131231091;
	public static final int percent = 2131231092;
	/**
	 * These names sort by the character after play. A and M are capitals and so precede g, which
	 * means the playground group starts at playgroundLevelEditorMenuButton, 2131231095, and ends
	 * at playground_options_sound_bg, 2131231109.
	 */
	public static final int playAgainDailyChallengeLayout = 2131231093;
	public static final int playMenuButtonLayout = 2131231094;
	public static final int playgroundLevelEditorMenuButton = 2131231095;
	public static final int playgroundLevelEditorTextView = 2131231096;
	public static final int playgroundModeButtonMenuLayout = 2131231097;
	public static final int playgroundModeMenuButton = 2131231098;
	public static final int playgroundModeMenuButtonTextView = 2131231099;
	public static final int playgroundOptionsView = 2131231100;
	public static final int playgroundSceneView = 2131231101;
	public static final int playground_game_core_layout = 2131231102;
	public static final int playground_options_leaderboard = 2131231103;
	public static final int playground_options_no_ads = 2131231104;
	public static final int playground_options_no_ads_bg = 2131231105;
	public static final int playground_options_play = 2131231106;
	public static final int playground_options_play_bg = 2131231107;
	public static final int playground_options_sound = 2131231108;
	public static final int playground_options_sound_bg = 2131231109;
	public static final int position = 2131231110;
	public static final int postLayout = 2131231111;
	public static final int previewLevel = 2131231112;
	/**
	 * privacyPolicyButton is another blank final. The static initializer assigns it 2131231113,
	 * the gap between previewLevel (2131231112) and progressBar (2131231114), so it has the same
	 * limits as gdprAcceptButton.
	 */
	public static final int privacyPolicyButton;
	/**
	 * progressBar and progress_bar are different names with different values, 2131231114 and
	 * 2131231115. The capital B sorts below the underscore, which in turn sorts below the c of
	 * progress_circular.
	 */
	public static final int progressBar = 2131231114;
	public static final int progress_bar = 2131231115;
	public static final int progress_circular = 2131231116;
	public static final int progress_horizontal = 2131231117;
	public static final int radio = 2131231118;
	public static final int ratio = 2131231119;
	public static final int rectangles = 2131231120;
	/**
	 * rejectCloseButton and rejectMessageLayout are blank finals. The static initializer assigns
	 * them 2131231121 and 2131231122, between rectangles (2131231120) and rejectMessageTextView
	 * (2131231123), which keeps its declared value.
	 */
	public static final int rejectCloseButton;
	public static final int rejectMessageLayout;
	public static final int rejectMessageTextView = 2131231123;
	public static final int reverseSawtooth = 2131231124;
	public static final int rewarded_control_button = 2131231125;
	public static final int rewarded_control_view = 2131231126;
	public static final int rewarded_interstitial_control_button = 2131231127;
	public static final int rewarded_interstitial_control_view = 2131231128;
	public static final int right = 2131231129;
	public static final int right_icon = 2131231130;
	public static final int right_side = 2131231131;
	public static final int sawtooth = 2131231132;
	public static final int scanningPickButtonImageView = 2131231133;
	public static final int scanningViewBackButton = 2131231134;
	public static final int screen = 2131231135;
	public static final int scrollIndicatorDown = 2131231136;
	public static final int scrollIndicatorUp = 2131231137;
	public static final int scrollView = 2131231138;
	public static final int search_badge = 2131231139;
	public static final int search_bar = 2131231140;
	public static final int search_button = 2131231141;
	public static final int search_close_btn = 2131231142;
	public static final int search_edit_frame = 2131231143;
	public static final int search_go_btn = 2131231144;
	public static final int search_mag_icon = 2131231145;
	public static final int search_plate = 2131231146;
	public static final int search_src_text = 2131231147;
	public static final int search_voice_btn = 2131231148;
	public static final int select_dialog_listview = 2131231149;
	public static final int shortcut = 2131231150;
	public static final int showCustom = 2131231151;
	public static final int showHome = 2131231152;
	public static final int showTitle = 2131231153;
	public static final int sin = 2131231154;
	public static final int size_300_250 = 2131231155;
	public static final int size_320_50 = 2131231156;
	public static final int size_728_90 = 2131231157;
	public static final int smaato_sdk_core_progress_view_id = 2131231158;
	public static final int smaato_sdk_interstitial_close = 2131231159;
	public static final int smaato_sdk_interstitial_content = 2131231160;
	public static final int smaato_sdk_rewarded_ads_close = 2131231161;
	public static final int smaato_sdk_rewarded_ads_content = 2131231162;
	public static final int smaato_sdk_video_companion_view_id = 2131231163;
	public static final int smaato_sdk_video_icon_view_id = 2131231164;
	public static final int smaato_sdk_video_mute_button = 2131231165;
	public static final int smaato_sdk_video_player_layout = 2131231166;
	public static final int smaato_sdk_video_player_surface_layout = 2131231167;
	public static final int smaato_sdk_video_skip_button = 2131231168;
	public static final int smaato_sdk_video_surface_holder_view_id = 2131231169;
	public static final int smaato_sdk_video_video_player_view_id = 2131231170;
	public static final int smaato_sdk_video_video_progress = 2131231171;
	public static final int smaato_sdk_video_watermark_button_id = 2131231172;
	public static final int small = 2131231173;
	public static final int spacer = 2131231174;
	public static final int spline = 2131231175;
	public static final int split_action_bar = 2131231176;
	public static final int spread = 2131231177;
	public static final int spread_inside = 2131231178;
	public static final int square = 2131231179;
	public static final int src_atop = 2131231180;
	public static final int src_in = 2131231181;
	public static final int src_over = 2131231182;
	public static final int standard = 2131231183;
	public static final int start = 2131231184;
	public static final int startHorizontal = 2131231185;
	public static final int startVertical = 2131231186;
	/**
	 * staticLayout and staticPostLayout (2131231187, 2131231188) sit after startVertical and
	 * before status_bar_latest_event_content. star sorts below stat, and stati sorts below statu.
	 */
	public static final int staticLayout = 2131231187;
	public static final int staticPostLayout = 2131231188;
	public static final int status_bar_latest_event_content = 2131231189;
	public static final int stop = 2131231190;
	public static final int submenuarrow = 2131231191;
	public static final int submit_area = 2131231192;
	public static final int tabMode = 2131231193;
	public static final int tag_accessibility_actions = 2131231194;
	public static final int tag_accessibility_clickable_spans = 2131231195;
	public static final int tag_accessibility_heading = 2131231196;
	public static final int tag_accessibility_pane_title = 2131231197;
	public static final int tag_screen_reader_focusable = 2131231198;
	public static final int tag_transition_group = 2131231199;
	public static final int tag_unhandled_key_event_manager = 2131231200;
	public static final int tag_unhandled_key_listeners = 2131231201;
	/**
	 * termsLayout (2131231202) and termsOfServiceButton (2131231204) are blank finals set by the
	 * static initializer. The field between them, termsMessageTextView, keeps its declared value
	 * 2131231203, so values set in the initializer and values set at declaration alternate within
	 * one unbroken run.
	 */
	public static final int termsLayout;
	public static final int termsMessageTextView = 2131231203;
	public static final int termsOfServiceButton;
	public static final int termsTitleTextView = 2131231205;
	public static final int text = 2131231206;
	public static final int text2 = 2131231207;
	public static final int textSpacerNoButtons = 2131231208;
	public static final int textSpacerNoTitle = 2131231209;
	public static final int textView = 2131231210;
	public static final int time = 2131231211;
	public static final int title = 2131231212;
	public static final int titleDailyChallenges = 2131231213;
	public static final int titleDividerNoCustom = 2131231214;
	public static final int title_template = 2131231215;
	public static final int title_trophy_room = 2131231216;
	public static final int toggle = 2131231217;
	public static final int top = 2131231218;
	public static final int topPanel = 2131231219;
	public static final int transitionToEnd = 2131231220;
	public static final int transitionToStart = 2131231221;
	public static final int triangle = 2131231222;
	public static final int trophyButtonCalendar = 2131231223;
	public static final int trophyIconMonth = 2131231224;
	public static final int trophyLine = 2131231225;
	public static final int trophyRoomText = 2131231226;
	public static final int try_again_dark = 2131231227;
	public static final int tutorial_background = 2131231228;
	public static final int tvHostname = 2131231229;
	public static final int txt_new_dc_popup = 2131231230;
	public static final int txt_tutorial_dc = 2131231231;
	public static final int unchecked = 2131231232;
	public static final int uniform = 2131231233;
	public static final int unknown = 2131231234;
	public static final int up = 2131231235;
	public static final int useLogo = 2131231236;
	/**
	 * videoIcon_try_again follows videoIcon directly, at 2131231238, because a name sorts just
	 * after any name that is its prefix. Both come before view.
	 */
	public static final int videoIcon = 2131231237;
	public static final int videoIcon_try_again = 2131231238;
	public static final int view = 2131231239;
	public static final int visible = 2131231240;
	public static final int webView = 2131231241;
	public static final int wide = 2131231242;
	public static final int withText = 2131231243;
	public static final int wrap = 2131231244;
	public static final int wrap_content = 2131231245;
	/**
	 * yandex_ads_context holds the highest value, 2131231246 = 2131230720 + 526, so the 527
	 * declarations use every number in that range exactly once. Giving a new field a number inside
	 * the range would duplicate an existing one. The nearest numbers this class does not use are
	 * 2131230719 and 2131231247.
	 */
	public static final int yandex_ads_context = 2131231246;

	static {
		// Runs once, when ResourceIds is initialized, and must assign each of the seven blank
		// finals exactly once. Java's definite-assignment rules reject the class if any is left
		// unset or set twice. Because these are assignments and not constant expressions, another
		// class reads each of these values from the initialized class rather than having it copied
		// in at compile time.
		gdprAcceptButton = 2131230963;
		gdprRejectButton = 2131230964;
		// Each value assigned here still equals 2131230720 plus the field's position in the
		// declaration list. privacyPolicyButton is declaration index 393, so 2131230720 + 393 =
		// 2131231113. termsLayout is index 482, giving 2131231202.
		privacyPolicyButton = 2131231113;
		rejectCloseButton = 2131231121;
		rejectMessageLayout = 2131231122;
		termsLayout = 2131231202;
		termsOfServiceButton = 2131231204;
	}
}
