/*
 * Gson type token that captures PageBean<Object>, so the generic type survives erasure when
 * UnreadCountCallback parses its reply.
 */
package com.selvevia.android.callmet.ui.activity;

import com.evriza.platform.base.PageBean;
import com.google.gson.reflect.TypeToken;

class PageBeanTypeToken extends TypeToken<PageBean<Object>> {
    final UnreadCountCallback outer;

    PageBeanTypeToken(final UnreadCountCallback callback) {
        this.outer = callback;
    }
}
