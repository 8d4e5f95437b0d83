/*
 * For each subject, main calls createList before getList, then runs every rule row against the
 * object list of that rule, skipping a null list, and calls calcValue before insertProcessD for
 * each object row. One id serves as procsid and komisino, the process is saved before the komisi,
 * and only then is the subject marked as processed.
 */
package com.galdenix.bee.komisi;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.komisi.base.BKomisiBundle;
import com.galdenix.bee.komisi.base.BKomisiObject;
import com.galdenix.bee.komisi.base.BKomisiRule;
import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.bl.KomisiProcessTrans;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.komisiprclvl.bl.KomisiPrcLvl;
import com.galdenix.komisiprclvl.bl.Subject;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ERP's commission process, the host that loads the module's bundles:
 * KomisiProcess bundleClass... from to [srepid]. It shows the subject and rule screens, then for
 * each bundle and each subject writes one komisi and one komisiprocess with their details, and
 * prints the detail rows it wrote.
 */
public class KomisiProcess {

  private static int number;

  public static void main(String[] args) throws Exception {
    int bundles = 0;
    while (bundles < args.length && !args[bundles].matches("\\d{4}-\\d{2}-\\d{2}")) {
      bundles++;
    }
    if (bundles == 0 || args.length < bundles + 2) {
      System.err.println("Usage: KomisiProcess bundleClass... from to [srepid]");
      System.exit(2);
    }
    List<BKomisiFilter> filters = Arrays.asList(
            new BKomisiFilter(Date.valueOf(args[bundles]), Date.valueOf(args[bundles + 1])),
            new BKomisiFilter("srepid", args.length > bundles + 2 ? args[bundles + 2] : null));
    print(Subject.getInstance().getDataSet());
    print(KomisiPrcLvl.getInstance().getDataSet());
    for (int i = 0; i < bundles; i++) {
      BKomisiBundle bundle = (BKomisiBundle) Class.forName(args[i]).newInstance();
      System.out.println(bundle.getBundleName());
      process(bundle, filters);
    }
  }

  private static void process(BKomisiBundle bundle, List<BKomisiFilter> filters) throws Exception {
    BKomisiSubject subject = bundle.getKomisiSubject();
    BKomisiRule rule = bundle.getKomisiRule();
    BKomisiObject object = bundle.getKomisiObject();
    subject.createList(filters);
    DataSet subjects = subject.getList();
    for (int s = 0; s < subjects.getRowCount(); s++) {
      subjects.goToRow(s);
      String id = "K" + System.currentTimeMillis() + "-" + (++number);
      KomisiProcessTrans process = new KomisiProcessTrans();
      process.getDataSetMaster().insertRow(false);
      process.getDataSetMaster().setString("procsid", id);
      KomisiTrans komisi = new KomisiTrans();
      DataSet master = komisi.getDataSetMaster();
      master.insertRow(false);
      master.setString("komisino", id);
      master.setString("procsid", id);
      master.setString("komisiitype", rule.getRuleName());
      master.setString("reftype", subject.getKomisiRefType());
      master.setString("refno", subject.getKomisiRefNo());

      DataSet rules = rule.getList(subject, filters);
      for (int r = 0; r < rules.getRowCount(); r++) {
        rules.goToRow(r);
        DataSet objects = object.getList(subject, rule, filters);
        for (int o = 0; objects != null && o < objects.getRowCount(); o++) {
          objects.goToRow(o);
          boolean generated = rule.calcValue(komisi, object);
          rule.insertProcessD(process, object, generated);
        }
      }
      process.save();
      komisi.save();
      subject.setProcessed(subjects, true);
      print(komisi.getDataSetDetail());
      print(process.getDataSetDetail());
    }
  }

  /** Prints a data set as the ERP's grid shows it: a line of captions, then a line a row. */
  private static void print(DataSet dataSet) {
    StringBuilder line = new StringBuilder();
    for (Column column : dataSet.getColumns()) {
      line.append(column.getCaption()).append(" | ");
    }
    System.out.println(line);
    for (int i = 0; i < dataSet.getRowCount(); i++) {
      dataSet.goToRow(i);
      line.setLength(0);
      for (Column column : dataSet.getColumns()) {
        line.append(dataSet.getString(column.getColumnName())).append(" | ");
      }
      System.out.println(line);
    }
  }
}
