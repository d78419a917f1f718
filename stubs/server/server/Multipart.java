/*
 * Stand-in for the app's backend (server stand-in): reads multipart/form-data uploads; text parts
 * become parameters, file parts are stored and get a URL under /uploads/.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Multipart {
    private Multipart() {
    }

    public static void parse(Db db, String contentType, byte[] body, Req r) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        boundary = boundary.replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                part(db, headers, content, r);
            }
            pos = next;
        }
    }

    private static void part(Db db, String headers, byte[] content, Req r) {
        String name = attr(headers, "name");
        String fileName = attr(headers, "filename");
        if (name == null) {
            return;
        }
        if (fileName == null) {
            r.p.put(name, new String(content, StandardCharsets.UTF_8));
            return;
        }
        String url = store(db, fileName, content);
        r.files.add(new Req.Upload(name, fileName, url, content.length));
        r.p.put(name, url);
    }

    /** Keeps the bytes and returns the URL they are served at. */
    public static String store(Db db, String fileName, byte[] content) {
        String ext = "";
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.length() - dot <= 6) {
            ext = fileName.substring(dot).toLowerCase();
        }
        String stored = "f" + db.next() + ext;
        db.files.put(stored, content);
        return db.baseUrl + "uploads/" + stored;
    }

    private static String attr(String headers, String attr) {
        String key = attr + "=\"";
        int k = -1;
        int from = 0;
        while (true) {
            k = headers.indexOf(key, from);
            if (k < 0) {
                return null;
            }
            // "name=" must not be the tail of "filename="
            if (k == 0 || !Character.isLetter(headers.charAt(k - 1))) {
                break;
            }
            from = k + 1;
        }
        int end = headers.indexOf('"', k + key.length());
        return end < 0 ? null : headers.substring(k + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".amr") || n.endsWith(".mp3") || n.endsWith(".wav")) {
            return "audio/" + n.substring(n.lastIndexOf('.') + 1);
        }
        return "application/octet-stream";
    }
}
