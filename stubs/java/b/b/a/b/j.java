// Stand-in for the obfuscated XMPP library (Smack 3.x style): Packet.
package b.b.a.b;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class j {

	private static final AtomicInteger next = new AtomicInteger();
	private String id;

	/** getPacketID: made on first use */
	public synchronized String j() {
		if (id == null) {
			id = "pkt-" + next.incrementAndGet();
		}
		return id;
	}

	public synchronized void setPacketID(String id) {
		this.id = id;
	}

	/** toXML */
	public abstract String h();
}
