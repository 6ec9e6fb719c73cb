/*
 * Serializable payload of a version check response, holding only an UpgradeInfo reference that
 * stays null until populated.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class CheckVersionResult$CheckVersionData
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    public UpgradeInfo upgradeInfo;


    public CheckVersionResult$CheckVersionData()
    {
    }
}
