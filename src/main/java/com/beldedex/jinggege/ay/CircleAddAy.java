/*
 * Lets the user write a circle post with text, photos shown in a grid and an optional location,
 * then uploads it. mImgs holds the grid cells, and one shared placeholder bean, kept as the last
 * cell, opens ChoicePhotoAy when tapped; tapping a photo instead opens a delete confirmation.
 * onActivityResult merges photos returned with resultCode 102, or location text from CircleLocAy
 * returned with 110, and the adapter is rebuilt after every change to the list. postCircle
 * compresses each real photo to a temporary file and posts it with the text and location. On
 * success it deletes those files, broadcasts CIRCLE_REFRESH and closes the screen.
 */
package com.beldedex.jinggege.ay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.CircleImgAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.CircleImgBean;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.photo.ChoicePhotoAy;
import com.beldedex.jinggege.util.BitmapUtil;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PermissionUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:圈子添加广场动态
 */
public class CircleAddAy extends BaseAy {
    /**-----------------------------------变量----------------------------------**/
    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.btn_right)
    Button mRightBtn;//发布按钮
    @Bind(R.id.edit_circle)
    EditText mCircleEdit;//编辑

    @Bind(R.id.tv_circlenum)
    TextView mNumTv;//编辑数目
    @Bind(R.id.gv_photo)
    GridView mPhotoGv;//照片列表

    @Bind(R.id.iv_loc)
    ImageView mLocIv;//位置图标
    @Bind(R.id.tv_loc)
    TextView mLocTv;//位置
    @Bind(R.id.rl_delete)
    RelativeLayout mDeleteRl;//删除提示

    /**
     * The order here is the grid's cell order, so a grid position is also an index into this list.
     */
    private List<CircleImgBean> mImgs = new ArrayList<>();//照片bean
    private CircleImgAdapter mAdapter;//照片适配器
    /**
     * -1 means no deletion is pending; a photo tap sets the index and a confirmed delete resets
     * it.
     */
    private int mDeletePosition = -1;//要删除的图片位置
    /**
     * One instance is removed and re-added as the list changes, so isAdd() alone tells this cell
     * apart from real photos.
     */
    private CircleImgBean mAddImgBean;//addbean
    /**
     * Holds the last location text returned by CircleLocAy; postCircle reads mLocTv instead.
     */
    private String mLocStr = "";//位置/地址
    /**-----------------------------------函数----------------------------------**/

    @Override
    public void setView() {
        setContentView(R.layout.ay_circle_add);
    }

    @Override
    public void initWidget() {
        //设置标题
        mTitleTv.setText(getResources().getString(R.string.circle_add));
        // The right-hand title button is the publish action that onClick routes to postCircle.
        mRightBtn.setText(getResources().getString(R.string.ok));
        mRightBtn.setVisibility(View.VISIBLE);
        //设置位置
        mLocTv.setText(getResources().getString(R.string.circle_loc_hint));
        // Returns true for hardware Enter and D-pad centre key events, marking them handled; an
        // IME action with no key event arrives with a null event and returns false, so the default
        // handling runs.
        mCircleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null)
                    return false;
                switch (event.getKeyCode()){
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        return  true;
                    default:
                         return false;
                }
            }
        });

        mCircleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, for example "12/500" after twelve
                // characters.
                mNumTv.setText(s.toString().length() + "/500");
            }
        });

        mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果是加号，则添加
                if (mImgs.get(position).isAdd()) {
                    Intent intent = new Intent(CircleAddAy.this, ChoicePhotoAy.class);
                    // The extra is 10 minus the current list size, placeholder included; two
                    // photos plus the placeholder give 10 - 3 = 7.
                    intent.putExtra("img_num", 10 - mImgs.size());
                    intent.putExtra("choice_clip", false);
                    // Request code 0 is also used for the location screen; onActivityResult tells
                    // the two results apart by resultCode.
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                } else { //不是加号则是删除了
                    // The index is only remembered here; the photo is removed when btn_deleteok is
                    // pressed.
                    mDeletePosition = position;
                    mDeleteRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The grid starts with just this placeholder cell.
        mAddImgBean = new CircleImgBean();
        mAddImgBean.setImgId(R.mipmap.adapter_circleimg_addsrc);
        mAddImgBean.setIsAdd(true);
        mImgs.add(mAddImgBean);
        mAdapter = new CircleImgAdapter(CircleAddAy.this, mImgs, R.layout.adapter_circleimg);
        mPhotoGv.setAdapter(mAdapter);
    }

    @OnClick({R.id.imb_left, R.id.btn_right, R.id.rl_loc, R.id.rl_delete, R.id.btn_deleteok, R.id.btn_deletecancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left://返回
                finish();
                break;
            case R.id.btn_right://发布
                // Because the placeholder is the only cell when no photo is chosen, a size of 1 or
                // less means there is nothing to upload.
                if (mImgs.size() <= 1) {//未选择图片
                    ToastUtils.show(this, "请选择图片！");
                } else//发布动态
                    postCircle();
                break;
            case R.id.rl_loc:
                // Coarse location is checked before fine location, and each tap requests only the
                // first missing one; the picker opens only when both are held.
                if(!PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    PermissionUtil.getPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else if(!PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionUtil.getPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    //选择位置
                    startActivityForResult(new Intent(CircleAddAy.this, CircleLocAy.class), 0);
                }
                break;
            case R.id.rl_delete://删除提示框事件
            // Tapping the overlay background or cancel hides the confirmation and leaves the list
            // unchanged.
            case R.id.btn_deletecancel:
                mDeleteRl.setVisibility(View.GONE);
                break;
            case R.id.btn_deleteok:
                if (mDeletePosition >= 0) {
                    // After the removal the placeholder is appended if it is not already last;
                    // nine photos with no placeholder become eight photos plus the placeholder.
                    mImgs.remove(mDeletePosition);
                    if (mImgs.isEmpty() || !mImgs.get(mImgs.size() - 1).isAdd()) {
                        mImgs.add(mAddImgBean);
                    }
                    // A new adapter is built over the same list instead of notifying the old one.
                    mAdapter = new CircleImgAdapter(CircleAddAy.this, mImgs, R.layout.adapter_circleimg);
                    mPhotoGv.setAdapter(mAdapter);
                    mDeletePosition = -1;
                }
                mDeleteRl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // After the first permission is granted, both permissions are checked again, so granting
        // only coarse location shows the "not authorised" toast and the next tap requests fine
        // location.
        if(requestCode==100) {
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                if(PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivityForResult(new Intent(CircleAddAy.this, CircleLocAy.class), 0);
                } else {
                    ToastUtils.show(CircleAddAy.this, "未授权！");
                }
            } else {
                ToastUtils.show(CircleAddAy.this, "未授权！");
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that closes without returning an intent leaves the list untouched.
        if (data == null)
            return;
        switch (resultCode) {
            case 102://返回图片成功
                // The placeholder is taken off first so new photos follow the existing ones.
                if (mImgs.get(mImgs.size() - 1).isAdd()) {//移除最后的add图片
                    mImgs.remove(mImgs.size() - 1);
                }
                HashMap<String, Boolean> path = (HashMap<String, Boolean>) data.getSerializableExtra("result");
                // HashMap iteration order is unspecified, so photos may be added in a different
                // order from the one in which they were picked.
                for (Map.Entry<String, Boolean> entry : path.entrySet()) {
                    CircleImgBean tempBean = new CircleImgBean();
                    tempBean.setIsAdd(false);
                    tempBean.setImgUrl(entry.getKey());
                    mImgs.add(tempBean);
                }
                // The placeholder comes back only while fewer than 9 cells remain; 8 photos give 9
                // cells with the placeholder, and 9 photos give none.
                if (mImgs.size() < 9) {
                    mImgs.add(mAddImgBean);
                }
                mAdapter = new CircleImgAdapter(CircleAddAy.this, mImgs, R.layout.adapter_circleimg);
                mPhotoGv.setAdapter(mAdapter);
                break;
            case 110://返回位置
                mLocStr = data.getStringExtra("result");
                if (!TextUtils.isEmpty(mLocStr)) {
                    mLocTv.setText(mLocStr);
                    // The icon changes only when a non-empty location came back; otherwise the old
                    // text and icon stay.
                    mLocIv.setImageResource(R.mipmap.circleadd_locno_src);
                }
                break;
        }
    }

    /**
     * 描述：发布动态
     * 无参数
     */
    private void postCircle() {
        // Nothing is sent while mRequestState is true.
        if (!mRequestState) {
            showLoadingView();
            // The position is sent empty when mLocTv still shows the hint text, meaning no
            // location was chosen.
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100")//版本
                    .addParams("textContent", "" + mCircleEdit.getText().toString().trim())//发布内容
                    .addParams("position",
                            mLocTv.getText().toString().trim().equals(getResources().getString(R.string.circle_loc_hint)) ? "" : mLocTv.getText().toString().trim());//位置
            //压缩的图片临时路径
            final List<File> mTempFiles = new ArrayList<>();
            //添加图片到params
            File file;
            for (int i = 0; i < mImgs.size(); i++) {
                if (mImgs.get(i).isAdd() == false) {
                    file = new File(BitmapUtil.compressImg(mImgs.get(i).getImgUrl().replace("file://", ""), "compress" + i));
                    params.addFile("dynamicImage", "" + file.getName(), file);
                    mTempFiles.add(file);
                }
            }
            //发请求请求
            HttpUtil.post("dynamic_publishDynamicInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Loger.debug("dynamic/publishDynamic" + response);
                    JSONObject json = JSON.parseObject(response);
                    // A code of 1 in the JSON reply means success; any other code shows the
                    // server's msg and keeps the screen open.
                    if (json.getIntValue("code") == 1) {
                        //删除压缩的临时图片
                        for (int i = 0; i < mTempFiles.size(); i++) {
                            if (mTempFiles.get(i).exists())
                                mTempFiles.get(i).delete();
                        }
                        cancelLoadingView();
                        // Sends CIRCLE_REFRESH through BroadcastManager right before this screen
                        // finishes.
                        BroadcastManager.getInstance(CircleAddAy.this).sendBroadcast("CIRCLE_REFRESH");
                        finish();
                    } else {
                        cancelLoadingView();
                        ToastUtils.show(CircleAddAy.this, json.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String errorMsg, String content) {
                    cancelLoadingView();
                    ToastUtils.show(CircleAddAy.this, errorMsg);
                }
            });
        }
    }
}
