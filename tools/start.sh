#!/bin/sh
# Start: runs the backend stand-in (stubs/backend) on 127.0.0.1 and starts the app under
# Robolectric the way Android starts it (its Application, then MainActivity through the launcher
# Intent), pointed at that backend. Prints what the screen shows and writes its picture.
# Usage: tools/start.sh [--tap LABEL | --type LABEL=TEXT | --back | --route ROUTE | --broadcast ACTION | --relaunch | --widget CLASS | --widget-tap | --notification | --post PATH | --location LAT,LON | --away SECONDS | --fingerprint | --open PACKAGE]...   (in turn before the screen is shown:
# --tap taps what shows LABEL, --back presses Back, --route opens ROUTE as a widget tap does, --broadcast sends
# ACTION to the receivers (starting the services they ask for), --relaunch opens the app again, --notification taps the next push's notification (and goes on in the activity it opens), --post asks the stand-in for PATH (an empty POST; {device_id} in it is this phone's device id), --location turns location on, allows the app to use it and puts the phone at LAT,LON, --away leaves the app in the background SECONDS, --fingerprint answers the biometric prompt, --open brings the app PACKAGE to the front, --widget places a widget of the provider CLASS and writes what it shows five seconds later to steps.txt, --widget-tap taps that widget where it opens the app, --type types
# TEXT into the field labelled LABEL; in TEXT, {child_code}, {parent_code} and {employee_code} stand for
# the pairing codes the stand-in prints)
# PORT picks the backend's port (default 8080), BUILD_DIR the build folder (default target).
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
build=${BUILD_DIR:-$root/target}
port=${PORT:-8080}
taps=""
while [ $# -gt 0 ]; do
  case "$1" in
    --tap) taps="$taps${taps:+|}tap:$2"; shift 2 ;;
    --type) taps="$taps${taps:+|}type:$2"; shift 2 ;;
    --back) taps="$taps${taps:+|}back"; shift ;;
    --route) taps="$taps${taps:+|}route:$2"; shift 2 ;;
    --broadcast) taps="$taps${taps:+|}broadcast:$2"; shift 2 ;;
    --relaunch) taps="$taps${taps:+|}relaunch"; shift ;;
    --notification) taps="$taps${taps:+|}notification"; shift ;;
    --post) taps="$taps${taps:+|}post:$2"; shift 2 ;;
    --location) taps="$taps${taps:+|}location:$2"; shift 2 ;;
    --away) taps="$taps${taps:+|}away:$2"; shift 2 ;;
    --fingerprint) taps="$taps${taps:+|}fingerprint"; shift ;;
    --open) taps="$taps${taps:+|}open:$2"; shift 2 ;;
    --widget) taps="$taps${taps:+|}widget:$2"; shift 2 ;;
    --widget-tap) taps="$taps${taps:+|}widget-tap"; shift ;;
    *) echo "usage: tools/start.sh [--tap LABEL | --type LABEL=TEXT | --back | --route ROUTE | --broadcast ACTION | --relaunch | --widget CLASS | --widget-tap | --notification | --post PATH | --location LAT,LON | --away SECONDS | --fingerprint | --open PACKAGE]..." >&2; exit 2 ;;
  esac
done
cd "$root"
mkdir -p "$build/start"
mvn -q -B test-compile -Dbuild.dir="$build" > "$build/start/build.log" 2>&1 || { cat "$build/start/build.log"; exit 1; }
BUILD_DIR="$build" stubs/backend/run.sh "$port" --seed > "$build/start/backend.log" 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT INT TERM
for i in $(seq 1 60); do
  grep -q "seeded self-control account" "$build/start/backend.log" 2>/dev/null && break
  kill -0 $backend 2>/dev/null || { cat "$build/start/backend.log"; exit 1; }
  sleep 1
done
sed -n '1,/seeded self-control account/p' "$build/start/backend.log"
child_code=$(sed -n 's/^pairing code for another device of the child: //p' "$build/start/backend.log")
parent_code=$(sed -n 's/^pairing code to sign a phone in as the parent: //p' "$build/start/backend.log")
employee_code=$(sed -n "s/^pairing code for an employee's phone: //p" "$build/start/backend.log")
taps=$(printf '%s' "$taps" | sed "s/{child_code}/$child_code/g; s/{parent_code}/$parent_code/g; s/{employee_code}/$employee_code/g")
mvn -q -B test -Dbuild.dir="$build" -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dwelleren.server="http://127.0.0.1:$port" -Dwelleren.start.out="$build/start" -Dwelleren.start.taps="$taps" \
  > "$build/start/run.log" 2>&1 || {
  sed -n 's/.*<\(error\|failure\) message="\([^"]*\)".*/\2/p' "$build/surefire-reports/TEST-com.welleren.StartRun.xml" 2>/dev/null | head -1 | sed "s/&quot;/\"/g"
  echo "(the whole run: $build/start/run.log)"; exit 1; }
echo "--- screen text ---"
cat "$build/start/screen.txt"
echo "--- picture: $build/start/screen.png"
