// Working replacement for the picker screen, written from the app's callers: asks the system picker
// (ACTION_GET_CONTENT) for one image or video, copies a content:// answer into the cache dir, hands
// the file to the callback and closes; a cancel closes without a callback.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.hl.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = PictureConfig.sConfig.type;
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mType == 2 ? "video/*" : "image/*");
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PictureConfig.OnSelectResultCallback callback = PictureConfig.sCallback;
        if (resultCode == RESULT_OK && data != null && data.getData() != null && callback != null) {
            try {
                List<LocalMedia> result = new ArrayList<>();
                result.add(new LocalMedia(toFile(data.getData()).getAbsolutePath(), mType));
                PictureConfig.sCallback = null;
                callback.onSelectSuccess(result);
            } catch (IOException e) {
                Log.w("PictureSelector", "cannot read " + data.getData(), e);
            }
        }
        finish();
    }

    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String name = uri.getLastPathSegment();
        if (name == null || name.indexOf('.') < 0) name = mType == 2 ? "video.mp4" : "image.jpg";
        File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file;
    }
}
