// Stand-in for the push host (an XMPP server for androidpn-style clients). In-process, no network, no XML stream:
// start(host, port) makes it reachable for ah.t() at that host and port.
// Keeps accounts (registration creates one; a taken name answers an error IQ "conflict(409)"; a wrong password or
// an unknown name fails login with "not-authorized(401)") and pushes notification IQs as XML text to logged-in users.
package b.b.a;

import b.b.a.b.XMPPError;
import b.b.a.b.d;
import b.b.a.b.e;
import b.b.a.b.j;
import b.b.a.b.o;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {

	private static final Map<String, PushServer> servers = new ConcurrentHashMap<String, PushServer>();

	/** username -> password */
	public final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	/** username -> logged-in connection */
	public final Map<String, ah> online = new ConcurrentHashMap<String, ah>();

	/** a new server at host:port (replacing one already there) */
	public static PushServer start(String host, int port) {
		PushServer server = new PushServer();
		servers.put(host + ":" + port, server);
		return server;
	}

	public static void stop(String host, int port) {
		servers.remove(host + ":" + port);
	}

	public static PushServer find(String host, int port) {
		return servers.get(host + ":" + port);
	}

	public boolean isOnline(String username) {
		return online.containsKey(username);
	}

	/** a packet the client sent: only registrations are answered */
	void receive(ah connection, j packet) {
		if (packet instanceof o) {
			o registration = (o) packet;
			d reply = new d();
			reply.setPacketID(registration.j());
			if (accounts.putIfAbsent(registration.attributes.get("username"), registration.attributes.get("password")) == null) {
				reply.a(e.c);
			} else {
				reply.a(e.d);
				reply.setError(new XMPPError(409, "conflict"));
			}
			connection.deliver(reply);
		}
	}

	void login(ah connection, String username, String password) throws ai {
		if (password == null || !password.equals(accounts.get(username))) {
			throw new ai("not-authorized(401)");
		}
		online.put(username, connection);
	}

	/** sends <iq type="set"><notification xmlns="androidpn:iq:notification">… to a logged-in user; false if offline */
	public boolean push(String username, String id, String apiKey, String title, String message, String uri) throws Exception {
		ah connection = online.get(username);
		if (connection == null) {
			return false;
		}
		connection.deliver("<iq type=\"set\" id=\"push-" + esc(id) + "\" to=\"" + esc(username) + "\">"
				+ "<notification xmlns=\"androidpn:iq:notification\"><id>" + esc(id) + "</id><apiKey>" + esc(apiKey)
				+ "</apiKey><title>" + esc(title) + "</title><message>" + esc(message) + "</message><uri>" + esc(uri)
				+ "</uri></notification></iq>");
		return true;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
