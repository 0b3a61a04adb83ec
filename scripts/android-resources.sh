#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): unpacks the AAR dependencies that
# Maven can't put on a class path, and compiles src/main/res with aapt into R classes and a
# resource package that Robolectric reads.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-aar/classes"

unpack() { # aar, dir, classes-dir
    local dir="$2/$(basename "$1" .aar)"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$3" >/dev/null
    done
    return 0
}

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    unpack "$aar" "$target/aar-unpacked" "$target/classes"
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/test-aar/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-aar/unpacked" "$target/test-aar/classes"
done

extra="com.tb.framelibrary"
for p in "${packages[@]}"; do extra="$extra:$p"; done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The first commit holds its own com.st.zhongji.Manifest; aapt's would clash with it.
find "$target/generated-sources/r" -name Manifest.java -delete
