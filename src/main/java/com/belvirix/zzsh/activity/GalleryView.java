/*
 * Gallery that draws its children with a cover-flow style 3D tilt. Each constructor turns on
 * static transformations, so Gallery asks getChildStaticTransformation for a matrix for every
 * child. That method rotates each child according to how far its center is from the gallery
 * center, which onSizeChanged caches. transformImageBitmap builds the matrix with a Camera, adding
 * depth and a Y-axis rotation about the image center. Children are cast to ImageView, and their
 * layout params supply the pivot size.
 */
package com.belvirix.zzsh.activity;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryView extends Gallery {
    private Camera mCamera = new Camera();
    /**
     * Maximum tilt in degrees; also the limit beyond which no extra zoom is applied.
     */
    private int mMaxRotationAngle = 45;
    /**
     * Camera z offset used for children tilted less than the maximum, plus their rotation in
     * degrees.
     */
    private int mMaxZoom = -120;
    private int mCoveflowCenter;
    public int getMaxRotationAngle() {
        return mMaxRotationAngle;
    }

    public void setMaxRotationAngle(int maxRotationAngle) {
        mMaxRotationAngle = maxRotationAngle;
    }

    public int getMaxZoom() {
        return mMaxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        mMaxZoom = maxZoom;
    }

    private int getCenterOfCoverflow() {
        // Example: a width of 720 with 20 px padding on each side gives (720 - 40) / 2 + 20 = 360.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryView(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached here, so it only changes when the view is resized.
        mCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {

        final int childCenter = getCenterOfView(child);
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (childCenter == mCoveflowCenter) {
            transformImageBitmap((ImageView) child, t, 0);
        } else {
            // Example: gallery center 360, child center 260, width 200 gives (100 / 200) * 45 =
            // 22.5, cast to 22; children left of center get positive angles.
            rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
            // Clamps offsets larger than one child width, for example a 300 px offset with width
            // 200 gives 67, which becomes 45.
            if (Math.abs(rotationAngle) > mMaxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle
                        : mMaxRotationAngle;
            }

            transformImageBitmap((ImageView) child, t, rotationAngle);
        }

        // Returning true makes Gallery apply t when drawing this child.
        return true;
    }

    private void transformImageBitmap(ImageView child, Transformation t,
                                      int rotationAngle) {
        // save and restore around the work give each child a fresh camera state.
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        // Layout params are used rather than measured size, so the pivot is right only when they
        // hold pixel sizes.
        final int imageHeight = child.getLayoutParams().height;
        final int imageWidth = child.getLayoutParams().width;
        final int rotation = Math.abs(rotationAngle);

        mCamera.translate(0.0f, 0.0f, -20.0f);

        // Example: a rotation of 22 adds -120 + 22 = -98 to the -20 base, giving a total of -118;
        // at the full 45 degrees only -20 applies.
        if (rotation < mMaxRotationAngle) {
            float zoomAmount = (float) (mMaxZoom + (rotation * 1.0));
            mCamera.translate(0.0f, 0.0f, zoomAmount);
        }

        mCamera.rotateY(rotationAngle);
        mCamera.getMatrix(imageMatrix);
        // rotate around the image center
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        // Together with the preTranslate, this moves the pivot to the image center and back, so
        // the tilt happens about the middle instead of the top-left corner.
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
        mCamera.restore();
    }

}
