/*
 * Serializable pair of cardType and cardName strings, with no behavior.
 */
package com.zalvino.flight.domain.prop;

import java.io.Serializable;

public class PassengerListProp$CertPassengerListParam implements Serializable
{
    public String cardType;

    public String cardName;

}
