/*
 * Builds the item-sale commission bundle by giving the base bundle a new subject, a sale object
 * and a sale rule, and supplies the bundle's display name.
 */
package com.galdenix.komisiprclvl.Bundle;

import com.galdenix.bee.komisi.base.BKomisiBundle;
import com.galdenix.komisiprclvl.Object.KomisiObjectSale;
import com.galdenix.komisiprclvl.Rule.KomisiRuleSale;
import com.galdenix.komisiprclvl.Subject.KomisiSubject;

public class KomisiBundleSale extends BKomisiBundle {
    public KomisiBundleSale() {
        super(new KomisiSubject(), new KomisiObjectSale(), new KomisiRuleSale());
    }

    public String getBundleName() {
        return " Komisi Penjualan Item";
    }
}
