#!/usr/bin/env bash
# usage: aapt-res.sh <app-basedir> <app-target-dir> <framework-res.apk> <aars.txt> [app-extra-packages]
#   app-extra-packages: colon-separated packages that get the app's R too (the code imports R from them)
# Runs Debian's aapt (v1) over the app's res/ plus every library res/ dir (aars.txt order = precedence):
#   <target>/generated-sources/r/**/R.java  R for the app package + one R per library package
#   <target>/android/resources.ap_          binary resources + manifest (Robolectric reads it)
set -euo pipefail
BASE=$1 TARGET=$2 FRAMEWORK=$3 AARS=$4 APP_EXTRA=${5:-}
GEN=$TARGET/generated-sources/r
APK=$TARGET/android/resources.ap_
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

APP_PKG=$(pkg "$BASE/src/main/AndroidManifest.xml")
RES=(-S "$BASE/src/main/res")
PKGS=()
if [ -n "$APP_EXTRA" ]; then IFS=: read -r -a PKGS <<< "$APP_EXTRA"; fi
while read -r d; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  # a library gets an R class when it ships a non-empty R.txt (its code reads R fields)
  if [ -s "$d/R.txt" ]; then
    p=$(pkg "$d/AndroidManifest.xml")
    case " $APP_PKG ${PKGS[*]-} " in *" $p "*) ;; *) PKGS+=("$p");; esac
  fi
done < "$AARS"
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
# framework attrs newer than API 29 (see tools/framework-ext/): a second "android" package for -I
EXT_DIR=$(cd "$(dirname "$0")" && pwd)/framework-ext
EXT_APK=$TARGET/android/framework-ext.apk
aapt package -f -x -M "$EXT_DIR/AndroidManifest.xml" -S "$EXT_DIR/res" -F "$EXT_APK" 2> >(grep -v -e "is beyond type entryCount" -e "entry count inconsistent" >&2)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" -I "$EXT_APK" \
  "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$APK" 2> >(grep -v -e "is beyond type entryCount" -e "entry count inconsistent" >&2)
echo "aapt-res: $(( ${#RES[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages -> $APK"
