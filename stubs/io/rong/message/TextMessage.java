// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

/** A text; extra carries a system notice for the app (see im.SealAppContext). */
@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private final String mContent;
    private String mExtra;

    private TextMessage(String content) {
        mContent = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    /** A mention changes nothing here: the message reaches the conversation as it is. */
    public void setMentionedInfo(MentionedInfo mentionedInfo) {
    }

    @Override
    public String toString() {
        return mContent;
    }
}
