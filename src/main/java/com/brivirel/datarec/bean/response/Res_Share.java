/*
 * Carries the share dialog's settings as parsed from the server. Only getters exist, so values are
 * set by the parser alone.
 */
package com.brivirel.datarec.bean.response;

/**
 * Share config. isSwitch 0 hides the share item. A fresh object has every field unset, so
 * isSwitch reads 0 and the texts are null.
 */
public class Res_Share {

    /**
     * An int, not a boolean. A reply with no isSwitch key leaves it at 0, which hides the item.
     */
    private int isSwitch;
    private String title;
    private String description;
    private String url;
    private String icon;

    public int getIsSwitch() {
        return isSwitch;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
