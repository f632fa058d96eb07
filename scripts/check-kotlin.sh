#!/usr/bin/env bash
# Developer aid: compiles the given Kotlin folders (with the Java sources of src/main/java and stubs/sdk visible to
# them, as in the Maven build) into a private temporary folder. Run `mvn -B -o compile` once first.
set -u
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
m=~/.m2/repository/org/jetbrains
k=$m/kotlin
cp=$k/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$k/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$k/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$k/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$k/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$(ls ~/.m2/repository/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar 2>/dev/null | head -1):$(ls ~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar 2>/dev/null | head -1):$m/annotations/13.0/annotations-13.0.jar
out=$(mktemp -d)
java -cp "$cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-stdlib -no-reflect -d "$out" \
  -cp "target/classes:$(cat target/classpath.txt)" -Xjava-source-roots=src/main/java,target/generated-sources/aapt,stubs/sdk \
  "$@" 2>&1 | grep -E 'error:' 
rm -rf "$out"
