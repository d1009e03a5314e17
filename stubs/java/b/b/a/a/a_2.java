// Stand-in for the obfuscated XMPP library (Smack 3.x style): AndFilter(filter1, filter2).
package b.b.a.a;

public class a_2 implements PacketFilter {

	private final PacketFilter f1, f2;

	public a_2(PacketFilter f1, PacketFilter f2) {
		this.f1 = f1;
		this.f2 = f2;
	}

	public boolean accept(b.b.a.b.j packet) {
		return f1.accept(packet) && f2.accept(packet);
	}
}
