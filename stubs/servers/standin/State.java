/*
 * Stand-in for the app's backend and push server (which dispatch orders to drivers' phones and can't
 * be had here): the state both of them keep, changed by what the app sends. One lock: the State itself.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {

    /** A registered driver: the UserInfo the app reads, plus what only the server knows. */
    static class Driver {
        final JSONObject user = new JSONObject(true);
        String pwd, token;
        double lat, lng;
        long onlineSince;
        final List<long[]> online = new ArrayList<>();
        int balance, cancels, upgrade;
        JSONObject card, mode;
        String payPwd, payPwdSmsPhone, boundPhone;
        boolean payPwdSmsOk, phoneVerified, payPwdWrong;
        final List<JSONObject> withdrawals = new ArrayList<>();
        final List<JSONObject> msgs = new ArrayList<>();
        /** Passengers who signed up through the driver's share link (ReferralsInfo). */
        final List<JSONObject> referrals = new ArrayList<>();
        final Map<String, JSONObject> cert = new HashMap<>();
        final Map<String, String> certState = new HashMap<>();

        String id() { return user.getString("id"); }
        String phone() { return user.getString("loginName"); }
    }

    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Driver> tokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    final Random rnd = new Random();
    /** The driver of the latest login: the app's api/ calls carry no token. */
    Driver last;
    /** What checkAppVersion offers: 1 an optional update, 2 a forced one. */
    int updateType = 1;
    JSONObject cardInPicture;
    JSONObject serviceSwitch = new JSONObject(true).fluentPut("enabled", false);
    Push push;
    private int seq = 1000;

    synchronized String nextId() { return String.valueOf(++seq); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    static String time(long ms, String pattern) { return new SimpleDateFormat(pattern).format(new Date(ms)); }

    static String now() { return time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"); }

    static String today() { return time(System.currentTimeMillis(), "yyyy-MM-dd"); }

    /** Metres between two points (haversine). */
    static int metres(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Registers a driver with the MD5 digest the app sends as its password. */
    synchronized Driver register(String phone, String pwdMd5) {
        Driver d = new Driver();
        d.pwd = pwdMd5;
        JSONObject u = d.user;
        u.put("id", nextId());
        u.put("loginName", phone);
        u.put("phoneNo", phone);
        u.put("type", 5);
        u.put("carType", 5);
        u.put("ready", false);
        u.put("passed", false);
        u.put("state", 0);
        u.put("openBusiness", new JSONArray(List.of(1, 2)));
        // The operating company's service line, which the driver's contact rows show and dial.
        u.put("serviceNo", "4006001000");
        drivers.put(phone, d);
        message(d, "sys", "注册成功", "欢迎加入，请完成认证信息后提交审核。");
        return d;
    }

    /** A message in one of the driver's boxes: sys and act (MessageActivity), notice (MyMessageActivity). */
    void message(Driver d, String box, String title, String text) {
        JSONObject m = new JSONObject(true);
        m.put("box", box);
        m.put("userMessageId", nextId());
        m.put("title", title);
        m.put("description", text);
        m.put("content", text);
        m.put("createTime", now());
        m.put("timeTip", today());
        m.put("messgaeType", "1");
        m.put("isRead", false);
        d.msgs.add(0, m);
    }

    String login(Driver d) {
        if (d.token != null) tokens.remove(d.token);
        d.token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(d.token, d);
        last = d;
        return d.token;
    }

    void logout(Driver d) {
        setReady(d, false);
        tokens.remove(d.token);
        d.token = null;
    }

    void setReady(Driver d, boolean ready) {
        long t = System.currentTimeMillis();
        if (ready && !d.user.getBooleanValue("ready")) d.onlineSince = t;
        if (!ready && d.user.getBooleanValue("ready")) d.online.add(new long[]{d.onlineSince, t});
        d.user.put("ready", ready);
    }

    /** Online milliseconds of the driver between two times, the open span included. */
    long onlineMs(Driver d, long from, long to) {
        List<long[]> spans = new ArrayList<>(d.online);
        if (d.user.getBooleanValue("ready")) spans.add(new long[]{d.onlineSince, System.currentTimeMillis()});
        long sum = 0;
        for (long[] s : spans) sum += Math.max(0, Math.min(s[1], to) - Math.max(s[0], from));
        return sum;
    }

    List<JSONObject> ordersOf(Driver d) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : orders.values()) if (d.id().equals(o.getString("driverId"))) l.add(0, o);
        return l;
    }

    JSONObject order(String id) {
        JSONObject o = orders.get(id);
        if (o == null) throw new Http.Fail(1, "订单不存在");
        return o;
    }

    /** A new order of one passenger, waiting for a driver (state 0), kept among the orders. */
    private JSONObject newOrderRecord(int type, long t, String pickup, double sLat, double sLng, String dest, double eLat, double eLng) {
        String id = nextId();
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("no", time(t, "yyyyMMddHHmmss") + id);
        o.put("type", type);
        o.put("carType", 5);
        o.put("state", 0);
        o.put("createDate", time(t, "yyyy-MM-dd HH:mm:ss"));
        o.put("slocation", pickup);
        o.put("slatitude", String.valueOf(sLat));
        o.put("slongitude", String.valueOf(sLng));
        o.put("elocation", dest);
        o.put("elatitude", String.valueOf(eLat));
        o.put("elongitude", String.valueOf(eLng));
        o.put("distance", metres(sLat, sLng, eLat, eLng));
        o.put("mRealName", "乘客" + id);
        o.put("mPhoneNo", "139" + digits(8));
        o.put("orderPerson", 1);
        orders.put(id, o);
        return o;
    }

    // ---------------------------------------------------------------- the host's part

    /**
     * A passenger orders a taxi from pickup to destination. The order goes to the logged-in driver
     * when that driver is online, holds a push connection and takes real-time orders (mode setting).
     * Returns the order id, or null when no driver could be offered the order.
     */
    synchronized String newOrder(String pickup, double sLat, double sLng, String dest, double eLat, double eLng) {
        long t = System.currentTimeMillis();
        JSONObject o = newOrderRecord(5, t, pickup, sLat, sLng, dest, eLat, eLng);
        String id = o.getString("id");
        o.put("appoint", false);
        o.put("createDateMills", t);
        o.put("intTip", 0);
        o.put("strIsBeatWatch", "1");
        o.put("callBean", 0);
        Driver d = last;
        boolean realtime = d == null || d.mode == null || d.mode.getBooleanValue("ontime");
        if (d == null || d.token == null || !d.user.getBooleanValue("ready") || !realtime) return null;
        JSONObject p = push(o, 1, 0);
        p.put("distance", d.lat == 0 && d.lng == 0 ? 0 : metres(d.lat, d.lng, sLat, sLng));
        p.put("message", "新订单：" + pickup + " 到 " + dest);
        if (!push.send(d, p)) return null;
        o.put("offered", d.id());
        message(d, "notice", "新订单", p.getString("message"));
        return id;
    }

    /**
     * A passenger books a shuttle ride (order type 2, the passenger as its one sub-order); it is
     * offered to the logged-in online driver with the pick type (1 near the passengers, 2 on site),
     * for the driver to confirm. Returns the order id, or null when no driver could be offered it.
     */
    synchronized String newShuttleOrder(String lineId, String lineName, String appointDate, int pickType,
                                        String pickup, double sLat, double sLng, String dest, double eLat, double eLng) {
        Driver d = last;
        if (d == null || d.token == null || !d.user.getBooleanValue("ready")) return null;
        long t = System.currentTimeMillis();
        JSONObject o = newOrderRecord(2, t, pickup, sLat, sLng, dest, eLat, eLng);
        String id = o.getString("id");
        // The ride's time: the host's, or the start of the pick-up window offered below.
        o.put("appointDate", appointDate != null ? appointDate : time(t + 1800000, "yyyy-MM-dd HH:mm"));
        o.put("lineId", lineId);
        o.put("lineName", lineName != null ? lineName : pickup + "-" + dest);
        o.put("fee", OrderApi.fare(o.getIntValue("distance"), 0).getString("totalFee"));
        o.put("offered", d.id());
        JSONObject p = push(o, 1, 0);
        p.put("pickType", pickType);
        p.put("driverId", d.id());
        p.put("dateFrom", time(t + 1800000, "HH:mm"));
        p.put("dateTo", time(t + 3600000, "HH:mm"));
        JSONObject sub = new JSONObject(true);
        sub.put("id", Integer.parseInt(id));
        sub.put("sLocation", pickup);
        sub.put("sLatitude", String.valueOf(sLat));
        sub.put("sLongitude", String.valueOf(sLng));
        sub.put("eLocation", dest);
        sub.put("eLatitude", String.valueOf(eLat));
        sub.put("eLongitude", String.valueOf(eLng));
        sub.put("phoneNo", o.getString("mPhoneNo"));
        sub.put("state", 1);
        sub.put("orderPerson", 1);
        p.put("subs", new JSONArray().fluentAdd(sub));
        p.put("message", "新拼车订单：" + pickup + " 到 " + dest);
        return push.send(d, p) ? id : null;
    }

    /**
     * Taxi trips the driver finished before this run, one a day back from yesterday: paid in cash
     * (state 7), or collected online and not yet paid by the passenger (state 60).
     */
    synchronized List<String> pastTrips(Driver d, int n, boolean paid) {
        List<String> ids = new ArrayList<>();
        for (int i = n; i >= 1; i--) {
            String id = nextId();
            String day = time(System.currentTimeMillis() - i * 86400000L, "yyyy-MM-dd") + " 08:30:00";
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("no", day.substring(0, 10).replace("-", "") + id);
            o.put("type", 5);
            o.put("carType", 5);
            o.put("state", paid ? 7 : 60);
            o.put("driverId", d.id());
            o.put("offered", d.id());
            o.put("callBean", 1);
            o.put("createDate", day);
            o.put("endDate", day);
            o.put("slocation", "天安门");
            o.put("elocation", "北京站");
            o.put("mPhoneNo", "139" + digits(8));
            o.put("actFee", "20.00");
            o.put("strIsCash", paid ? 1 : 0);
            o.put("stateCollection", paid ? "0" : "1");
            o.put("stateAdvance", "0");
            o.put("collectionNote", "乘客未支付时可催款");
            orders.put(id, o);
            ids.add(id);
        }
        return ids;
    }

    /** Tells the driver who grabbed the order that it is theirs (push type 2, bizType 1). */
    synchronized boolean grabResult(String orderId) {
        JSONObject o = orders.get(orderId);
        Driver d = o == null ? null : byId(o.getString("grabbedBy"));
        if (d == null || o.getIntValue("state") != 0) return false;
        o.put("state", 3);
        o.put("driverId", d.id());
        o.put("dPhoneNo", d.phone());
        o.put("dRealName", d.user.getString("realName"));
        o.put("grabDate", System.currentTimeMillis());
        JSONObject p = push(o, 2, 3);
        p.put("bizType", 1);
        p.put("message", "抢单成功");
        return push.send(d, p);
    }

    /**
     * The passenger cancels (push type 7). Once the driver has arrived the passenger is at fault and
     * owes the driver the empty-run fee, which the driver may urge (urgePayOrder).
     */
    synchronized boolean passengerCancel(String orderId) {
        JSONObject o = orders.get(orderId);
        int s = o == null ? -9 : o.getIntValue("state");
        if (s < 0 || s > 4) return false;
        o.put("state", -1);
        o.put("cancelPeople", "1");
        o.put("cancelReason", "乘客取消");
        Driver d = byId(o.getString("driverId") != null ? o.getString("driverId") : o.getString("offered"));
        if (d == null) return true;
        boolean atFault = s == 4;
        o.put("isDuty", atFault ? "1" : "0");
        if (atFault) {
            o.put("dutyPeople", "1");
            o.put("payFor", 5.0);
            o.put("typePayFor", "1");
            o.put("isPayFor", 0);
            o.put("stateCollection", "1");
            o.put("collectionNote", "乘客未支付空驶补偿时可催款");
        }
        JSONObject p = push(o, 7, -1);
        p.put("duty", atFault ? "2" : "0");
        p.put("fineReason", atFault ? "乘客在司机到达后取消|空驶补偿5元待乘客支付" : "乘客取消订单|本单不计责任");
        p.put("message", "乘客已取消订单");
        message(d, "notice", "订单已取消", p.getString("fineReason").replace('|', '，'));
        return push.send(d, p);
    }

    /** The passenger rates a finished trip with 1 to 5 stars; false when the trip is not finished. */
    synchronized boolean rate(String orderId, int stars) {
        JSONObject o = orders.get(orderId);
        int s = o == null ? 0 : o.getIntValue("state");
        if (s != 7 && s != 8 || stars < 1 || stars > 5) return false;
        o.put("level", stars);
        return true;
    }

    Driver byId(String id) {
        for (Driver d : drivers.values()) if (d.id().equals(id)) return d;
        return null;
    }

    /** The PushInfo the app's dispatcher reads, for one event of an order. */
    JSONObject push(JSONObject o, int type, int state) {
        JSONObject p = new JSONObject(true);
        p.put("id", o.getString("id"));
        p.put("no", o.getString("no"));
        p.put("type", type);
        p.put("oType", o.getIntValue("type"));
        p.put("state", state);
        p.put("messageId", nextId());
        p.put("ts", System.currentTimeMillis());
        p.put("date", now());
        p.put("createDate", o.getString("createDate"));
        p.put("appoint", o.getBooleanValue("appoint"));
        p.put("carType", o.getIntValue("carType"));
        p.put("sLocation", o.getString("slocation"));
        p.put("sLatitude", o.getDoubleValue("slatitude"));
        p.put("sLongitude", o.getDoubleValue("slongitude"));
        p.put("eLocation", o.getString("elocation"));
        p.put("eLatitude", o.getDoubleValue("elatitude"));
        p.put("eLongitude", o.getDoubleValue("elongitude"));
        p.put("phoneNo", o.getString("mPhoneNo"));
        p.put("memberName", o.getString("mRealName"));
        p.put("intTip", o.getIntValue("intTip"));
        p.put("strIsBeatWatch", o.getString("strIsBeatWatch"));
        p.put("callBean", o.getIntValue("callBean"));
        p.put("title", "订单消息");
        return p;
    }
}
