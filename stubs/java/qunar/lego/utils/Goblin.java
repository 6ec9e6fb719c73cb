package qunar.lego.utils;

import java.util.Base64;

/**
 * Stand-in for the maker's body codec of proxied requests (libtask ProxyProtocol): a plain,
 * reversible encoding (Base64) that the local server reads and writes too. sand encodes a body,
 * drift decodes one.
 */
public class Goblin {

    public static byte[] sand(byte[] plain) {
        return Base64.getEncoder().encode(plain);
    }

    public static byte[] drift(byte[] encoded) {
        return Base64.getDecoder().decode(encoded);
    }
}
