package com.evriza.platform.widget.datapicker.core;

/**
 * Told which item a wheel stopped on.
 */
public interface OnWheelPickedListener {

	void onWheelPicked(AbstractWheelPicker picker, int position, Object item);
}
