// Stand-in for the obfuscated XMPP library (Smack 3.x style): ConnectionConfiguration(host, port).
// The settings are accepted and ignored: the stand-in has no TLS, SASL or compression.
package b.b.a;

public class f_2 {

	final String host;
	final int port;

	public f_2(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** setSecurityMode */
	public void a(g mode) {
	}

	/** setSASLAuthenticationEnabled */
	public void c(boolean enabled) {
	}

	/** setCompressionEnabled */
	public void b(boolean enabled) {
	}
}
