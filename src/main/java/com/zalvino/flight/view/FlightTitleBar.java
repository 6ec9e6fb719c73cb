/*
 * A title bar built from an inflated layout that has a back button, a left container for the title
 * and a right container for menu items. One setTitleBar overload shows a plain text title, reusing
 * a single TextView across calls. The other clears both containers, adds the given title view and
 * menu items, and after layout narrows the left container so it stays clear of the right one. By
 * default the back button calls onBackPressed on the hosting BaseActivity through a debounced
 * listener.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.view.click.DebouncedClickListener;

public class FlightTitleBar extends RelativeLayout {
    private View.OnClickListener backClickListener;
    private TextView titleView;
    View backButton;
    LinearLayout leftContainer;
    LinearLayout rightContainer;

    public FlightTitleBar(Context context) {
        super(context);
        init();
    }

    public FlightTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(DensityUtils.dip2px(15), 0, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(2130837846);

        View.inflate(getContext(), 2130903087, this);
        backButton = findViewById(R.id.title_back);
        leftContainer = (LinearLayout) findViewById(R.id.title_left_container);
        rightContainer = (LinearLayout) findViewById(R.id.title_right_container);
        setBackButtonClickListener(null);
    }

    public void setTitleBar(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(getResources().getColor(2131492906));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        // The text view is created once but may be detached when the other overload clears
        // leftContainer; a null parent means it has to be added again.
        if (titleView.getParent() == null) {
            leftContainer.addView(titleView);
        }
        titleView.setText(title);
    }

    /**
     * Both containers are emptied first, so this overload also removes a text title set by the
     * other one.
     */
    public void setTitleBar(boolean showBack, View title, TitleBarItem... menus) {
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        backButton.setVisibility(showBack ? VISIBLE : GONE);
        leftContainer.addView(title);
        if ( !ListUtils.isEmpty(menus))
            for (int i = 0; i < menus.length; i++)
                rightContainer.addView(menus[i]);
        adjustTitleWidth();
    }

    private void adjustTitleWidth() {
        // The work is posted so that widths are already measured. If the right container has zero
        // width, as with no menus, the left container keeps its earlier width. Example: a bar 1080
        // wide, back button 96 and right container 300, with 55 dp converting to 165 px, gives
        // 1080 - 96 - 300 - 165 = 519.
        rightContainer.post((new Runnable() {

            @Override
            public void run() {
                if (rightContainer.getWidth() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftContainer
                            .getLayoutParams();
                    lp.width = getWidth() - backButton.getWidth() - rightContainer.getWidth()
                            - DensityUtils.dip2px(55);
                    leftContainer.setLayoutParams(lp);
                }
            }
        }));
    }

    public void setBackButtonClickListener(
            View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        // Passing null restores the default listener, whose cast requires the view's context to be
        // a BaseActivity.
        if (this.backClickListener != null) {
            backButton.setOnClickListener(this.backClickListener);
        } else {
            backButton
                    .setOnClickListener(new DebouncedClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ((BaseActivity) v.getContext())
                                            .onBackPressed();
                                }
                            }));
        }
    }
}
