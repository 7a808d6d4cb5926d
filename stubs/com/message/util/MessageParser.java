// Stand-in for the video platform's message parser (com.message.util), the reader of MessageCodec's format.
package com.message.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a message written by MessageCodec back into a flat map: every leaf element
 * {@code <key>text</key>} (or {@code <key/>}) becomes key=text, entities unescaped. The XML
 * declaration and the root element are skipped, so a blank encoding name does no harm.
 */
public final class MessageParser {
    private static final Pattern LEAF = Pattern.compile("<([A-Za-z_][\\w.-]*)\\s*(?:/>|>([^<]*)</\\1\\s*>)");

    private MessageParser() {
    }

    public static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = LEAF.matcher(text);
        while (m.find()) {
            String value = m.group(2) == null ? "" : m.group(2);
            map.put(m.group(1), value.replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        }
        return map;
    }
}
