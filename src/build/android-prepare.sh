#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin copied
# the AAR files to target/aar/{main,test}-files.
#  1. unpacks each AAR to target/aar/{main,test}/<name>/
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs), which puts them on Maven's compile/test class paths
#  3. runs Debian's aapt: R.java for the app package, the second app package and each AAR's
#     package, plus target/resources.ap_ (the resource apk Robolectric loads)
# Usage: android-prepare.sh <project basedir> <build directory>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prepare.sh: needs Debian packages aapt and android-framework-res" \
       "(apt-get install aapt android-framework-res)" >&2
  exit 1
fi

# unzip is much faster than the JDK's jar (one JVM start per archive); jar is the fallback.
if command -v unzip >/dev/null; then
  extract() { unzip -q -o "$1" -d "$2"; }
else
  extract() { (cd "$2" && jar xf "$1"); }
fi

unpack() { # $1 = main|test, $2 = class output dir
  local kind=$1 classes=$2 aar name dest
  rm -rf "$OUT/aar/$kind"
  mkdir -p "$OUT/aar/$kind" "$classes"
  shopt -s nullglob
  for aar in "$OUT/aar/$kind-files"/*.aar; do
    name=$(basename "$aar" .aar)
    dest="$OUT/aar/$kind/$name"
    mkdir -p "$dest"
    extract "$aar" "$dest"
    for j in "$dest"/classes.jar "$dest"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$classes"
    done
  done
  shopt -u nullglob
  rm -rf "$classes/META-INF"
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

# Extra R packages: the second package some sources import, then one per main AAR.
PKGS=(com.cn.welbelor.village.tourism)
RES_ARGS=(-S "$BASE/src/main/res")   # the app's res first: with aapt the leftmost -S wins
for d in "$OUT"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [[ " ${PKGS[*]} " != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
done
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN"

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
# activity/Manifest.java is part of the sources: drop the copy aapt writes for the manifest's permission
rm -f "$GEN"/com/cn/welbelor/village/tourism/activity/Manifest.java "$GEN"/com/cn/welbelor/village/tourism/Manifest.java
