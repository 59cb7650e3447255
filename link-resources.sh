#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar. Unpacks each AAR's
# classes into target/classes, where javac and the tests see them, then compiles the AARs' resources
# and the app's with Debian's aapt2 and links them into target/resources.ap_ (read by Robolectric)
# and the R classes in target/generated-sources/r, the app's resources last.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD/target
rm -rf "$top/aar-unpacked" "$top/generated-sources/r"
mkdir -p "$top/aar-unpacked" "$top/classes" "$top/generated-sources/r"
resources=()
packages=()
for aar in "$top"/aar/*.aar; do
    dir=$top/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$top/classes" && unzip -qo "$jar"); fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.zip"
        resources+=(-R "$dir.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt2 compile --dir src/main/res -o "$top/app-res.zip"
aapt2 link -o "$top/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml -A src/main/assets "${resources[@]}" -R "$top/app-res.zip" \
    --auto-add-overlay --java "$top/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
