#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# makes R with Debian's aapt for the app's packages and the libraries', puts the AARs' classes on the
# class path and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.gpsvts:com.zalribex:com.zendenia.demo:com.sytetix.lib.testotpappnew"

unpack() { # $1 = folder of AARs, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=$T/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      # Debian's aapt takes no <id> tag in values and no forward "@id/" reference in layouts
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
    echo "$dir"
  done
}

RUNTIME_DIRS=$(unpack $T/aar $T/classes)
unpack $T/aar-test $T/test-classes > /dev/null

RES_ARGS=(-S src/main/res)
PACKAGES=$APP_PACKAGES
for dir in $RUNTIME_DIRS; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  RES_ARGS+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # androidx.cardview keeps the R of the first commit (src/main/java/androidx/cardview/R.java)
  [ "$pkg" = androidx.cardview ] || PACKAGES="$PACKAGES:$pkg"
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$PACKAGES"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.alvatia.vamos
EOF
