#!/bin/bash
# Run by Maven at generate-sources: unpacks the aar libraries that
# maven-dependency-plugin copied to target/aar (their classes into
# target/classes, test-scope ones into target/test-classes) and makes R and
# target/app.ap_ (manifest, resources, assets) with Debian's aapt.
set -e
cd target
res=()
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  out=classes; [[ $aar == aar/test/* ]] && out=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [[ $aar == aar/compile/* && -d $dir/res ]] && res+=(-S "$dir/res")
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.larswerkman.holocolorpicker
