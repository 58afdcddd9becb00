/*
 * Copies each new GSM signal strength reading into the tracker's sequenceNumber field, overwriting
 * the previous value.
 */
package com.selvevia.android.callmet.express.push.service;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener {
    final LocationTracker monitor;

    SignalStrengthListener(LocationTracker monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        monitor.sequenceNumber = signalStrength.getGsmSignalStrength();
    }
}
