/*
 * Holds int identifiers for string entries as public static final constants, one per name, with no
 * methods or state; a caller reads a field and passes the number on. Each value is a compile-time
 * constant, so Java copies it into every class that reads it, and a changed number reaches those
 * classes only once they are recompiled.
 */
package com.lantalio.react;

/**
 * Names appear in ASCII order, and values rise by exactly one per line, from 2131099773 at the
 * first entry to 2131099821 at the last: 49 distinct values with no gaps or repeats.
 */
public final class R$string {
    public static final int pub_fw_cancel = 2131099773;
    public static final int pub_fw_look_more = 2131099774;
    public static final int pub_fw_pull_to_refresh_from_bottom_pull_label = 2131099775;
    public static final int pub_fw_pull_to_refresh_from_bottom_refreshing_label = 2131099776;
    public static final int pub_fw_pull_to_refresh_from_bottom_release_label = 2131099777;
    public static final int pub_fw_pull_to_refresh_pull_label = 2131099778;
    public static final int pub_fw_pull_to_refresh_refreshing_label = 2131099779;
    public static final int pub_fw_pull_to_refresh_release_label = 2131099780;
    public static final int pub_fw_state_failed = 2131099781;
    public static final int pub_fw_state_loading = 2131099782;
    public static final int pub_fw_sure = 2131099783;
    /**
     * The prefix changes here but the numbering does not jump, so a prefix marks no separate
     * range: pub_fw_sure is 2131099783 and pub_hy_retry is 2131099784.
     */
    public static final int pub_hy_retry = 2131099784;
    public static final int pub_hy_string_network_failed = 2131099785;
    public static final int pub_hy_string_network_loading = 2131099786;
    public static final int pub_pat_cancel = 2131099787;
    public static final int pub_pat_emptyString = 2131099788;
    public static final int pub_pat_list = 2131099789;
    public static final int pub_pat_location_error = 2131099790;
    public static final int pub_pat_login_lose_efficacy = 2131099791;
    public static final int pub_pat_map = 2131099792;
    public static final int pub_pat_net_network_error = 2131099793;
    public static final int pub_pat_net_service_error = 2131099794;
    public static final int pub_pat_notice = 2131099795;
    public static final int pub_pat_qmap_routing = 2131099796;
    public static final int pub_pat_retry = 2131099797;
    public static final int pub_pat_route = 2131099798;
    public static final int pub_pat_search = 2131099799;
    public static final int pub_pat_share_message = 2131099800;
    public static final int pub_pat_string_network_failed = 2131099801;
    public static final int pub_pat_sure = 2131099802;
    /**
     * An _off name sorts directly after its base name because a name that is a prefix of another
     * comes first. That gives 2131099803 and 2131099804 here.
     */
    public static final int pub_react_catalyst_element_inspector = 2131099803;
    public static final int pub_react_catalyst_element_inspector_off = 2131099804;
    public static final int pub_react_catalyst_jsload_error = 2131099805;
    public static final int pub_react_catalyst_jsload_message = 2131099806;
    public static final int pub_react_catalyst_jsload_title = 2131099807;
    public static final int pub_react_catalyst_jsload_way = 2131099808;
    public static final int pub_react_catalyst_jslog = 2131099809;
    public static final int pub_react_catalyst_perf_monitor = 2131099810;
    public static final int pub_react_catalyst_perf_monitor_off = 2131099811;
    public static final int pub_react_catalyst_reloadjs = 2131099812;
    public static final int pub_react_catalyst_remotedbg_error = 2131099813;
    public static final int pub_react_catalyst_remotedbg_message = 2131099814;
    public static final int pub_react_jsload_way_modify_check = 2131099815;
    public static final int pub_react_pickerview_day = 2131099816;
    public static final int pub_react_pickerview_hours = 2131099817;
    public static final int pub_react_pickerview_minutes = 2131099818;
    public static final int pub_react_pickerview_month = 2131099819;
    public static final int pub_react_pickerview_year = 2131099820;
    /**
     * Every value in this class is below 2131296290, the smallest in R$style, so the two classes
     * share no number. Both are still plain int, so a value from one class can be passed where the
     * other is expected without a compile error.
     */
    public static final int pub_react_qunar_text = 2131099821;
}
