/*
 * Part of the backend stand-in (see Backend): one request as the app sends it. Multipart/form-data POSTs (what
 * APIAccess writes with httpmime's MultipartEntity), url-encoded forms and GET query strings, read into named parts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    public final String method;
    public final String host;
    public final String path;
    /** Whether it came over TLS. */
    public final boolean secure;
    /** Every part by name: a text part's value, a file part's file name. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The bytes of each part sent as a file. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Call(HttpExchange exchange) throws Exception {
        method = exchange.getRequestMethod();
        host = exchange.getRequestHeaders().getFirst("Host");
        path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        secure = exchange instanceof HttpsExchange;
        form(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The part's value, "" when it was not sent. */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The part's bytes: a file part as sent, a text part read as Base64 (how the app sends images). */
    public byte[] bytes(String name) {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        return Base64.getMimeDecoder().decode(get(name));
    }

    private void form(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2))
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                params.put(name, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                files.put(name, value);
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params.keySet();
    }
}
