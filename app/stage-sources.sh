#!/usr/bin/env bash
# Stages the sources to compile as links under BUILD/src: with "list", the folders and files that
# sources.txt names (paths under src/main/java); with "all", the whole tree. Either way less what
# excluded.txt names (second copies of a class, files that can't compile) and the A.2 pieces;
# and the stand-ins under ../stubs (all of them, or those that sources.txt names as stubs/...);
# the tests under ../src/test/java likewise (sources.txt names them as test/...).
set -euo pipefail
mode=$1 B=$2
HERE=$(cd "$(dirname "$0")" && pwd)
J=$(cd "$HERE/../src/main/java" && pwd)
rm -rf "$B/src" && mkdir -p "$B/src"
cd "$J"
list() { { grep -vE '^\s*(#|$)' "$1" || true; } | sed 's/\s*$//'; }
if [ "$mode" = all ]; then find . -type f \( -name '*.kt' -o -name '*.java' \); else list "$HERE/sources.txt" | { grep -vE '^(stubs|test)/' || true; } | xargs -r -I{} find ./{} -type f \( -name '*.kt' -o -name '*.java' \); fi \
  | sed 's|^\./||; s|//*|/|g' | grep -vE '\.2\.(kt|java)$' | sort -u > "$B/staged.txt"
list "$HERE/excluded.txt" | sed 's|/*$||' > "$B/excluded.tmp"
while read -r e; do grep -vE "^$e(/|$)" "$B/staged.txt" > "$B/staged.tmp" || true; mv "$B/staged.tmp" "$B/staged.txt"; done < "$B/excluded.tmp"
while read -r f; do mkdir -p "$B/src/$(dirname "$f")"; ln -s "$J/$f" "$B/src/$f"; done < "$B/staged.txt"
# stubs/: the stand-ins for outside code that can't be had here: in "all" the whole folder, in
# "list" the entries of sources.txt that start with stubs/
if [ -d "$HERE/../stubs" ]; then
  S=$(cd "$HERE/../stubs" && pwd)
  if [ "$mode" = all ]; then (cd "$S" && find . -type f \( -name '*.kt' -o -name '*.java' \)); else
    list "$HERE/sources.txt" | { grep '^stubs/' || true; } | sed 's|^stubs/||' | (cd "$S" && xargs -r -I{} find ./{} -type f \( -name '*.kt' -o -name '*.java' \)); fi \
    | sed 's|^\./||' | while read -r f; do mkdir -p "$B/src/$(dirname "$f")"; ln -s "$S/$f" "$B/src/$f"; done
fi
# tests: in "all" the whole of src/test/java, in "list" the entries of sources.txt that start with test/
T=$(cd "$HERE/../src/test/java" && pwd)
rm -rf "$B/test-src" && mkdir -p "$B/test-src"
if [ "$mode" = all ]; then (cd "$T" && find . -type f \( -name '*.kt' -o -name '*.java' \)); else
  list "$HERE/sources.txt" | { grep '^test/' || true; } | sed 's|^test/||' | (cd "$T" && xargs -r -I{} find ./{} -type f \( -name '*.kt' -o -name '*.java' \)); fi \
  | sed 's|^\./||' | while read -r f; do mkdir -p "$B/test-src/$(dirname "$f")"; ln -s "$T/$f" "$B/test-src/$f"; done
