package com.lantalio.core.basectx.launcherfragment;

/**
 * The full-screen page that hosts a QFragment (see LauncherFragmentUtils).
 */
public class LauncherFragmentActivityBase extends TransparentFragmentActivityBase {
}
