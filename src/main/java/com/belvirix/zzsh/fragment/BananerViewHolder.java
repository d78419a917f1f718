package com.belvirix.zzsh.fragment;

import com.belvirix.zzsh.widget.NetworkImageHolderView;

/**
 * 首页轮播图的一页: the page of {@link NetworkImageHolderView}
 */
public class BananerViewHolder extends NetworkImageHolderView {
}
