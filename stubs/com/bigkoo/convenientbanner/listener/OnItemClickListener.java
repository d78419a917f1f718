// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this app from its callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the index (in the list given to setPages) of a tapped banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
