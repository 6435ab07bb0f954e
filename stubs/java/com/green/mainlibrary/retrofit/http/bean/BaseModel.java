/** Stand-in for the maker's library class (not served by any registry): the JSON envelope {"code", "msg", "data"}; code 200 is success. */
package com.green.mainlibrary.retrofit.http.bean;

public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
