/*
 * Stand-in for the app's two servers, which dispatch orders to drivers' phones and can't be had here:
 * the HTTP backend (Http + the *Api classes) and the TCP push server (Push), in one process on the
 * loopback address, sharing one State. The host's part (a run or a test) is newOrder, grabResult and
 * passengerCancel; addDriver puts a driver in place before a run, pastTrips the driver's earlier trips,
 * rate and referPassenger what passengers do outside the app.
 *
 * The app finds them through settings, not code (see the README): app.envMode=1 picks the app's
 * http test environment; http.proxyHost/http.proxyPort send the app's HTTP here; jdk.net.hosts.file
 * maps the push host name to this machine, whose push port is the one in the app's push address;
 * https.proxyHost/https.proxyPort and javax.net.ssl.trustStore bring the app's https to Ocr.
 *
 *   java standin.Servers [--http PORT] [--push PORT] [--driver PHONE:PASSWORD]...
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Servers implements AutoCloseable {

    final State state = new State();
    private final Http http = new Http(state);
    private final Push push = new Push(state);
    private final Ocr.Tunnel tunnel;
    public final int httpPort, pushPort;

    private Servers(int httpPort, int pushPort) throws IOException {
        state.push = push;
        AccountApi.register(http);
        OrderApi.register(http);
        MoneyApi.register(http);
        ProfileApi.register(http);
        Ocr.register(http);
        this.httpPort = http.start(httpPort);
        this.pushPort = push.start(pushPort);
        tunnel = new Ocr.Tunnel(Integer.getInteger("https.proxyPort", 0), http.startTls(tls()));
    }

    /** TLS with the stand-in's certificate: the key in the store that the run trusts. */
    private static SSLContext tls() throws IOException {
        String store = System.getProperty("javax.net.ssl.trustStore", "stubs/servers/standin.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts both stand-ins; port 0 takes a free port (the push port must be the app's). */
    public static Servers start(int httpPort, int pushPort) throws IOException {
        return new Servers(httpPort, pushPort);
    }

    @Override
    public void close() throws IOException {
        http.stop();
        push.stop();
        tunnel.close();
    }

    /** Registers a driver with a login password; an approved one may go online at once. */
    public void addDriver(String phone, String password, boolean approved) {
        synchronized (state) {
            State.Driver d = state.register(phone, md5(password));
            d.user.put("passed", approved);
            if (approved) {
                for (int i = 0; i < 3; i++) d.certState.put(ProfileApi.KEYS[i], "0");
            }
        }
    }

    /** The operator suspends the driver from taking orders, for the reason given. */
    public void suspend(String phone, String reason) {
        synchronized (state) {
            state.drivers.get(phone).user.put("carBanReason", reason);
        }
    }

    /** From now on the update offered is a forced one. */
    public void forceUpdate() {
        synchronized (state) {
            state.updateType = 2;
        }
    }

    /** What the phone's SMS inbox shows: the last code sent to it and not yet used. */
    public String sms(String phone) {
        synchronized (state) {
            return state.sms.get(phone);
        }
    }

    /** What the last captcha image drawn for the phone shows. */
    public String captcha(String phone) {
        synchronized (state) {
            return state.captchas.get(phone);
        }
    }

    /** The operator stops the drivers' service: collection and the personal page show these messages. */
    public void stopService(String internalErrorMessage, String dataErrorMessage) {
        synchronized (state) {
            state.serviceSwitch = new JSONObject(true).fluentPut("enabled", true)
                    .fluentPut("internalErrorMessage", internalErrorMessage).fluentPut("dataErrorMessage", dataErrorMessage);
        }
    }

    /** The card that the phone's camera sees, as the recognition service reads it (field, value, …). */
    public void cardInPicture(String... fieldsAndValues) {
        JSONObject card = new JSONObject(true);
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) card.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        synchronized (state) {
            state.cardInPicture = card;
        }
    }

    /** A passenger pays the driver a fare online, outside the app: it goes to the balance (cents). */
    public void pay(String phone, int cents) {
        synchronized (state) {
            state.drivers.get(phone).balance += cents;
        }
    }

    /**
     * The backend checks the withdrawal's pay password with its private key, which the stand-in
     * lacks: the host says that the next one the driver types is the wrong one.
     */
    public void wrongPayPassword(String phone) {
        synchronized (state) {
            state.drivers.get(phone).payPwdWrong = true;
        }
    }

    /** A passenger orders a ride; it is pushed to the logged-in driver if online. Null when nobody got it. */
    public String newOrder(String pickup, double sLat, double sLng, String dest, double eLat, double eLng) {
        return state.newOrder(pickup, sLat, sLng, dest, eLat, eLng);
    }

    /** A passenger books a shuttle ride; it is offered to the logged-in driver if online. Null when nobody got it. */
    public String newShuttleOrder(int pickType, String pickup, double sLat, double sLng, String dest, double eLat, double eLng) {
        return state.newShuttleOrder(null, null, null, pickType, pickup, sLat, sLng, dest, eLat, eLng);
    }

    /** The same on a shared-ride line, for a ride at appointDate (yyyy-MM-dd HH:mm). */
    public String newShuttleOrder(String lineId, String lineName, String appointDate, int pickType,
                                  String pickup, double sLat, double sLng, String dest, double eLat, double eLng) {
        return state.newShuttleOrder(lineId, lineName, appointDate, pickType, pickup, sLat, sLng, dest, eLat, eLng);
    }

    /** Taxi trips the driver made on earlier days: n paid in cash, or n the passengers have not paid yet. Their ids. */
    public List<String> pastTrips(String phone, int n, boolean paid) {
        synchronized (state) {
            return state.pastTrips(state.drivers.get(phone), n, paid);
        }
    }

    /** The passenger of a finished trip rates its driver with 1 to 5 stars; false when the trip is not finished. */
    public boolean rate(String orderId, int stars) {
        return state.rate(orderId, stars);
    }

    /** A passenger signs up through the share link of the driver with this phone. */
    public void referPassenger(String driverPhone, String realName, String phoneNo) {
        synchronized (state) {
            state.drivers.get(driverPhone).referrals.add(new JSONObject(true).fluentPut("realName", realName).fluentPut("phoneNo", phoneNo));
        }
    }

    /** Pushes the grab result to the driver who grabbed the order; false when nobody did. */
    public boolean grabResult(String orderId) {
        return state.grabResult(orderId);
    }

    /** The passenger cancels the order (push type 7 to its driver). */
    public boolean passengerCancel(String orderId) {
        return state.passengerCancel(orderId);
    }

    /** Where the driver's location reports over the push connection put the car (lat, lng); null before the first. */
    public double[] position(String phone) {
        synchronized (state) {
            State.Driver d = state.drivers.get(phone);
            return d == null || d.lat == 0 && d.lng == 0 ? null : new double[]{d.lat, d.lng};
        }
    }

    /** Whether the driver with this phone holds a logged-in push connection. */
    public boolean pushConnected(String phone) {
        State.Driver d;
        synchronized (state) {
            d = state.drivers.get(phone);
        }
        return d != null && push.connected(d);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = 0, pushPort = 8019;
        Servers s = null;
        java.util.List<String[]> drivers = new java.util.ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--http")) httpPort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--push")) pushPort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--driver")) drivers.add(args[i + 1].split(":", 2));
        }
        s = start(httpPort, pushPort);
        for (String[] d : drivers) s.addDriver(d[0], d[1], true);
        System.out.println("[standin] backend on port " + s.httpPort + ", push server on port " + s.pushPort);
        Thread.currentThread().join();
    }
}
