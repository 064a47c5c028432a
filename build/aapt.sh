#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files (its classes into target/aar-classes), then
# compiles src/main/res with the res/ of every unpacked AAR into target/resources.ap_ and writes
# R.java for the app package and for each library package into target/generated-sources/r.
set -e
cd "$(dirname "$0")/.."
args=(); pkgs=()
mkdir -p target/aar-classes
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../../$f")
  (cd target/aar-classes && jar xf "../../$d/classes.jar" && for j in ../../"$d"/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; true)
done
for d in target/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
