package com.calrelio.small_bee.activitys.release;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;
import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * 发布动态
 */
public class ReleaseActivity extends BaseActivity {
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
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.img_release_pic, R.id.img_release_smileface, R.id.tv_draftbox})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
