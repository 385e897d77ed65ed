#!/bin/sh
# Run by the pom in generate-sources: expands the AARs and jars that it copied into target/aar,
# links the resources with Debian's aapt into R classes and target/app.apk, and tells Robolectric
# where the manifest and that apk are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
RES="" PKGS=""
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p "$out"
  for f in "$T"/aar/$kind/*; do
    case $f in *.jar) unzip -qo "$f" -d "$out"; continue ;; esac
    d=$T/aar/x/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out"; done
    [ $kind = main ] && [ -d "$d/res" ] || continue
    # Forms that this aapt does not know: <id name=".."/>, and android:lStar (API 31)
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/; s/"android:lStar"/"android_lStar" format="float"/' {} +
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  done
done
rm -rf "$T/gen"; mkdir -p "$T/gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" -J "$T/gen" -F "$T/app.apk"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name '*.java')
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ru.cyvolor.homemedkit\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.apk" > "$T/test-classes/com/android/tools/test_config.properties"
