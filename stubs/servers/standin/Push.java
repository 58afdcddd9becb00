/*
 * Stand-in for the app's push server (PushRemoteService.defaultServer, frames of
 * app.connection.PushProtocol): 0x3E | msgId(2) attr(2) BCD time(6) serial(2) | body | XOR | 0x3E,
 * with 0x3D/0x3E escaped. It answers the login 0x0103 and heartbeats 0x0105 with 0x8001, takes the
 * location reports 0x0205, sends 0x8500/0x0301 pushes (PushInfo JSON ending in NUL) and takes the
 * app's 0x0001 acks.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import standin.State.Driver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Push {

    final State st;
    /** Pushes sent and not yet acknowledged, by the serial of their frame. */
    final Map<Integer, JSONObject> unacked = new ConcurrentHashMap<>();
    private final Map<Driver, Conn> conns = new ConcurrentHashMap<>();
    private ServerSocket server;
    private int serial;

    Push(State st) { this.st = st; }

    int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    new Conn(server.accept()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-push");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
        for (Conn c : conns.values()) c.socket.close();
    }

    boolean connected(Driver d) { return conns.containsKey(d); }

    /** Sends a PushInfo to the driver's logged-in connection. */
    boolean send(Driver d, JSONObject pushInfo) {
        Conn c = conns.get(d);
        if (c == null) return false;
        byte[] json = pushInfo.toJSONString().getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[json.length + 3];
        body[0] = 0x03;
        body[1] = 0x01;
        System.arraycopy(json, 0, body, 2, json.length);
        int s = c.write(0x8500, body);
        if (s < 0) return false;
        unacked.put(s, pushInfo);
        return true;
    }

    /** One frame, escaped: the checksum is the XOR of header and body. */
    static byte[] frame(int msgId, int serial, byte[] body) {
        byte[] f = new byte[body.length + 15];
        f[0] = 0x3E;
        f[1] = (byte) (msgId >> 8);
        f[2] = (byte) msgId;
        f[3] = (byte) (body.length >> 8 & 0x1F);
        f[4] = (byte) body.length;
        String t = State.time(System.currentTimeMillis(), "yyMMddHHmmss");
        for (int i = 0; i < 6; i++) f[5 + i] = (byte) ((t.charAt(2 * i) - '0') << 4 | (t.charAt(2 * i + 1) - '0'));
        f[11] = (byte) (serial >> 8);
        f[12] = (byte) serial;
        System.arraycopy(body, 0, f, 13, body.length);
        byte cs = 0;
        for (int i = 1; i < f.length - 2; i++) cs ^= f[i];
        f[f.length - 2] = cs;
        f[f.length - 1] = 0x3E;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x3E);
        for (int i = 1; i < f.length - 1; i++) {
            if (f[i] == 0x3E || f[i] == 0x3D) {
                out.write(0x3D);
                out.write(f[i] == 0x3E ? 0x02 : 0x01);
            } else {
                out.write(f[i]);
            }
        }
        out.write(0x3E);
        return out.toByteArray();
    }

    /** The bytes between the markers, unescaped; null when the checksum is wrong. */
    static byte[] unframe(byte[] escaped) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            if (escaped[i] == 0x3D && i + 1 < escaped.length) out.write(escaped[++i] == 0x02 ? 0x3E : 0x3D);
            else out.write(escaped[i]);
        }
        byte[] f = out.toByteArray();
        if (f.length < 13) return null;
        byte cs = 0;
        for (int i = 0; i < f.length - 1; i++) cs ^= f[i];
        return cs == f[f.length - 1] ? f : null;
    }

    private class Conn extends Thread {
        final Socket socket;
        private OutputStream out;
        private Driver driver;

        Conn(Socket socket) {
            this.socket = socket;
            setDaemon(true);
        }

        synchronized int write(int msgId, byte[] body) {
            try {
                int s = ++serial & 0xFFFF;
                out.write(frame(msgId, s, body));
                out.flush();
                return s;
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                out = s.getOutputStream();
                InputStream in = s.getInputStream();
                ByteArrayOutputStream cur = null;
                for (int b; (b = in.read()) >= 0; ) {
                    if (b != 0x3E) {
                        if (cur != null) cur.write(b);
                    } else if (cur == null || cur.size() == 0) {
                        cur = new ByteArrayOutputStream();
                    } else {
                        byte[] f = unframe(cur.toByteArray());
                        cur = null;
                        if (f != null) onFrame(f);
                    }
                }
            } catch (IOException ignored) {
                // connection gone
            } finally {
                if (driver != null) conns.remove(driver, this);
            }
        }

        /** f: header (12), payload, checksum. */
        private void onFrame(byte[] f) {
            int msgId = (f[0] & 0xFF) << 8 | f[1] & 0xFF, serial = (f[10] & 0xFF) << 8 | f[11] & 0xFF;
            byte[] payload = java.util.Arrays.copyOfRange(f, 12, f.length - 1);
            switch (msgId) {
                case 0x0103: {
                    // Named packet: the user name and NUL, then the login body from frame byte 25.
                    String[] body = new String(payload, StandardCharsets.UTF_8).split("\0", -1);
                    String name = body[0];
                    String[] login = new String(payload, Math.min(payload.length, 12), Math.max(0, payload.length - 12),
                            StandardCharsets.UTF_8).split("\0", -1);
                    Driver d;
                    synchronized (st) {
                        d = st.drivers.get(name);
                        boolean ok = d != null && login.length > 2 && login[1].equals(name + "d") && d.pwd.equalsIgnoreCase(login[2]);
                        if (!ok) d = null;
                    }
                    if (d != null) {
                        if (driver != null && driver != d) conns.remove(driver, this);
                        driver = d;
                        Conn old = conns.put(d, this);
                        if (old != null && old != this) old.close();
                    }
                    reply(serial, msgId, d != null ? 1 : 0, d != null ? "登录成功" : "用户名或密码错误");
                    break;
                }
                case 0x0105:
                    reply(serial, msgId, payload.length > 0 ? payload[0] : 0, "");
                    break;
                case 0x0205: {
                    String[] v = new String(payload, StandardCharsets.US_ASCII).replace("\0", "").split(",");
                    boolean ok = driver != null && v.length > 1;
                    try {
                        if (ok) {
                            synchronized (st) {
                                driver.lng = Double.parseDouble(v[0]);
                                driver.lat = Double.parseDouble(v[1]);
                            }
                        }
                    } catch (NumberFormatException e) {
                        ok = false;
                    }
                    reply(serial, msgId, ok ? 0 : 1, "");
                    break;
                }
                case 0x0001:
                    if (payload.length >= 2) unacked.remove((payload[0] & 0xFF) << 8 | payload[1] & 0xFF);
                    break;
                default:
                    reply(serial, msgId, 3, "unknown message");
            }
        }

        private void reply(int serial, int msgId, int result, String desc) {
            byte[] d = desc.getBytes(StandardCharsets.UTF_8);
            byte[] body = new byte[d.length + 6];
            body[0] = (byte) (serial >> 8);
            body[1] = (byte) serial;
            body[2] = (byte) (msgId >> 8);
            body[3] = (byte) msgId;
            body[4] = (byte) result;
            System.arraycopy(d, 0, body, 5, d.length);
            write(0x8001, body);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
