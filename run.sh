#!/usr/bin/env bash
# Starts a program under Robolectric with the backend stand-in: ./run.sh [vamos|camera|ACTIVITY CLASS] [steps file|-]
# Steps come from the file, or from standard input with "-" (the default).
set -euo pipefail
cd "$(dirname "$0")"
T=${BUILD_DIR:-target}
mvn -B -q test-compile -Dbuild.dir="$PWD/$T" >&2 </dev/null
[ "$T/host.classpath" -nt pom.xml ] || mvn -B -q dependency:build-classpath -Dbuild.dir="$PWD/$T" \
  -Dmdep.includeScope=test -Dmdep.outputFile="$PWD/$T/host.classpath" >&2 </dev/null
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Drobolectric.useRealSpinnerSelection=true -Dprogram="${1:-vamos}" -Dsteps="${2:--}" \
  -cp "$T/test-classes:$T/classes:$(cat "$T/host.classpath")" stubs.host.HostDriver
