#!/usr/bin/env bash
# 1. Unpack every AAR that maven-dependency-plugin copy-dependencies put into
#    <build>/aar-files/{main,test}/ into <build>/aars/<name>/ and <build>/test-aars/<name>/
#    (unpack-dependencies can't: plexus-archiver has no 'aar' unarchiver).
# 2. Compile the app's res/ together with the res/ of every main AAR using Debian's aapt.
# Produces:
#   <build>/generated-sources/aapt/**/R.java   (app package + one R per AAR package, via --extra-packages)
#   <build>/aapt/resources.ap_                  (compiled manifest + resources.arsc + res/ + assets/; Robolectric loads it)
# Usage: aapt.sh <project.basedir> <project.build.directory> [framework-res.apk]
# Env:   MIN_SDK (default 19), TARGET_SDK (default 23)
set -euo pipefail

BASEDIR=$(realpath -m "${1:?usage: aapt.sh BASEDIR BUILD_DIR [FRAMEWORK_APK]}")
BUILD=$(realpath -m "${2:?usage: aapt.sh BASEDIR BUILD_DIR [FRAMEWORK_APK]}")
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-19}
TARGET_SDK=${TARGET_SDK:-23}

AARS="$BUILD/aars"
GEN="$BUILD/generated-sources/aapt"
OUT="$BUILD/aapt"
SRC_MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"

command -v aapt >/dev/null 2>&1 || { echo "aapt.sh: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }
APP_PKG=$(manifest_package "$SRC_MANIFEST")

rm -rf "$GEN" "$OUT" "$AARS" "$BUILD/test-aars"
mkdir -p "$GEN" "$OUT" "$AARS" "$BUILD/test-aars"

# unzip is ~20x faster than one 'jar xf' JVM per AAR; jar (always there with a JDK) is the fallback
unpack() {  # unpack ARCHIVE DESTDIR
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1"); fi
}
for kind in main test; do
  dest="$AARS"; [ "$kind" = test ] && dest="$BUILD/test-aars"
  for aar in "$BUILD/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    unpack "$aar" "$dest/$(basename "$aar" .aar)"
  done
done

# App resources first: with aapt (v1) the first -S wins, later -S dirs are overlays. -A may be repeated.
res_args=(-S "$BASEDIR/src/main/res")
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args+=(-A "$BASEDIR/src/main/assets")
pkgs=()

# <build>/aars/<groupId>.<artifactId>-<version>/AndroidManifest.xml names the package of that AAR's R class;
# its res/ and assets/ (when not empty) join the app's.
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  pkg=$(manifest_package "$manifest")
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(find "$dir/assets" -type f -print -quit)" ]; then
    asset_args+=(-A "$dir/assets")
  fi
done < <(find "$AARS" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)

# de-duplicate (e.g. animated-vector-drawable and support-vector-drawable share a package), drop the app's own
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} | { grep -vxF "$APP_PKG" || true; } | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args+=(--extra-packages "$extra")

set -x
aapt package -f -m \
  --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$SRC_MANIFEST" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${extra_args[@]+"${extra_args[@]}"} \
  -F "$OUT/resources.ap_"
