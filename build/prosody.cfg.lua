-- The XMPP server of the app's chat (com.zenmemex.xmpp), for Debian's prosody 0.12; build/prosody.sh starts it.
-- Serves xmpp.example on 127.0.0.1:5222 (the generated hosts file maps xmpp.example there): plain c2s without TLS,
-- SCRAM-SHA-1 logins on internal_hashed accounts, no in-band registration, one shared roster
-- (build/prosody-groups.txt) between the accounts the app logs in with. Data and pid file: target/prosody.
run_as_root = true -- CI runs as root
data_path = "target/prosody"
pidfile = "prosody.pid"

modules_enabled = { "roster", "saslauth", "disco", "ping", "groups" }
modules_disabled = { "s2s" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
authentication = "internal_hashed"
allow_registration = false
groups_file = "prosody-groups.txt"

VirtualHost "xmpp.example"
