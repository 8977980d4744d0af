#!/usr/bin/env bash
# ARouter's build steps (run by exec-maven-plugin in process-classes, once the classes are compiled):
#  1. its annotation processor (arouter-compiler's RouteProcessor, jetified as its AAR is, since it looks up the
#     old support Fragment by name) reads the @Route classes and writes the route tables
#     (com.alibaba.android.arouter.routes), which are compiled into target/classes;
#  2. build/ArouterRegister.java registers those tables in LogisticsCenter, as the auto-register plugin does.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
CP="$T/classes:$(cat "$T/classpath-main.txt")"
GEN="$T/generated-sources/arouter"
rm -rf "$GEN" && mkdir -p "$GEN"
# the compiled classes that carry @Route (annotations of CLASS retention are read from the class files)
names=()
while IFS= read -r f; do
  rel=${f#src/main/java/}; cls=${rel%.*}; cls=${cls//\//.}
  [ -f "$T/classes/${rel%.*}.class" ] && names+=("$cls")
done < <(grep -rl --include='*.java' --include='*.kt' '^@Route(\|^\s*@Route(' src/main/java || true)
if [ ${#names[@]} -gt 0 ]; then
  compiler=$(ls "$T"/arouter-compiler/arouter-compiler-*.jar)
  [ -f "$T/arouter-compiler-jetified.jar" ] || java -cp "$T/jetifier/*" build/Jetify.java "$compiler" "$T/arouter-compiler-jetified.jar"
  pp=$(ls "$T"/arouter-compiler/*.jar | grep -v "$compiler" | paste -sd:):$T/arouter-compiler-jetified.jar
  javac -nowarn -proc:only -processorpath "$pp" \
    -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor -AAROUTER_MODULE_NAME=app \
    -cp "$CP" -s "$GEN" -d "$T/classes" "${names[@]}"
  find "$GEN" -name '*.java' > "$T/arouter-sources.txt"
  [ -s "$T/arouter-sources.txt" ] && javac -nowarn -proc:none -cp "$CP" -d "$T/classes" @"$T/arouter-sources.txt"
fi
java -cp "$T/jetifier/*" build/ArouterRegister.java "$T/classes"
