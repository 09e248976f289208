#!/usr/bin/env bash
# Starts what the app needs on this machine, each part only if it is not up yet: PostgreSQL, its
# role, database and PostGIS extension, the server's npm packages, and the Parse server (index.js)
# in the background. Returns once the server answers.
set -e
cd "$(dirname "$0")"
health=http://localhost:${PARSE_PORT:-1337}/parse/health
curl -sf "$health" > /dev/null && exit 0
pg_isready -q || service postgresql start
sql() { su postgres -c "psql -qtAc \"$1\" $2"; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] || sql "CREATE DATABASE parse OWNER parse"
sql "SET client_min_messages = warning; CREATE EXTENSION IF NOT EXISTS postgis" parse
[ -d node_modules ] || npm ci --no-audit --no-fund
nohup node index.js > server.log 2>&1 &
for i in $(seq 60); do
  curl -sf "$health" > /dev/null && exit 0
  sleep 1
done
cat server.log
exit 1
