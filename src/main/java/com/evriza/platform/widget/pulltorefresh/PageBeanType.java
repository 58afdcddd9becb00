/*
 * Gson type token that carries the generic type PageBean<Object>, so parsing keeps the type
 * argument that erasure would otherwise lose.
 */
package com.evriza.platform.widget.pulltorefresh;

import com.evriza.platform.base.PageBean;
import com.google.gson.reflect.TypeToken;

class PageBeanType extends TypeToken<PageBean<Object>> {

	final PageResponseCallback owner;

	PageBeanType(PageResponseCallback this$1) {
		owner = this$1;
	}
}
