/*
 * Gives names to fixed int identifiers, all held as public static final constants with no methods
 * or other state. Each value is a constant expression, so the compiler copies it into every class
 * that reads the field; changing a number here reaches those classes only after they are
 * recompiled. Declaration order follows neither name nor value: for example, rn_redbox_reloadjs
 * (2131559031) is declared before rn_redbox_stack (2131559030). All values shown lie between
 * 2131558411 and 2131559031.
 */
package com.lantalio.react;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. Every
 * member is static, so callers read the fields through the class name and never need an instance.
 */
public final class R$id {
    /**
     * These five redbox and frame constants take the values 2131559027 through 2131559031, each
     * used once, in mixed order: the title is 2131559029 while rn_frame_method, declared later, is
     * the lowest at 2131559027.
     */
    public static final int catalyst_redbox_title = 2131559029;
    public static final int rn_redbox_reloadjs = 2131559031;
    public static final int rn_redbox_stack = 2131559030;
    public static final int rn_frame_method = 2131559027;
    public static final int rn_frame_file = 2131559028;
    /**
     * fps_text (2131558977) lies by value between pub_react_main_bt_log (2131558976) and
     * loAlertHeader (2131558978). Value neighbours are often far apart in the source, so finding
     * the name for a number means scanning the whole class.
     */
    public static final int fps_text = 2131558977;
    /**
     * login and password take 2131558990 and 2131558991, and edit_text, declared after them, is
     * one lower at 2131558989.
     */
    public static final int login = 2131558990;
    public static final int password = 2131558991;
    public static final int edit_text = 2131558989;
    /**
     * These ten alert constants hold 2131558978 through 2131558988, in mixed order. The one value
     * in that span they skip, 2131558983, belongs to outmost_container, declared further down.
     */
    public static final int loAlertHeader = 2131558978;
    public static final int loAlertButtons = 2131558988;
    public static final int tvAlertTitle = 2131558979;
    public static final int tvAlertMsg = 2131558980;
    public static final int horizontal_divide = 2131558981;
    public static final int viewStubHorizontal = 2131558986;
    public static final int viewStubVertical = 2131558987;
    public static final int tvAlert = 2131558982;
    public static final int alertButtonListView = 2131558984;
    public static final int tvAlertCancel = 2131558985;
    /**
     * The 22 dev_jsbundle_ constants fill 2131558992 through 2131559013 with no gap and no repeat.
     * From dev_jsbundle_detail_save_reload onward, each value is one less than the line above it,
     * ending at dev_jsbundle_et_add with 2131558992.
     */
    public static final int dev_jsbundle_add_container = 2131559012;
    public static final int dev_jsbundle_hybridId_container = 2131559010;
    public static final int dev_jsbundle_btn_add = 2131559011;
    public static final int dev_jsbundle_container = 2131559009;
    public static final int dev_jsbundle_detail_container = 2131559013;
    public static final int dev_jsbundle_detail_save_reload = 2131559008;
    public static final int dev_jsbundle_detail_save = 2131559007;
    public static final int dev_jsbundle_rb_release = 2131559006;
    public static final int dev_jsbundle_ll_release = 2131559005;
    public static final int dev_jsbundle_et_beta_branch = 2131559004;
    public static final int dev_jsbundle_rb_beta = 2131559003;
    public static final int dev_jsbundle_ll_beta = 2131559002;
    public static final int dev_jsbundle_cb_debug_frame = 2131559001;
    public static final int dev_jsbundle_cb_debug_mode = 2131559000;
    public static final int dev_jsbundle_cb_debug = 2131558999;
    public static final int dev_jsbundle_et_port = 2131558998;
    public static final int dev_jsbundle_et_host = 2131558997;
    public static final int dev_jsbundle_rb_local_server = 2131558996;
    public static final int dev_jsbundle_ll_dev = 2131558995;
    public static final int dev_jsbundle_et_hybridId = 2131558994;
    public static final int dev_jsbundle_way_add_confirm = 2131558993;
    public static final int dev_jsbundle_et_add = 2131558992;
    /**
     * These seven log constants count down by one, from dev_log_save at 2131559020 to
     * dev_log_et_url at 2131559014. The lowest of them sits directly above the dev_jsbundle_
     * block's highest value, 2131559013.
     */
    public static final int dev_log_save = 2131559020;
    public static final int dev_log_ll_filter = 2131559019;
    public static final int dev_reactlog_cb_print_as = 2131559018;
    public static final int dev_reactlog_ll_print_as = 2131559017;
    public static final int dev_reactlog_cb_send_log = 2131559016;
    public static final int dev_reactlog_ll_send_log = 2131559015;
    public static final int dev_log_et_url = 2131559014;
    /**
     * The five time_ constants and pub_react_share_gridview together fill 2131559021 through
     * 2131559026. By value the order is share grid, year, month, day, hour, min, which differs
     * from the order they are declared in.
     */
    public static final int time_month = 2131559023;
    public static final int time_year = 2131559022;
    public static final int pub_react_share_gridview = 2131559021;
    public static final int time_day = 2131559024;
    public static final int time_hour = 2131559025;
    public static final int time_min = 2131559026;
    /**
     * content_container, at 2131558648, is 323 below the next constant in the source,
     * pub_react_main_ed_hybridid (2131558971). It is the only value here between the pub_fw_ and
     * pub_pat_ clusters and the pub_hy_ run.
     */
    public static final int content_container = 2131558648;
    /**
     * The six pub_react_main_ constants rise by one, from 2131558971 to 2131558976. They continue
     * directly from the end of the pub_hy_ run at 2131558970.
     */
    public static final int pub_react_main_ed_hybridid = 2131558971;
    public static final int pub_react_main_ed_modulename = 2131558972;
    public static final int pub_react_main_ed_viewname = 2131558973;
    public static final int pub_react_main_bt_react_start = 2131558974;
    public static final int pub_react_main_bt_hybridid_debug = 2131558975;
    public static final int pub_react_main_bt_log = 2131558976;
    /**
     * outmost_container takes 2131558983, the one value the alert block above leaves between
     * 2131558982 and 2131558984.
     */
    public static final int outmost_container = 2131558983;
    /**
     * The 52 pub_hy_ constants from here rise by one, from 2131558919 to 2131558970. Each value is
     * 2131558919 plus its offset in the run; for example, pub_hy_vp_fragment_check is 33 lines in,
     * so it is 2131558952.
     */
    public static final int pub_hy_prview = 2131558919;
    public static final int pub_hy_whitepage = 2131558920;
    public static final int pub_hy_ll_network_failed = 2131558921;
    public static final int pub_hy_tv_net_fail = 2131558922;
    public static final int pub_hy_btn_retry = 2131558923;
    public static final int pub_hy_root = 2131558924;
    public static final int pub_hy_native = 2131558925;
    public static final int pub_hy_setting_message = 2131558926;
    public static final int pub_hy_setting_log = 2131558927;
    public static final int pub_hy_schema = 2131558928;
    public static final int pub_hy_setting_1 = 2131558929;
    public static final int pub_hy_setting_2 = 2131558930;
    public static final int pub_hy_bt_run_js = 2131558931;
    public static final int pub_hy_ed_js_params = 2131558932;
    public static final int pub_hy_de_et_address = 2131558933;
    public static final int pub_hy_de_bt_select = 2131558934;
    public static final int pub_hy_save = 2131558935;
    public static final int pub_hy_tb_mess_hide = 2131558936;
    public static final int pub_hy_tb_log_hide = 2131558937;
    public static final int pub_hy_tb_https = 2131558938;
    public static final int pub_hy_tb_net_cache = 2131558939;
    public static final int pub_hy_tb_domen = 2131558940;
    public static final int pub_hy_tb_net_next = 2131558941;
    public static final int pub_hy_resource = 2131558942;
    public static final int pub_hy_zip = 2131558943;
    public static final int pub_hy_online = 2131558944;
    public static final int pub_hy_host_on_off = 2131558945;
    public static final int pub_hy_host_open = 2131558946;
    public static final int pub_hy_host_close = 2131558947;
    public static final int pub_hy_add_host = 2131558948;
    public static final int pub_hy_debug_title_back = 2131558949;
    public static final int pub_hy_debug_title_name = 2131558950;
    public static final int pub_hy_top_navigation = 2131558951;
    public static final int pub_hy_vp_fragment_check = 2131558952;
    public static final int pub_hy_tv_online_lvitem_com = 2131558953;
    public static final int pub_hy_lv_activity_component = 2131558954;
    public static final int pub_hy_lv_fra_debug_info = 2131558955;
    public static final int pub_hy_tv_package_lvitem_com = 2131558956;
    public static final int pub_hy_tv_version_lvitem_com = 2131558957;
    public static final int pub_hy_tv_name_lvitem_hy = 2131558958;
    public static final int pub_hy_tv_version_lvitem_hy = 2131558959;
    public static final int pub_hy_tv_time_lvitem_hy = 2131558960;
    public static final int pub_hy_tv_url_lvitem_off = 2131558961;
    public static final int pub_hy_tv_time_lvitem_off = 2131558962;
    public static final int pub_hy_tv_name_lvitem_plugin = 2131558963;
    public static final int pub_hy_host_name = 2131558964;
    public static final int pub_hy_host_value = 2131558965;
    public static final int pub_hy_host_del = 2131558966;
    public static final int pub_hy_llLoading = 2131558967;
    public static final int pub_hy_lv_loading = 2131558968;
    public static final int pub_hy_state_loading_text = 2131558969;
    public static final int pub_hy_ln_top_navigation_content = 2131558970;
    /**
     * The pub_pat_ constants up to pub_pat_llBarItemsArea hold 2131558454 through 2131558501 in
     * mixed order. The pub_fw_ names mixed in among them in the source have values just below that
     * span, from 2131558445 to 2131558452.
     */
    public static final int pub_pat_id_icon_back = 2131558464;
    public static final int pub_pat_title_ivDelete = 2131558492;
    public static final int pub_pat_title_btnSearch = 2131558490;
    public static final int pub_pat_llHeader = 2131558473;
    public static final int pub_pat_btnReGPS = 2131558455;
    public static final int pub_pat_tvGPS = 2131558495;
    public static final int pub_pat_title_progressCircle = 2131558493;
    public static final int pub_pat_title_etSearch = 2131558491;
    public static final int pub_pat_input_text_view = 2131558469;
    public static final int pub_pat_input_item_del_btn = 2131558466;
    public static final int pub_pat_descTx = 2131558460;
    public static final int pub_pat_line = 2131558471;
    public static final int pub_pat_mapView = 2131558483;
    public static final int pub_pat_header = 2131558463;
    public static final int pub_pat_ll_bottom_area = 2131558475;
    public static final int pub_pat_ll_tip = 2131558482;
    public static final int pub_pat_btn_login = 2131558456;
    public static final int pub_pat_tv_login_msg = 2131558497;
    public static final int pub_pat_ll_left_area = 2131558476;
    public static final int pub_pat_ll_right_area = 2131558479;
    public static final int pub_pat_fl_loading_has_list = 2131558461;
    public static final int pub_pat_frame_root = 2131558462;
    public static final int pub_pat_rl_tip = 2131558486;
    public static final int pub_pat_btn_retry = 2131558457;
    public static final int pub_pat_tv_net_fail = 2131558499;
    public static final int pub_pat_rl_loading_container = 2131558485;
    public static final int pub_pat_progressCircle = 2131558484;
    public static final int pub_pat_state_loading_text = 2131558487;
    public static final int pub_pat_tv_score = 2131558500;
    public static final int pub_pat_tv_dc = 2131558496;
    public static final int pub_pat_tv_sub_title = 2131558501;
    public static final int pub_pat_tv_name = 2131558498;
    public static final int pub_pat_button1 = 2131558458;
    public static final int pub_pat_auto_scale_textview = 2131558454;
    /**
     * The four pull_to_refresh constants count down by one, from the text at 2131558448 to the
     * image at 2131558445.
     */
    public static final int pub_fw_pull_to_refresh_text = 2131558448;
    public static final int pub_fw_pull_to_refresh_sub_text = 2131558447;
    public static final int pub_fw_pull_to_refresh_progress = 2131558446;
    public static final int pub_fw_pull_to_refresh_image = 2131558445;
    public static final int pub_pat_textview = 2131558488;
    public static final int pub_pat_imageview = 2131558465;
    public static final int pub_pat_iv1 = 2131558470;
    public static final int pub_pat_content = 2131558459;
    public static final int pub_pat_textview1 = 2131558489;
    public static final int pub_pat_tv1 = 2131558494;
    public static final int pub_pat_input_item_label = 2131558467;
    public static final int pub_pat_input_item_right_ll = 2131558468;
    public static final int pub_pat_ll_location_failed = 2131558477;
    public static final int pub_pat_ll_network_failed = 2131558478;
    public static final int pub_pat_llLeftArea = 2131558474;
    public static final int pub_pat_llBarItemsArea = 2131558472;
    public static final int pub_fw_tvTabName = 2131558452;
    /**
     * These 18 pub_pat_ constants, from pub_pat_bottom through pub_pat_top, fill 2131558572
     * through 2131558589 with no gap. The lowercase names rise by one in declaration order to
     * 2131558585. The uppercase ones take the rest: FILL 2131558586, STROKE 2131558587,
     * CURRENT_PROGRESS 2131558588 and PERCENTAGE 2131558589.
     */
    public static final int pub_pat_bottom = 2131558572;
    public static final int pub_pat_center = 2131558573;
    public static final int pub_pat_center_horizontal = 2131558574;
    public static final int pub_pat_center_vertical = 2131558575;
    public static final int pub_pat_clip_horizontal = 2131558576;
    public static final int pub_pat_clip_vertical = 2131558577;
    public static final int pub_pat_CURRENT_PROGRESS = 2131558588;
    public static final int pub_pat_end = 2131558578;
    /**
     * pub_pat_FILL and pub_pat_fill differ only in case. Java names are case-sensitive, so these
     * are two fields with different values, 2131558586 and 2131558579; using one in place of the
     * other still compiles but yields the other number.
     */
    public static final int pub_pat_FILL = 2131558586;
    public static final int pub_pat_fill = 2131558579;
    public static final int pub_pat_fill_horizontal = 2131558580;
    public static final int pub_pat_fill_vertical = 2131558581;
    public static final int pub_pat_left = 2131558582;
    public static final int pub_pat_PERCENTAGE = 2131558589;
    public static final int pub_pat_right = 2131558583;
    public static final int pub_pat_start = 2131558584;
    public static final int pub_pat_STROKE = 2131558587;
    public static final int pub_pat_top = 2131558585;
    /**
     * These two take 2131558481 and 2131558480, which belong by value among the earlier pub_pat_
     * names, between pub_pat_ll_right_area (2131558479) and pub_pat_ll_tip (2131558482).
     */
    public static final int pub_pat_ll_right_search_area = 2131558481;
    public static final int pub_pat_ll_right_function_area = 2131558480;
    /**
     * The pub_react_ right, center and left constants take 2131558592, 2131558590 and 2131558591.
     * This continues directly after pub_pat_PERCENTAGE at 2131558589, even though they are
     * declared right first.
     */
    public static final int pub_react_right = 2131558592;
    public static final int pub_react_center = 2131558590;
    public static final int pub_react_left = 2131558591;
    /**
     * The pub_fw_id_gridview and pub_fw_id_icon values, 2131558422 and 2131558423, fill the
     * two-value hole in the pub_fw_id_ run below, between pub_fw_id_customPanel (2131558421) and
     * pub_fw_id_lm_loading (2131558424).
     */
    public static final int pub_fw_id_gridview = 2131558422;
    public static final int pub_fw_id_icon = 2131558423;
    /**
     * These 14 pub_fw_ constants fill 2131558558 through 2131558571 with no gap and no repeat, in
     * no numeric order; for example, pub_fw_blue, declared late, is 2131558566.
     */
    public static final int pub_fw_both = 2131558558;
    public static final int pub_fw_manualOnly = 2131558560;
    public static final int pub_fw_pullFromStart = 2131558562;
    public static final int pub_fw_pullFromEnd = 2131558561;
    public static final int pub_fw_disabled = 2131558559;
    public static final int pub_fw_rotate = 2131558565;
    public static final int pub_fw_flip = 2131558564;
    public static final int pub_fw_animDrawable = 2131558563;
    public static final int pub_fw_normal = 2131558567;
    public static final int pub_fw_left = 2131558568;
    public static final int pub_fw_right = 2131558569;
    public static final int pub_fw_blue = 2131558566;
    public static final int pub_fw_fullscreen = 2131558570;
    public static final int pub_fw_margin = 2131558571;
    /**
     * From pub_fw_fl_inner at 2131558411, values rise by one down to pub_fw_id_customPanel at
     * 2131558421. They then jump to 2131558424 and rise by one again through
     * pub_fw_loading_view_camel at 2131558444.
     */
    public static final int pub_fw_fl_inner = 2131558411;
    public static final int pub_fw_header = 2131558412;
    public static final int pub_fw_header2 = 2131558413;
    public static final int pub_fw_id_alertTitle = 2131558414;
    public static final int pub_fw_id_button1 = 2131558415;
    public static final int pub_fw_id_button2 = 2131558416;
    public static final int pub_fw_id_button3 = 2131558417;
    public static final int pub_fw_id_buttonPanel = 2131558418;
    public static final int pub_fw_id_contentPanel = 2131558419;
    public static final int pub_fw_id_custom = 2131558420;
    public static final int pub_fw_id_customPanel = 2131558421;
    public static final int pub_fw_id_lm_loading = 2131558424;
    public static final int pub_fw_id_lm_view_more = 2131558425;
    public static final int pub_fw_id_loadmore_txt = 2131558426;
    public static final int pub_fw_id_manager_lunch_fragment = 2131558427;
    public static final int pub_fw_id_message = 2131558428;
    public static final int pub_fw_id_parentPanel = 2131558429;
    /**
     * pub_fw_id_scrollView and pub_fw_id_scrollview, on the next line, differ only in case and are
     * separate fields, 2131558430 and 2131558431.
     */
    public static final int pub_fw_id_scrollView = 2131558430;
    public static final int pub_fw_id_scrollview = 2131558431;
    public static final int pub_fw_id_select_dialog_listview = 2131558432;
    public static final int pub_fw_id_selected_view = 2131558433;
    public static final int pub_fw_id_slidedout_cover = 2131558434;
    public static final int pub_fw_id_slideout_placeholder = 2131558435;
    public static final int pub_fw_id_slidingmenumain = 2131558436;
    public static final int pub_fw_id_titleDivider = 2131558437;
    public static final int pub_fw_id_title_template = 2131558438;
    public static final int pub_fw_id_topPanel = 2131558439;
    public static final int pub_fw_id_viewpager = 2131558440;
    public static final int pub_fw_id_webview = 2131558441;
    public static final int pub_fw_llBackGroundCenter = 2131558442;
    public static final int pub_fw_llHeader = 2131558443;
    public static final int pub_fw_loading_view_camel = 2131558444;
    /**
     * pub_fw_loading_view_city_bg, at 2131558918, breaks the surrounding pub_fw_ run. Its value
     * sits one below the first pub_hy_ constant (2131558919), not near its neighbours in the
     * source.
     */
    public static final int pub_fw_loading_view_city_bg = 2131558918;
    /**
     * pub_fw_rb1, pub_fw_rb2 and the tag take 2131558449 through 2131558451, and pub_fw_view_type
     * takes 2131558453. The value between them, 2131558452, is pub_fw_tvTabName, declared among
     * the pub_pat_ constants.
     */
    public static final int pub_fw_rb1 = 2131558449;
    public static final int pub_fw_rb2 = 2131558450;
    public static final int pub_fw_slidinguppanellayouthelper_tag = 2131558451;
    public static final int pub_fw_view_type = 2131558453;
}
