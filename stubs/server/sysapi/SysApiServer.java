/*
 * Stand-in for the project's own server API (the "sysapi" under SysStaticData.BASE_URL), which
 * can't be had here. It takes the app's sales_submit request (a multipart form: secret_key, the
 * record's fields, file_photo_product and file_customer_signature), checks the key and the required
 * fields, keeps the record (a .properties file) and its two files in a folder, and answers
 * {"row_id": ..., "row_code": ...} with a row id of its own counting. A refusal answers an error
 * status with a plain text that says what is wrong.
 *
 * Start: java stubs/server/sysapi/SysApiServer.java [port 8080] [folder sysapi-data] [secret key]
 */
package sysapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SysApiServer {

    static final String[] REQUIRED = { "trans_date", "title", "customer_id", "product_id", "department_id",
            "photo_product", "qty", "amount", "parts_id", "status_id", "action_id", "customer_signature" };
    static final String[] FILES = { "file_photo_product", "file_customer_signature" };

    private final HttpServer server;
    private final File folder;
    private final String secretKey;

    public SysApiServer(int port, File folder, String secretKey) throws IOException {
        this.folder = folder;
        this.secretKey = secretKey;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php/sysapi/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/sales_submit")
                    || !exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 404, "Not found");
                return;
            }
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            readMultipart(exchange, fields, files, fileNames);
            if (!secretKey.equals(fields.get("secret_key"))) {
                answer(exchange, 401, "Invalid secret key");
                return;
            }
            for (String name : REQUIRED) {
                if (fields.getOrDefault(name, "").isEmpty()) {
                    answer(exchange, 400, name + " is required");
                    return;
                }
            }
            for (String name : FILES) {
                if (!files.containsKey(name)) {
                    answer(exchange, 400, name + " is required");
                    return;
                }
            }
            answer(exchange, 200, store(fields, files, fileNames));
        } catch (RuntimeException e) {
            answer(exchange, 400, "Bad request: " + e.getMessage());
        }
    }

    /**
     * Keeps the record and its files under the next row id, and returns the JSON answer.
     */
    private synchronized String store(Map<String, String> fields, Map<String, byte[]> files,
                                      Map<String, String> fileNames) throws IOException {
        File[] stored = folder.listFiles((dir, name) -> name.endsWith(".properties"));
        int rowId = stored.length + 1;
        String rowCode = String.format("SLS%06d", rowId);
        Properties record = new Properties();
        record.putAll(fields);
        record.remove("secret_key");
        record.setProperty("row_id", String.valueOf(rowId));
        record.setProperty("row_code", rowCode);
        for (String name : FILES) {
            File file = new File(folder, rowId + "_" + new File(fileNames.get(name)).getName());
            Files.write(file.toPath(), files.get(name));
            record.setProperty(name, file.getName());
        }
        try (OutputStream out = new FileOutputStream(new File(folder, "sales_" + rowId + ".properties"))) {
            record.store(out, null);
        }
        return "{\"row_id\":\"" + rowId + "\",\"row_code\":\"" + rowCode + "\"}";
    }

    /**
     * Splits a multipart/form-data body into its fields (UTF-8 text) and files (bytes).
     */
    private static void readMultipart(HttpExchange exchange, Map<String, String> fields,
                                      Map<String, byte[]> files, Map<String, String> fileNames) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw new IllegalArgumentException("not a multipart form");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the files come back byte for byte.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String[] parts = body.split(java.util.regex.Pattern.quote(boundary));
        for (int i = 1; i < parts.length; i++) {
            int headerEnd = parts[i].indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = parts[i].substring(0, headerEnd);
            String content = parts[i].substring(headerEnd + 4, parts[i].length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String attribute) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "sysapi-data");
        SysApiServer server = new SysApiServer(port, folder, args.length > 2 ? args[2] : "YOUR_SECRET_KEY");
        System.out.println("sysapi stand-in on http://127.0.0.1:" + server.getPort() + "/index.php/sysapi/, records in " + folder);
    }
}
