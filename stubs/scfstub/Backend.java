/*
 * Stand-in for the SCF backend server, which cannot be had here: a small working replacement on the
 * JDK's com.sun.net.httpserver, bound to loopback, with its data in memory (Store) loaded from the
 * plain seed file stubs/scfstub/seed.txt. Not part of the app: the app reaches it over HTTP through
 * the server-address setting in Constants.
 *
 * Protocol: POST /service/<service.method> with a JSON body; the reply is {code, isSuccess,
 * description, data}. POST /upload stores a file and answers its URL; GET /files/<name> serves it.
 */
package scfstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Backend {

    /** One service: reads the request body, answers the reply's data (any Gson-serialisable value). */
    public interface Service {
        Object handle(JsonObject body) throws Reject;
    }

    /** Thrown by a service to answer isSuccess:false with this description. */
    public static final class Reject extends Exception {
        public Reject(String description) {
            super(description);
        }
    }

    public static final String DEFAULT_SEED = "stubs/scfstub/seed.txt";

    public final Store store;
    /** Uploaded files by name (see Files). */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    private final HttpServer server;

    private Backend(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/", this::serve);
        server.createContext("/upload", ex -> reply(ex, Files.upload(this, ex)));
        server.createContext("/files/", ex -> Files.download(this, ex));
        // each area of the app registers its services here
        AccountServices.register(this);
        CommonServices.register(this);
        BoardServices.register(this);
        OrderServices.register(this);
        SupplierOrderServices.register(this);
        StorageServices.register(this);
        SupplierStorageServices.register(this);
        MessageServices.register(this);
        NoticeServices.register(this);
        server.start();
    }

    /** Starts the stand-in on loopback; port 0 takes a free one. */
    public static Backend start(int port, String seedFile) throws IOException {
        return new Backend(Store.load(new File(seedFile)), port);
    }

    public static Backend start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public void register(String name, Service service) {
        services.put(name, service);
    }

    /** The service registered under this name. */
    public Service service(String name) {
        return services.get(name);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base address, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/service/".length());
        Service service = services.get(name);
        if (service == null) {
            reply(ex, failure("unknown service: " + name));
            return;
        }
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            reply(ex, failure("bad request body"));
            return;
        }
        JsonObject answer;
        try {
            synchronized (store) {
                answer = success(service.handle(body));
            }
        } catch (Reject e) {
            answer = failure(e.getMessage());
        } catch (RuntimeException e) {
            answer = failure("bad argument: " + e);
        }
        reply(ex, answer);
    }

    static JsonObject success(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("isSuccess", true);
        o.addProperty("description", "操作成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    static JsonObject failure(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "500");
        o.addProperty("isSuccess", false);
        o.addProperty("description", description);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static void reply(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java scfstub.Backend [port [seedFile]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        Backend b = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("SCF backend stand-in at " + b.url());
    }
}
