/*
 * Gson type token for PageBean<ActMsgBean>, which lets parseResponse decode a page of messages
 * with its generic row type intact.
 */
package com.selvevia.android.callmet.adapter;

import com.evriza.platform.base.PageBean;
import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmet.bean.ActMsgBean;

class ActMsgPageType extends TypeToken<PageBean<ActMsgBean>> {
    private final ActMsgAdapter adapter;

    ActMsgPageType(ActMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
