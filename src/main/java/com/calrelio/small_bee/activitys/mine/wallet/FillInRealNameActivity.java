/*
 * Collects a real-name verification entry (a name, an ID type and an ID number) and submits it.
 * Tapping the type label opens a centered popup where the user picks between the two ID types.
 * While the popup is open, the activity window is dimmed. The picked type is kept in a field and
 * only copied into the labels when the popup is dismissed. The finish button checks both text
 * fields and sends name, type and number in one request; on success the screen closes.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * <p>
 * 功能描述: 填写实名资料
 */
public class FillInRealNameActivity extends BaseActivity implements PopupWindow.OnDismissListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.edid_name)
    EditText edidName;
    @BindView(R.id.lin_name)
    LinearLayout linName;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.lin_choose_type)
    RelativeLayout linChooseType;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.re_whole)
    RelativeLayout reWhole;
    /**
     * Replaced with a new instance on every showPopup call; onDestroy only dismisses whichever
     * instance was created last.
     */
    private PopupWindow mPopWindow;
    @BindView(R.id.edit_no)
    EditText editNo;
    @BindView(R.id.tv_notype)
    TextView tvNotype;

    /**
     * ID type code sent to the server: 1 for the first option, 2 for the second. It starts at 1,
     * so submitting without opening the popup sends "1".
     */
    private int type = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_fill_in_real_name;
    }

    @Override
    public void initView() {
        tvTitle.setText("填写实名资料");
    }

    @Override
    public void initData() {

    }
    /**
     * Inflates the chooser layout, wires its buttons, dims the window and shows the popup. It is
     * called on every tap of the type label, so each tap builds fresh views whose highlights come
     * from the layout rather than from the current type.
     */
    private void showPopup() {
        //设置contentView
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_realname_popup, null);

        mPopWindow = new PopupWindow(view
                , ActionBar.LayoutParams.WRAP_CONTENT
                , ActionBar.LayoutParams.WRAP_CONTENT);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // Cancel dismisses the popup and then closes the whole activity, not just the popup.
        // onDismiss still runs first, so the labels are refreshed just before the screen goes
        // away.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                finish();
            }
        });
        TextView tvPosition = view.findViewById(R.id.tv_position);
        // Confirms the choice only by dismissing; the label update happens in onDismiss.
        tvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        final TextView tvIdno = view.findViewById(R.id.tv_idno);
        final TextView tvHuZhao = view.findViewById(R.id.tv_huzhao);
        // Selecting an option only records the type and swaps the highlight between the two rows.
        // The popup stays open until confirm, cancel or an outside tap.
        tvIdno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                tvIdno.setBackgroundResource(R.color.gray_line);
                tvHuZhao.setBackgroundResource(R.color.white);
            }
        });
        tvHuZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                tvHuZhao.setBackgroundResource(R.color.gray_line);
                tvIdno.setBackgroundResource(R.color.white);
            }
        });
        mPopWindow.setContentView(view);

        //设置PopupWindow以外部分的背景颜色  有一种变暗的效果
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //0.0-1.0
        wl.alpha = 0.5f;
        // Lowers the activity window alpha to 0.5 behind the popup. The only place it goes back to
        // 1 is onDismiss, so every path that closes the popup must go through dismiss.
        getWindow().setAttributes(wl);
        //点PopupWindow以外部分，PopupWindow消失
        mPopWindow.setFocusable(true);
        // Together with the focusable flag just before it, a tap outside the popup dismisses it,
        // which also triggers onDismiss.
        mPopWindow.setOutsideTouchable(true);

        mPopWindow.update();
        mPopWindow.setOnDismissListener(this);
        // Centered over the root layout with no offset.
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole), Gravity.CENTER, 0, 0);

    }

    /**
     * Runs on every dismissal path, including cancel, outside tap and onDestroy. It restores full
     * window opacity and writes the label pair for the current type: 1 gives the first wording,
     * any other value gives the second.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 1f;//这句就是设置窗口里崆件的透明
        getWindow().setAttributes(wl);
        if(type == 1){
            tvChooseType.setText("身份证");
            tvNotype.setText("身份证：");
        }else{
            tvChooseType.setText("护照");
            tvNotype.setText("护照：");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open popup when the activity goes away; this also fires onDismiss.
        if(mPopWindow!=null&&mPopWindow.isShowing()){
            mPopWindow.dismiss();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose_type:
                showPopup();
                break;
        }
    }
    /**
     * Validates, then submits. Empty or whitespace-only input in either field shows a toast and
     * sends nothing. Both values are trimmed before sending.
     */
    private void realName(){
        if(TextUtils.isEmpty(edidName.getText().toString().trim())){
            toastShort("请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(editNo.getText().toString().trim())){
            toastShort("请输入证件号");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("name",edidName.getText().toString().trim());
        // The int is sent as text, e.g. type 2 becomes "2".
        map.put("type",type+"");
        map.put("no",editNo.getText().toString().trim());
        HttpUtil.getInstance().setParameters(map).submitVerifyInfo(new ResultCallback<BaseResult>(this){
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:"+e.toString());
            }

            // Any response that reaches here shows the success toast and closes the screen; result
            // contents are not inspected. Errors only print the exception, and the screen stays
            // open.
            @Override
            public void onResponse(BaseResult result) {
                L.e("======result:"+result.toString());
                toastShort("认证成功");
                finish();
            }
        });
    }
    /**
     * A no-argument overload, so the button click is bound separately from the view-switching
     * handler.
     */
    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        realName();
    }
}
