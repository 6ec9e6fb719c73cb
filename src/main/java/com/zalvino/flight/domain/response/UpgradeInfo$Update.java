/*
 * One upgrade download entry: its url and the source it comes from.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class UpgradeInfo$Update implements Serializable {

    public String url;//地址

    public String source;//来源
}
