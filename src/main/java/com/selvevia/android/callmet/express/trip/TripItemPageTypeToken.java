/*
 * Gson type token for PageBean<TripItemBean>, keeping the generic element type that erasure would
 * otherwise drop when a page is parsed.
 */
package com.selvevia.android.callmet.express.trip;

import com.evriza.platform.base.PageBean;
import com.google.gson.reflect.TypeToken;

class TripItemPageTypeToken extends TypeToken<PageBean<TripItemBean>> {
  final TripListAdapter adapter;

  TripItemPageTypeToken(TripListAdapter adapter) {
    this.adapter = adapter;
  }
}
