// In-memory state of the stub backend (see StubBackend): the data model, loaded fresh from the seed JSON file.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    static class Plan { String product, endTime; }

    static class User {
        String id, phone, password, name, imgCode, canCheck;
        List<Plan> authoryList = new ArrayList<>();
    }

    static class Relation { String id, userId, careUserId, status; }

    static class Locus {
        String userId, address, addreDetail;
        double longitude, latitude, radius;
        long minutesAgo, ctime;
    }

    static class FindRow {
        String id, userId, name, phone, address, addreDetail, type;
        double longitude, latitude, radius;
        long minutesAgo, ctime;
    }

    static class ShareRequest { String id, userId, type; long ctime; }

    static class Product { String code, name, product; int price; }

    static class SysItem { String qqKey, qqValue, sysGroup; }

    /** Shape of seed.json; also the live state. */
    List<User> users = new ArrayList<>();
    List<Relation> relations = new ArrayList<>();
    List<Locus> positions = new ArrayList<>();
    List<FindRow> findRows = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<SysItem> system = new ArrayList<>();
    transient List<ShareRequest> shares = new ArrayList<>();
    transient Map<String, String> tokens = new HashMap<>(); // token -> userId
    transient long seq = 1000;                               // for new ids

    static Store load(String seedPath) throws IOException {
        Store s;
        try (Reader r = Files.newBufferedReader(Path.of(seedPath), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Store.class);
        }
        s.shares = new ArrayList<>();
        s.tokens = new HashMap<>();
        s.seq = 1000;
        long now = System.currentTimeMillis();
        for (Locus l : s.positions) l.ctime = now - l.minutesAgo * 60_000L;
        for (FindRow f : s.findRows) f.ctime = now - f.minutesAgo * 60_000L;
        for (User u : s.users) if (u.authoryList == null) u.authoryList = new ArrayList<>();
        return s;
    }

    String newId(String prefix) { return prefix + (++seq); }

    User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Relation relation(String userId, String careUserId) {
        for (Relation r : relations)
            if (r.userId.equals(userId) && r.careUserId.equals(careUserId)) return r;
        return null;
    }

    Relation relationById(String id) {
        for (Relation r : relations) if (r.id.equals(id)) return r;
        return null;
    }

    Locus latest(String userId) {
        Locus best = null;
        for (Locus l : positions)
            if (l.userId.equals(userId) && (best == null || l.ctime > best.ctime)) best = l;
        return best;
    }
}
