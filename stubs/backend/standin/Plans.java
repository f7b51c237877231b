/*
 * Part of the backend stand-in (see Backend): membership plans. The plan list of data.json's "plans" (id 0 is the free,
 * default plan), each user's plan in his record's "packageid", and until when a subscription runs (a month from the
 * day it was taken). No payment is involved.
 */
package standin;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Plans implements Backend.Area {

    /** Until when each user's subscription runs (yyyy-MM-dd), by user id. */
    public final Map<String, String> validity = new LinkedHashMap<>();
    private Backend backend;
    private Accounts accounts;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        accounts = backend.area(Accounts.class);
        backend.on("/api/packages", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null) {
                return Backend.fail(404, "No such user");
            }
            Map<String, Object> current = new LinkedHashMap<>();
            current.put("id", user.get("packageid"));
            current.put("validity", validity.getOrDefault(user.id, ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("packages", backend.data.getAsJsonArray("plans"));
            data.put("currentPackage", current);
            return Backend.ok("Plans", data);
        });
        backend.on("/api/subscribeplan", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            String name = plan(call.get("packageId"));
            if (user == null || name == null) {
                return Backend.fail(404, "No such plan");
            }
            user.record.put("packageid", call.get("packageId"));
            validity.put(user.id, LocalDate.now().plusMonths(1).toString());
            return Backend.ok("You are subscribed to the " + name + " plan", null);
        });
        backend.on("/api/unsubscribeplan", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || call.get("packageId").equals("0") || !user.get("packageid").equals(call.get("packageId"))) {
                return Backend.fail(400, "You are not subscribed to that plan");
            }
            user.record.put("packageid", "0");
            validity.remove(user.id);
            return Backend.ok("You left the " + plan(call.get("packageId")) + " plan", null);
        });
    }

    /** The name of the plan with that id, null when none. */
    private String plan(String id) {
        for (JsonElement plan : backend.data.getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("id").getAsString().equals(id)) {
                return plan.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }
}
