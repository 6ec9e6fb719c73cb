package com.lantalio.framework.adapterwrapper;

import android.widget.AdapterView;

/**
 * Asked for the next page when a {@link LoadMoreAdapter}'s loading row comes into view.
 */
public interface OnLoadMoreListener {
    void onLoad(AdapterView<?> adapterView);
}
