/*
 * Receives a chosen passenger with an action code, 1 or 2.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import com.selvevia.android.callmet.bean.PassengerInfo;

public interface PassengerSelectListener {
    void onPassengerSelected(PassengerInfo sub,int action);
}
