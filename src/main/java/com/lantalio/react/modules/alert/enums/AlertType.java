/*
 * Maps the type strings sent from JS, such as "plain-text", to constants; parse matches a
 * constant's current name exactly and returns null when none match, including for null input.
 */
package com.lantalio.react.modules.alert.enums;

public enum AlertType {
    DEFAULT("default"),
    PLAIN_TEXT("plain-text"),
    SECURE_TEXT("secure-text"),
    LOGIN_PASSWORD("login-password");

    private String name;

    AlertType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static AlertType parse(String typeString) {
        for (AlertType type : values()) {
            if (type.getName().equals(typeString))
                return type;
        }
        return null;
    }
}
