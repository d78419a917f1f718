// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this app from its callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
