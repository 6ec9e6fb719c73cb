/*
 * Passenger request fields over BasePassenger; its own cardNum hides the inherited field, and
 * mobCountryCode is an int here.
 */
package com.zalvino.flight.domain;

public class PassengerParam extends BasePassenger {
    public int uniqueKey;

    public String cardIssuePlace;
    public String cardNum;
    public String cardExpired;

    public String priceTag;

    public int mobCountryCode; //国家代码
}
