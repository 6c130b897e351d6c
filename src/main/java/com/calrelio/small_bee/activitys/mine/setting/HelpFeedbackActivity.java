/*
 * Runs a feedback screen where the user types text, picks up to four photos, and submits both.
 * Picked file paths live in result, which is shared by the photo grid adapter, the photo selector
 * round trip, the row of four add-slot images and the upload step. Tapping an add slot goes
 * through the storage permission check before the selector opens. On submit, each photo is
 * downscaled, sent as its own Base64 request, and its returned URL is added to uploadImgsResult.
 * When that list has as many URLs as result has paths, the text and the comma-joined URLs are
 * posted in one final request.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.adapter.PhotoRecyclerViewAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.HelpFeedbackUploadPicBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 帮助与反馈
 */
@RuntimePermissions
public class HelpFeedbackActivity extends BaseActivity implements PhotoRecyclerViewAdapter.ImageListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.img0)
    ImageView img0;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;

    /**
     * Paths of the picked photos. The whole list is replaced when the selector returns, and it is
     * handed back to the selector so it reopens with the current choice. Its size drives the add
     * slots and the upload count.
     */
    private ArrayList<String> result = new ArrayList<>();

    /**
     * Shows the picked photos and reports removals back through delete(int).
     */
    private PhotoRecyclerViewAdapter photoRecyclerViewAdapter;
    /**
     * Emptied at each submit, filled by the upload callbacks and compared against result.size() to
     * decide when to submit.
     */
    private List<String> uploadImgsResult = new ArrayList<String>();//上传图片成功后的url集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_help_feedback;
    }

    @Override
    public void initView() {
        tvTitle.setText("帮助反馈");

    }

    @Override
    public void initData() {


        // Four columns, the same as the four photos and four columns passed to the selector in
        // AskPermission.
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        rvList.setNestedScrollingEnabled(false);
        photoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(this, result,false);
        rvList.setAdapter(photoRecyclerViewAdapter);
        // The adapter calls delete(int) through this listener.
        photoRecyclerViewAdapter.setListener(this);

    }

    /**
     * Shared by the back button and the submit button. The four add slots use the no-argument
     * overload below.
     */
    @OnClick({R.id.iv_back, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_finish:
                // Because the text is trimmed, text made only of spaces counts as empty and is
                // rejected.
                String content = editContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toastShort("请输入内容");
                    return;
                }
                // Each picked photo goes up in its own request. The feedback itself is submitted
                // from the upload callback, once a URL has come back for every photo; with no
                // photo it is submitted at once.
                if (result.size() != 0) {
                    // Cleared so that URLs from an earlier round cannot count toward this round's
                    // total.
                    uploadImgsResult.clear();
                    for (int i = 0; i < result.size(); i++) {
                        // This loop only starts the uploads. The final submit happens in the
                        // callback that brings the URL count up to result.size().
                        uploadImages(result.get(i));
                    }
                } else {
                    release(content, "");
                }
                break;
        }
    }

    /**
     * Handles one photo. It decodes a downscaled bitmap, encodes it, and posts it. Each success
     * appends one URL and checks whether the round is complete.
     */
    private void uploadImages(String path) {
        Map<String, String> map = new HashMap<>();

        try {
            // The server gets a data URI: the JPEG bytes as Base64 behind a
            // "data:image/jpeg;base64," prefix. A file that cannot be read or is no picture is not
            // sent, and the user is told.
            Bitmap bm = decodeFile(path);
            if (bm == null) {
                toastShort("图片读取失败");
                return;
            }
            String image = Bitmap2StrByBase64(bm);
            map.put("image", "data:image/jpeg;base64," + image);
            // Only the length is logged, not the encoded data.
            L.e("feedback picture base64 length", "" + image.length());
        } catch (IOException e) {
            e.printStackTrace();
            toastShort("图片读取失败");
            return;
        }
        HttpUtil.getInstance().setParameters(map)
                .feedbackPic(new ResultCallback<BaseResult<HelpFeedbackUploadPicBean>>(this) {
                    @Override
                    public void onError(Request request, Exception exception) {
                        exception.printStackTrace();
                        toastShort("图片上传失败");
                    }

                    @Override
                    public void onResponse(BaseResult<HelpFeedbackUploadPicBean> response) {
                        L.e("======result:" + response.toString());
                        // No data means the upload was refused. Only the server message is shown.
                        if (response.getData() == null) {
                            toastShort(response.getRetmsg());
                            return;
                        }
                        // Concatenating with "" turns a null URL into the text "null" rather than
                        // null.
                        uploadImgsResult.add(response.getData().getUrl() + "");
                        // The check is equality, not >=. With three photos, the third successful
                        // response raises the size to 3 and triggers the one submit.
                        if (uploadImgsResult.size() == result.size()) {
                            //图片都上传成功以后
                            //调用提交接口
                            StringBuffer stringBuffer = new StringBuffer();
                            for (String url : uploadImgsResult) {
                                stringBuffer.append(url + ",");
                            }
                            // The text is read again at this moment, so edits made during the
                            // uploads are what gets sent.
                            release(editContent.getText().toString().trim(), stringBuffer.
                                    substring(0, stringBuffer.length() - 1));
                        }
                    }
                });
    }

    /**
     * Posts the trimmed text and the comma-joined image URLs. On success it shows a toast and
     * closes the screen; a refusal shows the server message.
     */
    private void release(String content, String urls) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("url", urls);
        HttpUtil.getInstance().setParameters(map).push(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception exception) {
                exception.printStackTrace();
                toastShort("提交失败");
            }

            @Override
            public void onResponse(BaseResult response) {
                L.e("======result:" + response.toString());
                // No data means the feedback was refused. The server message is shown and the
                // screen stays.
                if (response.getData() == null) {
                    toastShort(response.getRetmsg());
                    return;
                }
                // The screen closes only after the server has accepted the feedback.
                toastShort("提交成功");
                finish();
            }
        });
    }

    /**
     * Compresses to JPEG at full quality and Base64-encodes the bytes. Base64.DEFAULT breaks the
     * output into lines. Closing a ByteArrayOutputStream has no effect, so toByteArray still
     * returns the bytes afterwards.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示最高质量
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }


    /**
     * Decodes the file in two passes: first only its size, then the pixels at a power-of-two
     * sample rate. A file that cannot be opened throws IOException, and a file that cannot be
     * decoded gives null.
     */
    public static Bitmap decodeFile(String path) throws IOException {
        File f = new File(path);
        if (f == null) {
            return null;
        }
        BitmapFactory.Options mOption = new BitmapFactory.Options();
        // With only bounds requested, the decoder fills outWidth and outHeight without allocating
        // pixels.
        mOption.inJustDecodeBounds = true;
        FileInputStream mOptionFis = new FileInputStream(f);
        BitmapFactory.decodeStream(mOptionFis, null, mOption);
        mOptionFis.close();
        int scaleSize = 1;

        int w = mOption.outWidth;
        int h = mOption.outHeight;

        int sizeNeed = 600;
        // Images whose sides are all 600 or less decode at full size.
        if (h > sizeNeed || w > sizeNeed) {
            // The sample size is two raised to the rounded log2 of the longer side divided by 600.
            // A 2400 px side gives 2^2 = 4, which yields 600. A 1000 px side gives 0.74, rounded
            // to 1, so the factor is 2 and the side becomes 500. An 800 px side rounds to 0, so
            // the factor is 1 and it stays 800.
            scaleSize = (int) Math.pow(2, (int) Math.round(Math.log((double) sizeNeed / Math.max(w, h)) / Math.log(0.5)));
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scaleSize;

        // A fresh stream is opened because the first one was read and closed.
        FileInputStream mOptionFis2 = new FileInputStream(f);
        Bitmap compressedBitmap = BitmapFactory.decodeStream(mOptionFis2, null, o2);
        mOptionFis2.close();
        return compressedBitmap;
    }

    /**
     * The selector settings are static fields, so they hold for whatever opens the selector next.
     */
    private void selectPhotos(int max, int column) {
        PhotoSelectorSetting.MAX_PHOTO_SUM = max;
        PhotoSelectorSetting.COLUMN_COUNT = column;
        Intent intent = new Intent(HelpFeedbackActivity.this, PhotoSelectorActivity.class);
        // Sends the current picks, and the selector returns its selection under the same key.
        intent.putExtra("last_modified_list", result);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    private static final int REQUEST_SELECT_PHOTO = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            // The returned list replaces result entirely, and the new list goes to the adapter.
            result = data.getStringArrayListExtra("last_modified_list");
            // The full-image choice only reaches the adapter. Uploads are always downscaled by
            // decodeFile.
            boolean fullImage = data.getBooleanExtra(PhotoSelectorSetting.SELECTED_FULL_IMAGE, false);
            photoRecyclerViewAdapter.setList(result, fullImage);
            LogUtil.e("size===", result.size() + "");
            showImages(result.size());
        }
    }

    /**
     * Every add slot opens the selector, but only after the permission check.
     */
    @OnClick({R.id.img0, R.id.img1, R.id.img2, R.id.img3})
    public void onViewClicked() {
        HelpFeedbackActivityPermissionsDispatcher.AskPermissionWithPermissionCheck(this);
    }

    /**
     * Called by the adapter with the position to drop. The list and the add slots are then
     * refreshed together.
     */
    @Override
    public void delete(int position) {
        result.remove(position);
        photoRecyclerViewAdapter.notifyDataSetChanged();
        showImages(result.size());
    }

    /**
     * Shows only the slot whose index equals the photo count, so two photos show img2. INVISIBLE
     * keeps each hidden slot's space. At four or more, all four are GONE, which leaves no slot to
     * tap.
     */
    private void showImages(int size) {
        if (size < 4) {
            if (size == 1) {
                img0.setVisibility(View.INVISIBLE);
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.INVISIBLE);
            } else if (size == 2) {
                img0.setVisibility(View.INVISIBLE);
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.INVISIBLE);
            }
            else if (size == 0) {
                img0.setVisibility(View.VISIBLE);
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.INVISIBLE);
            } else if (size == 3) {
                img0.setVisibility(View.INVISIBLE);
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.VISIBLE);
            }
        } else {
            img0.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once both storage permissions are held, either directly or after the user grants them.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,})
    void AskPermission() {
        selectPhotos(4, 4);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can match its own request code and run the granted or denied
        // path.
        HelpFeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void AskPermissionDenied() {
        toastShort("权限被拒绝，请在应用设置中打开");
    }
}
