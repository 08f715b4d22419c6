// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String mId, mName;

    public Group(String id, String name, Uri portraitUri) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
