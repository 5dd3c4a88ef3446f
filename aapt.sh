#!/usr/bin/env bash
# Build step run by Maven in target/: unpacks the AARs that copy-dependencies put in aars/, makes
# R and the resource apk with Debian's aapt, and writes the config Robolectric reads them from.
set -eu
main=$(cd .. && pwd)/src/main
rm -rf aar && mkdir -p aar classes generated-sources/r tmp test-classes/com/android/tools
res=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M "$main/AndroidManifest.xml" -A "$main/assets" -S "$main/res" "${res[@]}" \
    --extra-packages android.support.compat:android.support.constraint:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.daimajia.slider.library \
    -J generated-sources/r -F app.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$main/AndroidManifest.xml" "$PWD/app.apk" \
    > test-classes/com/android/tools/test_config.properties
