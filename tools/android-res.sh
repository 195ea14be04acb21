#!/bin/bash
# Build step for the plain-Maven Android build: unpacks the AARs that Maven copied to target/aar,
# then Debian's aapt makes R (app and library packages) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target pkg=com.obrofen.vutvremote.control res=(-S src/main/res) pkgs=()
for aar in "$t"/aar/*/*.aar; do
  d=$t/aar/x/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if [[ $aar == */test/* ]]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$t/test-classes"; continue; fi
  unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -F "$t/app.ap_" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --custom-package $pkg --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/app.ap_" $pkg >"$t/test-classes/com/android/tools/test_config.properties"
