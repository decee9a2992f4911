#!/usr/bin/env bash
# Makes the project's AAR dependencies usable by plain Maven and Robolectric:
#  - classes.jar (and libs/*.jar) of each AAR -> target/classes (test-only AARs -> target/test-classes)
#  - Debian's aapt (v1) over src/main/res + each AAR's res/ -> R.java for the app and for each library
#    package (target/generated-sources/r) and a binary resource package, target/resources.ap_
#  - com/android/tools/test_config.properties on the test class path, which points Robolectric at it
# Inputs: target/aar-main.txt, target/aar-test.txt, written by dependency:build-classpath.
set -euo pipefail
BASE=${1:-$(pwd)}
cd "$BASE"
T=${2:-target}   # the build folder (relative), so that several builds can run side by side
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }

rm -rf "$T/aars" "$T/aapt-ids" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/aapt-ids/values" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

read_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }
mapfile -t MAIN < <(read_list "$T/aar-main.txt")
mapfile -t ALL  < <(read_list "$T/aar-test.txt")

RES=()   # AAR res folders, in Maven's class path order (declared dependencies first)
PKGS=()  # their manifest packages, for --extra-packages
unpack() {  # $1 = .aar file, $2 = folder its classes go to
  local aar=$1 out=$2 d j
  d="$T/aars/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 predates two forms found in AARs made by newer tools (res/values*/*.xml):
    #   <id name="x"/>                                  -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/>     -> <attr name="android:alpha"/>
    #     (inside a declare-styleable; aapt v1: 'Attribute "android:alpha" has already been defined')
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES+=("$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
}
for aar in "${MAIN[@]}"; do unpack "$aar" "$T/classes"; done
for aar in "${ALL[@]}"; do
  case " ${MAIN[*]} " in *" $aar "*) ;; *) unpack "$aar" "$T/test-classes" ;; esac
done

# aapt2 collects every @+id before linking; aapt v1 does not, so an AAR layout that refers to an id
# made by @+id in another layout fails ("No resource found that matches the given name").
# Declare every @+id once in a generated values file.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "${RES[@]}" || true; } |
    sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/aapt-ids/values/ids.xml"

# aapt v1 overlays: where several -S folders define the same resource (a value or a file), the
# first one listed wins. So the app's res comes first, then the AARs in class path order.
SARGS=(-S src/main/res)
for r in "${RES[@]}"; do SARGS+=(-S "$r"); done
SARGS+=(-S "$T/aapt-ids")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=; if [ -d src/main/assets ]; then ASSETS=src/main/assets; fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${SARGS[@]}" \
  ${ASSETS:+-A "$ASSETS"} \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BASE/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
PROPS
echo "aapt-res: ${#MAIN[@]} AARs for main, $(( ${#ALL[@]} - ${#MAIN[@]} )) for tests only, ${#RES[@]} with res/"
