/*
 * Part of the backend stand-in (see Backend): posts and the feed. A post (post_id) is shown through stories (id): the
 * owner's own story when he posts, and one more for each user who shares it. A user's feed holds the stories of
 * himself, his friends and those he follows, newest first, less what he hid or blocked. Likes, comments, shares,
 * hiding, reports, deletion, mentions, hashtags and ad clicks; likes, comments and shares notify the post's owner.
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Feed implements Backend.Area {

    /** Stories a page holds. */
    public static final int PAGE = 10;

    /** A post: its owner, its text as sent (hashtags made links), place, photo, likes and comments. */
    public static final class Post {
        public final String id;
        public final String ownerId;
        public String text = "";
        public String place = "";
        public String photo = "";
        public String postType = "post";
        public boolean deleted;
        public final long time = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        /** Who hid it, and the report types sent with hiding. */
        public final Set<String> hiddenBy = new LinkedHashSet<>();
        public final List<String> reports = new ArrayList<>();
        public int adClicks;

        Post(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    /** A post's showing in the feed: by its owner ("0") or by a user who shared it ("1"). */
    public static final class Story {
        public final String id;
        public final Post post;
        public final String byId;
        public final String shared;
        public final long time = System.currentTimeMillis();

        Story(String id, Post post, String byId, String shared) {
            this.id = id;
            this.post = post;
            this.byId = byId;
            this.shared = shared;
        }
    }

    /** A comment: its author and its text URL-encoded as sent. */
    public static final class Comment {
        public final String id;
        public final String userId;
        public String text;
        public final long time = System.currentTimeMillis();

        public Comment(String id, String userId, String text) {
            this.id = id;
            this.userId = userId;
            this.text = text;
        }
    }

    public final Map<String, Post> posts = new LinkedHashMap<>();
    /** Oldest first; story ids are counted apart from post ids (from 1001), so the two differ. */
    public final List<Story> stories = new ArrayList<>();
    private int comments;
    private Accounts accounts;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        accounts = backend.area(Accounts.class);
        backend.on("/api/feed", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            List<Story> list = new ArrayList<>();
            for (Story story : visible(call.get("userId"))) {
                if (user != null && (story.byId.equals(user.id) || user.friends.contains(story.byId)
                        || user.following.contains(story.byId))) {
                    list.add(story);
                }
            }
            return Backend.ok("Feed", page(list, call.get("afterId"), call.get("userId")));
        });
        // a user's own stories (his timeline on his profile)
        backend.on("/api/timeline", call -> Backend.ok("Timeline",
                page(by(call.get("timelineId"), call.get("userId")), call.get("afterId"), call.get("userId"))));
        // a team's, player's or league's news on its profile: its own stories
        backend.on("/api/news", call -> Backend.ok("News",
                records(by(call.get("profileId"), call.get("userId")), call.get("userId"))));
        backend.on("/api/hashtag", call -> {
            List<Story> list = new ArrayList<>();
            for (Story story : visible(call.get("userId"))) {
                if (story.shared.equals("0") && tags(decode(story.post.text)).contains(call.get("hashtag").toLowerCase())) {
                    list.add(story);
                }
            }
            int from = (Math.max(1, number(call.get("pageno"))) - 1) * PAGE;
            return Backend.ok("Hashtag " + call.get("hashtag"), records(list.subList(Math.min(from, list.size()),
                    Math.min(from + PAGE, list.size())), call.get("userId")));
        });
        backend.on("/api/addpost", call -> {
            if (accounts.users.get(call.get("userId")) == null) {
                return Backend.fail(404, "No such user");
            }
            if (call.get("text").isEmpty() && call.get("file").isEmpty()) {
                return Backend.fail(400, "Write something first");
            }
            write(post(call.get("userId")), call);
            return Backend.ok("Post added", null);
        });
        backend.on("/api/editpost", call -> {
            Post post = posts.get(call.get("post_id"));
            if (post == null || post.deleted || !post.ownerId.equals(call.get("userId"))) {
                return Backend.fail(403, "Only the owner can edit this post");
            }
            write(post, call);
            return Backend.ok("Post updated", null);
        });
        backend.on("/api/deletepost", call -> {
            Post post = posts.get(call.get("postId"));
            if (post == null || post.deleted || !post.ownerId.equals(call.get("userId"))) {
                return Backend.fail(403, "Only the owner can delete this post");
            }
            post.deleted = true;
            return Backend.ok("Post deleted", null);
        });
        // hide, and report when reportType is sent
        backend.on("/api/hidepost", call -> {
            Post post = posts.get(call.get("postId"));
            if (post == null || post.deleted) {
                return Backend.fail(404, "No such post");
            }
            if (!call.get("reportType").isEmpty()) {
                post.reports.add(call.get("reportType"));
                return Backend.ok("Thank you: the post is reported as " + call.get("reportType"), null);
            }
            post.hiddenBy.add(call.get("userId"));
            return Backend.ok("Post hidden", null);
        });
        // post_id is the story's id; a second like takes the like back
        backend.on("/api/storylike", call -> {
            Story story = story(call.get("post_id"));
            if (story == null || story.post.deleted) {
                return Backend.fail(404, "No such post");
            }
            if (!story.post.likes.remove(call.get("userId"))) {
                story.post.likes.add(call.get("userId"));
                accounts.notify(story.post.ownerId, call.get("userId"), "post_like", story.post.id);
            }
            return Backend.ok("Liked", record(story, call.get("userId")));
        });
        backend.on("/api/likes", call -> {
            Post post = posts.get(call.get("postId"));
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> likes = post == null ? new ArrayList<String>() : new ArrayList<>(post.likes);
            int from = (Math.max(1, number(call.get("pno"))) - 1) * PAGE;
            for (String id : likes.subList(Math.min(from, likes.size()), Math.min(from + PAGE, likes.size()))) {
                Accounts.User liker = accounts.users.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", liker.id);
                row.put("followerName", liker.get("fullName"));
                row.put("followerUsername", liker.get("username"));
                row.put("followerThumbnailUrl", liker.get("avatar_url"));
                row.put("alias", liker.get("alias"));
                row.put("userType", liker.get("userType"));
                row.put("playerType", liker.get("playerType"));
                list.add(row);
            }
            return Backend.ok("Likes", list);
        });
        backend.on("/api/postdetail", call -> {
            Post post = posts.get(call.get("postId"));
            if (post == null || post.deleted) {
                return Backend.fail(404, "No such post");
            }
            for (Story story : stories) {
                if (story.post == post && story.shared.equals("0")) {
                    return Backend.ok("Post", record(story, call.get("userId")));
                }
            }
            return Backend.fail(404, "No such post");
        });
        backend.on("/api/allcomments", call -> {
            Post post = posts.get(call.get("post_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment comment : post == null ? new ArrayList<Comment>() : post.comments) {
                Accounts.User author = accounts.users.get(comment.userId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("comment_id", comment.id);
                row.put("comment_text", comment.text);
                row.put("comment_time", ago(comment.time));
                row.put("comment_timeline_id", author.id);
                row.put("comment_timeline_name", author.get("fullName"));
                row.put("comment_timeline_username", author.get("username"));
                row.put("comment_timeline_alias", author.get("alias"));
                row.put("comment_timeline_usertype", author.get("userType"));
                row.put("comment_timeline_thumbnail_url", author.get("avatar_url"));
                row.put("comment_timeline_url", author.get("shortUrl"));
                row.put("msg", "");
                list.add(row);
            }
            return Backend.ok("Comments", list);
        });
        backend.on("/api/postcomment", call -> {
            Post post = posts.get(call.get("post_id"));
            if (post == null || post.deleted) {
                return Backend.fail(404, "No such post");
            }
            if (call.get("text").isEmpty()) {
                return Backend.fail(400, "Write a comment first");
            }
            post.comments.add(new Comment(String.valueOf(++comments), call.get("userId"), call.get("text")));
            accounts.notify(post.ownerId, call.get("userId"), "post_comment", post.id);
            return Backend.ok("Comment added", null);
        });
        // the comment's author only
        backend.on("/api/updatecomment", call -> {
            Comment comment = comment(call.get("commentId"));
            if (comment == null || !comment.userId.equals(call.get("userId"))) {
                return Backend.fail(403, "Only its author can edit this comment");
            }
            comment.text = call.get("text");
            return Backend.ok("Comment updated", null);
        });
        // its author or the post's owner
        backend.on("/api/deletecomment", call -> {
            for (Post post : posts.values()) {
                for (Comment comment : post.comments) {
                    if (comment.id.equals(call.get("commentId"))) {
                        if (!comment.userId.equals(call.get("userId")) && !post.ownerId.equals(call.get("userId"))) {
                            return Backend.fail(403, "You can't delete this comment");
                        }
                        post.comments.remove(comment);
                        return Backend.ok("Comment deleted", null);
                    }
                }
            }
            return Backend.fail(404, "No such comment");
        });
        backend.on("/api/searchmention", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String search = call.get("search").toLowerCase();
            for (Accounts.User user : accounts.users.values()) {
                if (!user.id.equals(call.get("userId")) && (user.get("username").toLowerCase().startsWith(search)
                        || user.get("fullName").toLowerCase().startsWith(search))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("username", user.get("username"));
                    row.put("fullName", user.get("fullName"));
                    row.put("image", user.get("avatar_url"));
                    list.add(row);
                }
            }
            return Backend.ok("Users", list);
        });
        backend.on("/api/StoryShare", call -> {
            Post post = posts.get(call.get("post_id"));
            if (post == null || post.deleted || accounts.users.get(call.get("userId")) == null) {
                return Backend.fail(404, "No such post");
            }
            if (post.ownerId.equals(call.get("userId"))) {
                return Backend.fail(400, "You can't share your own post");
            }
            stories.add(new Story(String.valueOf(1001 + stories.size()), post, call.get("userId"), "1"));
            accounts.notify(post.ownerId, call.get("userId"), "post_share", post.id);
            return Backend.ok("Post shared", null);
        });
        // postId is the story's id
        backend.on("/api/adclick", call -> {
            Story story = story(call.get("postId"));
            if (story == null || !story.post.postType.equals("advertise")) {
                return Backend.fail(404, "No such advertisement");
            }
            story.post.adClicks++;
            return Backend.ok("Thanks for visiting our sponsor", null);
        });
    }

    /** A new empty post of that user, and its story in the feed. */
    public Post post(String userId) {
        Post post = new Post(String.valueOf(posts.size() + 1), userId);
        posts.put(post.id, post);
        stories.add(new Story(String.valueOf(1001 + stories.size()), post, userId, "0"));
        return post;
    }

    private void write(Post post, Call call) {
        post.text = linkTags(call.get("text"));
        post.place = call.get("google_map_name");
        if (!call.get("file").isEmpty()) {
            post.photo = backend.saveFile(call.get("name"), call.bytes("file"));
        }
    }

    /** Stories the user may see, newest first: none deleted, hidden by him, or by someone he blocked. */
    private List<Story> visible(String userId) {
        Accounts.User user = accounts.users.get(userId);
        List<Story> list = new ArrayList<>();
        for (Story story : stories) {
            if (!story.post.deleted && !story.post.hiddenBy.contains(userId) && (user == null
                    || !user.blocked.contains(story.byId) && !user.blocked.contains(story.post.ownerId))) {
                list.add(0, story);
            }
        }
        return list;
    }

    /** The stories shown by that user (posted or shared) that the viewer may see, newest first. */
    private List<Story> by(String userId, String viewerId) {
        List<Story> list = new ArrayList<>();
        for (Story story : visible(viewerId)) {
            if (story.byId.equals(userId)) {
                list.add(story);
            }
        }
        return list;
    }

    /** The stories after the one with id afterId (from the first when empty), PAGE at most. */
    private List<Map<String, Object>> page(List<Story> list, String afterId, String userId) {
        int from = 0;
        for (int i = 0; i < list.size() && !afterId.isEmpty(); i++) {
            if (list.get(i).id.equals(afterId)) {
                from = i + 1;
            }
        }
        if (!afterId.isEmpty() && from == 0) {
            from = list.size();
        }
        return records(list.subList(from, Math.min(from + PAGE, list.size())), userId);
    }

    private List<Map<String, Object>> records(List<Story> list, String userId) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Story story : list) {
            records.add(record(story, userId));
        }
        return records;
    }

    /** A story as FeedTimelineData reads it: timeline is the post's owner, via.timeline who showed it. */
    Map<String, Object> record(Story story, String userId) {
        Post post = story.post;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", story.id);
        r.put("post_id", post.id);
        r.put("text", post.text);
        r.put("timeago", ago(story.time));
        r.put("numLikes", String.valueOf(post.likes.size()));
        r.put("numComments", String.valueOf(post.comments.size()));
        r.put("isLiked", post.likes.contains(userId));
        r.put("timeline_id", post.ownerId);
        r.put("shared", story.shared);
        r.put("postType", post.postType);
        r.put("google_map_name", post.place);
        r.put("timeline", profile(post.ownerId));
        Activities.Activity activity = backend.area(Activities.class).byPost(post);
        if (activity != null) {
            r.put("isPrticepated", activity.answers.containsKey(userId) ? 1 : 0);
            r.put("participantsCounts", activity.answers.size());
        }
        if (post.postType.equals("advertise")) {
            // an advert leads to its advertiser's profile
            r.put("profileLinkId", post.ownerId);
            r.put("profileUserType", accounts.users.get(post.ownerId).get("userType"));
        }
        Map<String, Object> via = new LinkedHashMap<>();
        via.put("timeline", profile(story.byId));
        r.put("via", via);
        Map<String, Object> media = new LinkedHashMap<>();
        if (!post.photo.isEmpty()) {
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("url", post.photo);
            each.put("thumbnail", post.photo);
            each.put("complete_url", post.photo);
            media.put("type", "photos");
            media.put("each", new Object[] {each});
        }
        r.put("media_file", media);
        return r;
    }

    /** A user as TimelineProfileData reads him, with the status field of every type. */
    private Map<String, Object> profile(String userId) {
        Accounts.User user = accounts.users.get(userId);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", user.id);
        p.put("userId", user.id);
        for (String key : new String[] {"username", "fullName", "alias", "userType", "playerType", "avatar_url",
                "orignal_avatar_url", "profileStatus", "slogan", "league", "supporter"}) {
            p.put(key, user.get(key));
        }
        List<Map<String, Object>> sponsors = new ArrayList<>();
        for (String id : user.sponsors) {
            Accounts.User brand = accounts.users.get(id);
            Map<String, Object> sponsor = new LinkedHashMap<>();
            sponsor.put("userId", brand.id);
            sponsor.put("favourateId", brand.id);
            sponsor.put("sponsorId", brand.id);
            sponsor.put("friendId", user.id);
            sponsor.put("userName", brand.get("username"));
            sponsor.put("thumbnail_url", brand.get("avatar_url"));
            sponsor.put("cover_image", brand.get("cover_url"));
            for (String key : new String[] {"alias", "fullName", "userType", "playerType", "ppc", "campignId"}) {
                sponsor.put(key, brand.get(key));
            }
            sponsors.add(sponsor);
        }
        p.put("sponsorFavoriteList", sponsors);
        return p;
    }

    private Story story(String id) {
        for (Story story : stories) {
            if (story.id.equals(id)) {
                return story;
            }
        }
        return null;
    }

    private Comment comment(String id) {
        for (Post post : posts.values()) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(id)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** Each #tag of the URL-encoded text written as a link OpenLinkActivity takes: zenmemex://openhashtag/tag. */
    public static String linkTags(String encoded) {
        String text = decode(encoded);
        if (!text.contains("#")) {
            return encoded;
        }
        Matcher m = Pattern.compile("(?<![\\w/\"&>])#(\\w+)").matcher(text);
        StringBuffer linked = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(linked, "<a href=\"zenmemex://openhashtag/" + m.group(1) + "\">#" + m.group(1) + "</a>");
        }
        m.appendTail(linked);
        try {
            return URLEncoder.encode(linked.toString(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<String> tags(String text) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher m = Pattern.compile("openhashtag/(\\w+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1).toLowerCase());
        }
        return tags;
    }

    private static String decode(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (Exception e) {
            return encoded;
        }
    }

    /** A page number as sent, 1 when none. */
    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** "just now", "5 minutes ago", "2 hours ago", "3 days ago". */
    static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "just now";
        }
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        return hours / 24 + (hours < 48 ? " day ago" : " days ago");
    }
}
