#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes, their
# res/ folders go to aapt with the app's own, which writes the R classes of every package and
# target/resources.ap_, and Robolectric finds them through test_config.properties.
set -e
cd "$(dirname "$0")/.."
t=target; u=$t/aar-unpacked; rm -rf $u; mkdir -p $u $t/classes/com/android/tools $t/generated-sources/r
args=(); pkgs=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$u/$n; mkdir -p $d; unzip -qo "$a" -d $d
  if [ -f $d/classes.jar ]; then
    unzip -qqo $d/classes.jar -d $d/classes && rm -rf $d/classes/META-INF
    case $n in library-3.4.0) java tools/Jetify.java $d/classes ;; esac
    cp -r $d/classes/. $t/classes/
  fi
  case $n in material-*) continue ;; esac  # only ChipOutlineProvider's classes are needed
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    args+=(-S $d/res)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app.befriend
P
