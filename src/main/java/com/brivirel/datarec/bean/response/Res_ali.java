/*
 * Wraps the single field of the order reply. It is read-only after parsing.
 */
package com.brivirel.datarec.bean.response;

/**
 * Alipay order reply: link is the order string handed to the Alipay helper.
 */
public class Res_ali {

    private String link;

    public String getLink() {
        return link;
    }
}
