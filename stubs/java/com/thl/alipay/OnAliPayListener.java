/** Stand-in for the maker's Alipay helper (not served by any registry): the payment result. */
package com.thl.alipay;

public interface OnAliPayListener {
    void paySuccess();

    void payFailure(Exception e);
}
