#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes in target/classes, and has aapt make R for the app and each
# library package, and the resource package that Robolectric loads.
set -euo pipefail
cd target
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J generated-sources/r \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
