#!/usr/bin/env bash
# Called by Maven (pom.xml, generate-sources) with two ':'-separated lists of AAR files: the app's
# and the tests'. Maven puts no AAR on a class path, so this unpacks each one's classes into
# target/classes or target/test-classes, compiles the app's resources with the libraries' by
# Debian's aapt into R classes and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
count=0
res_dirs=()
packages=()

# unpack AAR CLASSES_DIR: one numbered folder each, as two AARs share a file name; only the
# app's AARs bring resources
unpack() {
    count=$((count + 1))
    local dir=$target/aar/$count
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    done
    [ "$2" = "$target/classes" ] || return 0
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

IFS=: read -r -a main_aars <<< "${1:-}"
IFS=: read -r -a test_aars <<< "${2:-}"
for aar in "${main_aars[@]}"; do unpack "$aar" "$target/classes"; done
for aar in "${test_aars[@]}"; do unpack "$aar" "$target/test-classes"; done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.daldabex.PCSOresults
PROPERTIES
