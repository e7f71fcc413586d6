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
	static final String C = "&\\'`\"/>#^{}<|%?+$, ", K = "ABCDEFGHIJKLMPQRSTU";

	/** Listens on 127.0.0.1:port (0 = any free port, see getAddress().getPort()). */
	public static HttpServer start(int port, String keyword) {
		Map<String, String[]> users = new LinkedHashMap<>();
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.createContext("/", x -> {
			String q = x.getRequestURI().getRawQuery();
			StringBuilder r = new StringBuilder("OnlineScores{");
			synchronized (users) {
				try {
					String p = q.substring(q.indexOf("Score=") + 6);
					for (int j = 0; j < K.length(); j++)
						p = p.replace("*!" + K.charAt(j) + "!*", C.substring(j, j + 1));
					char[] c = p.toCharArray();
					for (int i = 0; i < c.length && !keyword.isEmpty(); i++)
						if (c[i] >= 32 && c[i] <= 126)
							c[i] = (char) (32 + Math.floorMod(c[i] - keyword.charAt(i % keyword.length()), 95));
					String[] f = new String(c).split("\\{", -1);
					if (Integer.parseInt(f[4].trim()) == 0 && f[11].equals("AGAW"))
						users.put(f[0], new String[] {f[1], "" + Integer.parseInt(f[5].trim()), "" + Integer.parseInt(f[7].trim()), f[0]});
				} catch (RuntimeException e) {
					// Not decodable: reply with the boards only.
				}
				for (int b = 1; b < 3; b++) {
					int k = b;
					List<String[]> l = new ArrayList<>(users.values());
					l.sort((u, v) -> Integer.compare(Integer.parseInt(v[k]), Integer.parseInt(u[k])));
					for (int n = 0; n < 5; n++)
						r.append(n < l.size() ? (n + 1) + "{" + l.get(n)[0] + "{" + l.get(n)[b] + "{" + l.get(n)[3] + "{" : "{{{{");
					r.append(users.size()).append("{0{");
				}
			}
			byte[] o = r.toString().getBytes(UTF_8);
			x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			x.sendResponseHeaders(200, o.length);
			x.getResponseBody().write(o);
			x.close();
		});
		s.start();
		return s;
	}

	public static void main(String[] args) {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "SCRAMBLE_KEYWORD_PLACEHOLDER");
		System.out.println("ScoreServer listening on 127.0.0.1:" + s.getAddress().getPort());
	}
}
