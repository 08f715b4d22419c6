// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public abstract class UriFragment extends Fragment {
    private Uri mUri;

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }
}
