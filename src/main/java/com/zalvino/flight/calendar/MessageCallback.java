/*
 * Handles the city fragment's handler messages. 504 shows the latest search results, 505 starts a
 * suggestion search on a worker thread, and 506 finishes the city lists after ListLoader. The
 * search and list index bars are rebuilt here, each with a section listener that scrolls its own
 * list.
 */
package com.zalvino.flight.calendar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantalio.framework.suggestion.Pair;
import com.zalvino.flight.domain.city.CityQuery;

import java.util.ArrayList;
import java.util.List;

class MessageCallback implements Handler.Callback {

	final CityFragment fragment;

	MessageCallback(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 504:
			synchronized (this) {
				// 检测接口返回数据与 文本框 是否一致
				if (fragment.searchResults.first.equals(fragment.searchInput.getText().toString())) {
					fragment.searchAdapter.setSections(fragment.searchResults.second);
					fragment.showState(4);
					ArrayList<CharSequence> searchIndexData = new ArrayList<CharSequence>();
					List<Pair<String, List<CityQuery>>> searchSections = fragment.searchAdapter.getSectionList();
					int index = 0;
					for (int i = 0; i < searchSections.size(); i++) {
						String name = searchSections.get(i).first;
						// Suggestion and country headings get a blank index label and are counted.
						// The bar appears only for more than ten other sections. For example, 2
						// headings plus 9 others give size 11, which is not above 12, so the bar
						// is hidden.
						if (name.startsWith("*") || name.startsWith("您要")) {
							name = " ";
							index++;
						}
						searchIndexData.add(name);
					}
					if (searchIndexData.size() > index + 10) {
						fragment.searchIndex.setData(searchIndexData, new IndexSearchListener(this, searchIndexData),
								fragment.clearListener);
						fragment.searchIndex.setVisibility(View.VISIBLE);
					} else {
						fragment.searchIndex.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 505:
			// 进入模糊输入状态
			new Thread(new SuggestRunnable(this)).start();
			break;
		case 506:
			fragment.locationHelper.requestLocation(30000L, new LocationTimeoutListener(this));

			// The adapters were filled on ListLoader's thread, so the lists are refreshed here on
			// the handler's thread.
			fragment.primaryAdapter.notifyDataSetChanged();
			fragment.secondaryAdapter.notifyDataSetChanged();
			// 国内城市索引拼接
			ArrayList<CharSequence> primaryIndexData = new ArrayList<CharSequence>();
			// Top-view titles come first, then group names. PrimarySectionListener relies on this
			// order to tell header entries from adapter sections.
			primaryIndexData.addAll(fragment.primaryTopView.getTitles());
			List<Pair<String, List<CityQuery>>> primaryCities = fragment.primaryAdapter.getDisplayGroups();
			for (int i = 0; i < primaryCities.size(); i++) {
				primaryIndexData.add(primaryCities.get(i).first);
			}
			fragment.primaryIndex.setData(primaryIndexData, new PrimarySectionListener(this, primaryIndexData),
					fragment.clearListener);

			// 国际城市索引拼接
			ArrayList<CharSequence> secondaryIndexData = new ArrayList<CharSequence>();
			secondaryIndexData.addAll(fragment.secondaryTopView.getTitles());
			List<Pair<String, List<CityQuery>>> secondaryCities = fragment.secondaryAdapter.getDisplayGroups();
			for (int i = 0; i < secondaryCities.size(); i++) {
				secondaryIndexData.add(secondaryCities.get(i).first);
			}
			fragment.secondaryIndex.setData(secondaryIndexData, new SecondarySectionListener(this, secondaryIndexData),
					fragment.clearListener);
			break;
		default:
			break;
		}
		return false;
	}

}
