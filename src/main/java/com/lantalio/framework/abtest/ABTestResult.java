/*
 * Top-level JSON response wrapper whose data field carries the strategies.
 */
package com.lantalio.framework.abtest;

import java.io.Serializable;

public class ABTestResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public ABTestData data;
}
