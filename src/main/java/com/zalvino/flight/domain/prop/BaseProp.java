/*
 * Serializable base for request parameter objects; its constructor always attaches a fresh
 * BaseProp$Ext, so subclasses built through their constructors start with a non-null
 * transparentInfo.
 */
package com.zalvino.flight.domain.prop;

import java.io.Serializable;

public class BaseProp
    implements Serializable
{

    public static final String TAG = BaseProp.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    public BaseProp$Ext transparentInfo;

    public BaseProp()
    {
        transparentInfo = new BaseProp$Ext();
    }

}
