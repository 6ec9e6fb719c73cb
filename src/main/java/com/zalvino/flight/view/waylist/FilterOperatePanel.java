/*
 * Drives the flight-list filter panel. Three tabs (departure time, departure airport, airline)
 * switch between a grid of time slots and two lists, and reset and confirm actions work on a
 * single FilterBar model. setDataContext is the central step: it adopts the first bar it is given,
 * picks the active tab from the isSelected flags of the bar's sections (falling back to time),
 * rebuilds that tab's content, and refreshes the indicators. Tab clicks, adapter rows and time
 * cells all change the shared model in place, then call setDataContext or the update methods.
 * setOnPanelOperateDelegate must be called before confirm is tapped, because confirm calls the
 * delegate without a null check.
 */
package com.zalvino.flight.view.waylist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterBar;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterItem;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterObj;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.GradientTextUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

import java.util.ArrayList;

public class FilterOperatePanel extends RelativeLayout {

    /**
     * Stays null until setOnPanelOperateDelegate is called.
     */
    FilterOperateDelegate operateDelegate;

    public void setOnPanelOperateDelegate(FilterOperateDelegate operateDelegate) {
        this.operateDelegate = operateDelegate;
    }

    public FilterOperatePanel(Context context) {
        super(context);
        initViews();
    }

    public FilterOperatePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.filter_operate_panel_bg);
        LayoutInflater.from(getContext()).inflate(R.layout.filter_operate_panel, this);
        ViewInjector.inject(this);

        // Each tab label is an icon string resource plus a caption on a second line, sized by
        // GradientTextUtils and drawn with the app's icon typeface.
        timeTab.setText(GradientTextUtils.applySizeSpan(getResources().getString(R.string.if_tab_1) + '\n' + "起飞时间", DensityUtils.dip2px(24.0F), new int[]{0, 1}));
        timeTab.setTypeface(FlightApplication.getIconTypeface());

        depAirportTab.setText(GradientTextUtils.applySizeSpan(getResources().getString(R.string.if_tab_3) + '\n' + "机场", DensityUtils.dip2px(24.0F), new int[]{0, 1}));
        depAirportTab.setTypeface(FlightApplication.getIconTypeface());

        airlineTab.setText(GradientTextUtils.applySizeSpan(getResources().getString(R.string.if_tab_2) + '\n' + "航司", DensityUtils.dip2px(24.0F), new int[]{0, 1}));
        airlineTab.setTypeface(FlightApplication.getIconTypeface());

        // A tab click acts only when its section is not already active. It marks that section
        // selected, clears the other two so at most one stays selected, and rebuilds through
        // setDataContext. The indicators refresh in every case.
        timeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeFilter != null && !timeFilter.isSelected) {
                    // The guard already requires the flag to be false, so this always sets it to
                    // true and the inner check always passes.
                    timeFilter.isSelected = !timeFilter.isSelected;
                    if (timeFilter.isSelected) {
                        if (depAirportFilter != null) {
                            depAirportFilter.isSelected = false;
                        }
                        if (airlineFilter != null) {
                            airlineFilter.isSelected = false;
                        }
                    }
                    // Since a bar is already held, setDataContext keeps using it, and the argument
                    // only has to be non-null.
                    setDataContext(filterBar);
                }
                updateIndicators();
            }
        });

        // Same exclusive selection as the time tab, applied to the airline section.
        airlineTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airlineFilter != null && !airlineFilter.isSelected) {
                    airlineFilter.isSelected = !airlineFilter.isSelected;
                    if (airlineFilter.isSelected) {
                        if (depAirportFilter != null) {
                            depAirportFilter.isSelected = false;
                        }
                        if (timeFilter != null) {
                            timeFilter.isSelected = false;
                        }
                    }
                    setDataContext(filterBar);
                }
                updateIndicators();
            }
        });

        // Same exclusive selection again, for the departure-airport section.
        depAirportTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (depAirportFilter != null && !depAirportFilter.isSelected) {
                    depAirportFilter.isSelected = !depAirportFilter.isSelected;
                    if (depAirportFilter.isSelected) {
                        if (airlineFilter != null) {
                            airlineFilter.isSelected = false;
                        }
                        if (timeFilter != null) {
                            timeFilter.isSelected = false;
                        }
                    }
                    setDataContext(filterBar);
                }
                updateIndicators();
            }
        });

        confirmButton.setTypeface(FlightApplication.getIconTypeface());
        confirmButton.setText(R.string.if_btn);
    }

    /**
     * An indicator gets the selected drawable only when its section exists and is flagged; a null
     * section shows the normal drawable.
     */
    public void updateIndicators() {
        depAirportIndicator.setBackgroundResource(depAirportFilter != null && depAirportFilter.isSelected ? R.drawable.if_indicator_select : R.drawable.if_indicator_normal);
        airlineIndicator.setBackgroundResource(airlineFilter != null && airlineFilter.isSelected ? R.drawable.if_indicator_select : R.drawable.if_indicator_normal);
        timeIndicator.setBackgroundResource(timeFilter != null && timeFilter.isSelected ? R.drawable.if_indicator_select : R.drawable.if_indicator_normal);
    }

    /**
     * Needs filterBar to have been set by setDataContext; otherwise this throws
     * NullPointerException.
     */
    public void backupFilterBar() {
        filterBar.cloneFilterBar();
    }

    @InjectView(viewId = R.id.confirm_button)
    public Button confirmButton;

    /**
     * The field is replaced before calling setDataContext, because setDataContext ignores its
     * argument once a bar is held.
     */
    public void resetFilter() {
        filterBar = filterBar.resetFilterBar();
        setDataContext(filterBar);
        updateResetState();
    }

    public void restoreFilter() {
        // cloneJson is saved before parseToFilter replaces the bar and then copied onto the new
        // bar, so it survives repeated restores.
        String cloneJson = filterBar.cloneJson;
        filterBar = filterBar.parseToFilter();
        filterBar.cloneJson = cloneJson;
        setDataContext(filterBar);
    }

    @InjectView(viewId = R.id.reset)
    private TextView resetView;

    /**
     * Reset is enabled only while the bar's options differ from its origin; every toggle path
     * calls this.
     */
    public void updateResetState() {
        boolean hasOptionsDifferentWithOrigin = filterBar.hasOptionsDifferentWithOrigin();
        resetView.setEnabled(hasOptionsDifferentWithOrigin);
    }

    @InjectView(viewId = R.id.confirm)
    private TextView confirmView;


    /**
     * Shared model, adopted by the first non-null setDataContext call and afterwards replaced only
     * by resetFilter and restoreFilter.
     */
    FlightWayListResult$FilterBar filterBar;
    /**
     * These section fields are cached from filterBar in setDataContext; any of them may be null,
     * and every reader checks for that.
     */
    FlightWayListResult$FilterObj timeFilter;
    FlightWayListResult$FilterObj airlineFilter;
    FlightWayListResult$FilterObj depAirportFilter;
    /**
     * Arrival airports have no tab of their own; their items are appended under a second header in
     * the departure-airport list.
     */
    private FlightWayListResult$FilterObj arrAirportFilter;

    @InjectView(viewId = R.id.dep_airport_tab)
    private Button depAirportTab;
    @InjectView(viewId = R.id.time_tab)
    private Button timeTab;
    @InjectView(viewId = R.id.airline_tab)
    private Button airlineTab;
    @InjectView(viewId = R.id.dep_airport_indicator)
    private View depAirportIndicator;
    @InjectView(viewId = R.id.time_indicator)
    private View timeIndicator;
    @InjectView(viewId = R.id.airline_indicator)
    private View airlineIndicator;
    @InjectView(viewId = R.id.airline_content)
    private View airlineContent;
    @InjectView(viewId = R.id.airline_list)
    private ListView airlineList;
    @InjectView(viewId = R.id.airport_content)
    private View airportContent;
    @InjectView(viewId = R.id.airport_list)
    private ListView airportList;
    @InjectView(viewId = R.id.time_content)
    private LinearLayout timeContent;

    /**
     * Shows the airline indicator when at least one airline item is selected; it does nothing when
     * the section is null or empty.
     */
    final void updateAirlineVisibility() {
        if (airlineFilter != null && !ListUtils.isEmpty(airlineFilter.filterItems)) {
            boolean hasSelected = false;
            for (FlightWayListResult$FilterItem item : airlineFilter.filterItems) {
                if (item.isSelected) {
                    hasSelected = true;
                    break;
                }
            }
            airlineIndicator.setVisibility(hasSelected ? VISIBLE : GONE);
            updateIndicators();
        }
    }

    final void updateTimeVisibility() {
        if (timeFilter != null && !ListUtils.isEmpty(timeFilter.filterItems)) {
            boolean hasSelected = false;
            for (FlightWayListResult$FilterItem item : timeFilter.filterItems) {
                if (item.isSelected) {
                    hasSelected = true;
                    break;
                }
            }
            timeIndicator.setVisibility(hasSelected ? VISIBLE : GONE);
            updateIndicators();
        }
    }

    final void updateAirportVisibility() {
        // airportItems stays null until the airport tab has been built once, so this does nothing
        // before then. Because the list merges both sections, a selected arrival airport also
        // shows the departure-airport indicator.
        if (!ListUtils.isEmpty(airportItems)) {
            boolean hasSelected = false;
            for (FlightWayListResult$FilterItem item : airportItems) {
                if (item.isSelected) {
                    hasSelected = true;
                    break;
                }
            }
            depAirportIndicator.setVisibility(hasSelected ? VISIBLE : GONE);
            updateIndicators();
        }
    }

    /**
     * Adapters persist across setDataContext calls: each is recreated only while its tab is
     * active, and otherwise the old one is just notified.
     */
    private FilterItemAdapter airlineAdapter;
    private FilterListAdapter airportAdapter;
    private ArrayList<FlightWayListResult$FilterItem> airportItems;

    public void setDataContext(FlightWayListResult$FilterBar filterBar) {
        // A null bar leaves the panel unchanged.
        if (filterBar == null) {
            return;
        }
        // Only the first bar is adopted. Later calls keep this.filterBar, so callers swap the
        // model by assigning the field first, as resetFilter and restoreFilter do.
        if (this.filterBar == null) {
            this.filterBar = filterBar;
        }
        updateResetState();
        // Listeners are reattached on every call, each replacing the previous one.
        resetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so confirm sends whichever bar is current after a
                // reset or restore.
                operateDelegate.onFilterConfirm(FilterOperatePanel.this.filterBar);
            }
        });
        timeFilter = this.filterBar.time;
        airlineFilter = this.filterBar.airline;
        depAirportFilter = this.filterBar.depAirport;
        arrAirportFilter = this.filterBar.arrAirport;

        // When no section is selected, time becomes the active tab; for example, a first call with
        // all three flags false selects time.
        if (timeFilter != null && !timeFilter.isSelected && (airlineFilter == null || !airlineFilter.isSelected) && (depAirportFilter == null || !depAirportFilter.isSelected)) {
            timeFilter.isSelected = true;
        }

        if (timeFilter != null && !ListUtils.isEmpty(timeFilter.filterItems) && timeFilter.isSelected) {
            // The grid is cleared first, so repeated calls do not pile up duplicate cells.
            timeContent.removeAllViews();
            for (final FlightWayListResult$FilterItem item : timeFilter.filterItems) {
                final FlightOperateTimeItem item1 = new FlightOperateTimeItem(getContext());
                // Width 0 with weight 1 gives each slot an equal share; four slots each take a
                // quarter of the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
                lp.gravity = Gravity.CENTER;
                timeContent.addView(item1, lp);
                item1.setData(item);
                item1.setClickable(true);
                item1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell's setSelected writes the flipped flag into the item and redraws
                        // it; the indicator and reset state follow.
                        item1.setSelected(!item.isSelected);
                        updateTimeVisibility();
                        updateResetState();
                    }
                });
            }
        }

        // The list is rebuilt only for the active tab; the check below lets a previously built
        // adapter show changes to its items.
        if (airlineFilter != null && !ListUtils.isEmpty(airlineFilter.filterItems) && airlineFilter.isSelected) {
            airlineAdapter = new FilterItemAdapter(this, getContext(), airlineFilter.filterItems);
            airlineList.setAdapter(airlineAdapter);
        }
        if (airlineAdapter != null) {
            airlineAdapter.notifyDataSetChanged();
        }

        if (depAirportFilter != null && !ListUtils.isEmpty(depAirportFilter.filterItems) && depAirportFilter.isSelected) {
            // Builds one list: a header, the departure items, then a second header and the arrival
            // items when there are any. For example, 2 departure and 3 arrival airports give 7
            // rows, 2 of them headers.
            FlightWayListResult$FilterItem depHeadItem = new FlightWayListResult$FilterItem();
            depHeadItem.header = "起飞机场";
            airportItems = new ArrayList<>();
            airportItems.add(0, depHeadItem);
            airportItems.addAll(depAirportFilter.filterItems);

            if (arrAirportFilter != null && !ListUtils.isEmpty(arrAirportFilter.filterItems)) {
                FlightWayListResult$FilterItem arrHeadItem = new FlightWayListResult$FilterItem();
                arrHeadItem.header = "降落机场";
                airportItems.add(arrHeadItem);
                airportItems.addAll(arrAirportFilter.filterItems);
            }
            airportAdapter = new FilterListAdapter(this, getContext());
            airportList.setAdapter(airportAdapter);
            airportAdapter.replaceAll(airportItems);
        }
        if (airportAdapter != null) {
            airportAdapter.notifyDataSetChanged();
        }

        // Exactly one content view is shown, with priority time, airline, then departure airport.
        // The final branch covers a bar with no selected section, such as one with no time
        // section, and still shows the time grid.
        if (timeFilter != null && timeFilter.isSelected) {
            timeTab.setSelected(true);
            depAirportTab.setSelected(false);
            airlineTab.setSelected(false);
            airlineContent.setVisibility(GONE);
            airportContent.setVisibility(GONE);
            timeContent.setVisibility(VISIBLE);
        } else if (airlineFilter != null && airlineFilter.isSelected) {
            timeTab.setSelected(false);
            depAirportTab.setSelected(false);
            airlineTab.setSelected(true);
            airlineContent.setVisibility(VISIBLE);
            airportContent.setVisibility(GONE);
            timeContent.setVisibility(GONE);
        } else if (depAirportFilter != null && depAirportFilter.isSelected) {
            timeTab.setSelected(false);
            airlineTab.setSelected(false);
            depAirportTab.setSelected(true);
            airlineContent.setVisibility(GONE);
            airportContent.setVisibility(VISIBLE);
            timeContent.setVisibility(GONE);
        } else {
            timeTab.setSelected(true);
            depAirportTab.setSelected(false);
            airlineTab.setSelected(false);
            airlineContent.setVisibility(GONE);
            airportContent.setVisibility(GONE);
            timeContent.setVisibility(VISIBLE);
        }
        // Called last so the indicators reflect the content just built.
        updateAirlineVisibility();
        updateAirportVisibility();
        updateTimeVisibility();
    }
}
