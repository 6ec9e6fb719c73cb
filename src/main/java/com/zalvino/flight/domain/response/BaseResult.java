/*
 * Serializable root of the response types; each subclass here adds its own data field beside the
 * shared bstatus.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class BaseResult
    implements Serializable
{

    public static final String TAG = BaseResult.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    public ClientBStatus bstatus;

}
