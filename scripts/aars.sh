#!/usr/bin/env bash
# Unpacks the AARs Maven copied (target/aars/{main,test}) onto the class paths and runs Debian's
# aapt once over the app's res and every AAR's res: R.java for each package and the resource
# package (target/app.ap_) that Robolectric loads. Skips the work when nothing changed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

stamp=$( (ls $T/aars/main $T/aars/test; { find src/main/AndroidManifest.xml src/main/res src/main/assets -type f 2>/dev/null || true; } | sort | xargs md5sum) | md5sum | cut -d' ' -f1)
if [ -f $T/aapt.stamp ] && [ "$(cat $T/aapt.stamp)" = "$stamp" ] && [ -f $T/app.ap_ ] && [ -d $T/classes/android/support/v7/app ]; then
  exit 0
fi

rm -rf $T/aar-unpacked $T/generated-sources/aapt $T/test-aar-classes
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/aapt
res_args=()
packages=()
n=0
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-aar-classes
  for aar in $T/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    n=$((n + 1))
    dir=$T/aar-unpacked/$n-$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ $kind = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/generated-sources/aapt \
  --extra-packages "$extra" -F $T/app.ap_
echo "$stamp" > $T/aapt.stamp
