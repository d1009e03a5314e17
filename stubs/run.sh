#!/bin/sh
# Stand-in wiring for the app's back ends: runs a command while stubs/server/StubServer.java (the stand-in for the
# portal, member, sign and analytics hosts) listens on 127.0.0.1:80 and 127.0.0.1:443.
# Usage: sh stubs/run.sh <command...>   e.g. sh stubs/run.sh mvn -q test
# The command runs in the project root; run.sh exits with its status. Files made (never committed):
#   target/stubs/hosts      127.0.0.1 for localhost and every host the app's URLs name (for -Djdk.net.hosts.file)
#   target/stubs/server.p12 the stand-in's self-signed key (SAN: each https host), password changeit
#   target/stubs/trust.p12  truststore holding its certificate, password changeit (for -Djavax.net.ssl.trustStore)
#   target/stubs/server.log the stand-in's output, one line per request
[ $# -gt 0 ] || { echo "usage: sh stubs/run.sh <command...>" >&2; exit 2; }
cd "$(dirname "$0")/.." || exit 1
out=target/stubs
mkdir -p $out
urls=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java | sort -u)
echo "127.0.0.1 localhost" $(echo "$urls" | sed 's|.*://||' | sort -u) > $out/hosts
san=$(echo $(echo "$urls" | grep '^https:' | sed 's|.*://||' | sort -u) localhost | sed 's/[^ ]*/dns:&/g; s/ /,/g')
if [ ! -f $out/trust.p12 ] || [ ! -f $out/server.p12 ] || [ "$(cat $out/san 2>/dev/null)" != "$san" ]; then
	rm -f $out/server.p12 $out/trust.p12 $out/server.cer $out/san
	keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext "SAN=$san" \
		-keystore $out/server.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1 &&
	keytool -exportcert -alias stub -keystore $out/server.p12 -storepass changeit -file $out/server.cer >/dev/null 2>&1 &&
	keytool -importcert -noprompt -alias stub -file $out/server.cer -keystore $out/trust.p12 -storetype PKCS12 \
		-storepass changeit >/dev/null 2>&1 || { echo "run.sh: keytool failed" >&2; exit 1; }
	echo "$san" > $out/san
fi
: > $out/server.log # emptied first, so a ready line from an earlier run cannot count
java stubs/server/StubServer.java stubs/server $out/server.p12 > $out/server.log 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
trap 'exit 130' INT TERM
i=0
until grep -q "StubServer ready" $out/server.log; do
	i=$((i + 1))
	if [ $i -gt 600 ] || ! kill -0 $pid 2>/dev/null; then
		echo "run.sh: the stand-in did not start, see $out/server.log:" >&2
		tail -5 $out/server.log >&2
		exit 1
	fi
	sleep 0.1
done
"$@"
rc=$?
kill $pid 2>/dev/null
wait $pid 2>/dev/null
trap - EXIT
exit $rc
