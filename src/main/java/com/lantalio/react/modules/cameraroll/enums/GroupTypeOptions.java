/*
 * Maps the group-type strings sent from JS, such as "Album" or "SavedPhotos", to enum constants
 * through a linear lookup by name.
 */
package com.lantalio.react.modules.cameraroll.enums;

public enum GroupTypeOptions {
    ALBUM("Album"), ALL("All"), EVENT("Event"), FACES("Faces"), LIBRARY("Library"), PHOTO_STREAM("PhotoStream"), SAVED_PHOTOS("SavedPhotos");
    private String name;

    GroupTypeOptions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An exact, case-sensitive match is required, e.g. "PhotoStream" gives PHOTO_STREAM while
     * "photostream", an unknown name or null gives null.
     */
    public static GroupTypeOptions parse(String name) {
        GroupTypeOptions[] options = values();
        for (GroupTypeOptions option : options) {
            if (option.getName().equals(name)) {
                return option;
            }
        }
        return null;
    }
}
