/*
 * Connects VirtualNumberChangeBindActivity's four annotated fields to views under the given root,
 * and routes the call view's clicks to the activity through VirtualNumberClickListener. unbind
 * reverses this: it clears the fields and the click listener and drops both references, so a
 * second call throws IllegalStateException.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

public class VirtualNumberChangeBindActivity_ViewBinding<T extends VirtualNumberChangeBindActivity> implements Unbinder {
    protected T target;
    private View bindingView;

    public VirtualNumberChangeBindActivity_ViewBinding(T target, View view) {
        this.target = target;
        // Each required lookup throws if the id is missing under the view or the view has the
        // wrong type, so a layout mismatch fails here rather than later.
        target.mPhoneBindEt = Utils.findRequiredViewAsType(view, R.id.phone_bind_et, "field 'mPhoneBindEt'", EditText.class);
        // The call view is looked up once and used both as a field and as the click source. It is
        // kept in bindingView so that unbind can remove its listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.call_tv, "field 'mCallTv' and method 'onViewClicked'");
        target.mCallTv = Utils.castView(findRequiredView, R.id.call_tv, "field 'mCallTv'", TextView.class);
        this.bindingView = findRequiredView;
        findRequiredView.setOnClickListener(new VirtualNumberClickListener(this, target));
        target.mDesIv = Utils.findRequiredViewAsType(view, R.id.des_iv, "field 'mDesIv'", ImageView.class);
        target.mContentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'mContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, because unbind clears target as its last step.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mPhoneBindEt = null;
        target.mCallTv = null;
        target.mDesIv = null;
        target.mContentTv = null;
        this.bindingView.setOnClickListener(null);
        this.bindingView = null;
        this.target = null;
    }
}
