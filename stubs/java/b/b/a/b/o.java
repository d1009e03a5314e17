// Stand-in for the obfuscated XMPP library (Smack 3.x style): Registration (jabber:iq:register IQ).
package b.b.a.b;

import java.util.HashMap;
import java.util.Map;

public class o extends d {

	public final Map<String, String> attributes = new HashMap<String, String>();

	/** addAttribute */
	public void a(String name, String value) {
		attributes.put(name, value);
	}
}
