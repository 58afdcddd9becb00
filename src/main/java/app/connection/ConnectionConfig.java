/*
 * Holds the settings for one push connection: a host and port parsed from an address string,
 * connect and read timeouts, a retry count and an enabled flag. Only the constructor,
 * setConnectTimeout and setEnabled change state.
 */
package app.connection;

import java.net.MalformedURLException;

public class ConnectionConfig {
    private String host = "push.example";
    private int port = 5050;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * Splits at the first colon, so "a.b:6000" gives host "a.b" and port 6000. With no colon the
     * port stays 5050. A non-numeric port or a null address becomes MalformedURLException.
     */
    public ConnectionConfig(String address) throws MalformedURLException {
        try {
            int index = address.indexOf(':');
            if (index != -1) {
                host = address.substring(0, index);
                port = Integer.parseInt(address.substring(index + 1));
            } else {
                host = address;
                port = 5050;
            }
        } catch (Exception e) {
            throw new MalformedURLException("Invalid address: " + address);
        }
    }


    private int connectTimeout = 2 * 60 * 1000;
    private int readTimeout = 2 * 60 * 1000;

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    private int retryCount = 1;

    public int getRetryCount() {
        return retryCount;
    }

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
