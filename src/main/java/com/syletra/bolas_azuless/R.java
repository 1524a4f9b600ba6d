package com.syletra.bolas_azuless;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int about_list_service = 0x7f030000;
    public static int help_list_txt = 0x7f030003;
  }

  public static final class attr {
    private attr() {}

    public static int gnt_template_type = 0x7f040247;
  }

  public static final class color {
    private color() {}

    public static int about_bg = 0x7f060019;
    public static int about_color = 0x7f06001a;
    public static int about_title_color = 0x7f06001b;
    public static int accent = 0x7f06001c;
    public static int ad_native_attribution_bg = 0x7f06001f;
    public static int ad_native_attribution_color = 0x7f060020;
    public static int ad_native_bg = 0x7f060021;
    public static int ad_native_body_color = 0x7f060022;
    public static int ad_native_cta_bg = 0x7f060023;
    public static int ad_native_cta_color = 0x7f060024;
    public static int ad_native_title_color = 0x7f060025;
    public static int addCoinsEnd = 0x7f060026;
    public static int addCoinsStart = 0x7f060027;
    public static int base_asset_text_color = 0x7f060050;
    public static int black = 0x7f060051;
    public static int dialog_bg = 0x7f060095;
    public static int dialog_btn_bg = 0x7f060096;
    public static int dialog_btn_color = 0x7f060097;
    public static int dialog_color = 0x7f060098;
    public static int dialog_hint_color = 0x7f060099;
    public static int dialog_icon_color = 0x7f06009a;
    public static int dialog_icon_disabled_color = 0x7f06009b;
    public static int fab_bg = 0x7f0600a2;
    public static int fab_icon_color = 0x7f0600a3;
    public static int footer_bg = 0x7f0600a4;
    public static int gnt_ad_green = 0x7f0600a7;
    public static int gnt_black = 0x7f0600a8;
    public static int gnt_blue = 0x7f0600a9;
    public static int gnt_gray = 0x7f0600aa;
    public static int gnt_green = 0x7f0600ab;
    public static int gnt_outline = 0x7f0600ac;
    public static int gnt_red = 0x7f0600ad;
    public static int gnt_test_background_color = 0x7f0600ae;
    public static int gnt_test_background_color_2 = 0x7f0600af;
    public static int gnt_white = 0x7f0600b0;
    public static int gold = 0x7f0600b1;
    public static int item_bg = 0x7f0600b4;
    public static int item_note_color = 0x7f0600b5;
    public static int item_title_color = 0x7f0600b6;
    public static int other_apps_bg = 0x7f06032a;
    public static int other_apps_color = 0x7f06032b;
    public static int parent_accent_color = 0x7f06032c;
    public static int parent_bg = 0x7f06032d;
    public static int parent_color = 0x7f06032e;
    public static int parent_highlight = 0x7f06032f;
    public static int pb_bg = 0x7f060330;
    public static int primary_accent_color = 0x7f060331;
    public static int primary_color = 0x7f060332;
    public static int primary_dark_color = 0x7f060333;
    public static int toolbar_badge_bg = 0x7f060348;
    public static int toolbar_badge_color = 0x7f060349;
    public static int toolbar_bg = 0x7f06034a;
    public static int toolbar_color = 0x7f06034b;
    public static int toolbar_icon_color = 0x7f06034c;
    public static int warning_background = 0x7f06034f;
  }

  public static final class dimen {
    private dimen() {}

    public static int banner_height = 0x7f070080;
    public static int button_elevation = 0x7f070083;
    public static int gnt_ad_indicator_bar_height = 0x7f0700c6;
    public static int gnt_ad_indicator_bottom_margin = 0x7f0700c7;
    public static int gnt_ad_indicator_height = 0x7f0700c8;
    public static int gnt_ad_indicator_text_size = 0x7f0700c9;
    public static int gnt_ad_indicator_top_margin = 0x7f0700ca;
    public static int gnt_ad_indicator_width = 0x7f0700cb;
    public static int gnt_default_margin = 0x7f0700cc;
    public static int gnt_media_view_weight = 0x7f0700cd;
    public static int gnt_medium_cta_button_height = 0x7f0700ce;
    public static int gnt_medium_template_bottom_weight = 0x7f0700cf;
    public static int gnt_medium_template_top_weight = 0x7f0700d0;
    public static int gnt_no_margin = 0x7f0700d1;
    public static int gnt_no_size = 0x7f0700d2;
    public static int gnt_small_cta_button_height = 0x7f0700d3;
    public static int gnt_text_row_weight = 0x7f0700d4;
    public static int gnt_text_size_large = 0x7f0700d5;
    public static int gnt_text_size_small = 0x7f0700d6;
    public static int item_elevation = 0x7f0700de;
    public static int item_radius = 0x7f0700df;
    public static int large_dimen = 0x7f0700e3;
    public static int large_icon = 0x7f0700e4;
    public static int large_size = 0x7f0700e5;
    public static int medium_dimen = 0x7f070288;
    public static int medium_icon = 0x7f070289;
    public static int medium_size = 0x7f07028a;
    public static int other_app_width = 0x7f07035f;
    public static int small_dimen = 0x7f070361;
    public static int small_size = 0x7f070362;
    public static int very_small_size = 0x7f070377;
  }

  public static final class drawable {
    private drawable() {}

    public static int ad_tag_bg = 0x7f080081;
    public static int add_coins_bg = 0x7f080082;
    public static int background = 0x7f08010a;
    public static int continue_button = 0x7f080128;
    public static int dashed_stroke_alpha_round = 0x7f080129;
    public static int download_button = 0x7f08012f;
    public static int favicon = 0x7f080130;
    public static int female_button = 0x7f080131;
    public static int ficona = 0x7f080132;
    public static int gnt_outline_shape = 0x7f080133;
    public static int gnt_rounded_corners_shape = 0x7f080134;
    public static int google_ad_tips = 0x7f080135;
    public static int ic_add = 0x7f080138;
    public static int ic_close = 0x7f080142;
    public static int ic_coin = 0x7f080143;
    public static int ic_large_twotone_star_rate = 0x7f080145;
    public static int ic_lock = 0x7f080146;
    public static int ic_medium_baseline_info = 0x7f08014a;
    public static int ic_medium_baseline_refresh = 0x7f08014b;
    public static int ic_medium_baseline_stars = 0x7f08014c;
    public static int ic_medium_baseline_text_decrease = 0x7f08014d;
    public static int ic_medium_baseline_text_increase = 0x7f08014e;
    public static int ic_medium_outline_help = 0x7f08014f;
    public static int ic_medium_twotone_arrow_back = 0x7f080150;
    public static int ic_rate_stars = 0x7f080156;
    public static int ic_update = 0x7f080158;
    public static int iv_brand = 0x7f08015a;
    public static int iv_splash = 0x7f08015b;
    public static int layer_dialog = 0x7f08015c;
    public static int loading = 0x7f08015d;
    public static int male_button = 0x7f08016a;
    public static int next_button = 0x7f08019b;
    public static int no_image_available = 0x7f08019c;
    public static int permission = 0x7f0801aa;
    public static int ratetxt = 0x7f0801ab;
    public static int start_button = 0x7f0801ac;
  }

  public static final class font {
    private font() {}

    public static int default_font = 0x7f090000;
    public static int tajawal_bold = 0x7f090002;
    public static int tajawal_light = 0x7f090003;
    public static int tajawal_medium = 0x7f090004;
    public static int tajawal_regular = 0x7f090005;
  }

  public static final class id {
    private id() {}

    public static int CompleteForCoinsBTN = 0x7f0a0004;
    public static int aboutFragment = 0x7f0a000f;
    public static int action_genderFragment_to_nameFragment = 0x7f0a0040;
    public static int action_main_to_about = 0x7f0a0042;
    public static int action_main_to_help = 0x7f0a0043;
    public static int action_main_to_posts = 0x7f0a0044;
    public static int action_main_to_review = 0x7f0a0045;
    public static int action_main_to_service = 0x7f0a0046;
    public static int action_nameFragment_to_welcomeFragment = 0x7f0a004c;
    public static int action_startFragment_to_genderFragment = 0x7f0a004e;
    public static int action_welcomeFragment_to_mainFragment = 0x7f0a0050;
    public static int ad = 0x7f0a0053;
    public static int ad_native_attribution = 0x7f0a0056;
    public static int ad_native_body = 0x7f0a0057;
    public static int ad_native_cta = 0x7f0a0058;
    public static int ad_native_icon = 0x7f0a0059;
    public static int ad_native_media = 0x7f0a005a;
    public static int ad_native_options = 0x7f0a005b;
    public static int ad_native_title = 0x7f0a005c;
    public static int ad_notification_view = 0x7f0a005d;
    public static int add = 0x7f0a0060;
    public static int add_coins = 0x7f0a0061;
    public static int add_coins_container = 0x7f0a0062;
    public static int admobNativeLayout = 0x7f0a0065;
    public static int animationView = 0x7f0a009a;
    public static int background = 0x7f0a00ba;
    public static int body = 0x7f0a00c5;
    public static int btn_confirm = 0x7f0a00d0;
    public static int btn_exit = 0x7f0a00d1;
    public static int btn_negative = 0x7f0a00d2;
    public static int btn_positive = 0x7f0a00d3;
    public static int btn_update = 0x7f0a00d4;
    public static int call_to_action_custom = 0x7f0a00d8;
    public static int close = 0x7f0a00ec;
    public static int coins_text = 0x7f0a00ee;
    public static int container_ads = 0x7f0a00f4;
    public static int container_ads_footer = 0x7f0a00f5;
    public static int container_ads_header = 0x7f0a00f6;
    public static int container_app = 0x7f0a00f7;
    public static int container_footer = 0x7f0a00f8;
    public static int container_info = 0x7f0a00f9;
    public static int container_option = 0x7f0a00fa;
    public static int container_parent = 0x7f0a00fb;
    public static int container_post = 0x7f0a00fc;
    public static int content = 0x7f0a00fd;
    public static int continueBTN = 0x7f0a0100;
    public static int cta = 0x7f0a0108;
    public static int description_custom = 0x7f0a0115;
    public static int download_btn = 0x7f0a0125;
    public static int edit_text_name = 0x7f0a0136;
    public static int fab = 0x7f0a0149;
    public static int femaleBTN = 0x7f0a014b;
    public static int genderFragment = 0x7f0a015f;
    public static int gender_buttons_container = 0x7f0a0160;
    public static int givePermission = 0x7f0a0163;
    public static int headline = 0x7f0a016d;
    public static int helpFragment = 0x7f0a016e;
    public static int ib_back = 0x7f0a0175;
    public static int ib_size = 0x7f0a0176;
    public static int ib_star1 = 0x7f0a0177;
    public static int ib_star2 = 0x7f0a0178;
    public static int ib_star3 = 0x7f0a0179;
    public static int ib_star4 = 0x7f0a017a;
    public static int ib_star5 = 0x7f0a017b;
    public static int icon = 0x7f0a017c;
    public static int image_container = 0x7f0a0184;
    public static int image_custom = 0x7f0a0185;
    public static int item_coins = 0x7f0a0191;
    public static int itsAd = 0x7f0a0193;
    public static int iv_image = 0x7f0a0194;
    public static int iv_post = 0x7f0a0195;
    public static int iv_service = 0x7f0a0196;
    public static int layout_top = 0x7f0a019b;
    public static int mainFragment = 0x7f0a01ab;
    public static int main_navigation_xml = 0x7f0a01ad;
    public static int maleBTN = 0x7f0a01ae;
    public static int media_view = 0x7f0a01c9;
    public static int middle = 0x7f0a01cc;
    public static int msg = 0x7f0a01d8;
    public static int nameFragment = 0x7f0a01f1;
    public static int native_ad_view = 0x7f0a01f2;
    public static int native_container_ads = 0x7f0a01f4;
    public static int native_temp = 0x7f0a01f7;
    public static int nav_host_fragment = 0x7f0a01f9;
    public static int nextBTN = 0x7f0a0205;
    public static int ntv_container = 0x7f0a020e;
    public static int pb = 0x7f0a0234;
    public static int please_txt = 0x7f0a023a;
    public static int postsFragment = 0x7f0a023e;
    public static int primary = 0x7f0a0240;
    public static int progressCoins = 0x7f0a0244;
    public static int rateBTN = 0x7f0a0248;
    public static int rating_bar = 0x7f0a0249;
    public static int reviewDialogFragment = 0x7f0a0251;
    public static int row_two = 0x7f0a025c;
    public static int rv_posts = 0x7f0a025e;
    public static int rv_service = 0x7f0a025f;
    public static int secondary = 0x7f0a0275;
    public static int serviceDialogFragment = 0x7f0a0279;
    public static int spinnerAction = 0x7f0a0291;
    public static int spinnerActionTXT = 0x7f0a0292;
    public static int starsRate = 0x7f0a029e;
    public static int startFragment = 0x7f0a02a0;
    public static int start_btn = 0x7f0a02a4;
    public static int text = 0x7f0a02bd;
    public static int textDesc = 0x7f0a02bf;
    public static int textView2 = 0x7f0a02c6;
    public static int text_btn = 0x7f0a02c7;
    public static int title = 0x7f0a02d3;
    public static int title_custom = 0x7f0a02d5;
    public static int toolbar = 0x7f0a02d9;
    public static int tv_body = 0x7f0a02e5;
    public static int tv_content = 0x7f0a02e6;
    public static int tv_email = 0x7f0a02e7;
    public static int tv_error = 0x7f0a02e8;
    public static int tv_footer = 0x7f0a02e9;
    public static int tv_header = 0x7f0a02ea;
    public static int tv_message = 0x7f0a02eb;
    public static int tv_note = 0x7f0a02ec;
    public static int tv_privacy = 0x7f0a02ed;
    public static int tv_result = 0x7f0a02ee;
    public static int tv_services = 0x7f0a02ef;
    public static int tv_slogan = 0x7f0a02f0;
    public static int tv_title = 0x7f0a02f1;
    public static int tv_version = 0x7f0a02f2;
    public static int tv_website = 0x7f0a02f3;
    public static int user_coins = 0x7f0a02fa;
    public static int view = 0x7f0a02fd;
    public static int welcomeFragment = 0x7f0a0306;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0d001c;
    public static int ad_native = 0x7f0d001d;
    public static int custom_ad = 0x7f0d0033;
    public static int dialog_not_enough_coins = 0x7f0d0044;
    public static int dialog_permission = 0x7f0d0045;
    public static int dialog_review = 0x7f0d0046;
    public static int dialog_service = 0x7f0d0047;
    public static int fragment_about = 0x7f0d0048;
    public static int fragment_gender = 0x7f0d0049;
    public static int fragment_help = 0x7f0d004a;
    public static int fragment_main = 0x7f0d004b;
    public static int fragment_name = 0x7f0d004c;
    public static int fragment_post = 0x7f0d004d;
    public static int fragment_start = 0x7f0d004e;
    public static int fragment_welcome = 0x7f0d004f;
    public static int include_add_coins = 0x7f0d0052;
    public static int item_ad_native = 0x7f0d0053;
    public static int item_post = 0x7f0d0054;
    public static int item_post_locked = 0x7f0d0055;
    public static int item_service = 0x7f0d0056;
    public static int ntv_ad_gnt_medium_template_view = 0x7f0d00ac;
    public static int ntv_ad_gnt_small_template_view = 0x7f0d00ad;
    public static int popup_app_suspanded = 0x7f0d00af;
    public static int popup_force_rate = 0x7f0d00b0;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_background = 0x7f100001;
    public static int ic_launcher_foreground = 0x7f100002;
    public static int ic_launcher_round = 0x7f100003;
  }

  public static final class navigation {
    private navigation() {}

    public static int main_navigation = 0x7f110000;
  }

  public static final class string {
    private string() {}

    public static int about_msg_permissions = 0x7f14001b;
    public static int about_title_contact_us = 0x7f14001c;
    public static int about_title_privacy = 0x7f14001d;
    public static int about_title_required_permissions = 0x7f14001e;
    public static int about_title_services = 0x7f14001f;
    public static int ad = 0x7f140020;
    public static int ad_attribution = 0x7f140021;
    public static int admob_app_id = 0x7f140022;
    public static int app_email = 0x7f14005a;
    public static int app_label = 0x7f14005b;
    public static int app_name = 0x7f14005c;
    public static int app_privacy = 0x7f14005d;
    public static int app_slogan = 0x7f14005e;
    public static int app_website = 0x7f14005f;
    public static int applovin_key = 0x7f14007b;
    public static int cd_icon_ad = 0x7f140090;
    public static int cd_icon_arrow_back = 0x7f140091;
    public static int cd_icon_help = 0x7f140092;
    public static int cd_icon_info = 0x7f140093;
    public static int cd_icon_refresh = 0x7f140094;
    public static int cd_icon_review = 0x7f140095;
    public static int cd_icon_service = 0x7f140096;
    public static int cd_icon_size = 0x7f140097;
    public static int cd_icon_star = 0x7f140098;
    public static int cd_img_brad = 0x7f140099;
    public static int cd_img_logo = 0x7f14009a;
    public static int cd_img_post = 0x7f14009b;
    public static int cd_thumb_post = 0x7f14009c;
    public static int click_here = 0x7f1400a1;
    public static int clickhere = 0x7f1400a2;
    public static int complete = 0x7f1400b5;
    public static int complete_offer = 0x7f1400b6;
    public static int continue_ = 0x7f1400b7;
    public static int download = 0x7f1400ba;
    public static int get_more_coins_for_free_now = 0x7f1400c4;
    public static int give_permission = 0x7f1400c5;
    public static int hello_blank_fragment = 0x7f1400c6;
    public static int help_title = 0x7f1400c7;
    public static int hide_spinner = 0x7f1400c9;
    public static int msg_error_json = 0x7f1400f6;
    public static int msg_error_no_internet = 0x7f1400f7;
    public static int msg_error_no_result = 0x7f1400f8;
    public static int msg_error_unknown = 0x7f1400f9;
    public static int msg_then_copy_successfully = 0x7f1400fa;
    public static int name = 0x7f140139;
    public static int no_offer_if_available_right_now_try_again_later = 0x7f14013f;
    public static int other_apps_confirm = 0x7f14014c;
    public static int other_apps_exit = 0x7f14014d;
    public static int other_apps_install_message = 0x7f14014e;
    public static int please_enter_your_name = 0x7f140157;
    public static int please_select_your_gender = 0x7f140158;
    public static int rate_me_action_excellent = 0x7f140159;
    public static int rate_me_action_not_good = 0x7f14015a;
    public static int rate_me_action_quite_ok = 0x7f14015b;
    public static int rate_me_action_very_bad = 0x7f14015c;
    public static int rate_me_action_very_good = 0x7f14015d;
    public static int show_spinner = 0x7f140169;
    public static int start = 0x7f14016c;
    public static int to_get_coins = 0x7f14016e;
    public static int update = 0x7f14016f;
    public static int version_name = 0x7f140170;
    public static int welcome = 0x7f140172;
    public static int you_can_get_up_tp_500_coins_if_complete_the_offer_bellow = 0x7f140173;
    public static int you_need_to_give_permission_to_use_this_skin = 0x7f140174;
    public static int you_need_to_unlock_this_item_you_now_only_have_coins = 0x7f140175;
  }

  public static final class style {
    private style() {}

    public static int AppBarLayout = 0x7f15000b;
    public static int AppTheme = 0x7f15002d;
    public static int AppTheme_NoActionBar = 0x7f15002e;
    public static int BottomSheetDialogTheme = 0x7f15014a;
    public static int BottomSheetStyle = 0x7f15014b;
    public static int Card = 0x7f15014c;
    public static int ParentLayout = 0x7f150165;
    public static int Theme_App_Starting = 0x7f150241;
    public static int Toolbar = 0x7f15031e;
    public static int ToolbarBack = 0x7f15031f;
    public static int ToolbarTitle = 0x7f150320;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] TemplateView = {
      0x7f040247
    };
    public static int TemplateView_gnt_template_type = 0;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f170000;
    public static int data_extraction_rules = 0x7f170001;
    public static int network_security_config = 0x7f170004;
  }
}
