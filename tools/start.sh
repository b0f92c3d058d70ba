#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher and prints the screen (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
