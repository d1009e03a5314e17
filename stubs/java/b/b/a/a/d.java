// Stand-in for the obfuscated XMPP library (Smack 3.x style): PacketTypeFilter(packetClass).
package b.b.a.a;

public class d implements PacketFilter {

	private final Class<?> type;

	public d(Class<?> type) {
		this.type = type;
	}

	public boolean accept(b.b.a.b.j packet) {
		return type.isInstance(packet);
	}
}
