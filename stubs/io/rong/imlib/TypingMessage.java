// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib;

public class TypingMessage {
    public static class TypingStatus {
        private final String mTypingContentType;

        public TypingStatus(String typingContentType) {
            mTypingContentType = typingContentType;
        }

        public String getTypingContentType() {
            return mTypingContentType;
        }
    }
}
