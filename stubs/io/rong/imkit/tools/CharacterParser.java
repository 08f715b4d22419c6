// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.tools;

import java.text.Collator;
import java.util.Locale;

/** Spelling for sorting: other characters stay as they are, a common Chinese character gives the first letter of its pinyin, found by the Chinese collation against the first character of each initial. */
public class CharacterParser {
    private static final CharacterParser sInstance = new CharacterParser();
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝", INITIALS = "abcdefghjklmnopqrstwxyz", LAST = "座";
    private final Collator mCollator = Collator.getInstance(Locale.CHINA);

    public static CharacterParser getInstance() {
        return sInstance;
    }

    public String getSelling(String text) {
        StringBuilder b = new StringBuilder();
        for (char ch : text.toCharArray()) {
            String s = String.valueOf(ch);
            int i = ch >= 0x4e00 && ch <= 0x9fa5 && mCollator.compare(s, LAST) <= 0 ? FIRSTS.length() - 1 : -1;
            while (i >= 0 && mCollator.compare(s, FIRSTS.substring(i, i + 1)) < 0) i--;
            b.append(i < 0 ? s : INITIALS.substring(i, i + 1));
        }
        return b.toString();
    }
}
