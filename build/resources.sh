#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path (target/classes), builds the resource table and every
# package's R with Debian's aapt, and makes ButterKnife's R2 from R.
set -e
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
AAR=$T/aar
OUT=$T/classes
GEN=$T/generated-sources/r
mkdir -p "$OUT" "$GEN"
res=()
pkgs=com.draveno.main:com.draveno.detail:com.draveno.shop:com.draveno.inside:com.draveno.common:com.draveno.im
for a in "$AAR"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d "$OUT"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$OUT"; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$pkgs" -F "$T/resources.ap_"
for p in main detail shop; do
  sed -e 's/public final class R {/public final class R2 {/' "$GEN/com/draveno/$p/R.java" > "$GEN/com/draveno/$p/R2.java"
done
