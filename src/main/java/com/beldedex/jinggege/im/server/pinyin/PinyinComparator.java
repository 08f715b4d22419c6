/*
 * One shared instance serves all sorts, since the comparator keeps no state.
 */
package com.beldedex.jinggege.im.server.pinyin;

import com.beldedex.jinggege.bean.FollowingInfo;

import java.util.Comparator;

/**
 * Orders followed users by their index letter, with "#" after every letter.
 */
public class PinyinComparator implements Comparator<FollowingInfo> {
    private static final PinyinComparator sInstance = new PinyinComparator();

    public static PinyinComparator getInstance() {
        return sInstance;
    }

    @Override
    public int compare(FollowingInfo o1, FollowingInfo o2) {
        boolean hash1 = "#".equals(o1.getLetter()), hash2 = "#".equals(o2.getLetter());
        // Two # entries give 0, # on the left gives 1 and # on the right gives -1, so # against A
        // returns 1.
        if (hash1 || hash2) return hash1 == hash2 ? 0 : hash1 ? 1 : -1;
        // getLetter must be non-null for entries without #, or compareTo throws.
        return o1.getLetter().compareTo(o2.getLetter());
    }
}
