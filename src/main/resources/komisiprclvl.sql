-- The module's commission rules: one row for each item, customer price level, currency and type.
-- komisiprc1 to komisiprc3 are the percent expressions of the item's units 1 to 3.
CREATE TABLE komisiprclvl (
  ruleid bigserial PRIMARY KEY,
  itemid text NOT NULL,
  prclvlid text NOT NULL,
  crcid text NOT NULL,
  type text NOT NULL,
  komisiprc1 text,
  komisiprc2 text,
  komisiprc3 text,
  rulereq text,
  isactive boolean NOT NULL DEFAULT true,
  UNIQUE (itemid, prclvlid, crcid, type)
);
