/*
 * Serializable holder for the list of strategies inside an A/B test response.
 */
package com.lantalio.framework.abtest;

import java.io.Serializable;
import java.util.ArrayList;

public class ABTestData implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Strategy> strategies;

}
