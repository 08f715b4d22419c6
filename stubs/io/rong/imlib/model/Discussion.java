// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.model;

/** None exists in this replacement. */
public abstract class Discussion {
    public abstract String getName();
}
