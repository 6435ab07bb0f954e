/** Stand-in for the maker's library class (not served by any registry): the same JSON envelope as BaseChengduEntity. */
package com.green.mainlibrary.retrofit.http.bean;

public class BaseModel<T> extends BaseChengduEntity<T> {
}
