/*
 * Checks the request helpers: an encrypt and decrypt round trip, URL parameter encoding and a
 * SHA-256 digest in lowercase hex.
 */
package com.fenledor.mobile.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** Request encryption. */
@RunWith(RobolectricTestRunner.class)
public class AESCBCUtilsTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        AESCBCUtils aes = AESCBCUtils.getInstance();
        String text = "{\"role\":\"赵云\",\"price\":6.5}";
        String cipher = aes.encrypt(text);
        assertNotEquals(text, cipher);
        assertEquals(text, aes.decrypt(cipher));
        // Valid Base64 that is not a cipher text must decrypt to null rather than throw.
        assertNull(aes.decrypt("bm90IGEgY2lwaGVyIHRleHQ="));
    }

    @Test
    public void urlParamsAndSha256() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("role", "赵云 1");
        params.put("sign", "a&b");
        // Parameter order follows the LinkedHashMap, text is percent-encoded as UTF-8, a space
        // becomes + and & becomes %26.
        assertEquals("role=%E8%B5%B5%E4%BA%91+1&sign=a%26b", AESCBCUtils.asUrlParams(params));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", AESCBCUtils.shaEncrypt("abc"));
    }
}
