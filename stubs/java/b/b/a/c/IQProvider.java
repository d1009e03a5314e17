// Stand-in for the XMPP library's IQProvider (Smack 3.x style; its obfuscated name never appears in the app).
package b.b.a.c;

import org.xmlpull.v1.XmlPullParser;

public interface IQProvider {

	/** parser stands on the child element's start tag; returns at its end tag */
	b.b.a.b.d parseIQ(XmlPullParser parser) throws Exception;
}
