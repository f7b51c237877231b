/*
 * Part of the backend stand-in (see Backend): the wallet. Each user's ledger of coins (USD, USDT, BTC, ...), opened
 * with data.json's "walletOpening"; the balance answered from it, transfers to friends, swaps at the market prices
 * (data.json "markets", in USDT) and payments, which only a paid checkout reaches. The balance is also kept in the
 * user's record in walletdata.Balance's shape, so that the profile answer carries it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wallet implements Backend.Area {

    /** Each user's coins by name, and the quantity held. */
    public final Map<String, Map<String, BigDecimal>> ledgers = new LinkedHashMap<>();
    private Backend backend;
    private Accounts accounts;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        accounts = backend.area(Accounts.class);
        backend.on("/api/balance", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            return user == null ? Backend.fail(404, "No such user") : Backend.ok("Balance", balance(user));
        });
        backend.on("/api/transfer", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            Accounts.User friend = accounts.users.get(call.get("friendId"));
            if (user == null || friend == null || !user.friends.contains(friend.id)) {
                return Backend.fail(404, "You can send only to your friends");
            }
            JsonObject market = market(call.get("symbol"));
            String coin = market == null ? call.get("symbol") : base(market);
            BigDecimal quantity = number(call.get("quantity"));
            if (!move(user, friend, coin, quantity)) {
                return Backend.fail(400, "Insufficient " + coin + " for sending");
            }
            return Backend.ok(text(quantity) + " " + coin + " sent to " + friend.get("username"), null);
        });
        backend.on("/api/swapcurrency", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            List<Map<String, Object>> pairs = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> held : user == null ? new ArrayList<Map.Entry<String, BigDecimal>>()
                    : ledger(user).entrySet()) {
                if (held.getValue().signum() > 0 && price(held.getKey()) != null) {
                    Map<String, Object> from = coin(user, held.getKey(), "sell");
                    List<Map<String, Object>> to = new ArrayList<>();
                    for (String other : ledger(user).keySet()) {
                        if (!other.equals(held.getKey()) && price(other) != null) {
                            to.add(coin(user, other, "buy"));
                        }
                    }
                    from.put("to", to);
                    Map<String, Object> pair = new LinkedHashMap<>();
                    pair.put("from", from);
                    pairs.add(pair);
                }
            }
            return Backend.ok("Swap pairs", pairs);
        });
        // converts the quantity of from at the pair's price: from's price over to's
        backend.on("/api/exchange", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            String from = call.get("from");
            String to = call.get("to");
            BigDecimal quantity = number(call.get("quantity"));
            Map<String, Object> order = new LinkedHashMap<>();
            if (user == null || price(from) == null || price(to) == null || from.equals(to)
                    || !move(user, null, from, quantity)) {
                order.put("status", "error");
                order.put("description", "Insufficient " + from + " for swapping");
            } else {
                BigDecimal got = quantity.multiply(price(from)).divide(price(to), 8, RoundingMode.DOWN);
                add(user, to, got);
                order.put("status", "ok");
                order.put("description", text(quantity) + " " + from + " swapped for " + text(got) + " " + to);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderData", order);
            return Backend.ok("Exchange", data);
        });
        // reached only after the checkout answered paid
        backend.on("/api/addpayment", call -> {
            Accounts.User user = accounts.users.get(call.get("userId"));
            if (user == null || call.get("orderId").isEmpty() || number(call.get("amount")).signum() <= 0) {
                return Backend.fail(400, "No payment");
            }
            add(user, "USD", number(call.get("amount")));
            return Backend.ok("Payment added", null);
        });
    }

    /** The user's ledger, opened with the opening balance on first use. */
    public Map<String, BigDecimal> ledger(Accounts.User user) {
        Map<String, BigDecimal> ledger = ledgers.get(user.id);
        if (ledger == null) {
            ledger = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> coin : backend.data.getAsJsonObject("walletOpening").entrySet()) {
                ledger.put(coin.getKey(), new BigDecimal(coin.getValue().getAsString()));
            }
            ledgers.put(user.id, ledger);
            record(user);
        }
        return ledger;
    }

    /** Adds the quantity (less than 0 takes) of the coin to the user's ledger. */
    public void add(Accounts.User user, String coin, BigDecimal quantity) {
        ledger(user).merge(coin, quantity, BigDecimal::add);
        record(user);
    }

    /** Moves a positive quantity the user holds to the other user (null: out of the ledger); false when he can't. */
    public boolean move(Accounts.User user, Accounts.User to, String coin, BigDecimal quantity) {
        BigDecimal held = ledger(user).get(coin);
        if (quantity.signum() <= 0 || held == null || held.compareTo(quantity) < 0) {
            return false;
        }
        add(user, coin, quantity.negate());
        if (to != null) {
            add(to, coin, quantity);
        }
        return true;
    }

    /** The market of that symbol in data.json, null when none. */
    public JsonObject market(String symbol) {
        for (JsonElement market : backend.data.getAsJsonArray("markets")) {
            if (market.getAsJsonObject().get("symbol").getAsString().equals(symbol)) {
                return market.getAsJsonObject();
            }
        }
        return null;
    }

    /** The coin a market trades ("XRP" of XRPBTC), and the coin it is priced in. */
    public static String base(JsonObject market) {
        String symbol = market.get("symbol").getAsString();
        return symbol.substring(0, symbol.length() - quote(market).length());
    }

    public static String quote(JsonObject market) {
        String symbol = market.get("symbol").getAsString();
        return symbol.endsWith("USDT") ? "USDT" : symbol.substring(symbol.length() - 3);
    }

    /** A coin's price in USD (USDT counts as USD) from its first market's last price, null when it has none. */
    BigDecimal price(String coin) {
        if (coin.equals("USD") || coin.equals("USDT")) {
            return BigDecimal.ONE;
        }
        for (JsonElement each : backend.data.getAsJsonArray("markets")) {
            JsonObject market = each.getAsJsonObject();
            if (base(market).equals(coin)) {
                return number(market.get("last").getAsString()).multiply(price(quote(market)));
            }
        }
        return null;
    }

    /** The balance answer in walletdata.Data's shape: each coin with a market is a holding in "orders". */
    private Map<String, Object> balance(Accounts.User user) {
        Map<String, Object> data = shape(user);
        data.put("usdt", text(held(user, "USDT")));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> held : ledger(user).entrySet()) {
            for (JsonElement each : backend.data.getAsJsonArray("markets")) {
                JsonObject market = each.getAsJsonObject();
                if (held.getValue().signum() > 0 && base(market).equals(held.getKey())) {
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("symbol", market.get("symbol").getAsString());
                    order.put("fullName", market.get("name").getAsString());
                    order.put("icon", "");
                    order.put("price", held.getValue().multiply(price(held.getKey())).doubleValue());
                    order.put("unitPrice", market.get("last").getAsString());
                    order.put("totalQuantity", held.getValue().doubleValue());
                    orders.add(order);
                    break;
                }
            }
        }
        data.put("orders", orders);
        return data;
    }

    /** walletdata.Balance's fields. */
    private Map<String, Object> shape(Accounts.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currency", "USD");
        for (String coin : new String[] {"USD", "BTC", "ETH", "CONI"}) {
            data.put(coin.toLowerCase(), text(held(user, coin)));
        }
        data.put("point", "0");
        data.put("totalIncome", 0.0);
        return data;
    }

    private void record(Accounts.User user) {
        user.record.put("balance", shape(user));
    }

    /** A coin of the swap lists (swapcurrencydata.To): its USD price, the quantity held and its value. */
    private Map<String, Object> coin(Accounts.User user, String coin, String type) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", coin);
        item.put("symbol", coin);
        item.put("icon", "");
        item.put("type", type);
        item.put("price", text(price(coin)));
        item.put("quantity", text(held(user, coin)));
        item.put("balance", text(held(user, coin).multiply(price(coin))));
        return item;
    }

    private BigDecimal held(Accounts.User user, String coin) {
        BigDecimal held = ledger(user).get(coin);
        return held == null ? BigDecimal.ZERO : held;
    }

    static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String text(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }
}
