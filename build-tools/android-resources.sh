#!/usr/bin/env bash
# Build step called by pom.xml (generate-sources): puts the AARs' classes on the class path, rewrites their res/
# for Debian's aapt (v1), runs aapt to make R for the app and every AAR package plus the resources apk that
# Robolectric loads, and writes Robolectric's test_config.properties.
set -euo pipefail
out=${1:?build directory}
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$out/aars
work=$out/aar-unpacked
mkdir -p "$out/classes" "$work" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

packages=()
res_dirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir/zip"
    unzip -q -o "$aar" -d "$dir/zip"
    for jar in "$dir"/zip/classes.jar "$dir"/zip/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' 'module-info.class' -d "$out/classes" >/dev/null
    done
    if [ -d "$dir/zip/res" ]; then
      cp -r "$dir/zip/res" "$dir/res"
      # aapt v1 does not read aapt2's shorthands
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/zip/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.sellezo.android.mobile.trackor
PROPS
