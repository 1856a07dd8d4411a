#!/usr/bin/env bash
# Puts the library AARs' classes on the class paths and makes R with Debian's aapt (run by Maven).
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/aar/x $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/all/*.aar; do
    x=$t/aar/x/$(basename "$aar" .aar)
    rm -rf "$x" && unzip -q -o "$aar" -d "$x"
    if [ -f "$t/aar/main/$(basename "$aar")" ]; then
        dest=$t/classes
        [ -d "$x/res" ] && res+=(-S "$x/res")
        if [ -s "$x/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
        fi
    else
        dest=$t/test-classes
    fi
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$dest" -x 'META-INF/*'
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --custom-package com.velraro \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
