#!/bin/sh
# Run by Maven: unpacks the AARs into target/classes, links the resources into target/resources.apk
# and compiles the libraries' R classes.
set -e
cd target
rm -rf aar gen public
mkdir -p aar gen classes public/values
# The committed com.valsalor.R is the app's R: each resource that it names and src/main/res
# defines gets R.java's id.
awk '/final class/ { type = $5 } /static int/ { sub(";", "", $6); print type, $4, $6 }' \
  ../src/main/java/com/valsalor/R.java | while read -r type name id; do
  if [ "$type" = id ]; then
    echo "<item type=\"id\" name=\"$name\" />"
  elif ! grep -qs "<$type name=\"$name\"" ../src/main/res/values/*.xml && ! ls ../src/main/res/$type*/$name.* >/dev/null 2>&1; then
    continue
  fi
  echo "<public type=\"$type\" name=\"$name\" id=\"$id\" />"
done | { echo '<resources>'; cat; echo '</resources>'; } > public/values/public.xml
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
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res -S public $res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.apk -J gen \
  --custom-package androidx.appcompat --extra-packages "${packages#:}" -A ../src/main/assets
javac -nowarn -d classes $(find gen -name R.java)
