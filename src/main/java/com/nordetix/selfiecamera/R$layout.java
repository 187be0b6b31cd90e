/*
 * Holds the int identifiers of the app's layouts, one public static final field per layout name.
 * Callers pass a field to whatever inflates or selects a layout; the class only supplies the
 * numbers. As with the other classes here, the values are constant expressions copied into readers
 * when they are compiled. Unlike the view ids, these fields rise in value in the same order as
 * their names, from 2130968576 to 2130968811.
 */
package com.nordetix.selfiecamera;

public final class R$layout {
    /**
     * The abc_ layouts run upward from 2130968576 to 2130968601, but not one apart: after
     * 2130968584 the next value is 2130968586.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968586;
    public static final int abc_dialog_title_material = 2130968587;
    public static final int abc_expanded_menu_layout = 2130968588;
    public static final int abc_list_menu_item_checkbox = 2130968589;
    public static final int abc_list_menu_item_icon = 2130968590;
    public static final int abc_list_menu_item_layout = 2130968591;
    public static final int abc_list_menu_item_radio = 2130968592;
    public static final int abc_popup_menu_item_layout = 2130968594;
    public static final int abc_screen_content_include = 2130968595;
    public static final int abc_screen_simple = 2130968596;
    public static final int abc_screen_simple_overlay_action_mode = 2130968597;
    public static final int abc_screen_toolbar = 2130968598;
    public static final int abc_search_dropdown_item_icons_2line = 2130968599;
    public static final int abc_search_view = 2130968600;
    public static final int abc_select_dialog_material = 2130968601;
    public static final int activity_activity = 2130968602;
    public static final int activity_cover_girl = 2130968605;
    public static final int activity_guide = 2130968621;
    public static final int activity_hint = 2130968622;
    /**
     * Spelled activity_image_post_producation, matching ib_image_post_producation in R$id. Callers
     * must keep that spelling rather than the production spelling used in R$menu.
     */
    public static final int activity_image_post_producation = 2130968625;
    public static final int activity_instagram_send = 2130968626;
    public static final int activity_main_bestme = 2130968627;
    public static final int activity_path_select = 2130968631;
    public static final int activity_preview = 2130968633;
    public static final int activity_setting = 2130968636;
    public static final int activity_watermark = 2130968645;
    public static final int checkbox_instagram_tag = 2130968659;
    /**
     * The eight com_nordetix_ layouts hold consecutive values, 2130968668 through 2130968675.
     */
    public static final int com_nordetix_moreapp_sdk_comment_dialog = 2130968668;
    public static final int com_nordetix_sdk_activity_android_apps = 2130968669;
    public static final int com_nordetix_sdk_activity_ptr_list = 2130968670;
    public static final int com_nordetix_sdk_adapter_applist = 2130968671;
    public static final int com_nordetix_sdk_app_item = 2130968672;
    public static final int com_nordetix_sdk_listitem_android_app = 2130968673;
    public static final int com_nordetix_sdk_loading_dialog = 2130968674;
    public static final int com_nordetix_sdk_more_apps_html = 2130968675;
    public static final int dialog_comment = 2130968693;
    public static final int dialog_waiting = 2130968694;
    public static final int divider_setting_item = 2130968696;
    public static final int fragment_filter_list = 2130968714;
    public static final int fragment_main_menu = 2130968721;
    public static final int fragment_more = 2130968722;
    public static final int fragment_ratio_list = 2130968724;
    public static final int fragment_sticker = 2130968725;
    public static final int guide_main = 2130968735;
    public static final int guide_three = 2130968736;
    public static final int header_ratios_hlv_ratios = 2130968737;
    public static final int item_list_back = 2130968746;
    public static final int listitem_activity_image = 2130968752;
    public static final int listitem_activity_image_loading = 2130968753;
    public static final int listitem_filters_list = 2130968757;
    public static final int listitem_guide = 2130968758;
    public static final int listitem_path = 2130968760;
    public static final int listitem_ratio_list = 2130968761;
    public static final int listitem_sticker = 2130968762;
    public static final int listitem_sticker_cate = 2130968763;
    public static final int listitem_watermark = 2130968766;
    public static final int main_attention_textview = 2130968775;
    public static final int menu_back_bottom = 2130968776;
    /**
     * notification_media_action through notification_template_part_time run from 2130968788 to
     * 2130968795. The two pageritem layouts continue the run at 2130968796 and 2130968797.
     */
    public static final int notification_media_action = 2130968788;
    public static final int notification_media_cancel_action = 2130968789;
    public static final int notification_template_big_media = 2130968790;
    public static final int notification_template_big_media_narrow = 2130968791;
    public static final int notification_template_lines = 2130968792;
    public static final int notification_template_media = 2130968793;
    public static final int notification_template_part_chronometer = 2130968794;
    public static final int notification_template_part_time = 2130968795;
    public static final int pageritem_1_main_menu = 2130968796;
    public static final int pageritem_2_main_menu = 2130968797;
    /**
     * The three select_dialog_ layouts hold consecutive values, 2130968803 to 2130968805.
     */
    public static final int select_dialog_item_material = 2130968803;
    public static final int select_dialog_multichoice_material = 2130968804;
    public static final int select_dialog_singlechoice_material = 2130968805;
    public static final int support_simple_spinner_dropdown_item = 2130968811;
}
