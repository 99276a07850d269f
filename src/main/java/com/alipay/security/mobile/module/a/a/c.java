/*
 * Encrypts and decrypts strings with AES, using a key derived from a password through PBEKeySpec
 * and written out as uppercase hex. Encryption gets a 16-byte salt from a class loaded by
 * reflection and puts the salt in front of the ciphertext. Decryption reads the salt back from the
 * first 16 bytes and derives the same key from it. Both directions use the fixed IV from b(), and
 * the public methods return null on any failure.
 */
package com.alipay.security.mobile.module.a.a;

import com.alipay.security.mobile.module.a.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class c {

    private static String a_5 = "";


    // takes every fourth character
    public static String a(){
        String result = new String("");
        // The loop only runs while i is below length minus one, so the last character is never
        // taken: a 9-character string yields indices 0 and 4 but not 8.
        for(int i = 0; i < a_5.length() - 1; i += 4){
            result += a_5.charAt(i);
        }
        return result;
    }

    // output is the salt followed by the ciphertext, hex encoded
    public static String a(String password, String plainText) {
        try {
            PBEKeySpec keySpec = a(password);
            // getBytes uses the platform default charset, and decryption rebuilds the text with
            // new String, so a round trip only matches when both sides use the same default
            // charset.
            byte[] plainBytes = plainText.getBytes();
            byte[] raw = b();
            SecretKeySpec skeySpec = new SecretKeySpec(SecretKeyFactory.getInstance("").generateSecret(keySpec).getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(1, skeySpec, new IvParameterSpec(raw));
            byte[] salt = keySpec.getSalt();
            // The buffer holds the salt plus the cipher's maximum output size. After put, the
            // position sits just past the salt, so doFinal writes the ciphertext right behind it.
            ByteBuffer buffer = ByteBuffer.allocate(salt.length + cipher.getOutputSize(plainBytes.length));
            buffer.put(salt);
            cipher.doFinal(ByteBuffer.wrap(plainBytes), buffer);
            return a(buffer.array());
        } catch (Exception e) {
        }
        return null;
    }

    // fills a 16-byte salt through a reflectively loaded class
    private static PBEKeySpec a(String password) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class saltSourceClass = Class.forName(new String(a.a("")));
        Object saltSource = saltSourceClass.newInstance();
        Object []arg = new Object[1];
        byte []result = new byte[16];
        arg[0] = result;
        // The method is looked up by name with a byte[] parameter and its return value is ignored,
        // so the array must be filled in place for result to become the salt.
        Method method = saltSourceClass.getMethod("", result.getClass());
        method.setAccessible(true);
        method.invoke(saltSource, arg);

        // Decryption must use the same 10 iterations and 128-bit key length, or it derives a
        // different key.
        return new PBEKeySpec(password.toCharArray(), result, 10, 128);
    }

    /**
     * Writes each byte as two hex digits, high nibble first. Masking with 0xF after the shift
     * covers negative bytes, so -1 becomes "FF" and 0x3A becomes "3A". A null array gives "".
     */
    private static String a(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i += 1) {
            buffer.append("0123456789ABCDEF".charAt(0xF & bytes[i] >> 4)).append("0123456789ABCDEF".charAt(0xF & bytes[i]));
        }
        return buffer.toString();
    }

    // input is hex: the first 16 bytes are the salt, the rest the ciphertext
    public static String b(String password, String hexText) {
        String result;
        try {
            PBEKeySpec keySpec = a(password);
            int length = hexText.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < bytes.length; i += 1) {
                // The pair is parsed as 0 to 255, and byteValue wraps it into a signed byte, so
                // "FF" becomes -1. A pair that is not hex throws, and the method returns null.
                bytes[i] = Integer.valueOf((String) hexText.subSequence(i * 2, i * 2 + 2), 16).byteValue();
            }
            byte[] raw = b();
            byte[] plainBytes = new byte[0];
            // Input of 16 bytes or fewer holds only a salt and no ciphertext, and is treated as a
            // failure below.
            if (bytes.length <= 16) {
                plainBytes = null;
            } else {
                // Only the password is kept from keySpec. The salt comes from the input, so the
                // key matches the one used for encryption.
                PBEKeySpec saltedKeySpec = new PBEKeySpec(keySpec.getPassword(), Arrays.copyOf(bytes, 16), 10, 128);
                SecretKeySpec skeySpec = new SecretKeySpec(SecretKeyFactory.getInstance("").generateSecret(saltedKeySpec).getEncoded(), "AES");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(2, skeySpec, new IvParameterSpec(raw));
                plainBytes = cipher.doFinal(bytes, 16, -16 + bytes.length);
            }

            if (plainBytes == null) {
                throw new Exception();
            }
            String str = new String(plainBytes);
            // Text that a_2.c rejects is returned as null, the same result as a decryption
            // failure.
            if (!a_2.c(str)) {
                result = null;
            } else {
                result = str;
            }


        } catch (java.lang.Exception e) {
            result = null;
        }
        return result;
    }

    // IV built from every second character
    private static byte[] b() {
        try {
            String str = "";
            StringBuilder sb = new StringBuilder();
            // Takes indices 0 through 46, 24 characters in all. A shorter string throws; the
            // exception is printed and null is returned.
            for (int i = 0; i < 48; i+=2) {
                sb.append(str.charAt(i));
            }
            return a.a(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
