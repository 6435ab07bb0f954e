/*
 * Single-method callback through which a loader hands back its result.
 */
package com.brivirel.datarec.utils;

public interface DataCall<D> {
    void postData(D data);
}
