/*
 * Bundles the contact, passenger list and express-delivery details used to pre-fill an order; Java
 * serialization of it requires all three field types to be serializable too.
 */
package com.zalvino.flight.domain.param;

import com.zalvino.flight.domain.ContactInfo;
import com.zalvino.flight.domain.Passenger;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoOrderFill implements Serializable {

    public ContactInfo contactInfo;
    public ArrayList<Passenger> passenger;
    public SubmitParam.SubOrderInfoMap.ExpressParam expressInfo;
}
