/*
 * Hosts one fragment, named by class under "_fragmentName_key", in an untitled window whose
 * content is a bare FrameLayout. The bundle comes from saved state, else intent extras, else a new
 * empty one. It supplies the fragment name and becomes the fragment's arguments, and
 * onSaveInstanceState writes both back so a recreated activity finds them.
 */
package com.lantalio.core.basectx.launcherfragment;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.lantalio.core.basectx.activity.QFragmentActivity;
import com.lantalio.core.basectx.fragment.QFragment;

public class TransparentFragmentActivityBase extends QFragmentActivity {

    protected Bundle myBundle;

	protected String _fragmentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes ahead of the
		// content setup.
		getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		FrameLayout container = new FrameLayout(this);
		container.setId(android.R.id.empty);
		setContentView(container);

		myBundle = savedInstanceState;
		if (myBundle == null) {
			myBundle = getIntent().getExtras();
		}
		if (myBundle == null) {
			myBundle = new Bundle();
		}

        if (myBundle.containsKey("_fragmentName_key")) {
            _fragmentName = myBundle.getString("_fragmentName_key");
        }

		// A fragment is built only on first creation. If the name is missing, Class.forName throws
		// and the catch leaves the container empty.
		if (savedInstanceState == null) {
            try {
                QFragment fragment = (QFragment) Class
                        .forName(_fragmentName)
                        .newInstance();
                fragment.setArguments(myBundle);
                QFragmentManager.addFragment(this, fragment,
                        getFragmentTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

	private String getFragmentTag() {
		return _fragmentName;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (myBundle != null) {
			outState.putAll(myBundle);
		}
        outState.putString("_fragmentName_key",_fragmentName);
		super.onSaveInstanceState(outState);
	}

}
