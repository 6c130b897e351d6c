/*
 * Hosts the app's main screen: two tab fragments switched by a radio group, a publish button that
 * opens one of two screens based on a stored flag, and a bottom reply panel for commenting on an
 * item picked in MainFragment. MainFragment calls clickMessage with the item id, which opens the
 * panel and keyboard. The send button either uploads the one chosen photo as a base64 JPEG and
 * publishes with the returned id, or publishes text alone. A global layout listener measures the
 * soft keyboard so the emoji panel can take its height; touch, back and layout handlers share
 * isEmogiShow and the panel's visibility. EventBus MessagePoint events drive the unread badge.
 */
package com.calrelio.small_bee.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.mine.column.OpenColumnActivity;
import com.calrelio.small_bee.activitys.release.ReleaseActivity;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.MessagePoint;
import com.calrelio.small_bee.bean.UpLoadImageBean;
import com.calrelio.small_bee.fragment.MainFragment;
import com.calrelio.small_bee.fragment.MeFragment;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The generated MainActivityPermissionsDispatcher gates the photo picker behind storage
 * permissions. The listener interfaces receive emoji insert and delete clicks and MainFragment's
 * message clicks.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements PopupWindow.OnDismissListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, MainFragment.messageClick {

    /**
     * Request code that onActivityResult matches to tell a photo picker result from other results,
     * such as those forwarded to the share SDK.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;

    /**
     * Fragment tags used by findFragmentByTag, so a tab switch can show or hide an existing
     * fragment instead of adding a second copy.
     */
    private String fragmentMain = "fragmentMain";
    private String fragmentMe = "fragmentMe";

    /**
     * These views are held in static fields and are reassigned each time initView runs.
     */
    private static RadioButton btnMain;
    private static ImageView btnFb;
    private static RadioButton btnMe;
    private static RadioGroup rgMain;

    private static TextView tvPoint;
    /**
     * Shared by the tab listener, initData and the runnable posted in initData; the tab listener
     * refreshes it from the fragment manager on every switch.
     */
    private static MainFragment ftMain;

    /**
     * True only during the 2-second window after a first back press; a Timer task sets it back to
     * false.
     */
    private static Boolean isExit = false;
    private TextView tv_content_num;

    private ExpressionEditText editContent;
    private ExpressionShowFragment expressionShowFragment;

    private FrameLayout fl_emogi;

    private RelativeLayout re_whole;
    private RelativeLayout linBottom;
    private TextView tv_fb;
    /**
     * keyboardShown is recomputed on every global layout. supportSoftInputHeight is the last
     * measured keyboard height, compared on each layout to detect a size change.
     */
    private boolean keyboardShown;
    private int supportSoftInputHeight;

    /**
     * Set when the emoji button or the root view is touched, and read by the layout listener and
     * onBackPressed to decide whether the emoji panel should stay or go.
     */
    private boolean isEmogiShow;
    /**
     * After a successful upload this holds the server's image id as a string; it is cleared before
     * each upload and after a successful release.
     */
    private String imgUrl = "";
    /**
     * Id of the item being replied to, set by clickMessage and sent as "id" in release.
     */
    private String id = "";
    ImageView img_discuss;
    /**
     * Value of the "default" intent extra, which may be null; "1" makes initData select the main
     * tab and pass 1 to the fragment.
     */
    String defaultMain = "";

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        // Registration lets setPoint receive MessagePoint events.
        EventBus.getDefault().register(this);


        System.out.println("=====userid:" + SpUtils.getValue("userid"));

        defaultMain = getIntent().getStringExtra("default");

        btnMain = findViewById(R.id.btn_main);
        btnFb = findViewById(R.id.btn_fb);
        btnMe = findViewById(R.id.btn_me);
        rgMain = findViewById(R.id.rg_main);
        tvPoint = findViewById(R.id.tv_point);
        re_whole = findViewById(R.id.re_whole);
        linBottom = findViewById(R.id.lin_bottom);
        // Each switch hides both tab fragments found by tag, then shows or adds the checked one,
        // so each fragment is created once and keeps its state while hidden.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();

                ftMain = (MainFragment) fm.findFragmentByTag(fragmentMain);
                if (ftMain != null) {
                    transaction.hide(ftMain);
                }
                Fragment ftMe = fm.findFragmentByTag(fragmentMe);
                if (ftMe != null) {
                    transaction.hide(ftMe);
                }

                switch (checkedId) {
                    case R.id.btn_main:
                        if (ftMain == null) {
                            ftMain = new MainFragment();
                            transaction.add(R.id.fragment_container, ftMain, fragmentMain);
                        } else {
                            transaction.show(ftMain);
                        }
                        break;
                    case R.id.btn_me:
                        if (ftMe == null) {
                            ftMe = new MeFragment();
                            transaction.add(R.id.fragment_container, ftMe, fragmentMe);
                        } else {
                            transaction.show(ftMe);
                        }
                        break;
                }
                try {

                    // commitAllowingStateLoss lets a switch go through even after the activity has
                    // saved its state; any exception is only printed.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An "isopen" value of "1" opens the release screen; any other value opens the
                // open-column screen.
                if (SpUtils.getValue("isopen").equals("1")) {

                    startActivity(new Intent(MainActivity.this, ReleaseActivity.class));

                } else {
                    startActivity(new Intent(MainActivity.this, OpenColumnActivity.class));
                }
            }
        });

        editContent = findViewById(R.id.edit_content);
        tv_content_num = findViewById(R.id.tv_content_num);
        tv_fb = findViewById(R.id.tv_fb);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 100, e.g. 12 characters gives
                // "(12/100)"; the limit itself is not enforced here.
                tv_content_num.setText("(" + s.toString().length() + "/100)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView img_release_smileface = findViewById(R.id.img_release_smileface);
        img_discuss = findViewById(R.id.img_discuss);
        fl_emogi = findViewById(R.id.fl_emogi);
        // replaceEmogi sets isEmogiShow before the keyboard hides. This makes the following layout
        // pass keep the emoji panel in place of the keyboard instead of hiding it.
        img_release_smileface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceEmogi();
                hideKeyboard(MainActivity.this);
            }
        });
        ImageView img_release_pic = findViewById(R.id.img_release_pic);

        img_release_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both storage permissions are already held the picker opens at once; otherwise
                // it opens only after the user grants them.
                MainActivityPermissionsDispatcher.askPermissionWithPermissionCheck(MainActivity.this);
            }
        });
        setRootOnTouchListener();
        setListenerToRootView();
        // Tapping the panel's background closes the reply panel together with the keyboard.
        linBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                linBottom.setVisibility(View.GONE);
                hideKeyboard(MainActivity.this);
            }
        });
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected with a toast before any request is
                // made.
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    toastShort("请输入评论内容");
                    return;
                }
                // When a photo is chosen, only the first path is uploaded, and release then runs
                // from the upload callback with the returned id. Otherwise the text is published
                // with an empty pics value.
                if (result.size() != 0) {
                    imgUrl = "";
                    uploadImages(result.get(0));
                } else {
                    release(editContent.getText().toString().trim(), "");
                }

            }
        });

        // initData assigns this screen's ftMain after this runs, so here it can only hold an
        // earlier screen's fragment.
        if (ftMain != null) {
            ftMain.setClick(this);
        }
    }

    @Override
    public void initData() {

        // replace puts a new MainFragment under the main tag in the container, and setClick routes
        // its message clicks to clickMessage. The commit is asynchronous, so the fragment's view
        // does not exist yet at this point.
        FragmentManager fm = getSupportFragmentManager();
        MainFragment fragment = new MainFragment();
        fm.beginTransaction().replace(R.id.fragment_container,
                fragment, fragmentMain).commit();
        if (fragment != null) {
            fragment.setClick(this);
        }
        ftMain = fragment;
        // Checking btnMain fires the tab listener, which hides or shows fragments by tag.
        if (!TextUtils.isEmpty(defaultMain) && defaultMain.equals("1")) {

            btnMain.setChecked(true);
            // The fragment's tabs exist only once its view is made, after this activity starts.
            btnMain.post(new Runnable() {
                @Override
                public void run() {
                    ftMain.setDefaultClicked(1);
                }
            });
        }
    }

    /**
     * Runs on the main thread. The badge shows likes plus comments, e.g. 3 likes and 2 comments
     * show "5"; a total of zero or less hides the badge, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPoint(MessagePoint messagePoint) {

        if (messagePoint == null){
            return;
        }
        if (messagePoint.like + messagePoint.comment > 0) {

            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText("" + (messagePoint.like + messagePoint.comment));
        } else {
            tvPoint.setVisibility(View.GONE);

        }
    }

    /**
     * Sets the window alpha back to fully opaque when a popup window that reports to this listener
     * is dismissed.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 选择图片
     */
    private ArrayList<String> result = new ArrayList<>();

    /**
     * result holds the picker's chosen paths. It is sent back to the picker as the preselected
     * list and is cleared after a successful release. The max count and column count are static
     * fields on PhotoSelectorSetting, so they also apply to any later picker launch.
     */
    private void selectPhotos(int maxSelectedPhotoCount, int columnCount) {
        PhotoSelectorSetting.MAX_PHOTO_SUM = maxSelectedPhotoCount;
        PhotoSelectorSetting.COLUMN_COUNT = columnCount;
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("last_modified_list", result);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share SDK, which needs it to finish its own
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            // The picker's list replaces the previous selection, and the first path is previewed
            // in img_discuss.
            result = data.getStringArrayListExtra("last_modified_list");
            Glide.with(this).load(result.get(0)).into(img_discuss);
        }
    }

    /**
     * The image goes out as one base64 string, so a large photo becomes a large request body;
     * decodeFile downsamples it first.
     */
    private void uploadImages(String imagePath) {

        Map<String, String> map = new HashMap<>();
        try {
            // Sent as a JPEG data URI. A file that cannot be read or decoded sends nothing.
            Bitmap bitmap = decodeFile(imagePath);
            if (bitmap == null) {
                return;
            }
            String image = Bitmap2StrByBase64(bitmap);
            map.put("image", "data:image/jpeg;base64," + image);

            // Logs the length of the encoded string.
            L.e("image base64 length", image.length()+"");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // If the response has data, its id becomes imgUrl and the comment is published with it.
        // Null data or an error stops the flow, and only the error is printed.
        HttpUtil.getInstance()
                .setParameters(map)
                .uploadRepliesimg(new ResultCallback<BaseResult<UpLoadImageBean>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(BaseResult<UpLoadImageBean> result) {
                        L.e("======result:" + result.toString());
                        if (result.getData() == null) {
                            return;
                        }
                        imgUrl = "" + result.getData().getId();
                        release(editContent.getText().toString().trim(), imgUrl);

                    }
                });
    }

    /**
     * pics carries the uploaded image id, or "" when there is no image. type is always "3". On
     * success the text, selection and preview are cleared and the panel hides; null data leaves
     * everything as it was.
     */
    private void release(String content, String pics) {
        Map<String, String> map = new HashMap<>();
        map.put("text", content);
        map.put("pics", pics);
        map.put("type", "3");
        map.put("id", id);
        HttpUtil.getInstance()
                .setParameters(map)
                .publishReplies(new ResultCallback<BaseResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(BaseResult result) {
                        L.e("======result:" + result.toString());
                        if (result.getData() == null) {
                            return;
                        }
                        toastShort("评论成功");
                        editContent.setText("");
                        imgUrl = "";
                        MainActivity.this.result.clear();
                        img_discuss.setImageResource(0);
                        linBottom.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * @des bitmap转换为字符串
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        // Encoding is JPEG at quality 100. Closing a ByteArrayOutputStream does not discard its
        // bytes, so toByteArray still returns the full image.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks, so the string is split across lines
        // inside the data URI.
        String string = Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
        return string;
    }


    /**
     * 压缩图片
     */
    public static Bitmap decodeFile(String uri) throws IOException {

        // Target longest side in pixels. The first pass reads only the image bounds; the second
        // pass decodes with a power-of-two inSampleSize.
        int REQUIRED_SIZE = 600;
        Bitmap result = null;

        File outFile = new File(uri);
        if (outFile == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        FileInputStream inputStream = new FileInputStream(outFile);
        BitmapFactory.decodeStream(inputStream, null, opts);
        inputStream.close();

        int scale = 1;
        if (opts.outHeight > REQUIRED_SIZE || opts.outWidth > REQUIRED_SIZE) {
            // The scale is 2 raised to the rounded log base 2 of longest side divided by 600. For
            // 2400 px the ratio is 0.25, the exponent is 2 and the scale is 4, giving 600 px. For
            // 1000 px the ratio is 0.6 and the exponent 0.74 rounds to 1, so 500 px. For 700 px
            // the exponent rounds to 0, so the image stays at 700.
            scale = (int) Math.pow(
                    2.0,
                    (int) Math.round(Math.log(REQUIRED_SIZE
                            / (double) Math.max(opts.outHeight, opts.outWidth))
                            / Math.log(0.5)));
        }

        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inSampleSize = scale;

        inputStream = new FileInputStream(outFile);
        result = BitmapFactory.decodeStream(inputStream, null, opts2);
        inputStream.close();
        return result;
    }

    /***
     * 判断是否有软键盘弹起
     */
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp. At density 3.0 the visible frame must end more than 300 px
        // above the root view's bottom to count as a keyboard.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        boolean isKeyboardShown = heightDiff > softKeyboardHeight * dm.density;
        return isKeyboardShown;
    }

    /**
     * 监听复层软键盘高度
     */
    private void setListenerToRootView() {
        // Runs on every layout pass of re_whole. When the keyboard appears at a new height, the
        // emoji panel is resized to that height and shown, so the input bar sits at the same
        // height whether the keyboard or the emoji panel is under it.
        re_whole.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        keyboardShown = isKeyboardShown(re_whole);
                        if (fl_emogi != null) {
                            if (keyboardShown) {
                                // The listener is removed while the panel is resized and shown,
                                // then added back.
                                if (supportSoftInputHeight != getSupportSoftInputHeight()) {
                                    isEmogiShow = false;
                                    re_whole.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(
                                                    this);
                                    supportSoftInputHeight = getSupportSoftInputHeight();
                                    ViewGroup.LayoutParams params = fl_emogi
                                            .getLayoutParams();
                                    params.height = supportSoftInputHeight;
                                    fl_emogi.requestLayout();
                                    fl_emogi.setVisibility(View.VISIBLE);
                                    re_whole.getViewTreeObserver()
                                            .addOnGlobalLayoutListener(this);
                                } else {
                                    // The keyboard height is unchanged. Without an emoji request
                                    // the panel becomes INVISIBLE, which keeps its space behind
                                    // the keyboard; after an emoji request it becomes GONE and the
                                    // flag resets.
                                    if (!isEmogiShow) {
                                        fl_emogi.setVisibility(View.INVISIBLE);
                                    } else {

                                        fl_emogi.setVisibility(View.GONE);
                                        isEmogiShow = false;
                                    }
                                }
                            } else {
                                // When the keyboard is down, the panel is removed unless an emoji
                                // request is pending.
                                if (!isEmogiShow) {
                                    fl_emogi.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * A touch anywhere on the root hides the keyboard and the emoji panel.
     */
    private void setRootOnTouchListener() {
        re_whole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(MainActivity.this);
                fl_emogi.setVisibility(View.GONE);
                isEmogiShow = true;

                // Returning false leaves the touch unconsumed, so child views still get it.
                return false;
            }
        });
    }

    // 点击表情按钮
    private void replaceEmogi() {

        // Setting the flag and the visibility before the keyboard hides makes the layout listener
        // keep the panel shown.
        isEmogiShow = true;

        fl_emogi.setVisibility(View.VISIBLE);
        // The cached field is checked so the grid fragment is committed into fl_emogi only on the
        // first tap.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    /**
     * 获取软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView()
                .getHeight();
        int statusBarHeight = r.top;
        // Keyboard height is the root view height minus the status bar (the visible frame's top)
        // minus the visible height. With a root of 1920, a top of 72 and a visible height of 1000,
        // the result is 848 before the navigation bar is subtracted.
        int softInputHeight = screenHeight - statusBarHeight - r.height();
        if (Build.VERSION.SDK_INT >= 20) {
            // On API 20+ the soft buttons bar height is subtracted
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 关闭键盘事件
     */
    private void hideKeyboard(Activity activity) {
        // Returns quietly when there is no activity, no decor view yet, or a view not yet attached
        // to a window token.
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().peekDecorView();
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘事件
     */
    private void showKeyboard(Activity activity, View edit) {
        // Flag 0 asks for the keyboard without forcing it; it works only on a view that can take
        // focus, which is why clickMessage requests focus first.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    /**
     * Delegates to the emoji library, which removes input from editContent.
     */
    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(editContent);
    }

    /**
     * Delegates to the emoji library to insert the clicked expression into editContent.
     */
    @Override
    public void expressionClick(String str) {
        L.e("str===", str);
        ExpressionShowFragment.input(editContent, str);
    }

    /**
     * While the reply panel is open, the first back press closes the emoji panel or keyboard, and
     * a second press hides the panel. With the panel closed, back goes to the double-press exit.
     */
    @Override
    public void onBackPressed() {

        if (linBottom.getVisibility() == View.VISIBLE) {
            if (isEmogiShow || isKeyboardShown(re_whole)) {
                fl_emogi.setVisibility(View.GONE);
                hideKeyboard(MainActivity.this);
                isEmogiShow = false;
            } else {

                linBottom.setVisibility(View.GONE);
            }

        } else {

            exitBy2Click(); // 调用双击退出函数
        }
    }


    /**
     * 双击退出函数
     */
    public void exitBy2Click() {
        // The first press sets isExit and shows a toast, and a Timer clears the flag after 2000
        // ms. A second press inside that window calls AppExit.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            toastShort("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            MyApplication.getInstance().AppExit();
        }
    }

    /**
     * MainFragment's callback for replying to an item: it opens the reply panel, focuses the
     * input, shows the keyboard and keeps the item id for release.
     */
    @Override
    public void clickMessage(String id) {


        linBottom.setVisibility(View.VISIBLE);
        editContent.requestFocus();
        showKeyboard(this, editContent);
        this.id = id;
    }


    /**
     * The dispatcher calls this only when both storage permissions are granted; it opens the
     * picker with at most 1 photo in 4 columns.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,})

    void askPermission() {
        selectPhotos(1, 4);
    }


    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets the dispatcher call askPermission or askPermissionDenied for its
        // request code.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when a storage permission is refused; a toast points the user to
     * the system settings.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,})
    void askPermissionDenied() {
        toastShort("存储权限被拒绝，请在设置中打开");
    }
}
