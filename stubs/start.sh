#!/usr/bin/env bash
# The start: builds, serves stubs/server/data.json on 127.0.0.1 (a free port), runs the app's launcher activity
# under Robolectric against it (stubs/start/StartApp.java), writes target/start.png, prints which activity shows,
# then stops the server. `bash stubs/start.sh 13800000001:123456` logs in with that account first.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/start-classpath.txt
: > target/start-server.log
java -cp "target/test-classes:$(cat target/start-classpath.txt)" stubserver.Main 0 stubs/server/data.json > target/start-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do
  base=$(sed -n 's/^backend listening on //p' target/start-server.log)
  [ -n "$base" ] && break
  kill -0 $server 2>/dev/null || { cat target/start-server.log; exit 1; }
  sleep 0.1
done
[ -n "$base" ] || { echo "backend did not start" >&2; exit 1; }
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dpelvelor.service="$base" -Dstart.login="${1:-}"
