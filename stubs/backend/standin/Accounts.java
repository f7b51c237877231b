/*
 * Part of the backend stand-in (see Backend): user accounts. Sign-up, login, forgotten password, the first profile
 * details and picture (and a chat group's picture), and the country, state and city lists (data.json) that the
 * profile forms offer.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class Accounts implements Backend.Area {

    /** A stored user: the private parts, and the record answered in the login shape (wrapper.Data's keys). */
    public static final class User {
        public final String id;
        public String password;
        public String gcmId = "";
        public String referral = "0";
        public boolean push = true;
        public final Map<String, Object> record = new LinkedHashMap<>();
        /** Ids of his friends, of those he asked to be friends who have not answered, of those he follows and blocks. */
        public final Set<String> friends = new LinkedHashSet<>();
        public final Set<String> asked = new LinkedHashSet<>();
        public final Set<String> following = new LinkedHashSet<>();
        public final Set<String> blocked = new LinkedHashSet<>();
        /** Ids of the brands that sponsor him, and of those whose sponsor request waits for his answer. */
        public final Set<String> sponsors = new LinkedHashSet<>();
        public final Set<String> sponsorRequests = new LinkedHashSet<>();
        /** What others did that concerns him, oldest first. */
        public final List<Notice> notices = new ArrayList<>();

        User(String id) {
            this.id = id;
        }

        /** A record field as text, "" when absent. */
        public String get(String key) {
            Object value = record.get(key);
            return value == null ? "" : value.toString();
        }
    }

    /** A notification: who caused it, its type as Constants.NotificationType names it, the post or chat id. */
    public static final class Notice {
        public final String fromId;
        public final String type;
        public final String linkId;
        public final long time = System.currentTimeMillis();

        Notice(String fromId, String type, String linkId) {
            this.fromId = fromId;
            this.type = type;
            this.linkId = linkId;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        for (JsonElement country : backend.data.getAsJsonArray("countries")) {
            JsonObject c = country.getAsJsonObject();
            c.addProperty("flag", backend.saveFile(c.get("id").getAsString() + ".png", flag(c.get("name").getAsString())));
        }
        // users of the types sign-up can't make (project, funding, company, nonprofit)
        for (JsonElement seed : backend.data.getAsJsonArray("users")) {
            JsonObject u = seed.getAsJsonObject();
            User user = add(u.get("username").getAsString(), u.get("password").getAsString(), u.get("userType").getAsString());
            for (Map.Entry<String, JsonElement> field : u.getAsJsonObject("record").entrySet()) {
                user.record.put(field.getKey(), field.getValue().getAsString());
            }
            name(user, user.get("first_name"), user.get("last_name"));
        }
        backend.on("/api/register", this::signUp);
        backend.on("/api/login", call -> {
            User user = byName(call.get("username"));
            if (user == null || !user.password.equals(call.get("password"))) {
                return Backend.fail(401, "Invalid username or password");
            }
            if (!call.get("gcmId").isEmpty()) {
                user.gcmId = call.get("gcmId");
            }
            return Backend.ok("Login successful", user.record);
        });
        backend.on("/api/forgotpassword", call -> {
            String email = call.get("email");
            for (User user : users.values()) {
                if (!email.isEmpty() && (email.equalsIgnoreCase(user.get("email"))
                        || email.equalsIgnoreCase(user.get("secondEmail")))) {
                    return Backend.fail(200, "A link to reset your password has been sent to " + email);
                }
            }
            return Backend.fail(404, "No user has the email " + email);
        });
        backend.on("/api/uploadvideo", call -> {
            if (!call.files.containsKey("video")) {
                return Backend.fail(400, "No video was sent");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", backend.saveFile(call.get("video"), call.files.get("video")));
            return Backend.ok("Video uploaded", data);
        });
        backend.on("/api/edituser", call -> {
            User user = users.get(call.get("id"));
            if (user == null) {
                return Backend.fail(404, "No such user");
            }
            // the ID proof of document verification: he counts as verified once his name, birthday and country are given
            if (!call.get("idProof").isEmpty()) {
                user.record.put("idProof", backend.saveFile(call.get("name"), call.bytes("idProof")));
                boolean complete = !user.get("first_name").isEmpty() && !user.get("birthday").isEmpty() && !user.get("country").equals("0");
                user.record.put("verified", complete ? "1" : "0");
                return Backend.ok("ID proof received", user.record);
            }
            // each editor sends its own fields: those not sent stay
            if (call.params.containsKey("firstName") || call.params.containsKey("lastName")) {
                name(user, call.get("firstName"), call.get("lastName"));
            }
            for (String key : new String[] {"birthday", "gender", "country", "fullName", "about", "profileStatus", "phone",
                    "secondPhone", "email", "secondEmail", "state", "city", "address", "zip"}) {
                if (call.params.containsKey(key)) {
                    user.record.put(key, call.get(key));
                }
            }
            JsonObject country = find(backend.data.getAsJsonArray("countries"), user.get("country"));
            user.record.put("countryName", country == null ? "" : country.get("name").getAsString());
            return Backend.ok("Profile updated", user.record);
        });
        backend.on("/api/updateprofileimage", call -> {
            // a chat group's picture comes with the group's id as userId
            Chat.Group group = backend.area(Chat.class).groups.get(call.get("userId"));
            if (group != null) {
                group.image = call.get("file").isEmpty() ? group.image : backend.saveFile(call.get("name"), call.bytes("file"));
                return Backend.ok("Group picture updated", null);
            }
            User user = users.get(call.get("userId"));
            if (user == null) {
                return Backend.fail(404, "No such user");
            }
            if (!call.get("file").isEmpty()) {
                String url = backend.saveFile(call.get("name"), call.bytes("file"));
                user.record.put("orignal_avatar_url", url);
                user.record.put("avatar_url", url);
            }
            return Backend.ok("Profile picture updated", user.record);
        });
        backend.on("/api/country", call -> Backend.ok("Countries", list(backend.data.getAsJsonArray("countries"))));
        backend.on("/api/state", call -> {
            JsonObject country = find(backend.data.getAsJsonArray("countries"), call.get("countryId"));
            return Backend.ok("States", country == null ? new ArrayList<>() : list(country.getAsJsonArray("states")));
        });
        backend.on("/api/city", call -> {
            // the app sends the state's id under the name cityId
            for (JsonElement country : backend.data.getAsJsonArray("countries")) {
                JsonObject state = find(country.getAsJsonObject().getAsJsonArray("states"), call.get("cityId"));
                if (state != null) {
                    return Backend.ok("Cities", list(state.getAsJsonArray("cities")));
                }
            }
            return Backend.ok("Cities", new ArrayList<>());
        });
    }

    private Object signUp(Call call) {
        String username = call.get("username");
        if (username.isEmpty() || call.get("password").isEmpty()) {
            return Backend.fail(400, "Username and password are required");
        }
        if (byName(username) != null) {
            return Backend.fail(409, "The username " + username + " is taken");
        }
        User user = add(username, call.get("password"), call.get("userType"));
        user.gcmId = call.get("gcmId");
        user.referral = call.get("referral").isEmpty() ? "0" : call.get("referral");
        user.record.put("phone", call.get("phone"));
        user.record.put("about", call.get("statement"));
        user.record.put("idProof", call.get("idProof"));
        // player and team accounts get a password the app makes and never shows: the log tells it
        System.out.println("backend stand-in: " + call.get("userType") + " " + username + " signed up, password "
                + user.password);
        return Backend.ok("Registration successful", user.record);
    }

    /** Stores a new user of that type with an empty profile and answers its record. */
    public User add(String username, String password, String userType) {
        User user = new User(String.valueOf(users.size() + 1));
        user.password = password;
        Map<String, Object> r = user.record;
        r.put("id", user.id);
        r.put("userId", user.id);
        r.put("username", username);
        r.put("email", "");
        r.put("secondEmail", "");
        r.put("userType", userType);
        r.put("playerType", "");
        name(user, "", "");
        r.put("birthday", "");
        r.put("gender", "");
        r.put("country", "0");
        r.put("packageid", "0");
        r.put("groupId", "");
        r.put("shortUrl", "http://app.example/track.php?referrer=" + user.id);
        r.put("verified", "0");
        r.put("orignal_avatar_url", "");
        r.put("avatar_url", "");
        r.put("cover_url", "");
        r.put("followers", "0");
        r.put("followings", "0");
        users.put(user.id, user);
        return user;
    }

    /** Records a notification for the user toId (none for his own doings). */
    public void notify(String toId, String fromId, String type, String linkId) {
        User to = users.get(toId);
        if (to != null && !toId.equals(fromId)) {
            to.notices.add(new Notice(fromId, type, linkId));
        }
    }

    /** The user with that username or email, null when none. */
    public User byName(String name) {
        for (User user : users.values()) {
            if (user.get("username").equalsIgnoreCase(name) || (!name.isEmpty() && user.get("email").equalsIgnoreCase(name))) {
                return user;
            }
        }
        return null;
    }

    private static void name(User user, String first, String last) {
        user.record.put("first_name", first);
        user.record.put("last_name", last);
        user.record.put("firstName", first);
        user.record.put("lastName", last);
        user.record.put("fullName", (first + " " + last).trim());
    }

    private static JsonObject find(Iterable<JsonElement> items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Each item's id and name (and flag), without the nested lists. */
    private static List<Map<String, String>> list(Iterable<JsonElement> items) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement item : items) {
            Map<String, String> entry = new LinkedHashMap<>();
            for (String key : new String[] {"id", "name", "flag"}) {
                if (item.getAsJsonObject().has(key)) {
                    entry.put(key, item.getAsJsonObject().get(key).getAsString());
                }
            }
            list.add(entry);
        }
        return list;
    }

    /** A plain flag placeholder: one solid colour from the country's name. */
    static byte[] flag(String name) {
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
