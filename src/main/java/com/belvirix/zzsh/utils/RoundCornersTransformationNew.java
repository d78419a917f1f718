/*
 * A RoundCornersTransformation subclass that adds nothing, passing the context and corner settings
 * straight to the parent constructor.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;

import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;

/**
 * 四方形圆角
 */
public class RoundCornersTransformationNew extends RoundCornersTransformation {

    public RoundCornersTransformationNew(Context context, CornersProperty cornersProperty) {
        super(context, cornersProperty);
    }
}
