package com.zennolor.asc.dad.isuzucr.crm.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the vehicle-data (CRM) server, which can't be reached from here. It listens on
 * 127.0.0.1 (a free port) and serves the five endpoints the app calls, answering single-line XML
 * with the top-level tags the app reads (status, cs_id, data/record):
 * GET /crm/healthcheck; POST /crm/api01/regDeviceId (stores the Device-Id header, -10009 for
 * one it knows); POST /crm/apiNN/getDrvStatReport (the records of the form's vin, newest first,
 * from start_seq_no, at most ret_max_record); POST /crm/apiNN/postOpeLog (stores the ope_log part,
 * answers a support id); POST /crm/apiNN/postVehicleInfo (reads the multipart parts, stores the
 * upload and adds a record for its vin). A run adds records (addRecord) and may put every
 * endpoint into a status (setStatus, e.g. -30001 for maintenance). use(context) points the app
 * at it through the preference hostNameKey.
 */
public class CrmServer {

    /** One driving record of the report (getDrvStatReport). */
    public static class Record {
        public String drmFile = "";
        public String current;
        public String last = "";
        public int accu;
        public int report;
        public int overall;
        public int status;
        public int aveSpeed;
        public float aveFe;
        public int speed;
        public int braking;
        public int idling;
        public int engineSpeed;
        public int accelerator;

        String toXml() {
            return "<record><drm_file>" + drmFile + "</drm_file><datetime><current>" + current
                    + "</current><last>" + last + "</last></datetime><mileage><accu>" + accu
                    + "</accu><report>" + report + "</report></mileage><score><overall>" + overall
                    + "</overall><status>" + status + "</status><ave_speed>" + aveSpeed
                    + "</ave_speed><ave_fe>" + aveFe + "</ave_fe><speed>" + speed + "</speed><braking>"
                    + braking + "</braking><idling>" + idling + "</idling><engine_speed>" + engineSpeed
                    + "</engine_speed><accelerator>" + accelerator + "</accelerator></score></record>";
        }
    }

    /** One accepted request: its path, headers and form fields or multipart parts. */
    public static class Request {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, byte[]> parts = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String part(String name) {
            byte[] value = parts.get(name);
            return value == null ? null : new String(value, StandardCharsets.ISO_8859_1);
        }
    }

    private final HttpServer http;
    private final Set<String> devices = new LinkedHashSet<>();
    private final Map<String, List<Record>> records = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private int status;
    private int nextSupportId = 100001;

    private CrmServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/crm/", this::handle);
        http.start();
    }

    public static CrmServer start() throws IOException {
        return new CrmServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Sets the app's server host preference (hostNameKey) to this server. */
    public CrmServer use(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hostNameKey", url()).commit();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Every endpoint answers this status from now on (0: serve normally). */
    public synchronized void setStatus(int code) {
        status = code;
    }

    public synchronized void addRecord(String vin, Record record) {
        records.computeIfAbsent(vin, k -> new ArrayList<>()).add(record);
    }

    public synchronized Set<String> devices() {
        return new LinkedHashSet<>(devices);
    }

    /** The requests served to a path's last segment (e.g. "postVehicleInfo"), oldest first. */
    public synchronized List<Request> requests(String name) {
        List<Request> list = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.endsWith("/" + name)) {
                list.add(request);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        byte[] body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request.parts);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.parts);
        }
        String reply;
        synchronized (this) {
            requests.add(request);
            reply = answer(path.substring(path.lastIndexOf('/') + 1), request);
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n" + reply.replace("</status><", "</status>\n<") + "\n</response>\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private String answer(String endpoint, Request request) {
        if (status != 0) {
            return status(status);
        }
        switch (endpoint) {
            case "healthcheck":
                return status(0);
            case "regDeviceId": {
                String id = request.headers.get("device-id");
                return status(id == null || id.isEmpty() ? -10001 : devices.add(id) ? 0 : -10009);
            }
            case "getDrvStatReport": {
                List<Record> list = new ArrayList<>(records.getOrDefault(request.part("vin"), Collections.emptyList()));
                list.sort((a, b) -> b.current.compareTo(a.current));
                int start = Integer.parseInt(request.part("start_seq_no"));
                int max = Integer.parseInt(request.part("ret_max_record"));
                StringBuilder data = new StringBuilder(status(0)).append("<data>");
                for (int i = start - 1; i >= 0 && i < list.size() && i < start - 1 + max; i++) {
                    data.append(list.get(i).toXml());
                }
                return data.append("</data>").toString();
            }
            case "postOpeLog":
                if (request.part("ope_log") == null) {
                    return status(-10001);
                }
                return status(0) + "<cs_id>" + nextSupportId++ + "</cs_id>";
            case "postVehicleInfo": {
                String vin = request.part("vin");
                String time = request.part("dl_date_time");
                if (vin == null || time == null || time.length() < 12 || request.parts.get("mileage_data") == null) {
                    return status(-10001);
                }
                List<Record> list = records.computeIfAbsent(vin, k -> new ArrayList<>());
                Record record = new Record();
                record.current = time.substring(0, 12);
                for (Record earlier : list) {
                    if (earlier.current.compareTo(record.current) < 0 && earlier.current.compareTo(record.last) > 0) {
                        record.last = earlier.current;
                    }
                }
                record.drmFile = vin + "_" + time;
                list.add(record);
                return status(0);
            }
            default:
                return status(-40000);
        }
    }

    private static String status(int code) {
        return "<status>" + code + "</status>";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, byte[]> parts) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parts.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    /** Splits the body at "--boundary" lines; each part's name comes from its Content-Disposition. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
    }
}
