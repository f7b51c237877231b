package org.piwik.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Piwik SDK's TrackHelper: builds an event (event, name, value) or a screen view
 * (screen, title) and hands its parameters to a Tracker.
 */
public class TrackHelper {

    private final Map<String, String> params = new LinkedHashMap<>();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper event(String category, String action) {
        params.put("category", category);
        params.put("action", action);
        return this;
    }

    public TrackHelper name(String name) {
        params.put("name", name);
        return this;
    }

    public TrackHelper value(float value) {
        params.put("value", String.valueOf(value));
        return this;
    }

    public TrackHelper screen(String path) {
        params.put("screen", path);
        return this;
    }

    public TrackHelper title(String title) {
        params.put("title", title);
        return this;
    }

    public void with(Tracker tracker) {
        tracker.track(params);
    }
}
