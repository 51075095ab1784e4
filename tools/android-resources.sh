#!/usr/bin/env bash
# Unpacks the support AARs that Maven resolved, makes R and resources.ap_ with Debian's aapt,
# and puts the AARs' classes on the class path (app AARs into target/classes, test AARs into
# target/test-classes). Run by exec-maven-plugin in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
res=(-S src/main/res)
pkgs=()
n=0
unpack() { # list file, classes folder
    IFS=: read -ra aars < "$1" || true
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        d="$t/aar/$n"
        unzip -qo "$aar" -d "$d"
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$t/aars-app.txt" "$t/classes"
unpack "$t/aars-test.txt" "$t/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
