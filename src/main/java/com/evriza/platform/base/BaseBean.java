package com.evriza.platform.base;

import java.io.Serializable;

/**
 * Root of the platform's data beans: serializable, so a bean can travel in an Intent or Bundle.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
