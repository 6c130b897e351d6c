/*
 * Lets the user set the price, discount and share rate of a paid column, each through its own
 * dialog, and posts every change to the server. initData fills the labels from Intent extras and
 * seeds price with the renewal fee. The discount and share-rate dialogs send option taps to
 * onClick, which records the choice in shared string fields. Each dialog's confirm button updates
 * a label, dismisses the dialog and calls saveSettings. saveSettings always sends type, price,
 * rate and discount together, so every save carries the latest value of all three settings,
 * whichever dialog triggered it.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements View.OnClickListener so that the option views inside the discount and share-rate
 * dialogs can use this activity as their listener, while the views bound in the layout go through
 * onViewClicked instead.
 */
public class ColumnActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setTime)
    TextView tvSetTime;
    @BindView(R.id.tv_setTimes)
    TextView tvSetTimes;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;
    @BindView(R.id.tv_xufeiPrice)
    TextView tvXufeiPrice;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_sharefc)
    TextView tvSharefc;
    @BindView(R.id.lin_sharefc)
    LinearLayout linSharefc;
    // 折扣
    private TextView tvFirst, tvSecond, tvThird, tvCancel, tvSubmit;
    // 分成比率
    private TextView tvFirst1, tvSecond1, tvThird1, tvCancel1, tvSubmit1;

    /**
     * Set to "1" by a price save and to "2" by a discount save; a share-rate save leaves it
     * unchanged, so a share-rate save made first sends "".
     */
    private String type = "";
    /**
     * Null until initData copies renewFee into it; replaced by the amount entered in the price
     * dialog.
     */
    private String price;
    /**
     * The default "10" pairs with the "无折扣" label in zhekou, which is the middle option (index 1)
     * of the discount dialog.
     */
    private String discount = "10";
    /**
     * Stays empty until a share-rate option is tapped, and saveSettings sends it even when empty.
     */
    private String rate = "";
    private String zhekou = "无折扣";
    private String shareFc = "";
    private String subFee;
    private String renewFee;
    private String colume_type, opentime, endtime;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

    }

    @Override
    public int initLayout() {
        return R.layout.activity_column;
    }

    @Override
    public void initView() {

        tvTitle.setText( "设置付费专栏" );
    }

    @Override
    public void initData() {

        subFee = getIntent().getStringExtra( "subFee" );
        renewFee = getIntent().getStringExtra( "renewFee" );
        colume_type = getIntent().getStringExtra( "type" );
        opentime = getIntent().getStringExtra( "opentime" );
        endtime = getIntent().getStringExtra( "endtime" );
        // Only the types "1" and "2" change the two term labels; any other value, or a missing
        // extra, leaves the layout's own text.
        if (colume_type != null) {
            if (colume_type.equals( "1" )) {
                tvSetTime.setText( "固定时长(￥" + subFee + "/年)" );
                tvSetTimes.setText( "有效期：用户的加入日期往后计算1年" );
            } else if (colume_type.equals( "2" )) {
                tvSetTime.setText( "固定期限(￥" + subFee + "/年)" );

                // The type "2" date range is shown only when both dates are non-empty; otherwise
                // tvSetTimes keeps its layout text.
                if (!TextUtils.isEmpty( opentime ) && !TextUtils.isEmpty( endtime )) {
                    tvSetTimes.setText( "有效期：" + opentime + "至" + endtime );
                }
            }
        }


        tvXufeiPrice.setText( "续费价格(￥" + renewFee + "/年)" );
        // Seeding price here means a discount or share-rate save made before any price edit sends
        // the renewal fee as the price.
        price = renewFee;

    }

    @Override
    public void onClick( final View v ) {
        // Receives only the option taps wired in the two dialogs. Each case sets a display string
        // and the value to be sent, then marks the option; nothing is sent until the dialog's
        // submit button is pressed.
        switch (v.getId()) {
            case R.id.tv_first:
                zhekou = "9.0折";
                discount = "9.0";
                selectDiscount( 0 );
                break;
            case R.id.tv_second:
                zhekou = "无折扣";
                discount = "10";
                selectDiscount( 1 );
                break;
            case R.id.tv_third:
                zhekou = "8.0折";
                discount = "8.0";
                selectDiscount( 2 );
                break;
            case R.id.tv_first1:
                shareFc = "10%";
                rate = "10";
                selectShareRate( 0 );
                break;
            case R.id.tv_second1:
                shareFc = "15%";
                rate = "15";
                selectShareRate( 1 );
                break;
            case R.id.tv_third1:
                shareFc = "20%";
                rate = "20";
                selectShareRate( 2 );
                break;


        }
    }

    // 切换折扣选项的选中状态
    private void selectDiscount( int option ) {
        // The chosen option is shown by disabling it and enabling the other two. Indexes map to
        // tv_first = 9.0, tv_second = no discount, tv_third = 8.0, and any index other than 0 or 1
        // selects the third.
        if (option == 0) {
            tvFirst.setEnabled( false );
            tvSecond.setEnabled( true );
            tvThird.setEnabled( true );
        } else if (option == 1) {

            tvFirst.setEnabled( true );
            tvSecond.setEnabled( false );
            tvThird.setEnabled( true );


        } else {
            tvFirst.setEnabled( true );
            tvSecond.setEnabled( true );
            tvThird.setEnabled( false );


        }
    }

    /**
     * Same rule as selectDiscount for the share-rate options.
     */
    private void selectShareRate( int option ) {
        // Indexes map to tv_first1 = 10%, tv_second1 = 15%, tv_third1 = 20%.
        if (option == 0) {
            tvFirst1.setEnabled( false );
            tvSecond1.setEnabled( true );
            tvThird1.setEnabled( true );
        } else if (option == 1) {
            tvFirst1.setEnabled( true );
            tvSecond1.setEnabled( false );
            tvThird1.setEnabled( true );
        } else {
            tvFirst1.setEnabled( true );
            tvSecond1.setEnabled( true );
            tvThird1.setEnabled( false );
        }
    }

    /**
     * The switch handles only four of these ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_setTime, R.id.tv_setTimes, R.id.ll_discount, R.id.lin_sharefc})
    public void onViewClicked( View view ) {
        // All five bound views route here; tv_setTimes does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setTime:
                MyDialog();
                break;
            case R.id.lin_sharefc:
                showShareRateDialog();
                break;
            case R.id.ll_discount:
                showDiscountDialog();
                break;
        }
    }

    // 设置价格
    @Override
    public void MyDialog() {

        // The dialog views are local to each call, so every open builds a fresh layout, and the
        // listeners capture that call's dialog.
        View view = LayoutInflater.from( this ).inflate( R.layout.dialog_column_first, null, false );
        final TextView tvCancel = view.findViewById( R.id.tv_cancel );
        final TextView tvSave = view.findViewById( R.id.tv_save );
        final EditText etMoney = view.findViewById( R.id.et_money );
        // show() is called before the width is changed below; the window attributes are adjusted
        // on the dialog that is already showing.
        AlertDialog dialog = new AlertDialog.Builder( this ).setView( view ).show();


        tvCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();

            }
        } );

        tvSave.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Only whole amounts from 10 to 3000 inclusive are accepted. For example, "25" is
                // saved, while "5", "3500" or an empty field leave the dialog open and send
                // nothing.
                if (!TextUtils.isEmpty( etMoney.getText().toString() ) && Integer.parseInt( etMoney.getText().toString() ) >= 10 && Integer.parseInt( etMoney.getText().toString() ) <= 3000) {
                    price = etMoney.getText().toString();
                    tvSetTime.setText( "固定时长(￥" + price + "/年)" );
                    // The renewal label is set to the same amount because one price field is sent
                    // for both.
                    tvXufeiPrice.setText( "续费价格(￥" + price + "/年)" );
                    dialog.dismiss();
                    // type must be set before saveSettings so that the request carries "1".
                    type = "1";

                    saveSettings();


                }
            }
        } );


        // 重新设置dialog的宽
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Makes the dialog 40dp narrower than the screen width.
        attributes.width = DisplayUtil.screenWidthPx - DisplayUtil.dp2px( 40, this );
        dialog.getWindow().setAttributes( attributes );
    }

    // 设置折扣
    public void showDiscountDialog() {
        View view = LayoutInflater.from( this ).inflate( R.layout.dialog_column_second, null, false );
        // Reassigned on every open, so selectDiscount always acts on the most recently built dialog.
        tvFirst = view.findViewById( R.id.tv_first );
        tvSecond = view.findViewById( R.id.tv_second );
        tvThird = view.findViewById( R.id.tv_third );
        tvCancel = view.findViewById( R.id.tv_cancel );
        tvSubmit = view.findViewById( R.id.tv_submit );


        // The option taps go to this.onClick, which updates zhekou and discount and the enabled
        // states.
        tvFirst.setOnClickListener( this );
        tvSecond.setOnClickListener( this );
        tvThird.setOnClickListener( this );
        AlertDialog dialog = new AlertDialog.Builder( this ).setView( view ).show();

        tvCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();

            }
        } );

        tvSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // If no option was tapped, zhekou and discount keep their previous choice, which
                // is no discount at first.
                tvZhekou.setText( zhekou );
                dialog.dismiss();
                // Set before saveSettings so that the request carries "2".
                type = "2";
                saveSettings();
            }
        } );


        // 重新设置dialog的宽
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = DisplayUtil.screenWidthPx - DisplayUtil.dp2px( 40, this );
        dialog.getWindow().setAttributes( attributes );
    }

    // 分成比率
    public void showShareRateDialog() {
        View view = LayoutInflater.from( this ).inflate( R.layout.dialog_column_three, null, false );
        // Reassigned on every open, like the discount views, so selectShareRate acts on the newest
        // dialog.
        tvFirst1 = view.findViewById( R.id.tv_first1 );
        tvSecond1 = view.findViewById( R.id.tv_second1 );
        tvThird1 = view.findViewById( R.id.tv_third1 );
        tvCancel1 = view.findViewById( R.id.tv_cancel1 );
        tvSubmit1 = view.findViewById( R.id.tv_submit1 );

        tvFirst1.setOnClickListener( this );
        tvSecond1.setOnClickListener( this );
        tvThird1.setOnClickListener( this );

        AlertDialog dialog = new AlertDialog.Builder( this ).setView( view ).show();

        tvCancel1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();

            }
        } );

        tvSubmit1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // If no option was tapped before the first submit, shareFc is still empty, so the
                // label is cleared and rate is sent as "".
                tvSharefc.setText( shareFc );
                dialog.dismiss();


                // type is not changed here, so the request carries the type from the last price or
                // discount save.
                saveSettings();
            }
        } );


        // 重新设置dialog的宽
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = DisplayUtil.screenWidthPx - DisplayUtil.dp2px( 40, this );
        dialog.getWindow().setAttributes( attributes );

    }

    // 设置专栏
    private void saveSettings() {
        // Every field is read at call time, so the request reflects all the choices made in this
        // activity so far.
        Map<String, String> map = new HashMap<>();
        map.put( "type", type );
        map.put( "price", price );
        map.put( "rate", rate );
        // discount is sent only when non-empty; the values onClick assigns are all non-empty.
        if (!TextUtils.isEmpty( discount )) {
            map.put( "discount", discount );
        }

        // Sends the parameter map through HttpUtil's shared instance; the callback is built with
        // this activity.
        HttpUtil.getInstance().setParameters( map ).setPrice( new ResultCallback<BaseResult>( this ) {
            @Override
            public void onError( Request request, Exception e ) {
                // The labels already show the new values and are not reverted, so the user is told
                // the change was not saved.
                e.printStackTrace();
                toastShort( "设置失败" );
            }

            @Override
            public void onResponse( BaseResult response ) {
                response.getData();
            }
        } );
    }

}
