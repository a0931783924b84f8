#!/usr/bin/env bash
# Build step run by Maven in generate-sources:
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes,
#     androidx.test ones into target/test-lib, which surefire adds), since Maven puts no AAR on a class path;
#  2. runs Debian's aapt over src/main/res and every AAR's res: R for the app and each library package,
#     and the resource package target/resources.ap_ that Robolectric loads;
#  3. writes the hosts file that points the app's hosts at the stand-in server, and its certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
IP=${1:-127.0.0.1}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-lib $T/aar-x $T/generated-sources/r $T/stub

res_args=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  out=$T/classes
  case "$name" in androidx.test.*) out=$T/test-lib ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qqo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }
  done
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_

# the stand-in server's names, all pointed at this machine
hosts="localhost api.example shop.example backend.example app.example foodapp.example food.example
  homefood.example homekitchen.example foodorders.example food-hub.example api.shop.example api.kitchen.example
  api.mealio.example service.example api.geo.example basketo.example upload-server.example mealio.onelink.example
  payu.herokuapp.com maps.googleapis.com www.googleapis.com play.google.com"
: > $T/stub/hosts
for h in $hosts; do echo "$IP $h" >> $T/stub/hosts; done

if [ ! -f $T/stub/truststore.p12 ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext "SAN=${san}ip:$IP" -keystore $T/stub/keystore.p12 -storetype PKCS12 \
    -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -alias stub -keystore $T/stub/keystore.p12 -storepass changeit -file $T/stub/stub.cer
  keytool -importcert -alias stub -file $T/stub/stub.cer -keystore $T/stub/truststore.p12 \
    -storetype PKCS12 -storepass changeit -noprompt
fi
