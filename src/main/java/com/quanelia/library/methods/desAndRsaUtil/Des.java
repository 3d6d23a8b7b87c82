package com.quanelia.library.methods.desAndRsaUtil;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 
 * 类描述：DES 加解密（DES/ECB/PKCS5Padding，密文为 Base64 文字）
 * 
 */
public class Des
{
    private static final String CHARSET = "UTF-8";

    /**
     * @Description: 加密
     * @param data
     *            明文
     * @param key
     *            密钥（至少 8 字节）
     * @return String 密文的 Base64，失败返回 null
     */
    public String encryptToString(String data, byte[] key)
    {
        try
        {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(CHARSET)), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * @Description: 解密
     * @param data
     *            密文的 Base64
     * @param key
     *            密钥（至少 8 字节）
     * @return String 明文，失败返回 null
     */
    public String decrypt(String data, byte[] key)
    {
        try
        {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), CHARSET);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private Cipher getCipher(int mode, byte[] key) throws Exception
    {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
