/*
 * Describes one filter group of a flight list as a three-level tree, where a filter holds details
 * and each detail holds selectable items. Fields marked @JSONField with serialize and deserialize
 * turned off are skipped by fastjson, so isExistFilterItem and excludeFilters on the filter, and
 * the backup fields on items, never leave or enter through JSON. Items keep their own
 * excludeFilters, which fastjson does read and write.
 */
package com.zalvino.flight.domain.param;

import com.alibaba.fastjson.annotation.JSONField;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/** 筛选条件 */
public class FlightListFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TAG_FILTER_COMPLEX = 4;
    public String filterId;//筛选标识（如复杂筛选“complexFilter”、价格级别“priceRange”、起飞机场“departureAirport”）
    public String filterTitle;//筛选标题（如复杂筛选“筛选”、价格级别“价格区间”、起飞机场“起飞机场”）
    public List<FilterDetail> details;//筛选详情
    /** 最后一个筛选项是否存在 */
    @JSONField(deserialize = false, serialize = false)
    public boolean isExistFilterItem;
    /** 排除的筛选项（初筛用） */
    @JSONField(deserialize = false, serialize = false)
    public int[] excludeFilters;

    /** 筛选项 */
    public static class FilterDetail implements Serializable {
        public String detailId;//筛选项标识（复杂筛选“none”、价格级别“none”、起飞机场“none”）
        public String detailTitle;//筛选项标题（复杂筛选“none”、价格级别“none”、起飞机场“none”）
        public List<FilterDetailItem> detailItems;//筛选项详情
    }

    /** 筛选参数 */
    public static class FilterDetailItem implements Serializable {
        public String detailItemId;//详情项标识（如复杂筛选“stopCount”、价格级别“price”、起飞机场“PEK”）
        public String detailItemTitle;//详情项标题（如复杂筛选“停靠站”、价格级别“0-499”、起飞机场“首都国际机场”）
        public String value;//详情项值（如复杂筛选“0”、价格级别“0_499”、起飞机场“1”）
        public boolean selected;//是否选中
        public boolean isDefaultItem;// 是否默认项（如复杂筛选“不限”、价格级别“不限”、起飞机场“不限”）
        public boolean clearOthers;// 互斥（是否选中此项就会清除其他选择项）
        public String logoUrl; // 航空公司logo网址
        public int[] excludeFilters;// 排除的筛选项
        @JSONField(deserialize = false, serialize = false)
        public String backupValue;
        @JSONField(deserialize = false, serialize = false)
        public boolean backupSelected;

        /**
         * Returns true only when detailItemId is depTime, goDepTime or backDepTime; the empty
         * check comes first so equals is never called on a null id, and a null or empty id gives
         * false.
         */
        public boolean isTimeArea() {
            if (TextUtils.isEmpty(detailItemId)) {
                return false;
            }
            return detailItemId.equals("depTime") || detailItemId.equals("goDepTime") || detailItemId.equals("backDepTime");
        }
    }
}
