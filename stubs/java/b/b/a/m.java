// Stand-in for the obfuscated XMPP library (Smack 3.x style): PacketListener.
package b.b.a;

public interface m {

	/** processPacket */
	void a(b.b.a.b.j packet);
}
