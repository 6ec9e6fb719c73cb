/*
 * Serializable holder for a request code and a fromView string, created for each BaseProp.
 */
package com.zalvino.flight.domain.prop;

import java.io.Serializable;

public class BaseProp$Ext
    implements Serializable
{

    public int requestCode;
    public String fromView;

    public BaseProp$Ext()
    {
    }
}
