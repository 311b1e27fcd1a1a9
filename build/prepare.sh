#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): unpacks the AARs that pom.xml copies into
# target/aar-files (classes into target/classes, which every class path holds), copies the sources
# that build/kept-out.txt does not name into target/src, and links src/main/res with the AARs' res
# through Debian's aapt, which writes R.java and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
KEPT_OUT=${2:-build/kept-out.txt}
mkdir -p $T/aars $T/classes
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  if [ -d "$d" ] && [ "$d" -nt "$f" ]; then continue; fi
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes || [ $? -eq 1 ]; fi  # 1: a warning, such as an empty jar
  # aapt 10 wants <item type="id"> where newer AARs write <id>.
  find "$d" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
done

# Sources: src/main/java, stubs/ and src/test/java, less the kept-out list (a path, then why, on each line; a
# folder ends in /**; a path under stubs/ starts with stubs/).
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' "$KEPT_OUT" > $T/kept-out.patterns
copy() {  # copy FROM TO PREFIX
  rm -rf "$2" && mkdir -p "$2"
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
    | awk -v pf="$T/kept-out.patterns" -v pre="$3" '
        BEGIN { while ((getline l < pf) > 0) { if (l ~ /\/\*\*$/) { sub(/\*\*$/, "", l); dirs[l] = 1 } else files[l] = 1 } }
        { p = pre $0; if (p in files) next; for (d in dirs) if (index(p, d) == 1) next; print }' > "$2.list"
  (cd "$1" && tar cf - -T "$2.list") | (cd "$2" && tar xf -)
}
copy src/main/java $T/src ""
copy stubs $T/stubs "stubs/"
copy src/test/java $T/test-src ""  # a kept-out package keeps its tests out too

# Resources: one link of the app's res with every AAR's res; R for the app and each AAR's package.
# The project's own R packages besides com.alvevo.wedding: the code imports R from these too.
RES=(-S src/main/res); PKGS=(com.bralefen.baseui com.bralefen.utils com.bralefen.album com.faceunity.nama com.tencent.imsdk)
for d in $T/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKGS+=("$p"); fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
