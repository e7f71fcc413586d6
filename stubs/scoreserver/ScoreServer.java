// A stand-in for the game's online score server, for local runs and tests. The game reaches it
// through the JVM's http.proxyHost/http.proxyPort settings (its requests name scoreserver.example).
// It undoes p_GetURL's *!x!* tokens and the keyword scramble, keeps each user id's name and the two
// totals (Score[20], Score[21]) in memory, and answers with the layout p_ManageOnline reads.
package scoreserver;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.*;

public class ScoreServer {
	static final String UNSAFE = "&\\'`\"/>#^{}<|%?+$, ", TOKENS = "ABCDEFGHIJKLMPQRSTU";

	/** Listens on 127.0.0.1:port (0 = any free port, see getAddress().getPort()). */
	public static HttpServer start(int port, String keyword) {
		Map<String, String[]> users = new LinkedHashMap<>();
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			StringBuilder reply = new StringBuilder("OnlineScores{");
			synchronized (users) {
				try {
					String payload = query.substring(query.indexOf("Score=") + 6);
					for (int j = 0; j < TOKENS.length(); j++)
						payload = payload.replace("*!" + TOKENS.charAt(j) + "!*", UNSAFE.substring(j, j + 1));
					char[] c = payload.toCharArray();
					for (int i = 0; i < c.length && !keyword.isEmpty(); i++)
						if (c[i] >= 32 && c[i] <= 126)
							c[i] = (char) (32 + Math.floorMod(c[i] - keyword.charAt(i % keyword.length()), 95));
					String[] fields = new String(c).split("\\{", -1);
					if (Integer.parseInt(fields[4].trim()) == 0 && fields[11].equals("AGAW"))
						users.put(fields[0], new String[] {fields[1], "" + Integer.parseInt(fields[5].trim()), "" + Integer.parseInt(fields[7].trim()), fields[0]});
				} catch (RuntimeException e) {
					// Not decodable: reply with the boards only.
				}
				for (int b = 1; b < 3; b++) {
					int k = b;
					List<String[]> ranked = new ArrayList<>(users.values());
					ranked.sort((u, v) -> Integer.compare(Integer.parseInt(v[k]), Integer.parseInt(u[k])));
					for (int n = 0; n < 5; n++)
						reply.append(n < ranked.size() ? (n + 1) + "{" + ranked.get(n)[0] + "{" + ranked.get(n)[b] + "{" + ranked.get(n)[3] + "{" : "{{{{");
					reply.append(users.size()).append("{0{");
				}
			}
			byte[] out = reply.toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		s.start();
		return s;
	}

	public static void main(String[] args) {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "SCRAMBLE_KEYWORD_PLACEHOLDER");
		System.out.println("ScoreServer listening on 127.0.0.1:" + s.getAddress().getPort());
	}
}
