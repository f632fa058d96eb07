#!/usr/bin/env bash
# Developer aid: compiles the given Java files or folders with javac into a private temporary folder, against the
# Maven class path, target/classes (AAR and already-built classes) and the generated R sources, with src/main/java,
# stubs/ and the generated sources as source path. Run `mvn -B -o compile` once first.
set -u
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
out=$(mktemp -d)
files=$(for a in "$@"; do if [ -d "$a" ]; then find "$a" -name '*.java'; else echo "$a"; fi; done)
sp=src/main/java:target/generated-sources/aapt
sp=$sp:stubs/sdk
javac -nowarn -Xmaxerrs 5000 -proc:none -implicit:none -d "$out" -cp "target/classes:$(cat target/classpath.txt)" -sourcepath "$sp" $files 2>&1 | grep -v '^Note:'
rm -rf "$out"
