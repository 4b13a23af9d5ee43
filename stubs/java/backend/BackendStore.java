// Backend stand-in for the app's unknown server: the in-memory store and the answer to each request.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

class BackendStore {
    static final int PAGE_SIZE = 10;

    /** A refused request: code 0 ordinary, 400 third-party login refused, 401 not logged in. */
    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String id, mobile = "", password = "", username = "", avatar = "", gender = "0", bio = "";
        String token, imToken, cityid = "", daren = "no", realauth = "no";
        long coins;
        double lat, lng;
        final Set<String> follows = new LinkedHashSet<>(), blacks = new LinkedHashSet<>();
    }

    static class Moment {
        String id, userId, type, content, videourl = "", videothumb = "", scale = "", address = "";
        List<String> images = new ArrayList<>();
        double lat, lng;
        long time;
        final Set<String> zans = new HashSet<>();
        final List<Map<String, Object>> evas = new ArrayList<>(); // comments, newest first
    }

    String base = "";                                   // set by the server once bound
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, String> thirdBound = new HashMap<>();             // "platform:openid" -> user id
    final Map<String, Map<String, String>> thirdPending = new HashMap<>(); // third login not yet bound
    final Map<String, String> smsCodes = new HashMap<>();   // "mobile|event" -> code still usable
    final Map<String, String> smsIssued = new HashMap<>();  // "mobile|event" -> last code issued
    final List<Moment> moments = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, Object>> giftLog = new ArrayList<>();
    final Map<String, Object> ads;
    final List<Map<String, Object>> categories, providers, goods, gifts;
    final long startCoin;
    private final Random rnd = new SecureRandom();
    private final SimpleDateFormat timeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private int nextUser = 10001, nextMoment = 1, nextComment = 1, nextUpload = 1;

    @SuppressWarnings("unchecked")
    BackendStore() {
        Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(
                BackendStore.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8), Map.class);
        ads = (Map<String, Object>) seed.get("ads");
        categories = (List<Map<String, Object>>) seed.get("categories");
        providers = (List<Map<String, Object>>) seed.get("providers");
        goods = (List<Map<String, Object>>) seed.get("goods");
        gifts = (List<Map<String, Object>>) seed.get("gifts");
        startCoin = Long.parseLong((String) seed.get("start_coin"));
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.get("users")) {
            User u = newUser((String) s.get("mobile"));
            u.password = (String) s.get("password");
            u.username = (String) s.get("username");
            u.avatar = (String) s.get("avatar");
            u.gender = (String) s.get("gender");
            u.bio = (String) s.get("bio");
        }
        List<User> seedUsers = new ArrayList<>(users.values());
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.get("moments")) {
            Moment m = new Moment();
            m.id = String.valueOf(nextMoment++);
            m.userId = seedUsers.get(Integer.parseInt((String) s.get("user"))).id;
            m.type = "img";
            m.content = (String) s.get("content");
            m.images = (List<String>) s.get("images");
            m.address = (String) s.get("address");
            m.lat = num(s.get("lat"));
            m.lng = num(s.get("lng"));
            m.time = System.currentTimeMillis() - 60000L * Long.parseLong((String) s.get("minutes_ago"));
            moments.add(m);
        }
    }

    /** Answers one form request; upload is answered by {@link #upload}. */
    Object answer(String path, Map<String, String> p, String token) {
        User me = token == null ? null : byToken.get(token);
        switch (path) {
            case "api/sms/send": return smsSend(p);
            case "api/user/login": return login(p);
            case "api/user/mobilelogin": return mobileLogin(p);
            case "api/user/register": return register(p);
            case "api/user/third": return third(p);
            case "api/user/resetpwd": return resetPwd(p);
            case "api/im/token": return imToken(p);
            case "api/adszone/getAdsByMark": return map("data", resolve(ads.containsKey(p.get("mark")) ? ads.get(p.get("mark")) : new ArrayList<>()));
            case "api/common/get_category": return categories(p);
            case "api/user_data/index": return providers(p);
            case "api/goods/getlist": return map("data", goods(p));
            case "api/gift/getlist": return map("list", resolve(gifts));
            case "api/dynamic/getlist": return momentList(p, me);
            case "api/dynamic/info": return map("dynamic", momentMap(moment(p.get("id")), me, p));
            case "api/evas/getlist": return comments(p);
            case "api/dynamic/add": return addMoment(p, need(me));
            case "api/zans/add": return zan(p, need(me));
            case "api/evas/add": return addComment(p, need(me));
            case "api/friend/guanzhu": return follow(p, need(me));
            case "api/friend/get_black": return black(p, need(me));
            case "api/user_ext/get_user_info": return userInfo(need(me));
            case "api/user_ext/index": return summary(need(me));
            case "api/user_ext/apply_daren": return applyDaren(need(me));
            case "api/user_ext/realauth": return realAuth(p, need(me));
            case "api/gift/give": return giveGift(p, need(me));
            default: throw new Refuse(0, "接口不存在: " + path);
        }
    }

    private static User need(User me) {
        if (me == null) throw new Refuse(401, "请先登录");
        return me;
    }

    // ---- account ----

    private Object smsSend(Map<String, String> p) {
        String mobile = p.get("mobile"), event = p.get("event");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refuse(0, "手机号格式不正确");
        if (!Arrays.asList("mobilelogin", "register", "resetpwd").contains(event)) throw new Refuse(0, "事件错误");
        if ("register".equals(event) && userByMobile(mobile) != null) throw new Refuse(0, "该手机号已注册");
        if ("resetpwd".equals(event) && userByMobile(mobile) == null) throw new Refuse(0, "该手机号未注册");
        String code = String.format("%04d", rnd.nextInt(10000));
        smsCodes.put(mobile + "|" + event, code);
        smsIssued.put(mobile + "|" + event, code);
        System.out.println("SMS " + mobile + " " + event + " " + code);
        return null;
    }

    /** A code is good for one use only. */
    private void useCode(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code == null || !code.equals(smsCodes.get(key))) throw new Refuse(0, "验证码错误");
        smsCodes.remove(key);
    }

    private Object login(Map<String, String> p) {
        String account = p.get("account");
        User u = userByMobile(account);
        for (User x : users.values()) {
            if (u == null && !x.username.isEmpty() && x.username.equals(account)) u = x;
        }
        if (u == null) throw new Refuse(0, "账号不存在");
        if (!u.password.equals(p.get("password"))) throw new Refuse(0, "密码错误");
        return map("userinfo", signIn(u, p));
    }

    private Object mobileLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || mobile.isEmpty()) throw new Refuse(0, "请输入手机号");
        useCode(mobile, "mobilelogin", p.get("captcha"));
        User u = userByMobile(mobile);
        if (u == null) u = newUser(mobile);
        String platform = p.get("platform"), openid = p.get("openid");
        if (notEmpty(platform) && notEmpty(openid)) {   // 绑定第三方账号
            String key = platform + ":" + openid;
            thirdBound.put(key, u.id);
            Map<String, String> info = thirdPending.remove(key);
            if (info != null && u.username.isEmpty()) {
                u.username = str(info.get("nickname"));
                if (u.avatar.isEmpty()) u.avatar = str(info.get("avatar"));
            }
        }
        Map<String, Object> r = map("userinfo", signIn(u, p));
        r.put("perfect", u.username.isEmpty() ? "0" : "1");
        return r;
    }

    private Object register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (userByMobile(mobile) != null) throw new Refuse(0, "该手机号已注册");
        if (!notEmpty(p.get("password"))) throw new Refuse(0, "请设置密码");
        useCode(mobile, "register", p.get("code"));
        User u = newUser(mobile);
        u.password = p.get("password");
        u.username = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        return map("userinfo", signIn(u, p));
    }

    private Object third(Map<String, String> p) {
        String platform = p.get("platform");
        String openid = notEmpty(p.get("openid")) ? p.get("openid") : p.get("code"); // 微信的 code 当作 openid
        if (!("qq".equals(platform) || "wechat".equals(platform)) || !notEmpty(openid)) {
            throw new Refuse(400, "第三方登录失败");
        }
        String key = platform + ":" + openid;
        Map<String, Object> thirdinfo = map("openid", openid, "platform", platform);
        User u = users.get(thirdBound.get(key));
        if (u == null) {   // 未绑定：userinfo 为空数组，App 转去绑定手机号
            Map<String, String> info = new HashMap<>();
            info.put("nickname", p.get("nickname"));
            info.put("avatar", p.get("avatar"));
            thirdPending.put(key, info);
            return map("userinfo", new ArrayList<>(), "thirdinfo", thirdinfo);
        }
        return map("userinfo", signIn(u, p), "thirdinfo", thirdinfo);
    }

    private Object resetPwd(Map<String, String> p) {
        User u = userByMobile(p.get("mobile"));
        if (u == null) throw new Refuse(0, "该手机号未注册");
        if (!notEmpty(p.get("newpassword"))) throw new Refuse(0, "请设置新密码");
        useCode(u.mobile, "resetpwd", p.get("captcha"));
        u.password = p.get("newpassword");
        return null;
    }

    private Object imToken(Map<String, String> p) {
        User u = users.get(p.get("user_id"));
        if (u == null) throw new Refuse(0, "用户不存在");
        return map("accid", u.id, "token", u.imToken);
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.coins = startCoin;
        u.imToken = UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        return u;
    }

    /** A new token per login; the old one stops working. */
    private Map<String, Object> signIn(User u, Map<String, String> p) {
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        if (notEmpty(p.get("latitude")) && notEmpty(p.get("longitude"))) {
            u.lat = num(p.get("latitude"));
            u.lng = num(p.get("longitude"));
        }
        if (notEmpty(p.get("cityid"))) u.cityid = p.get("cityid");
        return userInfo(u);
    }

    private Map<String, Object> userInfo(User u) {
        return map("id", u.id, "username", u.username, "mobile", u.mobile, "avatar", abs(u.avatar),
                "photo_cover", abs(u.avatar), "gender", u.gender, "bio", u.bio, "token", u.token,
                "all_coin", u.coins, "daren", u.daren, "realauth", u.realauth, "cityid", u.cityid);
    }

    private Object summary(User me) {
        int fans = 0, follows = 0;
        for (User x : users.values()) {
            if (x.follows.contains(me.id)) fans++;
            if (me.follows.contains(x.id)) follows++;
        }
        return map("guanzhus", follows, "fans", fans, "jinxing", 0, "comment", 0, "daren", me.daren,
                "view", 0, "book", 0, "realauth", me.realauth, "avatar_auth", me.avatar.isEmpty() ? "no" : "yes");
    }

    /** 达人申请(H5 页 daren-apply 的提交)：要先有头像 */
    private Object applyDaren(User me) {
        if (me.avatar.isEmpty()) throw new Refuse(0, "请先上传真实头像");
        me.daren = "yes";
        return null;
    }

    /** 实名认证(H5 页 shiming 的提交)：姓名和 18 位身份证号 */
    private Object realAuth(Map<String, String> p, User me) {
        if (!notEmpty(p.get("name")) || !str(p.get("idcard")).matches("\\d{17}[\\dXx]")) throw new Refuse(0, "请填写姓名和身份证号");
        me.realauth = "yes";
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Refuse(0, "用户不存在");
        return u;
    }

    // ---- moments ----

    private Object momentList(Map<String, String> p, User me) {
        String type = str(p.get("type"));
        if ("1".equals(type)) need(me);
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments) {
            if (me != null && me.blacks.contains(m.userId)) continue;   // 拉黑的人不出现
            if ("1".equals(type) && !me.follows.contains(m.userId)) continue;
            list.add(m);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        if ("2".equals(type) && hasPos(p)) {
            list.sort(Comparator.comparingDouble(m -> m.lat == 0 && m.lng == 0 ? Double.MAX_VALUE : km(p, m.lat, m.lng)));
        }
        List<Object> data = new ArrayList<>();
        for (Moment m : page(list, p)) data.add(momentMap(m, me, p));
        return map("data", data);
    }

    private Map<String, Object> momentMap(Moment m, User me, Map<String, String> p) {
        User u = users.get(m.userId);
        List<String> images = new ArrayList<>();
        for (String s : m.images) images.add(abs(s));
        return map("id", m.id, "type", m.type, "user_id", u.id,
                "user", map("id", u.id, "avatar", abs(u.avatar), "username", u.username, "gender", u.gender),
                "content", m.content, "images", images, "videourl", abs(m.videourl), "videothumb", abs(m.videothumb),
                "scale", m.scale, "address", m.address, "lat", m.lat, "lng", m.lng,
                "range", m.lat == 0 && m.lng == 0 ? "" : range(p, m.lat, m.lng),
                "publishtime", timeFmt.format(new Date(m.time)), "evas", m.evas.size(), "zans", m.zans.size(),
                "is_zans", flag(me != null && m.zans.contains(me.id)),
                "is_guanzhu", flag(me != null && me.follows.contains(u.id)),
                "is_black", flag(me != null && me.blacks.contains(u.id)),
                "share_url", base + "h5/share?id=" + m.id, "dashangurl", base + "h5/dashang?id=" + m.id);
    }

    private Moment moment(String id) {
        for (Moment m : moments) if (m.id.equals(id)) return m;
        throw new Refuse(0, "动态不存在");
    }

    private Object addMoment(Map<String, String> p, User me) {
        if (!notEmpty(p.get("content"))) throw new Refuse(0, "请说点什么吧");
        Moment m = new Moment();
        m.content = p.get("content");
        if (notEmpty(p.get("videourl"))) {
            m.type = "video";
            m.videourl = p.get("videourl");
            m.videothumb = str(p.get("videothumb"));
            m.scale = str(p.get("scale"));
        } else {
            m.type = "img";
            for (String s : str(p.get("images")).split(",")) if (!s.trim().isEmpty()) m.images.add(s.trim());
        }
        m.address = str(p.get("address"));
        m.lat = num(p.get("lat"));
        m.lng = num(p.get("lng"));
        m.id = String.valueOf(nextMoment++);
        m.userId = me.id;
        m.time = System.currentTimeMillis();
        moments.add(m);
        return map("id", m.id);
    }

    private Object zan(Map<String, String> p, User me) {
        Moment m = moment(p.get("id"));
        if (!m.zans.remove(me.id)) m.zans.add(me.id);   // 点赞 / 取消点赞
        return map("zans", m.zans.size(), "is_zans", flag(m.zans.contains(me.id)));
    }

    private Object addComment(Map<String, String> p, User me) {
        Moment m = moment(p.get("id"));
        if (!notEmpty(p.get("content"))) throw new Refuse(0, "请输入评论内容");
        Map<String, Object> c = map("id", nextComment++, "content", p.get("content"), "user_id", me.id,
                "publishtime", timeFmt.format(new Date()));
        m.evas.add(0, c);
        return map("id", c.get("id"), "count", m.evas.size());
    }

    private Object comments(Map<String, String> p) {
        Moment m = moment(p.get("id"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : page(m.evas, p)) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            User u = users.get((String) c.get("user_id"));
            row.put("username", u.username);
            row.put("avatar", abs(u.avatar));
            row.put("user", map("id", u.id, "avatar", abs(u.avatar), "username", u.username, "gender", u.gender));
            data.add(row);
        }
        return map("count", m.evas.size(), "data", data);
    }

    private Object follow(Map<String, String> p, User me) {
        User u = user(p.get("user_id"));
        if (u == me) throw new Refuse(0, "不能关注自己");
        if (!me.follows.remove(u.id)) me.follows.add(u.id);
        return map("is_guanzhu", flag(me.follows.contains(u.id)));
    }

    private Object black(Map<String, String> p, User me) {
        User u = user(p.get("id"));
        if (u == me) throw new Refuse(0, "不能拉黑自己");
        if (!me.blacks.remove(u.id)) me.blacks.add(u.id);
        return map("is_black", flag(me.blacks.contains(u.id)));
    }

    // ---- gifts ----

    private Object giveGift(Map<String, String> p, User me) {
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) if (g.get("id").equals(p.get("typeid"))) gift = g;
        if (gift == null) throw new Refuse(0, "礼物不存在");
        int nums = (int) num(p.get("nums"));
        if (nums < 1) throw new Refuse(0, "礼物数量错误");
        User to = users.get(p.get("contentid"));
        if (to == null) {   // contentid 也可以是动态 id：送给发布者
            for (Moment m : moments) if (m.id.equals(p.get("contentid"))) to = users.get(m.userId);
        }
        if (to == null) throw new Refuse(0, "收礼人不存在");
        long cost = Long.parseLong((String) gift.get("price")) * nums;
        if (me.coins < cost) throw new Refuse(0, "蝶币不足，请先充值");
        me.coins -= cost;
        to.coins += cost;
        giftLog.add(map("from", me.id, "to", to.id, "gift", gift.get("id"), "nums", nums, "kind", p.get("kind")));
        return map("all_coin", me.coins);
    }

    // ---- seed content: categories, providers, goods ----

    private Object categories(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            if (!notEmpty(p.get("type")) || p.get("type").equals(c.get("type"))) list.add(c);
        }
        return resolve(list);
    }

    private Object providers(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : providers) if (sameCity(p.get("code"), (String) s.get("city"))) list.add(s);
        String mark = str(p.get("mark"));
        if ("near".equals(mark) && hasPos(p)) {
            list.sort(Comparator.comparingDouble(s -> km(p, num(s.get("lat")), num(s.get("lng")))));
        } else if ("new".equals(mark)) {
            list.sort((a, b) -> ((String) b.get("createtime")).compareTo((String) a.get("createtime")));
        } else {
            list.sort((a, b) -> Double.compare(num(b.get("recom")), num(a.get("recom"))));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : page(list, p)) {
            Map<String, Object> row = resolve(s);
            row.put("distance", range(p, num(s.get("lat")), num(s.get("lng"))));
            out.add(row);
        }
        return out;
    }

    private Object goods(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (!sameCity(p.get("city"), (String) g.get("city"))) continue;
            if (notEmpty(p.get("cat_id")) && !p.get("cat_id").equals(g.get("cat_id"))) continue;
            list.add(g);
        }
        String sort = str(p.get("sort"));
        if ("1".equals(sort)) {          // 销量
            list.sort((a, b) -> Double.compare(num(b.get("sales")), num(a.get("sales"))));
        } else if ("3".equals(sort)) {   // 时间：timeOrder 1 新的在前，2 旧的在前
            int dir = "2".equals(p.get("timeOrder")) ? 1 : -1;
            list.sort((a, b) -> dir * ((String) a.get("createtime")).compareTo((String) b.get("createtime")));
        } else if ("5".equals(sort) && hasPos(p)) {   // 距离
            list.sort(Comparator.comparingDouble(g -> km(p, num(g.get("lat")), num(g.get("lng")))));
        } else {                         // 综合
            list.sort((a, b) -> Double.compare(num(b.get("weight")), num(a.get("weight"))));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : page(list, p)) {
            Map<String, Object> row = resolve(g);
            row.put("distance", range(p, num(g.get("lat")), num(g.get("lng"))));
            row.put("url", base + "h5/goods?id=" + g.get("id"));
            out.add(row);
        }
        return out;
    }

    /** Same city when the first four digits of the adcodes agree; an item without a city shows everywhere. */
    private static boolean sameCity(String code, String city) {
        if (!notEmpty(code) || !notEmpty(city)) return true;
        return city.regionMatches(0, code, 0, Math.min(4, Math.min(code.length(), city.length())));
    }

    // ---- uploads ----

    Object upload(String token, String filename, byte[] data) {
        need(token == null ? null : byToken.get(token));
        if (data == null) throw new Refuse(0, "没有上传文件");
        String ext = filename != null && filename.lastIndexOf('.') >= 0 ? filename.substring(filename.lastIndexOf('.')) : "";
        String name = (nextUpload++) + "_" + Long.toHexString(rnd.nextLong() & 0xffffffL) + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, data);
        return map("url", base + "uploads/" + name);
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, (int) num(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static boolean hasPos(Map<String, String> p) {
        return num(p.get("lat")) != 0 && num(p.get("lng")) != 0;
    }

    /** Great-circle distance in km from the sent lat/lng. */
    private static double km(Map<String, String> p, double lat, double lng) {
        double la1 = Math.toRadians(num(p.get("lat"))), la2 = Math.toRadians(lat);
        double dLa = la2 - la1, dLn = Math.toRadians(lng - num(p.get("lng")));
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLn / 2) * Math.sin(dLn / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** "1.2km", or "" when no position was sent. */
    private static String range(Map<String, String> p, double lat, double lng) {
        return hasPos(p) ? String.format(Locale.US, "%.1fkm", km(p, lat, lng)) : "";
    }

    /** Seed and stored paths (img/, h5/, uploads/) become absolute URLs on this server. */
    private String abs(String s) {
        return s != null && (s.startsWith("img/") || s.startsWith("h5/") || s.startsWith("uploads/")) ? base + s : str(s);
    }

    @SuppressWarnings("unchecked")
    private <T> T resolve(T v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), resolve(e.getValue()));
            return (T) m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(resolve(o));
            return (T) l;
        }
        return v instanceof String ? (T) abs((String) v) : v;
    }

    /** A map whose scalar values are strings, as the app casts them to Map&lt;String,String&gt;. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v instanceof Map || v instanceof Collection ? v : v == null ? "" : String.valueOf(v));
        }
        return m;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static double num(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
