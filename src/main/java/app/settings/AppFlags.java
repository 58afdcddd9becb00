package app.settings;

import app.config.EnvType;

public class AppFlags {

    /**
     * Read once when ServerUrls loads; changing it afterwards does not move the endpoints. The JVM
     * property app.envMode, where a run sets it, chooses the environment in place of EnvType.
     */
    public static int envMode = Integer.getInteger("app.envMode", EnvType.ENV_TYPE);

    public static boolean debugMode = false;

    public static String extraInfo = "";

    /**
     * 7天（毫秒）
     */
    public static long weekDurationMillis = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 3天（毫秒）
     */
    public static long shortDurationMillis = 3 * 24 * 60 * 60 * 1000L;

    public static boolean forceUpdate = false;
    public static boolean skipCheck = false;

    public static boolean showHints = true;

}
