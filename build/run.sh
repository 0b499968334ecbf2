#!/bin/bash
# Starts the stub server, then either runs the test suite (`test`) or the app's launcher screen in
# Robolectric on the host, saving a screenshot to target/screenshot.png (`start`).
set -e
cd "$(dirname "$0")/.."
[ -d stubs/server/node_modules ] || (cd stubs/server && npm ci --no-audit --no-fund)
mkdir -p target
node stubs/server/index.js > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
for i in $(seq 50); do grep -q "stub server on" target/server.log && break; sleep 0.2; done
if [ "$1" = start ]; then
  mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
  echo "screenshot: target/screenshot.png"
else
  mvn -B test
fi
