package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend stand-in: one small server answering every request the app makes, for both of its API
 * families (the office/CRM JSON API behind QKYHttpConfig, the park API's *.action URLs), uploads
 * and images. Written for this project from the app's own client code; it keeps its data in
 * memory (see Store) and does the real work on it. Settings point the app's host names and fixed
 * IPs at it (see the README).
 */
public class Backend {

	/** Answers one request: returns a Map/List (sent as JSON), a String, or byte[] (an image). */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	private static Backend instance;

	public final Store store = new Store();
	private final Map<String, Route> parkRoutes = new HashMap<String, Route>();
	private final Map<String, Route> qkyRoutes = new HashMap<String, Route>();
	private final Gson gson = new Gson();
	private HttpServer server;
	private HttpsServer httpsServer;

	/**
	 * Starts the stand-in once per JVM, on 127.0.0.1 and the port backend.port names (80); with
	 * backend.keystore set, also over https on backend.https.port (443), with that key store's
	 * certificate (stubs/backend/backend.p12, for manage.backend.example).
	 */
	public static synchronized Backend start() {
		if (instance == null) {
			Backend backend = new Backend();
			ParkApi.register(backend);
			QkyApi.register(backend);
			// BEGIN base
			// END base
			// ·
			// BEGIN frame
			OfficeFrameApi.register(backend);
			// END frame
			// ·
			// BEGIN space
			SpaceApi.register(backend);
			// END space
			// ·
			// BEGIN work
			OfficeWorkApi.register(backend);
			// END work
			// ·
			// BEGIN crm
			CrmApi.register(backend);
			// END crm
			// ·
			// BEGIN stats
			StatisticsApi.register(backend);
			// END stats
			// ·
			// BEGIN newcrm
			NewCrmApi.register(backend);
			// END newcrm
			// ·
			// BEGIN ceo
			CeoApi.register(backend);
			// END ceo
			// ·
			// BEGIN house
			ParkHouseApi.register(backend);
			// END house
			// ·
			// BEGIN ring
			ParkCompanyApi.register(backend);
			// END ring
			// ·
			try {
				int port = Integer.getInteger("backend.port", 80);
				backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
				backend.server.createContext("/", backend.new Handler());
				backend.server.setExecutor(Executors.newCachedThreadPool());
				backend.server.start();
				String keystore = System.getProperty("backend.keystore");
				if (keystore != null) {
					int httpsPort = Integer.getInteger("backend.https.port", 443);
					backend.httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
					backend.httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls(keystore,
							System.getProperty("backend.keystore.password", "backend"))));
					backend.httpsServer.createContext("/", backend.new Handler());
					backend.httpsServer.setExecutor(Executors.newCachedThreadPool());
					backend.httpsServer.start();
				}
			} catch (IOException | GeneralSecurityException e) {
				throw new IllegalStateException("backend stand-in can't start", e);
			}
			instance = backend;
		}
		return instance;
	}

	/** A TLS context serving the key store's key and certificate. */
	static SSLContext tls(String keystore, String password) throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(keystore);
		try {
			keys.load(in, password.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		return context;
	}

	public static Backend get() {
		return start();
	}

	/** A park API route: any path ending in this name, such as "loginAppUserInfo.action". */
	public void park(String action, Route route) {
		parkRoutes.put(action, route);
	}

	/** An office/CRM API route: the path after the host, such as "oauth2/login". */
	public void qky(String path, Route route) {
		qkyRoutes.put(path, route);
	}

	/** Says what the stand-in does, as a server's log would (codes "sent" by SMS among them). */
	public static void log(String text) {
		System.out.println("[backend] " + text);
	}

	Route route(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.endsWith(".action") && parkRoutes.containsKey(name)) {
			return parkRoutes.get(name);
		}
		String relative = path.startsWith("/") ? path.substring(1) : path;
		return qkyRoutes.get(relative);
	}

	class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Object answer;
			int status = 200;
			try {
				Request request = Request.read(exchange);
				Route route = route(request.path);
				if (route == null) {
					log("no route: " + request.method + " " + request.host + request.path);
					status = 404;
					answer = "no such path: " + request.path;
				} else {
					answer = route.handle(request);
					if (answer == null) {
						status = 404;
						answer = "not found";
					}
				}
			} catch (Exception e) {
				log("failed: " + e);
				status = 500;
				answer = String.valueOf(e);
			}
			byte[] body;
			String type;
			if (answer instanceof byte[]) {
				body = (byte[]) answer;
				type = "image/png";
			} else if (answer instanceof String) {
				body = ((String) answer).getBytes(StandardCharsets.UTF_8);
				// the help and chart pages are HTML, the WebViews load them as pages
				type = ((String) answer).startsWith("<html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
			} else {
				body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** One request: its path, and its parameters from the query, a form body or a multipart body. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String get(String name) {
			return params.get(name);
		}

		static Request read(HttpExchange exchange) throws IOException {
			Request request = new Request();
			URI uri = exchange.getRequestURI();
			request.method = exchange.getRequestMethod();
			request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			request.path = uri.getRawPath();
			parseForm(uri.getRawQuery(), request.params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) {
				Multipart.parse(body, type, request.params, request.files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), request.params);
			}
			return request;
		}

		static void parseForm(String form, Map<String, String> into) {
			if (form == null || form.length() == 0) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}

		static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
