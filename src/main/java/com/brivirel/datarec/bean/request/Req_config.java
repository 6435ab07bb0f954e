/*
 * Carries a config id, display name and size, with setters that return this for chaining and a
 * toString that renders JSON-style text.
 */
package com.brivirel.datarec.bean.request;

public class Req_config {
    private Integer config_id;
    private String show_name;
    private String size;

    public Integer getConfig_id(){
        return config_id;
    }

    public Req_config setConfig_id(Integer config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getShow_name() {
        return show_name;
    }

    public Req_config setShow_name(String show_name) {
        this.show_name = show_name;
        return this;
    }

    public String getSize() {
        return size;
    }

    public Req_config setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public String toString() {
        // config_id goes in bare and the strings go in quotes, inserted as they are, so (3, "A",
        // "4") gives {"config_id":3,"show_name":"A","size":"4"}. A null config_id prints as a bare
        // null.
        return "{" +
                "\"config_id\":" + config_id +
                ",\"show_name\":\"" + show_name + '\"' +
                ",\"size\":\"" + size + '\"' +
                '}';
    }
}
