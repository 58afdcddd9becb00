/*
 * Stand-in for the app's backend, money side (ServerUrls api/driver/… and api/pk/…, success code 0):
 * balance, bank card, payment password, withdrawals and their records, virtual numbers for calls,
 * and the legacy bank-card certification (rz_…BankVerifyAndSave).
 */
package standin;

import static standin.Http.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.Http.Fail;
import standin.State.Driver;

class MoneyApi {

    static final int NO_CARD = 80003005, NO_PAY_PASSWORD = 80003003, WRONG_PAY_PASSWORD = 80002002;

    static void register(Http h) {
        State st = h.st;

        // Amounts in cents: every yuan of the balance can be withdrawn; nothing is held back.
        h.on("api/driver/getAccountAmount", r -> {
            Driver d = h.driver(r);
            return ok(new JSONObject(true).fluentPut("balance", d.balance).fluentPut("effectBalance", d.balance).fluentPut("freeze", 0));
        });
        // Phase 1 (account screen): a card is needed; phase 2 (withdraw): also a payment password and money.
        h.on("api/driver/verifyWithdraw", r -> {
            Driver d = h.driver(r);
            if (d.card == null) throw new Fail(NO_CARD, "请先绑定银行卡");
            if (r.i("withdrawPhase") == 2) {
                if (d.payPwd == null) throw new Fail(NO_PAY_PASSWORD, "请先设置支付密码");
                if (d.balance <= 0) throw new Fail(1, "暂无可提现金额");
            }
            return ok();
        });
        h.on("api/driver/getDriverBindBankInfo", r -> {
            Driver d = h.driver(r);
            if (d.card == null) throw new Fail(NO_CARD, "未绑定银行卡");
            return ok(d.card);
        });
        h.on("api/driver/auth/bankCard/submit", r -> {
            Driver d = h.driver(r);
            String no = r.s("bankCardNo").replace(" ", "");
            if (r.s("name").isEmpty() || r.s("idCardNo").isEmpty() || r.s("bankName").isEmpty()) throw new Fail(1, "请填写完整的银行卡信息");
            if (!luhn(no)) throw new Fail(1, "银行卡号有误，请核对");
            JSONObject id = d.cert.get("sfzrz");
            if (id != null && !r.s("name").equals(id.getString("RealName"))) throw new Fail(1, "持卡人与实名认证信息不一致");
            JSONObject c = new JSONObject(true);
            c.put("bindId", st.nextId());
            c.put("realName", r.s("name"));
            c.put("certNo", r.s("idCardNo"));
            c.put("bankCardNo", no);
            c.put("mobileNo", r.s("bankPhoneNo"));
            c.put("bankName", r.s("bankName"));
            d.card = c;
            d.user.put("bankName", c.getString("bankName"));
            d.user.put("bankNo", no);
            d.user.put("bankAccount", c.getString("realName"));
            return ok().fluentPut("message", "绑定成功");
        });
        h.on("api/driver/driverCertInfo", r -> {
            Driver d = h.driver(r);
            JSONObject id = d.cert.get("sfzrz");
            // Without an ID-card record, the bound card's holder (name and ID number) is the driver's identity.
            if (id == null && d.card == null) throw new Fail(1, "未完成实名认证");
            return ok(new JSONObject(true).fluentPut("realName", id != null ? id.getString("RealName") : d.card.getString("realName"))
                    .fluentPut("idCard", id != null ? id.getString("LicenseNo") : d.card.getString("certNo")).fluentPut("phone", d.phone()));
        });
        h.on("api/pk/codeIsOpen", r -> ok(new JSONObject().fluentPut("isOpen", true)));
        // Payment password: captcha -> SMS code -> the code checked -> the new password.
        h.on("api/driver/sendVerifySmsCode", r -> {
            Driver d = h.driver(r);
            AccountApi.checkCaptcha(st, r.s("phoneNo"), r.s("authCode"));
            AccountApi.sendSms(st, r.s("phoneNo"));
            d.payPwdSmsPhone = r.s("phoneNo");
            return ok().fluentPut("message", "验证码已发送");
        });
        h.on("api/driver/initUpdatePayPass", r -> {
            Driver d = h.driver(r);
            AccountApi.checkSms(st, d.payPwdSmsPhone == null ? d.phone() : d.payPwdSmsPhone, r.s("smsCode"));
            d.payPwdSmsOk = true;
            return ok();
        });
        // The password comes RSA-encrypted with the app's public key; the stand-in holds no private
        // key, so it keeps the cipher text and checks its form (one 1024-bit block).
        h.on("api/driver/updatePayPassword", r -> {
            Driver d = h.driver(r);
            if (!d.payPwdSmsOk) throw new Fail(1, "请先验证短信验证码");
            if (!rsaBlock(r.s("payPassword"))) throw new Fail(1, "支付密码格式错误");
            d.payPwd = r.s("payPassword");
            d.payPwdSmsOk = false;
            return ok().fluentPut("message", "支付密码设置成功");
        });
        h.on("api/driver/doWithdraw", r -> {
            Driver d = h.driver(r);
            if (d.card == null) throw new Fail(NO_CARD, "请先绑定银行卡");
            if (d.payPwd == null) throw new Fail(NO_PAY_PASSWORD, "请先设置支付密码");
            // The given withdrawPassWord is checked only for form and is never compared with the
            // stored payPwd. A wrong-password answer comes only when payPwdWrong is set, and the
            // flag is cleared as it fires, so the next well-formed try goes through.
            if (!rsaBlock(r.s("withdrawPassWord")) || d.payPwdWrong) {
                d.payPwdWrong = false;
                throw new Fail(WRONG_PAY_PASSWORD, "支付密码错误");
            }
            int amount = r.i("amount");
            if (amount <= 0) throw new Fail(1, "提现金额必须大于0");
            if (amount > d.balance) throw new Fail(1, "提现金额超出可提现余额");
            d.balance -= amount;
            JSONObject w = new JSONObject(true);
            w.put("amount", amount / 100.0);
            w.put("chargeAmount", 0);
            w.put("actualAmount", amount / 100.0);
            w.put("tradeTime", State.now());
            w.put("status", "PROCESSING");
            w.put("balance", d.balance / 100.0);
            w.put("openBank", r.s("openBank"));
            d.withdrawals.add(0, w);
            st.message(d, "sys", "提现申请已提交", String.format("提现%.2f元至%s，预计1-3个工作日到账", amount / 100.0, d.card.getString("bankName")));
            return ok().fluentPut("message", "提现申请已提交");
        });
        h.on("api/driver/getWithdrawInfo", r -> {
            Driver d = h.driver(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject w : d.withdrawals) {
                String t = w.getString("tradeTime");
                if ((r.s("startTime").isEmpty() || t.compareTo(r.s("startTime")) >= 0)
                        && (r.s("endTime").isEmpty() || t.compareTo(r.s("endTime")) <= 0)) l.add(w);
            }
            return ok(Http.rows(l, r).get("rows"));
        });
        // Virtual numbers: a private number that connects the driver's phone to the passenger.
        h.on("api/pk/callMembershipFromDriver", r -> {
            Driver d = h.driver(r);
            JSONObject o = st.orders.get(r.s("orderId"));
            if (o == null) throw new Fail(1, "订单不存在");
            if (r.s("phoneNo").length() < 11) throw new Fail(1, "请输入正确的手机号");
            d.boundPhone = r.s("phoneNo");
            // The virtual number is "170" plus eight random digits, kept on the order. Each call
            // replaces it, and nothing here connects a call through it.
            o.put("virtualNo", "170" + st.digits(8));
            return ok(new JSONObject(true).fluentPut("phoneNoX", o.getString("virtualNo")).fluentPut("phoneNo", d.boundPhone));
        });
        h.on("api/pk/queryHistoryBindPhone", r -> {
            Driver d = h.driver(r);
            if (d.boundPhone == null) throw new Fail(1, "暂无绑定记录");
            return ok(new JSONObject(true).fluentPut("phoneNo", d.boundPhone));
        });
        h.on("rz_queryBankVerifyAndSave", r -> ok(h.driver(r).cert.get("yhkrz")));
        h.on("rz_bankVerifyAndSave", r -> {
            Driver d = h.driver(r);
            if (!luhn(r.s("number"))) throw new Fail(1, "银行卡号有误");
            JSONObject b = new JSONObject(true);
            b.put("RealName", r.s("name"));
            b.put("IdentifierNo", r.s("credentialsNumber"));
            b.put("BankName", r.s("type"));
            b.put("PhoneNo", r.s("phoneNumber"));
            b.put("BankNo", r.s("number"));
            ProfileApi.saved(d, "yhkrz", b);
            return ok();
        });
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int v = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1 && (v *= 2) > 9) v -= 9;
            sum += v;
        }
        return sum % 10 == 0;
    }

    static boolean rsaBlock(String b64) {
        try {
            // Any Base64 text that decodes to 128 bytes passes, whatever those bytes are.
            return Base64.getMimeDecoder().decode(b64).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
