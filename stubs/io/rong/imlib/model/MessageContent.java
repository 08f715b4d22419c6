// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.model;

public abstract class MessageContent {
    /** The text shown for the message. */
    @Override
    public String toString() {
        return "";
    }
}
