/*
 * Builds the protocol page addresses once, when the class loads, from AppManager's server URL and
 * ServerUrls.rootUrl.
 */
package app.config2;

import app.settings.ServerUrls;

import com.selvevia.android.callmet.manage.AppManager;

public class ProtocolUrls {

    /**
     * replace removes every "index/" in the URL, not only a trailing one.
     */
    public static final String baseUrl = AppManager.serverUrl.replace("index/", "");

    /**
     * Reading rootUrl runs ServerUrls' static setup first, so both pages follow the environment
     * chosen at that moment.
     */
    public static final String userProtocolUrl = ServerUrls.rootUrl + "static/UseAndServierProtocol/UseProtocol.html";

    public static final String serverProtocolUrl = ServerUrls.rootUrl + "static/UseAndServierProtocol/serverProtocol.html";

}
