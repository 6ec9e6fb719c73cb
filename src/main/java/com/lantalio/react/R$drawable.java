/*
 * Maps each drawable name to a fixed int identifier, so code can refer to a drawable by a named
 * constant instead of a raw number. Every field is a public static final int with a literal
 * initializer, which makes it a compile-time constant that javac copies into any class reading it;
 * a changed value here only reaches those callers once they are recompiled. The names run in
 * alphabetical order and each value is exactly one above the one before, from 2130837653 to
 * 2130837840, so all 188 values are distinct and positive. The class holds no mutable state and no
 * methods, so no call order matters.
 */
package com.lantalio.react;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so Java supplies a
 * default public one, though an instance adds nothing because every member is static. The dollar
 * sign is part of this top-level class's own name, so source code refers to it as R$drawable.
 */
public final class R$drawable {
    /**
     * First value of the run; every later constant equals this value plus its distance down the
     * list, for example pub_fw_bg_qdialog two lines below is 2130837653 + 2 = 2130837655.
     */
    public static final int pub_fw_app_background = 2130837653;
    public static final int pub_fw_app_background_bitmap = 2130837654;
    public static final int pub_fw_bg_qdialog = 2130837655;
    public static final int pub_fw_black_bg = 2130837656;
    public static final int pub_fw_black_bg_repeat = 2130837657;
    public static final int pub_fw_city_background = 2130837658;
    public static final int pub_fw_city_background_mask = 2130837659;
    public static final int pub_fw_dialog_button_delete = 2130837660;
    public static final int pub_fw_dialog_holo_blue = 2130837661;
    public static final int pub_fw_dialog_holo_button_selector = 2130837662;
    public static final int pub_fw_dialog_loading_bg = 2130837663;
    public static final int pub_fw_divider_horizontal_dark = 2130837664;
    /**
     * This name marks no special value: it is numbered like its neighbours, and since no constant
     * in the class is 0 or negative, a caller comparing an id against 0 will not match any of
     * these.
     */
    public static final int pub_fw_empty = 2130837665;
    public static final int pub_fw_icon = 2130837666;
    public static final int pub_fw_loading = 2130837667;
    /**
     * The five numbered loading constants hold adjacent values 2130837668 to 2130837672 only
     * because their names sort next to each other; code that steps from one frame to the next by
     * adding 1 depends on that ordering, which a rename or a new name sorting between them would
     * break.
     */
    public static final int pub_fw_loading_1 = 2130837668;
    public static final int pub_fw_loading_2 = 2130837669;
    public static final int pub_fw_loading_3 = 2130837670;
    public static final int pub_fw_loading_4 = 2130837671;
    public static final int pub_fw_loading_5 = 2130837672;
    public static final int pub_fw_ptr_default_flip = 2130837673;
    public static final int pub_fw_ptr_default_rotate = 2130837674;
    public static final int pub_fw_ptr_default_wihte_flip = 2130837675;
    public static final int pub_fw_ptr_indicator_arrow = 2130837676;
    public static final int pub_fw_ptr_indicator_bg_bottom = 2130837677;
    public static final int pub_fw_ptr_indicator_bg_top = 2130837678;
    public static final int pub_fw_r_icon_home = 2130837679;
    public static final int pub_fw_r_icon_order_detail = 2130837680;
    /**
     * Related names such as the normal, selected and selector variants are separate constants with
     * their own values; nothing in this class links one to another, so any pairing between them
     * lives in the code that uses them.
     */
    public static final int pub_fw_seg_left_normal = 2130837681;
    public static final int pub_fw_seg_left_selected = 2130837682;
    public static final int pub_fw_seg_left_selector = 2130837683;
    public static final int pub_fw_seg_right_normal = 2130837684;
    public static final int pub_fw_seg_right_selected = 2130837685;
    public static final int pub_fw_seg_right_selector = 2130837686;
    public static final int pub_fw_segmented_button_center = 2130837687;
    public static final int pub_fw_segmented_button_center_pressed = 2130837688;
    public static final int pub_fw_segmented_button_center_selector = 2130837689;
    public static final int pub_fw_segmented_button_left = 2130837690;
    public static final int pub_fw_segmented_button_left_pressed = 2130837691;
    public static final int pub_fw_segmented_button_left_selector = 2130837692;
    public static final int pub_fw_segmented_button_right = 2130837693;
    public static final int pub_fw_segmented_button_right_pressed = 2130837694;
    public static final int pub_fw_segmented_button_right_selector = 2130837695;
    public static final int pub_fw_segmented_filter_button_center_normal = 2130837696;
    public static final int pub_fw_segmented_filter_button_center_pressed = 2130837697;
    public static final int pub_fw_segmented_filter_button_center_selector = 2130837698;
    public static final int pub_fw_segmented_filter_button_left_normal = 2130837699;
    public static final int pub_fw_segmented_filter_button_left_pressed = 2130837700;
    public static final int pub_fw_segmented_filter_button_left_selector = 2130837701;
    public static final int pub_fw_segmented_filter_button_right_normal = 2130837702;
    public static final int pub_fw_segmented_filter_button_right_pressed = 2130837703;
    public static final int pub_fw_segmented_filter_button_right_selector = 2130837704;
    public static final int pub_fw_theme_btn_check_label_background = 2130837705;
    public static final int pub_fw_theme_button_white_bg_selector = 2130837706;
    public static final int pub_fw_theme_checkbox_checked = 2130837707;
    public static final int pub_fw_theme_checkbox_normal = 2130837708;
    public static final int pub_fw_theme_checkbox_selector = 2130837709;
    public static final int pub_fw_theme_editview_bg = 2130837710;
    public static final int pub_fw_theme_list_item_bg = 2130837711;
    public static final int pub_fw_theme_round_blue_normal_shape = 2130837712;
    public static final int pub_fw_theme_round_write_disable_shape = 2130837713;
    public static final int pub_fw_theme_round_write_normal_shape = 2130837714;
    /**
     * The pub_hy_ group starts one above the last pub_fw_ constant (2130837714 + 1 = 2130837715);
     * the prefixes leave no gap or reserved range in the numbering, so the group of a value can
     * only be found by range checks that take their boundaries from these lines.
     */
    public static final int pub_hy_back_selector = 2130837715;
    public static final int pub_hy_bg_navigation_title_bt_left_green = 2130837716;
    public static final int pub_hy_bg_navigation_title_bt_left_white = 2130837717;
    public static final int pub_hy_bg_navigation_title_bt_right_green = 2130837718;
    public static final int pub_hy_bg_navigation_title_bt_right_white = 2130837719;
    public static final int pub_hy_bg_navigation_title_linear_shape = 2130837720;
    public static final int pub_hy_button_white_bg_selector = 2130837721;
    public static final int pub_hy_icon_back = 2130837722;
    public static final int pub_hy_icon_back_pressed = 2130837723;
    public static final int pub_hy_network_failed = 2130837724;
    public static final int pub_hy_progressbar_horizontal_style = 2130837725;
    public static final int pub_hy_round_blue_normal_shape = 2130837726;
    public static final int pub_hy_round_write_disable_shape = 2130837727;
    public static final int pub_hy_round_write_normal_shape = 2130837728;
    public static final int pub_hy_text_select_handle_middle = 2130837729;
    /**
     * The pub_pat_ group likewise continues straight on from pub_hy_text_select_handle_middle
     * (2130837729 + 1 = 2130837730), and it is the largest run of names in the class.
     */
    public static final int pub_pat_bg_blue_selector = 2130837730;
    public static final int pub_pat_bg_red_selector = 2130837731;
    public static final int pub_pat_black_circle_bg = 2130837732;
    public static final int pub_pat_button5 = 2130837733;
    public static final int pub_pat_button5_press = 2130837734;
    public static final int pub_pat_button_blue_bg_selector = 2130837735;
    public static final int pub_pat_button_red_bg_selector = 2130837736;
    public static final int pub_pat_button_white2_bg_selector = 2130837737;
    public static final int pub_pat_button_white_bg_selector = 2130837738;
    public static final int pub_pat_button_white_bg_small_selector = 2130837739;
    public static final int pub_pat_c_arrow_icon = 2130837740;
    /**
     * Names that repeat across prefixes, like this one and pub_fw_theme_checkbox_checked, get
     * different values (2130837741 versus 2130837707), so changing only the prefix in calling code
     * selects a different drawable.
     */
    public static final int pub_pat_checkbox_checked = 2130837741;
    public static final int pub_pat_checkbox_normal = 2130837742;
    public static final int pub_pat_choose = 2130837743;
    public static final int pub_pat_compensate_logo = 2130837744;
    public static final int pub_pat_cover_default = 2130837745;
    public static final int pub_pat_delete_icon = 2130837746;
    public static final int pub_pat_delete_icon_clicked = 2130837747;
    public static final int pub_pat_delete_icon_normal = 2130837748;
    public static final int pub_pat_editview_bg = 2130837749;
    public static final int pub_pat_filter_item_choosed = 2130837750;
    public static final int pub_pat_filter_item_normal = 2130837751;
    public static final int pub_pat_filter_multi_choice = 2130837752;
    public static final int pub_pat_filter_sign_normal = 2130837753;
    public static final int pub_pat_filter_sign_pressed = 2130837754;
    public static final int pub_pat_filter_sign_selector = 2130837755;
    public static final int pub_pat_ic_arrow = 2130837756;
    public static final int pub_pat_ic_tri_down = 2130837757;
    public static final int pub_pat_ic_tri_up = 2130837758;
    public static final int pub_pat_icon_arrow_down = 2130837759;
    public static final int pub_pat_icon_arrow_right = 2130837760;
    public static final int pub_pat_icon_back = 2130837761;
    public static final int pub_pat_icon_back_pressed = 2130837762;
    public static final int pub_pat_icon_landmark = 2130837763;
    public static final int pub_pat_icon_mylocal = 2130837764;
    public static final int pub_pat_indicator_point = 2130837765;
    public static final int pub_pat_list_expand = 2130837766;
    public static final int pub_pat_list_item_bg = 2130837767;
    public static final int pub_pat_map_tip_backage = 2130837768;
    public static final int pub_pat_mic_icon_normal = 2130837769;
    public static final int pub_pat_mic_icon_pressed = 2130837770;
    public static final int pub_pat_mic_small = 2130837771;
    public static final int pub_pat_mic_small_press = 2130837772;
    public static final int pub_pat_mic_small_selector = 2130837773;
    public static final int pub_pat_network_failed = 2130837774;
    public static final int pub_pat_onoff_new = 2130837775;
    public static final int pub_pat_onoff_shade = 2130837776;
    public static final int pub_pat_placeholder = 2130837777;
    public static final int pub_pat_placeholder_click = 2130837778;
    public static final int pub_pat_point_hover = 2130837779;
    public static final int pub_pat_point_normal = 2130837780;
    public static final int pub_pat_pop_bg = 2130837781;
    public static final int pub_pat_progress_color = 2130837782;
    public static final int pub_pat_round_bg = 2130837783;
    public static final int pub_pat_round_blue_disable_shape = 2130837784;
    public static final int pub_pat_round_blue_normal_shape = 2130837785;
    public static final int pub_pat_round_blue_normal_shape_small = 2130837786;
    public static final int pub_pat_round_blue_press_shape = 2130837787;
    public static final int pub_pat_round_body_bg = 2130837788;
    public static final int pub_pat_round_body_normal_bg = 2130837789;
    public static final int pub_pat_round_body_pressed_bg = 2130837790;
    public static final int pub_pat_round_dark_traslu = 2130837791;
    public static final int pub_pat_round_normal_bg = 2130837792;
    public static final int pub_pat_round_pressed_bg = 2130837793;
    public static final int pub_pat_round_write_disable_shape = 2130837794;
    public static final int pub_pat_round_write_disable_shape_small = 2130837795;
    public static final int pub_pat_round_write_normal_shape = 2130837796;
    public static final int pub_pat_round_write_normal_shape_small = 2130837797;
    public static final int pub_pat_shadow = 2130837798;
    public static final int pub_pat_tab2_left_normal = 2130837799;
    public static final int pub_pat_tab2_left_press = 2130837800;
    public static final int pub_pat_tab2_mid_normal = 2130837801;
    public static final int pub_pat_tab2_mid_press = 2130837802;
    public static final int pub_pat_tab2_right_normal = 2130837803;
    public static final int pub_pat_tab2_right_press = 2130837804;
    public static final int pub_pat_tab_black_bar_bg = 2130837805;
    public static final int pub_pat_tab_black_item_bg_normal = 2130837806;
    public static final int pub_pat_tab_filter_text_color_selector = 2130837807;
    /**
     * Since no two values in the class are equal, any set of these constants can serve together as
     * case labels in one switch without a duplicate-label compile error.
     */
    public static final int pub_pat_tab_item_bg_checked = 2130837808;
    public static final int pub_pat_tab_item_bg_selector = 2130837809;
    public static final int pub_pat_tab_style2_left_normal = 2130837810;
    public static final int pub_pat_tab_style2_left_press = 2130837811;
    public static final int pub_pat_tab_style2_left_selector = 2130837812;
    public static final int pub_pat_tab_style2_right_normal = 2130837813;
    public static final int pub_pat_tab_style2_right_press = 2130837814;
    public static final int pub_pat_tab_style2_right_selector = 2130837815;
    public static final int pub_pat_tab_text_selector = 2130837816;
    public static final int pub_pat_tab_while_item_bg_select = 2130837817;
    public static final int pub_pat_tab_while_item_bg_selector = 2130837818;
    public static final int pub_pat_titlebar_back_bg = 2130837819;
    public static final int pub_pat_titlebar_title_color_selector = 2130837820;
    public static final int pub_pat_tts_guarantee_logo = 2130837821;
    /**
     * The pub_react_ group follows directly after pub_pat_tts_guarantee_logo (2130837821 + 1 =
     * 2130837822) and runs to the end of the class.
     */
    public static final int pub_react_alert_rootview_bg = 2130837822;
    public static final int pub_react_bg_actionsheet_cancel = 2130837823;
    public static final int pub_react_bg_actionsheet_header = 2130837824;
    public static final int pub_react_bg_alertbutton_bottom = 2130837825;
    public static final int pub_react_bg_alertbutton_left = 2130837826;
    public static final int pub_react_bg_alertbutton_none = 2130837827;
    public static final int pub_react_bg_alertbutton_right = 2130837828;
    public static final int pub_react_bg_alertbutton_single = 2130837829;
    public static final int pub_react_bg_alertbutton_top = 2130837830;
    public static final int pub_react_bg_alertview_alert = 2130837831;
    public static final int pub_react_ic_launcher = 2130837832;
    public static final int pub_react_icon_share_dialog_default = 2130837833;
    public static final int pub_react_network_failed = 2130837834;
    public static final int pub_react_progress_loading = 2130837835;
    /**
     * Same suffix as pub_pat_round_blue_normal_shape_small but a separate id, 2130837836 against
     * 2130837786, so the two names are not interchangeable.
     */
    public static final int pub_react_round_blue_normal_shape_small = 2130837836;
    public static final int pub_react_round_edittext_bg = 2130837837;
    public static final int pub_react_share_dialog_round_bg = 2130837838;
    public static final int pub_react_text_field_clear_btn = 2130837839;
    /**
     * Highest value, 187 above the first; it stays below Integer.MAX_VALUE (2147483647) by
     * 16645807, so appending constants one by one in the same pattern cannot overflow int for that
     * many further entries.
     */
    public static final int pub_react_wechat_timeline = 2130837840;
}
