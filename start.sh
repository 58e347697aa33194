#!/bin/bash
# Builds the program, starts the stand-in game server (log: target/server.log) and then MMidlet in
# MicroEmulator's window at 240 x 320, with the hosts setting and the SMS stand-in (sent SMS go to
# target/sms.log). Closing the window stops both.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=target/test-classes:$(cat target/cp.txt)
java -cp "$CP" stub.GameServer > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
java -Djdk.net.hosts.file=stubs/hosts -Dsms.log=target/sms.log -cp "$CP" org.microemu.app.Main \
    --resizableDevice 240 320 --impl sms.SmsNetwork --appclasspath target/classes main.MMidlet
