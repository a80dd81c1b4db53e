#!/bin/sh
# Build step (run by Maven): unpacks the AAR dependencies into target/classes and links the
# app's resources with the AARs' into target/resources.apk, compiling the libraries' R classes.
set -e
cd target
rm -rf aar gen
mkdir -p aar gen classes
res= packages=
for file in dependency/*.aar; do
  dir=aar/$(basename "$file" .aar)
  unzip -qo "$file" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ "$package" = androidx.appcompat ] || packages="$packages:$package"
  fi
done
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.apk -J gen \
  --custom-package androidx.appcompat --extra-packages "${packages#:}" -A ../src/main/assets
javac -nowarn -d classes $(find gen -name R.java)
