#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin at generate-sources).
# Maven puts no AAR on a class path and knows no Android resources, so this script:
#  1. unpacks each AAR that maven-dependency-plugin listed (target/aars-main.txt, aars-test.txt),
#     extracting classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes);
#  2. compiles src/main/res and each AAR's res/ with aapt2 and links them, with src/main/assets,
#     into target/app.ap_ (the resource APK that Robolectric loads) and the app's R.java;
#  3. writes an R class for each library package from its R.txt, with the final ids of the link.
# Usage: resources.sh <target dir> <app package> <framework-res.apk> <generated R dir>
set -euo pipefail

target=$1 pkg=$2 framework=$3 gen=$4
work=$target/android
mkdir -p "$work/aar" "$work/flat" "$target/classes" "$target/test-classes"

unpack() { # zip dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else python3 -m zipfile -e "$1" "$2"; fi
}

# the lists have no final newline: add one, or read drops the last entry
list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
list "$target/aars-main.txt" > "$work/main.lst"
list "$target/aars-test.txt" | grep -vxFf "$work/main.lst" > "$work/test.lst" || true

# 1. classes
while read -r aar; do
  dir=$work/aar/$(basename "$aar" .aar)
  [ -f "$dir/AndroidManifest.xml" ] || unpack "$aar" "$dir"
  out=$target/classes
  grep -qxF "$aar" "$work/main.lst" || out=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unpack "$jar" "$out"; fi
  done
done < <(cat "$work/main.lst" "$work/test.lst")

# 2. resources: libraries first (dependencies before their users), the app last: the last -R wins
links=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  res=$work/aar/$name/res
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  flat=$work/flat/$name.zip
  [ "$flat" -nt "$aar" ] || aapt2 compile --dir "$res" -o "$flat"
  links+=(-R "$flat")
done < <(tac "$work/main.lst")
rm -f "$work/flat/app.zip"
if [ -d src/main/res ]; then
  aapt2 compile --dir src/main/res -o "$work/flat/app.zip"
  links+=(-R "$work/flat/app.zip")
fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

rm -rf "$gen"
mkdir -p "$gen"
aapt2 link -o "$target/app.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay -0 png "${assets[@]}" "${links[@]}" \
  --java "$gen" --custom-package "$pkg" --output-text-symbols "$work/R.txt"

# 3. library R classes: the symbols each library's R.txt names, with the final ids (missing ones dropped)
rm -rf "$work/rtxt"
mkdir -p "$work/rtxt"
while read -r aar; do
  dir=$work/aar/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$lib" ] && [ "$lib" != "$pkg" ] || continue
  cat "$dir/R.txt" >> "$work/rtxt/$lib"
done < "$work/main.lst"
for f in "$work"/rtxt/*; do
  [ -e "$f" ] || continue
  lib=$(basename "$f")
  mkdir -p "$gen/${lib//.//}"
  awk -v pkg="$lib" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; kind[key] = $1; next }
    { key = $2 " " $3
      if (!(key in val) || seen[key]++) next
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " kind[key] " " $3 " = " val[key] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$work/R.txt" "$f" > "$gen/${lib//.//}/R.java"
done
