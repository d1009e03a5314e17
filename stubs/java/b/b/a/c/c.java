// Stand-in for the obfuscated XMPP library (Smack 3.x style): ProviderManager.
package b.b.a.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c {

	private static final c instance = new c();
	private final Map<String, Object> iqProviders = new ConcurrentHashMap<String, Object>();

	/** getInstance */
	public static c a() {
		return instance;
	}

	/** addIQProvider(elementName, namespace, provider) */
	public void a(String element, String namespace, Object provider) {
		iqProviders.put(element + " " + namespace, provider);
	}

	public Object getIQProvider(String element, String namespace) {
		return iqProviders.get(element + " " + namespace);
	}
}
