#!/usr/bin/env bash
# Build step, run by Maven (maven-antrun-plugin): puts the classes of every AAR listed in
# target/aars.txt beside the compiled code, then lets Debian's aapt make R (the project's and
# Glide's, from its AAR's res) and the resource apk that Robolectric loads.
set -euo pipefail
out=$1
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar"
IFS=: read -ra aars < "$out/aars.txt" || true
extra=()
for aar in "${aars[@]}"; do
  dir="$out/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
  case "$aar" in */glide-*.aar) extra=(-S "$dir/res" --extra-packages com.bumptech.glide);; esac
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${extra[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.apk"
