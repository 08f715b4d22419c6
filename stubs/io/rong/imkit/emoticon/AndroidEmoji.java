// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.emoticon;

public class AndroidEmoji {
    /** Whether the text holds an emoji. */
    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 && cp <= 0x1FAFF || cp >= 0x2600 && cp <= 0x27BF) return true;
            i += Character.charCount(cp);
        }
        return false;
    }
}
