/*
 * Stand-in for the app's API server (not available here): one request as the handlers see it, with
 * the values taken from the path, the query, a JSON or form body, and the session header.
 */
package com.bralalix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Call {
    final RecordedRequest request;
    final List<String> args;
    final JsonObject body;
    /** Files of a multipart body, by part name. */
    final java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<>();
    private final BackendData data;

    Call(RecordedRequest request, BackendData data, List<String> args) {
        this.request = request;
        this.args = args;
        this.data = data;
        this.body = readBody(request, files);
    }

    String method() {
        return request.getMethod();
    }

    String arg(int index) {
        return index < args.size() ? args.get(index) : null;
    }

    long argLong(int index) throws BackendServer.ApiError {
        return toLong(arg(index), "path value " + index);
    }

    /** A value by name from the query, then the body (JSON field or form field). */
    String param(String... names) {
        HttpUrl url = request.getRequestUrl();
        for (String name : names) {
            String v = url == null ? null : url.queryParameter(name);
            if (v != null) return v;
            if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement e = body.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    int intParam(int fallback, String... names) {
        String v = param(names);
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    long longParam(String... names) throws BackendServer.ApiError {
        return toLong(param(names), names[0]);
    }

    String header(String name) {
        return request.getHeader(name);
    }

    /** The session's token as sent in Authorization (with or without "Bearer "). */
    String token() {
        String auth = header("Authorization");
        if (auth == null || auth.trim().isEmpty()) return null;
        return bearerless(auth.trim());
    }

    /** A session token without its "Bearer " prefix (as the Authorization header or cookie carries it). */
    static String bearerless(String auth) {
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    /** The logged-in user, or null without a live session. */
    JsonObject user() {
        return data.userForToken(token());
    }

    /** The logged-in user; answers 401 when the session is missing or expired. */
    JsonObject requireUser() throws BackendServer.ApiError {
        JsonObject user = user();
        if (user == null) throw BackendServer.ApiError.unauthorized();
        return user;
    }

    private static long toLong(String v, String what) throws BackendServer.ApiError {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            throw BackendServer.ApiError.badRequest("Bad or missing " + what + ": " + v);
        }
    }

    private static JsonObject readBody(RecordedRequest request, java.util.Map<String, byte[]> files) {
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return readMultipart(request.getBody().readByteArray(), type, files);
        }
        String text = request.getBody().clone().readString(StandardCharsets.UTF_8); // a copy, so a handler can still read raw bytes (DnD PUT uploads)
        JsonObject out = new JsonObject();
        if (text.isEmpty()) return out;
        String trimmed = text.trim();
        if (trimmed.startsWith("[")) {
            // A bare JSON array (e.g. the credit invites) is kept under "list".
            try {
                out.add("list", BackendServer.parse(trimmed));
            } catch (RuntimeException ignored) {
                // left empty
            }
            return out;
        }
        if (trimmed.startsWith("{")) {
            try {
                return BackendServer.parse(trimmed).getAsJsonObject();
            } catch (RuntimeException ignored) {
                return out;
            }
        }
        if (type == null || type.contains("x-www-form-urlencoded")) {
            HttpUrl parsed = HttpUrl.parse("http://h/?" + trimmed);
            if (parsed != null) {
                for (String name : parsed.queryParameterNames()) {
                    out.addProperty(name, parsed.queryParameter(name));
                }
            }
        }
        return out;
    }

    /** Text parts become fields (a JSON part is kept as JSON); parts with a filename go to files. */
    private static JsonObject readMultipart(byte[] bytes, String type, java.util.Map<String, byte[]> files) {
        JsonObject out = new JsonObject();
        int b = type.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), raw);
            } else {
                String value = new String(raw, StandardCharsets.UTF_8);
                if (head.toLowerCase(java.util.Locale.ROOT).contains("application/json")) {
                    try {
                        out.add(name.group(1), BackendServer.parse(value));
                        continue;
                    } catch (RuntimeException ignored) {
                        // kept as text below
                    }
                }
                out.addProperty(name.group(1), value);
            }
        }
        return out;
    }
}
