/*
 * Serializable passenger record with public fields; getUserName picks which stored name to show
 * based on the card type.
 */
package com.zalvino.flight.domain;

import java.io.Serializable;

public class BasePassenger implements Serializable {

    public static final String SEX_TYPE_FEMALE="F";
    public static final String SEX_TYPE_MALE="M";
    public static final String SEX_UNKNOWN="";
    public String name = "";
    public  String lastName;
    public  String firstName;
    public  String cardName;
    public String gender = SEX_TYPE_MALE;
    public  String id;
    public  String cardNum;
    public  String cardType;
    public  String birthday;
    public  int ageType;

    public String getUserName() {
        // A cardType of "NI" returns name; any other cardType, including null, returns firstName +
        // "/" + lastName, and a null part prints as "null".
        return "NI".equals(cardType) ? name : (firstName + "/" + lastName);
    }

}
