// Stand-in for the React Native fork's ReactFontManager members: texts whose font family is not loaded yet wait
// here (mFontCalllbacks) until the icon font module has the typeface.
package com.facebook.react.views.text;

import com.lantalio.react.modules.font.FontCallback;

import java.util.Collection;

public class ReactFontManager {
    public static final Collection<FontCallback> mFontCalllbacks = new java.util.HashSet<>();

    public static class FontHelper {
        public static final Object lock = new Object();
    }
}
