/*
 * Part of the backend stand-in (see Backend): connections between users. Friendships, pending requests, follows and
 * blocks live on Accounts.User; this area answers the lists made of them.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Connections implements Backend.Area {

    private Accounts accounts;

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
    }

    /** A friend row as commonfrienddata.Data and CommonFriend read it. */
    static Map<String, Object> friend(Accounts.User friend) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("friendId", friend.id);
        row.put("friendName", friend.get("fullName").isEmpty() ? friend.get("username") : friend.get("fullName"));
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
}
