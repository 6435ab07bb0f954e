/*
 * Holds one customer service contact from a parsed server reply, read-only.
 */
package com.brivirel.datarec.bean.response;

/**
 * Customer service contact: the QQ number, kept as text.
 */
public class Res_Consumer {

    private String qq;

    public String getQq() {
        return qq;
    }
}
