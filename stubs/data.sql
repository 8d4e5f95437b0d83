-- Sample data for the stand-in database, December 2026.
INSERT INTO obj VALUES ('180102', 'Salesman');
INSERT INTO srep VALUES ('S01', 'Andi'), ('S02', 'Budi');
INSERT INTO prclvl VALUES ('L1', 'Grosir'), ('L2', 'Eceran');
INSERT INTO item VALUES ('I01', 'PCS', 'LSN', 'DUS'), ('I02', 'BTL', 'LSN', 'DUS');
INSERT INTO cust VALUES ('C01', 'L1'), ('C02', 'L2');

-- I01 for Grosir on the list price, unit 1 10%, unit 2 10% then 5%; I02 for Grosir 5% of the
-- line subtotal; I01 for Eceran inactive; I02 for Grosir in USD, which no sale uses.
INSERT INTO komisiprclvl (itemid, prclvlid, crcid, type, komisiprc1, komisiprc2, komisiprc3, rulereq, isactive) VALUES
  ('I01', 'L1', 'IDR', 'ITEM', '10', '10+5', '', 'ITEM', true),
  ('I02', 'L1', 'IDR', 'ITEM', '5', NULL, NULL, 'SUBTOTAL', true),
  ('I01', 'L2', 'IDR', 'ITEM', '3', NULL, NULL, 'ITEM', false),
  ('I02', 'L1', 'USD', 'ITEM', '4', NULL, NULL, 'ITEM', true);

-- J001 paid, J002 unpaid, J003 draft, J004 before the period, J005 only under the inactive rule.
INSERT INTO sale VALUES
  ('J001', '2026-12-05', 'C01', 'S01', 'IDR', 180000, 180000, false),
  ('J002', '2026-12-10', 'C01', 'S02', 'IDR', 50000, 20000, false),
  ('J003', '2026-12-12', 'C01', 'S01', 'IDR', 10000, 10000, true),
  ('J004', '2026-11-28', 'C01', 'S01', 'IDR', 10000, 10000, false),
  ('J005', '2026-12-20', 'C02', 'S01', 'IDR', 10000, 10000, false);
INSERT INTO saled VALUES
  ('J001', 1, 'I01', 'Sabun', 2, 'PCS', 10000, 20000),
  ('J001', 2, 'I01', 'Sabun', 1, 'LSN', 100000, 100000),
  ('J001', 3, 'I02', 'Sampo', 3, 'BTL', 20000, 60000),
  ('J002', 1, 'I01', 'Sabun', 5, 'PCS', 10000, 50000),
  ('J003', 1, 'I01', 'Sabun', 1, 'PCS', 10000, 10000),
  ('J004', 1, 'I01', 'Sabun', 1, 'PCS', 10000, 10000),
  ('J005', 1, 'I01', 'Sabun', 1, 'PCS', 10000, 10000);

-- R001 returns a paid line, R002 a line of the unpaid sale, R003 is a draft.
INSERT INTO sret VALUES ('R001', '2026-12-15', 'IDR', false), ('R002', '2026-12-16', 'IDR', false),
  ('R003', '2026-12-17', 'IDR', true);
INSERT INTO sretd VALUES
  ('R001', 1, 'J001', 1, 'I01', 1, 'PCS', 10000, 10000),
  ('R002', 1, 'J002', 1, 'I01', 2, 'PCS', 10000, 20000),
  ('R003', 1, 'J001', 3, 'I02', 1, 'BTL', 20000, 20000);
