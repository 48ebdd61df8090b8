#!/bin/bash
# Compiles Android resources with Debian's aapt (v1) for a Maven + Robolectric build.
# Called by maven-antrun-plugin in generate-sources:  android-res.sh BASEDIR ANDROID_ALL_JAR
#
# Reads  BASEDIR/src/main/AndroidManifest.xml, src/main/res, every R.java under src/main/java
#        (their ids are pinned), target/aar/{main,test}/**/*.aar (copied by maven-dependency-plugin),
#        target/src-main (the sources that are compiled now).
# Writes target/classes and target/test-classes: the classes of the main / test AARs
#        (classes.jar + libs/*.jar), so kotlinc, javac and surefire all see them;
#        target/android-res/resources.ap_ (the resource APK Robolectric loads),
#        target/generated-sources/r/**/R.java (app + every library package that has an R.txt +
#        the app's module packages in EXTRA_R_PACKAGES, minus packages whose R.java is already
#        among the compiled sources),
#        target/test-classes/com/android/tools/test_config.properties (read by Robolectric).
set -euo pipefail
export LC_ALL=C
B=$(cd "$1" && pwd)
ALL=$2
FW=/usr/share/android-framework-res/framework-res.apk     # Debian package android-framework-res (API 29)
T=$B/target/android-res
GEN=$B/target/generated-sources/r
MANIFEST=$B/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$T" "$GEN"
mkdir -p "$T/lib" "$T/fwx/res/values" "$T/pins/values" "$T/pass1" "$T/pass2" "$GEN"

# 0. Unpack each AAR next to itself, and its classes into the output directory of its scope.
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
for scope in main test; do
  out=$B/target/classes; [ $scope = test ] && out=$B/target/test-classes
  mkdir -p "$out"
  [ -d "$B/target/aar/$scope" ] || continue
  find "$B/target/aar/$scope" -name '*.aar' | sort | while read -r aar; do
    d=${aar%.aar}
    [ "$d/.done" -nt "$aar" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    touch "$d/.done"
  done
  rm -f "$out/module-info.class" "$out/META-INF/MANIFEST.MF"
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# 1. Library resources, copied (res dirs qualified for API > 29, -v30 ... -v99, are left out:
#    framework-res.apk is API 29) and patched where aapt v1 reads aapt2-era resources differently.
RES_ARGS=()
declare -A RTXT   # library package -> its R.txt file(s)
for m in $(find "$B/target/aar" -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ] && RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  n=$(echo "${d#$B/target/aar/}" | tr '/' '_')
  mkdir -p "$T/lib/$n"
  for r in "$d"/res/*; do
    [[ $(basename "$r") =~ -v(3[0-9]|[4-9][0-9]|[1-9][0-9][0-9])$ ]] && continue
    cp -r "$r" "$T/lib/$n/"
  done
  RES_ARGS+=(-S "$T/lib/$n")
done
#    - aapt2's shorthand <id name="x"/> becomes <item type="id" name="x"/> (androidx.activity, lifecycle);
#    - an attr listed twice in one declare-styleable is listed once, and android: attrs lose the
#      format="..." that aapt v1 reads as a redefinition (both in constraintlayout 2.2);
#    - <dimen>30%</dimen> (a fraction, material 1.14) becomes <item type="dimen" format="fraction">;
VALUES=$(find "$T/lib" -path '*/values*/*.xml')
for f in $VALUES; do
  awk '/<declare-styleable/ { in_ds = 1; split("", seen) }
       /<\/declare-styleable>/ { in_ds = 0 }
       in_ds && /<attr [^>]*name="[^"]*"[^>]*\/>/ { match($0, /name="[^"]*"/); n = substr($0, RSTART, RLENGTH)
                                                     if (n in seen) next; seen[n] = 1 }
       { print }' "$f" |
    sed -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
           -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
           -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
           -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' > "$f.tmp"
  mv "$f.tmp" "$f"
done
#    - forward references to ids ("@id/x" before the "@+id/x" that creates it, material 1.14
#      layouts) become "@+id/x" in the XML files outside values*/;
#    - <macro> (aapt2 only; material 1.14 has ~600) is inlined where it is used, then dropped.
find "$T/lib" -name '*.xml' -not -path '*/values*' -print0 |
  xargs -0 -r grep -lZ '"@id/[A-Za-z_]' | xargs -0 -r sed -i -E 's#"@id/([A-Za-z_][A-Za-z0-9_.]*)"#"@+id/\1"#g'
if grep -rqs '<macro ' "$T/lib"; then
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$T/lib" |
    sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1 \2#; s#[&|\\]#\\&#g' |
    sed -E 's#^([^ ]+) (.*)$#s|@macro/\1\\b|\2|g#' > "$T/macros.sed"
  MFILES=$(grep -rlE '@macro/|<macro ' "$T/lib")
  for _ in 1 2 3; do sed -i -E -f "$T/macros.sed" $MFILES; done   # macros may use macros
  sed -i -E '/<macro name=/d' $MFILES
  if grep -rqs '@macro/' "$T/lib"; then echo "android-res: unresolved @macro/ references left" >&2; fi
fi

# 2. Framework attributes newer than API 29 (e.g. android:lStar from androidx.core): a tiny
#    extra "android" package that defines them with their real ids, read from android-all.
grep -rhoE 'android:[A-Za-z_][A-Za-z0-9_]*' "$B/src/main/res" "$T/lib" | sed 's/^android://' | sort -u > "$T/used-android-names"
aapt dump resources "$FW" 2>/dev/null | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/fw-attrs"
javap -cp "$ALL" -constants 'android.R$attr' | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort > "$T/sdk-attrs"
{
  echo '<resources>'
  comm -23 "$T/used-android-names" "$T/fw-attrs" | join - "$T/sdk-attrs" |
    while read -r name id; do
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
      echo "android-res: android:$name is newer than framework-res.apk, declared as $(printf 0x%08x "$id")" >&2
    done
  echo '</resources>'
} > "$T/fwx/res/values/attrs.xml"
echo '<manifest package="android"/>' > "$T/fwx/AndroidManifest.xml"
aapt package -f -x -M "$T/fwx/AndroidManifest.xml" -S "$T/fwx/res" -F "$T/fwx.apk"

# aapt v1 knows no res/navigation: the app's resources go to aapt as a linked copy in which the
# navigation graphs stand under res/transition (no library has transitions); arsc-swap-types.py
# names that type "navigation" again afterwards.
APPRES=$T/appres
mkdir -p "$APPRES"
cp -al "$B/src/main/res/." "$APPRES/"
if [ -d "$APPRES/navigation" ]; then
  [ -d "$APPRES/transition" ] && { echo "android-res: res/transition is taken by the navigation graphs" >&2; exit 1; }
  mv "$APPRES/navigation" "$APPRES/transition"
  find "$APPRES" -name '*.xml' -print0 | xargs -0 -r grep -lZ '@navigation/' |
    xargs -0 -r sed -i 's#@navigation/#@transition/#g'
fi
#    as for the libraries, forward references "@id/x" become "@+id/x" (sed -i writes new files,
#    so the linked sources stay as they are)
find "$APPRES" -name '*.xml' -not -path '*/values*' -print0 |
  xargs -0 -r grep -lZ '"@id/[A-Za-z_]' | xargs -0 -r sed -i -E 's#"@id/([A-Za-z_][A-Za-z0-9_.]*)"#"@+id/\1"#g'
AAPT=(aapt package -f --auto-add-overlay --no-crunch --non-constant-id
      -M "$MANIFEST" -I "$FW" -I "$T/fwx.apk")
# the app's assets and the libraries' (e.g. threetenabp's time-zone data) go into the APK too;
# aapt v1 takes one -A, so they are merged into one folder, the app's first
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
find "$B/target/aar" -mindepth 1 -type d -name assets -path '*/main/*' | sort | while read -r a; do cp -rn "$a/." "$T/assets/"; done
AAPT+=(-A "$T/assets")
quiet() { grep -v -E '^ResourceType W .*(entry count inconsistent|is beyond type entryCount)' >&2 || true; }

# 3. Ids fixed by R.java files already in the sources: res/values/public.xml pins them.
#    Field names are mangled ('.' -> '_'), so a first aapt pass finds the real names.
#    aapt v1 wants attr as type 1 but the R.java files have anim 0x7f01 / attr 0x7f04: attr is
#    pinned at 0x7f01<entry>, anim at 0x7f04<entry>, and tools/arsc-swap-types.py swaps the two
#    type ids in the APK and R.txt after the real pass.
find "$B/src/main/java" -name R.java -print0 | xargs -0 -r awk '
  function num(s,   i, n) {
    if (s !~ /^0[xX]/) return s + 0
    s = tolower(substr(s, 3)); n = 0
    for (i = 1; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1
    return n }
  /^[ \t]*public[ \t]+(static[ \t]+)?(final[ \t]+)?class[ \t]+[A-Za-z0-9_]+/ {
    for (i = 1; i <= NF; i++) if ($i == "class") { t = $(i + 1); sub(/\{.*/, "", t) } }
  t != "" && t != "styleable" && /static[ \t]+(final[ \t]+)?int[ \t]+[A-Za-z0-9_]+[ \t]*=/ {
    s = $0; sub(/^[ \t]*public[ \t]+static[ \t]+(final[ \t]+)?int[ \t]+/, "", s); split(s, kv, /[ \t]*=[ \t]*/); v = kv[2]; sub(/[ \t]*;.*/, "", v)
    printf "%s %s 0x%08x\n", t, kv[1], num(v) }' | sort -u > "$T/pins.txt"
{
  echo '<resources>'
  if [ -s "$T/pins.txt" ]; then
    "${AAPT[@]}" -S "$APPRES" "${RES_ARGS[@]}" -F "$T/pass1/r.ap_" 2>&1 | quiet
    aapt dump resources "$T/pass1/r.ap_" | sed -n 's/.*spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' |
      awk '{ m = $2; gsub(/\./, "_", m); print $1, m, $2 }' | sort -u > "$T/pass1/names.txt"
    awk 'NR == FNR { real[$1 " " $2] = $3; next }
         { k = $1 " " $2
           if ($1 == "navigation") { $1 = "transition"; k = $1 " " $2 }
           if ($1 == "attr" || $1 == "anim") $3 = sprintf("0x7f%s%s", ($1 == "attr") ? "01" : "04", substr($3, 7))
           if ($1 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n  <public type=\"id\" name=\"%s\" id=\"%s\"/>\n", $2, $2, $3
           else if (k in real) printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, real[k], $3
           else if (0) printf "  <item type=\"id\" name=\"%s\"/>\n  <public type=\"id\" name=\"%s\" id=\"%s\"/>\n", $2, $2, $3
           else printf "android-res: %s/%s (%s) from an R.java is not a resource, not pinned\n", $1, $2, $3 > "/dev/stderr" }' \
      "$T/pass1/names.txt" "$T/pins.txt"
  fi
  echo '</resources>'
} > "$T/pins/values/public.xml"

# 4. The real pass: the resource APK, and the final symbol table (R.txt) from which R.java is
#    written for the app (all symbols) and for each library package (the symbols of its own
#    R.txt, as AGP does; aapt's own --extra-packages would repeat all symbols in every package).
"${AAPT[@]}" -J "$T/pass2" --output-text-symbols "$T" \
  -S "$T/pins" -S "$APPRES" "${RES_ARGS[@]}" -F "$T/resources.ap_" 2>&1 | quiet
[ -f "$T/resources.ap_" ] && [ -f "$T/R.txt" ] || { echo "android-res: aapt failed" >&2; exit 1; }
python3 "$(dirname "$0")/arsc-swap-types.py" "$T/resources.ap_" "$T/R.txt" 1 4   # anim <-> attr, see 3.
rjava() {  # rjava PACKAGE SYMBOL_FILES...   (R.txt lines: int TYPE NAME VALUE / int[] styleable NAME { ... })
  local dir="$GEN/${1//.//}"; shift
  mkdir -p "$dir"
  sort -u -k2,2 -k3,3 "$@" | awk -v pkg="${dir#$GEN/}" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
    FNR == 1 { gsub(/\//, ".", pkg); print "package " pkg ";\n\npublic final class R {\n  private R() {}" }
    { k = $2 " " $3; if (!(k in val)) next
      if ($2 != t) { if (t != "") print "  }"; t = $2; print "  public static final class " t " {" }
      if (arr[k]) { v = val[k]; gsub(/[{}]/, "", v); print "    public static final int[] " $3 " = {" v "};" }
      else print "    public static final int " $3 " = " val[k] ";" }
    END { if (t != "") print "  }"; print "}" }' "$T/R.txt" - > "$dir/R.java"
}
rjava "$APP_PKG" "$T/R.txt"
# Packages of the app's own modules whose code imports an R that neither the sources nor a
# library has: each gets the app's R with all symbols (as AGP gives a module's R the merged ones).
EXTRA_R_PACKAGES="com.mivetix.cards.presentation com.mivetix.payments.presentation
  com.mivetix.onboarding.misnap com.mivetix.onboarding.data
  com.mivetix.android.framework.pulse com.mivetix.android.framework.account
  com.mivetix.android.framework.mivetix_go com.mivetix.android.framework.news
  com.mivetix.android.framework.charts com.mivetix.android.framework.quotes
  com.mivetix.android.framework.alerts com.mivetix.android.framework.account_alerts
  com.mivetix.android.framework.trading com.mivetix.android.framework.themes_trading
  com.mivetix.android.framework.converter com.mivetix.android.framework.search"
for pkg in $EXTRA_R_PACKAGES; do
  rjava "$pkg" "$T/R.txt"
done
for pkg in $(printf '%s\n' "${!RTXT[@]}" | sort); do
  # shellcheck disable=SC2086
  rjava "$pkg" ${RTXT[$pkg]}
done
# An R.java already among the compiled sources wins over the generated one.
if [ -d "$B/target/src-main" ]; then
  find "$B/target/src-main" -name R.java | while read -r f; do
    p=$(sed -n 's/^[[:space:]]*package[[:space:]]*\([A-Za-z0-9_.]*\).*/\1/p' "$f" | head -1)
    rm -f "$GEN/${p//.//}/R.java"
  done
fi

# 5. Tell Robolectric (binary resources mode) where the APK and manifest are.
mkdir -p "$B/target/test-classes/com/android/tools"
cat > "$B/target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: $(unzip -l "$T/resources.ap_" | tail -1 | awk '{print $2}') files in resources.ap_, R.java for ${#RTXT[@]} library packages and $(echo $EXTRA_R_PACKAGES | wc -w) app module packages, $(grep -c '<public' "$T/pins/values/public.xml" || true) pinned ids"
