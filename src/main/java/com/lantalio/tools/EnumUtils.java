package com.lantalio.tools;

/**
 * Enum helpers.
 */
public class EnumUtils {

    /**
     * An enum constant that carries a description.
     */
    public interface ITypeDesc {
        String getDesc();
    }
}
