#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied into TARGET/aar, puts their
# classes into TARGET/classes (on every class path of the build), and has Debian's aapt make R for
# the app, for app.instruction and for each library that reads its own R, together with the
# resources apk that Robolectric reads (TARGET/resources.ap_).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/classes"
res=(-S "$root/src/main/res")
packages=app.instruction
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -f "$dir/classes.jar" ] && { unzip -p "$dir/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then
    packages=$packages:$pkg
  fi
  [ -d "$dir/res" ] || continue
  # aapt 1 reads neither the newer value forms nor the framework symbols of API 30 and up.
  find "$dir/res" -maxdepth 1 -type d \( -name '*-v3[0-9]' -o -name '*-v[4-9][0-9]' \) -exec rm -rf {} +
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --no-crunch -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J "$gen" \
  --extra-packages "$packages" -F "$target/resources.ap_"
