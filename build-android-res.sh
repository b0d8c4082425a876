#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs of the dependency tree into target/aars/main (compile+runtime scope)
# and target/aars/all (every scope, test included).
#
#  * unpacks every AAR; puts its classes.jar (and libs/*.jar) on the class path by unzipping it
#    into target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  * compiles app res + every main AAR's res/ with Debian's aapt into target/resources.ap_
#  * generates the R classes of the library packages (--extra-packages) with final ids into
#    target/generated-sources/r (the app's own R.java is committed; aapt's copy is discarded)
#  * writes com/android/tools/test_config.properties for Robolectric's binary resource mode
#
# usage: build-android-res.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
set -euo pipefail

base=$(cd "$1" && pwd)
target=$2
framework=$3
app_pkg=com.blogspot.lanronor.hongkongMetroMTRLightRailMap
manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res
assets=$base/src/main/assets

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

exploded=$target/aar-exploded
gen_all=$target/generated-sources/r-aapt
gen=$target/generated-sources/r
rm -rf "$exploded" "$gen_all" "$gen"
mkdir -p "$exploded" "$gen_all" "$gen" "$target/classes" "$target/test-classes" "$assets"

# AAR res/ is written for aapt2. Three spellings that aapt2 accepts and aapt1 rejects are rewritten
# to their aapt1 equivalents (same meaning, no resource is dropped):
#  1. <id name="x"/>                    -> <item type="id" name="x"/>   (lifecycle >= 2.3, savedstate >= 1.1)
#  2. <attr name="android:x" format=".."/> inside declare-styleable: the format is dropped; aapt1 calls it
#     a redefinition of the framework attribute (constraintlayout 2.x)
#  3. forward references @id/x to an id declared later by @+id/x (material layouts): every @+id of the
#     library is declared up front in res/values/aapt1-ids.xml
normalize_for_aapt1() {
  local res=$1
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  local ids
  ids=$(comm -23 \
    <(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$res" --include='*.xml' | sed 's#@+id/##' | sort -u) \
    <(grep -rhoE '<item (type="id" name="[^"]*"|name="[^"]*" type="id")' "$res"/values* --include='*.xml' \
        | sed -E 's#.*name="([^"]*)".*#\1#' | sort -u) || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}

res_args=()
pkgs=()
shopt -s nullglob
# the AAR copies are consumed here; remove them so a later build never sees a stale version
trap 'rm -rf "$target/aars"' EXIT
# -S order: app res first, then the AARs' res in file-name order (every -S after the first is an
# overlay for aapt1; a value defined both in the app and in a library resolves to the app's value).
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$target/aars/main/$name.aar" ]; then main=1; dest=$target/classes; else main=0; dest=$target/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ "$main" = 1 ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      normalize_for_aapt1 "$dir/res"
      res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt_cmd=(aapt package -f -m --auto-add-overlay
  -M "$manifest"
  -S "$app_res" "${res_args[@]}"
  -A "$assets"
  -I "$framework"
  -J "$gen_all"
  --extra-packages "$extra"
  -F "$target/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$target/aapt-command.txt"
"${aapt_cmd[@]}"

# keep the libraries' R, drop aapt's R for the app package (the committed R.java is compiled instead)
(cd "$gen_all" && find . -name R.java ! -path "./${app_pkg//.//}/R.java" -exec cp --parents {} "$gen" \;)

# Robolectric (DefaultManifestFactory) reads android_merged_manifest, android_resource_apk and
# android_custom_package from /com/android/tools/test_config.properties on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: $(ls "$target/resources.ap_") with $(( ${#res_args[@]} / 2 )) library res dirs, R for $(echo "$extra" | tr ':' '\n' | wc -l) library packages"
