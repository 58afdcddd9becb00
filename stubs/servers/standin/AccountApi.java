/*
 * Stand-in for the app's backend, account side: captcha and SMS codes, register, login, logout,
 * passwords, phone change, update check and APK, adverts, feedback, level upgrade, static pages.
 */
package standin;

import static standin.Http.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.Http.Bin;
import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Driver;

class AccountApi {

    /** The newest app version the stand-in offers; checkAppVersion compares the app's against it. */
    static final String LATEST = "9.9.0";

    static void register(Http h) {
        State st = h.st;

        // Captcha image for a phone: the code is kept until the next image for that phone.
        h.on("authCode api/pk/images/getVerify", r -> {
            String phone = r.has("phone") ? r.s("phone") : r.s("phoneNo");
            String code = st.digits(4);
            st.captchas.put(phone, code);
            return new Bin("image/png", Media.captcha(code, st.rnd));
        });
        // SMS (authType 1) or voice (2) code, after the captcha of that phone is checked.
        h.on("dAuthCode", r -> {
            checkCaptcha(st, r.s("phoneNo"), r.s("authCode"));
            sendSms(st, r.s("phoneNo"));
            return ok().fluentPut("message", "验证码已发送");
        });
        h.on("dRegister", r -> {
            String phone = r.s("loginName");
            if (st.drivers.containsKey(phone)) throw new Fail(2, "该手机号已注册");
            checkSms(st, phone, r.s("loginAuthCode"));
            if (r.s("loginPwd").isEmpty()) throw new Fail(3, "密码不能为空");
            Driver d = st.register(phone, r.s("loginPwd"));
            return ok(d.user).fluentPut("token", st.login(d)).fluentPut("message", "注册成功");
        });
        h.on("dLogin", r -> {
            Driver d = st.drivers.get(r.s("loginName"));
            if (d == null) throw new Fail(2, "该手机号未注册");
            if (!d.pwd.equalsIgnoreCase(r.s("loginPwd"))) throw new Fail(1, "用户名或密码错误");
            d.user.put("clientId", r.s("clientId"));
            return ok(d.user).fluentPut("token", st.login(d)).fluentPut("message", "登录成功");
        });
        h.on("dLogout", r -> {
            st.logout(h.driver(r));
            return ok().fluentPut("message", "已退出登录");
        });
        h.on("dForgetPwd", r -> {
            Driver d = st.drivers.get(r.s("loginName"));
            if (d == null) throw new Fail(2, "该手机号未注册");
            checkSms(st, d.phone(), r.s("loginAuthCode"));
            if (r.s("loginPwd").isEmpty() || !r.s("loginPwd").equals(r.s("loginPwdTwo"))) throw new Fail(3, "两次密码不一致");
            d.pwd = r.s("loginPwd");
            if (d.token != null) st.logout(d);
            return ok().fluentPut("message", "密码重置成功");
        });
        h.on("updatePassword", r -> {
            Driver d = h.driver(r);
            if (!d.pwd.equalsIgnoreCase(r.s("loginPwd"))) throw new Fail(1, "原密码错误");
            if (r.s("newPassword").isEmpty() || !r.s("newPassword").equals(r.s("newPasswordTwo"))) throw new Fail(3, "两次密码不一致");
            d.pwd = r.s("newPassword");
            return ok().fluentPut("message", "密码修改成功");
        });
        // Phone change: the SMS code of the old number, then the one of the new number.
        h.on("initUpdateDPhone", r -> {
            Driver d = h.driver(r);
            checkSms(st, d.phone(), r.s("authCode"));
            d.phoneVerified = true;
            return ok();
        });
        h.on("xq_updatePhone", r -> {
            Driver d = st.drivers.get(r.s("phone"));
            String to = r.s("updatePhone");
            if (d == null || !d.id().equals(r.s("driverID"))) return ok().fluentPut("message", "用户不存在");
            if (!d.phoneVerified) return ok().fluentPut("message", "请先验证原手机号");
            if (st.drivers.containsKey(to)) return ok().fluentPut("message", "该手机号已注册");
            String code = st.sms.get(to);
            if (code == null || !code.equals(r.s("number"))) return ok().fluentPut("message", "短信验证码错误");
            st.sms.remove(to);
            st.drivers.remove(d.phone());
            d.user.put("loginName", to);
            d.user.put("phoneNo", to);
            d.phoneVerified = false;
            st.drivers.put(to, d);
            return ok().fluentPut("message", "0");
        });
        h.on("checkAppVersion", r -> {
            JSONObject v = new JSONObject(true);
            v.put("version", LATEST);
            v.put("newVersion", compare(r.s("version"), LATEST) < 0);
            v.put("updateType", st.updateType);
            v.put("description", "订单推送更稳定;修复已知问题");
            v.put("url", r.base() + "apk/driver-" + LATEST + ".apk");
            return ok(v);
        });
        h.on("apk", r -> new Bin("application/vnd.android.package-archive", Media.apk(LATEST)));
        // Splash advert (businessType 109) as a picture name fetched through showAdPicture; home
        // adverts as addresses of this server.
        h.on("getAD", r -> {
            if (r.has("lat") || r.has("latitude")) {
                double lat = r.d(r.has("lat") ? "lat" : "latitude"), lng = r.d(r.has("lng") ? "lng" : "longitude");
                if (st.last != null && lat != 0) {
                    st.last.lat = lat;
                    st.last.lng = lng;
                }
            }
            boolean splash = "109".equals(r.s("businessType"));
            JSONObject ad = new JSONObject(true);
            ad.put("adId", splash ? "1" : "2");
            ad.put("adTitle", splash ? "安全出行" : "司机奖励活动");
            ad.put("adShow", "1");
            ad.put("adContentUrl", r.base() + "static/ad/" + ad.getString("adId") + ".html");
            ad.put("adFileUrl", splash ? "ad_splash.png" : r.base() + "index/showAdPicture?pictureName=ad_home.png");
            return ok().fluentPut("rows", new JSONArray().fluentAdd(ad)).fluentPut("total", 1);
        });
        h.on("showAdPicture", r -> {
            String name = r.s("pictureName");
            if (!name.startsWith("ad_")) return null;
            return new Bin("image/png", name.contains("splash") ? Media.picture(720, 1280, 0x2E86DE) : Media.picture(600, 850, 0xF39C12));
        });
        // The backend's switch that stops collection, the personal page and location reports, with its messages.
        h.on("voiceConfig", r -> ok(st.serviceSwitch));
        // Passengers who registered with the driver as introducer (the host's referPassenger).
        h.on("listMemberShip", r -> Http.rows(h.driver(r).referrals, r));
        h.on("opinionEdit", r -> {
            Driver d = h.driver(r);
            if (r.s("opinion").isEmpty()) throw new Fail(1, "请输入反馈内容");
            st.feedback.add(d.id() + ": " + r.s("opinion"));
            return ok().fluentPut("message", "感谢您的反馈");
        });
        // Level upgrade: rules from the driver's own record; next moves 0 -> 1 -> 2 (upgraded).
        h.on("upgradeState", r -> upgrade(st, h.driver(r)));
        h.on("upgradeNext", r -> {
            Driver d = h.driver(r);
            JSONObject s = upgrade(st, d).getJSONObject("data");
            if (!s.getBooleanValue("flag")) throw new Fail(1, "未满足升级条件");
            d.upgrade = Math.min(2, d.upgrade + 1);
            if (d.upgrade == 2) d.user.put("carLevel", d.user.getIntValue("carLevel") + 1);
            return ok().fluentPut("message", d.upgrade == 2 ? "升级成功" : "已提交");
        });
        h.on("upgradeRestToApply upgradeRestToReApply", r -> {
            h.driver(r).upgrade = 0;
            return ok();
        });
        h.on("static getArticle shareview.jsp", r ->
                "<html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head><body><h3>" + r.path
                        + "</h3><p>" + r.p + "</p></body></html>");
    }

    static JSONObject upgrade(State st, Driver d) {
        int done = 0;
        for (JSONObject o : st.ordersOf(d)) if (o.getIntValue("state") == 7 || o.getIntValue("state") == 8) done++;
        JSONArray rules = new JSONArray();
        rules.add(new JSONObject(true).fluentPut("ruleName", "认证信息审核通过").fluentPut("result", d.user.getBooleanValue("passed") ? 0 : 1));
        rules.add(new JSONObject(true).fluentPut("ruleName", "累计完成订单不少于1单").fluentPut("result", done >= 1 ? 0 : 1));
        rules.add(new JSONObject(true).fluentPut("ruleName", "本月司机取消不超过2次").fluentPut("result", d.cancels <= 2 ? 0 : 1));
        boolean flag = true;
        for (Object o : rules) flag &= ((JSONObject) o).getIntValue("result") == 0;
        JSONObject s = new JSONObject(true);
        s.put("state", d.upgrade);
        s.put("waitDay", 0);
        s.put("flag", flag);
        s.put("data", rules);
        return ok(s);
    }

    static void checkCaptcha(State st, String phone, String code) {
        String want = st.captchas.get(phone);
        if (want == null || !want.equals(code)) throw new Fail(505, "图形验证码输入错误!");
    }

    /** The SMS the phone receives: printed, and kept until it is used. */
    static void sendSms(State st, String phone) {
        if (phone.isEmpty()) throw new Fail(1, "请输入手机号");
        String code = st.digits(6);
        st.sms.put(phone, code);
        System.out.println("[standin] SMS to " + phone + ": " + code);
    }

    static void checkSms(State st, String phone, String code) {
        String want = st.sms.get(phone);
        if (want == null || !want.equals(code)) throw new Fail(4, "短信验证码错误");
        st.sms.remove(phone);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? num(x[i]) : 0, v = i < y.length ? num(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }
}
