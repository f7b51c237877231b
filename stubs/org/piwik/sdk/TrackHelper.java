package org.piwik.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Piwik SDK's TrackHelper: builds an event or a screen view and hands its
 * parameters to a Tracker.
 */
public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public ScreenBuilder screen(String path) {
        return new ScreenBuilder(path);
    }

    /** Parameters collected by a builder, handed to the tracker by with(). */
    abstract static class BaseBuilder {
        final Map<String, String> params = new LinkedHashMap<>();

        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }

    public static class EventBuilder extends BaseBuilder {
        EventBuilder(String category, String action) {
            params.put("category", category);
            params.put("action", action);
        }

        public EventBuilder name(String name) {
            params.put("name", name);
            return this;
        }

        public EventBuilder value(float value) {
            params.put("value", String.valueOf(value));
            return this;
        }
    }

    public static class ScreenBuilder extends BaseBuilder {
        ScreenBuilder(String path) {
            params.put("screen", path);
        }

        public ScreenBuilder title(String title) {
            params.put("title", title);
            return this;
        }
    }
}
