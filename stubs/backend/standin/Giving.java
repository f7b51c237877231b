/*
 * Part of the backend stand-in (see Backend): donations and investment requests to project, funding, company and
 * nonprofit users. A donation moves the amount in USD from the donor's wallet ledger to the receiver's; an investment
 * request is recorded for the company to answer.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Giving implements Backend.Area {

    /** Every investment request: userId, companyId, amount and investype (Equity or Loan). */
    public final List<Map<String, String>> investRequests = new ArrayList<>();

    @Override
    public void register(Backend backend) {
        Accounts accounts = backend.area(Accounts.class);
        Wallet wallet = backend.area(Wallet.class);
        backend.on("/api/donation", call -> {
            Accounts.User donor = accounts.users.get(call.get("userId"));
            Accounts.User project = accounts.users.get(call.get("projectId"));
            if (donor == null || project == null || donor == project) {
                return Backend.fail(404, "No such project");
            }
            if (!wallet.move(donor, project, "USD", Wallet.number(call.get("amount")))) {
                return Backend.fail(400, "Your wallet does not hold that amount");
            }
            return Backend.ok("Thank you for donating " + call.get("amount") + " USD to " + project.get("fullName"), null);
        });
        backend.on("/api/investrequest", call -> {
            Accounts.User company = accounts.users.get(call.get("CompanyId"));
            if (!accounts.users.containsKey(call.get("userId")) || company == null || call.get("userId").equals(company.id)) {
                return Backend.fail(404, "No such company");
            }
            if (Wallet.number(call.get("amount")).signum() <= 0 || !call.get("investype").matches("Equity|Loan")) {
                return Backend.fail(400, "Give an amount and Equity or Loan");
            }
            Map<String, String> request = new LinkedHashMap<>();
            request.put("userId", call.get("userId"));
            request.put("companyId", company.id);
            request.put("amount", call.get("amount"));
            request.put("investype", call.get("investype"));
            investRequests.add(request);
            return Backend.ok("Your investment request was sent to " + company.get("fullName"), null);
        });
    }
}
