#!/usr/bin/env bash
# Unpacks each AAR copied to $1 into $2/<name>/ and merges its classes.jar and libs/*.jar into $3,
# so that the module's class folder holds every AAR class (Maven cannot open an .aar itself).
set -euo pipefail
aars=$1 out=$2 classes=$3
rm -rf "$out"; mkdir -p "$out" "$classes"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/$name"
  (cd "$out/$name" && jar xf "$aar")
  for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
  done
done
rm -rf "$classes/META-INF/MANIFEST.MF"
