#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put every AAR in target/aar/.
# AAR classes -> target/classes; one aapt run over app + library res -> R.java for every package + resources apk.
set -e
FW=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29) framework resources
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FW ] ||
  { apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip; } >/dev/null
S= P=
for a in target/aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do   # unzip exit 1 = warning (e.g. sdp's empty classes.jar)
    [ -f $j ] && { unzip -qo $j -d target/classes 2>/dev/null || [ $? = 1 ]; }
  done
  [ -d $d/res ] || continue
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'   # aapt2-only shorthand
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I $FW \
  --extra-packages "$(echo ${P#:} | tr : '\n' | sort -u | paste -sd:)" -J target/r -F target/resources.ap_
