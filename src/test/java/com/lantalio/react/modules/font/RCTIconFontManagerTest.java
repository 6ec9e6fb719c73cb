package com.lantalio.react.modules.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactFontManager;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RCTIconFontManagerTest {

    @Test
    public void fontsLoadFromTheAssetsAndTheServerAndWakeTheirWaitingTexts() throws Exception {
        LocalServer server = LocalServer.startForApp();
        try {
            final List<Typeface> woken = new ArrayList<>();
            ReactFontManager.mFontCalllbacks.add(new FontCallback(new ReactTextShadowNode(), "menu") {
                @Override
                public void invoke(Typeface typeface) {
                    woken.add(typeface);
                }
            });
            ReactTestInstance.open("font_app").getNativeModule(RCTIconFontManager.class).performLoadFonts(
                    ReactTestInstance.map("icon", "http://s.fonts.example/react_native/iconfont.ttf",
                            "menu", server.url() + "/react_native/iconfont.ttf"));
            assertNotNull(RCTIconFontManager.QTypeface.creat("icon"));
            ReactTestInstance.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return RCTIconFontManager.QTypeface.creat("menu") != null;
                }
            });
            assertEquals(1, woken.size());
        } finally {
            server.stop();
            System.clearProperty(LocalServer.SETTING);
        }
    }
}
