/*
 * Holds a config id, a month value and a single price as Strings, with setters that return this
 * for chaining.
 */
package com.brivirel.datarec.bean.response;

public class Res_vipConfig {

    private String config_id;
    private String month;
    /**
     * The class has no toString override, so printing it gives the default Object text. The price
     * stays text and needs parsing before any arithmetic.
     */
    private String single_price;

    public String getConfig_id() {
        return config_id;
    }

    public Res_vipConfig setConfig_id(String config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getMonth() {
        return month;
    }

    public Res_vipConfig setMonth(String month) {
        this.month = month;
        return this;
    }

    public String getSingle_price() {
        return single_price;
    }

    public Res_vipConfig setSingle_price(String single_price) {
        this.single_price = single_price;
        return this;
    }
}
