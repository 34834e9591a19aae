#!/usr/bin/env bash
# Links the first-commit sources that are in the build into one source root, which the pom names as
# its sourceDirectory. Maven runs this in generate-sources (exec-maven-plugin), before build-res.sh.
#   select-src.sh <project.basedir> <project.build.directory> "<include patterns>" "<exclude patterns>"
# A file under src/main/java is in when its path (relative to src/main/java) matches an include
# pattern and no exclude pattern; patterns are bash patterns, where * also matches /.
set -euo pipefail
BASE=$1 TARGET=$2 INCLUDES=$3 EXCLUDES=${4:-}
SRC=$BASE/src/main/java OUT=$TARGET/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
set -f
read -r -d '' -a inc <<< "$INCLUDES" || true
read -r -d '' -a exc <<< "$EXCLUDES" || true
set +f
n=0
while IFS= read -r -d '' f; do
  rel=${f#"$SRC"/}
  keep=
  for p in "${inc[@]}"; do [[ $rel == $p ]] && { keep=1; break; }; done
  [ -n "$keep" ] || continue
  for p in "${exc[@]}"; do [[ $rel == $p ]] && { keep=; break; }; done
  [ -n "$keep" ] || continue
  mkdir -p "$OUT/$(dirname "$rel")"
  ln -s "$f" "$OUT/$rel"
  n=$((n + 1))
done < <(find "$SRC" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
echo "select-src.sh: $n of $(find "$SRC" -type f \( -name '*.java' -o -name '*.kt' \) | wc -l) source files in the build"
