/*
 * Shows the phone's pictures from LocalImageHelper in a grid and lets the user check up to a limit
 * taken from the intent. The checked list is the helper's own list, so checks made here are read
 * back by whoever opened the album. The finish view sets the helper's result flag to whether
 * anything is checked and returns RESULT_OK; the back view just finishes. initialize uses the
 * views that findView looks up, so findView must run first.
 */
package com.belvirix.zzsh.widget.release_moment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 本地相册: checks up to "extra:photo_size" pictures; 完成 returns them through LocalImageHelper
 * (getCheckedItems, isResultOk) with RESULT_OK
 */
public class LocalAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView mGridView;
    private TextView mFinishTv;
    private int mMaxSize;
    /**
     * This is the helper's own image list object, as returned by getImages.
     */
    private List<LocalImageHelper.LocalFile> mImages;
    /**
     * This is the helper's checked list itself, so every add and remove here changes what the
     * helper holds.
     */
    private List<LocalImageHelper.LocalFile> mChecked;
    private AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_local_album);
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.local_album_grid);
        mFinishTv = (TextView) findViewById(R.id.local_album_finish_tv);
        mFinishTv.setOnClickListener(this);
        findViewById(R.id.local_album_back_tv).setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults to 9 when the caller passes no limit.
        mMaxSize = getIntent().getIntExtra("extra:photo_size", 9);
        if (LocalImageHelper.getInstance() == null) {
            LocalImageHelper.init(getApplicationContext());
        }
        // Reset at each opening, so a true left over from an earlier visit is not read as a
        // confirmation if the user backs out.
        LocalImageHelper.getInstance().setResultOk(false);
        LocalImageHelper.getInstance().refreshImage();
        mImages = LocalImageHelper.getInstance().getImages();
        mChecked = LocalImageHelper.getInstance().getCheckedItems();
        // Clearing the shared list drops any picks from an earlier visit, both here and in the
        // helper.
        mChecked.clear();
        mAdapter = new AlbumAdapter();
        mGridView.setAdapter(mAdapter);
        updateFinish();
    }

    private void updateFinish() {
        // For example, with 2 checked and a limit of 9, this shows 完成(2/9).
        mFinishTv.setText("完成(" + mChecked.size() + "/" + mMaxSize + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalImageHelper.LocalFile file = mImages.get(position);
        // LocalFile defines no equals, so contains matches only the same object. This works
        // because the checked list is emptied right after refreshImage builds new objects.
        if (mChecked.contains(file)) {
            mChecked.remove(file);
        } else if (mChecked.size() >= mMaxSize) {
            ToastUtil.show(this, "最多选择" + mMaxSize + "张");
            return;
        } else {
            mChecked.add(file);
        }
        mAdapter.notifyDataSetChanged();
        updateFinish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.local_album_finish_tv) {
            // The result flag is true only when at least one picture is checked, while RESULT_OK
            // is returned either way.
            LocalImageHelper.getInstance().setResultOk(!mChecked.isEmpty());
            setResult(RESULT_OK);
        }
        // Both the finish view and the back view close the screen.
        finish();
    }

    /**
     * Each cell is built from mImages, and its checkbox is set from mChecked on every bind, so
     * recycled cells never keep a stale check.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_local_album, parent, false);
            }
            LocalImageHelper.LocalFile file = mImages.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.local_album_item_iv);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.local_album_item_cb);
            // Loads the thumbnail uri centre-cropped into the cell; the image is reloaded on every
            // bind.
            Glide.with(LocalAlbumActivity.this).load(file.getThumbnailUri()).centerCrop().into(image);
            check.setChecked(mChecked.contains(file));
            return convertView;
        }
    }
}
