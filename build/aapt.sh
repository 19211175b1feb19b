#!/usr/bin/env bash
# Maven's generate-sources step (cwd = project root):  aapt.sh <target dir> <framework-res.apk>
# Unzips each AAR listed in <target>/aars.txt, merges its classes into <target>/classes, and links
# src/main/res with the AARs' res through Debian's aapt into R.java and <target>/resources.ap_.
set -euo pipefail
T=$1
FW=$2
GEN="$T/generated-sources/r"
rm -rf "$GEN" "$T/aar"
mkdir -p "$GEN" "$T/aar" "$T/classes"

res=(-S src/main/res)   # the leftmost -S wins on duplicates
pkgs=()
i=0
mapfile -t aars < <(tr ":" "\n" < "$T/aars.txt")
for f in "${aars[@]}"; do
  [ -n "$f" ] || continue
  i=$((i + 1))
  d="$T/aar/$i-$(basename "$f" .aar)"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] || continue
  # aapt 1 with API-29 framework-res: drop -v30+ folders, and rewrite what only aapt2 reads
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id \([^>]*\)/>#<item type="id" \1/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  res+=(-S "$d/res")
done

# aapt 1 cannot forward-reference an id: declare every @+id first
mkdir -p "$T/aapt-ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$T"/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/aapt-ids/values/ids.xml"
res+=(-S "$T/aapt-ids")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  "${res[@]}" -J "$GEN" -F "$T/resources.ap_"

# Each library's R: nested classes that extend the app's, so their fields resolve to the app's ids
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
appR="$GEN/${app//.//}/R.java"
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$appR"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
