#!/usr/bin/env bash
# The start command (the phone's part): builds the app, then boots it in Robolectric through
# phone.Start, which reads tap/type/back/board/quit lines on standard input.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging.enabled=false \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt):target/aar/monitor.jar" phone.Start
