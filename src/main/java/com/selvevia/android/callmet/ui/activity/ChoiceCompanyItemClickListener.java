/*
 * Sends the tapped branch back to the caller of the company picker. It reads the item from the
 * list's BranchAdapter, puts its name and id in a result intent, sets RESULT_OK and finishes the
 * activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvevia.android.callmet.adapter.BranchAdapter;
import com.selvevia.android.callmet.bean.Children;

class ChoiceCompanyItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceCompany1Activity activity;

    ChoiceCompanyItemClickListener(ChoiceCompany1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the list to be backed by a BranchAdapter; any other adapter throws
        // ClassCastException.
        Children companyInfo = ((BranchAdapter) parent.getAdapter()).getItem(
                position);
        int department_id = companyInfo.getId();
        String department = companyInfo.getName();
        Intent intentData = new Intent();
        intentData.putExtra("department", department);
        // The id is sent as a string, so 42 arrives as "42" and must be read with getStringExtra.
        intentData.putExtra("departmentId", String.valueOf(department_id));
        activity.setResult(Activity.RESULT_OK, intentData);
        activity.finish();
    }
}
