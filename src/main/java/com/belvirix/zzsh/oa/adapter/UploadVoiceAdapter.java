/*
 * Lists recorded voice entries, each with a play button. Outside detail mode it adds a trailing
 * add cell while fewer than 20 entries are held. Content comes in through setData (replace, null
 * ignored), adddata (append) or setDataSource (replace, null treated as empty), and each of these
 * refreshes through the Handler after changing the list. Play, remove and add requests go to the
 * onVoiceListener set by the host. Display mode only hides delete buttons and, unlike the picture
 * and annex adapters, does not change the cell count.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;

import java.util.ArrayList;
import java.util.List;

public class UploadVoiceAdapter extends RecyclerView.Adapter<UploadVoiceAdapter.ViewHolder>{

    private Context mContext;
    private onVoiceListener mOnVoiceListener;
    private ArrayList<OAVoiceBean> mList;
    private boolean isDisplay = false;
    private boolean isShowDetail = false;
    private boolean isRelese = false;

    /**
     * Refreshes the whole list on the thread whose Looper was current at construction; every data
     * setter posts here instead of notifying directly.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    public void setDisplay(boolean display) {
        isDisplay = display;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the new mode applies from the next bind or data change.
     */
    public void setShowDetail(boolean showDetail){
        this.isShowDetail = showDetail;
    }

    public void setIsRelese(boolean isRelese){
        this.isRelese = isRelese;
    }

    public UploadVoiceAdapter(Context context){
        this.mContext = context;
        if(mList == null){
            mList = new ArrayList<>();
        }
    }

    /**
     * A null list is ignored and no refresh is posted.
     */
    public void setData(ArrayList<OAVoiceBean> objlist){
        if(objlist == null){
            return;
        }
        if(mList.size() > 0){
            mList.clear();
        }
        mList.addAll(objlist);
        mHandler.sendMessage(new Message());
    }

    /**
     * Appends with no size check, while getItemCount still caps the cells at 20. For example, 18
     * held plus 5 appended gives 23 entries but 20 cells and no add cell.
     */
    public void adddata(ArrayList<OAVoiceBean> objlist){
        if(objlist == null){
            return;
        }
        mList.addAll(objlist);
        mHandler.sendMessage(new Message());
    }

    /**
     * Unlike setData, a null argument clears the list and still posts a refresh.
     */
    public void setDataSource(List<OAVoiceBean> data){
        mList.clear();
        if(data != null){
            mList.addAll(data);
        }
        mHandler.sendMessage(new Message());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_voice, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Whenever fewer than 20 voices are held, the last cell is drawn as the add cell
        // outside detail mode.
        if(!isShowDetail && position == getItemCount()-1  && mList.size() < 20){
            holder.picture.setImageResource(R.drawable.icon_add_record_default);
            holder.text.setText("添加语音");
            holder.play_record.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        }else{
            // The bean is final so the play listener below plays the entry bound here, not
            // whatever the holder shows later.
            final OAVoiceBean bean = mList.get(position);
            holder.picture.setImageResource(R.drawable.iccon_upload_record);
            holder.text.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
            holder.play_record.setVisibility(View.VISIBLE);
            holder.play_record.setText("播放录音");
            // Display mode changes only the delete button; the entry otherwise looks the same as
            // in edit mode.
            if(isDisplay){
                holder.delete.setVisibility(View.GONE);
            }else{
                holder.delete.setVisibility(View.VISIBLE);
            }


        // Reached only for entry cells, and it attaches delete only while at most 20 entries are
        // held.
        if((mList == null && position == 0) || (mList != null && mList.size() <= 20)){
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnVoiceListener != null){
                        // getPosition is read at click time, so the index reported follows the
                        // holder's current place in the list.
                        mOnVoiceListener.onRemoveVoice(holder.getPosition());
                    }
                }
            });
        }
            // Passes the entry itself rather than its index, so the host needs no lookup to play
            // it.
            holder.play_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("---", "position=" + position);
                    if(mOnVoiceListener != null){
                        mOnVoiceListener.onPlayVoice(bean);
                    }

                }
            });

        }
        // Every cell reports onAddVoice on a row tap, entry cells included, and this is the add
        // cell's only action.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if(mOnVoiceListener != null){
                    mOnVoiceListener.onAddVoice();
                }

            }
        });

    }

    /**
     * Display mode is not checked here, so it still counts an add cell. Detail mode gives one cell
     * per entry: 3 entries give 3 cells in detail mode and 4 otherwise.
     */
    @Override
    public int getItemCount() {
        if(isShowDetail){
            return mList.size();
        }else{
            if(mList == null){
                return 1;
            }else{
                return mList.size()>=20 ? 20 : mList.size()+1;
            }
        }

    }

    /**
     * Looks up the child views once per inflated cell for reuse on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView picture;
        private ImageView delete;
        private TextView text;
        private TextView play_record;
        private View itemLay;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.item_image);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
            text = (TextView) itemView.findViewById(R.id.item_text);
            play_record = (TextView) itemView.findViewById(R.id.play_record);
            itemLay = itemView.findViewById(R.id.item_lay);

        }
    }

    public void setOnVoiceListener(onVoiceListener listener){
        mOnVoiceListener = listener;
    }

    public interface onVoiceListener{
        public void onAddVoice();
        public void onPlayVoice(OAVoiceBean mOAVoiceBean);
        public void onRemoveVoice(int position);
    }
}
