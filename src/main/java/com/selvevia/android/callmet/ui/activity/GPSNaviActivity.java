/*
 * An empty, deprecated subclass that takes all of its behaviour from NaviBaseActivity.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.ui.base.NaviBaseActivity;

@Deprecated
public class GPSNaviActivity extends NaviBaseActivity {

}
