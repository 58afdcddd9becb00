/*
 * Holds a colour entry as two public Strings, Code and Name.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class CarColorInfo implements Serializable {


    /**
     * Code : 1
     * Name : 黑
     */

    public String Code;
    public String Name;
}
