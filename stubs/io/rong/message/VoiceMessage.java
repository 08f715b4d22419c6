// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Only its tag is used: voice is never recorded here. */
@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
