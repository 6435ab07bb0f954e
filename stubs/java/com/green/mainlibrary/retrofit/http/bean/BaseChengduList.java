/** Stand-in for the maker's library class (not served by any registry): the JSON list wrapper {"list": [...]}. */
package com.green.mainlibrary.retrofit.http.bean;

import java.util.List;

public class BaseChengduList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
