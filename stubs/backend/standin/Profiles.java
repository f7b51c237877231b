/*
 * Part of the backend stand-in (see Backend): profiles. A user's profile as another user (or he himself) sees it,
 * built from his Accounts record and the social graph; common friends and fans; the editors' saves and the cover
 * picture; the moods (data.json "profiles"); a brand's channels and a user's favourites.
 */
package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Profiles implements Backend.Area {

    /** Per user id: the ids of the users he made favourites, and of the journalists he added as channels. */
    public final Map<String, Set<String>> favourites = new LinkedHashMap<>();
    public final Map<String, Set<String>> channels = new LinkedHashMap<>();
    private final List<Map<String, String>> moods = new ArrayList<>();
    private Accounts accounts;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        accounts = backend.area(Accounts.class);
        for (JsonElement mood : backend.data.getAsJsonObject("profiles").getAsJsonArray("moods")) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("id", String.valueOf(moods.size() + 1));
            entry.put("url", backend.saveFile(mood.getAsString() + ".png", Accounts.flag(mood.getAsString())));
            moods.add(entry);
        }
        backend.on("/api/getuserprofile", call -> {
            Accounts.User user = accounts.users.get(call.get("profileId"));
            return user == null ? Backend.fail(404, "No such user") : Backend.ok("Profile", profile(user, call.get("userId")));
        });
        // the friends of the viewed user (profileId) that the asking user has too
        backend.on("/api/commonfriends", call -> {
            Accounts.User user = accounts.users.get(call.get("profileId"));
            Accounts.User asking = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : user == null || asking == null || !call.get("pno").matches("|1") ? new LinkedHashSet<String>() : user.friends) {
                if (asking.friends.contains(id)) {
                    list.add(Connections.friend(accounts.users.get(id)));
                }
            }
            return Backend.ok("Common friends", list);
        });
        // those who follow the user, first page only, filtered by the search text
        backend.on("/api/fans", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.User fan : accounts.users.values()) {
                if (fan.following.contains(call.get("userId")) && call.get("pno").matches("|1")
                        && (fan.get("username") + fan.get("fullName")).toLowerCase().contains(call.get("search").toLowerCase())) {
                    list.add(searchRow(fan, accounts.users.get(call.get("userId"))));
                }
            }
            return Backend.ok("Fans", list);
        });
        backend.on("/api/moods", call -> Backend.ok("Moods", moods));
        for (String path : new String[] {"editplayer", "editTeam", "editbrand", "editjournalist", "editnonprofit"}) {
            backend.on("/api/" + path, this::edit);
        }
        backend.on("/api/updatecoverimage", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || call.get("file").isEmpty()) {
                return Backend.fail(400, "No user or no picture");
            }
            String url = backend.saveFile(call.get("name"), call.bytes("file"));
            user.record.put("cover_url", url);
            user.record.put("actual_cover_url", url);
            return Backend.ok("Cover picture updated", profile(user, user.id));
        });
        backend.on("/api/addchannel", call -> change(channels, call.get("userId"), call.get("channelId"), true));
        backend.on("/api/removechannel", call -> change(channels, call.get("userId"), call.get("channelId"), false));
        backend.on("/api/channels", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : call.get("pno").matches("|1") ? ids(channels, call.get("profileId")) : new LinkedHashSet<String>()) {
                Accounts.User channel = accounts.users.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("userId", id);
                row.put("username", channel.get("username"));
                row.put("fullName", channel.get("fullName"));
                row.put("alias", channel.get("alias"));
                row.put("image", channel.get("avatar_url"));
                row.put("thumbnailUrl", channel.get("avatar_url"));
                row.put("userRole", channel.get("userType"));
                row.put("userType", channel.get("userType"));
                row.put("followedBy", channel.following.contains(call.get("userId")));
                list.add(row);
            }
            return Backend.ok("Channels", list);
        });
        backend.on("/api/addfavourateplayer", call -> {
            change(favourites, call.get("userId"), call.get("playerId"), true);
            Accounts.User favourite = accounts.users.get(call.get("playerId"));
            return favourite == null ? Backend.fail(404, "No such user") : Backend.ok("Added to favourites", profile(favourite, call.get("userId")));
        });
        backend.on("/api/deletefavourateplayer", call -> change(favourites, call.get("userId"),
                call.get("favourateId").isEmpty() ? call.get("friendId") : call.get("favourateId"), false));
        // userId: whose favourites (the viewed user, or the asking one)
        backend.on("/api/favouratefriends", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : ids(favourites, call.get("userId"))) {
                Map<String, Object> row = favourite(accounts.users.get(id));
                row.put("friendId", id);
                row.put("msg", accounts.users.get(id).get("about"));
                list.add(row);
            }
            return Backend.ok("Favourites", list);
        });
    }

    /** The user's profile in wrapper.Profile's shape, as the user viewerId sees it. */
    public Map<String, Object> profile(Accounts.User user, String viewerId) {
        Accounts.User viewer = accounts.users.get(viewerId);
        Map<String, Object> data = new LinkedHashMap<>(user.record);
        for (String key : new String[] {"alias", "profileStatus", "active", "actual_cover_url", "moodUrl", "flag", "cityName",
                "messageEmail", "state", "city", "about", "phone"}) {
            data.putIfAbsent(key, "");
        }
        data.put("thumbnail_url", user.get("avatar_url"));
        int followers = 0;
        for (Accounts.User other : accounts.users.values()) {
            followers += other.following.contains(user.id) ? 1 : 0;
        }
        data.put("followers", String.valueOf(followers));
        data.put("followings", String.valueOf(user.following.size()));
        data.put("isFollowedBy", viewer != null && viewer.following.contains(user.id));
        data.put("isFriendBy", viewer != null && viewer.friends.contains(user.id));
        data.put("isFriendRequested", viewer != null && viewer.asked.contains(user.id));
        data.put("isFriendRequestedBy", viewer != null && user.asked.contains(viewer.id));
        data.put("isFavourate", ids(favourites, viewerId).contains(user.id));
        data.put("isEndorsed", backend.area(Sponsors.class).endorsers(user.id).contains(viewerId));
        data.put("callstatus", viewer != null && viewer.friends.contains(user.id) ? 1 : 0);
        List<Map<String, Object>> sponsors = new ArrayList<>();
        for (String id : user.sponsors) {
            Map<String, Object> row = favourite(accounts.users.get(id));
            row.put("sponsorId", id);
            row.put("campignId", "");
            sponsors.add(row);
        }
        data.put("playerSponsors", sponsors);
        data.put("sponserdata", sponsors);
        // a brand's sponsored players and teams: those who accepted it as sponsor (parseForBrands reads id, userId,
        // userName, thumbnail_url); no screen makes the relation for other types, whose lists stay empty
        List<Map<String, Object>> teams = new ArrayList<>();
        List<Map<String, Object>> players = new ArrayList<>();
        for (Accounts.User sponsored : user.get("userType").equals("brand") ? accounts.users.values() : new ArrayList<Accounts.User>()) {
            if (sponsored.sponsors.contains(user.id) && sponsored.get("userType").matches("player|team")) {
                Map<String, Object> row = favourite(sponsored);
                row.put("id", sponsored.id);
                (sponsored.get("userType").equals("team") ? teams : players).add(row);
            }
        }
        data.put("team", teams);
        data.put("players", players);
        String[][] lists = {{"player", "favouratePlayer"}, {"brand", "favourateBrand"}, {"team", "favourateTeam"},
                {"company", "favourateCompany"}, {"user", "favourateMember"}, {"nonprofit", "favourateNonprofit"},
                {"journalist", "favourateJournalist"}};
        for (String[] list : lists) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : ids(favourites, user.id)) {
                if (accounts.users.get(id).get("userType").equalsIgnoreCase(list[0])) {
                    rows.add(favourite(accounts.users.get(id)));
                }
            }
            data.put(list[1], rows);
        }
        return data;
    }

    /** A user in a favourites or sponsors list (SponsorsFavoriteData's keys): the favourite's id is his user id. */
    static Map<String, Object> favourite(Accounts.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.id);
        row.put("favourateId", user.id);
        row.put("userName", user.get("username"));
        row.put("fullName", user.get("fullName"));
        row.put("alias", user.get("alias"));
        row.put("userType", user.get("userType"));
        row.put("playerType", user.get("playerType"));
        row.put("thumbnail_url", user.get("avatar_url"));
        return row;
    }

    /** A user as searchdata.Search lists him for the asking user. */
    static Map<String, Object> searchRow(Accounts.User user, Accounts.User asking) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", user.id);
        row.put("username", user.get("username"));
        row.put("fullName", user.get("fullName"));
        row.put("alias", user.get("alias"));
        row.put("image", user.get("avatar_url"));
        row.put("msg", user.get("about"));
        row.put("playerType", user.get("playerType"));
        row.put("isFollowedBy", asking != null && asking.following.contains(user.id));
        row.put("isFriend", asking != null && asking.friends.contains(user.id));
        row.put("isRequested", asking != null && asking.asked.contains(user.id));
        return row;
    }

    /** An editor's save: every field sent is stored under its own name; the answer is the whole profile. */
    private Object edit(Call call) {
        Accounts.User user = accounts.users.get(call.get("id"));
        if (user == null) {
            return Backend.fail(404, "No such user");
        }
        for (Map.Entry<String, String> field : call.params.entrySet()) {
            if (!field.getKey().matches("id|userId|requestType|lid")) {
                user.record.put(field.getKey(), field.getValue());
            }
        }
        if (call.params.containsKey("firstName")) {
            user.record.put("first_name", call.get("firstName"));
        }
        if (call.params.containsKey("lastName")) {
            user.record.put("last_name", call.get("lastName"));
        }
        return Backend.ok("Profile updated", profile(user, user.id));
    }

    private Object change(Map<String, Set<String>> lists, String userId, String otherId, boolean add) {
        if (accounts.users.get(userId) == null || accounts.users.get(otherId) == null) {
            return Backend.fail(404, "No such user");
        }
        lists.computeIfAbsent(userId, id -> new LinkedHashSet<>());
        boolean changed = add ? lists.get(userId).add(otherId) : lists.get(userId).remove(otherId);
        return changed ? Backend.fail(200, add ? "Added" : "Removed") : Backend.fail(409, add ? "Already added" : "Not in the list");
    }

    private static Set<String> ids(Map<String, Set<String>> lists, String userId) {
        Set<String> ids = lists.get(userId);
        return ids == null ? new LinkedHashSet<String>() : ids;
    }
}
