// Stand-in for the school's web server (index.php?m=yp&c=...&a=...) and for the Upyun form-upload
// host: a small HTTP server on 127.0.0.1 (plain JDK com.sun.net.httpserver), written from the app's
// callers. It keeps its data in memory, seeded from school-data.json beside this file, checks the
// login and the token, stores what is posted and lists it back in the shapes the callers parse.
// Each area's endpoints are registered by its own class (see register()).
package standin.school;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SchoolServer {

	/** One request: its parameters (query, form and multipart text parts) and uploaded files. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		/** The teacher whose token came with the request, or null. */
		public JSONObject teacher;

		public String get(String key) {
			return params.get(key);
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(params.get(key));
			} catch (Exception e) {
				return def;
			}
		}
	}

	public interface Endpoint {
		/** Returns a JSON-able object, a String or a byte[] to send back. */
		Object handle(Request request) throws Exception;
	}

	public static final String SESSION_EXPIRED = "标识错误,请重新登录！";

	private final HttpServer http;
	/** All data: "school", "teachers", "classes" and whatever the areas keep. */
	public final JSONObject data;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** Endpoints that answer without a token. */
	private final List<String> open = new ArrayList<String>();
	/** Stored files by path (uploads and files the areas keep). */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Every request, action then parameters, in order. */
	public final List<String> log = new ArrayList<String>();

	public SchoolServer(int port) throws IOException {
		InputStream in = SchoolServer.class.getResourceAsStream("school-data.json");
		data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		endpoint("Ipadlogo/logo", this::login);
		open.add("Ipadlogo/logo");
		register();
	}

	/** Each area adds its endpoints here. */
	private void register() {
		GrowthApi.register(this);
		DynamicsApi.register(this);
		InfoApi.register(this);
		MenuApi.register(this);
		NurseryApi.register(this);
		ReviewApi.register(this);
		SignInApi.register(this);
		TeacherApi.register(this);
		HomeworkApi.register(this);
		ChatApi.register(this);
	}

	public static SchoolServer start(int port) throws IOException {
		SchoolServer server = new SchoolServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** "http://127.0.0.1:port/", the value for ApiUrls.baseUrl and ApiUrls.upyunUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void endpoint(String controllerAndAction, Endpoint endpoint) {
		if (endpoints.put(controllerAndAction, endpoint) != null) {
			throw new IllegalStateException("two endpoints for " + controllerAndAction);
		}
	}

	/** Lets an endpoint answer without a token (pages the app opens in a WebView). */
	public void open(String controllerAndAction) {
		open.add(controllerAndAction);
	}

	public JSONArray list(String key) {
		JSONArray list = data.getJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			data.put(key, list);
		}
		return list;
	}

	public JSONObject find(String key, String field, String value) {
		for (Object o : list(key)) {
			JSONObject item = (JSONObject) o;
			if (value != null && value.equals(item.getString(field))) {
				return item;
			}
		}
		return null;
	}

	private long lastId = 1000;

	public synchronized String newId() {
		return String.valueOf(++lastId);
	}

	// ---- reply shapes the callers parse ----

	/** {"data":[{"responseStatus":1001,"counts":n,"0":{...},...}]} */
	public static JSONObject rows(List<?> items) {
		JSONObject row = new JSONObject(true);
		row.put("responseStatus", 1001);
		row.put("counts", items.size());
		for (int i = 0; i < items.size(); i++) {
			row.put(String.valueOf(i), items.get(i));
		}
		JSONObject reply = new JSONObject(true);
		JSONArray array = new JSONArray();
		array.add(row);
		reply.put("data", array);
		return reply;
	}

	/** {"data":{"responseStatus":status,"responseMsg":msg}} */
	public static JSONObject status(int status, String msg) {
		JSONObject row = new JSONObject(true);
		row.put("responseStatus", status);
		row.put("responseMsg", msg);
		JSONObject reply = new JSONObject(true);
		reply.put("data", row);
		return reply;
	}

	public static JSONObject ok(String msg) {
		return status(1001, msg);
	}

	public static JSONObject fail(String msg) {
		return status(1002, msg);
	}

	// ---- login ----

	private Object login(Request r) {
		JSONObject teacher = find("teachers", "name", r.get("name"));
		if (teacher == null || !teacher.getString("password").equals(r.get("password"))) {
			return fail("用户名或密码错误");
		}
		String token = teacher.getString("userid") + "%" + UUID.randomUUID().toString().replace("-", "");
		teacher.put("token", token);
		JSONObject school = data.getJSONObject("school");
		JSONObject row = new JSONObject(true);
		row.put("userid", teacher.getString("userid"));
		row.put("d_ids", school.getString("id"));
		row.put("companyname", school.getString("name"));
		row.put("token", token);
		for (String key : new String[] { "realname:name", "thumb", "is_boos", "video_user", "video_pass", "tel" }) {
			String[] k = key.split(":");
			row.put(k[k.length - 1], teacher.getString(k[0]));
		}
		row.put("logo", school.getString("logo"));
		row.put("nv", school.getString("nv"));
		row.put("versions", school.getString("versions"));
		row.put("versionslog", school.getString("versionslog"));
		row.put("updatePath", school.getString("updatePath"));
		List<Object> classes = new ArrayList<Object>();
		for (Object id : teacher.getJSONArray("classes")) {
			JSONObject c = find("classes", "id", String.valueOf(id));
			JSONObject item = new JSONObject(true);
			item.put("id", c.getString("id"));
			item.put("title", c.getString("title"));
			classes.add(item);
		}
		row.putAll(rows(classes).getJSONArray("data").getJSONObject(0));
		row.remove("responseStatus");
		JSONObject reply = new JSONObject(true);
		JSONArray array = new JSONArray();
		array.add(row);
		reply.put("data", array);
		return reply;
	}

	// ---- Upyun-style form upload: POST /<bucket>/ with policy, signature and file ----

	private Object upload(String bucket, Request r) {
		JSONObject policy;
		try {
			policy = JSON.parseObject(new String(Base64.getDecoder().decode(r.get("policy")), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return error(401, "policy not valid");
		}
		if (!bucket.equals(policy.getString("bucket"))) {
			return error(401, "bucket not match");
		}
		if (policy.getLongValue("expiration") < System.currentTimeMillis() / 1000) {
			return error(401, "policy expired");
		}
		if (r.get("signature") == null || !r.get("signature").matches("[0-9a-f]{32}")) {
			return error(401, "signature not valid");
		}
		byte[] file = r.files.get("file");
		if (file == null) {
			return error(400, "file not found");
		}
		String path = policy.getString("save-key");
		if (path == null) {
			return error(400, "save-key not found");
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		files.put(path, file);
		JSONObject reply = new JSONObject(true);
		reply.put("code", 200);
		reply.put("message", "ok");
		reply.put("url", path);
		return reply;
	}

	private static class Status {
		final int code;
		final JSONObject body;

		Status(int code, JSONObject body) {
			this.code = code;
			this.body = body;
		}
	}

	private static Status error(int code, String message) {
		JSONObject body = new JSONObject(true);
		body.put("code", code);
		body.put("message", message);
		return new Status(code, body);
	}

	// ---- HTTP plumbing ----

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] body;
		try {
			Request r = new Request();
			parseQuery(ex.getRequestURI().getRawQuery(), r.params);
			if ("POST".equals(ex.getRequestMethod())) {
				parseBody(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()), r);
			}
			// a picture's "!300"-style size versions are served as the picture itself
			String path = ex.getRequestURI().getPath().replaceFirst("![^/]*$", "");
			Object result;
			if (path.endsWith("index.php")) {
				String action = r.get("c") + "/" + r.get("a");
				synchronized (this) {
					log.add(action + " " + r.params);
					result = dispatch(action, r);
				}
			} else if ("POST".equals(ex.getRequestMethod()) && path.matches("/[^/]+/")) {
				synchronized (this) {
					result = upload(path.substring(1, path.length() - 1), r);
				}
			} else if (files.containsKey(path)) {
				result = files.get(path);
			} else if (data.containsKey("files") && data.getJSONObject("files").containsKey(path)) {
				// the seed data's files: a path and its bytes in base64
				result = Base64.getDecoder().decode(data.getJSONObject("files").getString(path));
			} else {
				result = error(404, "not found");
			}
			if (result instanceof Status) {
				code = ((Status) result).code;
				result = ((Status) result).body;
			}
			if (!(result instanceof byte[])) {
				// the app reads replies without a declared charset as ISO-8859-1
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			}
			body = result instanceof byte[] ? (byte[]) result
					: (result instanceof String ? (String) result : JSON.toJSONString(result))
							.getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object dispatch(String action, Request r) throws Exception {
		Endpoint endpoint = endpoints.get(action);
		if (endpoint == null) {
			return error(404, "no such action " + action);
		}
		if (!open.contains(action)) {
			String token = r.get("token");
			r.teacher = find("teachers", "token", token);
			if (r.teacher == null) {
				return fail(SESSION_EXPIRED);
			}
		}
		return endpoint.handle(r);
	}

	private static void parseQuery(String query, Map<String, String> params) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void parseBody(String type, byte[] body, Request r) throws IOException {
		if (type == null) {
			return;
		}
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, StandardCharsets.ISO_8859_1), r.params);
			return;
		}
		int b = type.indexOf("boundary=");
		if (!type.startsWith("multipart/") || b < 0) {
			return;
		}
		String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int pos = text.indexOf(boundary);
		while (pos >= 0) {
			int start = pos + boundary.length();
			if (text.startsWith("--", start)) {
				break;
			}
			int headEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + boundary, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = text.substring(start, headEnd);
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			byte[] value = new byte[next - headEnd - 4];
			System.arraycopy(body, headEnd + 4, value, 0, value.length);
			if (name != null) {
				if (fileName != null) {
					r.files.put(name, value);
				} else {
					r.params.put(name, new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String attribute(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + name.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
