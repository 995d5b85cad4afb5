/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding, wrapped in Base64,
 * and also offers SHA-256 hex hashing and URL query building. getInstance builds short base
 * strings for the key and IV from single characters of other singletons' runtime class names.
 * encrypt and decrypt extend those bases the same way, hash each one with SHA-256 and keep the
 * first 16 hex characters as a 16-byte key and IV. KEY and IV are static and set only by
 * getInstance, so it must run before encrypt or decrypt. Because the material comes from
 * getSimpleName, renaming any of those classes changes the key and leaves earlier ciphertext
 * undecryptable.
 */
package com.fenledor.mobile.utils;

import android.util.Base64;

import com.fenledor.mobile.entity.Ballad;
import com.fenledor.mobile.log.Always;
import com.fenledor.mobile.net.entity.Kaleidoscope;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCBCUtils {

    private static AESCBCUtils mInstance;
    private static String KEY;
    private static String IV;

    static {
        KEY="";
        IV="";
    }
    /**
     * Lazy singleton; KEY and IV are recomputed on every call, not only when the instance is
     * created.
     */
    public static AESCBCUtils getInstance(){
        if (mInstance == null){
            mInstance = new AESCBCUtils();
        }
        // 由类名中的字符拼出密钥与偏移量的前缀
        String alwaysName = Always.getInstance().getClass().getSimpleName();
        String alwaysLast = alwaysName.substring(alwaysName.length() - 1);
        String kaleidoscopeName = Kaleidoscope.getInstance().getClass().getSimpleName();
        String kaleidoscopeFirst = kaleidoscopeName.substring(0, 1).toLowerCase();
        String icecreamName = IcecreamUtils.getInstance().getClass().getSimpleName();
        String icecreamFirst = icecreamName.substring(0, 1).toLowerCase();
        // For example, if the characters are A, k and i, KEY becomes "#Akk" (4 chars) and IV
        // becomes "ik#" (3 chars).
        KEY = "#"+alwaysLast+kaleidoscopeFirst+kaleidoscopeFirst;
        IV = icecreamFirst+kaleidoscopeFirst+"#";
        return mInstance;
    }

    public String encrypt(String encData) {
        try {
            String balladName = Ballad.getInstance().getClass().getSimpleName();
            String balladLast = balladName.substring(balladName.length() -1);

            String obeseName = Obese.getInstance().getClass().getSimpleName();
            String obeseLast = obeseName.substring(obeseName.length() - 1);

            String yonderName = Yonder.getInstance().getClass().getSimpleName();
            String yonderFirst = yonderName.substring(0,1).toLowerCase();

            String beliaievName = Beliaiev.getInstance().getClass().getSimpleName();
            String beliaievLast = beliaievName.substring(beliaievName.length() - 1);

            // The key base grows from 4 to 7 chars: "#Akk" becomes "#ABkk" after the insert at
            // index 2, then "#ABkkOy" after the Obese and Yonder characters are appended.
            StringBuilder stringBuilder = new StringBuilder(KEY);
            stringBuilder.insert(2, balladLast);
            stringBuilder.append(obeseLast);
            stringBuilder.append(yonderFirst);

            // The IV base grows from 3 to 9 chars: "ik#" becomes "iEk#", the two inserts before
            // the final "#" give "iEkO#" and then "iEkOy#", and the suffix makes "iEkOy#168".
            StringBuilder stringBuilder1 = new StringBuilder(IV);
            stringBuilder1.insert(1,beliaievLast);
            stringBuilder1.insert(stringBuilder1.length() - 1, obeseLast);
            stringBuilder1.insert(stringBuilder1.length() - 1, yonderFirst);
            stringBuilder1.append("168");

            // SHA-256 hex is 64 lowercase chars. The first 16 become 16 ASCII bytes, the exact
            // size AES-128 needs for its key and CBC needs for its IV.
            String enKEY = shaEncrypt(stringBuilder.toString()).substring(0,16);
            String enIV = shaEncrypt(stringBuilder1.toString()).substring(0,16);
            byte[] raw = enKEY.getBytes("utf-8");
            SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(enIV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, iv);
            // Plaintext is encoded in the platform default charset, which is UTF-8 on Android.
            // Base64.DEFAULT adds line breaks and a trailing newline, which Base64.decode in
            // decrypt accepts.
            byte[] encrypted = cipher.doFinal(encData.getBytes());
            return Base64.encodeToString(encrypted,Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so callers must handle null.
        return null;
    }

    public String decrypt(String sSrc) {
        try {

            String balladName = Ballad.getInstance().getClass().getSimpleName();
            String balladLast = balladName.substring(balladName.length() -1);

            String obeseName = Obese.getInstance().getClass().getSimpleName();
            String obeseLast = obeseName.substring(obeseName.length() - 1);

            String yonderName = Yonder.getInstance().getClass().getSimpleName();
            String yonderFirst = yonderName.substring(0,1).toLowerCase();

            String beliaievName = Beliaiev.getInstance().getClass().getSimpleName();
            String beliaievLast = beliaievName.substring(beliaievName.length() - 1);

            // Must build exactly the same key and IV as encrypt, so any change here has to be made
            // in both methods.
            StringBuilder stringBuilder = new StringBuilder(KEY);
            stringBuilder.insert(2, balladLast);
            stringBuilder.append(obeseLast);
            stringBuilder.append(yonderFirst);

            StringBuilder stringBuilder1 = new StringBuilder(IV);
            stringBuilder1.insert(1,beliaievLast);
            stringBuilder1.insert(stringBuilder1.length() - 1, obeseLast);
            stringBuilder1.insert(stringBuilder1.length() - 1, yonderFirst);
            stringBuilder1.append("168");

            String enKEY = shaEncrypt(stringBuilder.toString()).substring(0,16);
            String enIV = shaEncrypt(stringBuilder1.toString()).substring(0,16);

            byte[] raw = enKEY.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(enIV.getBytes());//偏移

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);// 初始化
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解码

            // A wrong key or damaged ciphertext usually fails here as a padding error, which
            // returns null.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original);
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Joins entries as name=value pairs separated by &, in the map's iteration order. Only values
     * are URL-encoded; names are appended as they are. {"a":"x y","b":"1"} in that order yields
     * "a=x+y&b=1", and an empty map yields an empty string.
     */
    public static String asUrlParams(Map<String, String> maps) {
        Iterator<String> ite = maps.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (ite.hasNext()) {
            String name = ite.next();
            String value = maps.get(name);
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException ex) {
            }
            sb.append("&").append(name).append("=").append(value);
        }
        // Drops the leading & that was added before the first pair.
        return sb.length() > 0 ? sb.substring(1) : "";
    }

    /**
     * sha256加密
     */
    public static String shaEncrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        // The input is hashed in the platform default charset, so the same string can hash
        // differently under another default.
        byte[] bt = strSrc.getBytes();
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            // Gives 64 hex chars; the method returns null only when SHA-256 is unavailable.
            strDes = bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return strDes;
    }

    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes "ff". A value
            // below 16 gives one digit, which the next check pads, so 10 becomes "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
