#!/bin/bash
# Stand-in for the ERP's database server: installs Debian's PostgreSQL when it is missing, starts
# it, and creates the role komisi and the databases komisi (for the start) and komisi_test (for the
# tests) with the schema and sample data when they are new. Run it as root.
set -e
cd "$(dirname "$0")/.."
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$version main" || pg_createcluster "$version" main
pg_ctlcluster "$version" main status >/dev/null || pg_ctlcluster "$version" main start
sql() { runuser -u postgres -- psql -qAt -v ON_ERROR_STOP=1 -c "$1"; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'komisi'")" = 1 ] ||
  sql "CREATE ROLE komisi LOGIN PASSWORD 'komisi'"
for db in komisi komisi_test; do
  if [ "$(sql "SELECT 1 FROM pg_database WHERE datname = '$db'")" != 1 ]; then
    sql "CREATE DATABASE $db OWNER komisi"
    PGPASSWORD=komisi psql -q -v ON_ERROR_STOP=1 -h localhost -U komisi -d "$db" \
      -f stubs/erp.sql -f src/main/resources/komisiprclvl.sql -f stubs/data.sql
  fi
done
