// Stand-in for the video platform's message codec (com.message.codec), written from the szy.protocol commands.
package com.message.codec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Encodes a flat key/value map as one small XML document:
 * {@code <?xml version="1.0" encoding="UTF-8"?><message><key>value</key>...</message>}, keys in
 * sorted order, values as text with &amp;, &lt; and &gt; escaped, a null value as an empty element.
 * MessageParser reads it back (callers may strip the "UTF-8" from the declaration).
 */
public final class MessageCodec {
    private MessageCodec() {
    }

    public static String encode(HashMap map) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><message>");
        for (Iterator it = new TreeMap(map).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String key = String.valueOf(e.getKey());
            sb.append('<').append(key).append('>');
            if (e.getValue() != null) {
                sb.append(escape(String.valueOf(e.getValue())));
            }
            sb.append("</").append(key).append('>');
        }
        return sb.append("</message>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
