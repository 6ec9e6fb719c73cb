/*
 * App upgrade info: current and new version strings, an array of download entries and the upgrade
 * notes, with both versions kept as strings.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String versionCode;//版本号
    public String nversion;//新版本号

    public UpgradeInfo$Update[] upgradeAddress;//下载地址

    public String upgradeNote;//升级内容

}
