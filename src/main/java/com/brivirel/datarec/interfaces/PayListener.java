/*
 * Callback for a payment outcome; success names the pay method used.
 */
package com.brivirel.datarec.interfaces;

public interface PayListener {
    void pay_success(String payMethod);
    void pay_fail();
}
