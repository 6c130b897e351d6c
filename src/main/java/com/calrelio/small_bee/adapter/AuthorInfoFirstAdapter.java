/*
 * Shows lessons as rows with title, duration, learner count and creation date, plus a content icon
 * on each row. A tap on a row goes to an optional MyItemClickListener along with the row's layout
 * position. A tap on the icon opens LessonContentActivity for that lesson directly through the
 * stored context. The adapter keeps the list it was given without copying it, so callers that
 * change the list must notify the adapter.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.LessonContentActivity;
import com.calrelio.small_bee.bean.LessonsBean;
import com.calrelio.small_bee.utils.TimeUtil;

import java.util.List;

public class AuthorInfoFirstAdapter extends RecyclerView.Adapter<AuthorInfoFirstAdapter.MyHolder>{
    private List<LessonsBean.Lesson> list;
    private MyItemClickListener myItemClickListener;
    private Context context;
    /**
     * Can be set at any time. Until it is set, row taps are ignored.
     */
    public void setItemClickListener(MyItemClickListener listener){
        this.myItemClickListener=listener;
    }

    public AuthorInfoFirstAdapter(List<LessonsBean.Lesson> list, Context context){
        this.list = list;
        this.context=context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_class, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        myHolder.tvTitle.setText(list.get(position).getTitle());
        // The time string must parse as a long, or binding throws NumberFormatException. The
        // parsed value is then formatted by TimeUtil.formatTimeS.
        long time=Long.parseLong(list.get(position).getTime());
        myHolder.tvTime.setText(TimeUtil.formatTimeS(time));
        myHolder.tvStud.setText(list.get(position).getLearn_count()+"人学习过");
        myHolder.tvDate.setText(list.get(position).getCreated());
        // Comparing against "1" first means a null visible value counts as hidden. A disabled icon
        // does not fire its click listener, so the icon opens only lessons whose visible value is
        // "1".
        myHolder.ivContent.setEnabled("1".equals(list.get(position).getVisible()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox checkBox;
        private TextView tvTitle;//标题
        private TextView tvTime;//时长
        private TextView tvStud;//观看人数
        private TextView tvDate;//日期
        private ImageView ivContent;//内容展示图标

        public MyHolder(View itemView) {
            super(itemView);
            // The item view handles row taps. The icon has its own listener below, so taps on the
            // icon go there and never reach onClick.
            itemView.setOnClickListener(this);//给itemview设置监听器
            checkBox = itemView.findViewById(R.id.checkbox);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStud = itemView.findViewById(R.id.tv_stud);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivContent = itemView.findViewById(R.id.iv_content);

            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the extras come from whichever
                    // lesson the recycled holder shows at that moment.
                    context.startActivity(new Intent(context,LessonContentActivity.class)
                            .putExtra("title",list.get(getLayoutPosition()).getTitle())
                            .putExtra("id", list.get(getLayoutPosition()).getId()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            // If no listener has been set, the tap is dropped.
            if (myItemClickListener!=null){
                myItemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }
}
