/*
 * Part of the backend stand-in (see Backend): chat. Messages between two users and in chat groups, the
 * conversation list made of them (newest first, with what is unread), and the groups: created with friends,
 * renamed, joined, left, deleted. A message sent is a sent_message notice for each receiver.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Chat implements Backend.Area {

    /** A message: from a user to a user, or to a group (groupId set). */
    static final class Message {
        final int id;
        final String from;
        final String to;
        final String groupId;
        final String text;
        final Date time = new Date();
        /** Users who deleted the conversation it is in. */
        final Set<String> hiddenFor = new LinkedHashSet<>();

        Message(int id, String from, String to, String groupId, String text) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.groupId = groupId;
            this.text = text;
        }
    }

    /** A chat group: its name, image, who made it, its members (the maker among them). */
    public static final class Group {
        public final String id;
        public String name;
        public String image = "";
        public final String createdBy;
        public final Set<String> members = new LinkedHashSet<>();
        final Date created = new Date();

        Group(String id, String name, String createdBy) {
            this.id = id;
            this.name = name;
            this.createdBy = createdBy;
        }
    }

    public final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** The last message id each user has read in each chat, by "userId>friendId" or "userId>groupId". */
    private final Map<String, Integer> read = new LinkedHashMap<>();
    private Accounts accounts;

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        // a player asks with his hosted group's id as userId: the list is its maker's
        backend.on("/api/conversation", call -> {
            String userId = groups.containsKey(call.get("userId")) ? groups.get(call.get("userId")).createdBy : call.get("userId");
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Group group : groups.values()) {
                if (group.members.contains(userId)) {
                    rows.put(group.id, groupRow(group, userId));
                }
            }
            for (Message message : messages) {
                String other = message.from.equals(userId) ? message.to : message.from;
                if (message.groupId.isEmpty() && !message.hiddenFor.contains(userId)
                        && (message.from.equals(userId) || message.to.equals(userId)) && accounts.users.containsKey(other)) {
                    rows.put(other, userRow(accounts.users.get(other), userId));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>(rows.values());
            list.sort((a, b) -> b.get("time").toString().compareTo(a.get("time").toString()));
            return Backend.ok("Conversations", list);
        });
        backend.on("/api/getchat", call -> {
            String userId = call.get("userId");
            String friendId = call.get("friendId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message message : between(userId, friendId)) {
                list.add(message(message, userId));
            }
            markRead(userId, friendId, list);
            return Backend.ok("Messages", list);
        });
        backend.on("/api/sendchat", call -> {
            Accounts.User from = accounts.users.get(call.get("userId"));
            Accounts.User to = accounts.users.get(call.get("friendId"));
            if (from == null || to == null || call.get("message").isEmpty()) {
                return Backend.fail(400, "No message or no such user");
            }
            if (to.blocked.contains(from.id)) {
                return Backend.fail(403, "You can't message this user");
            }
            messages.add(new Message(messages.size() + 1, from.id, to.id, "", call.get("message")));
            accounts.notify(to.id, from.id, "sent_message", from.id);
            return Backend.ok("Message sent", null);
        });
        backend.on("/api/deletechat", call -> {
            for (Message message : messages) {
                if (String.valueOf(message.id).equals(call.get("messageId")) && message.from.equals(call.get("userId"))) {
                    messages.remove(message);
                    return Backend.ok("Message deleted", null);
                }
            }
            return Backend.fail(404, "No such message of yours");
        });
        backend.on("/api/deleteconversation", call -> {
            for (Message message : between(call.get("userId"), call.get("friendId"))) {
                message.hiddenFor.add(call.get("userId"));
            }
            return Backend.ok("Conversation deleted", null);
        });
        backend.on("/api/getgroupchat", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null) {
                return Backend.fail(404, "No such group");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message message : messages) {
                if (message.groupId.equals(group.id)) {
                    list.add(message(message, call.get("userId")));
                }
            }
            markRead(call.get("userId"), group.id, list);
            return Backend.ok("Messages", list);
        });
        // the hosted chat of a player or channel is open to his fans: a sender who is no member joins it
        backend.on("/api/sendgroupchat", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null || !accounts.users.containsKey(call.get("userId")) || call.get("message").isEmpty()) {
                return Backend.fail(400, "No message or no such group");
            }
            group.members.add(call.get("userId"));
            messages.add(new Message(messages.size() + 1, call.get("userId"), "", group.id, call.get("message")));
            for (String member : group.members) {
                accounts.notify(member, call.get("userId"), "sent_message", group.id);
            }
            return Backend.ok("Message sent", null);
        });
        backend.on("/api/creategroup", call -> {
            if (!accounts.users.containsKey(call.get("userId")) || call.get("name").trim().isEmpty()) {
                return Backend.fail(400, "A group needs a name");
            }
            Group group = group(call.get("userId"), call.get("name").trim());
            join(group, call.get("friends"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", group.id);
            return Backend.ok("Group created", data);
        });
        backend.on("/api/groupdetail", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null) {
                return Backend.fail(404, "No such group");
            }
            List<Map<String, Object>> friends = new ArrayList<>();
            for (String id : group.members) {
                Accounts.User member = accounts.users.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", member.id);
                row.put("username", member.get("username"));
                row.put("fullname", member.get("fullName"));
                row.put("firstName", member.get("first_name"));
                row.put("lastName", member.get("last_name"));
                row.put("alias", member.get("alias"));
                row.put("thumbnail_url", member.get("avatar_url"));
                row.put("avatar_url", member.get("avatar_url"));
                row.put("userType", member.get("userType"));
                row.put("isAdmin", member.id.equals(group.createdBy));
                friends.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", group.name);
            data.put("createdBy", group.createdBy);
            data.put("image", group.image);
            data.put("friends", friends);
            return Backend.ok("Group", data);
        });
        backend.on("/api/updategroup", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null || call.get("name").trim().isEmpty()) {
                return Backend.fail(400, "No such group or no name");
            }
            group.name = call.get("name").trim();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groupId", group.id);
            return Backend.ok("Group updated", data);
        });
        backend.on("/api/joingroup", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null || !group.members.contains(call.get("userId"))) {
                return Backend.fail(404, "No such group of yours");
            }
            join(group, call.get("friendId"));
            return Backend.ok("Members added", null);
        });
        // userId is the member who leaves, or whom the maker removes
        backend.on("/api/exitgroup", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null || !group.members.remove(call.get("userId"))) {
                return Backend.fail(404, "Not a member of this group");
            }
            return Backend.ok("Left the group", null);
        });
        // the maker deletes the group; another member leaves it
        backend.on("/api/deletegroup", call -> {
            Group group = groups.get(call.get("groupId"));
            if (group == null || !group.members.contains(call.get("userId"))) {
                return Backend.fail(404, "No such group of yours");
            }
            if (group.createdBy.equals(call.get("userId"))) {
                groups.remove(group.id);
                messages.removeIf(message -> message.groupId.equals(group.id));
            } else {
                group.members.remove(call.get("userId"));
            }
            return Backend.ok("Group deleted", null);
        });
    }

    /** A new group made by that user; group ids ("g1"...) never name a user. */
    public Group group(String createdBy, String name) {
        Group group = new Group("g" + (groups.size() + 1), name, createdBy);
        group.members.add(createdBy);
        groups.put(group.id, group);
        return group;
    }

    /** The hosted group chat of a player (or channel, team, brand): made once, its id in his login record. */
    public Group hosted(Accounts.User host) {
        if (!groups.containsKey(host.get("groupId"))) {
            host.record.put("groupId", group(host.id, host.get("username")).id);
        }
        return groups.get(host.get("groupId"));
    }

    private void join(Group group, String ids) {
        for (String id : ids.split(",")) {
            if (accounts.users.containsKey(id.trim())) {
                group.members.add(id.trim());
            }
        }
    }

    private List<Message> between(String userId, String friendId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.groupId.isEmpty() && !message.hiddenFor.contains(userId)
                    && ((message.from.equals(userId) && message.to.equals(friendId))
                    || (message.from.equals(friendId) && message.to.equals(userId)))) {
                list.add(message);
            }
        }
        return list;
    }

    private void markRead(String userId, String chatId, List<Map<String, Object>> list) {
        if (!list.isEmpty()) {
            read.put(userId + ">" + chatId, Integer.parseInt(list.get(list.size() - 1).get("message_id").toString()));
        }
    }

    /** How many messages of others in that chat the user has not read yet, and the last of them. */
    private Object[] unread(List<Message> chat, String userId, String chatId) {
        int last = read.getOrDefault(userId + ">" + chatId, 0);
        int unread = 0;
        for (Message message : chat) {
            unread += message.id > last && !message.from.equals(userId) ? 1 : 0;
        }
        return new Object[] {unread, chat.isEmpty() ? null : chat.get(chat.size() - 1)};
    }

    private Map<String, Object> userRow(Accounts.User friend, String userId) {
        Object[] unread = unread(between(userId, friend.id), userId, friend.id);
        Message last = (Message) unread[1];
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("chatType", "user");
        row.put("friendId", friend.id);
        row.put("friendName", Connections.name(friend));
        row.put("friendUsername", friend.get("username"));
        row.put("friendThumbnailUrl", friend.get("avatar_url"));
        row.put("userType", friend.get("userType"));
        row.put("playerType", friend.get("playerType"));
        row.put("sender_id", last.from);
        row.put("msgId", String.valueOf(last.id));
        row.put("msg", last.text);
        row.put("time", time(last.time));
        row.put("timestamp", String.valueOf(last.time.getTime() / 1000));
        row.put("unreadMsg", String.valueOf(unread[0]));
        row.put("online", false);
        return row;
    }

    private Map<String, Object> groupRow(Group group, String userId) {
        List<Message> chat = new ArrayList<>();
        for (Message message : messages) {
            if (message.groupId.equals(group.id)) {
                chat.add(message);
            }
        }
        Object[] unread = unread(chat, userId, group.id);
        Message last = (Message) unread[1];
        Accounts.User maker = accounts.users.get(group.createdBy);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("chatType", "group");
        row.put("receiver_id", group.id);
        row.put("groupName", group.name);
        row.put("friendId", maker.id);
        row.put("friendName", group.name);
        row.put("friendUsername", maker.get("username"));
        row.put("friendThumbnailUrl", group.image);
        row.put("userType", maker.get("userType"));
        row.put("playerType", maker.get("playerType"));
        row.put("sender_id", last == null ? "" : last.from);
        row.put("msgId", last == null ? "" : String.valueOf(last.id));
        row.put("msg", last == null ? "" : last.text);
        row.put("time", time(last == null ? group.created : last.time));
        row.put("timestamp", String.valueOf((last == null ? group.created : last.time).getTime() / 1000));
        row.put("unreadMsg", String.valueOf(unread[0]));
        row.put("online", false);
        return row;
    }

    private Map<String, Object> message(Message message, String userId) {
        Accounts.User sender = accounts.users.get(message.from);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("message_id", String.valueOf(message.id));
        row.put("sender_id", message.from);
        row.put("receiver_id", message.groupId.isEmpty() ? message.to : message.groupId);
        row.put("message_text", message.text);
        row.put("message_media_url", "");
        row.put("message_time", time(message.time));
        row.put("time", time(message.time));
        row.put("message_user_name", sender == null ? "" : Connections.name(sender));
        row.put("message_user_avatar_url", sender == null ? "" : sender.get("avatar_url"));
        row.put("soundcloud_uri", "");
        row.put("userType", sender == null ? "" : sender.get("userType"));
        row.put("isSelf", message.from.equals(userId));
        row.put("isUserNameShow", !message.groupId.isEmpty() && !message.from.equals(userId));
        return row;
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
