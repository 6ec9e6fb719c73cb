/*
 * Base screen for the debug pages. It builds a vertical LinearLayout that starts with an inflated
 * title bar holding a back icon and a title text. Subclasses call super.onCreateView first and
 * then add their content into rootLinear. Tapping the back icon finishes the hosting activity.
 */
package com.lantalio.hy.debug.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.hy.R;

public class DebugBaseFragment extends QFragment implements View.OnClickListener{

	private ImageView mIvBack;
	private LinearLayout mLinearTitle;
	private TextView mTextTitle;

	/**
	 * Created anew on every onCreateView; subclasses inflate into it or add views to it.
	 */
	protected LinearLayout rootLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLinear = new LinearLayout(getActivity());
		rootLinear.setOrientation(LinearLayout.VERTICAL);
		mLinearTitle = (LinearLayout) inflater.inflate(R.layout.pub_hy_debug_title, null);
		rootLinear.addView(mLinearTitle);
		mIvBack = (ImageView) mLinearTitle.findViewById(R.id.pub_hy_debug_title_back);
		mTextTitle = (TextView) mLinearTitle.findViewById(R.id.pub_hy_debug_title_name);

		mIvBack.setOnClickListener(this);
        // Returns QFragment's result, not rootLinear, so subclasses return their own view instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pub_hy_debug_title_back){
			getActivity().finish();
		}
	}

	/**
	 * Works only after onCreateView has run, because mTextTitle is null before then.
	 */
	public void setTitleText(String title){
		mTextTitle.setText(title);
	}

}
