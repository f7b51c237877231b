/*
 * Part of the backend stand-in (see Backend): activities, the questions brands and organisations put to fans (data.json
 * "activities", each also a post of postType "activity" in its owner's feed), the answers fans give and the count of
 * participants; and the list of brands a league's events page offers.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns each activity in data.json into a post of postType "activity" in its owner's feed, looking
 * the owner up by username or email, with the text URL-encoded and "+" written as "%20". Each
 * user's chosen answer id is kept by user id. The routes list activities, find one by its story id
 * or post id, and store one answer per user when the answer id is among that question's answers.
 * They also list the activities a user answered or owns, and page the brands Feed.PAGE at a time.
 * Each record shows the asking user's participation and selected answer.
 */
public final class Activities implements Backend.Area {

    /** An activity: its data, its post in the feed, and each participant's answer id by user id. */
    public static final class Activity {
        public final JsonObject data;
        public final Feed.Post post;
        public final Map<String, String> answers = new LinkedHashMap<>();

        Activity(JsonObject data, Feed.Post post) {
            this.data = data;
            this.post = post;
        }

        String get(String key) {
            return data.get(key).getAsString();
        }
    }

    public final List<Activity> activities = new ArrayList<>();
    private Accounts accounts;
    private Feed feed;

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        feed = backend.area(Feed.class);
        for (JsonElement item : backend.data.getAsJsonArray("activities")) {
            JsonObject data = item.getAsJsonObject();
            Feed.Post post = feed.post(accounts.byName(data.get("owner").getAsString()).id);
            post.postType = "activity";
            post.text = URLEncoder.encode(data.get("text").getAsString(), StandardCharsets.UTF_8).replace("+", "%20");
            activities.add(new Activity(data, post));
        }
        backend.on("/api/activitiesfeed", call -> Backend.ok("Activities", records(activities, call.get("userId"))));
        // activityId: the activity's post as the feed shows it (the story id), or its post id (profile tab)
        backend.on("/api/activity", call -> {
            for (Activity activity : activities) {
                for (Feed.Story story : feed.stories) {
                    if (story.post == activity.post && (story.id.equals(call.get("activityId"))
                            || story.post.id.equals(call.get("activityId")))) {
                        return Backend.ok("Activity", record(activity, call.get("userId")));
                    }
                }
            }
            return Backend.fail(404, "No such activity");
        });
        backend.on("/api/addanswer", call -> {
            for (Activity activity : activities) {
                if (activity.get("questionId").equals(call.get("questionId"))) {
                    if (activity.answers.containsKey(call.get("userId"))) {
                        return Backend.fail(409, "You already participated");
                    }
                    for (JsonElement answer : activity.data.getAsJsonArray("answers")) {
                        if (answer.getAsJsonObject().get("aid").getAsString().equals(call.get("answerId"))) {
                            activity.answers.put(call.get("userId"), call.get("answerId"));
                            return Backend.ok("Thanks for the participation", null);
                        }
                    }
                    return Backend.fail(400, "Choose one of the answers");
                }
            }
            return Backend.fail(404, "No such question");
        });
        // a fan's profile: the activities he took part in; another's: those he put
        backend.on("/api/useractivites", call -> {
            List<Activity> list = new ArrayList<>();
            for (Activity activity : activities) {
                if (activity.answers.containsKey(call.get("userId"))) {
                    list.add(activity);
                }
            }
            return Backend.ok("Activities", records(list, call.get("userId")));
        });
        backend.on("/api/activities", call -> {
            List<Activity> list = new ArrayList<>();
            for (Activity activity : activities) {
                if (activity.post.ownerId.equals(call.get("userId"))) {
                    list.add(activity);
                }
            }
            return Backend.ok("Activities", records(list, call.get("userId")));
        });
        // the brands, ten a page, with the asking user's links to each
        backend.on("/api/allevents", call -> {
            Accounts.User asking = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.User brand : accounts.users.values()) {
                if (brand.get("userType").equals("brand")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", brand.id);
                    for (String key : new String[] {"username", "fullName", "alias", "playerType"}) {
                        row.put(key, brand.get(key));
                    }
                    row.put("image", brand.get("avatar_url"));
                    row.put("msg", brand.get("about"));
                    row.put("isFollowedBy", asking != null && asking.following.contains(brand.id));
                    row.put("isFriend", asking != null && asking.friends.contains(brand.id));
                    row.put("isRequested", asking != null && asking.asked.contains(brand.id));
                    list.add(row);
                }
            }
            int from = Math.max(0, (Feed.number(call.get("pno")) - 1) * Feed.PAGE);
            return Backend.ok("Brands", list.subList(Math.min(from, list.size()), Math.min(from + Feed.PAGE, list.size())));
        });
    }

    /** The activity of that post, null when the post is none. */
    public Activity byPost(Feed.Post post) {
        for (Activity activity : activities) {
            if (activity.post == post) {
                return activity;
            }
        }
        return null;
    }

    private List<Map<String, Object>> records(List<Activity> list, String userId) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Activity activity : list) {
            records.add(record(activity, userId));
        }
        return records;
    }

    /** An activity as AnnoucementData reads it, for that user. */
    private Map<String, Object> record(Activity activity, String userId) {
        Accounts.User owner = accounts.users.get(activity.post.ownerId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", activity.get("id"));
        r.put("postId", activity.post.id);
        r.put("text", activity.get("text"));
        r.put("question", activity.get("question"));
        r.put("questionId", activity.get("questionId"));
        r.put("isPrticepated", activity.answers.containsKey(userId) ? 1 : 0);
        r.put("image", "");
        r.put("participantsCounts", activity.answers.size());
        r.put("timeago", Feed.ago(activity.post.time));
        Map<String, Object> timeline = new LinkedHashMap<>();
        timeline.put("userId", owner.id);
        for (String key : new String[] {"fullName", "alias", "username", "slogan", "avatar_url"}) {
            timeline.put(key, owner.get(key));
        }
        timeline.put("status", owner.get("about"));
        timeline.put("timeago", Feed.ago(activity.post.time));
        timeline.put("timeExpiry", activity.get("timeExpiry"));
        r.put("timeline", timeline);
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonElement item : activity.data.getAsJsonArray("answers")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("aid", item.getAsJsonObject().get("aid").getAsString());
            answer.put("atext", item.getAsJsonObject().get("atext").getAsString());
            answer.put("isSelected", answer.get("aid").equals(activity.answers.get(userId)) ? 1 : 0);
            answers.add(answer);
        }
        r.put("answers", answers);
        return r;
    }
}
