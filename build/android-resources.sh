#!/usr/bin/env bash
# Does the Android build's part that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
#  1. unpacks every AAR that Maven resolved (target/aars-*.txt) and puts its classes on the class path
#     (target/classes, or target/test-classes for test-only AARs), jetifying the ones in JETIFY first;
#  2. compiles src/main/res with each AAR's res/ through Debian's aapt into R classes for the app
#     package, the other R packages the sources import and every AAR package, and the resource APK;
#  3. writes test_config.properties, which Robolectric reads to find the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the sources import (or use unimported from their own package) besides the manifest's package
EXTRA_R="com.ns.module.common:com.ns.module.bookmark:com.ns.module.note:com.ns.module.home:com.ns.module.account.login:com.ns.module.card:com.ns.module.edu:me.galterix.sbeauty.views:com.bokecc.common:res:com.dorrono.libs.views:com.dorrono.libs.webviewlib2:com.dorrono.libs.banner"

# AARs whose classes still name the old support library (ARouter, SmartRefreshLayout 2.1.0, pdfium, pullzoomview):
# rewritten to AndroidX first (build/Jetify.java)
JETIFY="arouter-api refresh-layout-kernel refresh-footer-classics refresh-header-classics refresh-header-two-level refresh-drawable-paint pdfium-android pullzoomview"

mkdir -p "$T/aars" "$T/aar-res" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

main_aars=$(tr ':' '\n' < "$T/aars-main.txt" | sed '/^$/d')
test_aars=$(tr ':' '\n' < "$T/aars-test.txt" | sed '/^$/d')

res_args=()
packages=""
unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  if [ ! -f "$dir/.unpacked-v2" ] || [ ! -f "$out/.aar2-$name" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    case " $JETIFY " in *" ${name%-*} "*)
      java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$T/aars/$name-jetified.aar"
      aar="$T/aars/$name-jetified.aar";;
    esac
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # exit code 11: an excluded name is not in this jar
      unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' || [ $? -eq 11 ]
    done
    touch "$dir/.unpacked-v2" "$out/.aar2-$name"
  fi
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    local res="$T/aar-res/$name/res"
    if [ ! -d "$res" ]; then
      mkdir -p "$(dirname "$res")" && cp -r "$dir/res" "$res"
      # aapt v1 reads an older resource syntax
      find "$res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    res_args+=(-S "$res")
  fi
}
for aar in $main_aars; do unpack "$aar" "$T/classes"; done
for aar in $test_aars; do
  case " $(echo $main_aars) " in *" $aar "*) ;; *) unpack "$aar" "$T/test-classes";; esac
done

packages=$(echo "$EXTRA_R$packages" | tr ':' '\n' | sed '/^$/d;/^com.bralalix.newstudios$/d' | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$packages"

base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.bralalix.newstudios
EOF
