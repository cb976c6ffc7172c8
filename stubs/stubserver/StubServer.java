// Stand-in for the servers the app talks to, which can't be had here: the shop (www.shop.example,
// its /api/ and /mobile/ calls and the version file with its APK), the portal (portal.example) and
// the QR code API (apis.baidu.com). One small HTTP server on this machine; the app reaches it
// through the JVM's http.proxyHost/http.proxyPort, so each request carries the absolute URL.
// Users, codes and sessions live in memory. The SMS code is printed instead of sent.
//
// Run: java stubserver.StubServer [--port 8089] [--version N] [--apk FILE]
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
	private static final String SHOP = "www.shop.example";
	private static final String PORTAL = "portal.example";
	private static final String QR_API = "apis.baidu.com";

	private final HttpServer server;
	private final int version;
	private final File apk;
	private final SecureRandom random = new SecureRandom();

	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> userIds = new HashMap<>();
	private final Map<String, String> namesById = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> verified = new HashSet<>();
	private final Map<String, String> authkeys = new HashMap<>();
	private final List<String> qrTexts = new ArrayList<>();

	public StubServer(int port, int version, File apk) throws IOException {
		this.version = version;
		this.apk = apk;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code "sent" to this phone, as its owner would read it. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceAll(":\\d+$", "");
		Map<String, String> q = query(uri.getRawQuery());
		String path = uri.getPath();
		try {
			if (host.equals(SHOP) && path.equals("/api/user.php")) {
				json(exchange, api(q));
			} else if (host.equals(SHOP) && path.equals("/mobile/user.php") && "ajax_login".equals(q.get("act"))) {
				json(exchange, login(q.get("username"), q.get("pwd")));
			} else if (host.equals(SHOP) && path.equals("/mobile/user.php") && "logout".equals(q.get("act"))) {
				json(exchange, "{\"code\":1}");
			} else if (host.equals(SHOP) && path.equals("/app_version.php")) {
				String url = "http://" + SHOP + "/download/" + (apk == null ? "app.apk" : apk.getName());
				json(exchange, "{\"version\":\"" + version + "\",\"url\":\"" + URLEncoder.encode(url, "UTF-8") + "\"}");
			} else if (host.equals(SHOP) && path.startsWith("/download/") && apk != null && apk.isFile()) {
				send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
			} else if (host.equals(PORTAL) && path.equals("/site/login.html")) {
				json(exchange, portalLogin(q.get("authkey")));
			} else if (host.equals(QR_API) && path.equals("/3023/qr/qrcode") && q.containsKey("qr")) {
				json(exchange, "{\"url\":\"http://" + QR_API + "/3023/qr/image/" + qrId(q.get("qr")) + ".png\"}");
			} else if (host.equals(QR_API) && path.startsWith("/3023/qr/image/")) {
				send(exchange, 200, "image/png", qrPng(path));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (WriterException | RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private synchronized String api(Map<String, String> q) {
		String act = String.valueOf(q.get("act"));
		String phone = q.get("user_name");
		switch (act) {
		case "getCode":
			if (phone == null || !phone.matches("\\d{11}")) {
				return failure("手机号格式错误");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("SMS to " + phone + ": " + code);
			return "{\"code\":1}";
		case "register":
			if (!codeMatches(phone, q.get("code"))) {
				return failure("验证码错误");
			}
			if (passwords.containsKey(phone)) {
				return failure("该手机号已注册");
			}
			String userId = String.valueOf(userIds.size() + 1);
			passwords.put(phone, q.get("password"));
			userIds.put(phone, userId);
			namesById.put(userId, phone);
			codes.remove(phone);
			return "{\"code\":1,\"message\":\"注册成功\"}";
		case "verifyCode":
			if (!codeMatches(phone, q.get("code"))) {
				return failure("验证码错误");
			}
			codes.remove(phone);
			verified.add(phone);
			return "{\"code\":1,\"message\":\"验证成功\"}";
		case "editPwd":
			if (!passwords.containsKey(phone)) {
				return failure("该手机号未注册");
			}
			if (!verified.remove(phone)) {
				return failure("请先验证手机号");
			}
			passwords.put(phone, q.get("password"));
			return "{\"code\":1,\"message\":\"密码修改成功\"}";
		case "modifyPwd":
			String saved = passwords.get(phone);
			if (saved == null || !saved.equals(q.get("old_password"))) {
				return failure("原密码错误");
			}
			passwords.put(phone, q.get("password"));
			return "{\"code\":1,\"message\":\"密码修改成功\"}";
		case "center":
			String name = namesById.get(q.get("user_id"));
			if (name == null) {
				return failure("用户不存在");
			}
			return "{\"code\":1,\"data\":{\"user_name\":\"" + name
					+ "\",\"user_money\":\"0.00\",\"rank\":\"注册用户\",\"pay_points\":\"0\"}}";
		default:
			return failure("未知操作");
		}
	}

	private boolean codeMatches(String phone, String code) {
		return code != null && code.equals(codes.get(phone));
	}

	private synchronized String login(String phone, String md5) {
		if (phone == null || md5 == null || !md5.equals(passwords.get(phone))) {
			return failure("账号或密码错误");
		}
		String authkey = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		authkeys.put(authkey, phone);
		return "{\"code\":1,\"user_id\":\"" + userIds.get(phone) + "\",\"authkey\":\"" + authkey + "\"}";
	}

	/** The app sends the authkey it was given followed by an expiry time in hex. */
	private synchronized String portalLogin(String key) {
		if (key != null) {
			for (Map.Entry<String, String> entry : authkeys.entrySet()) {
				if (key.startsWith(entry.getKey())) {
					return "{\"code\":1,\"user_name\":\"" + entry.getValue() + "\"}";
				}
			}
		}
		return failure("请先登录");
	}

	private synchronized int qrId(String text) {
		qrTexts.add(text);
		return qrTexts.size() - 1;
	}

	private byte[] qrPng(String path) throws WriterException, IOException {
		int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - ".png".length()));
		String text;
		synchronized (this) {
			text = qrTexts.get(id);
		}
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String failure(String message) {
		return "{\"code\":0,\"message\":\"" + message + "\"}";
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> q = new HashMap<>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static void json(HttpExchange exchange, String body) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = 8089;
		int version = 1;
		File apk = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) {
				port = Integer.parseInt(args[i + 1]);
			} else if (args[i].equals("--version")) {
				version = Integer.parseInt(args[i + 1]);
			} else if (args[i].equals("--apk")) {
				apk = new File(args[i + 1]);
			}
		}
		StubServer server = new StubServer(port, version, apk);
		System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + ", version " + version + ", apk " + apk);
	}
}
