/*
 * Stand-in for the maker's addition to the pull-to-refresh library (the served 2.1.1 apklib lacks
 * it): a pull-to-refresh list whose refresh can be asked for from code, and whose loading header can
 * be moved above the list (by ScrollHelper) while a bar covers the list's top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.lang.reflect.Field;

public class PullToRefreshListViewForScroll extends PullToRefreshListView {

    private LoadingLayout reflectLayout;
    private boolean hideHeader;

    public PullToRefreshListViewForScroll(Context context) {
        super(context);
    }

    public PullToRefreshListViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the refreshing header and tells the refresh listener, as a pull does. */
    @SuppressWarnings("unchecked")
    public void requestToRefresh() {
        setRefreshing(true);
        OnRefreshListener<ListView> listener;
        try {
            // the library keeps the listener private and offers no getter
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            field.setAccessible(true);
            listener = (OnRefreshListener<ListView>) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** The loading header shown while the list is pulled. */
    public LoadingLayout getmHeaderLoadingView() {
        return getHeaderLayout();
    }

    /** The loading layout shown in place of the header while it is hidden. */
    public LoadingLayout getmReflectLayout() {
        if (reflectLayout == null) {
            TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.PullToRefresh);
            reflectLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
            a.recycle();
        }
        return reflectLayout;
    }

    /** While hidden, the header's views are not shown and the reflect layout shows the refresh. */
    public void setHideHeader(boolean hide) {
        hideHeader = hide;
        if (hide) {
            getHeaderLayout().hideAllViews();
        } else {
            getHeaderLayout().showInvisibleViews();
        }
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        if (hideHeader) {
            getmReflectLayout().setVisibility(VISIBLE);
            getmReflectLayout().refreshing();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (reflectLayout != null) {
            reflectLayout.reset();
        }
    }
}
