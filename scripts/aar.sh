#!/usr/bin/env bash
# Build step (generate-sources): unpacks each AAR that Maven copied to target/aars, puts its classes
# on the class path (target/classes; test-only AARs into target/test-classes) and runs aapt over the
# app's and the AARs' resources, making every R class and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
res_args=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  out="$T/classes"
  case "$name" in androidx.test.*) out="$T/test-classes" ;; esac
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ ! -f "$out/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    touch "$dir/.done" "$out/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.netease.nim.avchatkit)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
