// Stand-in for the app's backend server (the *.ypq paths): a small in-memory HTTP server, state loaded from a seed JSON file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every request is a POST of form fields with an optional "token" header; every answer is HTTP 200 with
 * {"code":int,"msg":String,"data":...}. code 0 = success, 1 = rule failure, 401 = bad token, 404 = unknown path.
 */
public class StubBackend {
    static final String RELOGIN = "登录已失效，请重新登录";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Set<String> OPEN = Set.of("user/login.ypq", "phoneLocus/report.ypq");

    /** A rule failure: answered as {"code":code,"msg":msg,"data":null}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(1, msg); }
    }

    interface Route { Object handle(Map<String, String> p, Store.User me); }

    private final Store store;
    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StubBackend(Store store, HttpServer server) {
        this.store = store;
        this.server = server;
        Api api = new Api(store);
        routes.put("user/login.ypq", (p, me) -> api.login(p));
        routes.put("user/getUserInfo.ypq", (p, me) -> api.userInfo(me));
        routes.put("user/update.ypq", api::updateUser);
        routes.put("user/logout.ypq", (p, me) -> api.logout(p.get("\0token")));
        routes.put("qqlSystem/queryByGroup.ypq", (p, me) -> api.systemByGroup(p));
        routes.put("qqlSystem/queryByKey.ypq", (p, me) -> api.systemByKey(p));
        routes.put("carePeople/queryListByUserId.ypq", (p, me) -> api.careList(me));
        routes.put("carePeople/add.ypq", api::careAdd);
        routes.put("carePeople/agree.ypq", api::careAgree);
        routes.put("carePeople/del.ypq", api::careDel);
        routes.put("userLocus/getUserlastLocus.ypq", api::lastLocus);
        routes.put("userLocus/queryByTime.ypq", api::locusByTime);
        routes.put("phoneLocus/queryByUserId.ypq", (p, me) -> api.findRows(me));
        routes.put("phoneLocus/getMessageId.ypq", api::messageId);
        routes.put("phoneLocus/report.ypq", (p, me) -> api.report(p));
        routes.put("qqlProduct/pageAllOnLineProduct.ypq", (p, me) -> api.products());
    }

    /** Binds 127.0.0.1:port (0 = any free port) with fresh state from the seed file. */
    public static StubBackend start(int port, String seedPath) {
        try {
            Store store = Store.load(seedPath);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubBackend b = new StubBackend(store, server);
            server.createContext("/", b::serve);
            server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub backend: " + e, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        StubBackend b = start(port, seed);
        System.out.println("Stub backend on http://127.0.0.1:" + b.port() + "/ (seed " + seed + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Route route = routes.get(path);
            if (route == null) { // tolerate a base-path prefix, e.g. /api/user/login.ypq
                for (Map.Entry<String, Route> e : routes.entrySet())
                    if (path.endsWith("/" + e.getKey())) { path = e.getKey(); route = e.getValue(); }
            }
            if (route == null) throw new Fail(404, "接口不存在");
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String token = ex.getRequestHeaders().getFirst("token");
            params.put("\0token", token == null ? "" : token.trim());
            Object data;
            synchronized (store) {
                Store.User me = store.userById(store.tokens.getOrDefault(params.get("\0token"), ""));
                if (me == null && !OPEN.contains(path)) throw new Fail(401, RELOGIN);
                data = route.handle(params, me);
            }
            answer.put("code", 0);
            answer.put("msg", "成功");
            answer.put("data", data);
        } catch (Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
            answer.put("data", null);
        } catch (RuntimeException e) {
            answer.put("code", 500);
            answer.put("msg", "服务器错误: " + e);
            answer.put("data", null);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The path handlers; called with the store lock held. Return the "data" value or throw Fail. */
    static class Api {
        private final Store s;
        Api(Store s) { this.s = s; }

        static String req(Map<String, String> p, String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        static Map<String, Object> obj(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
            return m;
        }

        static Map<String, Object> locus(Store.Locus l) {
            return obj("longitude", l.longitude, "latitude", l.latitude, "radius", l.radius,
                    "address", l.address, "addreDetail", l.addreDetail, "ctime", l.ctime);
        }

        Object login(Map<String, String> p) {
            String phone = req(p, "phone"), password = req(p, "password");
            if (phone.isEmpty() || password.isEmpty()) throw new Fail("请输入手机号和密码");
            Store.User u = s.userByPhone(phone);
            if (u == null || !u.password.equals(password)) throw new Fail("手机号或密码错误");
            String token = UUID.randomUUID().toString();
            s.tokens.put(token, u.id);
            return token;
        }

        Object userInfo(Store.User me) {
            List<Object> plans = new ArrayList<>();
            for (Store.Plan a : me.authoryList) plans.add(obj("product", a.product, "endTime", a.endTime));
            return obj("userInfo", obj("id", me.id, "name", me.name, "phone", me.phone,
                    "imgCode", me.imgCode, "canCheck", me.canCheck), "authoryList", plans);
        }

        Object updateUser(Map<String, String> p, Store.User me) {
            String c = req(p, "canCheck");
            if (!c.equals("0") && !c.equals("1")) throw new Fail("参数不正确");
            me.canCheck = c;
            return null;
        }

        Object logout(String token) {
            s.tokens.remove(token);
            return null;
        }

        Object systemByGroup(Map<String, String> p) {
            String g = req(p, "sysGroup");
            List<Object> out = new ArrayList<>();
            for (Store.SysItem i : s.system)
                if (i.sysGroup.equals(g)) out.add(obj("qqKey", i.qqKey, "qqValue", i.qqValue, "sysGroup", i.sysGroup));
            return out;
        }

        Object systemByKey(Map<String, String> p) {
            String k = req(p, "qqlKey");
            for (Store.SysItem i : s.system)
                if (i.qqKey.equals(k)) return obj("qqKey", i.qqKey, "qqValue", i.qqValue, "sysGroup", i.sysGroup);
            throw new Fail("配置项不存在");
        }

        Object careList(Store.User me) {
            List<Object> out = new ArrayList<>();
            for (Store.Relation r : s.relations) {
                if (!r.userId.equals(me.id)) continue;
                Store.User c = s.userById(r.careUserId);
                Map<String, Object> row = obj("carePeople", obj("id", r.id, "userId", r.userId,
                        "careUserId", r.careUserId, "name", c.name, "phone", c.phone, "imgCode", c.imgCode,
                        "canCheck", c.canCheck, "status", r.status));
                Store.Locus l = s.latest(c.id);
                if (l != null) row.put("userLocus", locus(l));
                out.add(row);
            }
            return out;
        }

        Object careAdd(Map<String, String> p, Store.User me) {
            String phone = req(p, "phone");
            if (phone.isEmpty()) throw new Fail("请输入手机号");
            Store.User other = s.userByPhone(phone);
            if (other == null) throw new Fail("该手机号尚未注册");
            if (other.id.equals(me.id)) throw new Fail("不可以添加自己为好友");
            Store.Relation old = s.relation(me.id, other.id);
            if (old != null) throw new Fail("1".equals(old.status) ? "已发送过申请，请等待对方同意" : "对方已是您关心的人");
            Store.Relation r = new Store.Relation();
            r.id = s.newId("r");
            r.userId = me.id;
            r.careUserId = other.id;
            r.status = "1";
            s.relations.add(r);
            return null;
        }

        Object careAgree(Map<String, String> p, Store.User me) {
            Store.Relation r = s.relationById(req(p, "id"));
            if (r == null || !r.careUserId.equals(me.id)) throw new Fail("该申请已不存在");
            if ("2".equals(r.status)) throw new Fail("已同意过该申请");
            r.status = "2";
            return null;
        }

        Object careDel(Map<String, String> p, Store.User me) {
            Store.Relation r = s.relationById(req(p, "id"));
            if (r == null || !(r.userId.equals(me.id) || r.careUserId.equals(me.id)))
                throw new Fail("该好友关系已不存在");
            s.relations.remove(r);
            return null;
        }

        /** The user me may watch: an accepted relation me→them and their canCheck is "1". */
        Store.User watchable(Store.User me, Store.User other) {
            Store.Relation r = other == null ? null : s.relation(me.id, other.id);
            if (r == null || !"2".equals(r.status) || !"1".equals(other.canCheck)) throw new Fail("无权查看对方位置");
            return other;
        }

        Object lastLocus(Map<String, String> p, Store.User me) {
            Store.User other = watchable(me, s.userById(req(p, "userId")));
            Store.Locus l = s.latest(other.id);
            if (l == null) throw new Fail("暂无位置信息");
            return locus(l);
        }

        Object locusByTime(Map<String, String> p, Store.User me) {
            LocalDate from, to;
            try {
                from = LocalDate.parse(req(p, "startTime"));
                to = LocalDate.parse(req(p, "endTime"));
            } catch (DateTimeParseException e) {
                throw new Fail("日期格式不正确");
            }
            if (from.isAfter(to)) throw new Fail("开始日期不能晚于结束日期");
            Store.User other = watchable(me, s.userByPhone(req(p, "phone")));
            ZoneId zone = ZoneId.systemDefault();
            long start = from.atStartOfDay(zone).toInstant().toEpochMilli();
            long end = to.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
            List<Store.Locus> hits = new ArrayList<>();
            for (Store.Locus l : s.positions)
                if (l.userId.equals(other.id) && l.ctime >= start && l.ctime < end) hits.add(l);
            hits.sort(Comparator.comparingLong(l -> l.ctime));
            List<Object> out = new ArrayList<>();
            for (Store.Locus l : hits) {
                Map<String, Object> row = obj("name", other.name, "phone", other.phone);
                row.putAll(locus(l));
                out.add(row);
            }
            return out;
        }

        Object findRows(Store.User me) {
            List<Store.FindRow> rows = new ArrayList<>();
            for (Store.FindRow f : s.findRows) if (f.userId.equals(me.id)) rows.add(f);
            rows.sort(Comparator.comparingLong((Store.FindRow f) -> f.ctime).reversed());
            List<Object> out = new ArrayList<>();
            for (Store.FindRow f : rows)
                out.add(obj("id", f.id, "name", f.name, "phone", f.phone, "longitude", f.longitude,
                        "latitude", f.latitude, "radius", f.radius, "address", f.address,
                        "addreDetail", f.addreDetail, "ctime", f.ctime, "type", f.type));
            return out;
        }

        Object messageId(Map<String, String> p, Store.User me) {
            String type = req(p, "type");
            if (!type.equals("1") && !type.equals("2")) throw new Fail("类型不正确");
            Store.ShareRequest m = new Store.ShareRequest();
            m.id = s.newId("m");
            m.userId = me.id;
            m.type = type;
            m.ctime = System.currentTimeMillis();
            s.shares.add(m);
            return m.id;
        }

        Object report(Map<String, String> p) {
            String id = req(p, "messageId");
            Store.ShareRequest m = null;
            for (Store.ShareRequest x : s.shares) if (x.id.equals(id)) m = x;
            if (m == null) throw new Fail("链接已失效");
            Store.FindRow f = new Store.FindRow();
            try {
                f.longitude = Double.parseDouble(req(p, "longitude"));
                f.latitude = Double.parseDouble(req(p, "latitude"));
                f.radius = req(p, "radius").isEmpty() ? 0 : Double.parseDouble(req(p, "radius"));
            } catch (NumberFormatException e) {
                throw new Fail("位置信息不正确");
            }
            f.id = s.newId("p");
            f.userId = m.userId;
            f.name = req(p, "name");
            f.phone = req(p, "phone");
            f.address = req(p, "address");
            f.addreDetail = req(p, "addreDetail");
            f.type = m.type;
            f.ctime = System.currentTimeMillis();
            s.findRows.add(f);
            return null;
        }

        Object products() {
            List<Object> list = new ArrayList<>();
            for (Store.Product x : s.products)
                list.add(obj("code", x.code, "name", x.name, "product", x.product, "price", x.price));
            return obj("list", list);
        }
    }
}
