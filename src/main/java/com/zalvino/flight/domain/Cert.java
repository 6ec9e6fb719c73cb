/*
 * Serializable certificate record (id, holder name, type, number), with type codes ID, PP and NI
 * and their Chinese display labels as constants.
 */
package com.zalvino.flight.domain;

import java.io.Serializable;

public class Cert implements Serializable {
    public static final String CARD_TYPE_OTHER = "ID";
    public static final String CARD_TYPE_PASSPORT = "PP";
    /**
     * "NI" is the same code BasePassenger.getUserName checks to choose the single name field.
     */
    public static final String CARD_TYPE_IDCARD = "NI";

    public static final String CARDTYPE_IDCARD_DESC ="身份证";
    public static final String CARDTYPE_PASSPORT_DESC ="护照";
    public static final String CARDTYPE_OTHER_DESC ="其他";

    public String certId;
	public String name;
	public String type;
	public String number;
}
