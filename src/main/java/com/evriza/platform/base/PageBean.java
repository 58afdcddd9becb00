package com.evriza.platform.base;

import java.util.List;

/**
 * One page of a paged list reply, read with Gson: the rows of the page and, for messages, how
 * many are unread.
 */
public class PageBean<T> extends BaseBean {
	public List<T> rows;
	public int notReadCount;
}
