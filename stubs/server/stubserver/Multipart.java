package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Splits a multipart/form-data body by the boundary on its first line into fields and files. */
class Multipart {
    static void parse(byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = latin.substring(0, latin.indexOf("\r\n"));
        int at = 0;
        while (true) {
            int start = latin.indexOf(boundary, at);
            if (start < 0) {
                return;
            }
            int headersStart = start + boundary.length() + 2;
            int headersEnd = latin.indexOf("\r\n\r\n", headersStart);
            int next = latin.indexOf("\r\n" + boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = latin.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (attribute(headers, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }
}
