/*
 * Holds the integer identifiers for the app's view ids as public static final int fields, so other
 * classes can name a view by field rather than by a raw number. Each name maps to exactly one
 * value and nothing else: there are no methods, no state that changes and no order of use. Because
 * the fields are constant expressions, Java copies their values into every class that reads them
 * when that class is compiled. Editing a number here therefore leaves already-compiled readers
 * holding the old number until they are compiled again.
 */
package com.nordetix.selfiecamera;

/**
 * Final, with only static constants and no declared constructor, so the class is used purely
 * through its fields and never needs an instance.
 */
public final class R$id {
    /**
     * Fields are ordered by name, not by value: action0 is 2131821298 yet the next field,
     * action_background, is 2131821351. Code must not assume that nearby fields have nearby or
     * rising values.
     */
    public static final int action0 = 2131821298;
    public static final int action_background = 2131821351;
    public static final int action_bar = 2131820766;
    public static final int action_bar_activity_content = 2131820544;
    public static final int action_bar_container = 2131820765;
    public static final int action_bar_root = 2131820761;
    public static final int action_bar_spinner = 2131820545;
    public static final int action_bar_subtitle = 2131820734;
    public static final int action_bar_title = 2131820733;
    public static final int action_confirm = 2131821350;
    public static final int action_context_bar = 2131820767;
    public static final int action_divider = 2131821302;
    public static final int action_lomo = 2131821349;
    public static final int action_menu_divider = 2131820546;
    public static final int action_menu_presenter = 2131820547;
    public static final int action_mode_bar = 2131820763;
    public static final int action_mode_bar_stub = 2131820762;
    public static final int action_mode_close_button = 2131820735;
    public static final int action_settings = 2131821346;
    public static final int activity_chooser_view_content = 2131820736;
    public static final int activity_root = 2131821113;
    /**
     * These four adapter ids run 2131821117 to 2131821120, but not in field order: adapter_tv_name
     * (2131821118) sits numerically between adapter_iv_icon and adapter_rt.
     */
    public static final int adapter_iv_icon = 2131821117;
    public static final int adapter_rt = 2131821119;
    public static final int adapter_tv_free = 2131821120;
    public static final int adapter_tv_name = 2131821118;
    public static final int alertTitle = 2131820748;
    public static final int always = 2131820674;
    public static final int back_view = 2131820947;
    public static final int beginning = 2131820664;
    public static final int btn_activity = 2131820783;
    public static final int btn_comment_cancel = 2131821138;
    public static final int btn_comment_confirm = 2131821139;
    public static final int btn_comment_later = 2131821110;
    public static final int btn_comment_rate = 2131821111;
    public static final int btn_parents = 2131821181;
    public static final int btn_share_vip1 = 2131820957;
    /**
     * The five button_rc_ ids hold consecutive values, 2131820552 through 2131820556, yet nothing
     * here links them. Refer to each one by its name; arithmetic on the first value would break if
     * any number changed.
     */
    public static final int button_rc_comment_cancel = 2131820552;
    public static final int button_rc_comment_later = 2131820553;
    public static final int button_rc_comment_rightnow = 2131820554;
    public static final int button_rc_update_nexttime = 2131820555;
    public static final int button_rc_update_rightnow = 2131820556;
    public static final int buttonPanel = 2131820743;
    public static final int cancel_action = 2131821299;
    public static final int checkbox = 2131820757;
    public static final int chronometer = 2131821305;
    public static final int cl = 2131820911;
    public static final int collapseActionView = 2131820675;
    /**
     * comment_dialog_start1 to comment_dialog_start5 run from 2131821105 to 2131821109, one apart
     * and in name order. This is the only place the ordering holds; keep using the five names
     * rather than counting from start1.
     */
    public static final int comment_dialog_start1 = 2131821105;
    public static final int comment_dialog_start2 = 2131821106;
    public static final int comment_dialog_start3 = 2131821107;
    public static final int comment_dialog_start4 = 2131821108;
    public static final int comment_dialog_start5 = 2131821109;
    public static final int contentPanel = 2131820749;
    public static final int custom = 2131820755;
    public static final int customPanel = 2131820754;
    public static final int decor_content_parent = 2131820764;
    public static final int default_activity_button = 2131820739;
    /**
     * disableHome (2131820607), homeAsUp (2131820608), none (2131820609), showCustom, showHome,
     * showTitle (2131820610 to 2131820612) and useLogo (2131820613) form one consecutive run.
     * Alphabetical order spreads them across the file.
     */
    public static final int disableHome = 2131820607;
    public static final int divider = 2131821115;
    public static final int edit_query = 2131820768;
    public static final int end = 2131820634;
    public static final int end_padder = 2131821308;
    public static final int expand_activities_button = 2131820737;
    public static final int expanded_menu = 2131820756;
    public static final int frame_btn = 2131820782;
    public static final int frame_cover = 2131820912;
    public static final int frame_friend = 2131820961;
    public static final int frame_guide = 2131820920;
    public static final int frame_image = 2131821243;
    public static final int frame_save = 2131820954;
    public static final int frame_save_result = 2131820949;
    public static final int frame_share_all = 2131820959;
    public static final int frame_share_vip1 = 2131820956;
    public static final int frame_share_vip2 = 2131820958;
    public static final int frame_timeline = 2131820962;
    public static final int func_menu_content = 2131820903;
    /**
     * home (2131820579) and ib_back_capture (2131820580) are adjacent in value but far apart by
     * name, another case where field position says nothing about the number.
     */
    public static final int home = 2131820579;
    public static final int homeAsUp = 2131820608;
    public static final int ib_activity = 2131821313;
    public static final int ib_album = 2131821312;
    public static final int ib_back = 2131820952;
    public static final int ib_back_capture = 2131820580;
    public static final int ib_back_cate = 2131821232;
    public static final int ib_camera = 2131821183;
    public static final int ib_delay = 2131821185;
    public static final int ib_filters = 2131821310;
    public static final int ib_flash = 2131821182;
    public static final int ib_follow = 2131821314;
    /**
     * The field name is spelled ib_image_post_producation, and readers must use that exact
     * spelling. The menu constant in R$menu is spelled menu_image_post_production, so the two
     * names differ by more than their prefix.
     */
    public static final int ib_image_post_producation = 2131820581;
    public static final int ib_lomo = 2131821184;
    public static final int ib_menu_back = 2131821263;
    public static final int ib_more = 2131821311;
    public static final int ib_overlay = 2131820948;
    public static final int ib_ratio = 2131821309;
    public static final int ib_save = 2131820955;
    public static final int ic_locked = 2131821246;
    public static final int icon = 2131820741;
    public static final int ifRoom = 2131820676;
    public static final int image = 2131820738;
    public static final int image_layout = 2131820902;
    public static final int info = 2131821307;
    public static final int item_touch_helper_previous_elevation = 2131820582;
    public static final int iv_app_icon = 2131821121;
    public static final int iv_brightness_icon = 2131820915;
    public static final int iv_checked_state = 2131821245;
    public static final int iv_collected = 2131821247;
    public static final int iv_comment_hand = 2131821137;
    public static final int iv_comment_stars = 2131821136;
    public static final int iv_detail = 2131821094;
    public static final int iv_emoji_attention = 2131821249;
    public static final int iv_filter_collected_attention = 2131821167;
    public static final int iv_icon = 2131821091;
    public static final int iv_image = 2131820907;
    public static final int iv_main_back = 2131821114;
    public static final int iv_preview = 2131821218;
    public static final int iv_watermark = 2131821252;
    public static final int layout_current_path = 2131820938;
    public static final int layout_menu_back = 2131821165;
    public static final int line1 = 2131821303;
    public static final int line3 = 2131821306;
    public static final int linear_bottom_bar = 2131820951;
    public static final int linear_path_select = 2131820970;
    public static final int linear_share_buttons = 2131820953;
    public static final int linear_tags = 2131820909;
    public static final int linear_tags_root = 2131820908;
    public static final int linear_wechat = 2131820960;
    public static final int listMode = 2131820605;
    public static final int list_item = 2131820740;
    public static final int lv_apps = 2131821112;
    public static final int lv_paths = 2131820940;
    public static final int main_menu_pager = 2131821177;
    public static final int media_actions = 2131821301;
    public static final int menu_root = 2131820919;
    public static final int middle = 2131820665;
    /**
     * multiply (2131820620), screen (2131820621), src_atop, src_in and src_over (2131820622 to
     * 2131820624) and wrap_content (2131820625) hold consecutive values.
     */
    public static final int multiply = 2131820620;
    public static final int never = 2131820677;
    public static final int none = 2131820609;
    public static final int normal = 2131820604;
    public static final int parentPanel = 2131820745;
    public static final int pb_loading = 2131821236;
    public static final int progress_circular = 2131820591;
    public static final int progress_horizontal = 2131820592;
    public static final int progressbar_countdown = 2131820917;
    public static final int pull_refresh_list = 2131821116;
    public static final int radio = 2131820759;
    /**
     * rb_1_1 (2131821222) and rb_1b1 (2131821188) differ by one character but hold unrelated
     * values; so do rb_4_3 (2131821223) and rb_4b3 (2131821189). Mixing up the pair picks a
     * different view without any compile error.
     */
    public static final int rb_1_1 = 2131821222;
    public static final int rb_1b1 = 2131821188;
    public static final int rb_4_3 = 2131821223;
    public static final int rb_4b3 = 2131821189;
    public static final int rb_clear = 2131821224;
    public static final int rb_filter = 2131820905;
    public static final int rb_full = 2131821190;
    public static final int rb_page_one = 2131821179;
    public static final int rb_page_two = 2131821180;
    public static final int rb_sticker = 2131820906;
    public static final int rcv_cates = 2131821166;
    public static final int rcv_filters = 2131821164;
    public static final int rcv_images = 2131820781;
    public static final int rcv_stickers = 2131821191;
    public static final int recommend = 2131820922;
    public static final int rela_brightness = 2131820913;
    public static final int rela_preview = 2131821244;
    public static final int rela_root = 2131820946;
    public static final int rg_funcs = 2131820904;
    public static final int rg_page_attention = 2131821178;
    public static final int rg_ratio = 2131821187;
    /**
     * root (2131820820) and activity_root (2131821113) are separate ids. Any code looking up a
     * root view must name the right one.
     */
    public static final int root = 2131820820;
    public static final int root_preview_view = 2131820914;
    public static final int rv_watermarks = 2131821014;
    public static final int screen = 2131820621;
    public static final int scrollView = 2131820751;
    public static final int search_badge = 2131820770;
    public static final int search_bar = 2131820769;
    public static final int search_button = 2131820771;
    public static final int search_close_btn = 2131820776;
    public static final int search_edit_frame = 2131820772;
    public static final int search_go_btn = 2131820778;
    public static final int search_mag_icon = 2131820773;
    public static final int search_plate = 2131820774;
    public static final int search_src_text = 2131820775;
    public static final int search_voice_btn = 2131820779;
    public static final int select_dialog_listview = 2131820780;
    public static final int shortcut = 2131820758;
    public static final int showCustom = 2131820610;
    public static final int showHome = 2131820611;
    public static final int showTitle = 2131820612;
    public static final int shutter_view = 2131820910;
    public static final int split_action_bar = 2131820594;
    public static final int src_atop = 2131820622;
    public static final int src_in = 2131820623;
    public static final int src_over = 2131820624;
    public static final int status_bar_latest_event_content = 2131821300;
    public static final int submit_area = 2131820777;
    public static final int switch_auto_save = 2131820969;
    public static final int switch_camera_voice = 2131820968;
    public static final int switch_mirror = 2131820972;
    public static final int tabMode = 2131820606;
    public static final int text = 2131820810;
    public static final int text2 = 2131820659;
    public static final int textSpacerNoButtons = 2131820752;
    public static final int textview_rc_update_desc = 2131820598;
    public static final int textview_rc_update_title = 2131820599;
    public static final int time = 2131821304;
    public static final int title = 2131820742;
    public static final int title_template = 2131820747;
    public static final int topPanel = 2131820746;
    public static final int tv_aboutus = 2131820977;
    public static final int tv_app_desc = 2131821093;
    public static final int tv_app_name = 2131821092;
    public static final int tv_attention = 2131820918;
    public static final int tv_brightness = 2131820916;
    public static final int tv_comment_us = 2131820975;
    public static final int tv_cover_girl = 2131820967;
    public static final int tv_dialog_rate_desc = 2131821104;
    public static final int tv_dialog_rate_title = 2131821103;
    public static final int tv_feedback = 2131820894;
    public static final int tv_fans = 2131820976;
    public static final int tv_follow_us = 2131820896;
    public static final int tv_guide = 2131821220;
    public static final int tv_guide_setting = 2131821219;
    public static final int tv_hints = 2131820974;
    public static final int tv_msg = 2131821221;
    public static final int tv_name = 2131821248;
    public static final int tv_path = 2131820939;
    public static final int tv_privacy_policy = 2131820979;
    public static final int tv_save_path_desc = 2131820971;
    public static final int tv_save_result_attention = 2131820950;
    public static final int tv_selfieous = 2131820966;
    public static final int tv_share = 2131820895;
    public static final int tv_tag = 2131821238;
    public static final int tv_terms_of_use = 2131820978;
    public static final int tv_watermark = 2131820973;
    public static final int up = 2131820600;
    public static final int useLogo = 2131820613;
    public static final int view_click = 2131821095;
    public static final int view_operation_cut_off = 2131820921;
    public static final int viewpager = 2131820877;
    public static final int wb_moreapp = 2131821122;
    public static final int withText = 2131820678;
    /**
     * Every value in this class is a positive int below Integer.MAX_VALUE, so the fields can be
     * stored, compared or used as map keys as plain ints without overflow or sign handling.
     */
    public static final int wrap_content = 2131820625;
}
