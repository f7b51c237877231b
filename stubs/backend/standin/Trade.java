/*
 * Part of the backend stand-in (see Backend): market trade. The ticker of data.json's "markets" (the exchange's
 * REST API, which CBAPI fetches over retrofit), and each user's limit orders. An order fills when placed if its price
 * meets the market (a buy at or above the ask, a sell at or below the bid), at that ask or bid, moving the coins in
 * the user's wallet ledger; otherwise it stays unfilled until cancelled.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Trade implements Backend.Area {

    /** Every order placed and not cancelled, in openorders' row shape (coinbene.trade.Data) with its "userId". */
    public final List<Map<String, String>> orders = new ArrayList<>();
    private Accounts accounts;
    private int placed;
    private Wallet wallet;

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        wallet = backend.area(Wallet.class);
        backend.on("/api/market/ticker", call -> {
            List<JsonElement> ticker = new ArrayList<>();
            for (JsonElement market : backend.data.getAsJsonArray("markets")) {
                if (call.get("symbol").equals("all") || call.get("symbol").equals(market.getAsJsonObject().get("symbol").getAsString())) {
                    ticker.add(market);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "ok");
            answer.put("timestamp", (double) System.currentTimeMillis());
            answer.put("ticker", ticker);
            return answer;
        });
        backend.on("/api/orderplace", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            JsonObject market = wallet.market(call.get("symbol"));
            BigDecimal price = Wallet.number(call.get("price"));
            BigDecimal quantity = Wallet.number(call.get("quantity"));
            boolean buy = call.get("type").equals("buy-limit");
            if (user == null || market == null || (!buy && !call.get("type").equals("sell-limit"))
                    || price.signum() <= 0 || quantity.signum() <= 0) {
                return Backend.fail(400, "Not a valid order");
            }
            String pays = buy ? Wallet.quote(market) : Wallet.base(market);
            if (wallet.ledger(user).getOrDefault(pays, BigDecimal.ZERO).compareTo(buy ? price.multiply(quantity) : quantity) < 0) {
                return Backend.fail(400, "Insufficient " + pays);
            }
            Map<String, String> order = new LinkedHashMap<>();
            order.put("id", String.valueOf(++placed));
            order.put("orderid", "o" + System.nanoTime());
            order.put("userId", user.id);
            order.put("symbol", market.get("symbol").getAsString());
            order.put("type", call.get("type"));
            order.put("price", Wallet.text(price));
            order.put("orderquantity", Wallet.text(quantity));
            order.put("filledamount", "0");
            order.put("orderstatus", "unfilled");
            order.put("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            BigDecimal ask = Wallet.number(market.get("ask").getAsString());
            BigDecimal bid = Wallet.number(market.get("bid").getAsString());
            if (buy ? price.compareTo(ask) >= 0 : price.compareTo(bid) <= 0) {
                BigDecimal cost = quantity.multiply(buy ? ask : bid);
                wallet.add(user, Wallet.quote(market), buy ? cost.negate() : cost);
                wallet.add(user, Wallet.base(market), buy ? quantity : quantity.negate());
                order.put("filledamount", Wallet.text(cost));
                order.put("orderstatus", "filled");
            }
            orders.add(order);
            return Backend.ok("Order placed", null);
        });
        backend.on("/api/openorders", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> order : orders) {
                if (order.get("userId").equals(call.get("userId"))) {
                    list.add(order);
                }
            }
            return Backend.ok("Orders", list);
        });
        backend.on("/api/ordercancel", call -> {
            for (Iterator<Map<String, String>> each = orders.iterator(); each.hasNext(); ) {
                Map<String, String> order = each.next();
                if (order.get("orderid").equals(call.get("orderId")) && order.get("userId").equals(call.get("userId"))
                        && order.get("orderstatus").equals("unfilled")) {
                    each.remove();
                    return Backend.ok("Order cancelled", null);
                }
            }
            return Backend.fail(404, "No open order " + call.get("orderId"));
        });
    }
}
