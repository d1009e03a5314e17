// Stand-in for the obfuscated XMPP library (Smack 3.x style): XMPPException.
package b.b.a;

public class ai extends Exception {

	public ai(String message) {
		super(message);
	}
}
