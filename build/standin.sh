#!/usr/bin/env bash
# Lets the tests reach the backend stand-in (stubs/backend) under the URLs the code writes.
# Called by the pom (maven-antrun-plugin, generate-test-resources). Writes into OUT_DIR:
#   - hosts: every *.example host named in src/main and stubs/ mapped to IP (for -Djdk.net.hosts.file),
#     xmpp.example to XMPP_IP, localhost and this machine's name to 127.0.0.1
#   - server.p12: a self-signed certificate with every host as a SAN, and truststore.p12 trusting it
# Usage: standin.sh KEYTOOL OUT_DIR IP XMPP_IP PASSWORD
set -euo pipefail
keytool=$1 out=$2 ip=$3 xmpp_ip=$4 pass=$5
cd "$(dirname "$0")/.."
mkdir -p "$out"
names=$(grep -rhoE '[a-z0-9][a-z0-9.-]*\.example\b' src/main stubs | grep -vx 'xmpp\.example' | sort -u)
{
  echo "127.0.0.1 localhost"
  echo "127.0.0.1 $(hostname)"
  echo "$xmpp_ip xmpp.example"
  for n in $names; do echo "$ip $n"; done
} > "$out/hosts"
san=$(for n in $names; do printf 'dns:%s,' "$n"; done)
rm -f "$out/server.p12" "$out/truststore.p12" "$out/standin.crt"
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin.example \
  -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$out/server.p12" -storepass "$pass" -keypass "$pass" 2>/dev/null
"$keytool" -exportcert -rfc -alias standin -keystore "$out/server.p12" -storepass "$pass" -file "$out/standin.crt"
"$keytool" -importcert -noprompt -alias standin -file "$out/standin.crt" -storetype PKCS12 \
  -keystore "$out/truststore.p12" -storepass "$pass"
