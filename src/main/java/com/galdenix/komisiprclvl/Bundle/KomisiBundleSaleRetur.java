/*
 * Builds the sales-return commission bundle by pairing the same subject type as the sale bundle
 * with the return object and the return rule, and supplies its display name.
 */
package com.galdenix.komisiprclvl.Bundle;

import com.galdenix.bee.komisi.base.BKomisiBundle;
import com.galdenix.komisiprclvl.Object.KomisiObjectReturSale;
import com.galdenix.komisiprclvl.Rule.KomisiRuleReturSale;
import com.galdenix.komisiprclvl.Subject.KomisiSubject;

public class KomisiBundleSaleRetur  extends BKomisiBundle {
    public KomisiBundleSaleRetur() {
        super(new KomisiSubject(), new KomisiObjectReturSale(), new KomisiRuleReturSale());
    }

    public String getBundleName() {
        return " Komisi Retur Penjualan Item";
    }
    
}
