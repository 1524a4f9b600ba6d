#!/bin/sh
# Stand-in certificates for the config server stand-in: a self-signed key pair for
# config-host.example (<outdir>/server.p12, alias config-host) and a trust store holding its
# certificate (<outdir>/truststore.p12). Password of both: changeit. Usage: make-certs.sh <outdir>
set -e
out="${1:?usage: make-certs.sh <outdir>}"
mkdir -p "$out"
rm -f "$out/server.p12" "$out/server.crt" "$out/truststore.p12"
keytool -genkeypair -alias config-host -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=config-host.example -ext SAN=dns:config-host.example \
    -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias config-host -keystore "$out/server.p12" -storepass changeit \
    -file "$out/server.crt"
keytool -importcert -noprompt -alias config-host -file "$out/server.crt" \
    -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
