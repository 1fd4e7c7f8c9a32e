#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res into one aapt run), then has Debian's aapt
# make R and the resource table, and tells Robolectric where they are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/aar-test-classes" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/aar-test-classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out/aar/$name"
  case "$name" in
    monitor-*|espresso-idling-resource-*)   # test-only AARs from Robolectric
      [ -f "$out/aar/$name/classes.jar" ] && unzip -qo "$out/aar/$name/classes.jar" -d "$out/aar-test-classes" -x 'META-INF/*'
      continue ;;
  esac
  [ -f "$out/aar/$name/classes.jar" ] && unzip -qo "$out/aar/$name/classes.jar" -d "$out/classes" -x 'META-INF/*'
  [ -d "$out/aar/$name/res" ] && res+=(-S "$out/aar/$name/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/aar/$name/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.hi.pejvv
PROPS
