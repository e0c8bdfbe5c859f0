// Stand-in for the fleet backend server (Const.API_URL, Retrofit's base URL): answers the app's requests on loopback from a data file.
// It also stands in for the payment gateway (Utility/Constants.TRANS_URL, path .../initTrans): a billing service that leaves every order unpaid.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every record comes from the data file; what the app saves (sites, documents, notification
 * choices, password, sign-out) is kept in memory. Times in the file may be written relative to
 * today: "D-1 08:30" is yesterday 08:30 (epoch ms), "D+20" is a date (yyyy-MM-dd), "N-5m" is five
 * minutes ago (epoch ms).
 */
public class FleetBackend {
    static final String NOT_PRIVILEGED = "This report is not privileged for selected vehicle or group.";
    private static final Pattern DAY = Pattern.compile("D([+-]?\\d+)(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?"), NOW = Pattern.compile("N([+-]\\d+)m");
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final File images;

    public FleetBackend(File dataFile) throws IOException {
        data = resolveDays(JsonParser.parseString(Files.readString(dataFile.toPath()))).getAsJsonObject();
        images = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), q);
        byte[] posted = exchange.getRequestBody().readAllBytes();
        if (posted.length > 0) {
            String body = new String(posted, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    q.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            } else readParams(body, q);
        }
        // "//mobile/x", "/mobile/x" and "/x" all name the endpoint x
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/images/")) {
            // the camera snapshots that getImages names
            File file = new File(images, name);
            byte[] image = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            System.err.println("backend: GET " + path + (image.length == 0 ? " -> 404" : ""));
            exchange.sendResponseHeaders(image.length == 0 ? 404 : 200, image.length == 0 ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
        }
        Object answer;
        synchronized (this) {
            try {
                answer = answer(name, q);
            } catch (RuntimeException e) {
                answer = error("Bad request: " + e.getMessage());
            }
        }
        System.err.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + (answer == null ? " -> 404" : ""));
        byte[] body = answer == null ? new byte[0]
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(String raw, Map<String, String> q) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a stray '%' is taken as it stands
            }
            q.put(key, value);
        }
    }

    private Object answer(String name, Map<String, String> q) {
        JsonObject user = user(q.get("userId"));
        switch (name) {
            case "login":
                return login(user, q.get("password"));
            case "resetPassword":
                return resetPassword(user, q.get("oldPassword"), q.get("newPassword"));
            case "initTrans":
                return "Status: Transaction Declined\nOrder " + q.get("order_id") + ": " + q.get("currency") + " " + q.get("amount") + " unpaid";
            case "saveAddressFromFrontend":
                list("addresses").add(q.getOrDefault("address", ""));
                return "Success";
        }
        if (user == null) return name.equals("getVehicleLocations") || name.equals("getPerformanceReport")
                || name.equals("getConsolidatedFuelReport") || name.equals("getNearestVehicle") || name.equals("getImages")
                || name.equals("getFuelRawData") || name.equals("getReportsList") ? new JsonArray() : error("Unknown user");
        JsonObject vehicle = vehicle(user, q.get("vehicleId"));
        long from = firstLong(q, "fromDateUTC", "fromTimeUtc", "fromDateTime"), to = firstLong(q, "toDateUTC", "toTimeUtc", "toDateTime");
        switch (name) {
            case "logOutUser":
                list("signedOut").add(user.get("userId").getAsString() + ":" + q.get("gcmId"));
                return "Success";
            case "getVehicleLocations":
                return vehicleLocations(user, q.get("group"));
            case "getSelectedVehicleLocation":
            case "getSelectedVehicleLocation1":
                return vehicle == null ? error(NOT_PRIVILEGED) : drive(vehicle);
            case "getReportsRestrictForMobile":
                return user.has("reportsRestrict") ? user.get("reportsRestrict") : new JsonObject();
            case "getReportsList":
                return user.has("reportsList") ? user.get("reportsList") : new JsonArray();
            case "getUserNotification": {
                JsonObject o = new JsonObject();
                o.add("notification", list("notificationTypes"));
                o.add("selectedNotification", user.has("selectedNotification") ? user.get("selectedNotification") : new JsonArray());
                return o;
            }
            case "updateNotification": {
                JsonArray chosen = new JsonArray();
                for (String s : q.getOrDefault("defaultValue", "").split(","))
                    if (!s.trim().isEmpty()) chosen.add(s.trim());
                user.add("selectedNotification", chosen);
                return "success";
            }
            case "getZohoInvoice": {
                JsonObject o = new JsonObject();
                o.addProperty("customerName", str(user, "customerName"));
                o.add("hist", select("invoices", r -> same(r, "userId", user)));
                return o;
            }
            case "viewSite":
                return sites(user);
            case "saveSite":
                return saveSite(user, q);
            case "updateGeoFences":
                return site(q.get("fcode"), q.get("siteName")) != null ? "Success" : "Failure";
            case "getGeoFenceReport":
                return select("geofenceReport", r -> inGroup(r, user, q.get("groupId")) && dateIn(r, q.get("fromDate"), q.get("toDate")));
            case "deleteSite": {
                JsonObject site = site(q.get("fcode"), q.get("siteName"));
                return site != null && list("sites").remove(site) ? "Success" : "Failure";
            }
            case "getNearestVehicle":
                return nearest(user, vehicle, q.get("kms"));
            case "getPerformanceReport":
                return performance(select("executive", r -> inGroup(r, user, q.get("groupId")) && dateIn(r, q.get("fromDate"), q.get("toDate"))), q);
            case "getConsolidatedFuelReport":
                return select("fuelDays", r -> inGroup(r, user, q.get("groupName")) && sensor(r, q) && dateIn(r, q.get("date"), q.get("date")));
            case "getKmsSummary":
                return wrap("execReportData", select("kmsSummary", r -> inGroup(r, user, q.get("groupId"))));
            case "getExecutiveReport":
                return wrap("execReportData", select("executive", r -> inGroup(r, user, q.get("groupId")) && dateIn(r, q.get("fromDate"), q.get("toDate"))));
            case "getTollgateReport":
                return tollgates(user, q.get("group"), from, to);
        }
        // the rest are reports of one vehicle
        if (vehicle == null) return name.equals("getImages") || name.equals("getFuelRawData") ? array(error(NOT_PRIVILEGED)) : error(NOT_PRIVILEGED);
        String id = vehicle.get("vehicleId").getAsString();
        switch (name) {
            case "getVehicleHistory": {
                JsonObject o = wrap("vehicleLocations", every(minutes(q.get("interval")), "date", select("history", r -> of(r, id) && timeIn(r, "date", from, to))));
                o.add("vehicleId", vehicle.get("vehicleId"));
                o.add("shortName", vehicle.get("shortName"));
                return o;
            }
            case "getAlarmReport":
                return wrap("alarmList", select("alarms", r -> of(r, id) && timeIn(r, "alarmTime", from, to)));
            case "getAcReport": {
                JsonArray ac = select("alarms", r -> of(r, id) && timeIn(r, "alarmTime", from, to) && str(r, "alarmType").startsWith("A/C"));
                JsonObject o = wrap("alarmList", ac);
                o.addProperty("totalDuration", totalDuration(ac));
                return o;
            }
            case "getTemperatureReport":
                return wrap("temperature", select("temperature", r -> of(r, id) && timeIn(r, "date", from, to)));
            case "getImages": {
                long f = stamp(q.get("fromTime")), t = stamp(q.get("toTime"));
                JsonArray shots = new JsonArray();
                for (JsonElement e : select("images", r -> of(r, id) && timeIn(r, "timeStamp", f, t))) {
                    JsonObject shot = e.getAsJsonObject().deepCopy();
                    shot.addProperty("imageName", "http://127.0.0.1:" + port() + "/images/" + str(shot, "imageName"));
                    shots.add(shot);
                }
                return shots;
            }
            case "getFuelRawData": {
                JsonArray samples = every(minutes(q.get("interval")), "dt",
                        select("fuelSamples", r -> of(r, id) && sensor(r, q) && timeIn(r, "dt", from, to)));
                return samples.size() > 0 ? samples : array(error("No Data Found."));
            }
            case "getFuelDetailForMachinery":
                return fuelDetail(id, q, from, to);
            case "getPrimaryEngineReport": {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"vehicleId", "vehicleName", "engineType"})
                    if (vehicle.has(key)) o.add(key, vehicle.get(key));
                o.addProperty("fromDateTimeUTC", String.valueOf(from));
                o.addProperty("toDateTimeUTC", String.valueOf(to));
                JsonArray engine = select("engine", r -> of(r, id) && timeIn(r, "dateTime", from, to));
                o.add("getEngineData", engine);
                o.addProperty("totalDuration", totalDuration(engine));
                return o;
            }
            case "getTripHistorySummary":
                return wrap("trip", select("trips", r -> of(r, id) && timeIn(r, "fT", from, to)));
            case "getFmsDetails":
                return q.containsKey("documentType") ? saveOrDeleteDocument(id, q) : documents(id);
        }
        return null;
    }

    private Object login(JsonObject user, String password) {
        JsonObject o = new JsonObject();
        if (user == null || !str(user, "password").equals(password)) {
            o.addProperty("status", "failure");
            o.addProperty("error", "Invalid user ID or password");
            return o;
        }
        o.addProperty("status", "success");
        for (String key : new String[]{"userId", "refreshRate", "historyInterval", "supportAdds"})
            o.add(key, user.get(key));
        o.add("groupList", user.get("groups"));
        return o;
    }

    private Object resetPassword(JsonObject user, String oldPassword, String newPassword) {
        JsonObject o = new JsonObject();
        if (user == null || !str(user, "password").equals(oldPassword)) {
            o.addProperty("response", "Failure");
            o.addProperty("error", "The current password is wrong");
        } else if (newPassword == null || newPassword.isEmpty()) {
            o.addProperty("response", "Failure");
            o.addProperty("error", "The new password is empty");
        } else {
            user.addProperty("password", newPassword);
            o.addProperty("response", "Success");
        }
        return o;
    }

    /** One entry per group of the user; the asked group (all when none is asked) carries its vehicles and their counts. */
    private JsonArray vehicleLocations(JsonObject user, String group) {
        JsonArray out = new JsonArray();
        for (JsonElement g : user.getAsJsonArray("groups")) {
            String name = g.getAsString();
            JsonObject entry = new JsonObject();
            entry.addProperty("group", name);
            JsonObject info = find("groups", r -> str(r, "group").equalsIgnoreCase(name));
            if (info != null)
                for (Entry<String, JsonElement> e : info.entrySet()) entry.add(e.getKey(), e.getValue());
            if (group == null || group.isEmpty() || sameGroup(name, group)) {
                JsonArray vehicles = select("vehicles", r -> sameGroup(str(r, "group"), name));
                entry.addProperty("totalVehicles", String.valueOf(vehicles.size()));
                entry.addProperty("totalParkedVehicles", count(vehicles, "P"));
                entry.addProperty("totalIdleVehicles", count(vehicles, "S"));
                entry.addProperty("totalMovingVehicles", count(vehicles, "M"));
                entry.addProperty("totalNoDataVehicles", count(vehicles, "U"));
                entry.add("vehicleLocations", vehicles);
            }
            out.add(entry);
        }
        return out;
    }

    private static int count(JsonArray vehicles, String position) {
        int n = 0;
        for (JsonElement v : vehicles) if (position.equalsIgnoreCase(str(v.getAsJsonObject(), "position"))) n++;
        return n;
    }

    /** The day rows of each vehicle under its period and the rows' sums. */
    private static JsonArray performance(JsonArray rows, Map<String, String> q) {
        Map<String, JsonObject> byVehicle = new java.util.LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject p = byVehicle.computeIfAbsent(str(r, "vehicleId"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("vehicleId", k);
                o.addProperty("fromDate", q.get("fromDate"));
                o.addProperty("toDate", q.get("toDate"));
                o.add("excutiveData", new JsonArray());
                return o;
            });
            p.getAsJsonArray("excutiveData").add(r);
            p.addProperty("kms", String.valueOf(num(p, "kms") + num(r, "distanceToday")));
            p.addProperty("totalParkCount", String.valueOf((long) (num(p, "totalParkCount") + num(r, "parkingCount"))));
            p.addProperty("overSpeedCount", String.valueOf((long) (num(p, "overSpeedCount") + num(r, "overSpeedInstances"))));
            p.addProperty("totalMoveTime", (long) (num(p, "totalMoveTime") + num(r, "totalRunningTime")));
            p.addProperty("totalIdleTime", (long) (num(p, "totalIdleTime") + num(r, "totalIdleTime")));
        }
        JsonArray out = new JsonArray();
        byVehicle.values().forEach(out::add);
        return out;
    }

    private static double num(JsonObject r, String key) {
        return r.has(key) ? r.get(key).getAsDouble() : 0;
    }

    /** The vehicle as it reports now: each request moves it on to its next position in the file's "live" list, while one is left. */
    private JsonObject drive(JsonObject vehicle) {
        JsonObject next = find("live", r -> of(r, str(vehicle, "vehicleId")));
        if (next != null) {
            list("live").remove(next);
            for (Entry<String, JsonElement> e : next.entrySet()) vehicle.add(e.getKey(), e.getValue());
            vehicle.addProperty("date", System.currentTimeMillis());
            vehicle.addProperty("lastComunicationTime", System.currentTimeMillis());
        }
        return vehicle;
    }

    private JsonArray nearest(JsonObject user, JsonObject vehicle, String kms) {
        List<JsonObject> near = new ArrayList<>();
        if (vehicle == null) return new JsonArray();
        double km = Double.parseDouble(kms);
        double lat = vehicle.get("latitude").getAsDouble(), lng = vehicle.get("longitude").getAsDouble();
        for (JsonElement e : select("vehicles", r -> inGroup(r, user, str(vehicle, "group")) && r != vehicle)) {
            JsonObject v = e.getAsJsonObject();
            double d = distanceKm(lat, lng, v.get("latitude").getAsDouble(), v.get("longitude").getAsDouble());
            if (d > km) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[]{"vehicleId", "shortName", "latitude", "longitude", "address"}) o.add(key, v.get(key));
            o.addProperty("distance", Math.round(d * 100) / 100.0);
            near.add(o);
        }
        near.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        near.forEach(out::add);
        return out;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject sites(JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("orgIds", user.has("orgIds") ? user.get("orgIds") : new JsonArray());
        Map<String, JsonArray> byOrg = new java.util.LinkedHashMap<>();
        for (JsonElement e : select("sites", r -> fcodes(user).contains(str(r, "fcode"))))
            byOrg.computeIfAbsent(str(e.getAsJsonObject(), "orgId"), k -> new JsonArray()).add(e);
        JsonArray parents = new JsonArray();
        byOrg.forEach((org, sites) -> {
            JsonObject p = new JsonObject();
            p.addProperty("orgId", org);
            p.add("site", sites);
            parents.add(p);
        });
        o.add("siteParent", parents);
        return o;
    }

    private String saveSite(JsonObject user, Map<String, String> q) {
        String fcode = q.get("fcode"), name = q.get("siteName");
        if (!fcodes(user).contains(fcode) || name == null || name.isEmpty()) return "Failure";
        JsonObject site = "update".equals(q.get("type")) ? site(fcode, q.get("siteNameOld")) : null;
        if (site == null) {
            if (site(fcode, name) != null) return "Site name already exists";
            site = new JsonObject();
            list("sites").add(site);
        }
        for (String key : new String[]{"fcode", "orgId", "siteName", "siteType", "latLng"}) site.addProperty(key, q.get(key));
        return "Success";
    }

    private JsonObject site(String fcode, String name) {
        return find("sites", r -> str(r, "fcode").equals(fcode) && str(r, "siteName").equals(name));
    }

    /** A range over one day is mailed, not listed; a pass's time is given as a date text. */
    private JsonArray tollgates(JsonObject user, String group, long from, long to) {
        if (to - from > 86400000L) return array(error("Tollgate Report will be sent to the registered email Id as you selected more than 1 day"));
        JsonArray out = new JsonArray();
        for (JsonElement e : select("vehicles", r -> inGroup(r, user, group))) {
            JsonObject v = e.getAsJsonObject();
            JsonArray passes = new JsonArray();
            for (JsonElement p : select("tollgates", r -> of(r, str(v, "vehicleId")) && timeIn(r, "date", from, to))) {
                JsonObject pass = p.getAsJsonObject().deepCopy();
                pass.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(pass.get("date").getAsLong()));
                passes.add(pass);
            }
            if (passes.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.add("vehicleId", v.get("vehicleId"));
            o.add("shortName", v.get("shortName"));
            o.add("history", passes);
            out.add(o);
        }
        return out.size() > 0 ? out : array(error("No Data Found"));
    }

    /** The stored day figures of the report's first day, with the fills and drops of the period. */
    private JsonObject fuelDetail(String id, Map<String, String> q, long from, long to) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(from);
        JsonObject totals = find("fuelDays", r -> of(r, id) && sensor(r, q) && str(r, "date").equals(day));
        JsonObject o = new JsonObject();
        if (totals != null)
            for (String key : new String[]{"tFuelCon", "tdistance", "sFuelLevel", "eFuelLevel", "totalFuelFills", "totalFuelDrops", "fuelDispenser"})
                if (totals.has(key)) o.add(key, totals.get(key));
        o.add("fuelFills", select("fuelEvents", r -> of(r, id) && sensor(r, q) && str(r, "kind").equals("fill") && timeIn(r, "time", from, to)));
        o.add("fuelDrops", select("fuelEvents", r -> of(r, id) && sensor(r, q) && str(r, "kind").equals("drop") && timeIn(r, "time", from, to)));
        if (totals == null) o.addProperty("error", "No Data Found.");
        return o;
    }

    /** Documents of the vehicle's catalogue types, reminders (due within their notice), the document and service types still free, services. */
    private JsonObject documents(String id) {
        JsonArray docs = new JsonArray(), services = new JsonArray(), reminders = new JsonArray(), remaining = new JsonArray(), freeServices = new JsonArray();
        List<String> serviceTypes = strings(list("serviceTypes"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        for (JsonElement e : select("documents", r -> of(r, id))) {
            JsonObject d = e.getAsJsonObject();
            String type = str(d, "documentType");
            (serviceTypes.contains(type) || type.startsWith("OTHERS:") ? services : docs).add(d);
            if (!str(d, "dueDate").isEmpty() && addDays(str(d, "dueDate"), -intOf(str(d, "notifyInterval"))).compareTo(today) <= 0)
                reminders.add(d);
        }
        for (String type : strings(list("documentTypes"))) {
            String name = type.split(":")[0];
            if (find("documents", r -> of(r, id) && str(r, "documentType").equals(name)) == null) remaining.add(type);
        }
        for (String type : serviceTypes)
            if (find("documents", r -> of(r, id) && str(r, "documentType").equals(type)) == null) freeServices.add(type);
        JsonObject o = new JsonObject();
        o.add("getFmsData", docs);
        o.add("getReminderList", reminders);
        o.add("remainingList", remaining);
        o.add("getServiceList", freeServices);
        o.add("serviceList", services);
        return o;
    }

    private JsonObject saveOrDeleteDocument(String id, Map<String, String> q) {
        String type = q.get("documentType");
        JsonObject doc = find("documents", r -> of(r, id) && str(r, "documentType").equals(type));
        JsonObject o = new JsonObject();
        if (!q.containsKey("dueDate")) {
            o.addProperty("response", doc != null && list("documents").remove(doc) ? "success" : "failure");
            return o;
        }
        if (type.isEmpty() || q.get("dueDate").isEmpty()) {
            o.addProperty("response", "failure");
            o.addProperty("error", "Document type and due date are needed");
            return o;
        }
        if (doc == null) {
            doc = new JsonObject();
            doc.addProperty("vehicleId", id);
            doc.addProperty("documentType", type);
            doc.addProperty("odometerDue", "null");
            list("documents").add(doc);
        }
        String dueDate = q.get("dueDate");
        if (dueDate.matches("\\d{2}-\\d{2}-\\d{4}")) dueDate = dueDate.substring(6) + "-" + dueDate.substring(3, 5) + "-" + dueDate.substring(0, 2);
        doc.addProperty("dueDate", dueDate);
        doc.addProperty("notifyInterval", q.get("notifyInterval"));
        doc.addProperty("monthInterval", q.get("monthInterval"));
        doc.addProperty("amount", q.get("amount"));
        doc.addProperty("companyName", q.get("issuingCompany"));
        doc.addProperty("description", q.get("note"));
        if (q.containsKey("odometerDue")) doc.addProperty("odometerDue", q.get("odometerDue"));
        o.addProperty("response", "success");
        return o;
    }

    // ---- selection helpers

    private JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private JsonArray select(String name, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) if (e.isJsonObject() && keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private JsonObject find(String name, Predicate<JsonObject> keep) {
        JsonArray found = select(name, keep);
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    private JsonObject user(String userId) {
        return userId == null ? null : find("users", r -> str(r, "userId").equalsIgnoreCase(userId.trim()));
    }

    private JsonObject vehicle(JsonObject user, String vehicleId) {
        return user == null || vehicleId == null ? null
                : find("vehicles", r -> str(r, "vehicleId").equalsIgnoreCase(vehicleId.trim()) && inGroup(r, user, null));
    }

    /** A record of a vehicle (or a vehicle itself) in one of the user's groups, and in the asked group when one is asked. */
    private boolean inGroup(JsonObject r, JsonObject user, String group) {
        String g = r.has("group") ? str(r, "group") : vehicleGroup(str(r, "vehicleId"));
        if (group != null && !group.isEmpty() && !sameGroup(g, group)) return false;
        for (JsonElement e : user.getAsJsonArray("groups")) if (sameGroup(e.getAsString(), g)) return true;
        return false;
    }

    private String vehicleGroup(String vehicleId) {
        JsonObject v = find("vehicles", r -> str(r, "vehicleId").equals(vehicleId));
        return v == null ? "" : str(v, "group");
    }

    /** "NORTH:ACME" names the group NORTH of the company code ACME; either form matches. */
    private static boolean sameGroup(String a, String b) {
        return a.equalsIgnoreCase(b) || a.split(":")[0].equalsIgnoreCase(b.split(":")[0]);
    }

    private static List<String> fcodes(JsonObject user) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("groups")) {
            String[] parts = e.getAsString().split(":");
            if (parts.length > 1) out.add(parts[1]);
        }
        return out;
    }

    private static boolean of(JsonObject r, String vehicleId) {
        return str(r, "vehicleId").equals(vehicleId);
    }

    private static boolean same(JsonObject r, String key, JsonObject user) {
        return str(r, key).equalsIgnoreCase(str(user, "userId"));
    }

    private static boolean sensor(JsonObject r, Map<String, String> q) {
        String s = q.get("sensor");
        return !r.has("sensor") || str(r, "sensor").equals(s == null || s.isEmpty() ? "1" : s);
    }

    /** The sum of the stored session lengths ("duration", ms, on the record that ends a session). */
    private static long totalDuration(JsonArray records) {
        long total = 0;
        for (JsonElement e : records)
            if (e.getAsJsonObject().has("duration")) total += e.getAsJsonObject().get("duration").getAsLong();
        return total;
    }

    private static boolean timeIn(JsonObject r, String key, long from, long to) {
        if (!r.has(key)) return false;
        long t = r.get(key).getAsLong();
        return (from <= 0 || t >= from) && (to <= 0 || t <= to);
    }

    private static boolean dateIn(JsonObject r, String from, String to) {
        String d = str(r, "date");
        return (from == null || from.isEmpty() || d.compareTo(from) >= 0) && (to == null || to.isEmpty() || d.compareTo(to) <= 0);
    }

    /** Keeps the first record and then each one at least the interval after the last one kept. */
    private static JsonArray every(long intervalMs, String key, JsonArray records) {
        if (intervalMs <= 0) return records;
        JsonArray out = new JsonArray();
        long last = Long.MIN_VALUE;
        for (JsonElement e : records) {
            long t = e.getAsJsonObject().get(key).getAsLong();
            if (last == Long.MIN_VALUE || t - last >= intervalMs) {
                out.add(e);
                last = t;
            }
        }
        return out;
    }

    private static long minutes(String interval) {
        try {
            return Long.parseLong(interval.trim()) * 60000L;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long firstLong(Map<String, String> q, String... keys) {
        for (String key : keys)
            if (q.containsKey(key))
                try {
                    return Long.parseLong(q.get(key).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
        return 0;
    }

    /** yyyyMMddHHmmss as epoch ms. */
    private static long stamp(String s) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String addDays(String date, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject r, String key) {
        return r.has(key) && !r.get(key).isJsonNull() ? r.get(key).getAsString() : "";
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** Turns the file's "D<days> [HH:mm[:ss]]" values into epoch ms (with a time) or yyyy-MM-dd (without). */
    private static JsonElement resolveDays(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDays(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveDays(en.getValue()));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher n = NOW.matcher(e.getAsString());
            if (n.matches()) return new JsonPrimitive(System.currentTimeMillis() + Long.parseLong(n.group(1)) * 60000L);
            Matcher m = DAY.matcher(e.getAsString());
            if (!m.matches()) return e;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            if (m.group(2) == null) return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
            c.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
            c.set(Calendar.MILLISECOND, 0);
            return new JsonPrimitive(c.getTimeInMillis());
        }
        return e;
    }
}
