// Stand-in for the game's push-message server, which is not rebuilt here. It listens on 127.0.0.1
// and answers a POST with the form field imei on /socialsv/common/GetPushMessage.do with
// {"msg_list":[{"title":"...","content":"..."},...]}: the messages it was given for that imei.
// Start: PushMessageServer PORT [IMEI TITLE CONTENT]...
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageServer {
	public static final String PATH = "/socialsv/common/GetPushMessage.do";

	/** Starts the server; messages maps an imei to its {title, content} pairs. Port 0 takes a free one. */
	public static HttpServer start(int port, final Map<String, List<String[]>> messages) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (!"POST".equals(exchange.getRequestMethod())) {
					exchange.sendResponseHeaders(405, -1);
					exchange.close();
					return;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8"));
				String imei = null;
				for (String line; (line = in.readLine()) != null; ) {
					for (String field : line.split("&")) {
						String[] pair = field.split("=", 2);
						if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("imei")) {
							imei = URLDecoder.decode(pair[1], "UTF-8");
						}
					}
				}
				JSONArray list = new JSONArray();
				byte[] body;
				try {
					if (imei != null && messages.containsKey(imei)) {
						for (String[] message : messages.get(imei)) {
							list.put(new JSONObject().put("title", message[0]).put("content", message[1]));
						}
					}
					body = new JSONObject().put("msg_list", list).toString().getBytes("UTF-8");
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Map<String, List<String[]>> messages = new HashMap<String, List<String[]>>();
		for (int i = 1; i + 2 < args.length; i += 3) {
			if (!messages.containsKey(args[i])) {
				messages.put(args[i], new ArrayList<String[]>());
			}
			messages.get(args[i]).add(new String[] {args[i + 1], args[i + 2]});
		}
		HttpServer server = start(Integer.parseInt(args[0]), messages);
		System.out.println("Push-message server on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}
}
