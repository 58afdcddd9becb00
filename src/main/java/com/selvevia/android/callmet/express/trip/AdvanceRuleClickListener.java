/*
 * Opens BrowserActivity from the adapter's context. It passes the TextView's current text as
 * "title" and the advance-rule page under ProtocolUrls.baseUrl as "url".
 */
package com.selvevia.android.callmet.express.trip;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.ui.activity.BrowserActivity;

import app.config2.ProtocolUrls;

class AdvanceRuleClickListener implements View.OnClickListener {
  final TripListAdapter adapter;
  final TextView textView;

  AdvanceRuleClickListener(TripListAdapter adapter, TextView textView) {
    this.adapter = adapter;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, BrowserActivity.class);
    // The text is read at click time, so any later change to the TextView shows up as the browser
    // title.
    intent.putExtra("title",
            textView.getText().toString());
    intent.putExtra("url",
            ProtocolUrls.baseUrl + "static/AdvanceRule/AdvanceRule.html");
    adapter.context.startActivity(intent);
  }
}
