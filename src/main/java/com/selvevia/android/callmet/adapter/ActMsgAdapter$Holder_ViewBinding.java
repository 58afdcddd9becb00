/*
 * Connects the view fields of an ActMsgAdapter.Holder to the views in one message row, and later
 * disconnects them. The constructor fills each field from the row's views by id. unbind() clears
 * those fields and drops the holder reference, so it can be called only once per binding.
 */
package com.selvevia.android.callmet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

public class ActMsgAdapter$Holder_ViewBinding<T extends ActMsgAdapter.Holder> implements Unbinder {
  protected T target;

  public ActMsgAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so if the row layout lacks one of these ids, ButterKnife throws and
    // names the field from the description string.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.wrapper = Utils.findRequiredView(source, R.id.content_wrapper, "field 'wrapper'");
    target.activeTime = Utils.findRequiredViewAsType(source, R.id.active_time, "field 'activeTime'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.detailWrapper = Utils.findRequiredView(source, R.id.detail_wrapper, "field 'detailWrapper'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.wrapper = null;
    target.activeTime = null;
    target.image = null;
    target.title = null;
    target.content = null;
    target.detail = null;
    target.detailWrapper = null;

    this.target = null;
  }
}
