package recipeservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Replacement for the app's web service, which can't be had here: a small HTTP server on this
 * machine's loopback address.
 * <ul>
 * <li>POST recipi/webservice/category.php, food_item.php and description.php answer the JSON that
 * com.api.recepies.Webservice's models read, computed on every request from a data file of
 * categories and their recipes (stubs/recipes.json); ingredients and method entries are joined
 * with "*****".</li>
 * <li>POST Error_Reporting/API/upload_exception.php takes the twelve form fields of
 * webservice.sendexception, each a JSON array holding one entry a report, appends every report as
 * one JSON line to the reports file, and answers {"success":0}; {"success":1} when a field is
 * missing or the lengths differ.</li>
 * </ul>
 * When the data file can't be read or the reports file can't be written, the answer is status 500
 * with no body.
 */
public class RecipeService {
    static final String[] REPORT_FIELDS = {"app_name", "date_time", "message", "version_name",
            "version_code", "brand", "device", "model", "product", "sdk", "release", "incremental"};

    final HttpServer server;
    final Path data, reports;

    public RecipeService(int port, Path data, Path reports) throws IOException {
        this.data = data;
        this.reports = reports;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/recipi/webservice/category.php", ex -> answer(ex, this::categories));
        server.createContext("/recipi/webservice/food_item.php", ex -> answer(ex, this::foodItems));
        server.createContext("/recipi/webservice/description.php", ex -> answer(ex, this::descriptions));
        server.createContext("/Error_Reporting/API/upload_exception.php", ex -> answer(ex, () -> upload(ex)));
        server.start();
        System.out.println("recipe service on " + url() + ", data " + data + ", reports " + reports);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    JsonArray read() throws IOException {
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonArray();
        }
    }

    JsonObject categories() throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement c : read()) {
            JsonObject cat = c.getAsJsonObject(), row = new JsonObject();
            row.addProperty("id", cat.get("id").getAsString());
            row.addProperty("cat_name", cat.get("name").getAsString());
            row.addProperty("cat_img", cat.get("image").getAsString());
            rows.add(row);
        }
        return wrap("category", rows);
    }

    JsonObject foodItems() throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement c : read()) {
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("recipes")) {
                JsonObject recipe = r.getAsJsonObject(), row = new JsonObject();
                row.addProperty("id", recipe.get("id").getAsString());
                row.addProperty("cat_id", c.getAsJsonObject().get("id").getAsString());
                row.addProperty("name", recipe.get("name").getAsString());
                row.addProperty("item_img", recipe.get("image").getAsString());
                rows.add(row);
            }
        }
        return wrap("food_item", rows);
    }

    JsonObject descriptions() throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement c : read()) {
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("recipes")) {
                JsonObject recipe = r.getAsJsonObject(), row = new JsonObject();
                String id = recipe.get("id").getAsString();
                row.addProperty("id", id);
                row.addProperty("cat_id", c.getAsJsonObject().get("id").getAsString());
                row.addProperty("item_id", id);
                row.addProperty("ingredients", join(recipe.getAsJsonArray("ingredients")));
                row.addProperty("methods", join(recipe.getAsJsonArray("method")));
                rows.add(row);
            }
        }
        return wrap("description", rows);
    }

    static String join(JsonArray entries) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : entries)
            sb.append(sb.length() == 0 ? "" : "*****").append(e.getAsString());
        return sb.toString();
    }

    static JsonObject wrap(String name, JsonArray rows) {
        JsonObject body = new JsonObject();
        body.add(name, rows);
        return body;
    }

    JsonObject upload(HttpExchange ex) throws IOException {
        Map<String, JsonArray> fields = new HashMap<>();
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        new JsonParser().parse(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")).getAsJsonArray());
        }
        JsonObject answer = new JsonObject();
        int count = fields.containsKey(REPORT_FIELDS[0]) ? fields.get(REPORT_FIELDS[0]).size() : -1;
        for (String f : REPORT_FIELDS) {
            if (!fields.containsKey(f) || fields.get(f).size() != count) {
                answer.addProperty("success", 1);
                return answer;
            }
        }
        synchronized (this) {
            try (Writer out = Files.newBufferedWriter(reports, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                for (int i = 0; i < count; i++) {
                    JsonObject report = new JsonObject();
                    for (String f : REPORT_FIELDS)
                        report.add(f, fields.get(f).get(i));
                    out.write(report + "\n");
                }
            }
        }
        answer.addProperty("success", 0);
        return answer;
    }

    static void answer(HttpExchange ex, Callable<JsonObject> body) throws IOException {
        byte[] bytes;
        try {
            bytes = body.call().toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
