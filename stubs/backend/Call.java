// Part of the backend stand-in (see BackendServer): one API request, its form or multipart
// params, uploaded files, access token and session cookie.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Call {

    /** An error answer: status (0 plain error, -99 login needed) and the msg shown to the user. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    final Map<String, String> params = new HashMap<>();
    final Map<String, List<BackendServer.Upload>> files = new HashMap<>();
    /** Extra top-level envelope keys (access_token, version_code). */
    final JSONObject top = new JSONObject(true);
    final String token;
    final String cookieSid;
    final String userAgent;
    private final Db db;

    Call(BackendServer server, HttpExchange ex, byte[] body) {
        this.db = server.db;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String head = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (head.startsWith("--") && head.contains("\r\n") && head.contains("Content-Disposition: form-data")) {
            // A multipart body sent under the form content type: the first line names the boundary.
            parseMultipart(body, head.substring(2, head.indexOf("\r\n")));
        } else {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        parseForm(ex.getRequestURI().getRawQuery()).forEach(params::putIfAbsent);
        token = orEmpty(ex.getRequestHeaders().getFirst("accessToken"));
        Matcher m = Pattern.compile("mc-api-sqd-sessname=([^;]*)").matcher(orEmpty(ex.getRequestHeaders().getFirst("Cookie")));
        cookieSid = m.find() ? m.group(1).trim() : "";
        userAgent = orEmpty(ex.getRequestHeaders().getFirst("User-Agent"));
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(BackendServer.decode(pair.substring(0, eq)), BackendServer.decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                map.put(BackendServer.decode(pair), "");
            }
        }
        return map;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (head.contains("filename=")) {
                Matcher ct = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(head);
                files.computeIfAbsent(name, k -> new ArrayList<>())
                        .add(new BackendServer.Upload(fileName, ct.find() ? ct.group(1).trim() : "", content));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : "";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** A param, "" when absent. */
    String param(String name) {
        return orEmpty(params.get(name)).trim();
    }

    /** A param that must be present and non-empty. */
    String need(String name) {
        String value = param(name);
        if (value.isEmpty()) {
            throw new Fail(0, "缺少参数" + name);
        }
        return value;
    }

    /** The sms session: the sid param, else the session cookie. */
    String sid() {
        return param("sid").isEmpty() ? cookieSid : param("sid");
    }

    int page() {
        return Math.max(1, num(param("page"), 1));
    }

    int limit(int def) {
        return Math.max(1, num(param("limit"), def));
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The user of the access token, or null. */
    JSONObject viewer() {
        String userId = db.tokens.get(token);
        return userId == null ? null : db.users.get(userId);
    }

    /** The user of the access token; status -99 when the token is missing or unknown. */
    JSONObject user() {
        JSONObject user = viewer();
        if (user == null) {
            throw new Fail(-99, "请先登录");
        }
        return user;
    }

    String viewerId() {
        JSONObject user = viewer();
        return user == null ? "" : user.getString("user_id");
    }
}
