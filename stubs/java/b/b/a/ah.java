// Stand-in for the obfuscated XMPP library (Smack 3.x style): XMPPConnection. No network and no XML stream:
// it reaches the in-process PushServer started at the configured host and port.
package b.b.a;

import android.util.Xml;

import b.b.a.a.PacketFilter;
import b.b.a.b.e;
import b.b.a.b.j;
import b.b.a.c.IQProvider;

import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public class ah {

	private final f_2 config;
	private volatile PushServer server;
	private volatile String user;
	private final Map<m, PacketFilter> listeners = new ConcurrentHashMap<m, PacketFilter>();

	public ah(f_2 config) {
		this.config = config;
	}

	/** connect */
	public void t() throws ai {
		server = PushServer.find(config.host, config.port);
		if (server == null) {
			throw new ai("Could not connect to " + config.host + ":" + config.port);
		}
	}

	public boolean isConnected() {
		return server != null;
	}

	public boolean isAuthenticated() {
		return user != null;
	}

	public String getUser() {
		return user;
	}

	/** sendPacket */
	public void a(j packet) {
		server().receive(this, packet);
	}

	/** addPacketListener */
	public void a(m listener, PacketFilter filter) {
		listeners.put(listener, filter);
	}

	/** removePacketListener */
	public void a(m listener) {
		listeners.remove(listener);
	}

	/** disconnect */
	public void h() {
		if (server != null && user != null) {
			server.online.remove(user, this);
		}
		server = null;
		user = null;
	}

	/** login(username, password, resource) */
	public void a(String username, String password, String resource) throws ai {
		server().login(this, username, password);
		user = username;
	}

	private PushServer server() {
		if (server == null) {
			throw new IllegalStateException("Not connected to server.");
		}
		return server;
	}

	/** hands a packet to each listener whose filter accepts it */
	void deliver(j packet) {
		for (Map.Entry<m, PacketFilter> entry : listeners.entrySet()) {
			if (entry.getValue().accept(packet)) {
				entry.getKey().a(packet);
			}
		}
	}

	/** parses an <iq> in XML text with the IQ provider registered for its child element, then delivers it */
	void deliver(String xml) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		String id = parser.getAttributeValue(null, "id");
		String type = parser.getAttributeValue(null, "type");
		parser.nextTag();
		IQProvider provider = (IQProvider) b.b.a.c.c.a().getIQProvider(parser.getName(), parser.getNamespace());
		b.b.a.b.d iq = provider.parseIQ(parser);
		iq.setPacketID(id);
		for (e t : e.values()) {
			if (t.toString().equals(type)) {
				iq.a(t);
			}
		}
		deliver(iq);
	}
}
