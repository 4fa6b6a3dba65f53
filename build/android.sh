#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go to target/classes, their
# res is linked with the app's by aapt into target/resources.ap_ and R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-res $t/generated-sources/r && mkdir -p $t/aar-res $t/generated-sources/r $t/classes/com/android/tools
dirs=(); pkgs=
for aar in $t/aars/*.aar; do
  n=$(basename "$aar" .aar)
  unzip -q -o -p "$aar" classes.jar > $t/aar-res/$n.jar && (cd $t/classes && unzip -q -o ../aar-res/$n.jar -x 'META-INF/*')
  rm -f $t/aar-res/$n.jar
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    mkdir -p $t/aar-res/$n && unzip -q -o "$aar" 'res/*' -d $t/aar-res/$n
    dirs+=(-S $t/aar-res/$n/res)
  fi
  pkgs+=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2):
done
# aapt 1 reads neither <id> tags nor the time picker layouts' forward ids
sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' $t/aar-res/*/res/values/values.xml
grep -rl 'layout_constraint\|material_clock_period_am_button' $t/aar-res/material-*/res | xargs -r rm -f
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  --extra-packages "${pkgs%:}" \
  -J $t/generated-sources/r -S src/main/res "${dirs[@]}" -M src/main/AndroidManifest.xml "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=tw.com.quaderix.invoice
EOP
