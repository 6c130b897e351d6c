/*
 * Shows and edits the signed-in user's profile. initData seeds the date picker with today and
 * loads the profile from the server into the form. Taps on the avatar, sex, birthday and address
 * rows then open a photo chooser, a bottom popup, a date dialog or an address picker. On save, a
 * newly picked picture is first downscaled, JPEG-encoded as a base64 data URI and uploaded, and
 * the id the server returns is passed on to the profile update. A successful update reloads the
 * profile, and both popups share the mPopWindow field and dim the window until onDismiss restores
 * it.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.talretix.photoselector.utils.PhotoUtil;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.MeinfoUploadImgBean;
import com.calrelio.small_bee.bean.UserInfoBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.ywp.addresspickerlib.AddressPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class MeInfoActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    /**
     * Request codes shared by onRequestPermissionsResult and onActivityResult; a grant under
     * CAMERA_CODE starts the permission chain that ends in taking a photo.
     */
    private static final int CAMERA_CODE = 1;
    private static final int CHOOSE_PHOTO = 12;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_borthday)
    TextView tvBorthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.edit_info)
    EditText editInfo;


    private PopupWindow mPopWindow;
    /**
     * Sex sent on save, 0 for 男 and 1 for 女, set by the popup or the loaded profile; it stays -1
     * when neither gives a value, and -1 is then sent as is.
     */
    private int sex = -1;
    /**
     * Date the birthday dialog opens on; initData sets it to today and onDateSet replaces it with
     * the last picked date, the month counted from 0 as Calendar does.
     */
    private int mYear, mMonth, mDay;
    private Bitmap bitmap;

    private static final int TAKE_PHOTO = 11;
    private static final int TAKE_PHOTO_BELOW_KIT = 9;
    /**
     * Created in initView, so it exists before any click or permission callback uses it.
     */
    private PhotoUtil util;
    /**
     * Non-null once a picture was picked or shot, and save then uploads it before updating the
     * profile; it is never cleared, so each later save uploads it again.
     */
    private File file;  //所选择完的图片路径
    /**
     * Avatar id sent as "avatar" on save; it stays empty until an upload from this screen succeeds
     * and its callback stores the returned id.
     */
    private String imgId = "";
    /**
     * Set when save is pressed and read again by the upload callback, which passes it to release
     * once the picture is stored.
     */
    String birthday = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_me_info;
    }

    @Override
    public void initView() {
        tvTitle.setText("个人资料");
        util = new PhotoUtil(this, this);
    }

    @Override
    public void initData() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Runs after the date fields are set; the response fills the form asynchronously.
        getInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves file and the shown avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO:  //打开相册
                    // The result Intent goes to PhotoUtil, whose return value becomes the file
                    // uploaded on save.
                    file = util.handleImageOnKitkat(data, civHead, true);
                    break;
                case TAKE_PHOTO:  //拍照
                case TAKE_PHOTO_BELOW_KIT:
                    // Both camera codes read the file PhotoUtil wrote; if the preview bitmap
                    // fails, file is still set, so save still uploads it.
                    file = util.imageFile;
                    try {
                        bitmap = util.getSmallBitmap(file, 88, 68);
                        civHead.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result is ignored, and only the first grant result is checked, since each
        // checkPermission call here names a single permission.
        if (grantResults == null || grantResults.length == 0)
            return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Code 1 asks for storage under 13, whose grant opens the camera; 14 asks for storage
            // under 15, whose grant opens the album. A denial ends the chain with no message.
            switch (requestCode) {
                case CAMERA_CODE:   //相机权限通过后再申请存储权限
                    util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 13);
                    break;
                case 13:
                    util.getPhotoFormShot();
                    break;
                case 14:
                    util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);
                    break;
                case 15:
                    util.getPhotoFormAlbum();   //调用打开相册的方法
                    break;
                default:
                    break;
            }
        }
    }

    //性别选择
    private void showPupop(int position) {
        // Builds a fresh bottom popup on each call; tapping 男 or 女 sets both the label and sex (0
        // or 1) and dismisses it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.layout_choose_popup, null);
        TextView tvTop = popView.findViewById(R.id.tv_top);
        TextView tvBottom = popView.findViewById(R.id.tv_bottom);
        tvTop.setText("男");
        tvBottom.setText("女");

        // A popup still open from either row is closed first, because both choosers use the same
        // mPopWindow field.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        mPopWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopWindow is read at click time, so this dismisses the popup shown by the
                // latest call.
                mPopWindow.dismiss();
                tvSex.setText("男");
                sex = 0;
            }
        });
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                tvSex.setText("女");
                sex = 1;
            }
        });
        mPopWindow.setContentView(popView);
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        mPopWindow.setOnDismissListener(this);
        // The background drawable together with focusable and outside-touchable lets an outside
        // tap or the back key close the popup, which calls onDismiss.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // The activity is dimmed to half opacity while the popup shows; onDismiss sets it back to
        // 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole_content), Gravity.BOTTOM, 0, 0);
    }

    //省市县选择
    private void showAddressPupop() {
        // Same popup setup as the sex chooser, holding the address picker; confirming writes the
        // full address string to tvAddress, which save sends as area, while province, city and
        // district are not kept.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.layout_address_popup, null);
        AddressPickerView addressPicker = popView.findViewById(R.id.apvAddress);
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        mPopWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressPicker.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String district) {
                mPopWindow.dismiss();
                tvAddress.setText(address);
            }
        });
        mPopWindow.setContentView(popView);
        mPopWindow.setAnimationStyle(R.style.pop_bottom);
        mPopWindow.setOnDismissListener(this);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        mPopWindow.showAtLocation((View) findViewById(R.id.re_whole_content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Runs for every popup dismissal, by a choice, an outside tap or the next popup replacing
        // it, and undoes the dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.civ_head, R.id.lin_sex, R.id.lin_birthday, R.id.lin_address, R.id.btn_save, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
                util.selectPhotoDialog();
                break;
            case R.id.lin_sex:
                showPupop(0);
                break;
            case R.id.lin_birthday:
                // The dialog opens on mYear, mMonth and mDay, so it starts on today and afterwards
                // on the last picked date.
                new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.lin_address:
                showAddressPupop();
                break;
            case R.id.btn_save:
                // While the label still shows the placeholder text, no birthday was loaded or
                // picked, so an empty string is sent.
                if (tvBorthday.getText().equals("填写生日")){
                    birthday="";
                }else {
                    birthday=tvBorthday.getText().toString();
                }
                // Without a new picture the profile is saved at once with the current imgId;
                // otherwise the upload runs first and its callback calls release.
                if (file==null){
                    release(imgId,birthday);
                }else {
                    uploadImages(file.toString());
                }
                break;
            case R.id.iv_back:  //返回
                finish();
                break;
            default:
                break;
        }
    }

    //获取用户信息
    private void getInfo(){
        // Called on start and again after each successful save.
        HttpUtil.getInstance().queryinfo(new ResultCallback<BaseResult<UserInfoBean>>(this) {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UserInfoBean> response) {
                // With no data the form is left as it is.
                if (response.getData() == null) {
                    return;
                }
                Log.e("url==",response.getData().getAvatar());
                // A signature built from the current time gives each load a new Glide cache key,
                // so the avatar is fetched again rather than served from cache and a newly saved
                // avatar shows.
                Glide.with(MeInfoActivity.this)
                        .load(response.getData().getAvatar())
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                        .into(civHead);
                // A sex value other than "0" or "1" leaves the label and sex unchanged.
                if (response.getData().getSex().equals("0")){
                    tvSex.setText("男");
                    sex=0;
                }else if (response.getData().getSex().equals("1")){
                    tvSex.setText("女");
                    sex=1;
                }

                editName.setText(response.getData().getUsername());
                tvBorthday.setText(response.getData().getBirthday());
                tvAddress.setText(response.getData().getArea());
                editInfo.setText(response.getData().getDesc());

            }
        });
    }
    //修改个人信息
    private void release(String avatarId,String birthday) {
        // Fields are read from the form at call time, so edits made while an avatar upload is in
        // flight go into this request.
        Map<String, String> map = new HashMap<>();
        map.put("name", editName.getText().toString().trim());  //用户名
        map.put("desc", editInfo.getText().toString().trim());  //个人简介
        // avatarId is empty when no picture was uploaded from this screen.
        map.put("avatar", ""+avatarId); //用户头像
        map.put("birthday", birthday); //生日
        map.put("sex", sex + ""); //性别(0-男,1-女)
        map.put("area", tvAddress.getText().toString()); //地区
        HttpUtil.getInstance().setParameters(map).modifyProfile(new ResultCallback<BaseResult<MeinfoUploadImgBean>>(MeInfoActivity.this) {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<MeinfoUploadImgBean> response) {
                L.e("======result:" + response.toString());
                // The server message is shown for every response; only when data is present does
                // the form reload and the success toast appear.
                toastShort(response.getRetmsg());
                if (response.getData() == null) {
                    return;
                }
                getInfo();
                toastShort("修改成功");
            }
        });
    }
    //上传图片
    private void uploadImages(String path) {
        Map<String, String> map = new HashMap<>();
        try {
            // A file that cannot be read or is no picture uploads nothing and saves nothing.
            Bitmap bm = decodeFile(path);
            if (bm == null) {
                toastShort("图片读取失败");
                return;
            }
            // Example: a 3000x4000 photo is decoded at one eighth, 375x500, then JPEG-encoded and
            // base64-encoded.
            String image = Bitmap2StrByBase64(bm);
            map.put("image", "data:image/jpeg;base64,"+image); //图片
            L.e("avatar base64 length", image.length()+"");
        } catch (IOException e) {
            e.printStackTrace();
            toastShort("图片读取失败");
            return;
        }
        HttpUtil.getInstance().setParameters(map).uploadAvatar(new ResultCallback<BaseResult<MeinfoUploadImgBean>>(MeInfoActivity.this) {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<MeinfoUploadImgBean> response) {
                L.e("======result:" + response.toString());
                // No data means the upload was refused. Only the server message is shown.
                if (response.getData() == null) {
                    toastShort(response.getRetmsg());
                    return;
                }
                // The returned id is kept in imgId and passed to release along with the birthday
                // taken when save was pressed.
                imgId=response.getData().getId();
                release(imgId,birthday);
            }
        });
    }


    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            String day;
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    day = new StringBuffer()
                            .append(mYear)
                            .append("-")
                            .append("0")
                            .append((mMonth + 1))
                            .append("-")
                            .append("0")
                            .append(mDay)
                            .toString();
                } else {
                    day = new StringBuffer()
                            .append(mYear)
                            .append("-")
                            .append("0")
                            .append((mMonth + 1))
                            .append("-")
                            .append(mDay)
                            .toString();
                }
            } else {
                if (mDay < 10) {
                    day = new StringBuffer()
                            .append(mYear)
                            .append("-")
                            .append((mMonth + 1))
                            .append("-")
                            .append("0")
                            .append(mDay)
                            .toString();
                } else {
                    day = new StringBuffer()
                            .append(mYear)
                            .append("-")
                            .append((mMonth + 1))
                            .append("-")
                            .append(mDay)
                            .toString();
                }
            }
            // The birthday field is only filled from this label when save is pressed.
            tvBorthday.setText(day);
        }
    };

    /**
     * 将bitmap转换为base64字符串
     */

    public String Bitmap2StrByBase64(Bitmap bitmap) {
        // The whole bitmap is compressed to JPEG at quality 100 in memory; closing a
        // ByteArrayOutputStream has no effect, so its bytes can still be read afterwards.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  //创建一个字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        // Base64.DEFAULT wraps the output into lines; uploadImages puts the JPEG data URI prefix
        // in front of it.
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }
    //根据imgPath地址对bitmap进行压缩
    public static Bitmap decodeFile(String imgPath) throws IOException {
        // Decodes twice: once for the size only, then again with a power-of-two sample size chosen
        // so the longer side lands near 600 pixels.
        File f = new File(imgPath);
        if (f == null) {
            return null;
        }
        int bitmapSize = 600;
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只是解析图片边界
        options.inJustDecodeBounds = true;

        // Read errors, including a missing file, throw IOException to the caller.
        FileInputStream inputStream = new FileInputStream(f);
        //获得原始图片的宽高
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        int scale = 1;


        // Example: a longest side of 1000 gives 600/1000 = 0.6, log(0.6)/log(0.5) ≈ 0.74, rounded
        // to 1, scale 2, so 500 pixels; 2400 gives exactly 2, scale 4, so 600. Images up to 600 on
        // both sides keep scale 1.
        if ((options.outHeight > bitmapSize) || (options.outWidth > bitmapSize)) {
            //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            scale = (int) Math.pow(2.0, (int) Math.round(Math.log(bitmapSize / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
        }
        //inSampleSize 表示缩略图大小为原始图片大小的几分之一
        BitmapFactory.Options aOption = new BitmapFactory.Options();
        aOption.inSampleSize = scale;

        // A new stream is opened because the bounds pass has already read the first one.
        FileInputStream inputStream2 = new FileInputStream(f);
        // Returns null when the file is not a decodable image, which uploadImages reports as a
        // read failure.
        Bitmap bm = BitmapFactory.decodeStream(inputStream2, null, aOption);
        inputStream2.close();
        return bm;
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen without saving, the same as the back icon.
        finish();
    }
}
