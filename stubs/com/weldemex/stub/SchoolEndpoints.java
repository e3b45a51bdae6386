package com.weldemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Part of the stand-in for the e-learning site's server (see SiteServer): the site's own
 * description, settings, tokens, suggestions, devices, H5 version, plugins, IM setting, home
 * data and splash images, old API (/mapi_v2) and v3 API (/api). Site file keys: site (name,
 * version), mobile (appDiscoveryVersion, studyCenter, logo, splashs as paths under /files/,
 * enabled), settings (course, classroom, user in the v3 shape, cloud_video, payment, vip, face,
 * cloud), banners, channels, discovery, plugins (enabled codes), im, h5Version.
 */
class SchoolEndpoints {

    private final SiteServer mServer;
    private int mIssuedTokens;
    private final List<Map<String, String>> mSuggestions = new ArrayList<>();
    private final List<Map<String, String>> mDevices = new ArrayList<>();

    SchoolEndpoints(SiteServer server) {
        mServer = server;
    }

    /**
     * The answer to a request of this part, or null when the request is not one of its own.
     */
    MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        switch (request.getMethod() + " " + path) {
            case "GET /api/site":
            case "GET /mapi_v2/School/getSchoolSite":
                return mServer.json(siteInfo());
            case "GET /mapi_v2/School/getSystemInfo":
                return reply("version", part("site", "version"));
            case "GET /mapi_v2/School/getToken":
            case "POST /api/tokens":
                return reply("token", "guest-" + (++mIssuedTokens));
            case "GET /mapi_v2/School/getSchoolBanner":
                return config("banners");
            case "GET /api/app_channels":
                return config("channels");
            case "GET /api/discovery_columns":
                return config("discovery");
            case "POST /mapi_v2/School/suggestionLog":
                return mServer.json(String.valueOf(suggest(form(request), "info")));
            case "POST /api/feedbacks":
                return reply("success", suggest(form(request), "content"));
            case "POST /mapi_v2/School/registDevice":
                return mServer.json(String.valueOf(register(form(request))));
            case "POST /api/devices":
                return reply("success", register(form(request)));
            case "GET /mapi_v2/School/getH5Version":
            case "GET /api/h5_version":
                return part("h5Version") == null ? config("h5Version") : reply("version", part("h5Version"));
            case "GET /api/plugins":
                return plugins(url.queryParameterValues("codes"));
            case "GET /mapi_v2/School/getIMSetting":
            case "GET /api/im_setting":
                return SiteServer.user(request) == null ? mServer.error(401, "Sign in first") : config("im");
        }
        if (path.startsWith("/api/settings/")) {
            return config("settings", path.substring("/api/settings/".length()));
        }
        if (path.equals("/mapi_v2/setting/user")) {
            return oldUserSetting();
        }
        if (path.startsWith("/mapi_v2/setting/")) {
            return config("settings", path.substring("/mapi_v2/setting/".length()));
        }
        if (path.startsWith("/files/")) {
            return file(path);
        }
        return null;
    }

    private JsonElement part(String... keys) {
        JsonElement element = mServer.site;
        for (String key : keys) {
            element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
        }
        return element;
    }

    private MockResponse config(String... keys) {
        JsonElement element = part(keys);
        return element == null ? mServer.error(404, "Not in the site: " + String.join(".", keys))
                : mServer.json(element);
    }

    private MockResponse reply(String key, Object value) {
        return mServer.json(singleton(key, value));
    }

    private JsonObject singleton(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, value instanceof JsonElement ? (JsonElement) value : mServer.gson.toJsonTree(value));
        return object;
    }

    /**
     * The site and mobile parts, with the site's url and absolute splash urls filled in.
     */
    private JsonObject siteInfo() {
        JsonObject site = part("site").getAsJsonObject().deepCopy();
        site.addProperty("url", mServer.url());
        JsonObject mobile = part("mobile") == null ? new JsonObject() : part("mobile").getAsJsonObject().deepCopy();
        if (mobile.has("splashs")) {
            JsonArray splashs = new JsonArray();
            for (JsonElement splash : mobile.getAsJsonArray("splashs")) {
                splashs.add(mServer.url() + splash.getAsString());
            }
            mobile.add("splashs", splashs);
        }
        JsonObject info = singleton("site", site);
        info.add("mobile", mobile);
        return info;
    }

    private boolean suggest(Map<String, String> form, String contentKey) {
        String content = form.get(contentKey);
        if (content == null || content.trim().isEmpty()) {
            return false;
        }
        mSuggestions.add(form);
        return true;
    }

    private boolean register(Map<String, String> device) {
        if (device.get("model") == null) {
            return false;
        }
        mDevices.add(device);
        return true;
    }

    private MockResponse plugins(List<String> codes) {
        JsonElement enabled = part("plugins");
        JsonObject reply = new JsonObject();
        for (String code : codes) {
            reply.addProperty(code, enabled != null && enabled.getAsJsonArray().contains(new JsonPrimitive(code)));
        }
        return mServer.json(reply);
    }

    /**
     * The v3 user setting in the old API's shape: flags as "1" or "0".
     */
    private MockResponse oldUserSetting() {
        JsonElement user = part("settings", "user");
        if (user == null) {
            return config("settings", "user");
        }
        JsonObject bind = user.getAsJsonObject().getAsJsonObject("loginBind");
        JsonObject old = singleton("register_mode", user.getAsJsonObject().getAsJsonObject("auth").get("register_mode"));
        for (String key : new String[]{"weibo_enabled", "qq_enabled", "weixinmob_enabled"}) {
            old.addProperty(key, bind.get(key).getAsBoolean() ? "1" : "0");
        }
        return mServer.json(old);
    }

    /**
     * The image of a splash the site lists; its bytes are made from its name.
     */
    private MockResponse file(String path) {
        JsonElement splashs = part("mobile", "splashs");
        if (splashs == null || !splashs.getAsJsonArray().contains(new JsonPrimitive(path))) {
            return mServer.error(404, "No such file: " + path);
        }
        return new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().writeUtf8("image " + path));
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(decode(keyValue[0]), decode(keyValue[1]));
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException impossible) {
            throw new AssertionError(impossible);
        }
    }
}
