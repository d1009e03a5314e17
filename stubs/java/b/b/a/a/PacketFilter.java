// Stand-in for the XMPP library's PacketFilter (Smack 3.x style; its obfuscated name never appears in the app).
package b.b.a.a;

public interface PacketFilter {

	boolean accept(b.b.a.b.j packet);
}
