/*
 * Binds one progress report per row: its formatted time, title, content and a numbered label. Each
 * bind also builds two nested lists from scratch, a four-column picture grid and a linear
 * attachment list. Tapping a picture opens ImagePagerActivity on all of that report's pictures at
 * the tapped index. Tapping an attachment starts a download through DownloadUtil. The Activity is
 * kept in mActiivty because it is both the context for the nested adapters and the caller that
 * starts the pager.
 */
package com.belvirix.zzsh.oa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.TaskReportInfo;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskReportProgressAdapter extends RecyclerViewAdapter<TaskReportInfo> {

    private Activity mActiivty;

    public OATaskReportProgressAdapter(Activity activity) {
        super(activity, R.layout.litem_oa_task_report_progress);
        this.mActiivty = activity;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final TaskReportInfo item) {
        holder.setText(R.id.reportDateTv, TimeUtil.getDateLine("" + item.time));
        holder.setText(R.id.finishProgressTv, item.title);
        // Rows are numbered from the end, so with 3 reports position 0 reads part 3 and position 2
        // reads part 1.
        holder.setText(R.id.aboutReportTv, "关于此次任务的第" + (mList.size() - position) + "部分报告");
        holder.setText(R.id.reportContentTv, item.content);

        // Both nested layout managers refuse vertical scrolling, so the inner lists don't scroll
        // on their own inside a row of the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActiivty, 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActiivty) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        RecyclerView picRePrView = (RecyclerView) holder.getView(R.id.task_grid_picture);
        picRePrView.setLayoutManager(gridLayoutManager);
        // A new picture adapter is created on every bind, so a recycled row never shows the
        // previous report's pictures.
        OAPictureReportAdapter pictureReportAdapter = new OAPictureReportAdapter(mActiivty);
        picRePrView.setAdapter(pictureReportAdapter);
        pictureReportAdapter.addAll(item.pic);
        pictureReportAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<String>() {

            @Override
            public void onItemClick(View view, int postion, String itemData) {
                // Every picture of the report is passed, not just the tapped one, and the tap
                // position becomes the starting index.
                String[] pictureUrls = item.pic.toArray(new String[item.pic.size()]);
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image_urls", pictureUrls);
                intent.putExtra("image_index", postion);
                intent.putExtra("come_from", true);
                mActiivty.startActivity(intent);
            }
        });

        RecyclerView annexRePrView = (RecyclerView) holder.getView(R.id.task_list_annex);
        annexRePrView.setLayoutManager(linearLayoutManager);
        OAAnnexReportAdapter annexSelectAdapter = new OAAnnexReportAdapter(mActiivty);
        annexRePrView.setAdapter(annexSelectAdapter);
        annexSelectAdapter.addAll(item.attach);
        annexSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAAnnexBean>() {

            @Override
            public void onItemClick(View view, int postion, OAAnnexBean annexBean) {
                  // An attachment with an empty url or an empty name is ignored, since both are
                  // passed to the download.
                  if(TextUtils.isEmpty(annexBean.url)){
                      return;
                  }
                  if(TextUtils.isEmpty(annexBean.name)){
                      return;
                  }
                DownloadUtil.getInstance(mActiivty).start(annexBean.name, annexBean.url);
            }
        });
    }
}
