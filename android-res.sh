#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) after copy-dependencies has put the AARs in target/aar:
# unpacks each AAR's classes into target/classes, makes R for the app and every library with
# Debian's aapt, and tells Robolectric where the resource package and manifest are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither the <id> shorthand nor API 31's android:lStar
    { grep -rlE '<id name=|"android:lStar"' "$d/res" || true; } | xargs -r sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
    res+=(-S "$d/res")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cyladex.tv
EOF
