// Stand-in for the obfuscated XMPP library (Smack 3.x style): IQ.
package b.b.a.b;

public class d extends j {

	private e type = e.a;
	private XMPPError error;

	/** getType */
	public e g() {
		return type;
	}

	/** setType */
	public void a(e type) {
		this.type = type;
	}

	/** getError */
	public XMPPError m() {
		return error;
	}

	public void setError(XMPPError error) {
		this.error = error;
	}

	/** the child element, empty here; subclasses write theirs */
	public String getChildElementXML() {
		return "";
	}

	@Override
	public String h() {
		return "<iq id=\"" + j() + "\" type=\"" + type + "\">" + getChildElementXML()
				+ (error == null ? "" : "<error>" + error + "</error>") + "</iq>";
	}
}
