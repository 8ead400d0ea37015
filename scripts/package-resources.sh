#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes (and the plain jars) into the class
# output, and builds R.java and the resource package from the app's and the AARs' resources.
#   package-resources.sh AAR_DIR CLASSES_DIR R_DIR FRAMEWORK_RES RESOURCE_APK
set -euo pipefail
aars=$1 classes=$2 r=$3 framework=$4 apk=$5
app=$(cd "$(dirname "$0")/.." && pwd)/src/main
mkdir -p "$classes" "$r"
res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
for jar in "$aars"/*.jar; do
    (cd "$classes" && jar xf "$jar")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$r" -M "$app/AndroidManifest.xml" \
    -S "$app/res" "${res[@]}" -A "$app/assets" -I "$framework" -F "$apk"
