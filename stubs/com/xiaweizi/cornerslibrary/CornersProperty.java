// Stand-in for CornersLibrary (com.xiaweizi.cornerslibrary), written for this app from its callers.
package com.xiaweizi.cornerslibrary;

/**
 * How round RoundCornersTransformation makes the corners: the radius in pixels, for all four.
 */
public class CornersProperty {

    private float cornersRadius = 10f;

    public CornersProperty() {
    }

    public float getCornersRadius() {
        return cornersRadius;
    }
}
