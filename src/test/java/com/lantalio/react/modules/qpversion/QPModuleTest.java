/*
 * Checks that getQpInfo answers the success callback with a version map for a registered package
 * name, and answers the failure callback with an empty map for an unknown one; the same Answers
 * pair is reused for both calls.
 */
package com.lantalio.react.modules.qpversion;

import static org.junit.Assert.assertEquals;

import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QPModuleTest {

    @Test
    public void versionOfTheRegisteredPackage() {
        QPModule qp = ReactTestInstance.open("qp_app").getNativeModule(QPModule.class);
        Answers success = new Answers();
        Answers failure = new Answers();
        qp.getQpInfo("flight_app", success, failure);
        assertEquals("{version=1}", success.last());
        qp.getQpInfo("no_such_app", success, failure);
        assertEquals("{}", failure.last());
    }
}
