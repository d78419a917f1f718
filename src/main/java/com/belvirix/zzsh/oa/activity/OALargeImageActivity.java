/*
 * Shows one image in a centred square as wide as the screen and lets the user ask the caller to
 * delete it. initialize reads the list position and image source from the launch extras and passes
 * the source to OAImageLoader. The delete action sends back the launch intent, with the position,
 * under RESULT_OK. This screen removes nothing itself.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ScreenUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OALargeImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImageView;
    /**
     * Stays -1 when the launch extras have no position, and that -1 is sent back as is.
     */
    private int position = -1;
    /**
     * Stays empty when no image extra is given, and the empty value is passed to the loader.
     */
    private String image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_large_image);
        // Both title actions go to onClick, which tells them apart by the left_tv and right_tv
        // ids.
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText(R.string.picture).setRightText(R.string.delete)
                .setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mImageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("extra:position")) {
                this.position = bundle.getInt("extra:position");
            }
            if (bundle.containsKey("extra:image")) {
                this.image = bundle.getString("extra:image");
            }
        }

        OAImageLoader.displayImage(image, mImageView);

        int screenWidth = ScreenUtil.getInstance().getScreenWidth();

        // The box is square on the screen width, e.g. a 1080-pixel-wide screen gives 1080 by 1080.
        // How the image fits inside depends on the ImageView's scale type.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Reusing the launch intent means the result also carries the original extras,
                // such as the image, along with the position.
                Intent oalargeimageIntent = getIntent();
                oalargeimageIntent.putExtra("extra:position",position);
                setResult(RESULT_OK,oalargeimageIntent);
                finish();
                break;
        }
    }
}
