// Stand-in for the XMPP library's XMPPError (Smack 3.x style; its obfuscated name never appears in the app).
package b.b.a.b;

public class XMPPError {

	private final int code;
	private final String condition;

	public XMPPError(int code, String condition) {
		this.code = code;
		this.condition = condition;
	}

	/** getCondition */
	public String a() {
		return condition;
	}

	/** shows the legacy code, e.g. "conflict(409)" */
	@Override
	public String toString() {
		return condition + "(" + code + ")";
	}
}
