/*
 * Serializable holder of public realName, idCard and phone strings.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
    public String realName;

    public String idCard;

    public String phone;

}
