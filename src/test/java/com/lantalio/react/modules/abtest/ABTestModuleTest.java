/*
 * Seeds the shared A/B test storage with one strategy, then asks the module for that test and for
 * an unknown one. A stored test answers through the first callback with its type and payload, and
 * an unknown test answers through the second callback with an empty map.
 */
package com.lantalio.react.modules.abtest;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.framework.abtest.ABTestStorage;
import com.lantalio.framework.abtest.Strategy;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ABTestModuleTest {

    @Test
    public void storedStrategyAnswersTheTestAndAnUnknownTestFailsBack() {
        Strategy strategy = new Strategy();
        strategy.ab_id = "rn_banner";
        strategy.ab_type = "B";
        strategy.ab_achieve = Collections.<String, Object>singletonMap("color", "red");
        // The storage is a singleton written before the instance is opened, so the module finds
        // this strategy when asked.
        ABTestStorage.getInstance().saveABData(Collections.singletonList(strategy));
        ABTestModule abTest = ReactTestInstance.open("abtest_app").getNativeModule(ABTestModule.class);
        Answers callback = new Answers();
        Answers failback = new Answers();

        abTest.abTest("rn_banner", "A", callback, failback);
        // The stored type B is answered even though the call passes A as its default.
        assertEquals("{ab_type=B, ab_achieve={color=red}}", callback.last());
        abTest.abTest("rn_unknown", "A", callback, failback);
        assertEquals("{}", failback.last());
    }
}
