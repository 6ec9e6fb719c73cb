/*
 * Holds the four filter categories (time, arrival airport, departure airport, airline) shown above
 * the one-way flight list, and turns their selections into a submit request. cloneFilterBar
 * snapshots the whole bar to JSON so that parseToFilter can later rebuild an independent copy,
 * which means the snapshot must be taken first. resetFilterBar clears every selection in place,
 * hasOptionsDifferentWithOrigin reports whether any selection remains, and genSubmitFilterParam
 * copies the keys of selected options into a FilterBarParam. A category may be null, and every
 * method skips it when it is.
 */
package com.zalvino.flight.domain.response;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightWayListResult$FilterBar implements Serializable {
    public FlightWayListResult$FilterObj time; //时间
    public FlightWayListResult$FilterObj arrAirport; //到达机场
    public FlightWayListResult$FilterObj depAirport; //起飞机场
    public FlightWayListResult$FilterObj airline; //航空公司

    public String cloneJson; //源始过滤条件

    //克隆原始数据
    public void cloneFilterBar() {
        // Serializes the bar's current state with fastjson, including every category and selection
        // flag; call this before the user edits so the state can be rebuilt later.
        cloneJson = JSON.toJSONString(this);
    }

    //json转换为过滤条件
    public FlightWayListResult$FilterBar parseToFilter() {
        // Builds a new FilterBar from the stored snapshot, so edits to the result do not touch
        // this instance.
        return JSON.parseObject(cloneJson, FlightWayListResult$FilterBar.class);
    }

    //重置过滤条件
    public FlightWayListResult$FilterBar resetFilterBar() {
        // Changes this bar in place and returns it for chaining; null categories are skipped.
        if (time != null)
            deselectAll(time.filterItems);
        if(arrAirport != null)
            deselectAll(arrAirport.filterItems);
        if (depAirport != null)
            deselectAll(depAirport.filterItems);
        if (airline != null)
            deselectAll(airline.filterItems);
        return this;
    }

    private void deselectAll(List<FlightWayListResult$FilterItem> filterItems) {
        if (!ListUtils.isEmpty(filterItems))
            for (FlightWayListResult$FilterItem item : filterItems) {
                if (item.isSelected)
                    item.isSelected = false;
            }
    }

    //有无与源始过滤条件不一样的选项
    public boolean hasOptionsDifferentWithOrigin() {
        // Does not read cloneJson: it is true as soon as any option in any non-null category is
        // selected, and it stops at the first hit.
        return ((time != null && hasSelectedItem(time.filterItems)) ||
                (arrAirport != null && hasSelectedItem(arrAirport.filterItems)) ||
                (depAirport != null && hasSelectedItem(depAirport.filterItems)) ||
                (airline != null && hasSelectedItem(airline.filterItems)));
    }

    /**
     * Returns false for a list that ListUtils treats as empty; otherwise every item in the list
     * must be non-null.
     */
    private boolean hasSelectedItem(List<FlightWayListResult$FilterItem> filterItems) {
        if (!ListUtils.isEmpty(filterItems))
            for (FlightWayListResult$FilterItem item : filterItems)
                if (item.isSelected)
                    return true;
        return false;
    }


    //生成提交过滤条件的param参数对象
    public FlightWayListResult$FilterBarParam genSubmitFilterParam() {
        // A category with no selection stays null in the param. Example: time options A (selected)
        // and B, with no airline option selected, gives param.time.filterItems = [A.key] and
        // param.airline = null.
        FlightWayListResult$FilterBarParam param = new FlightWayListResult$FilterBarParam();
        if (time != null && hasSelectedItem(time.filterItems)) {
            param.time = new FlightWayListResult$FilterObjParam();
            copySelected(param.time, time);
        }
        if (arrAirport != null && hasSelectedItem(arrAirport.filterItems)) {
            param.arrAirport = new FlightWayListResult$FilterObjParam();
            copySelected(param.arrAirport, arrAirport);
        }
        if (depAirport != null && hasSelectedItem(depAirport.filterItems)) {
            param.depAirport = new FlightWayListResult$FilterObjParam();
            copySelected(param.depAirport, depAirport);
        }
        if (airline != null && hasSelectedItem(airline.filterItems)) {
            param.airline = new FlightWayListResult$FilterObjParam();
            copySelected(param.airline, airline);
        }
        return param;
    }

    private void copySelected(FlightWayListResult$FilterObjParam to, FlightWayListResult$FilterObj from) {
        to.filterItems = new ArrayList<>();
        // from.filterItems is read without a null check; callers reach here only after
        // hasSelectedItem found a selected item, so the list is non-empty. Keys keep the list's
        // order.
        for (FlightWayListResult$FilterItem item : from.filterItems) {
            if (item.isSelected)
                to.filterItems.add(item.key);
        }
    }
}
