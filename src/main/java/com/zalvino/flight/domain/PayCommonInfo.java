package com.zalvino.flight.domain;

import java.io.Serializable;

/**
 * 支付公有数据
 */
public class PayCommonInfo implements Serializable {
}
