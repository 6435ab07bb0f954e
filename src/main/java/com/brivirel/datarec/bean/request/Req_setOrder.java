/*
 * Holds a config id, a photo and fair_level as Strings for an order request, with chained setters
 * and a JSON-style toString.
 */
package com.brivirel.datarec.bean.request;

public class Req_setOrder {
    /**
     * config_id is a String here, so toString quotes it, unlike the Integer config_id of
     * Req_config.
     */
    String config_id;
    String photo;
    String fair_level;

    public String getPhoto() {
        return photo;
    }

    public Req_setOrder setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public String getConfig_id() {
        return config_id;
    }

    public Req_setOrder setConfig_id(String config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getFair_level() {
        return fair_level;
    }

    public Req_setOrder setFair_level(String fair_level) {
        this.fair_level = fair_level;
        return this;
    }

    @Override
    public String toString() {
        // The output order is photo, config_id, fair_level, which differs from the field order.
        return "{" +
                "\"photo\":\"" + photo + '\"' +
                ",\"config_id\":\"" + config_id + '\"' +
                ",\"fair_level\":\"" + fair_level + '\"' +
                '}';
    }
}
