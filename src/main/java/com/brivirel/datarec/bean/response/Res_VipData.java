/*
 * Describes one VIP plan as the server lists it. It is read-only after parsing.
 */
package com.brivirel.datarec.bean.response;

/**
 * One VIP product. id is sent back as item_id when ordering; price is text as the server gives it.
 */
public class Res_VipData {

    private int id;
    private String title;
    /**
     * Kept as text, so the value is shown exactly as sent, with no number parsing.
     */
    private String price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
