package com.lantalio.hy.plugin;

/**
 * GLOBAL plugins serve every project; PROJECT plugins the project they were added to.
 */
public enum PluginAuthorityEnum {
    GLOBAL, PROJECT
}
