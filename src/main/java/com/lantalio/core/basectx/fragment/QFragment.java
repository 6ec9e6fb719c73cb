package com.lantalio.core.basectx.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that the launcher activities host (see LauncherFragmentUtils).
 */
public class QFragment extends Fragment {
}
