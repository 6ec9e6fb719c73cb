/*
 * A horizontal cell, built from an inflated layout, that shows one of three states. setDate shows
 * a picked date as month and day and enables the cell. showEmpty shows the add icon with the date
 * and delete icon hidden and the cell disabled. hide makes the cell invisible and disabled. The
 * constructor must inflate and inject before any of these run, because they all touch the injected
 * child views.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

import java.util.Calendar;

public class CalendarOnewayMultiPickCell extends LinearLayout {

    public Calendar date;

    @InjectView(viewId = R.id.dateLayout)
    private LinearLayout dateLayout;
    @InjectView(viewId = R.id.month)
    private TextView monthText;
    @InjectView(viewId = R.id.day)
    private TextView dayText;
    @InjectView(viewId = R.id.delete)
    private ImageView deleteIcon;
    @InjectView(viewId = R.id.add)
    private ImageView addIcon;

    private boolean deletable = true;

    public TabMarker onDeleteListener;

    public CalendarOnewayMultiPickCell(Context context) {
        this(context, null);
    }

    public CalendarOnewayMultiPickCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, 2130903081, this);
        ViewInjector.inject(this);
    }

    /**
     * The date is kept as the same Calendar object the caller passed in, so later changes to that
     * object show up in the date field but not in the displayed texts.
     */
    public void setDate(Calendar date) {
        this.date = date;
        monthText.setText(DateUtils.format(date, "MM月"));
        dayText.setText(DateUtils.format(date, "dd日"));

        addIcon.setVisibility(View.GONE);
        dateLayout.setVisibility(View.VISIBLE);
        // This only ever turns the delete icon on; showEmpty is the place that hides it.
        if (deletable)
            deleteIcon.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        setEnabled(true);
    }

    public void hide() {
        // INVISIBLE rather than GONE keeps the cell's space, so neighbouring cells do not shift.
        setVisibility(INVISIBLE);
        setEnabled(false);
    }

    public void showEmpty() {
        addIcon.setVisibility(View.VISIBLE);
        dateLayout.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        setEnabled(false);
    }

    public void setOnDeleteListener(TabMarker onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
