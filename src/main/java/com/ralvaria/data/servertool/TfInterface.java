/*
 * Callback contract that reports one boolean success flag to its implementer.
 */
package com.ralvaria.data.servertool;

public interface TfInterface {
    void isChoose(boolean isSuccess);

}
