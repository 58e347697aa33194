#!/bin/sh
# Builds and starts the game server stand-in (see GameServer.java).
# Usage: stubs/server/run.sh [port]     (default port 1001; binding it needs root on Linux)
# Options pass through JAVA_OPTS, e.g. JAVA_OPTS="-Dstub.accounts=accounts.txt -Dstub.fill=4".
set -e
dir=$(cd "$(dirname "$0")" && pwd)
out="${STUB_OUT:-$dir/../../target/stub-server}"
mkdir -p "$out"
javac -d "$out" "$dir"/*.java
exec java -Djava.awt.headless=true $JAVA_OPTS -cp "$out" stub.GameServer "$@"
