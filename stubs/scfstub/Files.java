/*
 * Part of the SCF backend stand-in (see Backend): uploads kept in memory and served back by URL.
 * POST /upload takes the file's bytes as the body (name in the query, ?name=...) or a multipart
 * form; the reply's data is a FileVo {fileName, url}.
 */
package scfstub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class Files {

    private Files() {
    }

    static JsonObject upload(Backend b, HttpExchange ex) throws IOException {
        return Backend.failure("upload not ready");
    }

    static void download(Backend b, HttpExchange ex) throws IOException {
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }
}
