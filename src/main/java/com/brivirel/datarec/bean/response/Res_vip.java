/*
 * Holds a VIP status and an expiry date, both as Strings, with chained setters and a JSON-style
 * toString.
 */
package com.brivirel.datarec.bean.response;

public class Res_vip {

    private String status;
    /**
     * The expiry date is kept as raw text, and nothing here parses or compares it.
     */
    private String vip_expire_date;

    public String getStatus() {
        return status;
    }

    public Res_vip setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public Res_vip setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"status\":\"" + status + '\"' +
                ",\"vip_expire_date\":\"" + vip_expire_date + '\"' +
                '}';
    }
}
