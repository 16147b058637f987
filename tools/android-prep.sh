#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt), runs Debian's aapt
# over the app's res and the libraries' res, and writes the R classes and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
APP_PACKAGES=com.ys.peaswalk:com.zm.module.walk:com.ys.module.mine:com.zm.libSettings
rm -rf $T/aars $GEN $T/android $T/test-aar-classes
mkdir -p $T/aars $GEN $T/android $T/classes $T/test-aar-classes
main=$(tr ':' '\n' < $T/aar-main.txt)
unpack() { # aar, classes dir
  local d=$T/aars/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  # Kotlin finds a library's top-level functions (viewModels, ...) through its .kotlin_module
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done
  return 0
}
for a in $main; do unpack "$a" $T/classes; done
for a in $(tr ':' '\n' < $T/aar-test.txt); do
  grep -qxF "$a" <<< "$main" || unpack "$a" $T/test-aar-classes
done
# arouter-api still names android.support.v4: rewrite to androidx, as Jetifier would
java -cp "$(cat $T/asm.txt)" tools/AndroidPrep.java jetify $T/classes/com/alibaba/android/arouter
# aapt v1 reads no aapt2-only syntax: mend the unpacked copies
res=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] || continue
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
  find "$d/res" -name '*.xml' \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $GEN -F $T/android/resources.ap_ --output-text-symbols $T/android --extra-packages $APP_PACKAGES
# each library's R with its own symbols, ids from the merged R.txt
java -cp "$(cat $T/asm.txt)" tools/AndroidPrep.java rgen $T/android/R.txt $GEN $T/aars
