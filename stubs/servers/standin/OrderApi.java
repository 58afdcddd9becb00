/*
 * Stand-in for the app's backend, order side: go online/offline, home figures, order life
 * (grab, arrive, start, end, collect, cancel, appeal, urge), mode settings, home address, messages,
 * trips, income, call beans and online time.
 */
package standin;

import static standin.Http.ok;
import static standin.Http.rows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Driver;

class OrderApi {

    static void register(Http h) {
        State st = h.st;

        h.on("dRenter", r -> {
            Driver d = h.driver(r);
            if (!d.user.getBooleanValue("passed")) throw new Fail(1, "认证信息未审核通过，不能出车");
            if (d.user.getString("carBanReason") != null) throw new Fail(1, d.user.getString("carBanReason"));
            st.setReady(d, true);
            return ok();
        });
        h.on("dRexit", r -> {
            st.setReady(h.driver(r), false);
            return ok();
        });
        h.on("firstpageMessage", r -> {
            Driver d = h.driver(r);
            List<JSONObject> today = done(st, d, o -> o.getString("endDate").startsWith(State.today()));
            JSONObject m = new JSONObject(true);
            m.put("passed", d.user.getBooleanValue("passed"));
            m.put("driverState", d.user.getBooleanValue("ready"));
            m.put("orderSum", String.valueOf(today.size()));
            m.put("sumIncome", yuan(sum(today, "actFee")));
            long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            // Today's online hours to one decimal, from State.onlineMs between local midnight and
            // the next midnight; 5,400,000 ms gives "1.5".
            m.put("onlineDate", String.format("%.1f", st.onlineMs(d, day, day + 86400000L) / 3600000.0));
            m.put("NoPayOrderCount", String.valueOf(mine(st, d, o -> o.getIntValue("state") == 60).size()));
            m.put("callBean", beans(st, d, ""));
            m.put("callBTotal", String.valueOf(beans(st, d, "")));
            m.put("callBTodayTotal", String.valueOf(beans(st, d, State.today())));
            m.put("dealRatio", String.valueOf(dealRatio(st, d)));
            return ok(m);
        });
        // state 20: the driver's unfinished orders; state 1: open orders of a type (shared rides), of one line if given.
        h.on("listOrder", r -> {
            Driver d = h.driver(r);
            if ("1".equals(r.s("state"))) {
                List<JSONObject> open = new ArrayList<>();
                for (JSONObject o : st.orders.values()) {
                    if (o.getIntValue("state") == 0 && o.getString("type").equals(r.s("type"))
                            && (r.s("lineId").isEmpty() || r.s("lineId").equals(o.getString("lineId")))) open.add(o);
                }
                return rows(open, r);
            }
            return rows(mine(st, d, o -> { int s = o.getIntValue("state"); return s >= 1 && s <= 6 || s == 60; }), r);
        });
        h.on("getOrderDetail", r -> {
            Driver d = h.driver(r);
            JSONObject o = st.order(r.s("id"));
            if (o.getString("driverId") != null && !d.id().equals(o.getString("driverId"))) throw new Fail(1, "订单已被其他司机接单");
            return ok(o);
        });
        // The grab is recorded; the result comes by push (the host's grabResult).
        h.on("grabOrder", r -> {
            Driver d = h.driver(r);
            JSONObject o = st.order(r.s("id"));
            if (o.getIntValue("state") < 0) throw new Fail(1, "订单已取消");
            if (o.getIntValue("state") != 0 || o.containsKey("grabbedBy")) throw new Fail(1, "订单已结束");
            if (!d.user.getBooleanValue("ready")) throw new Fail(1, "请先出车");
            o.put("grabbedBy", d.id());
            return ok().fluentPut("message", "抢单中");
        });
        h.on("confirmOrder", r -> {
            Driver d = h.driver(r);
            JSONObject o = st.order(r.s("id"));
            if (o.getIntValue("state") != 0) throw new Fail(1, "订单已结束");
            o.put("state", 3);
            o.put("driverId", d.id());
            o.put("grabDate", System.currentTimeMillis());
            return ok();
        });
        h.on("reachOrder", r -> {
            JSONObject o = step(h, r, 3, 4);
            o.put("reachDate", System.currentTimeMillis());
            if (r.d("pLatitude") != 0) {
                o.put("rlocation", r.s("pLocation"));
                o.put("rlatitude", r.s("pLatitude"));
                o.put("rlongitude", r.s("pLongitude"));
            }
            return ok();
        });
        h.on("startOrder", r -> {
            JSONObject o = step(h, r, 4, 5);
            o.put("startMs", System.currentTimeMillis());
            o.put("startDate", State.now());
            return ok();
        });
        // End of trip: distance from where the passenger got in to the given end point (or the
        // app's own trace distance), time from the start; the fare follows from both.
        h.on("endOrder", r -> {
            JSONObject o = step(h, r, 5, 6);
            // The distance starts from where the driver reported the passenger's position at
            // arrival (rlatitude, set by reachOrder) when present, else from the order's start
            // point. Replacing "lat" with "long" picks the matching longitude key, e.g. rlatitude
            // becomes rlongitude.
            String lat = o.containsKey("rlatitude") ? "rlatitude" : "slatitude", lng = lat.replace("lat", "long");
            boolean at = r.d("eLatitude") != 0;
            int dist = r.d("distance") > 0 ? (int) r.d("distance") : State.metres(o.getDoubleValue(lat), o.getDoubleValue(lng),
                    at ? r.d("eLatitude") : o.getDoubleValue("elatitude"), at ? r.d("eLongitude") : o.getDoubleValue("elongitude"));
            // Whole minutes, rounded down, since startMs set by startOrder; an order ended 90
            // seconds after its start bills 1 minute.
            int minutes = (int) ((System.currentTimeMillis() - o.getLongValue("startMs")) / 60000);
            if (at) {
                o.put("elocation", r.s("eLocation").isEmpty() ? o.getString("elocation") : r.s("eLocation"));
                o.put("elatitude", r.s("eLatitude"));
                o.put("elongitude", r.s("eLongitude"));
            }
            o.put("distance", dist);
            o.put("duration", minutes);
            JSONObject fee = fare(dist, minutes);
            o.put("fee", fee.getString("totalFee"));
            o.put("cost", fee.getString("cost"));
            o.put("details", fee.getJSONArray("details"));
            // The bill that the confirm screen shows before collection: total and fee lines by name.
            JSONArray bill = new JSONArray();
            String[] names = {"起步价", "里程费", "时长费"};
            for (int i = 0; i < names.length; i++) {
                bill.add(new JSONObject(true).fluentPut("name", names[i]).fluentPut("fee", fee.getJSONArray("details").getJSONObject(i).getString("fee")));
            }
            o.put("costD", fee.getString("totalFee"));
            o.put("detailsD", bill);
            return ok(fee);
        });
        // Recomputes the fare from the request's distance and the duration that endOrder stored,
        // changing nothing on the order.
        h.on("calculateOrder", r -> ok(fare((int) r.d("distance"), st.order(r.s("id")).getIntValue("duration"))));
        // Collection: the taxi meter lines the driver typed (strOrderDetail) or the computed fare;
        // cash ends the order (7), online payment waits for the passenger (60).
        h.on("launchCollection", r -> {
            Driver d = h.driver(r);
            JSONObject o = mineOrder(st, d, r.s("id"));
            if (o.getIntValue("state") != 6) throw new Fail(1, "订单状态已变更");
            JSONArray lines = new JSONArray();
            double total = 0;
            if (r.has("strOrderDetail")) {
                for (Object x : JSON.parseArray(r.s("strOrderDetail"))) {
                    JSONObject l = (JSONObject) x;
                    double f;
                    try {
                        f = Double.parseDouble(l.getString("feeP"));
                    } catch (RuntimeException e) {
                        throw new Fail(1, "费用格式有误");
                    }
                    if (f < 0) throw new Fail(1, "费用不能为负");
                    total += f;
                    lines.add(new JSONObject(true).fluentPut("type", l.getString("feeTypeP")).fluentPut("fee", yuan(f))
                            .fluentPut("name", feeName(l.getString("feeTypeP"))));
                }
                if (total <= 0) throw new Fail(1, "请输入打表金额");
            } else {
                total = o.getDoubleValue("fee");
                lines.add(new JSONObject(true).fluentPut("type", "10").fluentPut("fee", yuan(total)).fluentPut("name", "车费"));
            }
            boolean cash = "1".equals(r.s("strIsCash"));
            o.put("detailsD", lines);
            o.put("costD", yuan(total));
            o.put("actFee", yuan(total));
            o.put("strIsCash", cash ? 1 : 0);
            o.put("callBean", 1);
            o.put("endDate", State.now());
            o.put("state", cash ? 7 : 60);
            o.put("stateCollection", cash ? "0" : "1");
            o.put("stateAdvance", "0");
            o.put("collectionNote", "乘客未支付时可催款");
            JSONObject fee = new JSONObject(true).fluentPut("totalFee", yuan(total)).fluentPut("details", lines);
            return ok(fee);
        });
        // Urging: the stand-in's passenger pays, and the fare (or the empty-run fee of a
        // cancellation) goes to the driver's balance.
        h.on("urgePayOrder", r -> {
            Driver d = h.driver(r);
            JSONObject o = mineOrder(st, d, r.s("id"));
            if (o.getIntValue("state") == -1 && "1".equals(o.getString("typePayFor")) && o.getIntValue("isPayFor") == 0) {
                o.put("isPayFor", 1);
                o.put("stateCollection", "2");
                d.balance += (int) Math.round(o.getDoubleValue("payFor") * 100);
                return ok().fluentPut("message", "乘客已支付空驶补偿");
            }
            if (o.getIntValue("state") != 60) throw new Fail(1, "该订单无需催款");
            o.put("state", 8);
            o.put("stateCollection", "2");
            d.balance += (int) Math.round(o.getDoubleValue("actFee") * 100);
            st.message(d, "sys", "乘客已支付", "订单" + o.getString("no") + "乘客已支付" + o.getString("actFee") + "元");
            return ok().fluentPut("message", "乘客已完成支付");
        });
        // Driver cancellation: at fault unless the driver arrived and waited 5 minutes.
        h.on("preCancelOrder", r -> {
            Driver d = h.driver(r);
            return ok(fine(d, mineOrder(st, d, r.s("id"))));
        });
        h.on("cancelOrder", r -> {
            Driver d = h.driver(r);
            JSONObject o = mineOrder(st, d, r.s("id"));
            int s = o.getIntValue("state");
            if (s < 1 || s > 4) throw new Fail(1, "订单状态已变更，不能取消");
            JSONObject f = fine(d, o);
            boolean atFault = "1".equals(f.getString("state"));
            o.put("state", -2);
            // Who cancelled and who is at fault, as the app reads them: 1 the passenger, 2 the driver.
            o.put("cancelPeople", "2");
            o.put("cancelReason", r.s("cancelReason"));
            o.put("isDuty", atFault ? "1" : "0");
            o.put("dutyPeople", atFault ? "2" : "");
            o.put("stateAppeal", atFault ? "1" : "0");
            o.put("appealTel", "4000000000");
            o.put("appealNote", "如对责任判定有异议，请联系申诉专员");
            o.put("endDate", State.now());
            if (atFault) {
                d.cancels++;
                o.put("callBean", -f.getIntValue("callBean"));
                if (f.getIntValue("dCloseDay") > 0) d.user.put("carBanReason", "司机取消订单过多，暂停接单" + f.getIntValue("dCloseDay") + "天");
            }
            // A shuttle screen leaves on the cancel's push (type 7), as on a passenger's cancel.
            if (o.getIntValue("type") == 2) {
                JSONObject p = st.push(o, 7, -2);
                p.put("duty", atFault ? "1" : "0");
                p.put("fineReason", atFault ? f.getString("fineReason") + "|扣除叫车豆" + f.getIntValue("callBean") + "个" : f.getString("fineReason"));
                p.put("message", "订单已取消");
                st.push.send(d, p);
            }
            return ok().fluentPut("message", "订单已取消");
        });
        h.on("appealOrder", r -> {
            Driver d = h.driver(r);
            JSONObject o = mineOrder(st, d, r.s("id"));
            if (!"1".equals(o.getString("stateAppeal"))) throw new Fail(1, "该订单不可申诉");
            o.put("stateAppeal", "2");
            return ok().fluentPut("message", "申诉已提交");
        });
        h.on("listDriverTripAppeal", r -> {
            Driver d = h.driver(r);
            return rows(trips(mine(st, d, o -> "1".equals(o.getString("stateAppeal")))), r);
        });
        // Trips: type, state, day (strCreateDate) and call-bean direction (income 1 in, 2 out).
        h.on("listDriverTrip listIncomeToday", r -> {
            Driver d = h.driver(r);
            boolean income = r.path.endsWith("listIncomeToday");
            String day = r.s("strCreateDate"), in = r.s("income");
            List<JSONObject> l = mine(st, d, o -> {
                int s = o.getIntValue("state");
                if (r.i("type") > 0 && o.getIntValue("type") != r.i("type")) return false;
                if (r.i("state") != 0 && s != r.i("state")) return false;
                if (income && s != 7 && s != 8) return false;
                if (!day.isEmpty() && !o.getString("createDate").startsWith(day)) return false;
                int bean = o.getIntValue("callBean");
                // With income "1" only orders that added call beans pass, and with "2" only those
                // that took beans. With "0", orders with no beans are dropped, and any other
                // value, empty included, keeps all.
                return in.equals("1") ? bean > 0 : in.equals("2") ? bean < 0 : !in.equals("0") || bean != 0;
            });
            JSONObject page = rows(trips(l), r);
            return page.fluentPut("data", new JSONObject(true).fluentPut("rows", page.get("rows")).fluentPut("total", page.get("total")));
        });
        h.on("querySubOrder", r -> {
            JSONObject o = st.order(r.s("id"));
            JSONObject p = new JSONObject(true);
            p.put("id", o.getLongValue("id"));
            p.put("mRealName", o.getString("mRealName"));
            p.put("mPhoneNo", o.getString("mPhoneNo"));
            p.put("state", o.getIntValue("state"));
            p.put("slocation", o.getString("slocation"));
            p.put("slatitude", o.getString("slatitude"));
            p.put("slongtitude", o.getString("slongitude"));
            p.put("elocation", o.getString("elocation"));
            p.put("elatitude", o.getString("elatitude"));
            p.put("elongtitude", o.getString("elongitude"));
            p.put("orderPerson", o.getIntValue("orderPerson"));
            return ok().fluentPut("rows", new JSONArray().fluentAdd(p)).fluentPut("total", 1);
        });
        h.on("findPattern", r -> ok(mode(h.driver(r))));
        h.on("savePattern", r -> {
            Driver d = h.driver(r);
            boolean appoint = Boolean.parseBoolean(r.s("appoint"));
            if (appoint && r.s("appStartTime").compareTo(r.s("appEndTime")) > 0) throw new Fail(1, "开始时间不能晚于结束时间");
            JSONObject m = mode(d);
            m.put("type", r.i("type"));
            m.put("ontime", Boolean.parseBoolean(r.s("onTime")));
            m.put("appoint", appoint);
            for (String k : new String[]{"sLocation", "sLatitude", "sLongitude", "appStartTime", "appEndTime"}) m.put(k, r.s(k));
            return ok(m).fluentPut("message", "模式设置成功");
        });
        h.on("saveDAddress", r -> {
            Driver d = h.driver(r);
            if (r.s("eLocation").isEmpty()) throw new Fail(1, "地址不能为空");
            d.user.put("elocation", r.s("eLocation"));
            d.user.put("elatitude", r.s("eLatitude"));
            d.user.put("elongitude", r.s("eLongitude"));
            return ok();
        });
        h.on("findByDriverId", r -> {
            Driver d = h.driver(r);
            return ok(new JSONObject(true).fluentPut("elocation", d.user.getString("elocation"))
                    .fluentPut("elatitude", d.user.getString("elatitude")).fluentPut("elongitude", d.user.getString("elongitude")));
        });
        // Driver record edits: start or end address, car, department.
        h.on("dEdit", r -> {
            Driver d = h.driver(r);
            for (String k : new String[]{"sLocation", "sLatitude", "sLongitude", "eLocation", "eLatitude", "eLongitude"}) {
                if (r.has(k)) d.user.put(k.toLowerCase(), r.s(k));
            }
            if (r.has("car")) d.user.put("car", JSON.parseObject(r.s("car")));
            if (r.has("departmentId")) d.user.put("departmentId", r.i("departmentId"));
            return ok(d.user);
        });
        // Messages: sys and activity boxes (paged, unread count), notices (type 4).
        h.on("getSysMessage getActivityMessage", r -> {
            Driver d = h.driver(r);
            List<JSONObject> l = box(d, r.path.endsWith("getSysMessage") ? "sys" : "act");
            int unread = 0;
            for (JSONObject m : l) if (!m.getBooleanValue("isRead")) unread++;
            JSONObject page = rows(l, r).fluentPut("notReadCount", unread);
            return page.fluentPut("data", new JSONObject(true).fluentPut("rows", page.get("rows"))
                    .fluentPut("total", page.get("total")).fluentPut("notReadCount", unread));
        });
        h.on("tabSysMessageReaded tabActivityMessageReaded", r -> {
            msg(h.driver(r), r.s("userMessageId")).put("isRead", true);
            return ok();
        });
        h.on("tabSysMessageDel tabActivityDel", r -> {
            Driver d = h.driver(r);
            d.msgs.remove(msg(d, r.s("userMessageId")));
            return ok().fluentPut("message", "删除成功");
        });
        h.on("listMessage", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : box(h.driver(r), "notice")) {
                JSONObject b = new JSONObject(true);
                b.put("ID", m.getString("userMessageId"));
                b.put("Type", 4);
                b.put("Title", m.getString("title"));
                b.put("Description", m.getString("description"));
                b.put("Content", m.getString("content"));
                b.put("CreateDate", m.getString("createTime"));
                b.put("State", m.getBooleanValue("isRead") ? 1 : 0);
                l.add(b);
            }
            return rows(l, r);
        });
        h.on("removeMessage", r -> {
            Driver d = h.driver(r);
            if ("1".equals(r.s("deleteType"))) d.msgs.removeAll(box(d, "notice"));
            else for (String id : r.s("ids").split(",")) d.msgs.remove(msg(d, id.trim()));
            return ok().fluentPut("message", "删除成功");
        });
        h.on("getDriverSumAccount", r -> {
            Driver d = h.driver(r);
            String day = r.s("orderDate").isEmpty() ? State.today() : r.s("orderDate");
            List<JSONObject> l = done(st, d, o -> o.getString("endDate").startsWith(day));
            double online = 0, cash = 0;
            for (JSONObject o : l) {
                if (o.getIntValue("strIsCash") == 1) cash += o.getDoubleValue("actFee");
                else online += o.getDoubleValue("actFee");
            }
            JSONObject m = new JSONObject(true);
            m.put("cMoneyO", yuan(online));
            m.put("oMoneyF", yuan(cash));
            m.put("cMoney", yuan(online + cash));
            m.put("cMMoney", yuan(sum(done(st, d, o -> o.getString("endDate").startsWith(day.substring(0, 7))), "actFee")));
            return ok(m);
        });
        h.on("getOnTimeCallBean", r -> {
            Driver d = h.driver(r);
            String day = r.s("strCreateDate").isEmpty() ? State.today() : r.s("strCreateDate");
            return ok(new JSONObject(true).fluentPut("cBTotal", String.valueOf(beans(st, d, "")))
                    .fluentPut("cBTotalToday", String.valueOf(beans(st, d, day))));
        });
        h.on("getDealRatio", r -> {
            Driver d = h.driver(r);
            return ok(new JSONObject(true).fluentPut("dealRatio", dealRatio(st, d)).fluentPut("flushDate", State.now())
                    .fluentPut("explain1", "成交率 = 完成订单数 / 推送订单数")).fluentPut("node", "成交率说明");
        });
        h.on("getDriverServerScore", r -> {
            Driver d = h.driver(r);
            double ratio = dealRatio(st, d);
            return ok(new JSONObject(true).fluentPut("score", String.valueOf(Math.max(0, 100 - 5 * d.cancels)))
                    .fluentPut("level", String.valueOf(d.user.getIntValue("carLevel"))).fluentPut("dealRatio", ratio)
                    .fluentPut("flushDate", State.now()));
        });
        // Stars that passengers gave the driver's trips, and the average of the excellent drivers (4.5 stars and up).
        h.on("getLevelDetail", r -> {
            Driver d = h.driver(r);
            JSONObject l = new JSONObject(true);
            int[] count = new int[6];
            for (JSONObject o : st.ordersOf(d)) count[o.getIntValue("level")]++;
            for (int i = 1; i <= 5; i++) l.put("level" + i + "count", count[i]);
            l.put("avglevel", stars(st, d));
            double good = 0;
            int n = 0;
            for (Driver x : st.drivers.values()) {
                double s = stars(st, x);
                if (s >= 4.5) {
                    good += s;
                    n++;
                }
            }
            // Mean of the per-driver averages of 4.5 and up, rounded to one decimal: drivers at
            // 4.6 and 4.9 give 4.8; it is 0 when no driver qualifies.
            l.put("goodDriverLevel", n == 0 ? 0 : Math.round(10 * good / n) / 10.0);
            return ok(l);
        });
        // Online time by ISO week of this year (intWeek; the current week when absent), and by day.
        h.on("getWeekInfo", r -> {
            Driver d = h.driver(r);
            LocalDate mon = monday(r);
            JSONObject w = new JSONObject(true);
            w.put("intWeek", mon.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            w.put("dateStart", mon.toString());
            w.put("dateEnd", mon.plusDays(6).toString());
            w.put("timeDuration", hms(st.onlineMs(d, ms(mon), ms(mon.plusDays(7)))));
            return ok(w);
        });
        h.on("listWeek", r -> {
            Driver d = h.driver(r);
            List<JSONObject> l = new ArrayList<>();
            for (LocalDate day = monday(r), end = day.plusDays(7); day.isBefore(end); day = day.plusDays(1)) {
                long t = st.onlineMs(d, ms(day), ms(day.plusDays(1)));
                if (t > 0) l.add(new JSONObject(true).fluentPut("dateDrawOut", day.toString()).fluentPut("timeDuration", hms(t)));
            }
            return rows(l, r);
        });
    }

    /** One step of the order life: the driver's order must be in state from. */
    static JSONObject step(Http h, Req r, int from, int to) {
        JSONObject o = mineOrder(h.st, h.driver(r), r.s("id"));
        if (o.getIntValue("state") != from) throw new Fail(1, "订单状态已变更:" + o.getString("id"));
        o.put("state", to);
        return o;
    }

    static JSONObject mineOrder(State st, Driver d, String id) {
        JSONObject o = st.order(id);
        if (!d.id().equals(o.getString("driverId"))) throw new Fail(1, "不是您的订单");
        return o;
    }

    static List<JSONObject> mine(State st, Driver d, Predicate<JSONObject> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : st.ordersOf(d)) if (p.test(o)) l.add(o);
        return l;
    }

    static List<JSONObject> done(State st, Driver d, Predicate<JSONObject> p) {
        return mine(st, d, o -> (o.getIntValue("state") == 7 || o.getIntValue("state") == 8) && p.test(o));
    }

    static double sum(List<JSONObject> l, String k) {
        double s = 0;
        for (JSONObject o : l) s += o.getDoubleValue(k);
        return s;
    }

    static String yuan(double v) { return String.format("%.2f", v); }

    static int beans(State st, Driver d, String day) {
        int n = 0;
        for (JSONObject o : st.ordersOf(d)) if (o.getString("endDate") != null && o.getString("endDate").startsWith(day)) n += o.getIntValue("callBean");
        return n;
    }

    /** Orders offered to the driver that the driver finished, of all offered. */
    static double dealRatio(State st, Driver d) {
        int offered = 0, done = 0;
        for (JSONObject o : st.orders.values()) {
            if (!d.id().equals(o.getString("offered"))) continue;
            offered++;
            if (d.id().equals(o.getString("driverId")) && (o.getIntValue("state") == 7 || o.getIntValue("state") == 8)) done++;
        }
        // Rounded to two decimals: 2 finished of 3 offered gives 0.67, and a driver never offered
        // an order gets 0.
        return offered == 0 ? 0 : Math.round(100.0 * done / offered) / 100.0;
    }

    /** The average of the stars given to the driver's trips, to one decimal; 0 before any. */
    static double stars(State st, Driver d) {
        int sum = 0, n = 0;
        for (JSONObject o : st.ordersOf(d)) {
            if (o.getIntValue("level") > 0) {
                sum += o.getIntValue("level");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(10.0 * sum / n) / 10.0;
    }

    /** Taxi fare: 10 yuan for the first 3 km, 2 yuan a km beyond, 0.5 yuan a minute. */
    static JSONObject fare(int metres, int minutes) {
        // One tariff for every order, whatever its type or line. 5,400 m and 12 minutes give 10 +
        // (5.4 − 3) × 2 = 4.80 + 12 × 0.5 = 6.00, so totalFee is "20.80" and cost is "4.80", the
        // distance part only.
        double km = metres / 1000.0, base = 10, dist = Math.max(0, km - 3) * 2, time = minutes * 0.5;
        JSONArray details = new JSONArray();
        details.add(new JSONObject(true).fluentPut("description", "起步价(3公里)").fluentPut("fee", yuan(base)));
        details.add(new JSONObject(true).fluentPut("description", String.format("里程费(%.1f公里)", km)).fluentPut("fee", yuan(dist)));
        details.add(new JSONObject(true).fluentPut("description", "时长费(" + minutes + "分钟)").fluentPut("fee", yuan(time)));
        return new JSONObject(true).fluentPut("totalFee", yuan(base + dist + time)).fluentPut("cost", yuan(dist))
                .fluentPut("distance", String.valueOf(metres)).fluentPut("durationTime", minutes).fluentPut("details", details);
    }

    static String feeName(String type) {
        switch (type) {
            case "10": return "打表费";
            case "11": return "小费";
            case "3": return "高速费";
            case "5": return "路桥费";
            default: return "其他费用";
        }
    }

    static JSONObject fine(Driver d, JSONObject o) {
        // A cancel is not the driver's fault only when the order is in state 4 and five minutes
        // have passed since reachOrder. n counts this cancel, so a driver with two earlier
        // at-fault cancels gets n = 3: 6 beans, dCancelNum 3 and dCloseDay 1. cancelOrder turns
        // that into a carBanReason, which makes dRenter refuse going online.
        boolean waited = o.getIntValue("state") == 4 && System.currentTimeMillis() - o.getLongValue("reachDate") >= 5 * 60000;
        int n = d.cancels + 1;
        JSONObject f = new JSONObject(true);
        f.put("state", waited ? "0" : "1");
        f.put("dCancelNum", Math.min(n, 4));
        f.put("callBean", waited ? 0 : 2 * n);
        f.put("dCloseDay", !waited && n >= 3 ? 1 : 0);
        f.put("dScore", waited ? 0 : 1);
        f.put("fineReason", waited ? "乘客超时未上车，本次取消不计责任" : "司机原因取消订单");
        return f;
    }

    static JSONObject mode(Driver d) {
        if (d.mode == null) {
            d.mode = new JSONObject(true);
            d.mode.put("type", d.user.getIntValue("type"));
            d.mode.put("ontime", true);
            d.mode.put("appoint", false);
            d.mode.put("driverId", d.id());
        }
        return d.mode;
    }

    static List<JSONObject> box(Driver d, String box) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : d.msgs) if (box.equals(m.getString("box"))) l.add(m);
        return l;
    }

    static JSONObject msg(Driver d, String id) {
        for (JSONObject m : d.msgs) if (m.getString("userMessageId").equals(id)) return m;
        throw new Fail(1, "消息不存在");
    }

    /** Orders as the trip list's TripItemBean. */
    static List<JSONObject> trips(List<JSONObject> orders) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : orders) {
            JSONObject t = new JSONObject(true);
            t.put("id", o.getString("id"));
            t.put("no", o.getString("no"));
            t.put("type", o.getIntValue("type"));
            t.put("state", o.getIntValue("state"));
            t.put("createDate", o.getString("createDate"));
            t.put("time", o.getString("createDate").substring(11, 16));
            t.put("startDate", o.getString("startDate"));
            t.put("sLocation", o.getString("slocation"));
            t.put("eLocation", o.getString("elocation"));
            t.put("phoneNo", o.getString("mPhoneNo"));
            t.put("driverId", o.getIntValue("driverId"));
            t.put("appoint", o.getBooleanValue("appoint"));
            t.put("actFee", o.getFloatValue("actFee"));
            t.put("strIsCash", o.getIntValue("strIsCash"));
            t.put("callBean", o.getIntValue("callBean"));
            t.put("payFor", o.getFloatValue("payFor"));
            for (String k : new String[]{"stateCollection", "collectionNote", "stateAdvance", "stateAppeal", "appealTel", "appealNote",
                    "cancelPeople", "cancelReason", "dutyPeople", "isDuty", "typePayFor"}) {
                if (o.containsKey(k)) t.put(k, o.getString(k));
            }
            t.put("isPayFor", o.getIntValue("isPayFor"));
            t.put("daccountFee", o.getString("actFee"));
            l.add(t);
        }
        return l;
    }

    static LocalDate monday(Req r) {
        LocalDate now = LocalDate.now();
        // The week number is set within the current week-based year, then the date moves to that
        // week's Monday; with no intWeek it is this week's Monday.
        if (r.i("intWeek") > 0) now = now.with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, r.i("intWeek"));
        return now.with(DayOfWeek.MONDAY);
    }

    static long ms(LocalDate day) { return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    static String hms(long ms) {
        long s = ms / 1000;
        // Hours are not wrapped at 24, so 90,061,000 ms shows as "25:01:01".
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
