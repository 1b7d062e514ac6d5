package com.fenrorex.universal.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device framework's constants: the character set of push packets.
 */
public class Constant {
    public static final Charset PUSH_ENCODE = StandardCharsets.UTF_8;
}
