/*
 * Lets the user pick column categories from twelve toggle labels and submits them, together with
 * the type and fee passed in the launching intent, to open a paid column. initData reads the
 * extras and pairs each label with a selection flag in textviewTypes. The click handler indexes
 * that list in the same order: tapping a label flips its flag and restyles it through
 * setClickContent. The finish button runs setAuthor, which joins the selected labels' texts with
 * commas and sends them through HttpUtil. When a response carries data, the screen stores the
 * opened flag, starts ReleaseActivity and closes itself.
 */
package com.calrelio.small_bee.activitys.mine.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.release.ReleaseActivity;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ChooseColumnInfosActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_choosecolumn)
    TextView tvTitleChoosecolumn;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * Position i holds label tv(i+1) and its selected flag. Both the index mapping in
     * onViewClicked and the order of categories in setAuthor depend on this order.
     */
    private List<TextviewType> textviewTypes=new ArrayList<>();
    /**
     * Copied from the intent extras in initData and sent unchanged as request parameters. The
     * value is null when the launching intent did not put that extra.
     */
    private String type;
    private String fee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        tvTitle.setText("选择专栏属性");
    }

    @Override
    public void initData() {
        // These reads and the list fill use bound views, so they need the view binding done before
        // initData runs.
        type=getIntent().getStringExtra("type");
        fee=getIntent().getStringExtra("fee");
        // tv1 alone starts with its flag set. With no taps at all, setAuthor still sends tv1's
        // text, and the first tap on tv1 switches it to the white, unselected style.
        textviewTypes.add(new TextviewType(true,tv1));
        textviewTypes.add(new TextviewType(false,tv2));
        textviewTypes.add(new TextviewType(false,tv3));
        textviewTypes.add(new TextviewType(false,tv4));
        textviewTypes.add(new TextviewType(false,tv5));
        textviewTypes.add(new TextviewType(false,tv6));
        textviewTypes.add(new TextviewType(false,tv7));
        textviewTypes.add(new TextviewType(false,tv8));
        textviewTypes.add(new TextviewType(false,tv9));
        textviewTypes.add(new TextviewType(false,tv10));
        textviewTypes.add(new TextviewType(false,tv11));
        textviewTypes.add(new TextviewType(false,tv12));
    }

    //开通专栏
    private void setAuthor(){
        StringBuffer category=new StringBuffer();
        // Each selected label adds a comma followed by its text, so the buffer starts with a
        // comma. For example, tv1 "A" and tv3 "C" selected give ",A,C".
        for(int i=0;i<textviewTypes.size();i++){
            if(textviewTypes.get(i).isSelected()){
                category.append(","+textviewTypes.get(i).getView().getText().toString());
            }
        }
        // An empty buffer means no flag is set, so the user gets a toast and no request is sent.
        if(category.length()==0){
            toastShort("请选择专栏类型");
            return ;
        }
        Map<String,String>params=new HashMap<>();
        params.put("type",type);
        params.put("fee",fee);
        // Dropping index 0 removes the leading comma: ",A,C" becomes "A,C". The length check above
        // ensures there is at least one character here.
        params.put("category",category.substring(1,category.length()));
        HttpUtil.getInstance().setParameters(params)
                .setAuthor(new ResultCallback<BaseResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        L.e("======error:"+e.toString());
                    }

                    @Override
                    public void onResponse(BaseResult baseResult) {
                        L.e("======result:"+baseResult.toString());
                        // A result without data counts as not opened: no toast, no stored flag and
                        // no navigation.
                        if(baseResult.getData()==null){
                            return;
                        }
                        toastShort("恭喜您已成功开通付费专栏");
                        // The publish button reads this flag; Me refreshes it only when shown.
                        SpUtils.putString("isopen", "1");
                        // finish() after starting ReleaseActivity removes this screen, so going
                        // back from the release page skips it.
                        Intent intent=new Intent(ChooseColumnInfosActivity.this,ReleaseActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
    @Override
    public int initLayout() {
        return R.layout.activity_choose_column_infos;
    }


    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11, R.id.tv12,R.id.iv_back,R.id.btn_finish})
    public void onViewClicked(View view) {
        // Maps tvN to index N-1, which matches the order textviewTypes was filled in. A label
        // added to the layout needs both a case here and an entry in initData.
        switch (view.getId()) {
            case R.id.tv1:
                setClickContent(0);
                break;
            case R.id.tv2:
                setClickContent(1);
                break;
            case R.id.tv3:
                setClickContent(2);
                break;
            case R.id.tv4:
                setClickContent(3);
                break;
            case R.id.tv5:
                setClickContent(4);
                break;
            case R.id.tv6:
                setClickContent(5);
                break;
            case R.id.tv7:
                setClickContent(6);
                break;
            case R.id.tv8:
                setClickContent(7);
                break;
            case R.id.tv9:
                setClickContent(8);
                break;
            case R.id.tv10:
                setClickContent(9);
                break;
            case R.id.tv11:
                setClickContent(10);
                break;
            case R.id.tv12:
                setClickContent(11);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_finish:
                setAuthor();
                break;
        }
    }

    //设置选项样式
    private void setClickContent(int position) {
        // Toggles one entry. A selected entry gets the white background with grey text, and an
        // unselected one gets the green background with white text; the flag flips to match. The
        // position must be 0 to 11.
        if (textviewTypes.get(position).isSelected()) {
            textviewTypes.get(position).getView().setBackgroundResource(R.drawable.shape_whole_white_bg);
            textviewTypes.get(position).getView().setTextColor(getResources().getColor(R.color.c595959));
            textviewTypes.get(position).setSelected(false);
        } else {
            textviewTypes.get(position).getView().setBackgroundResource(R.drawable.shape_whole_green_bg);
            textviewTypes.get(position).getView().setTextColor(getResources().getColor(R.color.white));
            textviewTypes.get(position).setSelected(true);
        }

    }

    /**
     * Pairs a label with its own selected flag. setAuthor reads this flag, not the TextView's
     * built-in selected state, so only setClickContent changes what is submitted.
     */
    class TextviewType {
        private boolean selected;
        private TextView view;

        public TextviewType(boolean selected, TextView view) {
            this.selected = selected;
            this.view = view;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public TextView getView() {
            return view;
        }

        public void setView(TextView view) {
            this.view = view;
        }
    }
}
