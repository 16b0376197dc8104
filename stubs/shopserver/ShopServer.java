// A stand-in for the shop's HTTP server (which can't be had here). It keeps its state in memory,
// loaded from seed.json (class path resource /shopserver/seed.json), and computes every answer
// from that state. All host names of the app (shop.example, api.shop.example, api.example,
// img.example) are served on 127.0.0.1:999; requests are told apart by path only.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

/**
 * An in-memory HTTP shop back end. start() builds one instance per JVM, which loads the seed
 * state, registers routes keyed by "METHOD Segment/segment" and serves every request through
 * handle(). handle() merges the parameters and runs the matching route while holding the instance
 * lock. stop() and reset() reach the live instance only through the control consumer kept in the
 * system properties, so a copy of this class in any class loader can drive it.
 */
public final class ShopServer {
    public static final int PORT = 999;
    /**
     * Indexed by the one-character state code that label() looks up: "0" takes the first label and
     * "5" the last.
     */
    private static final String[] STATE_LABELS = {"待付款", "待发货", "待收货", "已完成", "已过期", "已取消"};
    /**
     * HTML escaping is off, so characters such as < or = in names and messages reach the JSON as
     * they are.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Prefix of every order code: 14 digits of local time, to which ddzf appends the zero-padded
     * sequence number.
     */
    private static final DateTimeFormatter CODE_PREFIX = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    // System property holding the running server's control ("reset"/"stop"), a JDK type, so there is one
    // server per JVM though Robolectric loads this class once per sandbox; start/stop/reset lock the properties.
    private static final String RUNNING = "shopserver.ShopServer.running";
    /**
     * The instance this class loader's start() last returned. In a loader that did not build the
     * server, it holds only the borrowed control and its maps stay empty.
     */
    private static ShopServer running;

    /**
     * In the building instance, "stop" stops the HTTP server and its workers, and any other
     * command reloads the seed state. Other instances keep a borrowed copy of the same consumer.
     */
    private final Consumer<String> control;
    // The state: only filled in the instance that runs the server; requests lock the instance.
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, List<Address>> addresses = new HashMap<>();
    /**
     * Keyed by cart line id. qrdd adds lines for buy-now requests and ddzf removes the lines it
     * turns into an order.
     */
    private final Map<String, CartLine> cart = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /**
     * load() resets these from the seed. Later, qrdd takes cart ids and ddzf takes order sequence
     * numbers and line ids from them.
     */
    private long nextCartId, nextOrderSeq, nextLineId;

    // ---- data, as in seed.json (every value a string) ----

    static final class Product { String id, name, price, img; }

    static final class Address { String add_id, contacts, phone, province, city, area, detailed_address, thedefault; }

    static final class CartLine { String id, uid, pro_id, num, pro_attr; }

    /**
     * The id is transient, so Gson neither reads it from seed.json nor writes it; load() and ddzf
     * number the lines instead.
     */
    static final class Line {
        String pro_id, pro_name, pro_price, img, buy_num;
        transient String id;
    }

    /**
     * seq is transient as well: load() or ddzf assigns it, and it ends the order code and breaks
     * ties when wddd sorts.
     */
    static final class Order {
        String order_code, uid, state, addtime, ly;
        Address address;
        List<Line> lines;
        transient long seq;
    }

    /**
     * The shape of seed.json. load() reads all four members without null checks, so each must be
     * present in the file.
     */
    static final class Seed {
        List<Product> products;
        Map<String, List<Address>> addresses;
        List<CartLine> cart;
        List<Order> orders;
    }

    // ---- lifecycle ----

    /** Starts the server on 127.0.0.1:999 with fresh seed state, or returns the running one. */
    @SuppressWarnings("unchecked")
    public static ShopServer start() {
        // Locking the shared property table makes the check and the put one step across all class
        // loaders, so two concurrent starts cannot bind the port twice.
        synchronized (System.getProperties()) {
            Object control = System.getProperties().get(RUNNING);
            if (control == null) {
                running = new ShopServer();
                System.getProperties().put(RUNNING, running.control);
            } else if (running == null || running.control != control) {
                running = new ShopServer((Consumer<String>) control); // started by another class loader
            }
            return running;
        }
    }

    /** Stops the server (if running) and frees the port. */
    @SuppressWarnings("unchecked")
    public static void stop() {
        synchronized (System.getProperties()) {
            // Removing the property before stopping means the next start() builds a fresh server
            // with seed state.
            Object control = System.getProperties().remove(RUNNING);
            if (control != null) {
                ((Consumer<String>) control).accept("stop");
            }
            running = null;
        }
    }

    /** Reloads the state from seed.json without restarting (no-op when not running). */
    @SuppressWarnings("unchecked")
    public static void reset() {
        synchronized (System.getProperties()) {
            Object control = System.getProperties().get(RUNNING);
            if (control != null) {
                ((Consumer<String>) control).accept("reset");
            }
        }
    }

    private ShopServer(Consumer<String> control) {
        this.control = control;
    }

    /**
     * Loads the state before binding. If port 999 is taken, construction fails with
     * UncheckedIOException and start() publishes nothing.
     */
    private ShopServer() {
        load();
        routes.put("GET Buy/qrdd", this::qrdd);
        routes.put("POST Buy/ddzf", this::ddzf);
        routes.put("POST Center/wddd", this::wddd);
        routes.put("POST Center/ddxq", this::ddxq);
        // Cancelling moves only state "0" to "5", and confirming receipt moves only "2" to "3". An
        // order in any other state gets the refusal message and stays unchanged.
        routes.put("POST Buy/qx_order", p -> changeState(p, "0", "5", "订单已取消", "该订单当前不能取消"));
        routes.put("POST Buy/qrsh_order", p -> changeState(p, "2", "3", "确认收货成功", "该订单当前不能确认收货"));
        routes.put("POST Center/wddz", this::wddz);
        // Up to four daemon workers accept requests at once, but routes still run one at a time
        // under the instance lock.
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        HttpServer http;
        try {
            // A backlog of 0 lets the system choose its default queue length.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the shop server on port " + PORT, e);
        }
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // Started from a daemon thread so the dispatcher thread (which inherits that) is a daemon
        // too, and a server nobody stopped doesn't keep the JVM alive.
        Thread starter = new Thread(http::start, "shopserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            // Waiting for http.start to return ensures the dispatcher is running before start()
            // hands the instance back.
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The lambda captures the local http and executor. Reloading goes through the synchronized
        // load(), so a reset waits for any route that is running.
        control = command -> {
            if (command.equals("stop")) {
                http.stop(0);
                executor.shutdownNow();
            } else {
                load();
            }
        };
    }

    /**
     * Synchronized on the same lock that handle() holds around routes, so a reset never
     * interleaves with a half-done request.
     */
    private synchronized void load() {
        Seed seed;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("class path resource /shopserver/seed.json not found");
            }
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        products.clear();
        addresses.clear();
        cart.clear();
        orders.clear();
        seed.products.forEach(p -> products.put(p.id, p));
        addresses.putAll(seed.addresses);
        nextCartId = 1;
        for (CartLine c : seed.cart) {
            cart.put(c.id, c);
            // nextCartId ends one past the largest seed id: ids "3" and "7" give 8, and an empty
            // cart leaves 1. A non-numeric id throws NumberFormatException.
            nextCartId = Math.max(nextCartId, Long.parseLong(c.id) + 1);
        }
        nextOrderSeq = 1;
        nextLineId = 1;
        for (Order o : seed.orders) {
            // Seed orders and their lines are numbered 1, 2, 3… in file order, and new orders
            // continue from there.
            o.seq = nextOrderSeq++;
            o.lines.forEach(l -> l.id = String.valueOf(nextLineId++));
            orders.add(o);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // For /app.php/Buy/qrdd/uid/5/num/2, parts[0..2] pick the route and the rest are
            // name/value pairs. The limit -1 keeps trailing empty segments, so ".../num/" gives
            // num an empty value.
            String[] parts = ex.getRequestURI().getRawPath().substring(1).split("/", -1);
            Function<Map<String, String>, JsonObject> route = parts.length >= 3 && parts[0].equals("app.php")
                    ? routes.get(ex.getRequestMethod() + " " + parts[1] + "/" + parts[2]) : null;
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 3; i < parts.length; i += 2) {
                // A '+' in a path segment becomes %2B so that decoding keeps it as '+' instead of
                // a space. A final name without a value segment gets "".
                String name = decode(parts[i].replace("+", "%2B"));
                if (!name.isEmpty()) {
                    params.put(name, i + 1 < parts.length ? decode(parts[i + 1].replace("+", "%2B")) : "");
                }
            }
            // Later puts replace earlier ones: query values override path values, and form body
            // values override both.
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            JsonObject answer;
            synchronized (this) {
                answer = route.apply(params);
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            // Closing in finally ends the exchange on every path, including 404 and 500.
            ex.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        // A pair without '=' gets an empty value, empty names are dropped, and a repeated name
        // keeps its last value.
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!name.isEmpty()) {
                into.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            // Malformed escapes such as "%zz" make URLDecoder throw; the raw text is then used
            // unchanged.
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---- answers ----

    /** An object of string properties from name, value, name, value, ... */
    private static JsonObject obj(String... namesAndValues) {
        JsonObject o = new JsonObject();
        // Arguments must come in name/value pairs. An odd count indexes past the end and throws.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            o.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return o;
    }

    private static JsonObject ok(String message) {
        return obj("result", "1", "message", message);
    }

    private static JsonObject fail(String message) {
        return obj("result", "0", "message", message);
    }

    private static String money(BigDecimal amount) {
        // Rounds half up to two places: "12.5" gives "12.50" and "1.005" gives "1.01".
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal times(String price, String num) {
        // Exact decimal product, e.g. "12.50" × "2" = 25.00. Non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(price).multiply(new BigDecimal(num));
    }

    private JsonArray addressList(String uid) {
        // A user with no addresses gets an empty array, not null.
        return GSON.toJsonTree(addresses.getOrDefault(uid, List.of())).getAsJsonArray();
    }

    /** The user's cart lines for "id,id,...", or null if none are given or any is unknown/foreign. */
    private List<CartLine> cartLines(String uid, String ids) {
        // The LinkedHashSet drops duplicates while keeping order, so "3,3,,5" yields ids 3 and 5.
        // Blank pieces are skipped.
        Set<String> wanted = new LinkedHashSet<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        List<CartLine> lines = new ArrayList<>();
        for (String id : wanted) {
            CartLine c = cart.get(id);
            // All or nothing: one unknown id, another user's line or a line whose product is gone
            // makes the whole selection null.
            if (c == null || !c.uid.equals(uid) || !products.containsKey(c.pro_id)) {
                return null;
            }
            lines.add(c);
        }
        return lines.isEmpty() ? null : lines;
    }

    private JsonObject qrdd(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        List<CartLine> lines;
        // Buy-now path: a new cart line is stored, so ddzf can settle it later through the
        // returned cart_ids just like a normal cart checkout.
        if (p.containsKey("pro_id")) {
            Product product = products.get(p.get("pro_id"));
            String num = p.getOrDefault("num", "").trim();
            if (product == null) {
                return fail("商品不存在");
            } else if (!num.matches("[1-9][0-9]{0,5}")) {
                return fail("购买数量不正确");
            } else if (uid.isEmpty()) {
                return fail("请先登录");
            }
            CartLine c = new CartLine();
            c.id = String.valueOf(nextCartId++);
            c.uid = uid;
            c.pro_id = product.id;
            c.num = num;
            c.pro_attr = p.getOrDefault("pro_attr", "");
            cart.put(c.id, c);
            lines = List.of(c);
        } else {
            lines = cartLines(uid, p.get("cart_id"));
            if (lines == null) {
                return fail("购物车中没有找到要结算的商品");
            }
        }
        JsonArray list = new JsonArray();
        int pieces = 0;
        BigDecimal sum = BigDecimal.ZERO;
        List<String> ids = new ArrayList<>();
        for (CartLine c : lines) {
            Product product = products.get(c.pro_id);
            list.add(obj("img", product.img, "pro_name", product.name, "num", c.num,
                    "cart_price", money(new BigDecimal(product.price))));
            // Lines at 12.50×2 and 3×1 give num "3" and zprice "28.00"; each unit price is shown
            // separately, rounded.
            pieces += Integer.parseInt(c.num);
            sum = sum.add(times(product.price, c.num));
            ids.add(c.id);
        }
        JsonObject o = obj("result", "1", "message", "成功", "num", String.valueOf(pieces), "zprice", money(sum),
                "cart_ids", String.join(",", ids));
        o.add("all_address", addressList(uid));
        o.add("list", list);
        return o;
    }

    private JsonObject ddzf(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        // The address is looked up only in this uid's list, so another user's add_id counts as
        // missing.
        Address address = addresses.getOrDefault(uid, List.of()).stream()
                .filter(a -> a.add_id.equals(p.get("add_id"))).findFirst().orElse(null);
        if (address == null) {
            return fail("请选择收货地址");
        }
        List<CartLine> cartLines = cartLines(uid, p.get("cart_ids"));
        if (cartLines == null) {
            return fail("购物车中没有找到要结算的商品");
        }
        Order order = new Order();
        order.seq = nextOrderSeq++;
        // Shanghai local time plus the sequence padded to four digits, e.g. seq 7 ends in "0007".
        // A seq above 9999 simply makes the code longer.
        order.order_code = LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(CODE_PREFIX)
                + String.format("%04d", order.seq);
        order.uid = uid;
        order.state = "0";
        // Epoch seconds stored as text; wddd parses them back to sort.
        order.addtime = String.valueOf(Instant.now().getEpochSecond());
        order.ly = p.getOrDefault("ly_txt", "");
        // The Gson round trip stores a separate Address, so the order keeps the address as it was
        // at checkout.
        order.address = GSON.fromJson(GSON.toJsonTree(address), Address.class);
        order.lines = new ArrayList<>();
        for (CartLine c : cartLines) {
            Product product = products.get(c.pro_id);
            Line line = new Line();
            line.id = String.valueOf(nextLineId++);
            line.pro_id = product.id;
            line.pro_name = product.name;
            // The price is fixed at order time, with two decimals.
            line.pro_price = money(new BigDecimal(product.price));
            line.img = product.img;
            line.buy_num = c.num;
            order.lines.add(line);
            // Each settled cart line is removed, so the same cart_ids cannot be ordered twice.
            cart.remove(c.id);
        }
        orders.add(order);
        return obj("result", "1", "message", "下单成功", "order_code", order.order_code);
    }

    private static String pieces(Order o) {
        return String.valueOf(o.lines.stream().mapToInt(l -> Integer.parseInt(l.buy_num)).sum());
    }

    private static String total(Order o) {
        return money(o.lines.stream().map(l -> times(l.pro_price, l.buy_num)).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    private static String label(String state) {
        // Only a single character from "0" to "5" gets a label; "", "12" or "9" give "".
        int i = state.length() == 1 ? "012345".indexOf(state) : -1;
        return i < 0 ? "" : STATE_LABELS[i];
    }

    private Order findOrder(String code) {
        return orders.stream().filter(o -> o.order_code.equals(code)).findFirst().orElse(null);
    }

    private JsonObject wddd(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        String wantedState = p.getOrDefault("state", "");
        JsonArray list = new JsonArray();
        // Keeps this user's orders, and only the given state unless state is empty or absent.
        orders.stream()
                .filter(o -> o.uid.equals(uid) && (wantedState.isEmpty() || o.state.equals(wantedState)))
                .sorted(Comparator.comparingLong((Order o) -> Long.parseLong(o.addtime))
                        .thenComparingLong(o -> o.seq).reversed())
                .forEach(o -> {
                    JsonObject item = obj("order_code", o.order_code, "state", o.state,
                            "nums", pieces(o), "total_price", total(o));
                    JsonArray dd = new JsonArray();
                    for (Line l : o.lines) {
                        dd.add(obj("img", l.img, "pro_name", l.pro_name, "pro_price", l.pro_price,
                                "buy_num", l.buy_num));
                    }
                    item.add("dd", dd);
                    list.add(item);
                });
        JsonObject o = ok("成功");
        o.add("list", list);
        return o;
    }

    private JsonObject ddxq(Map<String, String> p) {
        Order order = findOrder(p.get("code"));
        if (order == null) {
            return fail("订单不存在");
        }
        String nums = pieces(order);
        String total = total(order);
        String zt = label(order.state);
        JsonArray orders = new JsonArray();
        // One entry per order line, each repeating the order-wide fields (nums, total_price,
        // state, zt, ly).
        for (Line l : order.lines) {
            orders.add(obj("addtime", order.addtime, "buy_num", l.buy_num, "id", l.id, "img", l.img,
                    "ly", order.ly, "nums", nums, "order_code", order.order_code, "pro_id", l.pro_id,
                    "pro_name", l.pro_name, "pro_price", l.pro_price, "state", order.state,
                    "total_price", total, "user_id", order.uid, "zt", zt));
        }
        Address a = order.address;
        JsonObject consignee = obj("consignee", a.contacts, "phone", a.phone,
                "adds", a.province + a.city + a.area + a.detailed_address);
        JsonObject o = obj("result", "1", "message", "成功", "zt", zt, "nums", nums, "ly", order.ly,
                "total_price", total);
        o.add("orders", orders);
        // The consignee goes under "list" as a single object, not an array.
        o.add("list", consignee);
        return o;
    }

    /**
     * Moves an order from one state to another only when it is exactly in the from state.
     */
    private JsonObject changeState(Map<String, String> p, String from, String to, String done, String refused) {
        Order order = findOrder(p.get("code"));
        if (order == null) {
            return fail("订单不存在");
        } else if (!order.state.equals(from)) {
            return fail(refused);
        }
        order.state = to;
        return ok(done);
    }

    private JsonObject wddz(Map<String, String> p) {
        JsonObject o = ok("成功");
        // Lists the user's addresses, an empty array when there are none.
        o.add("list", addressList(p.getOrDefault("uid", "")));
        return o;
    }
}
