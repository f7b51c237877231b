/*
 * Part of the backend stand-in (see Backend): connections between users. Friendships, pending requests, follows and
 * blocks live on Accounts.User; this area changes them and answers the lists made of them, with the people a
 * profile lists (AddPeopleActivity, PeopleFragment).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Connections implements Backend.Area {

    /** Rows a page of a paged list holds. */
    static final int PAGE = 10;

    private Accounts accounts;
    /** The note sent with each pending friend request, by "fromId>toId". */
    private final Map<String, String> notes = new LinkedHashMap<>();
    /** The people each profile lists, by profile id. */
    private final Map<String, Set<String>> people = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        // profileId: whose friends (own or viewed); those the asking user blocked are left out
        backend.on("/api/friends", call -> {
            Accounts.User user = accounts.users.get(call.get("profileId").isEmpty() ? call.get("userId") : call.get("profileId"));
            Accounts.User asking = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : user == null ? new ArrayList<String>() : user.friends) {
                Accounts.User friend = accounts.users.get(id);
                if (asking == null || !asking.blocked.contains(id)) {
                    list.add(friend(friend));
                }
            }
            return Backend.ok("Friends", list);
        });
        // requestId is the other user's id: the app sends it back as friendId
        backend.on("/api/friendrequests", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.User from : accounts.users.values()) {
                if (from.asked.contains(call.get("userId"))) {
                    list.add(request(from, notes.get(from.id + ">" + call.get("userId"))));
                }
            }
            return Backend.ok("Friend requests", list);
        });
        backend.on("/api/sentfriendrequests", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Accounts.User user = accounts.users.get(call.get("userId"));
            for (String id : user == null ? new LinkedHashSet<String>() : user.asked) {
                list.add(request(accounts.users.get(id), notes.get(user.id + ">" + id)));
            }
            return Backend.ok("Sent friend requests", list);
        });
        // asks to be friends, or withdraws the request when it is pending
        backend.on("/api/addfriend", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            Accounts.User friend = accounts.users.get(call.get("friendId"));
            if (user == null || friend == null || user.id.equals(friend.id) || user.friends.contains(friend.id)) {
                return Backend.fail(400, "No friend request can be sent");
            }
            if (user.asked.remove(friend.id)) {
                notes.remove(user.id + ">" + friend.id);
                return Backend.ok("Friend request withdrawn", null);
            }
            user.asked.add(friend.id);
            notes.put(user.id + ">" + friend.id, call.get("message"));
            accounts.notify(friend.id, user.id, "Friend_request", user.id);
            return Backend.ok("Friend request sent", null);
        });
        backend.on("/api/acceptfriend", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            Accounts.User friend = accounts.users.get(call.get("friendId"));
            if (user == null || friend == null || !friend.asked.remove(user.id)) {
                return Backend.fail(404, "No such friend request");
            }
            notes.remove(friend.id + ">" + user.id);
            user.asked.remove(friend.id);
            user.friends.add(friend.id);
            friend.friends.add(user.id);
            accounts.notify(friend.id, user.id, "accept_request", user.id);
            return Backend.ok("Friend request accepted", null);
        });
        backend.on("/api/rejectfriend", call -> {
            Accounts.User friend = accounts.users.get(call.get("friendId"));
            if (friend == null || !friend.asked.remove(call.get("userId"))) {
                return Backend.fail(404, "No such friend request");
            }
            notes.remove(friend.id + ">" + call.get("userId"));
            return Backend.ok("Friend request rejected", null);
        });
        // friendId ends a friendship; sponsorsId (the Sponsors tab) ends a sponsorship
        backend.on("/api/deletefriend", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user != null && !call.get("sponsorsId").isEmpty() && user.sponsors.remove(call.get("sponsorsId"))) {
                return Backend.ok("Sponsor removed", null);
            }
            Accounts.User friend = accounts.users.get(call.get("friendId"));
            if (user == null || friend == null || !user.friends.remove(friend.id)) {
                return Backend.fail(404, "Not friends");
            }
            friend.friends.remove(user.id);
            return Backend.ok("Friend removed", null);
        });
        // a toggle, as the app treats it
        backend.on("/api/addfollower", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            Accounts.User followed = accounts.users.get(call.get("followingId"));
            if (user == null || followed == null || user.id.equals(followed.id)) {
                return Backend.fail(404, "No such user");
            }
            if (user.following.remove(followed.id)) {
                return Backend.ok("Unfollowed", null);
            }
            user.following.add(followed.id);
            accounts.notify(followed.id, user.id, "following", user.id);
            return Backend.ok("Followed", null);
        });
        backend.on("/api/unfollow", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || !user.following.remove(call.get("followingId"))) {
                return Backend.fail(404, "Not followed");
            }
            return Backend.ok("Unfollowed", null);
        });
        // userId is the profile whose followers or followings are listed
        backend.on("/api/followers", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.User follower : accounts.users.values()) {
                if (follower.following.contains(call.get("userId"))) {
                    list.add(follow(follower, "userId", "follower"));
                }
            }
            return Backend.ok("Followers", page(list, call.get("pno")));
        });
        backend.on("/api/followings", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Accounts.User user = accounts.users.get(call.get("userId"));
            for (String id : user == null ? new LinkedHashSet<String>() : user.following) {
                list.add(follow(accounts.users.get(id), "followingId", "following"));
            }
            return Backend.ok("Followings", page(list, call.get("pno")));
        });
        backend.on("/api/peoples", call -> {
            String profileId = call.get("profileId").isEmpty() ? call.get("userId") : call.get("profileId");
            Accounts.User asking = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : people.getOrDefault(profileId, new LinkedHashSet<String>())) {
                Accounts.User person = accounts.users.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", person.id);
                row.put("userId", person.id);
                row.put("username", person.get("username"));
                row.put("fullName", person.get("fullName"));
                row.put("alias", person.get("alias"));
                row.put("image", person.get("avatar_url"));
                row.put("thumbnailUrl", person.get("avatar_url"));
                row.put("userRole", "");
                row.put("userType", person.get("userType"));
                row.put("followedBy", asking != null && asking.following.contains(person.id));
                list.add(row);
            }
            return Backend.ok("People", page(list, call.get("pno")));
        });
        backend.on("/api/addpeople", call -> {
            if (accounts.users.get(call.get("peopleId")) == null || accounts.users.get(call.get("userId")) == null) {
                return Backend.fail(404, "No such user");
            }
            people.computeIfAbsent(call.get("userId"), id -> new LinkedHashSet<>()).add(call.get("peopleId"));
            return Backend.ok("Added to your people", null);
        });
        backend.on("/api/removepeople", call -> {
            if (!people.getOrDefault(call.get("userId"), new LinkedHashSet<String>()).remove(call.get("peopleId"))) {
                return Backend.fail(404, "Not among your people");
            }
            return Backend.ok("Removed from your people", null);
        });
    }

    /** The rows of page pno (from 1; 1 when not sent). */
    static <T> List<T> page(List<T> list, String pno) {
        int page = pno.isEmpty() ? 1 : Integer.parseInt(pno);
        return new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE)));
    }

    /** The name shown for a user: his full name, else his username. */
    static String name(Accounts.User user) {
        return user.get("fullName").isEmpty() ? user.get("username") : user.get("fullName");
    }

    /** A friend row as commonfrienddata.Data and CommonFriend read it. */
    static Map<String, Object> friend(Accounts.User friend) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("friendId", friend.id);
        row.put("friendName", name(friend));
        row.put("friendUsername", friend.get("username"));
        row.put("friendFirstName", friend.get("first_name"));
        row.put("friendLastName", friend.get("last_name"));
        row.put("alias", friend.get("alias"));
        row.put("friendThumbnailUrl", friend.get("avatar_url"));
        row.put("friendUrl", friend.get("shortUrl"));
        row.put("userType", friend.get("userType"));
        row.put("flag", "");
        row.put("city", friend.get("city"));
        row.put("statement", friend.get("about"));
        row.put("friendMsg", "");
        return row;
    }

    /** A pending request row as ZenmemexParse.parseFriendReq reads it: requestId is the other user's id. */
    private static Map<String, Object> request(Accounts.User other, String note) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("requestId", other.id);
        row.put("requestName", name(other));
        row.put("requestUsername", other.get("username"));
        row.put("alias", other.get("alias"));
        row.put("firstName", other.get("first_name"));
        row.put("lastName", other.get("last_name"));
        row.put("userType", other.get("userType"));
        row.put("thumbnailUrl", other.get("avatar_url"));
        row.put("message", note == null ? "" : note);
        row.put("requestUrl", other.get("shortUrl"));
        return row;
    }

    /** A follower or following row: the id under idKey, the names under the prefix (followerName...). */
    private static Map<String, Object> follow(Accounts.User user, String idKey, String prefix) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, user.id);
        row.put(prefix + "Name", name(user));
        row.put(prefix + "Username", user.get("username"));
        row.put(prefix + "ThumbnailUrl", user.get("avatar_url"));
        row.put("alias", user.get("alias"));
        row.put("userType", user.get("userType"));
        row.put("playerType", user.get("playerType"));
        return row;
    }
}
