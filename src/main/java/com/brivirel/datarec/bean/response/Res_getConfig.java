/*
 * Mirrors a config entry with an id, display name and size, and extends LitePalSupport so
 * instances can be stored and queried as LitePal records.
 */
package com.brivirel.datarec.bean.response;

import org.litepal.crud.LitePalSupport;

public class Res_getConfig extends LitePalSupport {

    /**
     * config_id is a primitive int, so an absent id reads as 0, whereas Req_config uses Integer
     * and can hold null.
     */
    private int config_id;
    private String show_name;
    private String size;

    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "{" +
                "\"config_id\":" + config_id +
                ",\"show_name\":\"" + show_name + '\"' +
                ",\"size\":\"" + size + '\"' +
                '}';
    }
}
