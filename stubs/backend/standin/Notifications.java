/*
 * Part of the backend stand-in (see Backend): a user's notifications, made of the notices other areas record on him
 * (Accounts.notify), and the push each would send to his device. GCM itself is the host's: a test delivers a push by
 * starting the app's GcmListenerService with its fields as extras.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Notifications implements Backend.Area {

    private Accounts accounts;

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        backend.on("/api/notifications", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = user == null ? -1 : user.notices.size() - 1; i >= 0; i--) {
                Accounts.Notice notice = user.notices.get(i);
                Accounts.User from = accounts.users.get(notice.fromId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", i + 1);
                row.put("userId", from.id);
                row.put("fullName", name(from));
                row.put("image", from.get("avatar_url"));
                row.put("linkId", notice.linkId);
                row.put("type", notice.type);
                row.put("userType", from.get("userType"));
                row.put("playerType", from.get("playerType"));
                row.put("readStatus", "0");
                row.put("unread", 1);
                row.put("time", Feed.ago(notice.time));
                row.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(notice.time)));
                row.put("notificationPayLoad", "");
                list.add(row);
            }
            return Backend.ok("Notifications", list);
        });
    }

    /** The pushes sent to the user's device for his notices, oldest first: none without a token or with push off. */
    public List<Map<String, String>> pushes(Accounts.User user) {
        List<Map<String, String>> pushes = new ArrayList<>();
        for (Accounts.Notice notice : user.notices) {
            if (user.push && !user.gcmId.isEmpty()) {
                Map<String, String> push = new LinkedHashMap<>();
                push.put("alert", name(accounts.users.get(notice.fromId)) + " " + phrase(notice.type));
                push.put("type", notice.type);
                push.put("linkId", notice.linkId);
                pushes.add(push);
            }
        }
        return pushes;
    }

    private static String name(Accounts.User user) {
        return user.get("fullName").isEmpty() ? user.get("username") : user.get("fullName");
    }

    private static String phrase(String type) {
        switch (type) {
            case "add_post": return "added a new post.";
            case "post_like": return "liked your post.";
            case "post_share": return "shared your post.";
            case "post_comment": return "commented on your post.";
            case "Friend_request": return "sent you connection request.";
            case "friend_accept":
            case "accept_request": return "accepted your connection request.";
            case "following": return "started following you.";
            case "sent_message": return "sent you a message.";
            default: return "is online.";
        }
    }
}
