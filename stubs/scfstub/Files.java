/*
 * Part of the SCF backend stand-in (see Backend): uploads kept in memory and served back by URL.
 * POST /upload takes a multipart form (the file part with its filename); the file is stored under a
 * fresh name and the reply's data is its URL, <url>files/<name>, which GET serves back.
 */
package scfstub;

import com.sun.net.httpserver.HttpExchange;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

final class Files {

    private Files() {
    }

    static JsonObject upload(Backend b, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || at < 0) return Backend.failure("multipart form expected");
        byte[] body = Backend.readAll(ex.getRequestBody());
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
                int dot = fileName.lastIndexOf('.');
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // part ends in CRLF
                String name;
                synchronized (b.files) {
                    name = "f" + (b.files.size() + 1) + (dot >= 0 ? fileName.substring(dot) : "");
                    b.files.put(name, data);
                }
                return Backend.success(b.url() + "files/" + name);
            }
            start = next;
        }
        return Backend.failure("no file in the form");
    }

    static void download(Backend b, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (b.files) {
            data = b.files.get(name);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
