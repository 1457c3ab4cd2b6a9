#!/bin/bash
# Starts the app: serves the sample ad config (stubs/ads-config) on this machine, launches the launcher
# activity under Robolectric pointed at it, and prints the screen it reached and what that screen shows.
set -euo pipefail
cd "$(dirname "$0")"
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/ads-config >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=AppLauncher -Dads.config.url=http://127.0.0.1:8765/ -Dsurefire.failIfNoSpecifiedTests=false
