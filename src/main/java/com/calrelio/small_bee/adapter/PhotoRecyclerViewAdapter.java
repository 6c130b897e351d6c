/*
 * Each cell binds one entry of a shared path list, loading the file from disk into a
 * centre-cropped image through Glide. The delete view in each cell reports the cell's current
 * position to the ImageListener. setList swaps in another list and redraws every cell.
 */
package com.calrelio.small_bee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片: the picked photos (file paths) as a grid, each with a control that asks the host to
 * remove it. The host's list is kept by reference, so the host removes the photo and notifies.
 * fullImage (the picker's "原图" choice) changes nothing in the grid.
 */
public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.MyHolder> {
    /**
     * Used only for Glide.with, so image loading is tied to this context's lifecycle.
     */
    private Context mContext;
    private ArrayList<String> paths;
    /**
     * Null until setListener is called, and taps on a delete view do nothing until then.
     */
    private ImageListener listener;

    public PhotoRecyclerViewAdapter(Context mContext, ArrayList<String> paths, boolean fullImage) {
        this.mContext = mContext;
        this.paths = paths;
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    public void setList(ArrayList<String> paths, boolean fullImage) {
        this.paths = paths;
        // The old and new lists are not compared, so every visible cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_recycler, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Entries are file system paths, so Glide loads them as local Files, not as URLs.
        Glide.with(mContext).load(new File(paths.get(position))).centerCrop().into(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid shows empty instead of throwing.
        return paths == null ? 0 : paths.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private TextView tvDelete;

        public MyHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind time, because
                    // removals shift the cells below. During a pending layout update it is
                    // NO_POSITION, and the tap is dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.delete(position);
                    }
                }
            });
        }
    }

    /**
     * The int passed to delete is an index into the adapter's current path list.
     */
    public interface ImageListener {
        void delete(int position);
    }
}
