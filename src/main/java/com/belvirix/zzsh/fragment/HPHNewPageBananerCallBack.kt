/*
 * A single shared creator that hands the banner a new NetworkImageHolderView each time it asks for
 * a holder.
 */
package com.belvirix.zzsh.fragment

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.belvirix.zzsh.widget.NetworkImageHolderView

object HPHNewPageBananerCallBack : CBViewHolderCreator<NetworkImageHolderView> {
    override fun createHolder(): NetworkImageHolderView {
        return NetworkImageHolderView()//返回自定义的holder view
    }

}
