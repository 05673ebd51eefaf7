#!/usr/bin/env bash
# Pins every resource that src/main/res defines to the id the committed R.java gives it:
# writes values/ids.xml (the ids the layouts create) and values/public.xml into OUT/.
# aapt keeps type id 1 for attr, so anim is pinned at type id 2 here and moved back to R.java's
# type id 1 after packaging by tools/ArscAnimType.java.
# Usage: tools/public-xml.sh RES_DIR R_JAVA OUT_DIR
set -euo pipefail
res=$1; rjava=$2; out=$3/values
mkdir -p "$out"
defined=$(mktemp)
for dir in "$res"/*/; do
  type=$(basename "$dir"); type=${type%%-*}
  [ "$type" = values ] && continue
  for f in "$dir"*; do
    name=$(basename "$f"); echo "$type ${name%%.*}"
  done
done > "$defined"
grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res"/layout | sed 's#@+id/#id #' >> "$defined"
grep -rhoE '<(string|color|dimen|style|string-array|integer-array|array|attr|bool|integer) name="[^"]+"' "$res"/values* \
  | sed -E 's/<(string|integer)-array/<array/; s/<([a-z]+) name="([^"]+)"/\1 \2/' >> "$defined"
sort -u "$defined" -o "$defined"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '$1 == "id" { printf "    <item type=\"id\" name=\"%s\"/>\n", $2 }' "$defined"
  echo '</resources>'
} > "$out/ids.xml"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk 'NR == FNR { want[$1 " " $2] = 1; next }
       /public static final class/ { type = $5 }
       /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
         name = $5; value = $7; sub(/;/, "", value)
         if (type == "anim") value += 65536
         if ((type " " name) in want)
           printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, value
       }' "$defined" "$rjava"
  echo '</resources>'
} > "$out/public.xml"
rm -f "$defined"
