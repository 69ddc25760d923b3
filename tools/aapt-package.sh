#!/bin/bash
# Compile app + AAR resources with Debian's aapt (v1) against Android 10 framework-res, generate R.java
# for the app and for every AAR package (--extra-packages), and write Robolectric's test_config.properties.
# usage: aapt-package.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1; BUILD=$2; PKG=$3
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$BUILD/aar; RESCOPY=$BUILD/aar-res; GEN=$BUILD/generated-sources/r
rm -rf "$RESCOPY" "$GEN"; mkdir -p "$RESCOPY" "$GEN" "$BUILD/assets"
SARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$AAR"/*/; do
  n=$(basename "$d")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RESCOPY/$n"
    SARGS+=(-S "$RESCOPY/$n")
  fi
done
# Attributes newer than API 29 that Debian's framework-res (Android 10) does not define: drop their uses.
# (android:lStar is API 31; add more names here if aapt reports 'No resource found that matches ... android:attr/X')
NEWER_ATTRS=${NEWER_ATTRS:-lStar}
for a in $NEWER_ATTRS; do
  grep -rl "android:$a\b" "$RESCOPY" 2>/dev/null | while read -r f; do
    sed -i "/<attr name=\"android:$a\"\s*\/>/d; /<item name=\"android:$a\">/d" "$f"
    echo "aapt-package: dropped android:$a from ${f#$RESCOPY/}"
  done
done
# aapt v1 does not know aapt2's <id name="x"/> shorthand (AARs built by AGP use it): rewrite to <item type="id" .../>
grep -rlE '<id name=' "$RESCOPY" 2>/dev/null | while read -r f; do
  sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' "$f"
  echo "aapt-package: rewrote <id/> in ${f#$RESCOPY/}"
done
EXTRA=$(IFS=:; echo "${PKGS[*]}" | tr ':' '\n' | sort -u | grep -v "^$PKG\$" | paste -sd:)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${SARGS[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$BUILD/app-res.apk"
set +x
# the app keeps its own given R.java (src/main/java): drop aapt's copy of it
rm -f "$GEN/${PKG//.//}/R.java"
ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || ASSETS=$BUILD/assets
mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$ASSETS
android_resource_apk=$BUILD/app-res.apk
android_custom_package=$PKG
EOP
echo "aapt-package: $(find "$GEN" -name R.java | wc -l) R.java files, ${#PKGS[@]} AAR packages"
