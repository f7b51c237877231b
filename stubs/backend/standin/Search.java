/*
 * Part of the backend stand-in (see Backend): the user search of the Search tabs and of AddPeopleActivity. The
 * users of one type whose names hold the text, paged, each with what the asking user is to him.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Search implements Backend.Area {

    @Override
    public void register(Backend backend) {
        Accounts accounts = backend.area(Accounts.class);
        // userType: user, player, project, company, funding, foundations, journalist, brand, or none for every type; search "" lists all
        backend.on("/api/searchuser", call -> {
            Accounts.User asking = accounts.users.get(call.get("userId"));
            String text = call.get("search").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.User user : accounts.users.values()) {
                String names = (user.get("username") + " " + user.get("fullName") + " " + user.get("alias"))
                        .toLowerCase(Locale.ROOT);
                if ((call.get("userType").isEmpty() || user.get("userType").equalsIgnoreCase(call.get("userType"))) && names.contains(text)
                        && (asking == null || !asking.blocked.contains(user.id))) {
                    list.add(Profiles.searchRow(user, asking));
                }
            }
            return Backend.ok("Users", Connections.page(list, call.get("pno")));
        });
    }
}
