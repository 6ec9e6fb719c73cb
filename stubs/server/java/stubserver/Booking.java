/*
 * Answers the booking services that serve names, from price quotes through refund rules, the
 * booking page, order submission, payment checks and the order list. Each request names a seat
 * offer by its bookingKey, and offer() turns that key back into the flight, cabin and vendor
 * records and a date, or refuses it. Prices come from FlightHandler's fare scaled by the vendor's
 * factor. Seats left are the cabin's seats less the passengers of kept orders with the same key.
 * Submitting and counting seats both lock data.orders, the list that the order lookups, payment
 * and listing read.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Vendor prices, refund rules, booking and the orders the server keeps: FLIGHT_OTA, TGQ_DETAIL,
 * FLIGHT_BOOKING, SUBMIT_ORDER, PAY_CHECK, ARI_PAY and ORDER_LIST.
 * <p>
 * A bookingKey names one seat offer: flightNo|date|cabin|vendor. Orders start unpaid (2 待支付) and
 * can be paid for payMinutes after they are made.
 */
class Booking {

    /**
     * Supplies fares, legs, routes, cabins and the city and date checks; its data field is the
     * Data shared below.
     */
    private final FlightHandler flights;
    private final Data data;

    Booking(FlightHandler flights) {
        this.flights = flights;
        this.data = flights.data;
    }

    /**
     * The service name picks the handler; an unknown name is refused with code 404. For "tgq" the
     * bookingKey is read from the field named tgq.
     */
    Object serve(String service, JSONObject body) {
        switch (service) {
            case "ota": return ota(body);
            case "tgq": return tgq(offer(body.getString("tgq")));
            case "booking": return booking(body);
            case "submitOrder": return submit(body);
            case "payCheck": return payCheck(body);
            case "pay": return pay(body);
            case "orderList": return orderList(body);
            default: throw new JsonHandler.Refused(404, "未知服务: " + service);
        }
    }

    /** One seat offer: a flight on a date in a cabin sold by a vendor. */
    final class Offer {
        String key;
        JSONObject flight, cabin, vendor;
        LocalDate date;

        /**
         * Rounded to whole units: a fare of 812 with a vendor factor of 0.95 gives round(771.4) =
         * 771.
         */
        double price() {
            return Math.round(flights.fare(flight, cabin, date) * vendor.getDoubleValue("factor"));
        }

        /** Seats of the cabin less those taken by kept orders. */
        int seatsLeft() {
            // Counts every kept order with this key, whatever its status. The monitor is
            // reentrant, so submit can call this while it already holds the lock.
            int taken = 0;
            synchronized (data.orders) {
                for (JSONObject o : data.orders) {
                    if (key.equals(o.getString("bookingKey"))) {
                        taken += o.getIntValue("passengers");
                    }
                }
            }
            // Clamped at zero: 5 seats with orders for 2 and 4 passengers give 5 - 6, shown as 0.
            return Math.max(0, cabin.getIntValue("seats") - taken);
        }
    }

    private JSONObject flightByNo(String no) {
        for (JSONObject f : data.flights) {
            // The asked number is trimmed and matched ignoring case; String.valueOf turns a null
            // number into the text "null" rather than throwing.
            if (f.getString("no").equalsIgnoreCase(String.valueOf(no).trim())) {
                return f;
            }
        }
        return null;
    }

    /**
     * First record whose field equals the value exactly (case counts), or null.
     */
    private static JSONObject byField(List<JSONObject> list, String field, String value) {
        for (JSONObject o : list) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    Offer offer(String key) {
        // A null key gives no parts. String.split drops trailing empty parts, so a key ending in
        // "|" has only three parts and is refused below.
        String[] p = key == null ? new String[0] : key.split("\\|");
        Offer o = new Offer();
        if (p.length == 4) {
            o.key = key;
            o.flight = flightByNo(p[0]);
            o.cabin = byField(flights.cabins(), "cabin", p[2]);
            o.vendor = byField(Data.list(data.fares.getJSONArray("vendors")), "id", p[3]);
            // A refused date is caught here, so a bad date gives the same code 3 as an unknown
            // flight, cabin or vendor.
            try {
                o.date = FlightHandler.dateOrRefuse(p[1]);
            } catch (JsonHandler.Refused e) {
                o.date = null;
            }
        }
        // Any key that does not resolve to all four parts is refused with code 3, which asks the
        // client to search again.
        if (o.flight == null || o.cabin == null || o.vendor == null || o.date == null) {
            throw new JsonHandler.Refused(3, "报价已失效，请重新查询");
        }
        return o;
    }

    Object ota(JSONObject body) {
        JSONObject dep = flights.cityOrRefuse(body.getString("depCity"));
        JSONObject arr = flights.cityOrRefuse(body.getString("arrCity"));
        LocalDate date = FlightHandler.dateOrRefuse(body.getString("goDate"));
        JSONObject flight = flightByNo(body.getString("flightNo"));
        // The flight must be one that FlightHandler.route lists between the two cities, not just
        // any flight with that number.
        if (flight == null || !flights.route(dep, arr).contains(flight)) {
            throw new JsonHandler.Refused(1, "航班不存在：" + body.getString("flightNo"));
        }
        List<JSONObject> prices = new ArrayList<>();
        for (JSONObject vendor : Data.list(data.fares.getJSONArray("vendors"))) {
            for (JSONObject cabin : flights.cabins()) {
                // Each key is built from the same four parts and read back through offer(), so
                // every bookingKey listed here has already resolved once and can be sent to
                // TGQ_DETAIL, FLIGHT_BOOKING or SUBMIT_ORDER.
                Offer o = offer(String.join("|", flight.getString("no"), date.toString(), cabin.getString("cabin"), vendor.getString("id")));
                // Sold-out vendor and cabin pairs are left out of the list rather than shown with
                // no seats.
                if (o.seatsLeft() == 0) {
                    continue;
                }
                JSONObject tgqRule = data.fares.getJSONObject("tgq").getJSONObject(cabin.getString("cabin"));
                JSONObject p = new JSONObject(true);
                p.put("price", o.price());
                p.put("bookingKey", o.key);
                p.put("cabinDesc", cabin.getString("desc"));
                p.put("discount", FlightHandler.discount(o.price(), flight.getDoubleValue("fullPrice")));
                // The headline fee is the cabin's first refund point as a percentage: a fee of
                // 0.05 reads 退票费5%起.
                p.put("tgq", "退票费" + Math.round(tgqRule.getJSONArray("refund").getJSONObject(0).getDoubleValue("fee") * 100) + "%起");
                prices.add(p);
            }
        }
        // Cheapest first, across all vendors and cabins together.
        prices.sort(Comparator.comparingDouble(p -> p.getDoubleValue("price")));
        JSONObject route = new JSONObject(true);
        JSONArray legs = new JSONArray();
        legs.add(flights.leg(flight, date));
        route.put("legInfos", legs);
        route.put("priceInfos", prices);
        JSONArray routes = new JSONArray();
        routes.add(route);
        JSONObject d = new JSONObject();
        d.put("vendorRouteList", routes);
        return d;
    }

    /** Refund and change rules of an offer: each time point's fee as a share of the face price. */
    Object tgq(Offer o) {
        // The rule is looked up by cabin code in fares.json's tgq table.
        JSONObject rule = data.fares.getJSONObject("tgq").getJSONObject(o.cabin.getString("cabin"));
        double base = o.price();
        JSONArray points = new JSONArray();
        StringBuilder refund = new StringBuilder(), change = new StringBuilder();
        // The refund and change arrays are read in parallel by index, so change needs at least as
        // many entries as refund.
        List<JSONObject> refunds = Data.list(rule.getJSONArray("refund"));
        for (int i = 0; i < refunds.size(); i++) {
            JSONObject r = refunds.get(i);
            // Fees are shares of this offer's price: a base of 800 and a fee of 0.2 give 160.
            long returnFee = Math.round(base * r.getDoubleValue("fee"));
            long changeFee = Math.round(base * rule.getJSONArray("change").getDoubleValue(i));
            JSONObject p = new JSONObject(true);
            p.put("time", r.getIntValue("time"));
            p.put("timeText", r.getString("text"));
            p.put("returnFee", returnFee);
            p.put("changeFee", changeFee);
            points.add(p);
            refund.append(r.getString("text")).append("退票费¥").append(returnFee).append("；");
            change.append(r.getString("text")).append("改期费¥").append(changeFee).append("；");
        }
        JSONObject t = new JSONObject(true);
        t.put("basePrice", FlightHandler.price(base));
        t.put("tgqCabin", o.cabin.getString("cabin"));
        t.put("tgqCabinType", o.cabin.getString("desc"));
        t.put("refundText", refund.toString());
        t.put("changeText", change.toString());
        t.put("signText", rule.getString("sign"));
        t.put("tgqText", "退改签规则以航司为准");
        t.put("refundRule", refund.toString());
        t.put("changeRule", change.toString());
        t.put("timePointCharges", points);
        t.put("hasTime", true);
        t.put("canRefund", true);
        t.put("canChange", true);
        t.put("allowChange", true);
        t.put("airlineTgq", true);
        return t;
    }

    Object booking(JSONObject body) {
        Offer o = offer(body.getString("bookingKey"));
        // The number of seats left also becomes the adult inventory shown on the booking page.
        int seats = o.seatsLeft();
        if (seats == 0) {
            throw new JsonHandler.Refused(4, "该报价已售完");
        }
        JSONObject vendorInfo = new JSONObject(true);
        vendorInfo.put("clientName", o.vendor.getString("name"));
        vendorInfo.put("clientCompanyName", o.vendor.getString("name"));
        vendorInfo.put("phone", o.vendor.getString("phone"));
        vendorInfo.put("csPhone", o.vendor.getString("phone"));
        vendorInfo.put("workTime", o.vendor.getString("workTime"));
        JSONObject view = new JSONObject(true);
        // The view is nested the way the client reads it, under DOMESTIC_FLIGHT, DOMESTIC_PACKAGE
        // (one package, FZF1) and EXPRESS.
        view.put("productType", 30);
        view.put("status", 0);
        JSONArray legs = new JSONArray();
        legs.add(flights.leg(o.flight, o.date));
        view.put("flightInfos", legs);
        view.put("tgqResult", tgq(o));
        view.put("vendorInfo", vendorInfo);

        JSONObject inventory = new JSONObject();
        inventory.put("adult", seats);
        JSONObject priceInfo = new JSONObject(true);
        // All four price fields carry the same vendor price; taxes are sent apart in dataExt.
        priceInfo.put("barePrice", o.price());
        priceInfo.put("basePrice", o.price());
        priceInfo.put("realPrice", o.price());
        priceInfo.put("viewPrice", o.price());
        priceInfo.put("inventory", inventory);
        JSONObject ext = new JSONObject();
        ext.put("constructFee", FlightHandler.price(data.fares.getDoubleValue("constructFee")));
        ext.put("fuelFee", FlightHandler.price(data.fares.getDoubleValue("fuelFee")));
        JSONObject nnn = new JSONObject();
        nnn.put("priceInfo", priceInfo);
        nnn.put("dataExt", ext);
        JSONObject packages = new JSONObject();
        packages.put("FZF1", nnn);
        JSONObject national = new JSONObject();
        national.put("nationalPackageMap", packages);
        national.put("productType", 30);

        JSONArray methods = new JSONArray();
        // Each delivery method from fares.json is copied as id, desc and price.
        for (JSONObject m : Data.list(data.fares.getJSONArray("express"))) {
            JSONObject method = new JSONObject();
            method.put("id", m.getString("id"));
            method.put("desc", m.getString("desc"));
            method.put("price", m.getDoubleValue("price"));
            methods.add(method);
        }
        JSONObject invoice = new JSONObject();
        invoice.put("desc", "行程单");
        invoice.put("invoiceType", 1);
        JSONObject expressList = new JSONObject();
        expressList.put("methods", methods);
        expressList.put("expressTypes", new JSONArray(List.of(invoice)));
        expressList.put("canExpress", true);
        JSONObject expressInfo = new JSONObject();
        expressInfo.put("expressList", new JSONArray(List.of(expressList)));
        expressInfo.put("canExpress", true);
        JSONObject express = new JSONObject();
        express.put("expressInfo", expressInfo);

        JSONObject detail = new JSONObject();
        detail.put("DOMESTIC_FLIGHT", view);
        detail.put("DOMESTIC_PACKAGE", national);
        detail.put("EXPRESS", express);
        JSONObject d = new JSONObject(true);
        d.put("detailDataMap", detail);
        // Echoes the key under the name submit reads back, bookingTagKey.
        d.put("bookingTagKey", o.key);
        d.put("cardTypes", data.fares.getJSONArray("cardTypes"));
        return d;
    }

    /** Keeps an order for the offer: seats, passengers and a contact phone are checked. */
    Object submit(JSONObject body) {
        Offer o = offer(body.getString("bookingTagKey"));
        JSONArray passengers = body.getJSONArray("passengerList");
        if (passengers == null || passengers.isEmpty()) {
            throw new JsonHandler.Refused(5, "请添加乘机人");
        }
        JSONObject contact = body.getJSONObject("contactInfo");
        if (contact == null || contact.getString("phone") == null || contact.getString("phone").isEmpty()) {
            throw new JsonHandler.Refused(5, "请填写联系人电话");
        }
        JSONObject sub = body.getJSONObject("subOrderInfoMap");
        // Postage is charged only when an address is given, and then at the dearest method,
        // whichever one was chosen: methods priced 10 and 20 give 20.
        JSONObject express = sub == null ? null : sub.getJSONObject("EXPRESS");
        double postage = 0;
        if (express != null && express.getString("address") != null && !express.getString("address").isEmpty()) {
            for (JSONObject m : Data.list(data.fares.getJSONArray("express"))) {
                postage = Math.max(postage, m.getDoubleValue("price"));
            }
        }
        JSONObject main = body.getJSONObject("mainOrderBaseInfo");
        JSONObject order = new JSONObject(true);
        // The seat check and the add share one lock, so two submits for the last seats cannot both
        // pass the check.
        synchronized (data.orders) {
            if (o.seatsLeft() < passengers.size()) {
                throw new JsonHandler.Refused(4, "余票不足，仅剩" + o.seatsLeft() + "张");
            }
            // Per passenger: vendor price plus construction and fuel fees. A price of 500, fees of
            // 50 and 0, 2 passengers and postage of 20 total 1120.
            double each = o.price() + data.fares.getDoubleValue("constructFee") + data.fares.getDoubleValue("fuelFee");
            // Numbers follow list size: the first order is 1000000001.
            order.put("orderNo", String.valueOf(1_000_000_000L + data.orders.size() + 1));
            // The session id is kept as owner; orderList matches it against the caller's token.
            order.put("owner", main == null ? null : main.getString("authSessionId"));
            order.put("bookingKey", o.key);
            order.put("passengers", passengers.size());
            order.put("price", each * passengers.size() + postage);
            // Status 2 is unpaid; it is the only status payable accepts.
            order.put("status", 2);
            order.put("created", System.currentTimeMillis());
            order.put("segment", flights.leg(o.flight, o.date));
            data.orders.add(order);
        }
        JSONObject d = new JSONObject(true);
        d.put("orderNo", order.getString("orderNo"));
        d.put("price", order.getDoubleValue("price"));
        d.put("status", 2);
        d.put("message", "订单已提交，请在" + data.fares.getIntValue("payMinutes") + "分钟内支付");
        return d;
    }

    /**
     * Linear search by order number under the orders lock; returns the kept order itself, not a
     * copy, or null.
     */
    private JSONObject order(String orderNo) {
        synchronized (data.orders) {
            for (JSONObject o : data.orders) {
                if (o.getString("orderNo").equals(orderNo)) {
                    return o;
                }
            }
        }
        return null;
    }

    /**
     * An unpaid order that can still be paid, or a refusal with the PAY_CHECK codes; a refusal
     * still names the order, which the pay page opens.
     */
    private JSONObject payable(String orderNo) {
        JSONObject order = order(orderNo);
        JSONObject named = new JSONObject();
        named.put("orderNo", orderNo);
        if (order == null) {
            throw new JsonHandler.Refused(2, "订单不存在：" + orderNo, named);
        }
        if (order.getIntValue("status") != 2) {
            throw new JsonHandler.Refused(3, "订单已支付", named);
        }
        // The limit is payMinutes in milliseconds, computed as a long: 30 minutes gives 1,800,000
        // ms after created.
        if (System.currentTimeMillis() - order.getLongValue("created") > data.fares.getIntValue("payMinutes") * 60000L) {
            throw new JsonHandler.Refused(2, "订单已超过支付时限", named);
        }
        return order;
    }

    Object payCheck(JSONObject body) {
        JSONObject order = payable(body.getString("orderNo"));
        JSONObject d = new JSONObject();
        d.put("orderNo", order.getString("orderNo"));
        d.put("payMethod", 1);
        return d;
    }

    Object pay(JSONObject body) {
        JSONObject order = payable(body.getString("orderNo"));
        JSONObject d = new JSONObject();
        d.put("money", order.getDoubleValue("price"));
        // The amount in parms is formatted by FlightHandler.price, while money carries the raw
        // double.
        d.put("parms", "out_trade_no=" + order.getString("orderNo") + "&subject=机票&total_fee=" + FlightHandler.price(order.getDoubleValue("price")));
        return d;
    }

    static String statusText(int status) {
        // Only 2, 4 and 5 have their own text; any other status, 0 and 3 included, reads 已取消.
        return status == 2 ? "待支付" : status == 4 ? "待出票" : status == 5 ? "已出票" : "已取消";
    }

    /** The token's orders, newest first; status 0 lists all. */
    Object orderList(JSONObject body) {
        String token = body.getString("token");
        if (token == null || token.isEmpty()) {
            throw new JsonHandler.Refused(6, "请先登录");
        }
        int status = body.getIntValue("orderStatus");
        JSONArray orders = new JSONArray();
        synchronized (data.orders) {
            // Orders are appended oldest first, so walking the list backwards yields newest first.
            for (int i = data.orders.size() - 1; i >= 0; i--) {
                JSONObject o = data.orders.get(i);
                // Status 0 matches every status; any other value must equal the order's status
                // exactly.
                if (token.equals(o.getString("owner")) && (status == 0 || status == o.getIntValue("status"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("orderNo", o.getString("orderNo"));
                    item.put("orderStatus", o.getIntValue("status"));
                    item.put("orderStatusDes", statusText(o.getIntValue("status")));
                    // The leg saved at submit time is returned as the order's only segment.
                    item.put("segments", new JSONArray(List.of(o.getJSONObject("segment"))));
                    orders.add(item);
                }
            }
        }
        JSONObject d = new JSONObject();
        d.put("orders", orders);
        return d;
    }
}
