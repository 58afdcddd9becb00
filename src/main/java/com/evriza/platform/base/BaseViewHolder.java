package com.evriza.platform.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * A list row's holder whose annotated fields are bound to the row's views on creation.
 */
public class BaseViewHolder {

	public BaseViewHolder(View itemView) {
		ButterKnife.bind(this, itemView);
	}
}
