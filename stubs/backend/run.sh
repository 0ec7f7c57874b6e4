#!/bin/sh
# Stand-in for the product's server (which can't be had): builds stubs/backend on its own
# (stubs/backend/pom.xml, output in stubs/backend/target) and runs stubs.backend.BackendServer.
# Usage: stubs/backend/run.sh [PORT] [--seed] [--email E] [--password P] [--child NAME] [--quiet]
# PORT defaults to 8080, the app's default server setting (http://127.0.0.1:8080).
set -e
here=$(cd "$(dirname "$0")" && pwd)
cd "$here"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
exec java -cp "target/classes:$(cat target/classpath.txt)" stubs.backend.BackendServer "$@"
