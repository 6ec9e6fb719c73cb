/*
 * Opens an instance and checks the app id, platform, Android flag, release type and OS version
 * that the device info module reports as constants under Robolectric.
 */
package com.lantalio.react.modules.deviceinfo;

import static org.junit.Assert.assertEquals;

import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoModuleTest {

    @Test
    public void constantsDescribeTheAppAndDevice() {
        Map<String, Object> constants = ReactTestInstance.open("device_app")
                .getNativeModule(DeviceInfoModule.class).getConstants();
        assertEquals("10010", constants.get("pid"));
        assertEquals("android", constants.get("platform"));
        assertEquals(true, constants.get("isAndroid"));
        assertEquals("dev", constants.get("releaseType"));
        // osVersion is compared as an integer, not as a string.
        assertEquals(35, constants.get("osVersion"));
    }
}
