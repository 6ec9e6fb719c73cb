package com.lantalio.imagecache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void dataIsStoredFoundAndRemovedByKey() {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.putDataByKey("avatar", new byte[]{1, 2, 3});
        assertTrue(loader.hasKeyData("avatar"));
        loader.removeDataByKey("avatar");
        assertFalse(loader.hasKeyData("avatar"));
    }
}
