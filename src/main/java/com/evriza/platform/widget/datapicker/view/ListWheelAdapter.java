package com.evriza.platform.widget.datapicker.view;

import com.evriza.platform.widget.datapicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of a wheel. New data reaches the wheel it is set on.
 */
public class ListWheelAdapter {
	private List<String> data = new ArrayList<String>();
	private AbstractWheelPicker picker;

	public void setData(List<String> data) {
		this.data = data == null ? new ArrayList<String>() : data;
		if (picker != null) {
			picker.onDataChanged();
		}
	}

	public int getCount() {
		return data.size();
	}

	public String getItem(int position) {
		return data.get(position);
	}

	public void attach(AbstractWheelPicker picker) {
		this.picker = picker;
	}
}
