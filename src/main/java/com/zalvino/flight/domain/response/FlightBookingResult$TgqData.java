/*
 * Change and refund terms for a flight, mostly text and flags, with getTipInfo turning them into
 * two titled StringPair entries. The first entry has a fixed title and an empty body; the second
 * has another fixed title and a body built from four text fields.
 */
package com.zalvino.flight.domain.response;

import android.text.TextUtils;

import com.zalvino.flight.domain.param.StringPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightBookingResult$TgqData implements Serializable
{

    public String signText;
    public boolean airlineTgq;
    public int productType;
    public String basePrice;
    public String tgqProduct;
    public String changeText;
    public boolean hasTime;
    public List<FlightBookingResult$TimeSharingChargeInfoList> timePointCharges;
    public String tgqCabin;
    public int tgqFrom;
    public String viewType;
    public boolean allowChange;
    public boolean canChange;
    public String changeRule;
    public String refundText;
    public String childTgqText;
    public String refundRule;
    public boolean canRefund;
    public String tgqCabinType;
    public String tgqText;

    public ArrayList<StringPair> getTipInfo()
    {
        ArrayList<StringPair> arraylist = new ArrayList<StringPair>();
        StringPair obj = new StringPair();
        obj.first = "\u884C\u674E\u989D\u8BE6\u60C5";
        obj.second = "";
        arraylist.add(obj);
        obj = new StringPair();
        obj.first = "\u7279\u6B8A\u7968\u52A1\u8BF4\u660E";
        // Fields join in the fixed order tgqText, refundText, childTgqText, signText; each
        // non-empty one starts a new line with a middle dot, so a non-empty body begins with a
        // newline.
        StringBuilder stringbuilder = new StringBuilder();
        if (!TextUtils.isEmpty(tgqText))
        {
            stringbuilder.append("\n\u00b7").append(tgqText);
        }
        if (!TextUtils.isEmpty(refundText))
        {
            stringbuilder.append("\n\u00b7").append(refundText);
        }
        if (!TextUtils.isEmpty(childTgqText))
        {
            stringbuilder.append("\n\u00b7").append(childTgqText);
        }
        if (!TextUtils.isEmpty(signText))
        {
            stringbuilder.append("\n\u00b7").append(signText);
        }
        obj.second = stringbuilder.toString();
        // Runs after joining, so markup from any field becomes a line break; for example, tgqText
        // "A<br />B" alone yields "\n·A\nB", and all four fields empty yield "".
        obj.second = obj.second.replace("<br />", "\n");
        arraylist.add(obj);
        return arraylist;
    }



    public FlightBookingResult$TgqData()
    {
    }
}
