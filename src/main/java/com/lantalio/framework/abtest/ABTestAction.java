package com.lantalio.framework.abtest;

import java.util.Map;

/**
 * What an AB test does: the assigned variant with its values, or the default.
 */
public interface ABTestAction {

    void action(String abType, Map<String, Object> abAchieve);

    void defaultAction();
}
