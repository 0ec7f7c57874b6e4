#!/usr/bin/env bash
# Build step run by Maven (generate-sources), from the project root:
#  1. puts each AAR's classes.jar and libs/*.jar into target/classes (main) or
#     target/test-classes (test-only AARs): Maven puts no AAR on a class path;
#  2. aapt makes R for com.welleren and every AAR package, and the resource
#     package (target/resources.ap_) that Robolectric reads through
#     test_config.properties;
#  3. stages src/main/java less the pending list (pom.xml, build.pending) into
#     target/staged/java, which the compilers read.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
ANDROID_ALL="${2:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}"
pending="${3:-}"

unpack() { # aar dir, classes dir, res dir
  local aar="$1" out="$2" resdir="$3" tmp name
  name=$(basename "$aar" .aar)
  tmp="$T/aars/unpacked/$name"
  if [ ! -d "$tmp" ]; then
    mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
  fi
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
  done
  [ -n "$resdir" ] && echo "$tmp" >> "$resdir"
  return 0
}

mkdir -p "$T/classes" "$T/test-classes"
# After a change of tools/deps.txt, drop the AARs no longer listed and unpack anew.
stamp=$(md5sum tools/deps.txt | cut -d' ' -f1)
if [ "$(cat "$T/classes/.aars-unpacked" 2>/dev/null)" != "$stamp" ] || [ ! -f "$T/test-classes/.aars-unpacked" ]; then
  for dir in main all; do
    for aar in "$T/aars/$dir"/*.aar; do
      a=$(basename "$aar" .aar)
      if [ $dir = main ]; then pat=":aar(:provided)?\$"; else pat=":aar"; fi
      awk -F: '{print $1"."$2":"$4 ($5 ? ":"$5 : "")}' tools/deps.txt | grep -E "^${a//./\\.}$pat" >/dev/null || rm -f "$aar"
    done
  done
  rm -rf "$T/aars/unpacked" "$T/classes" "$T/test-classes"
  mkdir -p "$T/classes" "$T/test-classes"
  : > "$T/aars/main.list"
  for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes" "$T/aars/main.list"; done
  for aar in "$T"/aars/all/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes" "$T/aars/main.list"
  done
  echo "$stamp" > "$T/classes/.aars-unpacked"; touch "$T/test-classes/.aars-unpacked"
fi

# Resources. aapt 1 rejects <id name=.../> in AAR values: rewrite to <item type="id">.
res_args=() pkgs=()
while read -r dir; do
  if [ -d "$dir/res" ]; then
    grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' || true
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < "$T/aars/main.list"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.welleren$' | paste -sd: -)

# The AARs use framework attributes (android:lStar, android:clipToOutline ...) newer than
# Debian's framework-res: a small framework package pins each missing one at its id in android-all.
FW="$T/framework-extra"
if [ ! -f "$FW/framework-extra.apk" ]; then
  mkdir -p "$FW/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FW/AndroidManifest.xml"
  aapt dump resources /usr/share/android-framework-res/framework-res.apk > "$FW/dump.txt"
  { echo '<resources>'
    for type in attr dimen color; do
      grep -oE "android:$type/[A-Za-z0-9_]+" "$FW/dump.txt" | cut -d/ -f2 | sort -u > "$FW/have.txt"
      javap -constants -cp "$ANDROID_ALL" "android.R\$$type" | grep -oE 'int [A-Za-z0-9_]+ = [0-9]+' \
        | awk '{print $2, $4}' | sort > "$FW/all.txt"
      join -v1 "$FW/all.txt" "$FW/have.txt" | while read -r name id; do
        case $type in
          attr) printf '  <attr name="%s"/>\n' "$name" ;;
          dimen) printf '  <dimen name="%s">0dp</dimen>\n' "$name" ;;
          color) printf '  <color name="%s">#000000</color>\n' "$name" ;;
        esac
        printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
      done
    done
    echo '</resources>'; } > "$FW/res/values/values.xml"
  aapt package -f -x -M "$FW/AndroidManifest.xml" -S "$FW/res" -F "$FW/framework-extra.apk"
fi

R="$T/generated-sources/r"
rm -rf "$R" && mkdir -p "$R"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I "$FW/framework-extra.apk" \
  -S src/main/res "${res_args[@]}" \
  -J "$R" --extra-packages "$extra" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
# The manifest too: Robolectric registers the receivers it declares only from android_merged_manifest.
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$T/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"

# Sources: everything under src/main/java but the pending list.
S="$T/staged/java"
rm -rf "$S" && mkdir -p "$S"
cp -al src/main/java/. "$S"/
printf '%s\n' "$pending" | while read -r f; do
  if [ -n "$f" ]; then rm -f "$S/$f"; fi
done
exit 0
