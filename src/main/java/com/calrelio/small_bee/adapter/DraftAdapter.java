/*
 * Lists saved drafts, each shown either as plain text or as text beside one thumbnail. Three user
 * actions on a row are reported to a DraftAdapterclickedListener by position. onBindViewHolder
 * passes each SubBean to bindView, which picks the layout, loads the image with Glide and attaches
 * fresh listeners on every bind. setListener must be called before any row can be tapped, because
 * the handlers call the listener directly.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.bean.ImageBean;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.utils.L;

import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.MyHolder> {

    public DraftAdapterclickedListener getListener() {
        return listener;
    }

    public void setListener(DraftAdapterclickedListener listener) {
        this.listener = listener;
    }

    private DraftAdapterclickedListener listener;
    /**
     * Callbacks receive the row's position from its last bind. sendAgain is for the send button,
     * viewOnclick for a tap on the whole row, and longClick for a long press on the content area.
     */
    public interface DraftAdapterclickedListener{
        void sendAgain(int position);

        void viewOnclick(int postion);
        void longClick(int postion);
    }

    private List<SubBean> list;

    private Context mContext;

    public DraftAdapter(List<SubBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_draft_withoutimgs, viewGroup, false);
        // Every row uses this one layout. The text-only and image variants are switched inside it
        // by visibility.
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        bindView(myHolder, list.get(position),position);
    }

    private void bindView(MyHolder myHolder, SubBean bean,final int position) {
        L.e("position",position+"");
        // A draft has an image when thumbnail_pic is non-null or pics holds at least one entry.
        // Otherwise the image block is hidden and the plain text view shows the text. Visibility
        // is set on both branches because holders are reused.
        if (bean.getThumbnail_pic() == null&&(bean.getPics() == null||bean.getPics().size() == 0)){
            myHolder.re_img_content.setVisibility(View.GONE);
            myHolder.tv_content.setVisibility(View.VISIBLE);
            myHolder.tv_content.setText(bean.getText());
        }else {
            myHolder.re_img_content.setVisibility(View.VISIBLE);
            myHolder.tv_content_whitimg.setText(bean.getText());
            myHolder.tv_content.setVisibility(View.GONE);
            // If there is a thumbnail and pics is null or empty, that thumbnail is shown. Whenever
            // pics is non-empty, its first entry is used, which must be an ImageBean. Example: a
            // null thumbnail with two pics takes the else branch and loads the thumbnail of
            // pics[0].
            if (bean.getThumbnail_pic() != null&&(bean.getPics() == null||bean.getPics().size() == 0)){
                Glide.with(mContext).load(bean.getThumbnail_pic()).into(myHolder.img);
            }else {
                Glide.with(mContext).load(((ImageBean) bean.getPics().get(0)).getThumbnail_pic()).into(myHolder.img);
            }
        }
        myHolder.tv_time.setText(bean.getCreated());
        // Listeners are replaced on every bind, so each one holds this bind's position rather than
        // looking up the holder's current position.
        myHolder.tv_send_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sendAgain(position);
            }
        });
        myHolder.re_whole_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.longClick(position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        myHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.viewOnclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_content_whitimg;
        private TextView tv_send_again;
        private RelativeLayout re_img_content;
        private RelativeLayout re_whole_content;
        private View view;
        public MyHolder(View itemView) {
            super(itemView);
            // The whole item view is kept so bindView can attach the row-tap listener to it.
            view =itemView;
            img = itemView.findViewById(R.id.img);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_content_whitimg = itemView.findViewById(R.id.tv_content_whitimg);
            tv_send_again = itemView.findViewById(R.id.tv_send);
            re_img_content = itemView.findViewById(R.id.re_img_content);
            re_whole_content = itemView.findViewById(R.id.re_whole_content);
       }
    }
}
