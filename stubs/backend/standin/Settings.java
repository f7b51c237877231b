/*
 * Part of the backend stand-in (see Backend): a user's settings. Password change, the push switch, blocking and
 * unblocking users (the blocked ids live on Accounts.User) and the mails users send to a profile's address.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Settings implements Backend.Area {

    /** A mail sent through the app: the sender's id, the address it goes to, its subject and text. */
    public static final class Mail {
        public final String fromId;
        public final String to;
        public final String subject;
        public final String body;

        Mail(String fromId, String to, String subject, String body) {
            this.fromId = fromId;
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    /** Every mail sent, oldest first. */
    public final List<Mail> mails = new ArrayList<>();
    private Accounts accounts;

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        backend.on("/api/changePassword", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || call.get("password").isEmpty()) {
                return Backend.fail(400, "No such user or no password");
            }
            user.password = call.get("password");
            return Backend.fail(200, "Your password has been changed");
        });
        backend.on("/api/disablepush", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null) {
                return Backend.fail(404, "No such user");
            }
            user.push = "1".equals(call.get("push"));
            return Backend.fail(200, user.push ? "Notifications on" : "Notifications off");
        });
        // the profiles' Block/Unblock button sends this same request both ways: a second one lifts the block
        backend.on("/api/blockuser", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || !accounts.users.containsKey(call.get("friendId"))) {
                return Backend.fail(404, "No such user");
            }
            if (user.blocked.remove(call.get("friendId"))) {
                return Backend.fail(200, "User unblocked");
            }
            user.blocked.add(call.get("friendId"));
            return Backend.fail(200, "User blocked");
        });
        backend.on("/api/blockuserlist", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            List<Map<String, String>> list = new ArrayList<>();
            for (String id : user == null ? new ArrayList<String>() : user.blocked) {
                Accounts.User blocked = accounts.users.get(id);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", blocked.id);
                row.put("username", blocked.get("username"));
                row.put("fullname", blocked.get("fullName"));
                list.add(row);
            }
            return Backend.ok("Blocked users", list);
        });
        backend.on("/api/unblockuser", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || !user.blocked.remove(call.get("friendId"))) {
                return Backend.fail(404, "That user is not blocked");
            }
            return Backend.fail(200, "User unblocked");
        });
        backend.on("/api/sendemail", call -> {
            if (!accounts.users.containsKey(call.get("userId")) || call.get("messageEmail").isEmpty()) {
                return Backend.fail(400, "No such sender or no address");
            }
            mails.add(new Mail(call.get("userId"), call.get("messageEmail"), call.get("subjectText"), call.get("message")));
            return Backend.fail(200, "Your mail has been sent");
        });
    }
}
