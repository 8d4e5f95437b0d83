-- Stand-in for the ERP's database: only the tables, columns and functions the module uses.
CREATE TABLE obj (objid text PRIMARY KEY, objname text);
CREATE TABLE srep (srepid text PRIMARY KEY, srepname text);
CREATE TABLE prclvl (prclvlid text PRIMARY KEY, prclvldesc text);
CREATE TABLE item (itemid text PRIMARY KEY, unit1 text, unit2 text, unit3 text);
CREATE TABLE cust (custid text PRIMARY KEY, prclvlid text REFERENCES prclvl);
CREATE TABLE sale (saleno text PRIMARY KEY, saledate date, custid text REFERENCES cust,
  srepid text REFERENCES srep, crcid text, total numeric(25,4), paidamt numeric(25,4),
  isdraft boolean NOT NULL DEFAULT false);
CREATE TABLE saled (saleno text REFERENCES sale, saledno smallint, itemid text REFERENCES item,
  itemdesc text, qty numeric(25,4), unit text, listprice numeric(25,4), subtotal numeric(25,4),
  PRIMARY KEY (saleno, saledno));
CREATE TABLE sret (sretno text PRIMARY KEY, sretdate date, crcid text,
  isdraft boolean NOT NULL DEFAULT false);
CREATE TABLE sretd (sretno text REFERENCES sret, sretdno smallint, saleno text, saledno smallint,
  itemid text REFERENCES item, qty numeric(25,4), unit text, listprice numeric(25,4),
  subtotal numeric(25,4), PRIMARY KEY (sretno, sretdno), FOREIGN KEY (saleno, saledno) REFERENCES saled);
CREATE TABLE komisiprocess (procsid text PRIMARY KEY);
CREATE TABLE komisiprocessd (procsid text REFERENCES komisiprocess, procsidno smallint,
  reftype text, refno smallint, isprocessed boolean, isgenerated boolean, dnote text,
  PRIMARY KEY (procsid, procsidno));
CREATE TABLE komisi (komisino text PRIMARY KEY, procsid text REFERENCES komisiprocess,
  komisiitype text, reftype text, refno text);
CREATE TABLE komisid (komisino text REFERENCES komisi, komisidno smallint, reftype text, refno text,
  unit text, komisiexp text, komisibaseamt numeric(25,4), komisiamt numeric(25,4), ruleid bigint,
  qty numeric(25,4), komisiimp text, reftrans text, komisidesc text, PRIMARY KEY (komisino, komisidno));

-- Which of the item's units (1, 2 or 3) unit is.
CREATE FUNCTION funitindex(p_itemid text, p_unit text) RETURNS integer AS $$
  SELECT CASE p_unit WHEN unit1 THEN 1 WHEN unit2 THEN 2 WHEN unit3 THEN 3 END
  FROM item WHERE itemid = p_itemid
$$ LANGUAGE sql STABLE;

-- The customer's price level.
CREATE FUNCTION fprclvlid(p_custid text) RETURNS text AS $$
  SELECT prclvlid FROM cust WHERE custid = p_custid
$$ LANGUAGE sql STABLE;
