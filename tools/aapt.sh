#!/bin/sh
# Unpacks the support-library AARs, compiles the resources with Debian's aapt into R and
# resources.ap_, and writes the file through which Robolectric finds them.
# Usage: sh tools/aapt.sh <build directory> <framework-res.apk>
set -e
target=$1
framework=$2
base=$(pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res="-S $base/src/main/res"
packages=""
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
  fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $res \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${packages:+--extra-packages $packages}
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=pushup.workout.pushups
PROPS
