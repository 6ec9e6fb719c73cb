/*
 * Maps the asset-type strings sent from JS ("All", "Videos", "Photos") to enum constants through a
 * linear lookup by name.
 */
package com.lantalio.react.modules.cameraroll.enums;

public enum AssetTypeOptions {
    ALL("All"), VIDEOS("Videos"), PHOTOS("Photos");
    private String name;

    AssetTypeOptions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares case-sensitively against each name in declaration order, e.g. "Videos" gives VIDEOS
     * while "videos" or null gives null.
     */
    public static AssetTypeOptions parse(String name) {
        AssetTypeOptions[] options = values();
        for (AssetTypeOptions option : options) {
            if (option.getName().equals(name)) {
                return option;
            }
        }
        return null;
    }
}
