#!/usr/bin/env bash
# Starts the XMPP server of the app's chat: Debian's prosody with build/prosody.cfg.lua, in the background, its
# data, log (prosody.log) and pid file in target/prosody, with the accounts XMPPMainActivity logs in with.
# Does nothing when it already runs. Stop it by its id: kill "$(cat target/prosody/prosody.pid)"
set -euo pipefail
cd "$(dirname "$0")/.."
cfg=build/prosody.cfg.lua pid=target/prosody/prosody.pid
if [ -f $pid ] && kill -0 "$(cat $pid)" 2>/dev/null; then
  exit 0
fi
mkdir -p target/prosody
while read -r user password; do
  prosodyctl --config $cfg register "$user" xmpp.example "$password" >/dev/null
done <<'ACCOUNTS'
user_a <xmpp-password>
user_b <xmpp-password-2>
user_c <xmpp-password>
default_user <xmpp-password>
ACCOUNTS
rm -f $pid
nohup prosody --config $cfg -F < /dev/null > target/prosody/prosody.log 2>&1 &
for _ in $(seq 100); do
  if [ -f $pid ] && kill -0 "$(cat $pid)" 2>/dev/null && (: </dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    exit 0
  fi
  sleep 0.1
done
echo "prosody did not start: see target/prosody/prosody.log" >&2
exit 1
