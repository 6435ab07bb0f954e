/*
 * Bundles a file value, a spec id and an app key as three Strings, with setters that return this
 * for chaining.
 */
package com.brivirel.datarec.bean.request;

public class Req_photo {

    /**
     * These fields are package-private, so code in this package can reach them directly without
     * the setters.
     */
    String file;
    String spec_id;
    String app_key;

    public String getFile() {
        return file;
    }

    public Req_photo setFile(String file) {
        this.file = file;
        return this;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public Req_photo setSpec_id(String spec_id) {
        this.spec_id = spec_id;
        return this;
    }

    public String getApp_key() {
        return app_key;
    }

    public Req_photo setApp_key(String app_key) {
        this.app_key = app_key;
        return this;
    }

    @Override
    public String toString() {
        // All three values are quoted, so a null one shows as "null" inside quotes.
        return "{" +
                "\"file\":\"" + file + '\"' +
                ",\"spec_id\":\"" + spec_id + '\"' +
                ",\"app_key\":\"" + app_key + '\"' +
                '}';
    }
}
