package com.quanelia.library.methods.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

/**
 * 
 * 类描述：加密用的密钥
 * 
 */
public class EncryptUtil
{
    /**
     * @Description: 随机生成一个 DES 密钥（8 字节）
     * @return byte[]
     */
    public byte[] generateKey()
    {
        try
        {
            KeyGenerator generator = KeyGenerator.getInstance("DES");
            generator.init(new SecureRandom());
            return generator.generateKey().getEncoded();
        }
        catch (NoSuchAlgorithmException e)
        {
            byte[] key = new byte[8];
            new SecureRandom().nextBytes(key);
            return key;
        }
    }
}
