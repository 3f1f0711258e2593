#!/usr/bin/env bash
# Build step that Maven runs in generate-sources: unzips the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path, and makes R and the resource apk with
# Debian's aapt, then tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/r" && mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() packages=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  out=$T/aar/$(basename "$aar" .aar)
  [ -d "$out" ] && continue   # the test copy repeats the runtime AARs
  dest=$T/classes; [[ $aar == */test/* ]] && dest=$T/test-classes
  unzip -qo "$aar" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$out/res" ] && [[ $aar != */test/* ]]; then
    # what aapt v1 rejects: <id name=.../>, format= on android: attrs, forward @id/ in layouts
    find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$out/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$T/r" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
find "$T/r" -name R.java > "$T/r-files"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-files"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quadalin.searchlib
PROPS
