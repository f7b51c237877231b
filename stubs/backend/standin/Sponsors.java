/*
 * Part of the backend stand-in (see Backend): sponsorship and endorsement. A brand's sponsor request waits in the
 * sponsored user's Accounts.User.sponsorRequests until he accepts (the brand joins his sponsors) or rejects it; no
 * screen sends one (the brand's side belongs to the backend), so request() makes it. Taps on a sponsor are counted.
 * Members endorse projects.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Sponsors implements Backend.Area {

    /** Per project id, the ids of the members who endorse it. */
    public final Map<String, Set<String>> endorsements = new LinkedHashMap<>();
    /** Per "sponsorId/profileId", how often the sponsor was tapped on that profile. */
    public final Map<String, Integer> taps = new LinkedHashMap<>();
    private Accounts accounts;
    private Profiles profiles;

    /** The brand asks the user to let it sponsor him. A request's id is "<user's id>_<brand's id>". */
    public void request(Accounts.User brand, Accounts.User user) {
        user.sponsorRequests.add(brand.id);
    }

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        profiles = backend.area(Profiles.class);
        backend.on("/api/sponserrequests", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String brandId : user == null ? new LinkedHashSet<String>() : user.sponsorRequests) {
                Map<String, Object> row = Profiles.favourite(accounts.users.get(brandId));
                row.put("favourateId", user.id + "_" + brandId);
                list.add(row);
            }
            return Backend.ok("Sponsor requests", list);
        });
        backend.on("/api/acceptsponser", call -> answer(call, true));
        backend.on("/api/rejectsponser", call -> answer(call, false));
        backend.on("/api/deletefavouratebrand", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            return user != null && user.sponsors.remove(call.get("sponserId"))
                    ? Backend.fail(200, "Sponsor removed") : Backend.fail(404, "No such sponsor of yours");
        });
        backend.on("/api/sponserstats", call -> {
            taps.merge(call.get("sponserId") + "/" + call.get("profileId"), 1, Integer::sum);
            return Backend.fail(200, "Counted");
        });
        backend.on("/api/AddProjectendorse", call -> endorse(call, true));
        backend.on("/api/Removeendores", call -> endorse(call, false));
        // the projects a member endorses
        backend.on("/api/userendorse", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Set<String>> project : endorsements.entrySet()) {
                if (project.getValue().contains(call.get("userId"))) {
                    list.add(endorser(accounts.users.get(project.getKey())));
                }
            }
            return Backend.ok("Endorsed projects", list);
        });
        backend.on("/api/Projectendorse", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : endorsers(call.get("projectId"))) {
                list.add(endorser(accounts.users.get(id)));
            }
            return Backend.ok("Endorsers", list);
        });
    }

    /** The members who endorse the project. */
    public Set<String> endorsers(String projectId) {
        Set<String> ids = endorsements.get(projectId);
        return ids == null ? new LinkedHashSet<String>() : ids;
    }

    /** Accepts or rejects a request: its id comes as sponserId, or as sponsorsId beside the user's id. */
    private Object answer(Call call, boolean accept) {
        String[] request = (call.get("sponserId").isEmpty() ? call.get("sponsorsId") : call.get("sponserId")).split("_");
        Accounts.User user = accounts.users.get(request[0]);
        if (request.length != 2 || user == null || !user.sponsorRequests.remove(request[1])
                || !(call.get("userId").isEmpty() || call.get("userId").equals(user.id))) {
            return Backend.fail(404, "No such sponsor request");
        }
        if (accept) {
            user.sponsors.add(request[1]);
        }
        return Backend.fail(200, accept ? "Sponsor accepted" : "Sponsor request rejected");
    }

    private Object endorse(Call call, boolean add) {
        Accounts.User project = accounts.users.get(call.get("projectId"));
        if (project == null || accounts.users.get(call.get("memberId")) == null) {
            return Backend.fail(404, "No such project or member");
        }
        endorsements.computeIfAbsent(project.id, id -> new LinkedHashSet<>());
        if (add) {
            endorsements.get(project.id).add(call.get("memberId"));
        } else {
            endorsements.get(project.id).remove(call.get("memberId"));
        }
        return Backend.ok(add ? "Endorsed" : "Endorsement removed", profiles.profile(project, call.get("memberId")));
    }

    /** A row of endorsedata.Endorsers: the user's id in both userId and friendId. */
    private static Map<String, Object> endorser(Accounts.User user) {
        Map<String, Object> row = Profiles.favourite(user);
        row.put("friendId", user.id);
        row.put("msg", user.get("about"));
        return row;
    }
}
