#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#  1. merge AndroidManifest.xml (app + AAR manifests)            -> target/android/AndroidManifest.xml
#  2. aapt: compile app + AAR res into one table, pinned by public.xml -> target/android/app.ap_
#     and R.java for every AAR package (--extra-packages)       -> target/generated-sources/android-r
#  3. verify the checked-in app R.java ids match the table, drop aapt's app R.java
#  4. unzip AAR classes.jar (+ libs/*.jar) into target/classes (main AARs) / target/test-classes (test AARs)
#  5. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE="$1"; OUT="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
AND="$OUT/android"; RGEN="$OUT/generated-sources/android-r"
 rm -rf "$AND" "$RGEN"; mkdir -p "$AND/libres" "$RGEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# 0. explode the AARs copied by maven-dependency-plugin (target/aars/{main,test}/*.aar -> .../x-1.0/)
# a test AAR that main also has is the same file: keep the main copy only
for aar in "$OUT"/aars/test/*.aar; do [ -f "$OUT/aars/main/$(basename "$aar")" ] && rm "$aar"; done
for aar in "$OUT"/aars/main/*.aar "$OUT"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$aar" -d "$d"; fi
done

APP_MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP_MANIFEST" | head -1)

res_args=(); pkgs=(); manifests=(); rm -rf "$AND/assets"; mkdir -p "$AND/assets"
for d in "$OUT"/aars/main/* "$OUT"/aars/test/*; do
  [ -d "$d" ] || continue
  if [ -f "$d/AndroidManifest.xml" ]; then
    manifests+=("$d/AndroidManifest.xml")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs+=("$p")   # R for every AAR package (as AGP's non-namespaced R: all resources of the table)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # copy: AAR res is aapt2-compiled-source; a few aapt2-only forms are rewritten for aapt1 below
      cp -r "$d/res" "$AND/libres/$(basename "$d")"; res_args+=(-S "$AND/libres/$(basename "$d")")
    fi
    # library assets (the preference library's composeResources texts) go into the resource apk
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$AND/assets/"
  fi
done

# resources for API 30 and later name framework resources that Debian's framework-res (API 29) lacks
find "$AND/libres" -mindepth 2 -maxdepth 2 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +

# aapt2 accepts <id name="x"/>; aapt1 needs <item type="id" name="x"/>
find "$AND/libres" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'

# Debian's framework-res.apk is API 29: drop styleable refs to newer framework attrs (androidx.core:
# ColorStateListItem -> android:lStar, API 31); R field ..._android_lStar is re-added after aapt as an alias.
NEWER_FRAMEWORK_ATTRS="lStar"
for a in $NEWER_FRAMEWORK_ATTRS; do
  find "$AND/libres" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E "/<attr name=\"android:$a\"[[:space:]]*\/>/d"
done

java "$BASE/build/ManifestMerge.java" "$AND/AndroidManifest.xml" "$APP_MANIFEST" "${manifests[@]}"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$AND/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -A "$AND/assets" -J "$RGEN" -F "$AND/app.ap_" --output-text-symbols "$AND"

for a in $NEWER_FRAMEWORK_ATTRS; do
  find "$RGEN" -name R.java -print0 | xargs -0 -r sed -i -E \
    "s/^([[:space:]]*)public static int ([A-Za-z0-9_]+)_$a[[:space:]]*=[[:space:]]*([0-9]+);/&\n\1public static int \2_android_$a=\3;/"
done

# 3. pinned ids check: each resource res/values/public.xml pins has that id in aapt's table and in
# the checked-in R.java. aapt's R.java is dropped for every package whose R.java is checked in.
check_pinned_ids() {
  local checked="$BASE/src/main/java/${APP_PKG//.//}/R.java" bad=0 type name id gid rid
  while read -r type name id; do
    gid=$(awk -v c="$type" -v n="$name" '$2==c && $3==n {print tolower($4)}' "$AND/R.txt")
    rid=$(awk -v c="class $type " -v n="int $name = " 'index($0,c) {in_c=1} index($0,"private "type"()") {in_c=0} in_c && index($0,n) {sub(/.*= /,""); sub(/;.*/,""); print tolower($0)}' type="$type" "$checked")
    if [ "$gid" != "$id" ] || [ "$rid" != "$id" ]; then
      echo "R id mismatch: R.$type.$name public.xml=$id aapt=${gid:-missing} R.java=${rid:-missing}" >&2; bad=1
    fi
  done < <(sed -n 's/.*<public type="\([a-z]*\)" name="\([A-Za-z0-9_]*\)" id="\(0x[0-9a-fA-F]*\)".*/\1 \2 \3/p' "$BASE/src/main/res/values/public.xml")
  return $bad
}
check_pinned_ids
for r in $(cd "$BASE/src/main/java" && find . -name R.java); do rm -f "$RGEN/$r"; done

# 4. AAR classes onto the classpaths
for scope in main test; do
  dest="$OUT/classes"; [ $scope = test ] && dest="$OUT/test-classes"
  for d in "$OUT"/aars/$scope/*; do
    [ -d "$d" ] || continue
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  done
  rm -f "$dest/module-info.class"
done

# 5. Robolectric build-system API
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$AND/AndroidManifest.xml
android_resource_apk=$AND/app.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#pkgs[@]} library packages, $(find "$RGEN" -name R.java | wc -l) R.java files"
