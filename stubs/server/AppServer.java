// Stand-in for the app's menu server and app server (which can't be had here): serves the endpoints the app calls, computed from a JSON data file held in memory.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

public class AppServer {
	/** order_des for order_tag 0001..0014 */
	static final String[] DES = {"等待买家付款", "已取消", "待发货", "待收货", "完成", "部分发货", "已删除",
		"退款成功", "退款完成", "待退货", "退货成功", "退货失败", "待退款", "退款失败"};
	/** op=fromTags>toTag */
	static final String OPS = "cancel=0001>0002;del=0002,0005,0009>0007;remind=0003>0003;delay=0004>0004;"
		+ "confirm=0004>0005;return=0010>0011;refundok=0008>0009;refund=0013,0014>0008;returngoods=0004>0010";
	static final String DELETED = "0007", NO_ORDER = "订单不存在", NO_USER = "用户不存在";

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JsonObject data;

	private AppServer(HttpServer http, JsonObject data) {
		this.http = http;
		this.data = data;
	}

	public static AppServer start(String dataFile) throws IOException {
		JsonObject data;
		try (Reader r = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
			data = new JsonParser().parse(r).getAsJsonObject();
		}
		for (JsonElement o : data.getAsJsonArray("orders"))
			setTag(o.getAsJsonObject(), o.getAsJsonObject().get("order_tag").getAsString());
		AppServer s = new AppServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), data);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdown();
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = "";
		int code = 404;
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				Map<String, String> f = form(ex.getRequestURI().getRawQuery(), ex.getRequestBody());
				synchronized (data) {
					JsonObject out = answer(ex.getRequestURI().getPath(), f);
					if (out != null) {
						body = out.toString();
						code = 200;
					}
				}
			}
		} catch (RuntimeException e) { // malformed form value, e.g. a non-numeric sex
			code = 400;
		}
		byte[] b = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private JsonObject answer(String path, Map<String, String> f) {
		String uid = f.getOrDefault("uid", ""), sn = f.getOrDefault("order_sn", "");
		JsonObject user = user(uid), out, o;
		switch (path) {
		case "/api/more":
			JsonArray menu = data.getAsJsonObject("menus").getAsJsonArray(f.getOrDefault("client", "").trim()), list = new JsonArray();
			if (menu != null)
				for (JsonElement m : menu)
					list.add(pick(m.getAsJsonObject(), "id", "name", "type", "catid"));
			return withData(res("1", ""), list);
		case "/user/center":
			if (user == null) {
				out = new JsonObject();
				out.addProperty("status", 0);
				out.addProperty("msg", NO_USER);
				return out;
			}
			JsonObject d = pick(user, "uid", "name", "sex", "head_picture");
			d.addProperty("ordercount", orders(uid).size());
			d.addProperty("adcount", user.has("addresses") ? user.getAsJsonArray("addresses").size() : 0);
			out = new JsonObject();
			out.addProperty("status", 1);
			out.add("data", d);
			return out;
		case "/user/profile":
			if (user == null)
				return res("false", NO_USER);
			if (f.containsKey("name"))
				user.addProperty("name", f.get("name"));
			if (f.containsKey("sex"))
				user.addProperty("sex", Integer.parseInt(f.get("sex").trim()));
			if (f.containsKey("head_pic"))
				user.addProperty("head_picture", f.get("head_pic"));
			return res("true", "修改成功");
		case "/order/list":
			list = new JsonArray();
			for (JsonObject x : orders(uid)) {
				JsonObject item = pick(x, "order_sn", "business_name", "order_tag", "order_des");
				int n = 0;
				for (JsonElement g : x.getAsJsonArray("goods"))
					n += g.getAsJsonObject().get("goods_number").getAsInt();
				item.addProperty("goods_amount", n);
				item.addProperty("money_paid", money(x, BigDecimal.ZERO));
				item.add("goods", goods(x));
				list.add(item);
			}
			return withData(res("1", ""), list);
		case "/order/detail":
			if ((o = order(uid, sn)) == null)
				return res("0", NO_ORDER);
			JsonObject main = pick(o, "order_sn", "order_tag", "order_des", "add_time", "money_paid", "logistics_paying",
				"buyer_name", "buyer_tel", "buyer_address", "business_name", "business_tel", "des_name", "shipping_name",
				"des_content", "invoice_number", "delivery_str", "delivery_time");
			main.addProperty("money_paid", money(o, BigDecimal.ZERO));
			d = new JsonObject();
			d.add("main_msg", main);
			d.add("goods", goods(o));
			return withData(res("1", ""), d);
		case "/order/operation":
			if ((o = order(uid, sn)) == null)
				return res("0", NO_ORDER);
			String op = f.getOrDefault("op", ""), rule = null;
			for (String r : OPS.split(";"))
				if (r.startsWith(op + "="))
					rule = r.substring(op.length() + 1);
			if (rule == null || !Arrays.asList(rule.split(">")[0].split(",")).contains(o.get("order_tag").getAsString()))
				return res("0", "订单当前状态不能执行该操作");
			if (op.equals("refund") || op.equals("returngoods"))
				o.addProperty("refund_amount", f.getOrDefault("msg", ""));
			setTag(o, rule.split(">")[1]);
			return res("1", "操作成功");
		case "/order/pay":
			if ((o = order(uid, sn)) == null)
				return res("0", NO_ORDER);
			if (!o.get("order_tag").getAsString().equals("0001"))
				return res("0", "订单当前状态不能支付");
			StringBuilder names = new StringBuilder();
			for (JsonElement g : o.getAsJsonArray("goods")) {
				JsonObject x = g.getAsJsonObject();
				names.append(names.length() > 0 ? "，" : "").append(x.get("goods_name").getAsString())
					.append(" x ").append(x.get("goods_number").getAsString());
			}
			d = new JsonObject();
			d.addProperty("order_name", o.get("business_name").getAsString() + " 订单" + sn);
			d.addProperty("order_detail", names.toString());
			d.addProperty("order_paid", money(o, new BigDecimal(o.get("logistics_paying").getAsString())));
			d.addProperty("order_sn", sn);
			d.addProperty("notify_url", url() + "/order/notify");
			return withData(res("1", ""), d);
		default:
			return null;
		}
	}

	private JsonObject user(String uid) {
		for (JsonElement u : data.getAsJsonArray("users"))
			if (u.getAsJsonObject().get("uid").getAsString().equals(uid))
				return u.getAsJsonObject();
		return null;
	}

	/** the user's orders that are not deleted, in data-file order */
	private List<JsonObject> orders(String uid) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("uid").getAsString().equals(uid) && !o.get("order_tag").getAsString().equals(DELETED))
				l.add(o);
		}
		return l;
	}

	private JsonObject order(String uid, String sn) {
		for (JsonObject o : orders(uid))
			if (o.get("order_sn").getAsString().equals(sn))
				return o;
		return null;
	}

	static void setTag(JsonObject o, String tag) {
		int i = Integer.parseInt(tag) - 1;
		o.addProperty("order_tag", tag);
		o.addProperty("order_des", i >= 0 && i < DES.length ? DES[i] : "");
	}

	/** start + sum of goods_price * goods_number, as "%.2f" */
	static String money(JsonObject o, BigDecimal start) {
		for (JsonElement g : o.getAsJsonArray("goods")) {
			JsonObject x = g.getAsJsonObject();
			start = start.add(new BigDecimal(x.get("goods_price").getAsString()).multiply(new BigDecimal(x.get("goods_number").getAsString())));
		}
		return String.format(Locale.US, "%.2f", start);
	}

	static JsonArray goods(JsonObject o) {
		JsonArray a = new JsonArray();
		for (JsonElement g : o.getAsJsonArray("goods"))
			a.add(pick(g.getAsJsonObject(), "goods_name", "goods_number", "goods_price"));
		return a;
	}

	/** copy of the given fields, missing ones as "" */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			o.add(k, src.has(k) && !src.get(k).isJsonNull() ? src.get(k) : new JsonPrimitive(""));
		return o;
	}

	static JsonObject res(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o;
	}

	static JsonObject withData(JsonObject o, JsonElement d) {
		o.add("data", d);
		return o;
	}

	/** form fields from the query string and the urlencoded body */
	static Map<String, String> form(String query, InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; )
			b.write(buf, 0, n);
		Map<String, String> f = new HashMap<>();
		for (String kv : ((query == null ? "" : query) + "&" + new String(b.toByteArray(), "UTF-8")).split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty())
				f.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return f;
	}
}
