/*
 * Binds BankBindCardActivity's annotated fields to views in the given source view and routes
 * clicks on the commit and back views to listener objects built from this binding and the
 * activity. Each lookup goes through ButterKnife's Utils, which fails with the given field
 * description if the view is missing or has the wrong type. unbind clears every field, detaches
 * both click listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

public class BankBindCardActivity_ViewBinding<T extends BankBindCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View commitView;
  private View leftView;

  public BankBindCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBankBindTips = Utils.findRequiredView(source, R.id.tips, "field 'mBankBindTips'");
    target.mBankSwitchBindTips = Utils.findRequiredView(source, R.id.switcher_bank_tips, "field 'mBankSwitchBindTips'");
    View view;
    // commit_tv is both a field and a click source, so it is looked up once as a View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = Utils.castView(view, R.id.commit_tv, "field 'mCommitTv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new BankBindCardClickListener(this, target));
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mBankAccountEt = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'mBankAccountEt'", EditText.class);
    target.mBankNoEt = Utils.findRequiredViewAsType(source, R.id.bank_no_et, "field 'mBankNoEt'", EditText.class);
    target.mBankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'mBankNameEt'", EditText.class);
    target.mBankPhoneEt = Utils.findRequiredViewAsType(source, R.id.bank_phone_et, "field 'mBankPhoneEt'", EditText.class);
    target.mIdentityEt = Utils.findRequiredViewAsType(source, R.id.identity_et, "field 'mIdentityEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new BankBindCardSecondClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankBindTips = null;
    target.mBankSwitchBindTips = null;
    target.mCommitTv = null;
    target.mPromptTv = null;
    target.mBankAccountEt = null;
    target.mBankNoEt = null;
    target.mBankNameEt = null;
    target.mBankPhoneEt = null;
    target.mIdentityEt = null;

    commitView.setOnClickListener(null);
    commitView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
