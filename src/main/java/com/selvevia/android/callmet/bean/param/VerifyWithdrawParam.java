/*
 * Serializable request holder carrying a single integer withdrawal phase.
 */
package com.selvevia.android.callmet.bean.param;

import java.io.Serializable;

public class VerifyWithdrawParam implements Serializable {
    public int withdrawPhase;
}
