package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The backend replacement's own rules over HTTP, as the app meets them (no Robolectric). */
public class BackendRulesTest {
    private static Backend backend;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        backend = Backend.start("127.0.0.1", 0, new File("stubs/server/data.json"));
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    private static HttpResponse<String> send(String name, String json) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(backend.base() + "message/" + name))
                .header("Content-Type", "text/plain;charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject post(String name, String json) throws Exception {
        HttpResponse<String> r = send(name, json);
        assertEquals(200, r.statusCode());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static JsonObject page(String token, int index, int size) throws Exception {
        return post("Pelvelor_GetNotice", "{\"Token\":\"" + token + "\",\"PageIndex\":\"" + index + "\",\"PageSize\":\"" + size + "\"}");
    }

    @Test
    public void loginNeedsTheRightPassword() throws Exception {
        JsonObject ok = post("Pelvelor_SetLoginNew2", "{\"Callphone\":\"13800000001\",\"Password\":\"123456\"}");
        assertEquals("100", ok.get("Result").getAsString());
        assertEquals(backend.token("13800000001"), ok.get("Token").getAsString());
        assertEquals("1", ok.get("UserType").getAsString());
        JsonObject wrong = post("Pelvelor_SetLoginNew2", "{\"Callphone\":\"13800000001\",\"Password\":\"654321\"}");
        assertEquals("101", wrong.get("Result").getAsString());
        assertTrue(!wrong.has("Token"));
        assertEquals(404, send("Pelvelor_NoSuchThing", "{}").statusCode());
    }

    @Test
    public void unknownTokenGetsNoData() throws Exception {
        String[][] lists = {{"Pelvelor_GetDevicesNew2", "Info"}, {"Pelvelor_GetEvents", "Evet"}, {"Pelvelor_GetVisitors", "Visitor"},
                {"Pelvelor_GetFamilyList", "Family"}, {"Pelvelor_GetNotice", "Notices"}, {"Pelvelor_GetComplaints", "Complaints"}};
        for (String[] l : lists) {
            JsonObject known = post(l[0], "{\"Token\":\"" + backend.token("13800000001") + "\"}");
            assertTrue(l[0], known.getAsJsonArray(l[1]).size() > 0);
            JsonObject r = post(l[0], "{\"Token\":\"T-unknown\"}");
            assertEquals(l[0], "101", r.get("Result").getAsString());
            assertEquals(l[0], 0, r.getAsJsonArray(l[1]).size());
        }
        JsonObject qr = post("Pelvelor_GetQr", "{\"Token\":\"\"}");
        assertEquals("101", qr.get("Result").getAsString());
        assertTrue(!qr.has("Qr"));
    }

    @Test
    public void pagesHoldPageSizeFromOneWithoutRepeats() throws Exception {
        String token = backend.token("13800000001");
        int all = page(token, 0, 0).getAsJsonArray("Notices").size();
        assertTrue(all > 2);
        Set<String> seen = new HashSet<>();
        int count = 0;
        for (int i = 1; ; i++) {
            JsonObject p = page(token, i, 2);
            assertEquals("100", p.get("Result").getAsString());
            int n = p.getAsJsonArray("Notices").size();
            if (n == 0) break;
            assertEquals(Math.min(2, all - count), n);
            for (JsonElement e : p.getAsJsonArray("Notices")) seen.add(e.toString());
            count += n;
        }
        assertEquals(all, count);
        assertEquals(all, seen.size());
        assertEquals(page(token, 0, 0).getAsJsonArray("Notices").get(0), page(token, 1, 2).getAsJsonArray("Notices").get(0));
    }
}
