#!/usr/bin/env bash
# Runs Debian's aapt over the app's res/ and every unpacked AAR's res/: writes the R classes of the libraries
# that have resources (Compose and AndroidX read them at run time) and target/resources.ap_ for Robolectric.
# The app's own R stays the hand-written src/main/java/org/galvivik/association/R.java (ids pinned by public.xml).
set -euo pipefail
main=$1 aars=$2 framework=$3 target=$4 gen=$5
libres=$target/aapt-res
rm -rf "$gen" "$libres"; mkdir -p "$gen" "$libres"
args=(-S "$main/res") packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$libres/$name"
    # aapt 1 knows neither <id name="x"/> in values nor android:lStar (API 31; the framework here is API 29).
    find "$libres/$name" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item name="\1" type="id"/>|g' \
      -e 's|<attr name="android:lStar"[[:space:]]*/>||g' {} +
    args+=(-S "$libres/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -I "$framework" "${args[@]}" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
rm -f "$gen/org/galvivik/association/R.java"
# androidx.core reads ColorStateListItem_android_lStar, which aapt could not generate without the attribute.
core=$gen/androidx/core/R.java
if [ -f "$core" ]; then
  sed -i 's|^\(\s*\)public static final int ColorStateListItem_lStar = \([^;]*\);|&\n\1public static final int ColorStateListItem_android_lStar = \2;|' "$core"
fi
