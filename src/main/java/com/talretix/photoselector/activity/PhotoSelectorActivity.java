/*
 * Lets the user pick pictures from the device's media store in a grid. onCreate reads the pictures
 * already picked, loads every image path into photos, and binds the adapter. Taps toggle a path in
 * selected, which both the check boxes and the done label read. Done returns the list and the
 * full-image check box; the back key and the back label return RESULT_CANCELED with no data.
 */
package com.talretix.photoselector.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calrelio.small_bee.R;
import com.talretix.photoselector.models.PhotoSelectorSetting;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's pictures (the media store, newest first). The user picks up to
 * MAX_PHOTO_SUM of them, starting from the "last_modified_list" given; done returns RESULT_OK with
 * the picked paths under the same key and the full-image choice under SELECTED_FULL_IMAGE.
 */
public class PhotoSelectorActivity extends AppCompatActivity {
    private static final String KEY_LIST = "last_modified_list";

    private final ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private TextView tvDone;
    private CheckBox cbFullImage;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        // Paths picked earlier stay picked and count toward the limit, even if the grid does not
        // list them. A missing extra starts empty.
        selected = getIntent().getStringArrayListExtra(KEY_LIST);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        tvDone = findViewById(R.id.tv_photo_done);
        cbFullImage = findViewById(R.id.cb_full_image);
        GridView gvPhotos = findViewById(R.id.gv_photos);
        // Read once here, so changing COLUMN_COUNT after the screen starts does not affect this
        // grid.
        gvPhotos.setNumColumns(PhotoSelectorSetting.COLUMN_COUNT);
        gvPhotos.setEmptyView(findViewById(R.id.tv_photo_empty));
        // Paths load on the main thread before the adapter is set, so getCount sees the full list
        // from the first layout.
        loadPhotos();
        adapter = new PhotoAdapter();
        gvPhotos.setAdapter(adapter);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match photos indexes, because the adapter serves that list in
                // order.
                toggle(photos.get(position));
            }
        });
        findViewById(R.id.tv_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The result uses the key the list came in under, so the caller can pass it
                // straight back next time.
                data.putStringArrayListExtra(KEY_LIST, selected);
                data.putExtra(PhotoSelectorSetting.SELECTED_FULL_IMAGE, cbFullImage.isChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        updateDone();
    }

    @Override
    public void onBackPressed() {
        // Overridden so that both ways back end with RESULT_CANCELED and no data, dropping any
        // picks made here.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void loadPhotos() {
        // Asks only for the file path column, newest modified first. When no cursor comes back,
        // the grid stays empty and shows its empty view.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows without a path are skipped, so getView never builds a File from null.
                if (path != null) {
                    photos.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(String path) {
        // A second tap on a picked path unpicks it. At the limit a new pick is refused with a
        // toast and nothing redraws: with MAX_PHOTO_SUM 9 and 9 picked, a tenth tap only shows the
        // toast.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= PhotoSelectorSetting.MAX_PHOTO_SUM) {
            Toast.makeText(this, "最多只能选择" + PhotoSelectorSetting.MAX_PHOTO_SUM + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Redraws every cell so the check boxes follow selected.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    /** Done shows the count and works only once something is picked. */
    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + PhotoSelectorSetting.MAX_PHOTO_SUM + ")");
        tvDone.setEnabled(!selected.isEmpty());
        tvDone.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and each one gets its picture and tick set again for its
            // position so it never shows an old one.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_photo_selector, parent, false);
            ImageView ivPhoto = view.findViewById(R.id.iv_photo);
            Glide.with(PhotoSelectorActivity.this).load(new File(getItem(position))).centerCrop().into(ivPhoto);
            ((CheckBox) view.findViewById(R.id.cb_photo)).setChecked(selected.contains(getItem(position)));
            return view;
        }
    }
}
