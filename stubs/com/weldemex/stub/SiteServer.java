package com.weldemex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the e-learning site's server, which can't be had here: a MockWebServer on this
 * machine serving the old API (under /mapi_v2) and the v3 API (under /api) that the app calls.
 * The site's own configuration comes from a site file (JSON); SchoolEndpoints and
 * AssessmentEndpoints do the work. Errors answer {"error":{"code":..,"message":".."}}.
 */
public class SiteServer extends Dispatcher {

    public static final String TOKEN_HEADER = "X-Auth-Token";

    public final JsonObject site;
    public final Gson gson = new Gson();
    private final MockWebServer mServer = new MockWebServer();
    private final SchoolEndpoints mSchool = new SchoolEndpoints(this);
    private final AssessmentEndpoints mAssessment = new AssessmentEndpoints(this);

    public SiteServer(JsonObject site) {
        this.site = site;
        mServer.setDispatcher(this);
    }

    public static SiteServer start(File siteFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(siteFile.toPath()), StandardCharsets.UTF_8);
        SiteServer server = new SiteServer(JsonParser.parseString(text).getAsJsonObject());
        server.mServer.start(port);
        return server;
    }

    /**
     * The site's root, such as http://127.0.0.1:8080.
     */
    public String url() {
        String url = mServer.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public void stop() throws IOException {
        mServer.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        MockResponse response = mSchool.dispatch(request);
        if (response == null) {
            response = mAssessment.dispatch(request);
        }
        return response != null ? response : error(404, "No such endpoint: " + request.getPath());
    }

    public MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(body instanceof String ? (String) body : gson.toJson(body));
    }

    public MockResponse error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return json(body).setResponseCode(code);
    }

    /**
     * The user that the request's token names, or null without a token.
     */
    public static String user(RecordedRequest request) {
        return request.getHeader(TOKEN_HEADER);
    }

    /**
     * Starts the server: java com.weldemex.stub.SiteServer SITE_FILE [PORT]
     */
    public static void main(String[] args) throws Exception {
        SiteServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Site server at " + server.url());
        Thread.currentThread().join();
    }
}
