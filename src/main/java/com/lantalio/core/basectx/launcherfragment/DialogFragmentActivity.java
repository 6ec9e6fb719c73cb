package com.lantalio.core.basectx.launcherfragment;

/**
 * The page that hosts a QFragment in a dialog window (see LauncherFragmentUtils).
 */
public class DialogFragmentActivity extends TransparentFragmentActivityBase {
}
