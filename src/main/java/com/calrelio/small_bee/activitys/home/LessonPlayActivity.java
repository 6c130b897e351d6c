/*
 * Shows one lesson's player screen: initView puts the intent's title in the header and finds the
 * player, then initData asks the detail endpoint with the intent's id. On reply it either hides
 * the player or loads the video URL and cover and starts playback; the handler relies on jz_video
 * set in initView. Pausing releases every player, and back presses go to the player first.
 */
package com.calrelio.small_bee.activitys.home;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.LessonPlayBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.view.VideoView;

import java.util.HashMap;
import java.util.Map;

import cn.jzvd.Jzvd;
import okhttp3.Request;

/**
 * 课程播放
 */
public class LessonPlayActivity extends BaseActivity {

    private VideoView jz_video;
    private String title;

    @Override
    public int initLayout() {
        return R.layout.activity_lesson_play;
    }

    @Override
    public void initView() {
        // Kept in a field because the reply handler also passes it to the player as the video
        // title.
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jz_video = findViewById(R.id.jz_video);
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        HttpUtil.getInstance().setParameters(map).detail(new ResultCallback<BaseResult<LessonPlayBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<LessonPlayBean> result) {
                L.e("======result:" + result.toString());
                // A reply without data leaves the screen as initView built it.
                if (result.getData() == null) {
                    return;
                }
                // 类型"3"没有视频
                if ("3".equals(result.getData().getType())) {
                    jz_video.setVisibility(View.GONE);
                    return;
                }
                // setUp has to come before startVideo; the cover image is loaded into the player's
                // thumbnail view.
                jz_video.setUp(result.getData().getVideo_url(), title, Jzvd.SCREEN_WINDOW_NORMAL);
                Glide.with(LessonPlayActivity.this).load(result.getData().getVideo_img()).into(jz_video.thumbImageView);
                jz_video.startVideo();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // True when the player handled the press itself, for example by leaving full screen, so
        // the activity must stay open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
