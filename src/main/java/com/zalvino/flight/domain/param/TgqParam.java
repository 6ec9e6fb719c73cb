/*
 * Request that carries a single tgq string plus the inherited cat and cparam.
 */
package com.zalvino.flight.domain.param;

public class TgqParam extends BaseCommonParam {
    public String tgq;
}
