// Stand-in for the obfuscated XMPP library (Smack 3.x style): IQ.Type (a GET, b SET, c RESULT, d ERROR).
package b.b.a.b;

public enum e {
	a, b, c, d;

	@Override
	public String toString() {
		return new String[] { "get", "set", "result", "error" }[ordinal()];
	}
}
