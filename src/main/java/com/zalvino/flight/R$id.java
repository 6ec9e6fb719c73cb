/*
 * Binds 681 names to fixed int values through public static final fields of one final class, which
 * has no methods and no instance state. Each field is a compile-time constant of primitive type,
 * so Java copies its value into any class that reads it when that class is compiled. Editing a
 * value here therefore takes effect only after every class that reads it is recompiled. The values
 * span 2131558400 to 2131559080, which is exactly 681 integers; if no two fields share a value,
 * every integer in that span is taken. Fields are listed by name, not by value, so neighbours in
 * the listing are seldom neighbours in number.
 */
package com.zalvino.flight;

/**
 * The class is final and declares no constructor, so the language supplies a public no-argument
 * one and no subclass can exist. An instance would carry nothing, because every field is static.
 * The '$' is an ordinary identifier character in Java, so other source names these fields as
 * R$id.name, spelled exactly as written here. Names are case-sensitive, so a field can only be
 * reached by its exact spelling.
 */
public final class R$id {
    /**
     * This is a constant variable, so R$id.action0 can serve as a case label in a switch on an
     * int, and that label compiles to case 2131558859. Java rejects two case labels with equal
     * values in one switch, so any two fields used as labels together must hold different values.
     * action0 opens a run from 2131558859 to 2131558871 that also covers cancel_action,
     * status_bar_latest_event_content, media_actions, action_divider, line1, time, chronometer,
     * text2, line3, text, info and end_padder.
     */
    public static final int action0 = 2131558859;
    public static final int action_bar = 2131558625;
    /**
     * This is the lowest value in the class, 2131558400, yet it is listed after action_bar at
     * 2131558625. Read top to bottom, the fields whose values lie between 2131558400 and
     * 2131558506 appear in rising value order. After this one come action_bar_spinner at
     * 2131558401, action_menu_divider at 2131558402 and action_menu_presenter at 2131558403. The
     * run then continues through the pub_fw_ and pub_pat_ entries in that range and ends at
     * view_type, 2131558506.
     */
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558624;
    /**
     * Several unprefixed fields listed far apart hold neighbouring values. action_bar_title is
     * 2131558593 and action_bar_subtitle is 2131558594, then action_mode_close_button,
     * activity_chooser_view_content, expand_activities_button, image, default_activity_button,
     * list_item, icon and title continue up to 2131558602. Later, expanded_menu at 2131558616
     * through edit_query at 2131558627 covers checkbox, shortcut, radio, action_bar_root,
     * action_mode_bar_stub, action_mode_bar, decor_content_parent, action_bar_container,
     * action_bar and action_context_bar.
     */
    public static final int action_bar_root = 2131558620;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558594;
    public static final int action_bar_title = 2131558593;
    public static final int action_context_bar = 2131558626;
    public static final int action_divider = 2131558863;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558622;
    public static final int action_mode_bar_stub = 2131558621;
    public static final int action_mode_close_button = 2131558595;
    public static final int activity_chooser_view_content = 2131558596;
    public static final int adjust_height = 2131558546;
    public static final int adjust_width = 2131558547;
    public static final int alertButtonListView = 2131558984;
    public static final int alertTitle = 2131558608;
    public static final int always = 2131558548;
    /**
     * The atom_flight_ fields do not share one unbroken block of values. atom_flight_isGPS is
     * 2131558404, far below the rest. The others run from atom_flight_tv_item at 2131558646 up to
     * atom_flight_btn_retry at 2131558771, with fields of other prefixes mixed in. A test on the
     * name prefix therefore cannot be replaced by a range test on the value.
     */
    public static final int atom_flight_alv = 2131558693;
    public static final int atom_flight_alvResult = 2131558735;
    public static final int atom_flight_btn_filter = 2131558747;
    /**
     * This field and atom_flight_btn_filter, at 2131558747 and 2131558749, are not adjacent
     * numbers, because 2131558748 belongs to flight_it_0. Code cannot reach a name ending in _o by
     * adding one to its partner's value. Likewise, atom_flight_btn_sort_price and
     * atom_flight_btn_sort_time take 2131558745 and 2131558746, just after
     * atom_flight_ll_filter_bar at 2131558744.
     */
    public static final int atom_flight_btn_filter_o = 2131558749;
    public static final int atom_flight_btn_retry = 2131558771;
    public static final int atom_flight_btn_sort_price = 2131558745;
    public static final int atom_flight_btn_sort_time = 2131558746;
    public static final int atom_flight_calendar_month_header = 2131558707;
    /**
     * atom_flight_ll_container at 2131558686, this field at 2131558687, atom_flight_title_bar at
     * 2131558688 and atom_flight_rg at 2131558689 open a stretch of atom_flight_ values. The
     * stretch continues without a gap to atom_flight_llMain at 2131558718, although the listing
     * scatters those names between atom_flight_alv and atom_flight_tvTip.
     */
    public static final int atom_flight_calendar_root = 2131558687;
    public static final int atom_flight_calendar_week = 2131558711;
    public static final int atom_flight_header = 2131558750;
    public static final int atom_flight_header2 = 2131558751;
    public static final int atom_flight_header2_tv = 2131558752;
    public static final int atom_flight_header_divide_line = 2131558712;
    public static final int atom_flight_ip_ok = 2131558675;
    public static final int atom_flight_isGPS = 2131558404;
    public static final int atom_flight_item_text_list_hr = 2131558647;
    public static final int atom_flight_ivDashed = 2131558717;
    public static final int atom_flight_ivDelete = 2131558716;
    public static final int atom_flight_ivIcon = 2131558738;
    public static final int atom_flight_iv_back = 2131558753;
    public static final int atom_flight_llBar = 2131558701;
    public static final int atom_flight_llBargainPrice = 2131558704;
    public static final int atom_flight_llCalendar = 2131558692;
    public static final int atom_flight_llFrame = 2131558713;
    public static final int atom_flight_llFuzzy = 2131558694;
    public static final int atom_flight_llHeader = 2131558706;
    public static final int atom_flight_llMain = 2131558718;
    public static final int atom_flight_llMulti = 2131558700;
    public static final int atom_flight_ll_bar_center = 2131558754;
    public static final int atom_flight_ll_bar_right = 2131558755;
    public static final int atom_flight_ll_container = 2131558686;
    public static final int atom_flight_ll_filter_bar = 2131558744;
    public static final int atom_flight_ll_ip_container = 2131558676;
    public static final int atom_flight_ll_network_failed = 2131558769;
    public static final int atom_flight_lv_recommend_list = 2131558705;
    /**
     * The mock and ip fields hold the consecutive values 2131558674 through 2131558681. In number
     * order they are mock_server, ip_ok, ll_ip_container, mock_ip, mock_ip_button, mock_save,
     * mock_req and mock_list. That order differs from the order in which they are listed, so
     * sorting these names does not sort their ids.
     */
    public static final int atom_flight_mock_ip = 2131558677;
    public static final int atom_flight_mock_ip_button = 2131558678;
    public static final int atom_flight_mock_list = 2131558681;
    public static final int atom_flight_mock_req = 2131558680;
    public static final int atom_flight_mock_save = 2131558679;
    public static final int atom_flight_mock_server = 2131558674;
    public static final int atom_flight_ptrlv = 2131558756;
    /**
     * Numbered names do not imply numbered values. atom_flight_rb1 and atom_flight_rb2 are
     * 2131558690 and 2131558691, but atom_flight_rb3 is 2131558726, which is 35 above rb2. Any
     * loop that derives a later id by adding to an earlier one would land on an unrelated field.
     */
    public static final int atom_flight_rb1 = 2131558690;
    public static final int atom_flight_rb2 = 2131558691;
    public static final int atom_flight_rb3 = 2131558726;
    public static final int atom_flight_rg = 2131558689;
    public static final int atom_flight_rlResult = 2131558734;
    /**
     * The tab-related fields interleave with a step of three. atom_flight_rlTab1 is 2131558727,
     * atom_flight_tag1 2131558728 and atom_flight_sideIndex1 2131558729. Then rlTab2, tag2 and
     * sideIndex2 take 2131558730 to 2131558732, and rlTab3 takes 2131558733. After that,
     * atom_flight_rlResult is 2131558734, atom_flight_alvResult 2131558735 and
     * atom_flight_sideIndex4 2131558736.
     */
    public static final int atom_flight_rlTab1 = 2131558727;
    public static final int atom_flight_rlTab2 = 2131558730;
    public static final int atom_flight_rlTab3 = 2131558733;
    public static final int atom_flight_rl_loading_container = 2131558768;
    public static final int atom_flight_scrollhelper = 2131558672;
    public static final int atom_flight_sideIndex1 = 2131558729;
    public static final int atom_flight_sideIndex2 = 2131558732;
    public static final int atom_flight_sideIndex4 = 2131558736;
    public static final int atom_flight_tag1 = 2131558728;
    public static final int atom_flight_tag2 = 2131558731;
    public static final int atom_flight_title_bar = 2131558688;
    public static final int atom_flight_tv1Month = 2131558696;
    public static final int atom_flight_tv2Month = 2131558697;
    /**
     * atom_flight_tv2Week, at 2131558695, comes just before atom_flight_tv1Month at 2131558696 in
     * value, even though it is listed after tv2Month. The three month fields, tv1Month, tv2Month
     * and tv3Month, do take 2131558696, 2131558697 and 2131558698 in step. atom_flight_tvSelf
     * follows at 2131558699.
     */
    public static final int atom_flight_tv2Week = 2131558695;
    public static final int atom_flight_tv3Month = 2131558698;
    public static final int atom_flight_tvBackDate2 = 2131558762;
    public static final int atom_flight_tvBackWeek2 = 2131558763;
    public static final int atom_flight_tvCancel = 2131558702;
    public static final int atom_flight_tvCode = 2131558740;
    public static final int atom_flight_tvCountry = 2131558741;
    public static final int atom_flight_tvDay = 2131558715;
    /**
     * atom_flight_tvDepDate and atom_flight_tvDepWeek hold 2131558758 and 2131558759.
     * atom_flight_tvBackDate2 and atom_flight_tvBackWeek2 hold 2131558762 and 2131558763. The two
     * values between them go to atom_flight_tvTip2 and atom_flight_tv_back_circle, so pairing a
     * Dep field with its Back field by a fixed offset gives 4, not a rule that holds for the other
     * fields.
     */
    public static final int atom_flight_tvDepDate = 2131558758;
    public static final int atom_flight_tvDepWeek = 2131558759;
    public static final int atom_flight_tvIndicator = 2131558737;
    public static final int atom_flight_tvLabel = 2131558708;
    public static final int atom_flight_tvMatch = 2131558742;
    public static final int atom_flight_tvMonth = 2131558714;
    public static final int atom_flight_tvName = 2131558739;
    public static final int atom_flight_tvPrice2 = 2131558764;
    public static final int atom_flight_tvRecommend = 2131558766;
    public static final int atom_flight_tvSelf = 2131558699;
    public static final int atom_flight_tvSure = 2131558703;
    public static final int atom_flight_tvTip = 2131558710;
    public static final int atom_flight_tvTip2 = 2131558760;
    public static final int atom_flight_tvTitle = 2131558709;
    public static final int atom_flight_tvTitle2 = 2131558765;
    public static final int atom_flight_tvTop2 = 2131558767;
    public static final int atom_flight_tv_back_circle = 2131558761;
    public static final int atom_flight_tv_go_circle = 2131558757;
    public static final int atom_flight_tv_item = 2131558646;
    /**
     * Names that share a suffix across prefixes still hold different values. This field is
     * 2131558770, pub_hy_tv_net_fail is 2131558922 and pub_pat_tv_net_fail is 2131558499. The same
     * holds for the network-failed and retry fields: atom_flight_btn_retry is 2131558771,
     * pub_hy_btn_retry 2131558923 and pub_pat_btn_retry 2131558457. Swapping one prefix for
     * another in code selects a different id.
     */
    public static final int atom_flight_tv_net_fail = 2131558770;
    public static final int atom_flight_tv_note = 2131558725;
    public static final int atom_flight_vLine = 2131558743;
    /**
     * beginning, middle, adjust_height, adjust_width, always, collapseActionView, ifRoom, never,
     * withText, fixed, scrollable and wrap_content take 2131558544 through 2131558555, in that
     * order. bold follows at 2131558556 and italic at 2131558557. Their positions in this listing
     * are spread from near the top to the last line.
     */
    public static final int beginning = 2131558544;
    public static final int bold = 2131558556;
    /**
     * The unprefixed names bottom, center, center_horizontal, center_vertical, end, fill_vertical,
     * left, right, start and top hold 2131558524 through 2131558533. clip_horizontal,
     * clip_vertical, fill and fill_horizontal hold 2131558539 to 2131558542. The pub_pat_ fields
     * with the same endings hold other values: bottom is 2131558524 but pub_pat_bottom is
     * 2131558572, so the two are not interchangeable.
     */
    public static final int bottom = 2131558524;
    public static final int buttonPanel = 2131558603;
    /**
     * The calendar_item_ trio is listed as day, price, week. Their values are in a different
     * order: week 2131559069, day 2131559070 and price 2131559071. way_rl_calender,
     * way_list_calender and way_list_ll_calendar then follow at 2131559072, 2131559073 and
     * 2131559074.
     */
    public static final int calendar_item_day = 2131559070;
    public static final int calendar_item_price = 2131559071;
    public static final int calendar_item_week = 2131559069;
    public static final int cancel_action = 2131558860;
    /**
     * catalyst_redbox_title at 2131559029 sits between rn_frame_file at 2131559028 and
     * rn_redbox_stack at 2131559030. rn_frame_method is 2131559027 and rn_redbox_reloadjs is
     * 2131559031. These five names, with three different prefixes, occupy five consecutive values.
     */
    public static final int catalyst_redbox_title = 2131559029;
    /**
     * cd_content is 2131558780 and belongs to a run from dialog_root_view at 2131558779 to
     * dialog_cancel at 2131558785. The run also holds progressBar, sc_view, tag_tv_title and
     * tag_ll_content, in that value order, even though dialog_cancel and dialog_root_view are
     * listed next to each other.
     */
    public static final int cd_content = 2131558780;
    public static final int center = 2131558525;
    public static final int center_horizontal = 2131558526;
    public static final int center_vertical = 2131558527;
    public static final int checkbox = 2131558617;
    public static final int chronometer = 2131558866;
    public static final int city_ed_search = 2131558723;
    public static final int city_tv_cancel_search = 2131558724;
    public static final int clip_horizontal = 2131558539;
    public static final int clip_vertical = 2131558540;
    public static final int collapseActionView = 2131558549;
    public static final int contentPanel = 2131558609;
    public static final int content_container = 2131558648;
    public static final int custom = 2131558615;
    public static final int customPanel = 2131558614;
    public static final int decor_content_parent = 2131558623;
    public static final int default_activity_button = 2131558599;
    public static final int design_menu_item_action_area = 2131558778;
    public static final int design_menu_item_action_area_stub = 2131558777;
    public static final int design_menu_item_text = 2131558776;
    public static final int design_navigation_view = 2131558775;
    /**
     * The 22 dev_jsbundle_ fields occupy exactly the 22 values from 2131558992
     * (dev_jsbundle_et_add) to 2131559013 (dev_jsbundle_detail_container). Within that block, the
     * value order does not follow this listing. For example, dev_jsbundle_container is 2131559009
     * while dev_jsbundle_add_container is 2131559012.
     */
    public static final int dev_jsbundle_add_container = 2131559012;
    public static final int dev_jsbundle_btn_add = 2131559011;
    public static final int dev_jsbundle_cb_debug = 2131558999;
    public static final int dev_jsbundle_cb_debug_frame = 2131559001;
    /**
     * Among the debug checkboxes, dev_jsbundle_cb_debug is 2131558999, this field is 2131559000
     * and dev_jsbundle_cb_debug_frame is 2131559001, although frame is listed first.
     * dev_jsbundle_et_hybridId, listed after et_port, holds 2131558994, below et_host at
     * 2131558997 and et_port at 2131558998.
     */
    public static final int dev_jsbundle_cb_debug_mode = 2131559000;
    public static final int dev_jsbundle_container = 2131559009;
    public static final int dev_jsbundle_detail_container = 2131559013;
    public static final int dev_jsbundle_detail_save = 2131559007;
    public static final int dev_jsbundle_detail_save_reload = 2131559008;
    public static final int dev_jsbundle_et_add = 2131558992;
    public static final int dev_jsbundle_et_beta_branch = 2131559004;
    public static final int dev_jsbundle_et_host = 2131558997;
    public static final int dev_jsbundle_et_port = 2131558998;
    public static final int dev_jsbundle_et_hybridId = 2131558994;
    public static final int dev_jsbundle_hybridId_container = 2131559010;
    public static final int dev_jsbundle_ll_beta = 2131559002;
    public static final int dev_jsbundle_ll_dev = 2131558995;
    public static final int dev_jsbundle_ll_release = 2131559005;
    public static final int dev_jsbundle_rb_beta = 2131559003;
    public static final int dev_jsbundle_rb_local_server = 2131558996;
    public static final int dev_jsbundle_rb_release = 2131559006;
    public static final int dev_jsbundle_way_add_confirm = 2131558993;
    /**
     * The dev_log_ and dev_reactlog_ fields, seven in all, fill 2131559014 to 2131559020 without a
     * gap. In value order they are dev_log_et_url, dev_reactlog_ll_send_log,
     * dev_reactlog_cb_send_log, dev_reactlog_ll_print_as, dev_reactlog_cb_print_as,
     * dev_log_ll_filter and dev_log_save. Note that the two prefixes alternate rather than forming
     * separate runs.
     */
    public static final int dev_log_et_url = 2131559014;
    public static final int dev_log_ll_filter = 2131559019;
    public static final int dev_log_save = 2131559020;
    public static final int dev_reactlog_cb_print_as = 2131559018;
    public static final int dev_reactlog_cb_send_log = 2131559016;
    public static final int dev_reactlog_ll_print_as = 2131559017;
    public static final int dev_reactlog_ll_send_log = 2131559015;
    public static final int dialog_cancel = 2131558785;
    public static final int dialog_root_view = 2131558779;
    public static final int disableHome = 2131558510;
    /**
     * drawer_layout at 2131558640, main_content at 2131558641, main_image_menu at 2131558642,
     * main_image_title at 2131558643, main_ff at 2131558644 and nav_view at 2131558645 form one
     * consecutive run. main_ll_login, main_image_user_header and main_tv_user_name sit elsewhere,
     * at 2131558856 to 2131558858.
     */
    public static final int drawer_layout = 2131558640;
    public static final int edit_query = 2131558627;
    public static final int edit_text = 2131558989;
    public static final int end = 2131558528;
    public static final int end_padder = 2131558871;
    public static final int enterAlways = 2131558517;
    public static final int enterAlwaysCollapsed = 2131558518;
    public static final int exitUntilCollapsed = 2131558519;
    public static final int expand_activities_button = 2131558597;
    public static final int expanded_menu = 2131558616;
    public static final int fill = 2131558541;
    public static final int fill_horizontal = 2131558542;
    public static final int fill_vertical = 2131558529;
    /**
     * The filter_ fields split into two runs. filter_tv_com_logo, filter_tv_com_ari_line,
     * filter_tv_com_price, filter_cb_com_selected, filter_tv_com_ari_header and filter_image_close
     * take 2131558792 to 2131558797. filter_tv_reset and filter_tv_sure take 2131558811 and
     * 2131558812. The flight_it_ and flight_ll_ fields fill the gap between the two runs.
     */
    public static final int filter_cb_com_selected = 2131558795;
    public static final int filter_image_close = 2131558797;
    public static final int filter_tv_com_ari_header = 2131558796;
    public static final int filter_tv_com_ari_line = 2131558793;
    public static final int filter_tv_com_logo = 2131558792;
    public static final int filter_tv_com_price = 2131558794;
    public static final int filter_tv_reset = 2131558811;
    public static final int filter_tv_sure = 2131558812;
    public static final int fixed = 2131558553;
    public static final int flight_btn_go = 2131558845;
    public static final int flight_btn_swap = 2131558837;
    /**
     * flight_it_0 alone is 2131558748, inside the atom_flight_ values. The remaining flight_it_
     * fields take 2131558798 to 2131558805, in the order flight_it_time, flight_it_time_o,
     * flight_it_air, flight_it_1, flight_it_air_o, flight_it_jichang, flight_it_2 and
     * flight_it_jichang_o.
     */
    public static final int flight_it_0 = 2131558748;
    public static final int flight_it_1 = 2131558801;
    public static final int flight_it_2 = 2131558804;
    public static final int flight_it_air = 2131558800;
    public static final int flight_it_air_o = 2131558802;
    public static final int flight_it_jichang = 2131558803;
    public static final int flight_it_jichang_o = 2131558805;
    public static final int flight_it_time = 2131558798;
    public static final int flight_it_time_o = 2131558799;
    public static final int flight_iv_f_logo = 2131558825;
    public static final int flight_iv_s_logo = 2131558826;
    /**
     * flight_ll_time_content is 2131558806, flight_ll_air_content 2131558807, this field
     * 2131558808, flight_ll_jichang_content 2131558809 and flight_list_jichang 2131558810. Each
     * list field thus sits one above its matching content field, a pattern that holds only for
     * these pairs.
     */
    public static final int flight_list_air = 2131558808;
    public static final int flight_list_jichang = 2131558810;
    public static final int flight_ll_air_content = 2131558807;
    public static final int flight_ll_jichang_content = 2131558809;
    public static final int flight_ll_time_content = 2131558806;
    public static final int flight_root = 2131558671;
    public static final int flight_tv_air_name = 2131558827;
    public static final int flight_tv_arr_air_name = 2131558835;
    public static final int flight_tv_arr_city = 2131558839;
    public static final int flight_tv_arr_date = 2131558844;
    public static final int flight_tv_arr_time = 2131558834;
    public static final int flight_tv_date = 2131558823;
    public static final int flight_tv_dep_air_name = 2131558829;
    public static final int flight_tv_dep_city = 2131558838;
    public static final int flight_tv_dep_date = 2131558842;
    /**
     * The flight_tv_ values run from flight_tv_filter_price at 2131558822 to flight_btn_go at
     * 2131558845, but fields of other prefixes sit inside that run. way_list_item_if_meal is
     * 2131558831, ota_flight_info_tv_crossDay 2131558833, valid_state_no_data 2131558836, and
     * search_ll and search_ll_date are 2131558840 and 2131558841. Membership in this group cannot
     * be read from the number.
     */
    public static final int flight_tv_dep_time = 2131558828;
    public static final int flight_tv_dep_week = 2131558843;
    public static final int flight_tv_distance = 2131558830;
    public static final int flight_tv_filter_price = 2131558822;
    public static final int flight_tv_meal_city = 2131558832;
    public static final int flight_tv_order_status = 2131558909;
    public static final int flight_tv_price = 2131558824;
    public static final int fps_text = 2131558977;
    public static final int fragment = 2131558914;
    public static final int h5pay = 2131558913;
    public static final int home = 2131558405;
    public static final int homeAsUp = 2131558511;
    public static final int horizontal_divide = 2131558981;
    public static final int icon = 2131558601;
    public static final int ifRoom = 2131558550;
    public static final int image = 2131558598;
    public static final int info = 2131558870;
    public static final int italic = 2131558557;
    public static final int item_touch_helper_previous_elevation = 2131558406;
    public static final int left = 2131558530;
    public static final int line1 = 2131558864;
    public static final int line3 = 2131558868;
    public static final int listMode = 2131558507;
    public static final int listView = 2131558669;
    public static final int list_item = 2131558600;
    public static final int ll_center = 2131558848;
    public static final int ll_content = 2131558684;
    /**
     * The ll_menu_ fields fill 2131558850 to 2131558855 in the order order, passenger, contact_us,
     * feed_back, setting and test. That order differs from the order in which they are listed.
     * lm_view_more at 2131558846, lm_loading at 2131558847, ll_center at 2131558848 and
     * progressBar1 at 2131558849 come just before them.
     */
    public static final int ll_menu_contact_us = 2131558852;
    public static final int ll_menu_feed_back = 2131558853;
    public static final int ll_menu_order = 2131558850;
    public static final int ll_menu_passenger = 2131558851;
    public static final int ll_menu_setting = 2131558854;
    public static final int ll_menu_test = 2131558855;
    public static final int ll_title_bar_0 = 2131558719;
    public static final int ll_title_bar_1 = 2131558722;
    public static final int lm_loading = 2131558847;
    public static final int lm_view_more = 2131558846;
    public static final int loAlertButtons = 2131558988;
    public static final int loAlertHeader = 2131558978;
    public static final int loading_fail_btn_retry = 2131558917;
    public static final int loading_fail_image_icon = 2131558651;
    public static final int loading_fail_tv_des = 2131558653;
    public static final int loading_fail_tv_warm = 2131558652;
    public static final int loading_ll_fail = 2131558650;
    public static final int login = 2131558990;
    public static final int main_content = 2131558641;
    public static final int main_ff = 2131558644;
    public static final int main_image_menu = 2131558642;
    public static final int main_image_title = 2131558643;
    public static final int main_image_user_header = 2131558857;
    public static final int main_ll_login = 2131558856;
    public static final int main_tv_user_name = 2131558858;
    public static final int media_actions = 2131558862;
    public static final int middle = 2131558545;
    public static final int mini = 2131558543;
    public static final int mod_more = 2131558407;
    public static final int mod_usercenter = 2131558408;
    /**
     * multiply, screen, src_atop, src_in and src_over take the consecutive values 2131558534
     * through 2131558538. mini follows the clip_ and fill_ fields at 2131558543.
     */
    public static final int multiply = 2131558534;
    /**
     * The nav_ fields occupy 2131559075 through 2131559080, ordered as nav_order_list,
     * nav_passenger_list, nav_connection_us, nav_feedback, nav_setting and nav_debug. nav_debug,
     * at 2131559080, is the highest value in the class.
     */
    public static final int nav_connection_us = 2131559077;
    public static final int nav_debug = 2131559080;
    public static final int nav_feedback = 2131559078;
    public static final int nav_order_list = 2131559075;
    public static final int nav_passenger_list = 2131559076;
    public static final int nav_setting = 2131559079;
    public static final int nav_view = 2131558645;
    public static final int navigation_header_container = 2131558774;
    public static final int never = 2131558551;
    public static final int none = 2131558512;
    public static final int normal = 2131558508;
    /**
     * order_confirm_btn_sure is 2131558649, and the other order_confirm_ fields up to
     * order_confirm_btn_cancel run from 2131558654 to 2131558662. order_confirm_ll_add_passenger
     * and order_confirm_icon_passenger_add lie elsewhere, at 2131558882 and 2131558883, inside the
     * order_fill_ block.
     */
    public static final int order_confirm_btn_cancel = 2131558662;
    public static final int order_confirm_btn_sure = 2131558649;
    public static final int order_confirm_icon_passenger_add = 2131558883;
    public static final int order_confirm_ll_add_passenger = 2131558882;
    public static final int order_confirm_ll_content = 2131558654;
    public static final int order_confirm_ll_passenger = 2131558661;
    public static final int order_confirm_sv_content = 2131558656;
    public static final int order_confirm_tr_date = 2131558659;
    public static final int order_confirm_tr_line = 2131558658;
    public static final int order_confirm_tv_flight_title = 2131558657;
    public static final int order_confirm_tv_passenger_title = 2131558660;
    public static final int order_confirm_tv_title = 2131558655;
    /**
     * Most order_fill_ fields run from order_fill_cd_header_view at 2131558875 to
     * order_fill_price_info_tv_num at 2131558907. The exceptions inside that span are 2131558882
     * and 2131558883, which belong to order_confirm_ fields. order_fill_tv_ok, order_fill_tv_des
     * and order_fill_title_bar sit apart, at 2131558663 to 2131558665.
     */
    public static final int order_fill_btn_submit = 2131558902;
    public static final int order_fill_cb_i_des = 2131558896;
    public static final int order_fill_cb_pay = 2131558894;
    public static final int order_fill_cd_contact = 2131558884;
    public static final int order_fill_cd_express = 2131558886;
    public static final int order_fill_cd_header_view = 2131558875;
    public static final int order_fill_cd_passenger = 2131558877;
    public static final int order_fill_cd_pay = 2131558893;
    public static final int order_fill_ce_express_name = 2131558890;
    public static final int order_fill_ed_contact_phone = 2131558885;
    public static final int order_fill_ed_express_phone = 2131558891;
    public static final int order_fill_et_express_address = 2131558892;
    /**
     * The nine order_fill_flight_info_ fields fill 2131559035 through 2131559043, starting with
     * the image logo and ending with the arrival airport. In value order, tv_taq at 2131559037
     * comes before tv_dep_time at 2131559038.
     */
    public static final int order_fill_flight_info_image_logo = 2131559035;
    public static final int order_fill_flight_info_tv_arr_airport = 2131559043;
    public static final int order_fill_flight_info_tv_arr_time = 2131559042;
    public static final int order_fill_flight_info_tv_dep_airport = 2131559039;
    public static final int order_fill_flight_info_tv_dep_date = 2131559036;
    public static final int order_fill_flight_info_tv_dep_time = 2131559038;
    public static final int order_fill_flight_info_tv_flight_time = 2131559040;
    public static final int order_fill_flight_info_tv_stop = 2131559041;
    public static final int order_fill_flight_info_tv_taq = 2131559037;
    public static final int order_fill_header_view = 2131558876;
    public static final int order_fill_if_add_passenger = 2131558880;
    public static final int order_fill_image_price_arr = 2131558901;
    public static final int order_fill_ll_bottom_des = 2131558895;
    public static final int order_fill_ll_express_content = 2131558888;
    public static final int order_fill_ll_passenger = 2131558881;
    public static final int order_fill_ll_price_info = 2131558903;
    public static final int order_fill_ll_submit = 2131558898;
    public static final int order_fill_ll_total_price = 2131558899;
    public static final int order_fill_on_off_express = 2131558887;
    public static final int order_fill_price_info_tl = 2131558904;
    public static final int order_fill_price_info_tv_num = 2131558907;
    public static final int order_fill_price_info_tv_price = 2131558906;
    public static final int order_fill_price_info_tv_title = 2131558905;
    public static final int order_fill_title_bar = 2131558665;
    public static final int order_fill_tv_des = 2131558664;
    public static final int order_fill_tv_express_price = 2131558889;
    public static final int order_fill_tv_i_des = 2131558897;
    public static final int order_fill_tv_ok = 2131558663;
    public static final int order_fill_tv_passenger_list = 2131558879;
    public static final int order_fill_tv_price = 2131558900;
    public static final int order_fill_tv_tickit_size = 2131558878;
    public static final int order_filter_tabs = 2131558682;
    public static final int order_list_city = 2131558908;
    /**
     * Ten of the ota_flight_info_ fields fill 2131559044 through 2131559053, directly after the
     * order_fill_flight_info_ block. ota_flight_info_tv_crossDay is the exception at 2131558833,
     * among the flight_tv_ values.
     */
    public static final int ota_flight_info_image_logo = 2131559044;
    public static final int ota_flight_info_tv_arr_airport = 2131559052;
    public static final int ota_flight_info_tv_arr_time = 2131559051;
    public static final int ota_flight_info_tv_crossDay = 2131558833;
    public static final int ota_flight_info_tv_dep_airport = 2131559049;
    public static final int ota_flight_info_tv_dep_date = 2131559046;
    public static final int ota_flight_info_tv_dep_time = 2131559048;
    public static final int ota_flight_info_tv_flight_name = 2131559045;
    public static final int ota_flight_info_tv_flight_time = 2131559050;
    public static final int ota_flight_info_tv_meal = 2131559047;
    public static final int ota_flight_info_tv_stop = 2131559053;
    public static final int ota_header_view = 2131558685;
    /**
     * The ota_list_ and ota_item_ fields share 2131558813 to 2131558820. In value order they are
     * ota_list_lift_view, ota_item_tv_price, ota_item_if_tgq, ota_item_tv_tgq,
     * ota_list_right_view, ota_item_btn_booking, ota_item_tv_ce and ota_item_line. way_filter_line
     * follows at 2131558821.
     */
    public static final int ota_item_btn_booking = 2131558818;
    public static final int ota_item_if_tgq = 2131558815;
    public static final int ota_item_line = 2131558820;
    public static final int ota_item_tv_ce = 2131558819;
    public static final int ota_item_tv_price = 2131558814;
    public static final int ota_item_tv_tgq = 2131558816;
    public static final int ota_list_lift_view = 2131558813;
    public static final int ota_list_right_view = 2131558817;
    public static final int outmost_container = 2131558983;
    public static final int parallax = 2131558522;
    public static final int parentPanel = 2131558605;
    /**
     * The 15 passenger_item_ fields take exactly the 15 values from 2131559054
     * (passenger_item_tv_icon) to 2131559068 (passenger_item_if_delete). Each text field comes one
     * below its edit field; for example, tv_full_name is 2131559055 and ed_full_name is
     * 2131559056.
     */
    public static final int passenger_item_ed_card = 2131559063;
    public static final int passenger_item_ed_first_name = 2131559058;
    public static final int passenger_item_ed_full_name = 2131559056;
    public static final int passenger_item_ed_second_name = 2131559060;
    public static final int passenger_item_if_arr = 2131559062;
    public static final int passenger_item_if_birth_man = 2131559066;
    public static final int passenger_item_if_birth_wu_man = 2131559067;
    public static final int passenger_item_if_delete = 2131559068;
    public static final int passenger_item_ll_birth_gender = 2131559064;
    public static final int passenger_item_tv_birth = 2131559065;
    public static final int passenger_item_tv_card = 2131559061;
    public static final int passenger_item_tv_first_name = 2131559057;
    public static final int passenger_item_tv_full_name = 2131559055;
    public static final int passenger_item_tv_icon = 2131559054;
    public static final int passenger_item_tv_second_name = 2131559059;
    /**
     * valid_state_loading at 2131558666, valid_state_network_failed at 2131558667, title_bar at
     * 2131558668, listView at 2131558669, this field at 2131558670, flight_root at 2131558671 and
     * atom_flight_scrollhelper at 2131558672 are consecutive. valid_state_no_data, which shares
     * their prefix, is 2131558836.
     */
    public static final int passenger_list_btn_add = 2131558670;
    public static final int password = 2131558991;
    public static final int pay = 2131558912;
    public static final int pin = 2131558523;
    public static final int pop_layout = 2131558673;
    /**
     * order_list_city at 2131558908 and flight_tv_order_status at 2131558909 open a consecutive
     * run. It continues with product_subject, this field, pay, h5pay, fragment,
     * progress_loading_image_yun, progress_loading_image_jj and loading_fail_btn_retry, and ends
     * with pub_fw_loading_view_city_bg at 2131558918.
     */
    public static final int product_price = 2131558911;
    public static final int product_subject = 2131558910;
    public static final int progressBar = 2131558781;
    public static final int progressBar1 = 2131558849;
    public static final int progress_circular = 2131558409;
    public static final int progress_horizontal = 2131558410;
    public static final int progress_loading_image_jj = 2131558916;
    public static final int progress_loading_image_yun = 2131558915;
    /**
     * The pub_fw_ fields without id_ in their names split across two ranges. pub_fw_both through
     * pub_fw_margin take 2131558558 to 2131558571, with pub_fw_animDrawable at 2131558563. Entries
     * such as pub_fw_fl_inner, pub_fw_header and pub_fw_view_type sit in the low run between
     * 2131558411 and 2131558453.
     */
    public static final int pub_fw_animDrawable = 2131558563;
    public static final int pub_fw_blue = 2131558566;
    public static final int pub_fw_both = 2131558558;
    public static final int pub_fw_disabled = 2131558559;
    public static final int pub_fw_fl_inner = 2131558411;
    public static final int pub_fw_flip = 2131558564;
    public static final int pub_fw_fullscreen = 2131558570;
    public static final int pub_fw_header = 2131558412;
    public static final int pub_fw_header2 = 2131558413;
    /**
     * The 28 pub_fw_id_ fields occupy exactly 2131558414 (pub_fw_id_alertTitle) through 2131558441
     * (pub_fw_id_webview), rising in the order they are listed. This makes them the longest
     * stretch here where value order and listing order agree for a single prefix.
     */
    public static final int pub_fw_id_alertTitle = 2131558414;
    public static final int pub_fw_id_button1 = 2131558415;
    public static final int pub_fw_id_button2 = 2131558416;
    public static final int pub_fw_id_button3 = 2131558417;
    public static final int pub_fw_id_buttonPanel = 2131558418;
    public static final int pub_fw_id_contentPanel = 2131558419;
    public static final int pub_fw_id_custom = 2131558420;
    public static final int pub_fw_id_customPanel = 2131558421;
    public static final int pub_fw_id_gridview = 2131558422;
    public static final int pub_fw_id_icon = 2131558423;
    public static final int pub_fw_id_lm_loading = 2131558424;
    public static final int pub_fw_id_lm_view_more = 2131558425;
    public static final int pub_fw_id_loadmore_txt = 2131558426;
    public static final int pub_fw_id_manager_lunch_fragment = 2131558427;
    public static final int pub_fw_id_message = 2131558428;
    public static final int pub_fw_id_parentPanel = 2131558429;
    /**
     * Because Java identifiers are case-sensitive, this field and pub_fw_id_scrollView above are
     * separate fields, at 2131558431 and 2131558430. Changing only the case of one letter in a
     * reference switches to the other id and still compiles. The unprefixed scrollView, at
     * 2131558611, is a third distinct value.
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
    public static final int pub_fw_left = 2131558568;
    public static final int pub_fw_llBackGroundCenter = 2131558442;
    public static final int pub_fw_llHeader = 2131558443;
    public static final int pub_fw_loading_view_camel = 2131558444;
    public static final int pub_fw_loading_view_city_bg = 2131558918;
    public static final int pub_fw_manualOnly = 2131558560;
    public static final int pub_fw_margin = 2131558571;
    public static final int pub_fw_normal = 2131558567;
    public static final int pub_fw_pullFromEnd = 2131558561;
    public static final int pub_fw_pullFromStart = 2131558562;
    public static final int pub_fw_pull_to_refresh_image = 2131558445;
    public static final int pub_fw_pull_to_refresh_progress = 2131558446;
    public static final int pub_fw_pull_to_refresh_sub_text = 2131558447;
    public static final int pub_fw_pull_to_refresh_text = 2131558448;
    public static final int pub_fw_rb1 = 2131558449;
    public static final int pub_fw_rb2 = 2131558450;
    public static final int pub_fw_right = 2131558569;
    public static final int pub_fw_rotate = 2131558565;
    public static final int pub_fw_slidinguppanellayouthelper_tag = 2131558451;
    public static final int pub_fw_tvTabName = 2131558452;
    public static final int pub_fw_view_type = 2131558453;
    /**
     * The 52 pub_hy_ fields take exactly the 52 values from 2131558919 (pub_hy_prview) to
     * 2131558970 (pub_hy_ln_top_navigation_content), with no other prefix mixed in. Inside that
     * range, the values follow a different order from this listing. For example, pub_hy_add_host
     * is 2131558948 while pub_hy_host_close is 2131558947.
     */
    public static final int pub_hy_add_host = 2131558948;
    public static final int pub_hy_bt_run_js = 2131558931;
    public static final int pub_hy_btn_retry = 2131558923;
    public static final int pub_hy_de_bt_select = 2131558934;
    public static final int pub_hy_de_et_address = 2131558933;
    public static final int pub_hy_debug_title_back = 2131558949;
    public static final int pub_hy_debug_title_name = 2131558950;
    public static final int pub_hy_ed_js_params = 2131558932;
    public static final int pub_hy_host_close = 2131558947;
    public static final int pub_hy_host_del = 2131558966;
    public static final int pub_hy_host_name = 2131558964;
    public static final int pub_hy_host_on_off = 2131558945;
    public static final int pub_hy_host_open = 2131558946;
    public static final int pub_hy_host_value = 2131558965;
    public static final int pub_hy_llLoading = 2131558967;
    public static final int pub_hy_ll_network_failed = 2131558921;
    public static final int pub_hy_ln_top_navigation_content = 2131558970;
    public static final int pub_hy_lv_activity_component = 2131558954;
    public static final int pub_hy_lv_fra_debug_info = 2131558955;
    public static final int pub_hy_lv_loading = 2131558968;
    public static final int pub_hy_native = 2131558925;
    public static final int pub_hy_online = 2131558944;
    public static final int pub_hy_prview = 2131558919;
    public static final int pub_hy_resource = 2131558942;
    public static final int pub_hy_root = 2131558924;
    public static final int pub_hy_save = 2131558935;
    public static final int pub_hy_schema = 2131558928;
    public static final int pub_hy_setting_1 = 2131558929;
    public static final int pub_hy_setting_2 = 2131558930;
    public static final int pub_hy_setting_log = 2131558927;
    public static final int pub_hy_setting_message = 2131558926;
    public static final int pub_hy_state_loading_text = 2131558969;
    public static final int pub_hy_tb_domen = 2131558940;
    public static final int pub_hy_tb_https = 2131558938;
    public static final int pub_hy_tb_log_hide = 2131558937;
    public static final int pub_hy_tb_mess_hide = 2131558936;
    public static final int pub_hy_tb_net_cache = 2131558939;
    public static final int pub_hy_tb_net_next = 2131558941;
    public static final int pub_hy_top_navigation = 2131558951;
    public static final int pub_hy_tv_name_lvitem_hy = 2131558958;
    public static final int pub_hy_tv_name_lvitem_plugin = 2131558963;
    public static final int pub_hy_tv_net_fail = 2131558922;
    public static final int pub_hy_tv_online_lvitem_com = 2131558953;
    public static final int pub_hy_tv_package_lvitem_com = 2131558956;
    public static final int pub_hy_tv_time_lvitem_hy = 2131558960;
    public static final int pub_hy_tv_time_lvitem_off = 2131558962;
    public static final int pub_hy_tv_url_lvitem_off = 2131558961;
    public static final int pub_hy_tv_version_lvitem_com = 2131558957;
    public static final int pub_hy_tv_version_lvitem_hy = 2131558959;
    public static final int pub_hy_vp_fragment_check = 2131558952;
    public static final int pub_hy_whitepage = 2131558920;
    public static final int pub_hy_zip = 2131558943;
    /**
     * These four upper-case pub_pat_ names are listed neither by value nor alphabetically. FILL is
     * 2131558586, STROKE 2131558587, CURRENT_PROGRESS 2131558588 and PERCENTAGE 2131558589.
     * pub_react_center, pub_react_left and pub_react_right continue the run at 2131558590 to
     * 2131558592.
     */
    public static final int pub_pat_CURRENT_PROGRESS = 2131558588;
    public static final int pub_pat_FILL = 2131558586;
    public static final int pub_pat_STROKE = 2131558587;
    public static final int pub_pat_PERCENTAGE = 2131558589;
    public static final int pub_pat_auto_scale_textview = 2131558454;
    /**
     * The 14 placement fields with the pub_pat_ prefix, from pub_pat_bottom to pub_pat_top, fill
     * 2131558572 through 2131558585 in the order they are listed. The rest of pub_pat_, from
     * pub_pat_auto_scale_textview to pub_pat_tv_sub_title, lies in the low run between 2131558454
     * and 2131558501.
     */
    public static final int pub_pat_bottom = 2131558572;
    public static final int pub_pat_btnReGPS = 2131558455;
    public static final int pub_pat_btn_login = 2131558456;
    public static final int pub_pat_btn_retry = 2131558457;
    public static final int pub_pat_button1 = 2131558458;
    public static final int pub_pat_center = 2131558573;
    public static final int pub_pat_center_horizontal = 2131558574;
    public static final int pub_pat_center_vertical = 2131558575;
    public static final int pub_pat_clip_horizontal = 2131558576;
    public static final int pub_pat_clip_vertical = 2131558577;
    public static final int pub_pat_content = 2131558459;
    public static final int pub_pat_descTx = 2131558460;
    public static final int pub_pat_end = 2131558578;
    public static final int pub_pat_fill = 2131558579;
    public static final int pub_pat_fill_horizontal = 2131558580;
    public static final int pub_pat_fill_vertical = 2131558581;
    public static final int pub_pat_fl_loading_has_list = 2131558461;
    public static final int pub_pat_frame_root = 2131558462;
    public static final int pub_pat_header = 2131558463;
    public static final int pub_pat_id_icon_back = 2131558464;
    public static final int pub_pat_imageview = 2131558465;
    public static final int pub_pat_input_item_del_btn = 2131558466;
    public static final int pub_pat_input_item_label = 2131558467;
    public static final int pub_pat_input_item_right_ll = 2131558468;
    public static final int pub_pat_input_text_view = 2131558469;
    public static final int pub_pat_iv1 = 2131558470;
    public static final int pub_pat_left = 2131558582;
    public static final int pub_pat_line = 2131558471;
    public static final int pub_pat_llBarItemsArea = 2131558472;
    public static final int pub_pat_llHeader = 2131558473;
    public static final int pub_pat_llLeftArea = 2131558474;
    public static final int pub_pat_ll_bottom_area = 2131558475;
    public static final int pub_pat_ll_left_area = 2131558476;
    public static final int pub_pat_ll_location_failed = 2131558477;
    public static final int pub_pat_ll_network_failed = 2131558478;
    public static final int pub_pat_ll_right_area = 2131558479;
    public static final int pub_pat_ll_right_function_area = 2131558480;
    public static final int pub_pat_ll_right_search_area = 2131558481;
    public static final int pub_pat_ll_tip = 2131558482;
    public static final int pub_pat_mapView = 2131558483;
    public static final int pub_pat_progressCircle = 2131558484;
    public static final int pub_pat_right = 2131558583;
    public static final int pub_pat_rl_loading_container = 2131558485;
    public static final int pub_pat_rl_tip = 2131558486;
    public static final int pub_pat_start = 2131558584;
    public static final int pub_pat_state_loading_text = 2131558487;
    public static final int pub_pat_textview = 2131558488;
    public static final int pub_pat_textview1 = 2131558489;
    public static final int pub_pat_title_btnSearch = 2131558490;
    public static final int pub_pat_title_etSearch = 2131558491;
    public static final int pub_pat_title_ivDelete = 2131558492;
    public static final int pub_pat_title_progressCircle = 2131558493;
    public static final int pub_pat_top = 2131558585;
    public static final int pub_pat_tv1 = 2131558494;
    public static final int pub_pat_tvGPS = 2131558495;
    public static final int pub_pat_tv_dc = 2131558496;
    public static final int pub_pat_tv_login_msg = 2131558497;
    public static final int pub_pat_tv_name = 2131558498;
    public static final int pub_pat_tv_net_fail = 2131558499;
    public static final int pub_pat_tv_score = 2131558500;
    public static final int pub_pat_tv_sub_title = 2131558501;
    public static final int pub_react_center = 2131558590;
    public static final int pub_react_left = 2131558591;
    /**
     * The pub_react_main_ fields take 2131558971 to 2131558976. In value order they are
     * ed_hybridid, ed_modulename, ed_viewname, bt_react_start, bt_hybridid_debug and bt_log.
     * fps_text follows at 2131558977, and pub_react_share_gridview sits apart at 2131559021.
     */
    public static final int pub_react_main_bt_hybridid_debug = 2131558975;
    public static final int pub_react_main_bt_log = 2131558976;
    public static final int pub_react_main_bt_react_start = 2131558974;
    public static final int pub_react_main_ed_hybridid = 2131558971;
    public static final int pub_react_main_ed_modulename = 2131558972;
    public static final int pub_react_main_ed_viewname = 2131558973;
    public static final int pub_react_right = 2131558592;
    public static final int pub_react_share_gridview = 2131559021;
    public static final int radio = 2131558619;
    public static final int realtabcontent = 2131558502;
    public static final int right = 2131558531;
    public static final int rn_frame_file = 2131559028;
    public static final int rn_frame_method = 2131559027;
    public static final int rn_redbox_reloadjs = 2131559031;
    public static final int rn_redbox_stack = 2131559030;
    public static final int sc_view = 2131558782;
    public static final int screen = 2131558535;
    public static final int scroll = 2131558520;
    public static final int scrollIndicatorDown = 2131558613;
    /**
     * scrollIndicatorUp is 2131558610, scrollView 2131558611, textSpacerNoButtons 2131558612 and
     * scrollIndicatorDown 2131558613. They sit inside a run from buttonPanel at 2131558603 to
     * custom at 2131558615 that also holds spacer, parentPanel, topPanel, title_template,
     * alertTitle, contentPanel and customPanel.
     */
    public static final int scrollIndicatorUp = 2131558610;
    public static final int scrollView = 2131558611;
    public static final int scrollable = 2131558554;
    /**
     * The search_ fields from search_bar at 2131558628 to search_voice_btn at 2131558638 are
     * consecutive. Their value order is bar, badge, button, edit_frame, mag_icon, plate, src_text,
     * close_btn, then submit_area, go_btn and voice_btn. select_dialog_listview follows at
     * 2131558639.
     */
    public static final int search_badge = 2131558629;
    public static final int search_bar = 2131558628;
    public static final int search_button = 2131558630;
    public static final int search_close_btn = 2131558635;
    public static final int search_edit_frame = 2131558631;
    public static final int search_go_btn = 2131558637;
    public static final int search_ll = 2131558840;
    public static final int search_ll_date = 2131558841;
    public static final int search_mag_icon = 2131558632;
    public static final int search_plate = 2131558633;
    public static final int search_src_text = 2131558634;
    public static final int search_voice_btn = 2131558638;
    public static final int select_dialog_listview = 2131558639;
    public static final int shortcut = 2131558618;
    /**
     * showCustom, showHome, showTitle and useLogo take 2131558513 to 2131558516. They belong to a
     * run starting at listMode, 2131558507, that also holds normal, tabMode, disableHome, homeAsUp
     * and none. The run continues with enterAlways, enterAlwaysCollapsed, exitUntilCollapsed,
     * scroll, snap, parallax and pin, ending at 2131558523.
     */
    public static final int showCustom = 2131558513;
    public static final int showHome = 2131558514;
    public static final int showTitle = 2131558515;
    public static final int snackbar_action = 2131558773;
    public static final int snackbar_text = 2131558772;
    public static final int snap = 2131558521;
    public static final int spacer = 2131558604;
    public static final int split_action_bar = 2131558503;
    public static final int src_atop = 2131558536;
    public static final int src_in = 2131558537;
    public static final int src_over = 2131558538;
    public static final int start = 2131558532;
    public static final int status_bar_latest_event_content = 2131558861;
    public static final int submit_area = 2131558636;
    public static final int tabMode = 2131558509;
    /**
     * table_row_key is 2131558872, table_row_value 2131558873 and table_row_select 2131558874, so
     * value order puts value before select, unlike this listing.
     */
    public static final int table_row_key = 2131558872;
    public static final int table_row_select = 2131558874;
    public static final int table_row_value = 2131558873;
    public static final int tag_ll_content = 2131558784;
    public static final int tag_tv_title = 2131558783;
    public static final int text = 2131558869;
    public static final int text2 = 2131558867;
    public static final int textSpacerNoButtons = 2131558612;
    public static final int textview = 2131559033;
    public static final int textview1 = 2131559032;
    /**
     * The six tg_dig_ fields fill 2131558786 to 2131558791 as tv_title, tv_before_title,
     * tv_before, tv_after_title, tv_after and tv_content. Each title field thus sits directly
     * below its partner, while the listing puts after before before.
     */
    public static final int tg_dig_tv_after = 2131558790;
    public static final int tg_dig_tv_after_title = 2131558789;
    public static final int tg_dig_tv_before = 2131558788;
    public static final int tg_dig_tv_before_title = 2131558787;
    public static final int tg_dig_tv_content = 2131558791;
    public static final int tg_dig_tv_title = 2131558786;
    public static final int time = 2131558865;
    /**
     * The time_ fields rise in the order year, month, day, hour, min: 2131559022 to 2131559026.
     * The listing shows them as day, hour, min, month, year, so their listed order and their
     * number order are not the same.
     */
    public static final int time_day = 2131559024;
    public static final int time_hour = 2131559025;
    public static final int time_min = 2131559026;
    public static final int time_month = 2131559023;
    public static final int time_year = 2131559022;
    public static final int title = 2131558602;
    public static final int title_bar = 2131558668;
    public static final int title_bar_back = 2131558720;
    public static final int title_bar_search = 2131558721;
    public static final int title_template = 2131558607;
    public static final int toolbar = 2131559034;
    public static final int top = 2131558533;
    public static final int topPanel = 2131558606;
    /**
     * The alert-related fields form one run from loAlertHeader at 2131558978 to loAlertButtons at
     * 2131558988. In between, in value order, are tvAlertTitle, tvAlertMsg, horizontal_divide,
     * tvAlert, outmost_container, alertButtonListView, tvAlertCancel, viewStubHorizontal and
     * viewStubVertical. edit_text, login and password follow at 2131558989 to 2131558991.
     */
    public static final int tvAlert = 2131558982;
    public static final int tvAlertCancel = 2131558985;
    public static final int tvAlertMsg = 2131558980;
    public static final int tvAlertTitle = 2131558979;
    public static final int up = 2131558504;
    public static final int useLogo = 2131558516;
    public static final int valid_state_loading = 2131558666;
    public static final int valid_state_network_failed = 2131558667;
    public static final int valid_state_no_data = 2131558836;
    public static final int viewStubHorizontal = 2131558986;
    public static final int viewStubVertical = 2131558987;
    public static final int view_offset_helper = 2131558505;
    public static final int view_type = 2131558506;
    public static final int viewpager = 2131558683;
    public static final int way_filter_line = 2131558821;
    public static final int way_list_item_if_meal = 2131558831;
    public static final int way_list_calender = 2131559073;
    public static final int way_list_ll_calendar = 2131559074;
    public static final int way_rl_calender = 2131559072;
    public static final int withText = 2131558552;
    /**
     * wrap_content is 2131558555, the last value of the run that starts at beginning. Its position
     * as the final field does not make it the highest value: that value, 2131559080, belongs to
     * nav_debug.
     */
    public static final int wrap_content = 2131558555;
}
