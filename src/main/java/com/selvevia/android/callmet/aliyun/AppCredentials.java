/*
 * Holds public, reassignable static credentials; buildRequest sends appKey as the X-Ca-Key header.
 */
package com.selvevia.android.callmet.aliyun;

public class AppCredentials {

    /**
     * API网关的调用凭证。
     */
    public static String appKey = "";
    public static String appSecret = "";

}
