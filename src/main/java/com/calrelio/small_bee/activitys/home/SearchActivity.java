/*
 * Runs the search screen: on start it loads the user's recent words and the hot words into two
 * lists. A typed word, a tapped recent word and a tapped hot word all go through search, which
 * swaps the keyword panel for three result fragments in one container, and the selected tab
 * decides which one shows. The first and third result tabs call back with a post id, which opens a
 * bottom comment bar for text, emoji and one picture. Sending first uploads the picked picture, if
 * there is one, and then posts the comment with the returned image id. Otherwise it posts at once.
 * The post id, the picked picture and the fragment list are activity state shared across these
 * steps.
 */
package com.calrelio.small_bee.activitys.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.adapter.MyItemClickListener;
import com.calrelio.small_bee.adapter.SearchAdapter;
import com.calrelio.small_bee.adapter.SearchFlexboxAdapter;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.SearchKeyBean;
import com.calrelio.small_bee.bean.UpLoadImageBean;
import com.calrelio.small_bee.fragment.SearchResultFirstFragment;
import com.calrelio.small_bee.fragment.SearchResultSecondFragment;
import com.calrelio.small_bee.fragment.SearchResultThirdFragment;
import com.calrelio.small_bee.http.HttpUtil;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.models.PhotoSelectorSetting;
import com.umeng.socialize.UMShareAPI;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 搜索: the keyword box, the user's recent words and the hot ranking; a search shows its results
 * in three tabs (all, users, content), whose comment icons open the comment bar.
 */
@RuntimePermissions
public class SearchActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, SearchResultFirstFragment.MessageClickListener, SearchResultThirdFragment.MessageOnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Request code for the photo picker, matched in onActivityResult. It is separate from the
     * permission request code 7 that the dispatcher uses.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;

    private EditText etSearch;
    private View llKeyword, llResult;
    private TabLayout tabLayout;
    /**
     * Backs flexboxAdapter, which is built over this same list. For that reason hot() clears and
     * refills it in place and then notifies, instead of replacing the reference.
     */
    private List<String> keywords = new ArrayList<>();
    /**
     * Backs searchAdapter in the same way: the list is refilled in place, so item positions index
     * the adapter's own data.
     */
    private List<SearchKeyBean.Kw> hots = new ArrayList<>();
    private SearchFlexboxAdapter flexboxAdapter;
    private SearchAdapter searchAdapter;
    /**
     * The result tabs of the last search, in tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private RelativeLayout linBottom;
    private EmojiconEditText editContent;
    private FrameLayout flEmogi;
    private ImageView imgDiscuss;
    private TextView tvContentNum;
    /**
     * The picked picture (at most one) and the post the comment goes to.
     */
    private ArrayList<String> result = new ArrayList<>();
    /**
     * Post id set by clickMessage and read by release. It stays empty until a result tab asks to
     * comment.
     */
    private String id = "";

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        llKeyword = findViewById(R.id.ll_keyword);
        llResult = findViewById(R.id.ll_result);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes to search, which rejects an empty string. For example, "
                // " becomes "" and only shows the toast.
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        RecyclerView rvHistory = findViewById(R.id.rv_history);
        // Recent words show four per row.
        rvHistory.setLayoutManager(new GridLayoutManager(this, 4));
        flexboxAdapter = new SearchFlexboxAdapter(keywords);
        flexboxAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes keywords directly, which stays valid because the adapter was
                // built on this same list.
                search(keywords.get(position));
            }
        });
        rvHistory.setAdapter(flexboxAdapter);
        RecyclerView rvHot = findViewById(R.id.rv_hot);
        rvHot.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(hots);
        searchAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A hot item is searched by its noun text.
                search(hots.get(position).getNoun());
            }
        });
        rvHot.setAdapter(searchAdapter);

        linBottom = findViewById(R.id.lin_bottom);
        editContent = findViewById(R.id.edit_content);
        flEmogi = findViewById(R.id.fl_emogi);
        imgDiscuss = findViewById(R.id.img_discuss);
        tvContentNum = findViewById(R.id.tv_content_num);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 256; for example, 12 characters
                // give "(12/256)". This listener only updates the label.
                tvContentNum.setText("(" + s.length() + "/256)");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One listener serves the four comment-bar views and switches on the clicked view's id.
        View.OnClickListener barClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lin_bottom:
                        // Tapping the bar's own background closes the bar, the emoji panel and the
                        // keyboard.
                        closeBar();
                        break;
                    case R.id.img_release_smileface:
                        flEmogi.setVisibility(View.VISIBLE);
                        // Shows the emoji panel and puts a fresh EmojiconsFragment in it on every
                        // tap. The keyboard is then hidden so it does not cover the panel.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, EmojiconsFragment.newInstance(false)).commit();
                        hideKeyboard();
                        break;
                    case R.id.img_release_pic:
                        // Goes through the dispatcher, so askPermission runs only once both
                        // storage permissions are held.
                        SearchActivityPermissionsDispatcher.askPermissionWithPermissionCheck(SearchActivity.this);
                        break;
                    case R.id.tv_fb:
                        // With a picture the comment is sent once the upload gives its id.
                        String text = editContent.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            toastShort("请输入评论内容");
                        } else if (result.size() != 0) {
                            uploadImages(result.get(0));
                        } else {
                            release(text, "");
                        }
                        break;
                }
            }
        };
        for (int viewId : new int[]{R.id.lin_bottom, R.id.img_release_smileface, R.id.img_release_pic, R.id.tv_fb}) {
            findViewById(viewId).setOnClickListener(barClick);
        }
    }

    @Override
    public void initData() {
        // Only the word lists load at start; results wait for a search.
        hot();
    }

    /**
     * The user's recent words and the most searched words.
     */
    private void hot() {
        // The request sends no parameters. Errors are only printed, which leaves both lists as
        // they were.
        HttpUtil.getInstance().setParameters(new HashMap<String, String>()).hot(new ResultCallback<BaseResult<SearchKeyBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<SearchKeyBean> response) {
                // A null data body keeps the previous lists unchanged.
                if (response.getData() == null) {
                    return;
                }
                // Recent words are stored as plain strings, so only each entry's noun is kept.
                keywords.clear();
                for (SearchKeyBean.Kw kw : response.getData().getKeyword()) {
                    keywords.add(kw.getNoun());
                }
                hots.clear();
                hots.addAll(response.getData().getHots());
                flexboxAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the result tabs by three new ones for the word; an empty word searches nothing.
     */
    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            toastShort("请输入搜索内容");
            return;
        }
        // Writes the word back into the box, so a tapped recent or hot word appears as if typed,
        // with the cursor at its end.
        etSearch.setText(word);
        etSearch.setSelection(word.length());
        hideKeyboard();
        // One Bundle holding the word is shared as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        SearchResultFirstFragment first = new SearchResultFirstFragment();
        // The first and third tabs get this activity as listener so they can open the comment bar;
        // the second tab gets none.
        first.setListener(this);
        SearchResultThirdFragment third = new SearchResultThirdFragment();
        third.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments of the previous search are removed in the same transaction that adds the new
        // ones, so the container holds only the current set.
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        fragments.clear();
        // Order matters: indexes 0, 1 and 2 must match tab positions 0, 1 and 2, because showTab
        // matches by index.
        fragments.add(first);
        fragments.add(new SearchResultSecondFragment());
        fragments.add(third);
        for (Fragment fragment : fragments) {
            fragment.setArguments(bundle);
            transaction.add(R.id.fl_result, fragment);
        }
        // Committed without the saved-state check, as showTab also does.
        transaction.commitAllowingStateLoss();
        // Keeps the tab the user was on. For example, searching again while on the content tab
        // shows the new content results. This transaction is queued after the one above.
        showTab(tabLayout.getSelectedTabPosition());
        llKeyword.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the fragment at position and hides the rest. With an empty list, as before any search,
     * it commits an empty transaction.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The first tab's callback forwards to clickMessage, so both tabs share one path.
     */
    @Override
    public void messageClick(String id) {
        clickMessage(id);
    }

    /**
     * Opens the comment bar for the post with this id.
     */
    @Override
    public void clickMessage(String id) {
        // Stores the target post for release. A second call before sending replaces the id but
        // keeps the typed text and any picked picture.
        this.id = id;
        linBottom.setVisibility(View.VISIBLE);
        editContent.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editContent, 0);
    }

    private void closeBar() {
        flEmogi.setVisibility(View.GONE);
        linBottom.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Uses the decor view's window token, so it hides the keyboard whichever view holds focus.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Encodes the picture at path as a quality-100 JPEG, puts it in a Base64 data URL under
     * "image" and uploads it. On success, the returned image id becomes the pics value passed to
     * release.
     */
    private void uploadImages(String path) {
        Map<String, String> map = new HashMap<>();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            MainActivity.decodeFile(path).compress(Bitmap.CompressFormat.JPEG, 100, bos);
            map.put("image", "data:image/jpeg;base64," + Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpUtil.getInstance().setParameters(map).uploadRepliesimg(new ResultCallback<BaseResult<UpLoadImageBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UpLoadImageBean> response) {
                if (response.getData() != null) {
                    // The comment text is read again from the box when the upload answers, not
                    // captured at the click.
                    release(editContent.getText().toString().trim(), "" + response.getData().getId());
                }
            }
        });
    }

    /**
     * Posts a comment of type "3" on the post chosen by clickMessage, as the main screen does.
     */
    private void release(String content, String pics) {
        // pics carries the uploaded image id as text, or an empty string when no picture was
        // picked.
        Map<String, String> map = new HashMap<>();
        map.put("text", content);
        map.put("pics", pics);
        map.put("type", "3");
        map.put("id", id);
        HttpUtil.getInstance().setParameters(map).publishReplies(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getData() == null) {
                    return;
                }
                // Only a non-null data body counts as success. It clears the text, the picked
                // picture and its preview, then closes the bar, so the next comment starts empty.
                toastShort("评论成功");
                editContent.setText("");
                result.clear();
                imgDiscuss.setImageResource(0);
                closeBar();
            }
        });
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askPermission() {
        // The picker limits are static fields, set here before each launch: at most one photo,
        // shown in four columns.
        PhotoSelectorSetting.MAX_PHOTO_SUM = 1;
        PhotoSelectorSetting.COLUMN_COUNT = 4;
        // Passes the current selection so the picker opens with it; the picker returns its new
        // list under the same key.
        startActivityForResult(new Intent(this, PhotoSelectorActivity.class).putExtra("last_modified_list", result), REQUEST_SELECT_PHOTO);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askPermissionDenied() {
        // Runs when the user refuses either storage permission; the picker is not opened.
        toastShort("存储权限被拒绝，请在设置中打开");
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls askPermission or askPermissionDenied for
        // its request code 7.
        SearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so share results reach the result tabs' UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick replaces result. The first path is previewed in the bar, since
        // only the first path is uploaded.
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            result = data.getStringArrayListExtra("last_modified_list");
            Glide.with(this).load(result.get(0)).into(imgDiscuss);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji taps insert into the comment box, not the search box.
        EmojiconsFragment.input(editContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The panel's backspace deletes from the comment box.
        EmojiconsFragment.backspace(editContent);
    }

    /**
     * Back closes the comment bar, then goes from the results to the keywords (with the new search
     * among them), then leaves.
     */
    @Override
    public void onBackPressed() {
        if (linBottom.getVisibility() == View.VISIBLE) {
            closeBar();
        } else if (llResult.getVisibility() == View.VISIBLE) {
            llResult.setVisibility(View.GONE);
            llKeyword.setVisibility(View.VISIBLE);
            // Reloads both lists from the server. The result fragments stay in the container,
            // hidden along with llResult.
            hot();
        } else {
            finish();
        }
    }
}
