package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Stands in for the app's own server: a small in-memory HTTP server (the JDK's HttpServer and
 * Jackson), seeded from data.json beside it. POST /api/&lt;call&gt; takes a UTF-8 form and answers
 * {"ret":int,"msg":String,"data":...} (ret 1 OK, 0 refused, 3 login needed or not matching);
 * GET /img/&lt;name&gt;.png serves the solid-colour pictures in img/. The caller is known by the form
 * fields uid and pwd (MD5 of the login password); every password travels as its MD5. SMS codes are
 * printed to the log and readable through lastSmsCode. Image fields in data.json are written
 * "img/x.png" and go out as absolute URLs on the host the request came to.
 */
public class StubServer {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final Map<String, String> SMS = new ConcurrentHashMap<>();
	/** The port the app's server_address setting points at */
	public static final int DEFAULT_PORT = 8090;
	private static final int PAGE_SIZE = 10;

	private final File dir = new File(System.getProperty("stub.dir", "stubs/server"));
	private final HttpServer http;
	private final ObjectNode db;
	private final Map<String, Integer> smsType = new HashMap<>();
	private final Random random = new Random();
	private int seq = 100000;
	// the request being handled (handle() is synchronized)
	private Map<String, String> params;
	private ObjectNode me;

	private static class Fail extends RuntimeException {
		final int ret;

		Fail(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	private StubServer(int port) throws IOException {
		db = (ObjectNode) MAPPER.readTree(new File(dir, "data.json"));
		for (JsonNode u : db.get("users")) {
			ObjectNode o = (ObjectNode) u;
			o.put("pwd", md5(o.remove("password").asText()));
			String pay = text(o, "payPassword");
			o.remove("payPassword");
			o.put("payPwd", pay == null ? null : md5(pay));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", ex -> {
			try {
				handle(ex);
			} finally {
				ex.close();
			}
		});
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The last SMS code "sent" to this phone, or null. */
	public static String lastSmsCode(String phone) {
		return SMS.get(phone);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("stub server on http://127.0.0.1:" + s.port() + "/");
	}

	// ---------- HTTP ----------

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.matches("/img/[a-z0-9_]+\\.png") && new File(dir, path).isFile()) {
			send(ex, "image/png", Files.readAllBytes(new File(dir, path).toPath()));
			return;
		}
		ObjectNode env = MAPPER.createObjectNode();
		try {
			params = form(ex);
			me = auth();
			Method m = call(path.startsWith("/api/") ? path.substring(5) : "");
			Object data = m.invoke(this);
			env.put("ret", 1).put("msg", "");
			env.set("data", data instanceof JsonNode ? (JsonNode) data : MAPPER.valueToTree(data));
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Fail) {
				env.put("ret", ((Fail) e.getCause()).ret).put("msg", e.getCause().getMessage());
			} else {
				e.getCause().printStackTrace();
				env.put("ret", 2).put("msg", "服务器错误：" + e.getCause());
			}
		} catch (Fail e) {
			env.put("ret", e.ret).put("msg", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			env.put("ret", 2).put("msg", "服务器错误：" + e);
		}
		System.out.println(path + " " + params + " -> ret " + env.get("ret") + " " + env.get("msg").asText());
		String host = ex.getRequestHeaders().containsKey("Host") ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port();
		String body = MAPPER.writeValueAsString(env).replace("\"img/", "\"http://" + host + "/img/");
		send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** The call of that name: a public, non-static, no-argument method returning Object. */
	private Method call(String name) {
		try {
			Method m = getClass().getMethod(name);
			if (m.getReturnType() == Object.class && !Modifier.isStatic(m.getModifiers())) {
				return m;
			}
		} catch (NoSuchMethodException e) {
			// falls through
		}
		throw new Fail(4, "没有这个接口：" + name);
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		for (int n; (n = in.read()) >= 0; ) {
			buf.write(n);
		}
		String q = ex.getRequestURI().getRawQuery();
		Map<String, String> p = new LinkedHashMap<>();
		for (String kv : ((q == null ? "" : q) + "&" + buf.toString("UTF-8")).split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) {
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return p;
	}

	private ObjectNode auth() {
		ObjectNode u = row("users", params.get("uid"));
		return u != null && text(u, "pwd").equals(params.get("pwd")) ? u : null;
	}

	// ---------- helpers ----------

	private ObjectNode me() {
		if (me == null) {
			throw new Fail(3, params.containsKey("uid") ? "登录已失效，请重新登录" : "请先登录");
		}
		return me;
	}

	private static Fail fail(String msg) {
		return new Fail(0, msg);
	}

	private String param(String k) {
		return params.get(k);
	}

	private int intParam(String k, int def) {
		try {
			return Integer.parseInt(param(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private double doubleParam(String k) {
		try {
			return Double.parseDouble(param(k));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Text of a field; null when absent or null. */
	private static String text(JsonNode n, String k) {
		JsonNode v = n.get(k);
		return v == null || v.isNull() ? null : v.asText();
	}

	private static String id(JsonNode n) {
		return text(n, "id");
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new java.math.BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private String newId() {
		return String.valueOf(++seq);
	}

	private JsonNode json(String text) {
		try {
			return text == null ? MAPPER.missingNode() : MAPPER.readTree(text);
		} catch (IOException e) {
			throw fail("数据格式不正确");
		}
	}

	private Stream<ObjectNode> rows(String table, Predicate<ObjectNode> p) {
		return StreamSupport.stream(db.get(table).spliterator(), false).map(n -> (ObjectNode) n).filter(p);
	}

	/** The rows under the form field parentId (none: the top level) */
	private Stream<ObjectNode> children(String table) {
		String parent = empty(param("parentId")) ? null : param("parentId");
		return rows(table, r -> Objects.equals(parent, text(r, "parentId")));
	}

	private ObjectNode row(String table, String id) {
		return rows(table, r -> id != null && id.equals(id(r))).findFirst().orElse(null);
	}

	private boolean mine(ObjectNode r) {
		return id(me()).equals(text(r, "userId"));
	}

	/** The login user's rows (ret 3 when nobody is logged in, even for an empty table) */
	private Stream<ObjectNode> mine(String table) {
		String uid = id(me());
		return rows(table, r -> uid.equals(text(r, "userId")));
	}

	/** The login user's row of that id, or a refusal. */
	private ObjectNode own(String table, String id, String what) {
		ObjectNode r = row(table, id);
		if (r == null || !mine(r)) {
			throw fail(what + "不存在");
		}
		return r;
	}

	private void remove(String table, Predicate<ObjectNode> p) {
		List<ObjectNode> keep = rows(table, p.negate()).collect(Collectors.toList());
		((ArrayNode) db.get(table)).removeAll().addAll(keep);
	}

	private ObjectNode add(String table, ObjectNode r) {
		((ArrayNode) db.get(table)).add(r);
		return r;
	}

	private static ObjectNode obj(Object... kv) {
		ObjectNode o = MAPPER.createObjectNode();
		for (int i = 0; i < kv.length; i += 2) {
			o.set((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : MAPPER.valueToTree(kv[i + 1]));
		}
		return o;
	}

	/** A copy holding only the named fields that src has. */
	private static ObjectNode pick(JsonNode src, String... fields) {
		ObjectNode o = MAPPER.createObjectNode();
		for (String f : fields) {
			if (src.has(f)) {
				o.set(f, src.get(f).deepCopy());
			}
		}
		return o;
	}

	private static ArrayNode arr(Stream<? extends JsonNode> s) {
		ArrayNode a = MAPPER.createArrayNode();
		s.forEach(a::add);
		return a;
	}

	/** {"totalCount":n, name:[one page]}; the form field page counts from 1, below 1 means all. */
	private ObjectNode page(List<ObjectNode> all, String name, Function<ObjectNode, JsonNode> f) {
		return page(all, name, f, intParam("page", 0));
	}

	private ObjectNode page(List<ObjectNode> all, String name, Function<ObjectNode, JsonNode> f, int pg) {
		List<ObjectNode> l = pg < 1 ? all : all.subList(Math.min((pg - 1) * PAGE_SIZE, all.size()), Math.min(pg * PAGE_SIZE, all.size()));
		return obj("totalCount", all.size(), name, arr(l.stream().map(f)));
	}

	private static Comparator<ObjectNode> newestFirst(String field) {
		return Comparator.comparing((ObjectNode o) -> text(o, field)).reversed();
	}

	private ObjectNode byPhone(String phone) {
		return rows("users", u -> Objects.equals(phone, text(u, "telephone"))).findFirst().orElse(null);
	}

	// ---------- products, specs and stock ----------

	private ObjectNode product(String id) {
		ObjectNode x = row("products", id);
		if (x == null) {
			throw fail("商品不存在");
		}
		return x;
	}

	private static boolean isRoom(JsonNode x) {
		return x.path("type").asInt() == 1;
	}

	private static String pic(JsonNode x) {
		return x.path("productPic").path(0).asText();
	}

	/** Bean Product */
	private static ObjectNode brief(ObjectNode x) {
		return obj("id", id(x), "productName", text(x, "productName"), "productPic", pic(x), "productPrice", x.get("productPrice"),
				"marketPrice", x.get("marketPrice"));
	}

	/** Bean Room */
	private ObjectNode room(ObjectNode x) {
		return obj("id", id(x), "roomName", text(x, "productName"), "roomPic", pic(x), "roomPrice", x.get("productPrice"),
				"store", store(x, null));
	}

	private String categoryName(ObjectNode x) {
		ObjectNode c = isRoom(x) ? row("roomCategories", text(x, "roomCategoryId")) : row("categories", text(x, "categoryId"));
		return c == null ? "" : text(c, "categoryName");
	}

	private ArrayNode fees(ObjectNode x) {
		JsonNode f = db.path("deliveryTemplates").get(String.valueOf(text(x, "template")));
		return f == null ? MAPPER.createArrayNode() : f.deepCopy();
	}

	/**
	 * The chosen spec as [{name, itemName}] in group order, from text such as "年份:2012,包装:单支",
	 * "年份:2012;包装:单支" or "2012,单支". Every group must be chosen; a product without specs gives [].
	 */
	private static ArrayNode spec(ObjectNode x, String text) {
		List<String> picked = new ArrayList<>();
		for (String t : (text == null ? "" : text).split("[,;，；\\s]+")) {
			picked.add(t.substring(t.lastIndexOf(':') + 1).trim());
		}
		ArrayNode spec = MAPPER.createArrayNode();
		for (Iterator<Map.Entry<String, JsonNode>> it = x.path("specParam").fields(); it.hasNext(); ) {
			Map.Entry<String, JsonNode> g = it.next();
			String v = null;
			for (JsonNode o : g.getValue()) {
				if (picked.contains(o.path("value").asText())) {
					v = o.path("value").asText();
				}
			}
			if (v == null) {
				throw fail("请选择" + g.getKey());
			}
			spec.add(obj("name", g.getKey(), "itemName", v));
		}
		return spec;
	}

	/** {price, store} of that spec; the product's own for one without specs. */
	private static JsonNode specInfo(ObjectNode x, JsonNode spec) {
		if (spec == null || spec.size() == 0) {
			return x;
		}
		List<String> values = new ArrayList<>();
		spec.forEach(s -> values.add(s.path("itemName").asText()));
		JsonNode i = x.path("specPrices").get(String.join(",", values));
		if (i == null) {
			throw fail("没有这个规格");
		}
		return i;
	}

	private static double price(ObjectNode x, JsonNode spec) {
		JsonNode i = specInfo(x, spec);
		return (i == x ? i.path("productPrice") : i.path("price")).asDouble();
	}

	/** Stock of the spec, or for a product with specs and no spec given, of all its specs. */
	private static int store(ObjectNode x, JsonNode spec) {
		if ((spec == null || spec.size() == 0) && x.has("specPrices")) {
			int n = 0;
			for (JsonNode i : x.get("specPrices")) {
				n += i.path("store").asInt();
			}
			return n;
		}
		return specInfo(x, spec).path("store").asInt();
	}

	private static void takeStock(ObjectNode x, JsonNode spec, int n) {
		ObjectNode i = (ObjectNode) specInfo(x, spec);
		if (i.path("store").asInt() < n) {
			throw fail(text(x, "productName") + "库存不足");
		}
		i.put("store", i.path("store").asInt() - n);
	}

	private int quantity() {
		int q = intParam("quantity", 0);
		if (q < 1) {
			throw fail("数量不正确");
		}
		return q;
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	// ---------- SMS ----------

	private void checkCode(String phone, int type) {
		String code = param("verifyCode");
		if (code == null || !code.equals(SMS.get(phone)) || !Integer.valueOf(type).equals(smsType.get(phone))) {
			throw fail("验证码错误");
		}
		smsType.remove(phone);
	}

	// =================== calls: home page and categories ===================

	public Object getMainPageInfo() {
		JsonNode h = db.get("home");
		Function<String, Stream<ObjectNode>> list = k -> StreamSupport.stream(h.get(k).spliterator(), false).map(i -> product(i.asText()));
		return obj("picList", h.get("picList"), "compProduct", arr(list.apply("compProduct").map(StubServer::brief)),
				"hotProduct", arr(list.apply("hotProduct").map(StubServer::brief)), "todayRoom", arr(list.apply("todayRoom").map(this::room)));
	}

	public Object getNewMessageCount() {
		return mine("messages").filter(m -> !m.path("read").asBoolean()).count();
	}

	/** Children of parentId (none: the top level) as bean Category */
	public Object getCategoryList() {
		return arr(children("categories").map(c -> pick(c, "id", "categoryName", "pic")));
	}

	// =================== calls: account ===================

	/** data: the user id */
	public Object login() {
		ObjectNode u = byPhone(param("phone"));
		if (u == null || !text(u, "pwd").equals(param("pwd"))) {
			throw fail("手机号或密码错误");
		}
		return id(u);
	}

	public Object registerPush() {
		me().put("pushId", param("appId"));
		return null;
	}

	/** codeType 1 register, 2 reset the login password, 3 reset the pay password */
	public Object sendVerifyCode() {
		String phone = param("phone");
		int type = intParam("codeType", 0);
		if (!isPhone(phone)) {
			throw fail("手机号码不正确");
		}
		if (type < 1 || type > 3) {
			throw fail("验证码类型不正确");
		}
		if (type == 1 && byPhone(phone) != null) {
			throw fail("该手机号已注册");
		}
		if (type != 1 && byPhone(phone) == null) {
			throw fail("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		SMS.put(phone, code);
		smsType.put(phone, type);
		System.out.println("[短信] 发往 " + phone + "：您的验证码是 " + code + "（" + new String[]{"注册", "重置登录密码", "重置支付密码"}[type - 1] + "）");
		return null;
	}

	/** data: the new user id */
	public Object registerUser() {
		String phone = param("phone");
		checkCode(phone, 1);
		if (byPhone(phone) != null) {
			throw fail("该手机号已注册");
		}
		if (empty(param("newPwd"))) {
			throw fail("请输入密码");
		}
		ObjectNode u = add("users", obj("id", newId(), "telephone", phone, "name", phone, "userName", phone, "email", "", "sex", "",
				"balance", 0, "score", 0, "referrerId", null, "reDate", now("yyyy-MM-dd"), "pwd", param("newPwd"), "payPwd", null));
		return id(u);
	}

	/** pwdType 1 login password, 2 pay password */
	public Object forgetPwd() {
		String phone = param("phone");
		ObjectNode u = byPhone(phone);
		if (u == null) {
			throw fail("该手机号未注册");
		}
		boolean pay = intParam("pwdType", 1) == 2;
		checkCode(phone, pay ? 3 : 2);
		if (pay && text(u, "payPwd") == null) {
			throw fail("尚未开通支付账户");
		}
		if (empty(param("newPwd"))) {
			throw fail("请输入新密码");
		}
		u.put(pay ? "payPwd" : "pwd", param("newPwd"));
		return null;
	}

	/** agreementType 1 user protocol, else the card protocol; data: HTML */
	public Object getProtocol() {
		return text(db.get("protocols"), intParam("agreementType", 1) == 1 ? "user" : "card");
	}

	/** Bean User, without the password */
	public Object getUserInfo() {
		ObjectNode u = pick(me(), "id", "name", "userName", "telephone", "email", "sex");
		u.put("userId", id(me()));
		return u;
	}

	public Object setUserInfo() {
		JsonNode in = json(param("user"));
		String phone = text(in, "telephone");
		if (phone != null && !phone.equals(text(me(), "telephone"))) {
			if (!isPhone(phone)) {
				throw fail("手机号码不正确");
			}
			if (byPhone(phone) != null) {
				throw fail("该手机号已被使用");
			}
		}
		for (String k : new String[]{"name", "email", "sex", "telephone"}) {
			if (text(in, k) != null) {
				me().put(k, text(in, k));
			}
		}
		return null;
	}

	public Object sendFeedback() {
		if (empty(param("content"))) {
			throw fail("请填写反馈内容");
		}
		add("feedback", obj("userId", id(me()), "content", param("content"), "createDate", now("yyyy-MM-dd HH:mm:ss")));
		System.out.println("[反馈] " + param("content"));
		return null;
	}

	// =================== calls: messages and news ===================

	/** Bean MessageList; the messages on this page become read */
	public Object getMessageList() {
		List<ObjectNode> l = mine("messages").sorted(newestFirst("createDate")).collect(Collectors.toList());
		return page(l, "messageList", m -> {
			m.put("read", true);
			return pick(m, "id", "title", "content", "createDate");
		});
	}

	/** [NewsCategory]; isLast 1 when it has no sub-categories */
	public Object getNewsCategoryList() {
		return arr(children("newsCategories").map(c -> obj("id", id(c),
				"categoryName", text(c, "categoryName"), "isLast", rows("newsCategories", k -> id(c).equals(text(k, "parentId"))).count() > 0 ? 0 : 1)));
	}

	/** Bean NewsList, newest first; without categoryId all news */
	public Object getNewsList() {
		List<ObjectNode> l = rows("news", n -> empty(param("categoryId")) || Objects.equals(param("categoryId"), text(n, "categoryId")))
				.sorted(newestFirst("publishDate")).collect(Collectors.toList());
		return page(l, "articleList", n -> pick(n, "id", "image", "title", "publishDate"));
	}

	/** Bean NewsDetail */
	public Object getNewsInfo() {
		ObjectNode n = row("news", param("id"));
		if (n == null) {
			throw fail("资讯不存在");
		}
		return pick(n, "title", "publishDate", "content");
	}

	// =================== calls: products and cart ===================

	/** Bean ProductList: goods under a category (and its sub-categories) and/or matching a search */
	public Object getProductList() {
		String cat = param("categoryId"), key = param("searchKey");
		List<ObjectNode> l = rows("products", x -> !isRoom(x) && (empty(cat) || under(text(x, "categoryId"), cat))
				&& (empty(key) || text(x, "productName").contains(key.trim()) || categoryName(x).contains(key.trim())))
				.collect(Collectors.toList());
		return page(l, "productList", StubServer::brief);
	}

	private boolean under(String catId, String ancestor) {
		for (ObjectNode c = row("categories", catId); c != null; c = row("categories", text(c, "parentId"))) {
			if (ancestor.equals(id(c))) {
				return true;
			}
		}
		return false;
	}

	/** What ParseUtils.parseProductDetail reads; goods and rooms alike */
	public Object getProductDetail() {
		ObjectNode x = product(param("productId"));
		ObjectNode info = pick(x, "productName", "marketPrice", "productPrice", "payWay", "type", "productDesc", "cardType",
				"canAddToCart", "isSingleBuy");
		info.put("store", store(x, null)).put("categoryName", categoryName(x));
		if (!isRoom(x)) {
			info.set("templatefeeList", fees(x));
		}
		ObjectNode d = pick(x, "productPic", "attributeParam", "specParam");
		d.set("productInfo", info);
		return d;
	}

	/** values: the chosen values in group order, "2012,单支"; bean SpecificationInfo */
	public Object getProductSpecInfo() {
		ObjectNode x = product(param("productId"));
		ArrayNode spec = spec(x, param("values"));
		return obj("price", price(x, spec), "store", store(x, spec));
	}

	/** spec: "组:值,组:值"; the same product and spec again adds to the quantity */
	public Object addCartItem() {
		ObjectNode x = product(param("productId"));
		if (isRoom(x) || !x.path("canAddToCart").asBoolean()) {
			throw fail("该商品不能加入购物车");
		}
		int q = quantity();
		ArrayNode spec = spec(x, param("spec"));
		ObjectNode c = mine("cart").filter(i -> id(x).equals(text(i, "productId")) && spec.equals(i.get("spec"))).findFirst().orElse(null);
		int total = q + (c == null ? 0 : c.path("quantity").asInt());
		if (total > store(x, spec)) {
			throw fail("库存不足");
		}
		if (c == null) {
			c = add("cart", obj("id", newId(), "userId", id(me()), "productId", id(x), "quantity", 0, "spec", spec));
		}
		c.put("quantity", total);
		return null;
	}

	/** [CartProduct] */
	public Object getCartList() {
		return arr(mine("cart").map(this::cartProduct));
	}

	private ObjectNode cartProduct(ObjectNode c) {
		ObjectNode x = product(text(c, "productId"));
		return obj("id", id(c), "productId", id(x), "productName", text(x, "productName"), "productPic", pic(x),
				"categoryName", categoryName(x), "price", price(x, c.get("spec")), "quantity", c.get("quantity"),
				"cardType", x.get("cardType"), "selected", true, "spec", c.get("spec"));
	}

	public Object updateCartItem() {
		ObjectNode c = own("cart", param("id"), "购物车商品");
		int q = quantity();
		if (q > store(product(text(c, "productId")), c.get("spec"))) {
			throw fail("库存不足");
		}
		c.put("quantity", q);
		return null;
	}

	/** items: the removed CartProducts as JSON */
	public Object deleteCartItem() {
		List<String> ids = new ArrayList<>();
		json(param("items")).forEach(i -> ids.add(id(i)));
		me();
		remove("cart", c -> mine(c) && ids.contains(id(c)));
		return null;
	}

	// =================== calls: addresses, roomers, areas, rooms ===================

	private static final String[] ADDRESS = {"id", "receiverName", "mobile", "area", "areaids", "address", "zipcode", "isDefault"};
	private static final String[] ROOMER = {"id", "name", "mobile", "idcart", "isDefault"};

	/** onlyDefault true: just the default one */
	public Object getDeliveryAddress() {
		return mineList("addresses", ADDRESS);
	}

	public Object getRoomer() {
		return mineList("roomers", ROOMER);
	}

	private ArrayNode mineList(String table, String[] fields) {
		boolean only = "true".equals(param("onlyDefault"));
		return arr(mine(table).filter(r -> !only || r.path("isDefault").asBoolean()).map(r -> pick(r, fields)));
	}

	/** info: bean DeliveryInfo as JSON; no id adds one */
	public Object addModifyDeliveryInfo() {
		JsonNode in = json(param("info"));
		if (empty(text(in, "receiverName")) || empty(text(in, "area")) || empty(text(in, "address"))) {
			throw fail("请填写完整的收货信息");
		}
		if (!isPhone(text(in, "mobile"))) {
			throw fail("手机号码不正确");
		}
		return save("addresses", in, ADDRESS, "收货地址");
	}

	/** info: bean Roomer as JSON (ID number under "idcart") */
	public Object addModifyRoomerInfo() {
		JsonNode in = json(param("info"));
		if (empty(text(in, "name"))) {
			throw fail("请填写入住人姓名");
		}
		if (!isPhone(text(in, "mobile"))) {
			throw fail("手机号码不正确");
		}
		if (text(in, "idcart") == null || !text(in, "idcart").matches("\\d{17}[0-9Xx]")) {
			throw fail("身份证号码不正确");
		}
		return save("roomers", in, ROOMER, "入住人");
	}

	/** Adds or changes one of the user's rows; the user keeps exactly one default */
	private Object save(String table, JsonNode in, String[] fields, String what) {
		ObjectNode r = empty(id(in)) ? add(table, obj("id", newId(), "userId", id(me()))) : own(table, id(in), what);
		for (String f : fields) {
			if (!f.equals("id") && in.has(f)) {
				r.set(f, in.get(f));
			}
		}
		if (r.path("isDefault").asBoolean()) {
			mine(table).filter(o -> o != r).forEach(o -> o.put("isDefault", false));
		}
		oneDefault(table);
		return id(r);
	}

	private void oneDefault(String table) {
		List<ObjectNode> l = mine(table).collect(Collectors.toList());
		if (!l.isEmpty() && l.stream().noneMatch(o -> o.path("isDefault").asBoolean())) {
			l.get(0).put("isDefault", true);
		}
	}

	public Object deleteDeliveryInfo() {
		return delete("addresses", "收货地址");
	}

	public Object deleteRoomer() {
		return delete("roomers", "入住人");
	}

	/** Removes the user's row of the form field id; the user keeps one default */
	private Object delete(String table, String what) {
		ObjectNode a = own(table, param("id"), what);
		remove(table, r -> r == a);
		oneDefault(table);
		return null;
	}

	/** [Area] under parentId (none: provinces) */
	public Object getArea() {
		return arr(children("areas").map(a -> pick(a, "id", "areaName")));
	}

	public Object getRoomCategory() {
		return arr(rows("roomCategories", c -> true).map(c -> pick(c, "id", "categoryName")));
	}

	/** Bean RoomList: the rooms with one free (store above 0); categoryId "" means all, date is "yyyy-MM-dd" */
	public Object getRoomList() {
		String cat = param("categoryId"), date = param("date");
		if (date != null && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			throw fail("日期不正确");
		}
		List<ObjectNode> l = rows("products", x -> isRoom(x) && store(x, null) > 0 && (empty(cat) || cat.equals(text(x, "roomCategoryId"))))
				.collect(Collectors.toList());
		// the room list counts its pages from 0
		return page(l, "roomList", this::room, intParam("page", -1) + 1);
	}

	// =================== calls: confirm and generate orders ===================

	/** ids: cart item ids "12,15"; bean OrderConfirm, one group per delivery template */
	public Object getOrderConfirmInfo() {
		Map<String, ArrayNode> groups = new LinkedHashMap<>();
		double price = 0, fees = 0;
		int qty = 0;
		for (String cid : String.valueOf(param("ids")).split(",")) {
			ObjectNode c = own("cart", cid.trim(), "购物车商品");
			ObjectNode x = product(text(c, "productId"));
			ObjectNode line = obj("id", id(c), "name", text(x, "productName"), "pic", pic(x), "price", price(x, c.get("spec")),
					"quantity", c.get("quantity"), "spec", c.get("spec"));
			groups.computeIfAbsent(text(x, "template"), t -> MAPPER.createArrayNode()).add(line);
			price += price(x, c.get("spec")) * c.path("quantity").asInt();
			qty += c.path("quantity").asInt();
		}
		ArrayNode list = MAPPER.createArrayNode();
		for (Map.Entry<String, ArrayNode> g : groups.entrySet()) {
			JsonNode f = db.path("deliveryTemplates").path(g.getKey());
			fees += f.path(0).path("price").asDouble();
			list.add(obj("deliveryTypes", f.isMissingNode() ? MAPPER.createArrayNode() : f, "selectedFeeIndex", 0, "list", g.getValue()));
		}
		return obj("productList", list, "quantity", qty, "price", money(price), "totalPrice", money(price + fees));
	}

	/** One product (or room, with bookRoomDay nights); what ParseUtils.parseOrderSingleConfirm reads */
	public Object getOrderSingleConfirmInfo() {
		me();
		ObjectNode x = product(param("productId"));
		ArrayNode spec = spec(x, param("spec"));
		int q = quantity(), days = isRoom(x) ? Math.max(1, intParam("bookRoomDay", 1)) : 1;
		if (q > store(x, spec)) {
			throw fail("库存不足");
		}
		ObjectNode d = obj("id", id(x), "name", text(x, "productName"), "price", money(price(x, spec) * q * days),
				"unitPrice", price(x, spec), "pic", pic(x), "quantity", q);
		if (!isRoom(x)) {
			d.set("deliveryTypes", fees(x));
		}
		if (spec.size() > 0) {
			d.set("spec", spec);
		}
		return d;
	}

	/** receiverId: an address id, or a roomer id for a room; feeId: the delivery option (goods) */
	public Object generateSingleOrder() {
		ObjectNode x = product(param("productId"));
		ArrayNode spec = spec(x, param("spec"));
		int q = quantity(), days = isRoom(x) ? Math.max(1, intParam("bookRoomDay", 1)) : 1;
		ObjectNode receiver;
		double fee = 0;
		if (isRoom(x)) {
			ObjectNode r = own("roomers", param("receiverId"), "入住人");
			receiver = obj("name", text(r, "name"), "idCard", text(r, "idcart"), "phone", text(r, "mobile"), "address", "");
		} else {
			receiver = addressInfo(own("addresses", param("receiverId"), "收货地址"));
			JsonNode f = null;
			for (JsonNode o : fees(x)) {
				if (o.path("id").asText().equals(param("feeId"))) {
					f = o;
				}
			}
			if (f == null) {
				throw fail("请选择配送方式");
			}
			fee = f.path("price").asDouble();
		}
		JsonNode holder = json(param("investHolder"));
		if (x.path("cardType").asInt() == 2 && (empty(text(holder, "name")) || empty(text(holder, "idNum")) || empty(text(holder, "mobile")))) {
			throw fail("请填写持卡人信息");
		}
		takeStock(x, spec, q);
		ArrayNode items = MAPPER.createArrayNode().add(item(x, spec, q, days));
		ObjectNode o = newOrder(isRoom(x) ? 2 : 1, receiver, items, fee, text(x, "orderPayWay"), x.path("canPayWithCard").asBoolean());
		if (!holder.isMissingNode()) {
			o.set("investHolder", holder);
		}
		return generated(o);
	}

	/** order: the confirmed OrderConfirm as JSON (cart item ids, each group's selectedFeeIndex) */
	public Object generateOrder() {
		JsonNode confirm = json(param("order"));
		ObjectNode receiver = addressInfo(own("addresses", param("addressId"), "收货地址"));
		List<ObjectNode> carts = new ArrayList<>();
		double fee = 0;
		for (JsonNode g : confirm.path("productList")) {
			JsonNode first = null;
			for (JsonNode line : g.path("list")) {
				carts.add(own("cart", id(line), "购物车商品"));
				first = first == null ? product(text(carts.get(carts.size() - 1), "productId")) : first;
			}
			ArrayNode f = first == null ? MAPPER.createArrayNode() : fees((ObjectNode) first);
			fee += f.size() == 0 ? 0 : f.path(g.path("selectedFeeIndex").asInt()).path("price").asDouble();
		}
		if (carts.isEmpty()) {
			throw fail("请选择商品");
		}
		for (ObjectNode c : carts) {
			if (c.path("quantity").asInt() > store(product(text(c, "productId")), c.get("spec"))) {
				throw fail(text(product(text(c, "productId")), "productName") + "库存不足");
			}
		}
		ArrayNode items = MAPPER.createArrayNode();
		String payWay = null;
		boolean card = true;
		for (ObjectNode c : carts) {
			ObjectNode x = product(text(c, "productId"));
			takeStock(x, c.get("spec"), c.path("quantity").asInt());
			items.add(item(x, c.get("spec"), c.path("quantity").asInt(), 1));
			String w = text(x, "orderPayWay");
			payWay = payWay == null || payWay.equals(w) ? w : "MONEY".equals(payWay) || "MONEY".equals(w) ? "MONEY" : "MIX";
			card &= x.path("canPayWithCard").asBoolean();
		}
		remove("cart", carts::contains);
		return generated(newOrder(1, receiver, items, fee, payWay, card));
	}

	private static ObjectNode addressInfo(ObjectNode a) {
		return obj("name", text(a, "receiverName"), "idCard", "", "phone", text(a, "mobile"), "address", text(a, "area") + " " + text(a, "address"));
	}

	private ObjectNode item(ObjectNode x, JsonNode spec, int q, int days) {
		double unit = price(x, spec);
		return obj("id", newId(), "productId", id(x), "productPic", pic(x), "name", text(x, "productName"), "quantity", q, "days", days,
				"unitPrice", unit, "price", money(unit * q * days), "refundStatus", "unrefund", "reShipStatus", "unreship", "spec", spec);
	}

	private ObjectNode newOrder(int itemType, ObjectNode receiver, ArrayNode items, double fee, String payWay, boolean card) {
		double price = fee;
		int q = 0;
		for (JsonNode i : items) {
			price += i.path("price").asDouble();
			q += i.path("quantity").asInt();
		}
		return add("orders", obj("id", newId(), "userId", id(me()), "orderSn", now("yyyyMMdd") + newId(), "sellerId", text(db, "sellerId"),
				"orderItemType", itemType, "payWay", payWay, "orderStatus", "unprocessed", "paymentStatus", "unpaid",
				"shippingStatus", "unshipped", "deliveryCode", "", "deliverynum", "", "price", money(price), "quantity", q,
				"canPayWithCard", card, "createDate", now("yyyy-MM-dd HH:mm:ss"), "receiverInfo", receiver, "productItem", items));
	}

	/** Bean GenerateOrderResult */
	private static ObjectNode generated(ObjectNode o) {
		ObjectNode r = pick(o, "id", "orderSn", "payWay", "price", "quantity");
		r.put("name", text(o.path("productItem").path(0), "name"));
		return r;
	}

	// =================== calls: pay account and payments ===================

	private ObjectNode opened() {
		if (text(me(), "payPwd") == null) {
			throw fail("请先开通支付账户");
		}
		return me();
	}

	public Object isPayAccountOpened() {
		return text(me(), "payPwd") != null;
	}

	/** loginPwd (MD5), when sent, must be the login password; payPwd (MD5) becomes the pay password */
	public Object openPayAccount() {
		if (text(me(), "payPwd") != null) {
			throw fail("支付账户已开通");
		}
		if (param("loginPwd") != null && !param("loginPwd").equals(text(me(), "pwd"))) {
			throw fail("登录密码错误");
		}
		if (empty(param("payPwd"))) {
			throw fail("请设置支付密码");
		}
		me().put("payPwd", param("payPwd"));
		return null;
	}

	public Object getBalance() {
		return me().path("balance").asDouble();
	}

	/** Points; 1 point pays 1 yuan */
	public Object getScore() {
		return me().path("score").asDouble();
	}

	/**
	 * Pays an unpaid order: points first (payMethod has POINT), then balance (SETTLEMENT), both
	 * needing the pay password; what is left goes to payBank (ALIPAY or EKE card) as a pending
	 * transaction that takes the points and balance only when that payment is confirmed.
	 * Bean PayOrderResult {tranSn, amt = the amount left to pay}.
	 */
	public Object payOrder() {
		ObjectNode u = opened();
		ObjectNode o = mine("orders").filter(r -> Objects.equals(param("orderSn"), text(r, "orderSn"))).findFirst().orElse(null);
		if (o == null) {
			throw fail("订单不存在");
		}
		if (!"unprocessed".equals(text(o, "orderStatus")) || !"unpaid".equals(text(o, "paymentStatus"))) {
			throw fail("该订单不是待付款订单");
		}
		double price = o.path("price").asDouble();
		if (param("price") != null && Math.abs(doubleParam("price") - price) > 0.005) {
			throw fail("订单金额不符");
		}
		String way = text(o, "payWay"), method = String.valueOf(param("payMethod")), bank = param("payBank");
		double points = method.contains("POINT") ? Math.min(u.path("score").asDouble(), price) : 0;
		if (points > 0 && "MONEY".equals(way)) {
			throw fail("该订单不能使用积分");
		}
		double balance = method.contains("SETTLEMENT") && !"POINT".equals(way) ? Math.min(u.path("balance").asDouble(), price - points) : 0;
		if (points + balance > 0 && !text(u, "payPwd").equals(param("payPwd"))) {
			throw fail("支付密码错误");
		}
		double rest = money(price - points - balance);
		if (rest > 0 && "POINT".equals(way)) {
			throw fail("积分不足");
		}
		if (rest > 0 && !"ALIPAY".equals(bank) && !"EKE".equals(bank)) {
			throw fail(empty(bank) ? "余额不足，请选择支付方式" : "暂不支持该支付方式");
		}
		if (rest > 0 && "EKE".equals(bank) && !o.path("canPayWithCard").asBoolean()) {
			throw fail("该订单不能用卡支付");
		}
		ObjectNode t = add("transactions", obj("tranSn", "T" + now("yyyyMMddHHmmss") + newId(), "type", "order", "userId", id(u),
				"orderSn", text(o, "orderSn"), "amt", rest, "points", money(points), "balance", money(balance), "payBank", rest > 0 ? bank : null,
				"status", "pending", "createDate", now("yyyy-MM-dd HH:mm:ss")));
		if (rest == 0) {
			settle(t);
		}
		return pick(t, "tranSn", "amt");
	}

	/** A confirmed payment: an order's points and balance are taken and it is paid; a top-up is credited */
	private void settle(ObjectNode t) {
		ObjectNode u = row("users", text(t, "userId"));
		if ("charge".equals(text(t, "type"))) {
			u.put("balance", money(u.path("balance").asDouble() + t.path("amt").asDouble()));
		} else {
			ObjectNode o = rows("orders", r -> Objects.equals(text(t, "orderSn"), text(r, "orderSn"))).findFirst().get();
			if (!"unpaid".equals(text(o, "paymentStatus")) || !"unprocessed".equals(text(o, "orderStatus"))) {
				throw fail("该订单不是待付款订单");
			}
			double points = t.path("points").asDouble(), balance = t.path("balance").asDouble();
			if (points > u.path("score").asDouble() + 0.001 || balance > u.path("balance").asDouble() + 0.001) {
				throw fail("余额或积分不足");
			}
			u.put("score", money(u.path("score").asDouble() - points)).put("balance", money(u.path("balance").asDouble() - balance));
			o.put("orderStatus", "processed").put("paymentStatus", "paid");
		}
		t.put("status", "paid");
	}

	/** Pays a pending transaction with a store card (cardNo, cardPwd as MD5) */
	public Object cardPay() {
		ObjectNode t = rows("transactions", r -> Objects.equals(param("tranSn"), text(r, "tranSn")) && "pending".equals(text(r, "status")))
				.findFirst().orElse(null);
		if (t == null || !mine(t)) {
			throw fail("交易不存在或已完成");
		}
		ObjectNode c = rows("cards", r -> Objects.equals(param("cardNo"), text(r, "cardNo"))).findFirst().orElse(null);
		if (c == null || !md5(text(c, "password")).equals(param("cardPwd"))) {
			throw fail("卡号或密码错误");
		}
		if (c.path("balance").asDouble() < t.path("amt").asDouble()) {
			throw fail("卡内余额不足");
		}
		settle(t);
		c.put("balance", money(c.path("balance").asDouble() - t.path("amt").asDouble()));
		return null;
	}

	/** Top-up: a pending transaction, credited only when the payment is confirmed; bean PayOrderResult */
	public Object charge() {
		ObjectNode u = opened();
		double amt = money(doubleParam("amount"));
		if (amt < 0.01) {
			throw fail("充值金额不正确");
		}
		if (!"ALIPAY".equals(param("payBank"))) {
			throw fail("暂不支持该支付方式");
		}
		ObjectNode t = add("transactions", obj("tranSn", "C" + now("yyyyMMddHHmmss") + newId(), "type", "charge", "userId", id(u),
				"amt", amt, "payBank", param("payBank"), "status", "pending", "createDate", now("yyyy-MM-dd HH:mm:ss")));
		return pick(t, "tranSn", "amt");
	}

	public Object getTicketList() {
		List<ObjectNode> l = mine("tickets").sorted(newestFirst("createDate")).collect(Collectors.toList());
		return page(l, "ticketList", t -> {
			ObjectNode o = t.deepCopy();
			o.remove("userId");
			return o;
		});
	}

	/** [Member]: the users this user referred */
	public Object getMemberList() {
		String uid = id(me());
		return arr(rows("users", u -> uid.equals(text(u, "referrerId"))).map(u -> obj("id", id(u), "userId", id(u),
				"phone", text(u, "telephone").substring(0, 3) + "****" + text(u, "telephone").substring(7), "reDate", text(u, "reDate"),
				"name", text(u, "name"))));
	}

	// =================== calls: orders and after-sale ===================

	/** Order.getOrderType: 1 wait pay, 2 wait deliver, 3 wait receive, 4 finished, 5 closed */
	private static int orderType(JsonNode o) {
		String st = text(o, "orderStatus");
		boolean paid = "paid".equals(text(o, "paymentStatus"));
		return "invalid".equals(st) ? 5 : "completed".equals(st) ? 4 : "unprocessed".equals(st) ? 1
				: paid && "unshipped".equals(text(o, "shippingStatus")) ? 2 : paid && "shipped".equals(text(o, "shippingStatus")) ? 3 : -1;
	}

	/**
	 * orderItemType 0 all, 1 goods, 2 rooms; orderType 0 all or an Order.ORDER_TYPE_*; orderId
	 * optional; bean OrderList, newest first
	 */
	public Object getOrderList() {
		int itemType = intParam("orderItemType", 0), type = intParam("orderType", 0);
		String oid = param("orderId");
		List<ObjectNode> l = mine("orders").filter(o -> (itemType == 0 || o.path("orderItemType").asInt() == itemType)
				&& (type == 0 || orderType(o) == type) && (empty(oid) || oid.equals(id(o))))
				.sorted(newestFirst("createDate")).collect(Collectors.toList());
		return page(l, "orderList", o -> {
			ObjectNode r = pick(o, "id", "orderSn", "sellerId", "orderItemType", "payWay", "paymentStatus", "shippingStatus", "orderStatus",
					"deliveryCode", "deliverynum", "receiverInfo", "price", "quantity", "canPayWithCard");
			r.set("productItem", arr(StreamSupport.stream(o.path("productItem").spliterator(), false).map(i -> pick(i, "id", "productPic",
					"name", "quantity", "price", "unitPrice", "refundStatus", "reShipStatus", "spec"))));
			return r;
		});
	}

	/** An unpaid order becomes closed and gives its stock back */
	public Object cancelOrder() {
		ObjectNode o = own("orders", param("orderId"), "订单");
		if (orderType(o) != 1) {
			throw fail("只有待付款的订单可以取消");
		}
		o.put("orderStatus", "invalid");
		for (JsonNode i : o.path("productItem")) {
			takeStock(product(text(i, "productId")), i.get("spec"), -i.path("quantity").asInt());
		}
		rows("transactions", t -> Objects.equals(text(o, "orderSn"), text(t, "orderSn")) && "pending".equals(text(t, "status")))
				.forEach(t -> t.put("status", "closed"));
		return null;
	}

	public Object confirmOrderReceive() {
		ObjectNode o = own("orders", param("orderId"), "订单");
		if (orderType(o) != 3) {
			throw fail("该订单不是待收货订单");
		}
		o.put("orderStatus", "completed");
		return null;
	}

	/** [order, item] of the user's order line */
	private ObjectNode[] orderItem(String itemId) {
		for (ObjectNode o : mine("orders").collect(Collectors.toList())) {
			for (JsonNode i : o.path("productItem")) {
				if (Objects.equals(itemId, id(i))) {
					return new ObjectNode[]{o, (ObjectNode) i};
				}
			}
		}
		throw fail("订单商品不存在");
	}

	private ObjectNode lastRefund(String itemId) {
		return mine("refunds").filter(r -> Objects.equals(itemId, text(r, "orderItemId"))).reduce((a, b) -> b).orElse(null);
	}

	/** A refund request on a paid order's line (again after a refusal); data: the refund id */
	public Object refund() {
		ObjectNode[] oi = orderItem(param("orderItemId"));
		if (orderType(oi[0]) != 2 && orderType(oi[0]) != 3) {
			throw fail("该订单不能申请退款");
		}
		ObjectNode last = lastRefund(id(oi[1]));
		if (!"unrefund".equals(text(oi[1], "refundStatus")) && !(last != null && "refuse".equals(text(last, "refundStatus")))) {
			throw fail("该商品已在退款中");
		}
		if (empty(param("reason"))) {
			throw fail("请选择退款原因");
		}
		ObjectNode r = add("refunds", obj("id", newId(), "userId", id(me()), "orderItemId", id(oi[1]), "refundStatus", "apply",
				"isNeedReship", "shipped".equals(text(oi[0], "shippingStatus")), "reason", param("reason"), "memo", param("memo"),
				"createDate", now("yyyy-MM-dd HH:mm:ss")));
		oi[1].put("refundStatus", "refunding");
		return id(r);
	}

	/** Withdraws a refund the seller has not yet taken goods back for */
	public Object cancelRefund() {
		ObjectNode[] oi = orderItem(param("orderItemId"));
		ObjectNode r = lastRefund(id(oi[1]));
		if (r == null || !Arrays.asList("apply", "agree", "refuse").contains(text(r, "refundStatus"))) {
			throw fail("该退款不能取消");
		}
		r.put("refundStatus", "closed");
		oi[1].put("refundStatus", "unrefund");
		return null;
	}

	/** Bean RefundInfo: the line's latest refund with the seller's return address */
	public Object getRefundInfo() {
		ObjectNode r = lastRefund(id(orderItem(param("orderItemId"))[1]));
		if (r == null) {
			throw fail("没有退款信息");
		}
		ObjectNode d = pick(r, "id", "refundStatus", "isNeedReship");
		d.setAll((ObjectNode) db.get("returnAddress").deepCopy());
		return d;
	}

	/** The goods of an agreed refund are sent back: refundId, addressId (sender), companyId, trackingNo, memo */
	public Object reship() {
		ObjectNode r = own("refunds", param("refundId"), "退款");
		if (!"agree".equals(text(r, "refundStatus")) || !r.path("isNeedReship").asBoolean()) {
			throw fail("现在不能填写退货物流");
		}
		own("addresses", param("addressId"), "寄件地址");
		if (row("deliveryCompanies", param("companyId")) == null) {
			throw fail("请选择快递公司");
		}
		if (empty(param("trackingNo"))) {
			throw fail("请填写运单号");
		}
		r.put("refundStatus", "waitConfirm").set("reship", obj("addressId", param("addressId"), "companyId", param("companyId"),
				"trackingNo", param("trackingNo"), "memo", param("memo")));
		return null;
	}

	public Object getDeliveryCompany() {
		return arr(rows("deliveryCompanies", c -> true).map(c -> pick(c, "id", "name")));
	}
}
