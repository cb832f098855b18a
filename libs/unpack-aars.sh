#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aar-files: its res/ and manifest to
# target/aar/<name>/ (for aapt), its classes.jar (and libs/*.jar) into target/classes (for this jar),
# with the META-INF/*.kotlin_module files that Kotlin needs to find top-level functions.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aar/$n" && mkdir -p "aar/$n"
  unzip -q -o "$f" -d "aar/$n"
  for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -q -o "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' -d classes || [ $? -eq 11 ]
    fi
  done
done
