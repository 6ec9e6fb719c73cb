/*
 * Names 73 fixed int identifiers as compile-time constants, with no methods or state. The values
 * fill 2130903147 through 2130903219 with no gap and no repeat, though declaration order does not
 * follow them. Classes that read a field hold a copied value, so they must be recompiled to see a
 * change made here.
 */
package com.lantalio.react;

public final class R$layout {
    /**
     * These 20 pub_fw_ constants rise by one from 2130903147 to 2130903166. Each value is
     * 2130903147 plus its offset; for example, pub_fw_slideout is 14 lines in, so it is
     * 2130903161.
     */
    public static final int pub_fw_alert_dialog = 2130903147;
    public static final int pub_fw_item_click_load = 2130903148;
    public static final int pub_fw_item_failed = 2130903149;
    public static final int pub_fw_item_header = 2130903150;
    public static final int pub_fw_item_header2 = 2130903151;
    public static final int pub_fw_item_loading = 2130903152;
    public static final int pub_fw_loading_dialog = 2130903153;
    public static final int pub_fw_loading_view = 2130903154;
    public static final int pub_fw_ptr_header_horizontal = 2130903155;
    public static final int pub_fw_ptr_header_vertical = 2130903156;
    public static final int pub_fw_select_dialog = 2130903157;
    public static final int pub_fw_select_dialog_item = 2130903158;
    public static final int pub_fw_select_dialog_multichoice = 2130903159;
    public static final int pub_fw_select_dialog_singlechoice = 2130903160;
    public static final int pub_fw_slideout = 2130903161;
    public static final int pub_fw_slidingmenumain = 2130903162;
    public static final int pub_fw_tab_corner_item_horizontal = 2130903163;
    public static final int pub_fw_tab_corner_item_vertical = 2130903164;
    public static final int pub_fw_tiltle_toggle = 2130903165;
    public static final int pub_fw_tumosonov = 2130903166;
    /**
     * These 18 pub_react_ constants hold 2130903200 through 2130903219 in mixed order, with
     * pub_react_fps_view lowest and pub_react_redbox_view highest. The two values they skip,
     * 2130903204 and 2130903205, belong to the alertview constants declared further down.
     */
    public static final int pub_react_include_alertheader = 2130903201;
    public static final int pub_react_layout_alertview = 2130903203;
    public static final int pub_react_layout_alertview_alert_horizontal = 2130903206;
    public static final int pub_react_layout_alertview_alert_vertical = 2130903207;
    public static final int pub_react_item_alertbutton = 2130903202;
    public static final int pub_react_layout_alterview_ext_edittext = 2130903208;
    public static final int pub_react_layout_alterview_ext_login_pwd = 2130903209;
    public static final int pub_react_layout_dev_jsbunlde_add = 2130903210;
    public static final int pub_react_layout_dev_jsbunlde_load_way = 2130903212;
    public static final int pub_react_layout_dev_jsbunlde_load_setting = 2130903211;
    public static final int pub_react_layout_dev_log_setting = 2130903213;
    public static final int pub_react_rct_time_picker_view = 2130903216;
    public static final int pub_react_layout_share = 2130903214;
    public static final int pub_react_layout_share_item = 2130903215;
    public static final int pub_react_redbox_view = 2130903219;
    public static final int pub_react_redbox_item_title = 2130903218;
    public static final int pub_react_redbox_item_frame = 2130903217;
    public static final int pub_react_fps_view = 2130903200;
    /**
     * From here to the end, values lie in 2130903167 through 2130903205. pub_hy_ names take
     * 2130903167 through 2130903179, pub_pat_ names take 2130903180 through 2130903198, and three
     * pub_react_ names take 2130903199, 2130903204 and 2130903205.
     */
    public static final int pub_hy_debug_title = 2130903169;
    public static final int pub_hy_widget_ln_top_navigation = 2130903179;
    public static final int pub_pat_dbt_tip_dialog = 2130903182;
    public static final int pub_pat_input_item = 2130903183;
    public static final int pub_pat_item_header = 2130903184;
    public static final int pub_pat_left_checked_item = 2130903186;
    public static final int pub_pat_state_loading_container = 2130903188;
    public static final int pub_pat_state_loading_has_list_container = 2130903189;
    public static final int pub_pat_state_login_failed_container = 2130903191;
    public static final int pub_pat_state_network_failed_container = 2130903192;
    public static final int pub_pat_titlebar_center_content_layout = 2130903198;
    public static final int pub_pat_title_bar_layout = 2130903197;
    public static final int pub_pat_title_bar_for_search_layout = 2130903196;
    public static final int pub_pat_landmark_popview = 2130903185;
    /**
     * The actionsheet and alert constants take 2130903204 and 2130903205, the only values absent
     * from the pub_react_ block above. pub_react_debug_rn_main's 2130903199 sits one below that
     * block's lowest value, 2130903200.
     */
    public static final int pub_react_layout_alertview_actionsheet = 2130903204;
    public static final int pub_react_layout_alertview_alert = 2130903205;
    public static final int pub_react_debug_rn_main = 2130903199;
    public static final int pub_hy_debug_setting = 2130903168;
    public static final int pub_pat_common_line = 2130903181;
    public static final int pub_pat_tip_dialog = 2130903195;
    public static final int pub_pat_tab_item_view = 2130903193;
    public static final int pub_pat_tab_while_item_view = 2130903194;
    public static final int pub_pat_q_desc_view = 2130903187;
    public static final int pub_pat_city_gps = 2130903180;
    public static final int pub_pat_state_location_failed_container = 2130903190;
    /**
     * pub_hy_ad_webview_layout is 2130903167. The nine constants after it rise by one, from
     * 2130903170 to 2130903178. The values 2130903168 and 2130903169 belong to
     * pub_hy_debug_setting and pub_hy_debug_title, declared earlier.
     */
    public static final int pub_hy_ad_webview_layout = 2130903167;
    public static final int pub_hy_fragment_check = 2130903170;
    public static final int pub_hy_fragment_component = 2130903171;
    public static final int pub_hy_fragment_debug_info = 2130903172;
    public static final int pub_hy_listview_item_component = 2130903173;
    public static final int pub_hy_listview_item_hybrid_name = 2130903174;
    public static final int pub_hy_listview_item_off_url = 2130903175;
    public static final int pub_hy_listview_item_plugin_name = 2130903176;
    public static final int pub_hy_to_host_item = 2130903177;
    public static final int pub_hy_webview_layout = 2130903178;
}
