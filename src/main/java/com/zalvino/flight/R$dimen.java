/*
 * Defines a table of named int constants, one per dimension entry, so that other code can refer to
 * an entry by name instead of by number. The class has no methods, no instance fields and no
 * mutable state. Each member is a public static final int set from a literal, which makes it a
 * compile-time constant. The compiler copies that value into every class that reads it, so callers
 * built against an older copy keep the old numbers until they are recompiled. No two fields share
 * a value. The 161 values fill every integer from 2131230720 through 2131230880, a span of 160.
 */
package com.zalvino.flight;

/**
 * Final, so nothing can subclass it. It still has the implicit public no-argument constructor, but
 * an instance would carry no state, so every read goes through the class name.
 */
public final class R$dimen {
	/**
	 * Fields are sorted by name, not by value, so nearby lines can hold far-apart numbers. This
	 * one holds 2131230733, while the next holds 2131230721.
	 */
	public final static int abc_action_bar_content_inset_material = 2131230733;
	public final static int abc_action_bar_default_height_material = 2131230721;
	public final static int abc_action_bar_default_padding_end_material = 2131230734;
	public final static int abc_action_bar_default_padding_start_material = 2131230735;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131230745;
	/**
	 * Size of right padding for the toolbar overflow button.
	 */
	public final static int abc_action_bar_overflow_padding_end_material = 2131230746;
	/**
	 * Size of left padding for the toolbar overflow button.
	 */
	public final static int abc_action_bar_overflow_padding_start_material = 2131230747;
	public final static int abc_action_bar_progress_bar_size = 2131230722;
	/**
	 * Maximum height for a stacked tab bar as part of an action bar
	 */
	public final static int abc_action_bar_stacked_max_height = 2131230748;
	/**
	 * Maximum width for each tab when displayed in the action bar in stacked mode.
	 */
	public final static int abc_action_bar_stacked_tab_max_width = 2131230749;
	/**
	 * Bottom margin/padding for the subtitle text view.
	 */
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131230750;
	/**
	 * Top margin/padding for the subtitle text view.
	 */
	public final static int abc_action_bar_subtitle_top_margin_material = 2131230751;
	/**
	 * Minimum height for action buttons displayed in the action bar.
	 */
	public final static int abc_action_button_min_height_material = 2131230752;
	/**
	 * The plain and overflow minimum widths are separate entries, 2131230753 and 2131230754.
	 * Editing or reading one never touches the other.
	 */
	public final static int abc_action_button_min_width_material = 2131230753;
	public final static int abc_action_button_min_width_overflow_material = 2131230754;
	/**
	 * Holds 2131230720, the lowest value in the table. Because the run up to 2131230880 has no
	 * gaps, any new entry needs a number outside that run to keep every value distinct.
	 */
	public final static int abc_alert_dialog_button_bar_height = 2131230720;
	public final static int abc_button_inset_horizontal_material = 2131230755;
	public final static int abc_button_inset_vertical_material = 2131230756;
	public final static int abc_button_padding_horizontal_material = 2131230757;
	public final static int abc_button_padding_vertical_material = 2131230758;
	public final static int abc_config_prefDialogWidth = 2131230725;
	public final static int abc_control_corner_material = 2131230759;
	public final static int abc_control_inset_material = 2131230760;
	public final static int abc_control_padding_material = 2131230761;
	/**
	 * The four fixed dialog sizes take 2131230726 through 2131230729 in a row: height major,
	 * height minor, width major, then width minor.
	 */
	public final static int abc_dialog_fixed_height_major = 2131230726;
	public final static int abc_dialog_fixed_height_minor = 2131230727;
	public final static int abc_dialog_fixed_width_major = 2131230728;
	public final static int abc_dialog_fixed_width_minor = 2131230729;
	public final static int abc_dialog_list_padding_vertical_material = 2131230762;
	/**
	 * The two minimum dialog widths continue that block at 2131230730 and 2131230731. They are not
	 * adjacent in value to the other dialog entries, such as padding at 2131230763.
	 */
	public final static int abc_dialog_min_width_major = 2131230730;
	public final static int abc_dialog_min_width_minor = 2131230731;
	public final static int abc_dialog_padding_material = 2131230763;
	public final static int abc_dialog_padding_top_material = 2131230764;
	/**
	 * This entry (2131230765) and disabled_alpha_material_dark further down (2131230818) differ
	 * only by prefix, yet hold different values. Swapping one name for the other changes which
	 * entry is read.
	 */
	public final static int abc_disabled_alpha_material_dark = 2131230765;
	public final static int abc_disabled_alpha_material_light = 2131230766;
	public final static int abc_dropdownitem_icon_width = 2131230767;
	/**
	 * Text padding for dropdown items
	 */
	public final static int abc_dropdownitem_text_padding_left = 2131230768;
	/**
	 * Text padding for dropdown items
	 */
	public final static int abc_dropdownitem_text_padding_right = 2131230769;
	public final static int abc_edit_text_inset_bottom_material = 2131230770;
	public final static int abc_edit_text_inset_horizontal_material = 2131230771;
	public final static int abc_edit_text_inset_top_material = 2131230772;
	public final static int abc_floating_window_z = 2131230773;
	public final static int abc_list_item_padding_horizontal_material = 2131230774;
	public final static int abc_panel_menu_list_width = 2131230775;
	public final static int abc_search_view_preferred_width = 2131230776;
	/**
	 * Holds 2131230732, far below the surrounding search and seekbar entries at 2131230776 to
	 * 2131230778. Its place in the list says nothing about its value.
	 */
	public final static int abc_search_view_text_min_width = 2131230732;
	public final static int abc_seekbar_track_background_height_material = 2131230777;
	public final static int abc_seekbar_track_progress_height_material = 2131230778;
	public final static int abc_select_dialog_padding_start_material = 2131230779;
	/**
	 * Padding for the Switch.
	 */
	public final static int abc_switch_padding = 2131230743;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_body_1_material = 2131230780;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_body_2_material = 2131230781;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_button_material = 2131230782;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_caption_material = 2131230783;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_display_1_material = 2131230784;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_display_2_material = 2131230785;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_display_3_material = 2131230786;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_display_4_material = 2131230787;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_headline_material = 2131230788;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_large_material = 2131230789;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_medium_material = 2131230790;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_menu_material = 2131230791;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_small_material = 2131230792;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_subhead_material = 2131230793;
	/**
	 * The toolbar subtitle and title sizes hold 2131230723 and 2131230724. The other text sizes
	 * sit at 2131230780 to 2131230794, so the toolbar variants are not the next numbers after
	 * their siblings.
	 */
	public final static int abc_text_size_subtitle_material_toolbar = 2131230723;
	/**
	 * Primary Material text sizes
	 */
	public final static int abc_text_size_title_material = 2131230794;
	public final static int abc_text_size_title_material_toolbar = 2131230724;
	/**
	 * As compile-time constants, these fields can serve as case labels in a switch over an int. A
	 * field that was not final, or that was computed at run time, could not.
	 */
	public final static int cardview_compat_inset_shadow = 2131230795;
	public final static int cardview_default_elevation = 2131230796;
	public final static int cardview_default_radius = 2131230797;
	public final static int design_appbar_elevation = 2131230798;
	/**
	 * FAB specification
	 */
	public final static int design_fab_border_width = 2131230799;
	/**
	 * FAB specification
	 */
	public final static int design_fab_content_size = 2131230800;
	/**
	 * FAB specification
	 */
	public final static int design_fab_elevation = 2131230801;
	/**
	 * FAB specification
	 */
	public final static int design_fab_size_mini = 2131230802;
	/**
	 * FAB specification
	 */
	public final static int design_fab_size_normal = 2131230803;
	/**
	 * FAB specification
	 */
	public final static int design_fab_translation_z_pressed = 2131230804;
	/**
	 * The navigation entries from here run 2131230805 to 2131230810.
	 * design_navigation_padding_top_default below is the exception, holding 2131230744.
	 */
	public final static int design_navigation_elevation = 2131230805;
	public final static int design_navigation_icon_padding = 2131230806;
	public final static int design_navigation_icon_size = 2131230807;
	public final static int design_navigation_max_width = 2131230808;
	public final static int design_navigation_padding_bottom = 2131230809;
	public final static int design_navigation_padding_top_default = 2131230744;
	public final static int design_navigation_separator_vertical_padding = 2131230810;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_action_inline_max_width = 2131230736;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_background_corner_radius = 2131230737;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_elevation = 2131230811;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_extra_spacing_horizontal = 2131230738;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_max_width = 2131230739;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_min_width = 2131230740;
	/**
	 * Part of the snackbar group even without the shared description. Its value 2131230812 is one
	 * below padding_vertical at 2131230813.
	 */
	public final static int design_snackbar_padding_horizontal = 2131230812;
	/**
	 * Snackbar specification
	 */
	public final static int design_snackbar_padding_vertical = 2131230813;
	/**
	 * The two-line vertical padding (2131230741) and the single padding_vertical (2131230813) are
	 * distinct entries. Reading one never yields the other's value.
	 */
	public final static int design_snackbar_padding_vertical_2lines = 2131230741;
	public final static int design_snackbar_text_size = 2131230814;
	/**
	 * Tab specification
	 */
	public final static int design_tab_max_width = 2131230815;
	/**
	 * Tab specification
	 */
	public final static int design_tab_scrollable_min_width = 2131230742;
	/**
	 * Tab specification
	 */
	public final static int design_tab_text_size = 2131230816;
	/**
	 * Tab specification
	 */
	public final static int design_tab_text_size_2line = 2131230817;
	/**
	 * Same names as the abc_ alpha entries without the prefix, but with their own values,
	 * 2131230818 and 2131230819. The two sets are independent.
	 */
	public final static int disabled_alpha_material_dark = 2131230818;
	public final static int disabled_alpha_material_light = 2131230819;
	public final static int highlight_alpha_material_colored = 2131230820;
	public final static int highlight_alpha_material_dark = 2131230821;
	public final static int highlight_alpha_material_light = 2131230822;
	/**
	 * The five icon_fond_size entries run 2131230823 to 2131230827, in the same order as their
	 * suffixes. The suffix is part of the name only and is not stored in the value.
	 */
	public final static int icon_fond_size_h16 = 2131230823;
	public final static int icon_fond_size_h22 = 2131230824;
	public final static int icon_fond_size_h28 = 2131230825;
	public final static int icon_fond_size_h32 = 2131230826;
	public final static int icon_fond_size_h36 = 2131230827;
	public final static int item_touch_helper_max_drag_scroll_per_frame = 2131230828;
	/**
	 * layout 大小封装
	 */
	public final static int layout_10 = 2131230829;
	/**
	 * Together with layout_10 above, this group runs 2131230829 to 2131230834. The four side names
	 * follow layout_15 in alphabetical order.
	 */
	public final static int layout_15 = 2131230830;
	public final static int layout_bottom = 2131230831;
	public final static int layout_left = 2131230832;
	public final static int layout_right = 2131230833;
	public final static int layout_top = 2131230834;
	/**
	 * Height of large notification icons.
	 */
	public final static int notification_large_icon_height = 2131230835;
	/**
	 * Width of large notification icons.
	 */
	public final static int notification_large_icon_width = 2131230836;
	public final static int notification_subtext_size = 2131230837;
	/**
	 * The pub_fw group takes five consecutive values, 2131230838 through 2131230842, in name
	 * order.
	 */
	public final static int pub_fw_header_footer_left_right_padding = 2131230838;
	public final static int pub_fw_header_footer_top_bottom_padding = 2131230839;
	public final static int pub_fw_indicator_corner_radius = 2131230840;
	public final static int pub_fw_indicator_internal_padding = 2131230841;
	public final static int pub_fw_indicator_right_padding = 2131230842;
	/**
	 * 调试工具条高度
	 */
	public final static int pub_hy_debug_title_height = 2131230843;
	/**
	 * title radius
	 */
	public final static int pub_hy_navigation_title_radius = 2131230844;
	/**
	 * The pub_pat group takes 2131230845 to 2131230847, directly after the pub_hy entries at
	 * 2131230843 and 2131230844.
	 */
	public final static int pub_pat_divider_line_height = 2131230845;
	public final static int pub_pat_shadow_width = 2131230846;
	public final static int pub_pat_slidingmenu_offset = 2131230847;
	/**
	 * 按钮高度
	 */
	public final static int pub_react_height_alert_button = 2131230848;
	/**
	 * From here the pub_react entries run in name order up to 2131230864. In string order, capital
	 * letters sort before lowercase, so marginBottom names come before margin_ names and textSize
	 * names come last.
	 */
	public final static int pub_react_marginBottom_actionsheet_msg = 2131230849;
	public final static int pub_react_marginBottom_alert_msg = 2131230850;
	public final static int pub_react_margin_actionsheet_left_right = 2131230851;
	public final static int pub_react_margin_alert_left_right = 2131230852;
	public final static int pub_react_padding_alert_msg_left_right = 2131230853;
	public final static int pub_react_padding_alert_msg_top_bottom = 2131230854;
	public final static int pub_react_padding_ext_left_right = 2131230855;
	public final static int pub_react_padding_ext_top_bottom = 2131230856;
	public final static int pub_react_pickerview_textsize = 2131230857;
	/**
	 * 圆弧
	 */
	public final static int pub_react_radius_alertview = 2131230858;
	/**
	 * 分割线的高度
	 */
	public final static int pub_react_size_divier = 2131230859;
	/**
	 * 字体大小
	 */
	public final static int pub_react_textSize_actionsheet_msg = 2131230860;
	public final static int pub_react_textSize_actionsheet_title = 2131230861;
	public final static int pub_react_textSize_alert_button = 2131230862;
	public final static int pub_react_textSize_alert_msg = 2131230863;
	public final static int pub_react_textSize_alert_title = 2131230864;
	/**
	 * The fifteen text_h entries take 2131230865 through 2131230879. Because the names sort as
	 * text, text_h8 comes after text_h30 and holds the highest of them.
	 */
	public final static int text_h10 = 2131230865;
	public final static int text_h11 = 2131230866;
	public final static int text_h12 = 2131230867;
	public final static int text_h13 = 2131230868;
	public final static int text_h14 = 2131230869;
	public final static int text_h16 = 2131230870;
	public final static int text_h18 = 2131230871;
	public final static int text_h20 = 2131230872;
	public final static int text_h21 = 2131230873;
	public final static int text_h22 = 2131230874;
	public final static int text_h24 = 2131230875;
	public final static int text_h26 = 2131230876;
	public final static int text_h28 = 2131230877;
	public final static int text_h30 = 2131230878;
	/**
	 * Holds 2131230879, one below title_bar_height, the last and highest value in the table at
	 * 2131230880. A reader of this field gets that literal inlined, so the class itself need not
	 * be loaded at run time.
	 */
	public final static int text_h8 = 2131230879;
	/**
	 * 头部布局的高度
	 */
	public final static int title_bar_height = 2131230880;
}
