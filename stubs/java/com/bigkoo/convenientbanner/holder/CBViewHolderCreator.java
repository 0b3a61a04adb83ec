// Stand-in for ConvenientBanner (not served by any registry): makes one page holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
