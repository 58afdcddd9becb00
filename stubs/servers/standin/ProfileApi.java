/*
 * Stand-in for the app's backend, profile side: personal details and avatar, certification records
 * (basic info, ID card, driving licence, vehicle licence, qualification, road transport, liability insurance) with
 * their pictures, the review of a submitted set, the city / branch / company / body colour tables it holds,
 * and the VIN service that tells a vehicle's models from its identification number.
 */
package standin;

import static standin.Http.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import standin.Http.Bin;
import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Driver;

class ProfileApi {

    static final String[][] CITIES = {{"北京", "北京"}, {"上海", "上海"}, {"广州", "广东"}, {"深圳", "广东"}, {"重庆", "重庆"}, {"成都", "四川"}};
    static final String[] COMPANIES = {"安达汽车租赁公司", "顺风出租汽车公司"};
    /** Status keys of AuditStatusInfo; the first three must pass for the driver to be approved. */
    static final String[] KEYS = {"jbxrz", "sfzrz", "jszrz", "xszrz", "cyzgzrz", "dlyszrz", "yhkrz", "cyzrxrz"};

    static void register(Http h) {
        State st = h.st;

        h.on("xq_myBasicsDetails xq_myDetails", r -> {
            Driver d = h.driver(r);
            JSONObject car = d.user.getJSONObject("car"), road = d.cert.get("dlyszrz");
            JSONObject m = new JSONObject(true);
            m.put("RealName", d.user.getString("realName"));
            m.put("PhoneNo", d.phone());
            m.put("Icon", d.user.getString("icon"));
            m.put("Level", String.valueOf(d.user.getIntValue("carLevel")));
            m.put("RegCity", d.user.getString("regCity"));
            m.put("No", road != null ? road.getString("No") : car != null ? car.getString("no") : null);
            m.put("Brand", car == null ? null : car.getString("brand"));
            m.put("Model", car == null ? null : car.getString("model"));
            return ok(m);
        });
        h.on("xq_updateHeadImage", r -> {
            Driver d = h.driver(r);
            d.user.put("icon", store(st, d, "head", r, "file").get(0));
            return ok().fluentPut("message", "头像上传成功");
        });
        h.on("dUploadPicture", r -> {
            Driver d = h.driver(r);
            store(st, d, "pic" + r.i("type"), r, "driverPic");
            return ok();
        });
        h.on("xq_getDocumentImg", r -> picture(st.files.get(r.s("path"))));
        h.on("getDHeadIcon", r -> {
            Driver d = st.byId(r.s("id"));
            return d == null ? null : picture(st.files.get(d.user.getString("icon")));
        });
        h.on("getDPicture", r -> {
            Driver d = st.byId(r.s("id"));
            return d == null ? null : picture(st.files.get("pic" + r.i("type") + "/" + d.id() + "/0.jpg"));
        });
        h.on("getMHeadIcon", r -> null);

        h.on("rz_checkoutState", r -> {
            Driver d = h.driver(r);
            JSONObject s = new JSONObject(true);
            boolean open = false;
            for (String k : KEYS) {
                s.put(k, d.certState.getOrDefault(k, "4"));
                open |= "1".equals(s.getString(k));
            }
            return ok(s.fluentPut("flag", open));
        });
        // Review of what was saved since the last submit: dates still valid, pictures present.
        h.on("rz_checkoutSubmit", r -> {
            Driver d = h.driver(r);
            StringBuilder why = new StringBuilder();
            boolean any = false;
            for (String k : KEYS) {
                if (!"1".equals(d.certState.get(k))) continue;
                any = true;
                String reason = review(st, k, d.cert.get(k));
                d.certState.put(k, reason == null ? "0" : "3");
                if (reason != null) why.append(reason).append(' ');
            }
            if (!any) throw new Fail(1, "没有需要提交的认证信息", "1");
            boolean passed = true;
            for (int i = 0; i < 3; i++) passed &= "0".equals(d.certState.get(KEYS[i]));
            d.user.put("passed", passed);
            d.user.put("upReason", why.toString().trim());
            st.message(d, "sys", passed ? "审核通过" : "审核结果", passed ? "您的注册信息已审核通过!" : "审核未通过:" + why.toString().trim());
            return ok();
        });

        h.on("rz_queryBasicMassageVerifyAndSave", r -> ok(h.driver(r).cert.get("jbxrz")));
        h.on("rz_basicMassageVerifyAndSave", r -> {
            Driver d = h.driver(r);
            if (r.s("name").isEmpty()) throw new Fail(1, "姓名不能为空");
            int city = city(r.s("city")), branch = (city + 1) * 100, company = r.i("belongFiliale") - branch;
            if (city < 0) throw new Fail(1, "不支持的服务城市");
            if (r.i("filiale") != branch || company < 1 || company > COMPANIES.length) throw new Fail(1, "所属公司与服务城市不符");
            JSONObject b = new JSONObject(true);
            b.put("RealName", r.s("name"));
            b.put("PhoneNo", r.s("phone"));
            b.put("Gender", r.i("sex"));
            b.put("RegCity", r.s("city"));
            b.put("FilialeID", String.valueOf(branch));
            b.put("Filiale", r.s("city") + "分公司");
            b.put("BelongFilialeID", String.valueOf(branch + company));
            b.put("BelongFiliale", r.s("city") + COMPANIES[company - 1]);
            b.put("SLocation", d.user.getString("elocation"));
            b.put("TYPE", r.s("carType"));
            d.user.put("realName", r.s("name"));
            d.user.put("regCity", r.s("city"));
            d.user.put("gender", r.i("sex"));
            d.user.put("departmentId", branch + company);
            d.user.put("departmentName", b.getString("BelongFiliale"));
            saved(d, "jbxrz", b);
            return ok();
        });
        h.on("rz_queryCredentialsVerifyAndSave", r -> ok(h.driver(r).cert.get("sfzrz")));
        h.on("rz_credentialsVerifyAndSave", r -> {
            Driver d = h.driver(r);
            if (r.s("name").isEmpty()) throw new Fail(1, "姓名不能为空");
            if (!idNumber(r.s("credentialsNumber"))) throw new Fail(1, "身份证号码有误");
            List<String> pics = pictures(st, d, "sfzrz", r, 3);
            JSONObject b = new JSONObject(true);
            b.put("RealName", r.s("name"));
            b.put("LicenseNo", r.s("credentialsNumber").toUpperCase());
            b.put("Gender", r.i("sex"));
            b.put("DriverNation", r.s("nation"));
            b.put("DriverBirthday", r.s("birthDate"));
            b.put("DriverAddress", r.s("residenceAddress"));
            b.put("IdenStop", r.s("validStop"));
            b.put("PicFront", pics.get(0));
            b.put("PicBack", pics.get(1));
            b.put("SelfPic", pics.get(2));
            d.user.put("identifierNo", b.getString("LicenseNo"));
            saved(d, "sfzrz", b);
            return ok();
        });
        h.on("rz_queryLicenceVerifyAndSave", r -> ok(h.driver(r).cert.get("jszrz")));
        h.on("rz_licenceVerifyAndSave", r -> {
            Driver d = h.driver(r);
            JSONObject id = d.cert.get("sfzrz");
            if (id != null && !id.getString("RealName").equals(r.s("name"))) throw new Fail(1, "驾驶证姓名与身份证不一致");
            if (r.s("credentialsNumber").isEmpty()) throw new Fail(1, "请填写驾驶证号");
            List<String> pics = pictures(st, d, "jszrz", r, 2);
            JSONObject b = new JSONObject(true);
            b.put("RealName", r.s("name"));
            b.put("LicenseNo", r.s("credentialsNumber"));
            b.put("LicenseType", r.s("zjcx"));
            b.put("GetNetworkCarProofDate", r.s("cclzsj"));
            b.put("DriverLicenseOn", r.s("validStart"));
            b.put("DriverLicenseOff", r.s("validStop"));
            b.put("CertPic", pics.get(0));
            b.put("CertPicBack", pics.get(1));
            d.user.put("licenseNo", r.s("credentialsNumber"));
            d.user.put("licenseType", r.s("zjcx"));
            saved(d, "jszrz", b);
            return ok();
        });
        h.on("rz_queryTravelVerifyAndSave", r -> ok(h.driver(r).cert.get("xszrz")));
        h.on("rz_travelVerifyAndSave", r -> {
            Driver d = h.driver(r);
            if (r.s("carNo").isEmpty()) throw new Fail(1, "请填写号牌号码");
            if (vinError(r.s("vin")) != null) throw new Fail(1, vinError(r.s("vin")));
            List<String> pics = pictures(st, d, "xszrz", r, 5);
            JSONObject b = new JSONObject(true);
            b.put("NO", r.s("carNo").toUpperCase());
            b.put("VehicleType", r.s("vehicleType"));
            b.put("Attribute1", r.s("carUseAttribute"));
            b.put("OWNER", r.s("owner"));
            b.put("Brand", r.s("brand"));
            b.put("Model", r.s("model"));
            b.put("RegisterDate", r.s("registerDate") + " 00:00:00");
            b.put("EngineId", r.s("engineId"));
            b.put("VIN", r.s("vin").toUpperCase());
            b.put("PassengerNum", r.i("passengerNum"));
            b.put("EmployType", r.s("employType"));
            b.put("Description", r.s("description"));
            b.put("CarColor", r.s("carColor"));
            b.put("PassPic", pics.get(0));
            b.put("PassPic1", pics.get(1));
            b.put("PassPicBack", pics.get(2));
            b.put("Picture", pics.get(3));
            b.put("Picture1", pics.get(4));
            JSONObject car = d.user.getJSONObject("car");
            if (car == null) d.user.put("car", car = new JSONObject(true));
            car.fluentPut("no", b.getString("NO")).fluentPut("brand", r.s("brand")).fluentPut("model", r.s("model"))
                    .fluentPut("color", r.s("carColor")).fluentPut("VIN", b.getString("VIN")).fluentPut("owner", r.s("owner"));
            saved(d, "xszrz", b);
            return ok();
        });
        // Body colours of the national colour code table.
        h.on("rz_queryCarColor", r -> {
            JSONArray rows = new JSONArray();
            for (int i = 0; i < COLORS.length(); i++) {
                rows.add(new JSONObject(true).fluentPut("Code", String.valueOf((char) ('A' + i))).fluentPut("Name", String.valueOf(COLORS.charAt(i))));
            }
            return ok().fluentPut("rows", rows).fluentPut("total", rows.size());
        });
        // The VIN service: the check digit, then the models its maker code (WMI) stands for.
        h.on("rz_queryCarParams", r -> {
            String vin = r.s("vin").toUpperCase(), why = vinError(vin);
            JSONObject out = new JSONObject(true);
            JSONArray list = new JSONArray();
            if (why == null) {
                for (String[] m : MODELS) {
                    if (!m[0].equals(vin.substring(0, 3))) continue;
                    list.add(new JSONObject(true).fluentPut("brandName", m[1]).fluentPut("familyName", m[2]).fluentPut("standardName", m[3])
                            .fluentPut("seat", m[4]).fluentPut("listPrice", m[5]).fluentPut("wheelbase", m[6])
                            .fluentPut("displacement", m[7]).fluentPut("effluentStandard", m[8]));
                }
                if (list.isEmpty()) why = "未查询到该车辆识别代号的车型";
            }
            out.put("error_code", why == null ? 0 : 1);
            out.put("reason", why == null ? "查询成功" : why);
            if (why == null) out.put("result", new JSONObject(true).fluentPut("vehicleList", list));
            return out;
        });
        h.on("rz_queryWorkVerifyAndSave", r -> ok(h.driver(r).cert.get("cyzgzrz")));
        h.on("rz_workVerifyAndSave", r -> {
            Driver d = h.driver(r);
            if (r.s("credentialsNumber").isEmpty()) throw new Fail(1, "请填写从业资格证号");
            List<String> pics = pictures(st, d, "cyzgzrz", r, 2);
            JSONObject b = new JSONObject(true);
            b.put("CertificateNo", r.s("credentialsNumber"));
            b.put("NetworkCarIssueOrganization", r.s("carOrganization"));
            b.put("NetworkCarProofOn", r.s("validStart"));
            b.put("NetworkCarProofOff", r.s("validStop"));
            b.put("QualificationPic", pics.get(0));
            b.put("QualificationPicBack", pics.get(1));
            d.user.put("certificateNo", r.s("credentialsNumber"));
            saved(d, "cyzgzrz", b);
            return ok();
        });
        h.on("rz_queryCZCTransportation", r -> ok(h.driver(r).cert.get("dlyszrz")));
        h.on("rz_czctransportationVerifyAndSave", r -> {
            Driver d = h.driver(r);
            if (r.s("carNo").isEmpty()) throw new Fail(1, "请填写车牌号");
            if (r.i("carLoadingPerson") <= 0) throw new Fail(1, "核定载客人数有误");
            List<String> pics = pictures(st, d, "dlyszrz", r, 2);
            JSONObject b = new JSONObject(true);
            b.put("dcompanyName", r.s("dcompanyName"));
            b.put("No", r.s("carNo").toUpperCase());
            b.put("licenseColor", r.s("licenseColor"));
            b.put("transAttribute", r.s("carUseAttribute"));
            b.put("passengerNum", r.s("carLoadingPerson"));
            b.put("Size", r.s("carSize"));
            b.put("transAgency", r.s("carOrganization"));
            b.put("Certificate", r.s("transportNo"));
            b.put("TransDateStop", r.s("validStop"));
            b.put("roadTransportPic", pics.get(0));
            b.put("roadTransportPicBack", pics.get(1));
            d.user.put("carNo", b.getString("No"));
            saved(d, "dlyszrz", b);
            return ok();
        });
        h.on("rz_queryResponsibilityInsurance", r -> ok(h.driver(r).cert.get("cyzrxrz")));
        // Result codes the app maps to texts: 3 date error, 6 fields missing, 7 not in force.
        h.on("rz_responsibilityInsurance", r -> {
            Driver d = h.driver(r);
            if (r.s("name").isEmpty() || r.s("plateNumber").isEmpty() || r.s("credentialsNumber").isEmpty()
                    || r.s("validStart").isEmpty() || r.s("validStop").isEmpty() || !r.files.containsKey("file")) {
                throw new Fail(1, "必要参数未填写完全", "6");
            }
            long from = (long) r.d("validStart"), to = (long) r.d("validStop");
            if (from >= to) throw new Fail(1, "日期异常", "3");
            if (to < System.currentTimeMillis()) throw new Fail(1, "不在有效期", "7");
            JSONObject b = new JSONObject(true);
            b.put("InsuranceName", r.s("name"));
            b.put("No", r.s("plateNumber"));
            b.put("InsuranceNuber", r.s("credentialsNumber"));
            b.put("InsuranceStartTime", State.time(from, "yyyy-MM-dd"));
            b.put("InsuranceStopTime", State.time(to, "yyyy-MM-dd"));
            b.put("InsuranceImage", store(st, d, "cyzrxrz", r, "file").get(0));
            saved(d, "cyzrxrz", b);
            return ok();
        });

        // The tables: cities; branches of a city; companies of a branch; the department tree.
        h.on("rz_cityListOrFilialeList findAllCity", r -> {
            JSONArray rows = new JSONArray();
            if (r.has("city")) {
                int c = city(r.s("city"));
                if (c >= 0) rows.add(node((c + 1) * 100, r.s("city") + "分公司"));
            } else if (r.has("filialeID")) {
                int b = r.i("filialeID") / 100 - 1;
                if (b >= 0 && b < CITIES.length && r.i("filialeID") % 100 == 0) {
                    for (int i = 0; i < COMPANIES.length; i++) rows.add(node((b + 1) * 100 + i + 1, CITIES[b][0] + COMPANIES[i]));
                }
            } else {
                for (String[] c : CITIES) rows.add(new JSONObject(true).fluentPut("city", c[0]));
            }
            return ok().fluentPut("rows", rows).fluentPut("total", rows.size());
        });
        h.on("getDepartmentTree", r -> {
            JSONArray rows = new JSONArray();
            for (int c = 0; c < CITIES.length; c++) {
                JSONObject branch = node((c + 1) * 100, CITIES[c][0] + "分公司");
                JSONArray kids = new JSONArray();
                for (int i = 0; i < COMPANIES.length; i++) kids.add(node((c + 1) * 100 + i + 1, CITIES[c][0] + COMPANIES[i]));
                branch.put("children", kids);
                JSONObject province = null;
                for (Object o : rows) if (((JSONObject) o).getString("shortName").equals(CITIES[c][1])) province = (JSONObject) o;
                if (province == null) rows.add(province = new JSONObject(true).fluentPut("shortName", CITIES[c][1]).fluentPut("children", new JSONArray()));
                province.getJSONArray("children").add(branch);
            }
            return ok().fluentPut("rows", rows).fluentPut("total", rows.size());
        });
    }

    static final String COLORS = "白灰黄粉红紫绿蓝棕黑";
    /** Maker code, brand, family, model, seats, list price (10,000 yuan, a decimal string as the service sends it), wheelbase, displacement, emission standard. */
    static final String[][] MODELS = {
            {"LSV", "大众", "朗逸", "朗逸 1.5L 自动舒适版", "5", "12.19", "2688", "1.5L", "国六"},
            {"LSV", "大众", "帕萨特", "帕萨特 330TSI 精英版", "5", "21.99", "2871", "2.0T", "国六"},
            {"LFV", "大众", "速腾", "速腾 1.4T 自动舒适型", "5", "15.99", "2731", "1.4T", "国六"},
            {"LGB", "日产", "轩逸", "轩逸 1.6L CVT 舒适版", "5", "11.98", "2712", "1.6L", "国六"}};

    /** null for a VIN of 17 allowed characters whose ninth is the check digit, else the reason. */
    static String vinError(String vin) {
        vin = vin.toUpperCase();
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) return "车辆识别代号应为17位字母或数字";
        String letters = "ABCDEFGHJKLMNPRSTUVWXYZ", values = "12345678123457923456789";
        int[] w = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = vin.charAt(i);
            sum += (Character.isDigit(c) ? c - '0' : values.charAt(letters.indexOf(c)) - '0') * w[i];
        }
        return "0123456789X".charAt(sum % 11) == vin.charAt(8) ? null : "车辆识别代号校验位有误";
    }

    static JSONObject node(int id, String name) { return new JSONObject(true).fluentPut("id", id).fluentPut("name", name); }

    static int city(String name) {
        for (int i = 0; i < CITIES.length; i++) if (CITIES[i][0].equals(name)) return i;
        return -1;
    }

    static void saved(Driver d, String key, JSONObject record) {
        d.cert.put(key, record);
        d.certState.put(key, "1");
    }

    /** Review of one record: null when it passes, else the reason. */
    static String review(State st, String key, JSONObject b) {
        String stop = key.equals("sfzrz") ? b.getString("IdenStop") : key.equals("jszrz") ? b.getString("DriverLicenseOff")
                : key.equals("cyzgzrz") ? b.getString("NetworkCarProofOff") : key.equals("dlyszrz") ? b.getString("TransDateStop") : null;
        if (stop != null && !stop.startsWith("长期") && stop.replaceAll("\\D", "").compareTo(State.today().replace("-", "")) < 0) {
            return "证件已过有效期";
        }
        for (String f : b.keySet()) {
            if (f.contains("Pic") || f.contains("pic") || f.equals("InsuranceImage")) {
                if (!st.files.containsKey(b.getString(f))) return "证件照片缺失";
            }
        }
        return null;
    }

    /** The uploaded parts of a field, kept under paths the records point to. */
    static List<String> store(State st, Driver d, String kind, Req r, String field) {
        List<byte[]> parts = r.files.get(field);
        if (parts == null || parts.isEmpty()) throw new Fail(1, "请选择图片");
        List<String> paths = new java.util.ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            String path = kind + "/" + d.id() + "/" + i + ".jpg";
            st.files.put(path, parts.get(i));
            paths.add(path);
        }
        return paths;
    }

    static List<String> pictures(State st, Driver d, String kind, Req r, int count) {
        List<String> p = store(st, d, kind, r, "file");
        if (p.size() < count) throw new Fail(1, "请选择证件图片!");
        return p;
    }

    static Bin picture(byte[] b) {
        if (b == null) return null;
        boolean png = b.length > 4 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return new Bin(png ? "image/png" : "image/jpeg", b);
    }

    /** ID card number: 18 characters with the GB 11643 check digit. */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(s % 11) == Character.toUpperCase(id.charAt(17));
    }
}
