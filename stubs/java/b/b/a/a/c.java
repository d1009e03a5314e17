// Stand-in for the obfuscated XMPP library (Smack 3.x style): PacketIDFilter(packetId).
package b.b.a.a;

public class c implements PacketFilter {

	private final String id;

	public c(String id) {
		this.id = id;
	}

	public boolean accept(b.b.a.b.j packet) {
		return id.equals(packet.j());
	}
}
