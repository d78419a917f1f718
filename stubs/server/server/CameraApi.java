/*
 * Stand-in for the app's backend (server stand-in): the cameras members bind (YSY/MemberLapp/...).
 * A member opens the camera service with an SMS code, gets a token for the camera SDK, binds devices
 * by serial and verification code, names them and their channels, shares them with the company, with
 * members or publicly (nearby), follows others' cameras, comments on them and reports alarms. The
 * video itself comes from the camera SDK (a stand-in), not from here.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraApi extends Api {
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    private final CompanyApi company;

    public CameraApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    @Override
    public void register(Routes routes) {
        String p = "YSY/MemberLapp/";
        routes.on(this::smsCode, p + "phone_smsCode");
        routes.on(this::openService, p + "phone_openYSService");
        routes.on(this::token, p + "phone_access");
        routes.on(this::add, p + "DeviceAdd");
        routes.on(this::delete, p + "DeviceDel");
        routes.on(this::deviceList, p + "DeviceList");
        routes.on(this::mine, p + "Mine_list");
        routes.on(this::followed, p + "Follow_list");
        routes.on(this::work, p + "Work_list");
        routes.on(this::nearby, p + "Nearby_device");
        routes.on(this::rename, p + "Device_set_name");
        routes.on(this::renameChannel, p + "Device_set_channelnoname");
        routes.on(this::shareChannel, p + "Device_set_channelnoshare");
        routes.on(this::shareTo, p + "Device_company");
        routes.on(this::shareMember, p + "Device_share_member_update");
        routes.on(this::reply, p + "DeviceReply");
        routes.on(this::alarm, p + "Device_alarm");
    }

    private Table cameras() {
        return t("camera");
    }

    private Map<String, Object> camera(Req r) {
        Map<String, Object> c = cameras().find("device_serial", r.s("device_serial", "deviceserial", "deviceSerial"));
        if (c == null) {
            throw new ApiException(104, "设备不存在");
        }
        return c;
    }

    private Map<String, Object> owned(Req r) {
        Map<String, Object> c = camera(r);
        if (!r.myId().equals(Db.str(c.get("member_id")))) {
            throw new ApiException(111, "只有设备的添加者可以操作");
        }
        return c;
    }

    // ================================================================= service

    /** Sends a code to my phone for opening the camera service (printed, as the SMS gateway would deliver it). */
    private Object smsCode(Req r) {
        Map<String, Object> m = r.me();
        String phone = Db.str(m.get("mobile"));
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.smsCodes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return ok();
    }

    private Object openService(Req r) {
        Map<String, Object> m = r.me();
        String issued = db.smsCodes.get(Db.str(m.get("mobile")));
        if (issued == null || !issued.equals(r.s("sms_code", "code"))) {
            throw new ApiException(103, "验证码错误");
        }
        db.smsCodes.remove(Db.str(m.get("mobile")));
        m.put("ys_open", "1");
        return "开通成功";
    }

    /** The camera SDK token of my account: {accessToken, expireTime}; the service must be open. */
    private Object token(Req r) {
        Map<String, Object> m = r.me();
        if (!"1".equals(Db.str(m.get("ys_open")))) {
            throw new ApiException(10011, "10011 请先开通摄像头服务");
        }
        if (Db.str(m.get("ys_token")).isEmpty() || Db.num(m.get("ys_token_expire"), 0) < Db.now()) {
            StringBuilder b = new StringBuilder("at.");
            for (int k = 0; k < 16; k++) {
                b.append(Integer.toHexString(RANDOM.nextInt(16)));
            }
            m.put("ys_token", b.toString());
            m.put("ys_token_expire", String.valueOf(Db.now() + 7 * 86400));
        }
        return Db.map("accessToken", Db.str(m.get("ys_token")), "expireTime", Db.num(m.get("ys_token_expire"), 0) * 1000L);
    }

    // ================================================================= devices

    /** Binds a device [device_serial, validate_code] to me (and to my current company). */
    private Object add(Req r) {
        String serial = r.s("device_serial", "deviceserial").toUpperCase();
        String code = r.s("validate_code", "validatecode");
        if (!serial.matches("[0-9A-Z]{6,}")) {
            throw ApiException.bad("设备序列号不正确");
        }
        if (!code.matches("[0-9A-Za-z]{4,}")) {
            throw ApiException.bad("请输入设备验证码");
        }
        Map<String, Object> c = cameras().find("device_serial", serial);
        if (c != null) {
            throw ApiException.bad(r.myId().equals(Db.str(c.get("member_id"))) ? "您已添加该设备" : "该设备已被他人添加");
        }
        Map<String, Object> me = r.me();
        c = cameras().insert("device_serial", serial, "validate_code", code, "member_id", r.myId(), "name", "摄像头" + serial,
                "company_id", r.companyId(), "is_share", "0", "class_id", "", "class_type", "",
                "latitude", Db.str(me.get("latitude")), "longitude", Db.str(me.get("longitude")), "share_members", new ArrayList<Object>(),
                "followers", new ArrayList<Object>(), "channels", new java.util.LinkedHashMap<String, Object>(), "add_time", Db.nowStr());
        return view(c, r.myId(), 0, 0);
    }

    private Object delete(Req r) {
        Map<String, Object> c = owned(r);
        cameras().remove(c.get("id"));
        return ok();
    }

    /** A camera as the lists read it (MineCameraPrivateBean, NearbyCameraBean with its devicelist). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> view(Map<String, Object> c, String me, double lat, double lng) {
        Map<String, Object> owner = member(c.get("member_id"));
        String serial = Db.str(c.get("device_serial"));
        Map<String, Object> channels = c.get("channels") instanceof Map ? (Map<String, Object>) c.get("channels") : new java.util.LinkedHashMap<String, Object>();
        Map<String, Object> ch = channels.get("1") instanceof Map ? (Map<String, Object>) channels.get("1") : null;
        String distance = lat == 0 && lng == 0 ? "" : String.valueOf(Math.round(MiscApi.distance(lat, lng,
                Db.dbl(c.get("latitude"), 0), Db.dbl(c.get("longitude"), 0))));
        Map<String, Object> cam = Db.map("channelNo", 1, "channelName", ch == null ? Db.str(c.get("name")) : Db.str(ch.get("name")),
                "set_name", ch == null ? "" : Db.str(ch.get("name")), "picUrl", "", "videoLevel", 1,
                "is_share", ch == null ? "1" : Db.str(ch.get("share")), "deviceSerial", serial);
        List<Object> cams = new ArrayList<Object>();
        cams.add(cam);
        Map<String, Object> device = Db.map("deviceSerial", serial, "deviceName", Db.str(c.get("name")), "picx", "", "status", 1,
                "defence", 0, "isEncrypt", 0, "cameraNum", 1, "cameraInfo", cams, "member_id", Db.str(c.get("member_id")),
                "validatecode", me.equals(Db.str(c.get("member_id"))) ? Db.str(c.get("validate_code")) : "",
                "distance", distance, "latitude", Db.str(c.get("latitude")), "longitude", Db.str(c.get("longitude")),
                "is_follow", CompanyApi.listOf(c.get("followers")).contains(me) ? "1" : "0");
        List<Object> devices = new ArrayList<Object>();
        devices.add(device);
        Map<String, Object> v = Db.map("id", Db.str(c.get("id")), "deviceSerial", serial, "deviceserial", serial,
                "deviceName", Db.str(c.get("name")), "name", displayName(owner), "member_id", Db.str(c.get("member_id")),
                "avatar", avatar(owner), "picUrl", "", "status", 1, "is_share", Db.str(c.get("is_share")),
                "validatecode", Db.str(device.get("validatecode")), "share_members", String.join(",", strings(c.get("share_members"))),
                "distance", distance, "latitude", Db.str(c.get("latitude")), "longitude", Db.str(c.get("longitude")),
                "is_follow", device.get("is_follow"), "devicelist", devices, "cameraInfo", cams);
        return v;
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<String>();
        for (Object o : CompanyApi.listOf(v)) {
            out.add(Db.str(o));
        }
        return out;
    }

    private Object list(List<Map<String, Object>> rows, Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(newestFirst(rows, "id"), r)) {
            out.add(view(c, r.myId(), 0, 0));
        }
        return out;
    }

    /**
     * Cameras by list type: 1 those of my current company, 2 those shared with me, 33 / 11 those companies /
     * shops show publicly.
     */
    private Object deviceList(Req r) {
        String me = r.myId();
        String type = r.s("type");
        String companyId = r.companyId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : cameras().rows) {
            boolean in;
            if ("1".equals(type)) {
                in = !companyId.isEmpty() && companyId.equals(Db.str(c.get("company_id")));
            } else if ("2".equals(type)) {
                in = strings(c.get("share_members")).contains(me);
            } else {
                Map<String, Object> place = company.companies().get(c.get("class_id"));
                String storeType = place == null ? "" : Db.str(place.get("store_type"));
                in = "1".equals(Db.str(c.get("is_share"))) && place != null
                        && ("11".equals(type) ? "1".equals(storeType) || "2".equals(storeType) : !"1".equals(storeType));
            }
            if (in) {
                rows.add(c);
            }
        }
        return list(rows, r);
    }

    private Object mine(Req r) {
        return list(cameras().where("member_id", r.myId()), r);
    }

    private Object followed(Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : cameras().rows) {
            if (strings(c.get("followers")).contains(r.myId())) {
                rows.add(c);
            }
        }
        return list(rows, r);
    }

    /** The cameras of my current company (the OA camera list). */
    private Object work(Req r) {
        String companyId = r.companyId();
        return list(companyId.isEmpty() ? new ArrayList<Map<String, Object>>() : cameras().where("company_id", companyId), r);
    }

    /** Publicly shared cameras near a place [lat, lng, distance (m; none = any), keyword], nearest first. */
    private Object nearby(Req r) {
        final double lat = Db.dbl(r.p.get("lat"), 0);
        final double lng = Db.dbl(r.p.get("lng"), 0);
        double max = Db.dbl(r.p.get("distance"), 0);
        String word = r.s("keyword");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : cameras().rows) {
            if (!"1".equals(Db.str(c.get("is_share")))) {
                continue;
            }
            double d = MiscApi.distance(lat, lng, Db.dbl(c.get("latitude"), 0), Db.dbl(c.get("longitude"), 0));
            if (max > 0 && d > max) {
                continue;
            }
            if (!word.isEmpty() && !Db.str(c.get("name")).contains(word)) {
                continue;
            }
            rows.add(c);
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(MiscApi.distance(lat, lng, Db.dbl(a.get("latitude"), 0), Db.dbl(a.get("longitude"), 0)),
                        MiscApi.distance(lat, lng, Db.dbl(b.get("latitude"), 0), Db.dbl(b.get("longitude"), 0)));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(rows, r)) {
            out.add(view(c, r.myId(), lat, lng));
        }
        return out;
    }

    private Object rename(Req r) {
        Map<String, Object> c = owned(r);
        if (r.s("name").isEmpty()) {
            throw ApiException.bad("请输入设备名称");
        }
        c.put("name", r.s("name"));
        return ok();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> channel(Map<String, Object> c, String no) {
        Map<String, Object> channels = c.get("channels") instanceof Map ? (Map<String, Object>) c.get("channels") : new java.util.LinkedHashMap<String, Object>();
        c.put("channels", channels);
        Map<String, Object> ch = channels.get(no) instanceof Map ? (Map<String, Object>) channels.get(no) : null;
        if (ch == null) {
            ch = Db.map("name", "", "share", "1");
            channels.put(no, ch);
        }
        return ch;
    }

    /** Names a channel [deviceserial, channelNo, set_name]. */
    private Object renameChannel(Req r) {
        Map<String, Object> c = owned(r);
        channel(c, r.s("channelNo").isEmpty() ? "1" : r.s("channelNo")).put("name", r.s("set_name", "name"));
        return ok();
    }

    /** Shows or hides a channel [deviceserial, channelNo, channel_share 1 | 0]. */
    private Object shareChannel(Req r) {
        Map<String, Object> c = owned(r);
        channel(c, r.s("channelNo").isEmpty() ? "1" : r.s("channelNo")).put("share", "0".equals(r.s("channel_share")) ? "0" : "1");
        return ok();
    }

    /** Shows a device on a company / shop page and nearby [device_serial, class_id, class_type, is_share 1 | 0]. */
    private Object shareTo(Req r) {
        Map<String, Object> c = owned(r);
        boolean share = "1".equals(r.s("is_share"));
        c.put("is_share", share ? "1" : "0");
        c.put("class_id", share ? r.s("class_id") : "");
        c.put("class_type", share ? r.s("class_type") : "");
        Map<String, Object> place = share ? company.companies().get(r.s("class_id")) : null;
        if (place != null) {
            c.put("company_id", r.s("class_id"));
            // a camera shown on a page stands where the company / shop is
            c.put("latitude", Db.str(place.get("latitude")));
            c.put("longitude", Db.str(place.get("longitude")));
        }
        return ok();
    }

    /**
     * Lets a member see the company's cameras [member_id, company_id, type "" add | "delete" remove]: the member is put on
     * (or taken off) the share list of each camera of the company.
     */
    private Object shareMember(Req r) {
        String who = r.s("member_id");
        need(member(who));
        String companyId = r.s("company_id").isEmpty() ? r.companyId() : r.s("company_id");
        boolean remove = "delete".equals(r.s("type"));
        for (Map<String, Object> c : cameras().where("company_id", companyId)) {
            List<String> members = strings(c.get("share_members"));
            if (remove) {
                members.remove(who);
            } else if (!members.contains(who)) {
                members.add(who);
            }
            c.put("share_members", new ArrayList<Object>(members));
        }
        return ok();
    }

    /** A comment on a camera [device_serial, msg, reply_id (the comment answered)]. */
    private Object reply(Req r) {
        Map<String, Object> c = camera(r);
        if (r.s("msg", "content").isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        Map<String, Object> replied = t("camerareply").get(r.s("reply_id"));
        Map<String, Object> row = t("camerareply").insert("device_serial", c.get("device_serial"), "member_id", r.myId(),
                "msg", r.s("msg", "content"), "reply_member_id", replied == null ? "" : Db.str(replied.get("member_id")),
                "add_time", Db.nowStr());
        return Db.map("id", Db.str(row.get("id")));
    }

    /** Reports an alarm on a camera channel [deviceserial, channelNo]: the owner gets a system notice. */
    private Object alarm(Req r) {
        Map<String, Object> c = camera(r);
        Map<String, Object> me = r.me();
        t("systemnotice").insert("member_id", Db.str(c.get("member_id")), "title", "摄像头报警：" + Db.str(c.get("name")),
                "body", displayName(me) + "报告了通道" + (r.s("channelNo").isEmpty() ? "1" : r.s("channelNo")) + "的异常",
                "source_id", Db.str(c.get("id")), "type", "camera", "add_time", Db.nowStr());
        return ok();
    }
}
