/*
 * Builds a post from text, emoji and up to nine pictures, then publishes it or saves it as a
 * draft, and shows the draft box. Sending, and leaving with content, both go through upload.
 * upload sends the pictures one at a time in order and collects the returned ids in picIds, then
 * calls publish with the comma-joined ids after the last one; the draft flag goes along the chain.
 * result holds the chosen picture paths and is shared with the photo adapter. Drafts are listed in
 * a dialog whose adapter calls back into sendAgain and longClick.
 */
package com.calrelio.small_bee.activitys.release;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.mine.setting.HelpFeedbackActivity;
import com.calrelio.small_bee.adapter.DraftAdapter;
import com.calrelio.small_bee.adapter.PhotoRecyclerViewAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.SubBean;
import com.calrelio.small_bee.bean.SubsBean;
import com.calrelio.small_bee.bean.UpLoadImageBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import okhttp3.Request;

/**
 * 发布动态: text, emoji and pictures. Each picture is uploaded in turn, then the post is published;
 * leaving with unsent content keeps it in the draft box.
 */
public class ReleaseActivity extends BaseActivity implements PhotoRecyclerViewAdapter.ImageListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        DraftAdapter.DraftAdapterclickedListener {
    /**
     * The request code onActivityResult matches to recognise the photo picker's answer.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.edit_content)
    EmojiconEditText editContent;
    @BindView(R.id.img_release_pic)
    ImageView imgReleasePic;
    @BindView(R.id.img_release_smileface)
    ImageView imgReleaseSmileface;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.re_bottom)
    RelativeLayout reBottom;
    @BindView(R.id.tv_draftbox)
    TextView tvDraftbox;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.re_whole)
    RelativeLayout re_whole;
    @BindView(R.id.fl_emogi)
    FrameLayout fl_emogi;

    /**
     * Paths of the chosen pictures, in upload order; the photo adapter shows them and delete
     * removes from them.
     */
    private ArrayList<String> result = new ArrayList<>();
    /**
     * Server ids of the uploaded pictures, in the same order as result; cleared at the start of
     * each upload chain.
     */
    private List<String> picIds = new ArrayList<>();
    private PhotoRecyclerViewAdapter photoRecyclerViewAdapter;
    /**
     * Shared with draftAdapter and refilled in place by getDrafts.
     */
    private List<SubBean> drafts = new ArrayList<>();
    private DraftAdapter draftAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_release;
    }

    @Override
    public void initView() {
        tvTitle.setText("发布");
    }

    @Override
    public void initData() {
        // Pictures are shown in a three-column grid.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        photoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(this, result, false);
        photoRecyclerViewAdapter.setListener(this);
        rvList.setAdapter(photoRecyclerViewAdapter);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 256: 12 characters reads "(12/256)".
                tvContentNum.setText("(" + s.length() + "/256)");
            }
        });
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.img_release_pic, R.id.img_release_smileface, R.id.tv_draftbox})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // 未发送的内容存入草稿箱
                if (isEmpty()) {
                    finish();
                } else {
                    upload(0, true);
                }
                break;
            case R.id.tv_title_right:
                // Sending with nothing entered shows a prompt and makes no request.
                if (isEmpty()) {
                    toastShort("请输入内容");
                    return;
                }
                upload(0, false);
                break;
            case R.id.img_release_pic:
                // These are static picker settings, so they are set again on each open to keep the
                // limit at 9 pictures in 3 columns.
                PhotoSelectorSetting.MAX_PHOTO_SUM = 9;
                PhotoSelectorSetting.COLUMN_COUNT = 3;
                // The current selection is passed in so the picker starts from it; it returns the
                // whole new list.
                startActivityForResult(new Intent(this, PhotoSelectorActivity.class).putExtra("last_modified_list", result), REQUEST_SELECT_PHOTO);
                break;
            case R.id.img_release_smileface:
                // Toggles the emoji panel; each opening puts a new EmojiconsFragment in the frame.
                if (fl_emogi.getVisibility() == View.VISIBLE) {
                    fl_emogi.setVisibility(View.GONE);
                } else {
                    fl_emogi.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, EmojiconsFragment.newInstance(false)).commit();
                }
                break;
            case R.id.tv_draftbox:
                showDrafts();
                break;
            default:
                break;
        }
    }

    private boolean isEmpty() {
        // Empty means blank text after trimming and no pictures. Either one alone counts as
        // content: "  " plus one picture is not empty.
        return editContent.getText().toString().trim().isEmpty() && result.isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            // The returned list replaces result, so the adapter gets the new list object too;
            // delete and upload read result from then on.
            result = data.getStringArrayListExtra("last_modified_list");
            // The second argument is the picker's full-image flag, false when absent.
            photoRecyclerViewAdapter.setList(result, data.getBooleanExtra(PhotoSelectorSetting.SELECTED_FULL_IMAGE, false));
        }
    }

    @Override
    public void delete(int position) {
        // position indexes result, the list the adapter shows.
        result.remove(position);
        photoRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 上传第index张图片，全部上传后发布（draft: 存入草稿箱）
     */
    private void upload(final int index, final boolean draft) {
        // A new chain starts at 0 and clears ids from an earlier attempt so they are not sent
        // twice.
        if (index == 0) {
            picIds.clear();
        }
        // With 2 pictures, upload(0) sends the first, its response calls upload(1), and upload(2)
        // equals the size and publishes "id0,id1". With no pictures, upload(0) publishes "" at
        // once.
        if (index == result.size()) {
            publish(TextUtils.join(",", picIds), draft);
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The picture is compressed as JPEG at quality 100 and sent as Base64 behind a data
            // URI prefix.
            HelpFeedbackActivity.decodeFile(result.get(index)).compress(Bitmap.CompressFormat.JPEG, 100, bos);
            map.put("image", "data:image/jpeg;base64," + Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each request goes out only after the previous response, so the ids stay in picture
        // order.
        HttpUtil.getInstance().setParameters(map).uploadMessageimage(new ResultCallback<BaseResult<UpLoadImageBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UpLoadImageBean> response) {
                // A failed upload shows the message and ends the chain; nothing is published, and
                // the next try restarts at index 0.
                if (response.getData() == null) {
                    toastShort(response.getRetmsg());
                    return;
                }
                picIds.add(response.getData().getId() + "");
                upload(index + 1, draft);
            }
        });
    }

    private void publish(String pics, final boolean draft) {
        Map<String, String> map = new HashMap<>();
        map.put("text", editContent.getText().toString().trim());
        map.put("pics", pics);
        // The "draft" key is only present when saving; without it the post is published.
        if (draft) {
            map.put("draft", "1");
        }
        HttpUtil.getInstance().setParameters(map).publishMessage(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getData() == null) {
                    toastShort(response.getRetmsg());
                    return;
                }
                // On success the screen closes in both cases, with a toast that names which one
                // happened.
                toastShort(draft ? "已存入草稿箱" : "发布成功");
                finish();
            }
        });
    }

    // 草稿箱
    private void showDrafts() {
        // Each opening builds a new list and adapter, and draftAdapter then points at this newest
        // one, which getDrafts notifies.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        draftAdapter = new DraftAdapter(drafts, this);
        draftAdapter.setListener(this);
        list.setAdapter(draftAdapter);
        new AlertDialog.Builder(this).setTitle("草稿箱").setView(list).show();
        // The dialog shows at once and fills in when the response arrives.
        getDrafts();
    }

    private void getDrafts() {
        HttpUtil.getInstance().setParameters(new HashMap<String, String>()).draft(new ResultCallback<BaseResult<SubsBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SubsBean> response) {
                if (response.getData() == null) {
                    return;
                }
                // The list is refilled in place so the adapter, which holds this same list, sees
                // the change.
                drafts.clear();
                drafts.addAll(response.getData().getMessages());
                draftAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void sendAgain(int position) {
        Map<String, String> map = new HashMap<>();
        // position indexes drafts, the list the draft adapter shows.
        map.put("id", drafts.get(position).getId());
        HttpUtil.getInstance().setParameters(map).publishDraft(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getData() == null) {
                    return;
                }
                toastShort("发布成功");
                // Reloads the draft list after the draft is published.
                getDrafts();
            }
        });
    }

    @Override
    public void viewOnclick(int postion) {
    }

    @Override
    public void longClick(int postion) {
        // A long press on any draft offers to clear the whole draft box; Cancel does nothing.
        new AlertDialog.Builder(this).setMessage("清空草稿箱？").setNegativeButton("取消", null)
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpUtil.getInstance().setParameters(new HashMap<String, String>()).cleanDraft(new ResultCallback<BaseResult>(ReleaseActivity.this) {
                            @Override
                            public void onError(Request request, Exception e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(BaseResult response) {
                                // Reloads the drafts whatever the response holds.
                                getDrafts();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The chosen emoji is inserted into editContent, and backspace deletes from that same
        // field.
        EmojiconsFragment.input(editContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(editContent);
    }
}
