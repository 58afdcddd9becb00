/*
 * Tells dispatch to run a call inline (SYNC) or enqueued (ASYNC).
 */
package com.selvevia.android.callmet.aliyun;

public enum CallMethod {
    SYNC,
    ASYNC,
    ;
}
