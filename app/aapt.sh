#!/usr/bin/env bash
# Makes the R classes and the resource package that Robolectric loads, with Debian's aapt:
# src/main/AndroidManifest.xml and src/main/res over the res/ of each AAR that ../libs unpacked.
# Debian's framework-res.apk and aapt are Android 10's: aarres.py copies the AARs' res/ in the form
# that they read.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
AAR=$ROOT/libs/target/aar
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/aarres" "$B/generated-sources/r" && mkdir -p "$B/aarres" "$B/generated-sources/r" "$B/generated-test-config/com/android/tools"
args=() pkgs=(dk.brarono.okarrivalkit dk.brarono.evchargingkit dk.brarono.goodfellow dk.brarono.cryptokid)
while read -r n pkg; do
  args+=(-S "$B/aarres/$n")
  # an R that the sources carry themselves is not made again
  [ -n "$pkg" ] && [ ! -f "$ROOT/src/main/java/${pkg//.//}/R.java" ] && pkgs+=("$pkg")
done < <(python3 "${AARRES:-$(dirname "$0")/aarres.py}" "$AAR" "$B/aarres")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${args[@]}" \
  -A "$ROOT/src/main/assets" \
  -I "$FW" -J "$B/generated-sources/r" -F "$B/app.ap_" --extra-packages "$extra"
cat > "$B/generated-test-config/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/app.ap_
android_custom_package=dk.ok.android.findtank.business
EOT
