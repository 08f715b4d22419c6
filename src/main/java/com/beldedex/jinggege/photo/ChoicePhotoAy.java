/*
 * Bottom-sheet activity offering camera, album or cancel. A camera result arrives as a bitmap and
 * is saved as a JPEG in the cache. An album result is passed on from ImgsChoiceAy. Either way the
 * activity finishes with result code 102 and a "result" extra mapping each path to true.
 */
package com.beldedex.jinggege.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 拍照或从相册选择图片，结果码102，result为 路径->true 的HashMap
 */
public class ChoicePhotoAy extends BaseAy implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell which screen replied.
     */
    private static final int CAMERA = 1, ALBUM = 2;

    @Override
    public void setView() {
        setContentView(R.layout.activity_choice_photo);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.btn_choice_photo_camera).setOnClickListener(this);
        findViewById(R.id.btn_choice_photo_album).setOnClickListener(this);
        findViewById(R.id.btn_choice_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choice_photo_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                break;
            case R.id.btn_choice_photo_album:
                Intent intent = new Intent(this, ImgsChoiceAy.class);
                // Forwards the caller's "img_num" limit, defaulting to 1, to the album picker.
                intent.putExtra("img_num", getIntent().getIntExtra("img_num", 1));
                startActivityForResult(intent, ALBUM);
                break;
            // The cancel button, and any other click, closes the sheet without a result.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, Boolean> result = null;
        // The album picker signals success with result code 1, not RESULT_OK.
        if (requestCode == ALBUM && resultCode == 1 && data != null) {
            result = (HashMap<String, Boolean>) data.getSerializableExtra("result");
        } else if (requestCode == CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The current time in millis keeps each new shot from overwriting an earlier file.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                ToastUtils.show(this, "保存图片失败");
                // Returning here keeps the sheet open so the user can try again.
                return;
            }
            result = new HashMap<>();
            result.put(file.getPath(), true);
        }
        // A cancelled camera or album, or an empty map, leaves the sheet open for another choice.
        if (result != null && !result.isEmpty()) {
            setResult(102, new Intent().putExtra("result", result));
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including after setResult, uses the sheet's slide-out animation.
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }
}
