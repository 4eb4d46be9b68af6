/*
 * Stand-in for the app's HTTP backend (com.util.ApiHelper). It answers
 *   POST <base>/Service/message/Pelvelor_<Name>   body: JSON (sent as text/plain), reply: JSON with HTTP 200
 *                                                 (404 for a name the app does not use)
 *   GET  <base>/Service/assets/images/app<Version>.apk   a small generated file for the current version
 * from in-memory state loaded from a plain data file (stubs/server/data.json) and changed by the requests.
 * Data-file dates are relative to the day of loading: "startDays"/"endDays" give 00:00:00 / 23:59:59 of
 * today+n, "days" + "time" give today+n at that time. Elevator "Floor"/"ShowFloor" entries are written there
 * as the 4 characters the lock takes and sent hex-encoded ("0001" -> "30303031"), as TransUtil.hexStr2Str
 * decodes them. Text the app URL-decodes (names, visitor phone and GUID, titles, contents, publishers) is
 * sent URL-encoded. A token the server does not know gets Result "101" and empty lists.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a local HTTP server whose single /Service/ context hands each exchange to serve. serve
 * answers 503 while down, sends POSTs under message/ to handle, and serves the generated update
 * file for a GET. All account, project, notice and version state lives in this object: reload
 * rebuilds it from the data file, handle reads and changes it, and the public views copy it out
 * for tests. handle, reload, the setters and the views are synchronized on the instance, and the
 * private helpers they call run inside that lock. Call start, which loads the data before the
 * server starts, and stop when done.
 */
public final class Backend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One login with what belongs to it; lists hold objects in the keys the replies use. */
    static final class Account {
        /**
         * lastQr stays null until the first GetQr. type is the account-level role that login
         * reports and invite checks, separate from the per-project UserType held in projects.
         */
        String phone, password, token, name, type, lastQr;
        final List<JsonObject> projects = new ArrayList<>(); // {ProjectCode, Cardno, UserType (role)}
        final List<JsonObject> family = new ArrayList<>(), visitors = new ArrayList<>(),
                events = new ArrayList<>(), complaints = new ArrayList<>();
        final List<String> signIns = new ArrayList<>();
    }

    private final HttpServer server;
    private final File dataFile;
    /**
     * Keyed by phone, so a later data-file account with the same Callphone replaces an earlier
     * one; byToken scans these values in insertion order.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by phone
    private final Map<String, JsonObject> projects = new LinkedHashMap<>(); // by ProjectCode
    private final List<JsonObject> notices = new ArrayList<>(), sysInfo = new ArrayList<>();
    private int versionCode;
    private String version;
    /**
     * One counter for all accounts; reload never resets it, so GetQr serials keep counting across
     * reloads.
     */
    private long qrSerial;
    private boolean down;

    private Backend(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    public static Backend start(String host, int port, File dataFile) throws IOException {
        Backend b = new Backend(HttpServer.create(new InetSocketAddress(host, port), 0), dataFile);
        // State is loaded before the context exists and the server starts, so no request is
        // handled against empty maps.
        b.reload();
        // The context matches every path that begins with /Service/, including the apk path; other
        // paths get the server's own 404.
        b.server.createContext("/Service/", b::serve);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port() + "/Service/"; }

    public void stop() { server.stop(0); }

    /** Resets all state from the data file. */
    public synchronized void reload() throws IOException {
        // The whole file is read and parsed before anything is cleared, so an unreadable or
        // malformed file leaves the previous state in place.
        JsonObject d = JsonParser.parseString(Files.readString(dataFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        // down is reset here, and any setVersion values are overwritten by the file's version just
        // below, but qrSerial is kept.
        accounts.clear(); projects.clear(); notices.clear(); sysInfo.clear();
        down = false;
        versionCode = d.getAsJsonObject("version").get("VersionCode").getAsInt();
        version = str(d.getAsJsonObject("version"), "Version");
        for (JsonObject p : objects(d, "projects")) {
            JsonArray devices = new JsonArray();
            for (JsonObject v : objects(p, "devices")) {
                // pick copies only these keys, each as a string ("" when absent), so other keys in
                // the data file never reach the replies.
                JsonObject w = pick(v, "DeviceMac", "DeviceName", "DeviceType");
                // An absent startDays or endDays counts as 0. With endDays 30, for example, the
                // device is valid until 23:59:59 thirty days after loading.
                w.addProperty("StartTime", day(v, "startDays", "00:00:00"));
                w.addProperty("EndTime", day(v, "endDays", "23:59:59"));
                // An absent Floor reads as "", which hexFloors returns unchanged, so such a device
                // sends empty Floor and ShowFloor values.
                w.addProperty("Floor", hexFloors(str(v, "Floor")));
                w.addProperty("ShowFloor", hexFloors(str(v, "ShowFloor")));
                devices.add(w);
            }
            JsonObject q = pick(p, "ProjectCode", "ProjectName");
            q.add("Devices", devices);
            projects.put(str(p, "ProjectCode"), q);
        }
        for (JsonObject o : objects(d, "accounts")) {
            Account a = new Account();
            a.phone = str(o, "Callphone"); a.password = str(o, "Password"); a.token = str(o, "Token");
            a.name = str(o, "UserName"); a.type = str(o, "UserType");
            // The projects are loaded before the events below, because addEvent looks each event's
            // MAC up among this account's project devices.
            for (JsonObject p : objects(o, "projects")) a.projects.add(pick(p, "ProjectCode", "Cardno", "UserType"));
            for (JsonObject f : objects(o, "family")) a.family.add(pick(f, "Callphone", "UserName", "ProjectCode"));
            for (JsonObject v : objects(o, "visitors")) {
                JsonObject w = pick(v, "Name", "VisitorCallphone", "GUID", "UseTime");
                w.addProperty("Datetime", day(v, "days", str(v, "time")));
                w.addProperty("StartDate", day(v, "startDays", "00:00:00"));
                w.addProperty("EndDate", day(v, "endDays", "23:59:59"));
                // Every visitor entry in the file must hold projects and devices: get returns null
                // for an absent key, and calling deepCopy on it then throws.
                w.add("Projects", v.get("projects").deepCopy());
                w.add("Devices", v.get("devices").deepCopy());
                // Stored as a JSON boolean, with absent meaning false; CancelVisitor and
                // visitorReply read it with getAsBoolean.
                w.addProperty("Cancelled", v.has("cancelled") && v.get("cancelled").getAsBoolean());
                a.visitors.add(w);
            }
            for (JsonObject e : objects(o, "events")) {
                // An event whose DeviceMac is not among this account's devices is dropped without
                // any error, because addEvent returns false.
                addEvent(a, str(e, "DeviceMac"), day(e, "days", str(e, "time")), str(e, "Type"), str(e, "Floor"));
            }
            for (JsonObject c : objects(o, "complaints")) {
                JsonObject w = pick(c, "Title", "Content");
                w.addProperty("Datetime", day(c, "days", str(c, "time")));
                a.complaints.add(w);
            }
            accounts.put(a.phone, a);
        }
        // Notices keep their ProjectCode so that GetNotice can filter them by the account's
        // projects; system info has no code and goes to every account.
        for (JsonObject n : objects(d, "notices")) notices.add(dated(n, "ProjectCode", "Title", "Content", "Publisher"));
        for (JsonObject n : objects(d, "sysInfo")) sysInfo.add(dated(n, "Title", "Content", "Publisher"));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            // apk is computed before the down check, but the 503 branch wins, so the update file
            // is not served while down either.
            byte[] apk = ex.getRequestMethod().equals("GET") ? apk(path) : null;
            if (isDown()) {
                send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/Service/message/") && ex.getRequestMethod().equals("POST")) {
                // The body is read as UTF-8 whatever its Content-Type, which fits the app sending
                // JSON as text/plain.
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject reply = handle(path.substring("/Service/message/".length()), body);
                // An unknown name still gets a JSON body, {"Result":"101"}, but with status 404.
                send(ex, reply == null ? 404 : 200, "application/json;charset=utf-8",
                        GSON.toJson(reply == null ? result(false) : reply).getBytes(StandardCharsets.UTF_8));
            } else if (apk != null) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                // A POST to the apk path and a GET under message/ also end up here.
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            // The finally block closes the exchange even when handle or send throws; the exception
            // still propagates to the server.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** The update file for the current version (a few KB of text naming it); null for any other path. */
    private synchronized byte[] apk(String path) {
        // Only the current version's exact name matches. After setVersion(5, "2.0"), only
        // app2.0.apk is served, and any older name falls through to the 404 branch.
        if (!path.equals("/Service/assets/images/app" + version + ".apk")) return null;
        return ("stand-in update package app" + version + ".apk, VersionCode " + versionCode + "\n")
                .repeat(64).getBytes(StandardCharsets.UTF_8);
    }

    /** Computes the reply for one endpoint; null for a name the app does not use. */
    synchronized JsonObject handle(String name, String body) {
        // A body that is not a JSON object yields an empty object. Every field then reads as "",
        // so the request fails like one from an unknown user.
        JsonObject q = parseBody(body);
        // Both lookups run for every endpoint. Login, registration check and password recovery use
        // the phone; the other endpoints use the token.
        Account byPhone = accounts.get(str(q, "Callphone"));
        Account a = byToken(str(q, "Token"));
        switch (name) {
            case "Pelvelor_SetLoginNew2": {
                // An unknown phone or a wrong password gives 101. The reply carries the stored
                // token, so every login of one account receives the same token.
                if (byPhone == null || !byPhone.password.equals(str(q, "Password"))) return result(false);
                JsonObject r = result(true);
                r.addProperty("Token", byPhone.token);
                r.addProperty("UserType", byPhone.type);
                r.addProperty("UserName", byPhone.name);
                return r;
            }
            case "Pelvelor_SetAccounts":
                // This only reports whether the phone already has an account; it creates nothing.
                return result(byPhone != null);
            case "Pelvelor_FindPassword":
                // Sets the password for a known phone without checking the old one; only an empty
                // new Password is refused.
                if (byPhone == null || str(q, "Password").isEmpty()) return result(false);
                byPhone.password = str(q, "Password");
                return result(true);
            case "Pelvelor_SetPassword":
                // The token and the Callphone must name the same account, and the old Password
                // must match, before a non-empty NewPassword replaces it.
                if (a == null || a != byPhone || !a.password.equals(str(q, "Password")) || str(q, "NewPassword").isEmpty()) {
                    return result(false);
                }
                a.password = str(q, "NewPassword");
                return result(true);
            case "Pelvelor_GetVersion": {
                JsonObject r = result(a != null);
                if (a != null) { r.addProperty("VersionCode", versionCode); r.addProperty("Version", version); }
                return r;
            }
            case "Pelvelor_SetSignIn":
                // Each call appends today's date, including a second call on the same day.
                if (a != null) a.signIns.add(LocalDate.now().toString());
                return result(a != null);
            case "Pelvelor_GetQr": {
                JsonObject r = result(a != null);
                if (a != null) {
                    String card = a.projects.isEmpty() ? "00000000" : str(a.projects.get(0), "Cardno");
                    // The code is PQ, then the card, then the epoch milliseconds padded to 13
                    // digits, then a 4-digit serial that wraps to 0000 after 9999. For example,
                    // card 12345678 at 1234567890123 ms with serial 1 gives
                    // PQ1234567812345678901230001.
                    a.lastQr = String.format("PQ%s%013d%04d", card, System.currentTimeMillis(), ++qrSerial % 10000);
                    r.addProperty("Qr", a.lastQr);
                }
                return r;
            }
            case "Pelvelor_GetDevicesNew2":
                return list(a, "Info", a == null ? List.of() : info(a), q);
            case "Pelvelor_SetEvent":
                // Recorded only for a MAC among the account's devices; a Datetime that does not
                // parse is stored as the server's current time.
                return result(a != null && addEvent(a, str(q, "DeviceMac"), validTime(str(q, "Datetime")), str(q, "Type"), str(q, "Floor")));
            case "Pelvelor_GetEvents":
                // newestFirst sorts on the Datetime text, which orders like time because every
                // stored value has the fixed yyyy-MM-dd HH:mm:ss form.
                return list(a, "Evet", a == null ? List.of() : newestFirst(a.events), q);
            case "Pelvelor_SetVisitorNew2":
                return invite(a, q);
            case "Pelvelor_GetVisitors": {
                List<JsonObject> out = new ArrayList<>();
                if (a != null) for (JsonObject v : newestFirst(a.visitors)) out.add(visitorReply(v));
                return list(a, "Visitor", out, q);
            }
            case "Pelvelor_CancelVisitor": {
                JsonObject v = a == null ? null : find(a.visitors, "GUID", str(q, "GUID"));
                // An unknown token, an unknown GUID and a second cancel of the same invitation all
                // give 101.
                if (v == null || v.get("Cancelled").getAsBoolean()) return result(false);
                v.addProperty("Cancelled", true);
                return result(true);
            }
            case "Pelvelor_GetFamilyList": {
                List<JsonObject> out = new ArrayList<>();
                if (a != null) for (JsonObject f : a.family) out.add(encoded(f, "UserName"));
                return list(a, "Family", out, q);
            }
            case "Pelvelor_AddFamilyNew": {
                String code = str(q, "ProjectCode"), phone = str(q, "Callphone"), member = str(q, "UserName");
                JsonObject role = a == null ? null : find(a.projects, "ProjectCode", code);
                // The account must hold UserType "2" in that project. The phone and name must be
                // non-empty, the phone must differ from the owner's, and that phone must not
                // already be a member of that project; the same phone may still join under another
                // project.
                if (role == null || !str(role, "UserType").equals("2") || phone.isEmpty() || member.isEmpty()
                        || phone.equals(a.phone) || a.family.stream().anyMatch(f -> str(f, "ProjectCode").equals(code) && str(f, "Callphone").equals(phone))) {
                    return result(false);
                }
                JsonObject f = new JsonObject();
                f.addProperty("Callphone", phone); f.addProperty("UserName", member); f.addProperty("ProjectCode", code);
                a.family.add(f);
                return result(true);
            }
            case "Pelvelor_CancelFamilyNew": {
                // Only the project code is trimmed, while the phone must match exactly. removeIf
                // reports whether anything was removed, so removing an absent member gives 101.
                String code = str(q, "ProjectCode").trim(), phone = str(q, "Callphone");
                return result(a != null && a.family.removeIf(f -> str(f, "ProjectCode").equals(code) && str(f, "Callphone").equals(phone)));
            }
            case "Pelvelor_GetNotice": {
                List<JsonObject> out = new ArrayList<>();
                if (a != null) for (JsonObject n : newestFirst(notices)) {
                    if (find(a.projects, "ProjectCode", str(n, "ProjectCode")) == null) continue;
                    // The ProjectCode is dropped from the reply, because pick keeps only these
                    // four keys before encoding.
                    out.add(encoded(pick(n, "Title", "Content", "Datetime", "Publisher"), "Title", "Content", "Publisher"));
                }
                return list(a, "Notices", out, q);
            }
            case "Pelvelor_GetComplaints": {
                List<JsonObject> out = new ArrayList<>();
                if (a != null) for (JsonObject c : newestFirst(a.complaints)) {
                    JsonObject w = c.deepCopy();
                    // Publisher is the account's current name, added to a copy so that the stored
                    // complaint never holds it.
                    w.addProperty("Publisher", a.name);
                    out.add(encoded(w, "Title", "Content", "Publisher"));
                }
                return list(a, "Complaints", out, q);
            }
            case "Pelvelor_SetComplaint": {
                if (a == null || str(q, "Title").isEmpty() || str(q, "Content").isEmpty()) return result(false);
                // Complaintid is copied as text, or "" when absent, and repeated ids are not
                // checked.
                JsonObject c = pick(q, "Title", "Content", "Complaintid");
                c.addProperty("Datetime", validTime(str(q, "Datetime")));
                a.complaints.add(c);
                return result(true);
            }
            case "Pelvelor_GetSysInfo": {
                List<JsonObject> out = new ArrayList<>();
                if (a != null) for (JsonObject n : newestFirst(sysInfo)) out.add(encoded(n, "Title", "Content", "Publisher"));
                return list(a, "SysInfo", out, q);
            }
            default:
                // null makes serve answer 404.
                return null;
        }
    }

    // ---- replies built from state ----

    /** The Info tree: one entry per project of the account, its role and the project's devices. */
    private List<JsonObject> info(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject role : a.projects) {
            JsonObject p = projects.get(str(role, "ProjectCode"));
            // A role whose project is not loaded is left out rather than causing a failure.
            if (p == null) continue;
            JsonObject group = new JsonObject();
            group.addProperty("UserType", str(role, "UserType"));
            group.add("Devices", p.get("Devices").deepCopy());
            JsonArray infos = new JsonArray();
            // Each Info entry nests the role and its devices one level down, as a one-element
            // ProjectInfo array.
            infos.add(group);
            JsonObject e = pick(p, "ProjectCode", "ProjectName");
            e.addProperty("Cardno", str(role, "Cardno"));
            e.add("ProjectInfo", infos);
            out.add(e);
        }
        return out;
    }

    /** The account's device with this MAC (any case), or null. */
    private JsonObject device(Account a, String mac) {
        for (JsonObject role : a.projects) {
            JsonObject p = projects.get(str(role, "ProjectCode"));
            if (p != null) for (JsonElement d : p.getAsJsonArray("Devices")) {
                // The given MAC is trimmed and compared without regard to case, and the first
                // project holding it wins. The stored object is returned, so callers record the
                // stored spelling of the MAC.
                if (str(d.getAsJsonObject(), "DeviceMac").equalsIgnoreCase(mac.trim())) return d.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean addEvent(Account a, String mac, String time, String type, String floor) {
        JsonObject d = device(a, mac);
        if (d == null) return false;
        JsonObject e = pick(d, "DeviceMac", "DeviceName");
        e.addProperty("Datetime", time);
        e.addProperty("Type", type);
        // Floor is stored as sent, not hex-encoded the way device floors are.
        e.addProperty("Floor", floor);
        a.events.add(e);
        return true;
    }

    /** SetVisitorNew2: checks the inviter's role, the doors and the window, stores the invitation. */
    private JsonObject invite(Account a, JsonObject q) {
        // An account of type "2" may not invite at all. Name, phone and GUID must be non-empty,
        // and a GUID this account already used is refused, whether that invitation was cancelled
        // or not.
        if (a == null || a.type.equals("2") || str(q, "Name").isEmpty() || str(q, "VisitorCallphone").isEmpty()
                || str(q, "GUID").isEmpty() || find(a.visitors, "GUID", str(q, "GUID")) != null) return result(false);
        LocalDateTime start = parse(str(q, "StartDate")), end = parse(str(q, "EndDate"));
        // Both ends must parse, and start must be strictly before end, so equal times are refused.
        if (start == null || end == null || !start.isBefore(end)) return result(false);
        JsonArray codes = new JsonArray(), macs = new JsonArray();
        for (JsonObject p : objects(q, "Projects")) {
            JsonObject role = find(a.projects, "ProjectCode", str(p, "ProjectCode"));
            // Each listed project must be one where the account holds role 1 to 4. Any bad project
            // or device rejects the whole invitation before anything is stored.
            if (role == null || !List.of("1", "2", "3", "4").contains(str(role, "UserType"))) return result(false);
            codes.add(str(p, "ProjectCode"));
            for (JsonObject d : objects(p, "Devices")) {
                // Each device is checked against all of the account's devices, not only those of
                // the project it is listed under.
                JsonObject dev = device(a, str(d, "DeviceMac"));
                if (dev == null) return result(false);
                macs.add(str(dev, "DeviceMac"));
            }
        }
        // At least one device is needed in total; projects without devices may be listed alongside
        // one that has some.
        if (macs.isEmpty()) return result(false);
        JsonObject v = pick(q, "Name", "VisitorCallphone", "GUID", "UseTime");
        v.addProperty("Datetime", validTime(str(q, "Datetime")));
        // The dates are stored in reformatted form, so any spaces that parse trimmed away do not
        // reach the stored text.
        v.addProperty("StartDate", start.format(TIME));
        v.addProperty("EndDate", end.format(TIME));
        v.add("Projects", codes);
        v.add("Devices", macs);
        v.addProperty("Cancelled", false);
        a.visitors.add(v);
        JsonObject r = result(true);
        r.addProperty("Url", visitorUrl(v));
        r.addProperty("Qr", visitorQr(v));
        return r;
    }

    private JsonObject visitorReply(JsonObject v) {
        JsonObject r = encoded(pick(v, "VisitorCallphone", "Name", "GUID"), "VisitorCallphone", "Name", "GUID");
        r.addProperty("Url", visitorUrl(v));
        r.addProperty("Datetime", str(v, "Datetime"));
        LocalDateTime end = parse(str(v, "EndDate"));
        // Status is 2 once cancelled; otherwise it is 3 when the end time is now, past or
        // unreadable, and 1 when the end is still ahead. Cancellation wins over expiry.
        r.addProperty("Status", v.get("Cancelled").getAsBoolean() ? "2" : end == null || !end.isAfter(LocalDateTime.now()) ? "3" : "1");
        List<String> names = new ArrayList<>();
        for (JsonElement c : v.getAsJsonArray("Projects")) {
            JsonObject p = projects.get(c.getAsString());
            // A project that is no longer loaded shows its code in place of its name, and several
            // names are joined with commas.
            names.add(p == null ? c.getAsString() : str(p, "ProjectName"));
        }
        r.addProperty("ProjectName", String.join(",", names));
        // The reply key is UserTime, filled from the stored UseTime.
        r.addProperty("UserTime", str(v, "UseTime"));
        r.addProperty("StartDate", str(v, "StartDate"));
        r.addProperty("EndDate", str(v, "EndDate"));
        JsonArray devices = new JsonArray();
        for (JsonElement m : v.getAsJsonArray("Devices")) {
            JsonObject d = new JsonObject();
            d.addProperty("DeviceMac", m.getAsString());
            String deviceName = m.getAsString();
            for (JsonObject p : projects.values()) {
                // This searches every loaded project, not only the inviter's, and a later project
                // with the same MAC overrides the name. A MAC found nowhere shows itself as its
                // name.
                JsonObject found = find(objects(p, "Devices"), "DeviceMac", m.getAsString());
                if (found != null) deviceName = str(found, "DeviceName");
            }
            d.addProperty("DeviceName", deviceName);
            d.addProperty("UseTimeReal", "0");
            devices.add(d);
        }
        r.add("Devices", devices);
        r.addProperty("Qr", visitorQr(v));
        return r;
    }

    private String visitorUrl(JsonObject v) {
        // The GUID is URL-encoded into the query. A GET for this page gets 404 from this server,
        // which serves only the apk path.
        return base() + "assets/visitor.html?guid=" + enc(str(v, "GUID"));
    }

    /** The visitor's code: derived from the invitation, so it stays the same for one GUID. */
    private static String visitorQr(JsonObject v) {
        try {
            // Hashes the GUID, phone, start and end joined by |, so a change to any of them
            // changes the code, while cancellation does not.
            byte[] h = MessageDigest.getInstance("SHA-256").digest(String.join("|", str(v, "GUID"),
                    str(v, "VisitorCallphone"), str(v, "StartDate"), str(v, "EndDate")).getBytes(StandardCharsets.UTF_8));
            // The code is PV followed by the first 12 bytes of the hash as 24 upper-case hex
            // digits.
            return "PV" + HexFormat.of().withUpperCase().formatHex(h, 0, 12);
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** {Result, key: page of items}; Result "101" and no items for an unknown token. */
    private static JsonObject list(Account a, String key, List<JsonObject> items, JsonObject q) {
        // A missing or non-numeric PageIndex or PageSize reads as 0, which turns paging off and
        // returns every item.
        int index = number(q, "PageIndex"), size = number(q, "PageSize");
        if (index > 0 && size > 0) {
            // Pages count from 1. With size 10 over 25 items, index 3 gives from 20 and items 20
            // to 24; index 4 gives 30, clamped to 25, which is an empty page. The long product
            // keeps a huge index from overflowing int.
            int from = (int) Math.min((long) (index - 1) * size, items.size());
            items = items.subList(from, Math.min(from + size, items.size()));
        }
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        JsonObject r = result(a != null);
        r.add(key, arr);
        return r;
    }

    // ---- small helpers ----

    private static JsonObject parseBody(String body) {
        try {
            // Malformed text makes parseString throw, and an empty body, an array or a plain value
            // makes getAsJsonObject throw; all of these are RuntimeExceptions and end in the
            // catch.
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private Account byToken(String token) {
        // An empty Token never matches, even when some account's token is empty.
        if (token.isEmpty()) return null;
        for (Account a : accounts.values()) if (a.token.equals(token)) return a;
        return null;
    }

    private static JsonObject result(boolean ok) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", ok ? "100" : "101");
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Absent keys, JSON null, objects and arrays all read as "", while numbers and booleans
        // read as their text, so 5 gives "5".
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String key) {
        try {
            // For example, " 2 " gives 2, while "" and "x" give 0.
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        // A key that does not hold an array reads as an empty list, and any element that is not an
        // object is skipped.
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, str(o, k));
        return r;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        // Returns the first exact string match; an absent key matches only the value "".
        for (JsonObject o : list) if (str(o, key).equals(value)) return o;
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        // The copy leaves the stored list in arrival order. The sort is stable, so items with
        // equal Datetime keep their arrival order.
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "Datetime")).reversed());
        return out;
    }

    private static JsonObject encoded(JsonObject o, String... keys) {
        // Works on a copy so the stored object keeps its raw text; URLEncoder turns spaces into +.
        JsonObject r = o.deepCopy();
        for (String k : keys) r.addProperty(k, enc(str(o, k)));
        return r;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static LocalDateTime parse(String s) {
        try {
            // Only the exact yyyy-MM-dd HH:mm:ss form, after trimming, parses; anything else,
            // including "", gives null.
            return LocalDateTime.parse(s.trim(), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The given time if it has the app's form, else now. */
    private static String validTime(String s) {
        // A valid time is kept as the trimmed original text, not reformatted.
        return parse(s) != null ? s.trim() : LocalDateTime.now().format(TIME);
    }

    /** today + o[daysKey] days at the given time of day (default noon). */
    private static String day(JsonObject o, String daysKey, String time) {
        // An absent key means today; a non-numeric value under the key throws.
        long days = o.has(daysKey) ? o.get(daysKey).getAsLong() : 0;
        // LocalDate prints as yyyy-MM-dd, so days 2 with time 08:30:00 gives the date two days
        // ahead, a space, then 08:30:00. The time text itself is never checked.
        return LocalDate.now().plusDays(days) + " " + (time.isEmpty() ? "12:00:00" : time);
    }

    private static JsonObject dated(JsonObject o, String... keys) {
        JsonObject r = pick(o, keys);
        r.addProperty("Datetime", day(o, "days", str(o, "time")));
        return r;
    }

    /** "0001,0002" -> "30303031,30303032": each entry's characters as hex of their codes. */
    private static String hexFloors(String floors) {
        // Empty input stays empty rather than becoming one encoded empty entry.
        if (floors.isEmpty()) return "";
        List<String> out = new ArrayList<>();
        // Each entry is trimmed and then read as US-ASCII, so a character outside ASCII becomes
        // the ? byte, 3F.
        for (String f : floors.split(",")) out.add(HexFormat.of().withUpperCase().formatHex(f.trim().getBytes(StandardCharsets.US_ASCII)));
        return String.join(",", out);
    }

    /** Publishes another app version (what GetVersion reports and the update file served) until the next reload. */
    public synchronized void setVersion(int code, String name) { versionCode = code; version = name; }

    /** While down, every request gets HTTP 503, as a network failure does for the app (until set back or the next reload). */
    public synchronized void setDown(boolean down) { this.down = down; }

    /**
     * Synchronized so that serve, which holds no lock itself, sees the latest value set by
     * setDown.
     */
    private synchronized boolean isDown() { return down; }

    // ---- read-only views for tests ----

    public synchronized String password(String phone) { Account a = accounts.get(phone); return a == null ? null : a.password; }

    public synchronized String token(String phone) { Account a = accounts.get(phone); return a == null ? null : a.token; }

    /** The last code GetQr handed to this account, or null. */
    public synchronized String lastQr(String phone) { Account a = accounts.get(phone); return a == null ? null : a.lastQr; }

    /** Dates (yyyy-MM-dd) of the account's SetSignIn calls. */
    public synchronized List<String> signIns(String phone) { Account a = accounts.get(phone); return a == null ? List.of() : List.copyOf(a.signIns); }

    /** {DeviceMac, DeviceName, Datetime, Type, Floor}, in arrival order. */
    public synchronized List<JsonObject> events(String phone) { return copy(phone, 0); }

    /** {Name, VisitorCallphone, GUID, UseTime, Datetime, StartDate, EndDate, Projects[codes], Devices[macs], Cancelled}, raw text. */
    public synchronized List<JsonObject> visitors(String phone) { return copy(phone, 1); }

    /** {Callphone, UserName, ProjectCode}, raw text. */
    public synchronized List<JsonObject> members(String phone) { return copy(phone, 2); }

    /** {Title, Content, Datetime[, Complaintid]}, raw text. */
    public synchronized List<JsonObject> complaints(String phone) { return copy(phone, 3); }

    /**
     * Runs only inside the synchronized views. which selects 0 events, 1 visitors, 2 family or 3
     * complaints.
     */
    private List<JsonObject> copy(String phone, int which) {
        Account a = accounts.get(phone);
        if (a == null) return List.of();
        List<JsonObject> src = List.of(a.events, a.visitors, a.family, a.complaints).get(which);
        List<JsonObject> out = new ArrayList<>();
        // Each object is deep-copied, so a test changing the returned objects leaves the server's
        // state as it was.
        for (JsonObject o : src) out.add(o.deepCopy());
        return out;
    }
}
