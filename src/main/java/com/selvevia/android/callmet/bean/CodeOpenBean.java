/*
 * Serializable holder with one public flag, isOpen, which is false until assigned.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class CodeOpenBean implements Serializable {
    public boolean isOpen;
}
