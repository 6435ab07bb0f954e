/*
 * Holds a pay type plus order and photo ids, with chained setters and a JSON-style toString.
 */
package com.brivirel.datarec.bean.request;

public class Req_payOrder {

    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly without going through the setters.
     */
    String pay_type;
    Integer order_id;
    Integer photo_id;

    public String getPay_type() {
        return pay_type;
    }

    public Req_payOrder setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public Integer getOrder_id() {
        return order_id;
    }

    public Req_payOrder setOrder_id(Integer order_id) {
        this.order_id = order_id;
        return this;
    }

    public Integer getPhoto_id() {
        return photo_id;
    }

    public Req_payOrder setPhoto_id(Integer photo_id) {
        this.photo_id = photo_id;
        return this;
    }

    @Override
    public String toString() {
        // pay_type is quoted while both Integer ids go in bare, so a missing id prints as null,
        // for example {"pay_type":"x","order_id":5,"photo_id":null}.
        return "{" +
                "\"pay_type\":\"" + pay_type + '\"' +
                ",\"order_id\":" + order_id +
                ",\"photo_id\":" + photo_id +
                '}';
    }
}
