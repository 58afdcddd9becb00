/*
 * Holds two fixed charsets: UTF-8 for bodies and signed text, ISO-8859-1 for headers.
 */
package com.selvevia.android.callmet.aliyun;

import java.nio.charset.Charset;

/**
 * 请求体与请求头使用的字符集
 */
public class CharsetConfig {
    public static final Charset CONTENT_CHARSET = Charset.forName("UTF-8");
    public static final Charset HEADER_CHARSET = Charset.forName("ISO-8859-1");
}
