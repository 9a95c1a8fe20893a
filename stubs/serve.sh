#!/bin/sh
# Stand-in for the app's server: serves stubs/server (the wallpaper list wps.json and the images of
# DONE/, DONE_4US/ and DONE_PRE/) on localhost:8765 while the given command runs, then stops it.
cd "$(dirname "$0")/.."
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
sleep 1
"$@"
status=$?
kill "$server"
exit "$status"
