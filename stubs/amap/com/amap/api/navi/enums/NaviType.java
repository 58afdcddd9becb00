/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.enums.NaviType): what drives the position
 * during navigation, the device's GPS or the engine's simulation.
 */
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
}
