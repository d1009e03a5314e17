// Stand-in for the obfuscated XMPP library (Smack 3.x style): ConnectionConfiguration.SecurityMode.
package b.b.a;

public enum g {
	required
}
