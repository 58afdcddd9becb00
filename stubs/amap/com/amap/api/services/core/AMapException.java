/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException): a search error, and
 * the result code of a search that succeeded.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 无效的参数: a search given no usable input. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
