// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib;

public class TypingMessage {
    /** Never made here: nobody else types in this process. */
    public static class TypingStatus {
        public String getTypingContentType() {
            return null;
        }
    }
}
