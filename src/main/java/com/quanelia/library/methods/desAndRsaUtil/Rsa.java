package com.quanelia.library.methods.desAndRsaUtil;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 
 * 类描述：RSA 加解密（RSA/ECB/PKCS1Padding，密钥和密文都是 Base64 文字）
 * 
 */
public class Rsa
{
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @Description: 用公钥加密
     * @param data
     *            明文
     * @param publicKey
     *            公钥（X.509 编码的 Base64）
     * @return String 密文的 Base64，失败返回 null
     */
    public String encrypt(byte[] data, String publicKey)
    {
        try
        {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * @Description: 用私钥解密
     * @param data
     *            密文的 Base64
     * @param privateKey
     *            私钥（PKCS#8 编码的 Base64）
     * @return byte[] 明文，失败返回空数组
     */
    public byte[] decrypt2(String data, String privateKey)
    {
        try
        {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }
}
