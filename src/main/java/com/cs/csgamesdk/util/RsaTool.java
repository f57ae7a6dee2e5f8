/*
 * Encrypts a string with an embedded RSA public key and returns the ciphertext as one Base64
 * string.
 */
package com.cs.csgamesdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端公钥做 RSA 加密（1024 位密钥，PKCS1 填充每块明文最多 117 字节）。
 */
public class RsaTool {
	/**
	 * Base64 of an X.509 encoded public key, decoded again on every encrypt call.
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCviOzctXvSPVZ38axMxH1D9na/cP99uNHsGOq4nHkB93R+z2cDPzX4QQzMZ0kuFZBFYCXIsZFzEnTipQTQ1vdUBPnmJ41gIl1UlP8Nf4A7039ZXMrzZcHK/9F7C5/yUMs6lxfUudj6fITEH8ic+Wo4ldjq100lrH3vYJmbdq9GrwIDAQAB";
	/**
	 * 117 is the 128-byte block of a 1024-bit key minus the 11 bytes PKCS#1 v1.5 padding takes; a
	 * larger slice makes doFinal throw.
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	/** 分块加密 UTF-8 字节，密文块依次拼接后 Base64 编码 */
	public static String encrypt(String data) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] plain = data.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Slices count UTF-8 bytes, not characters: 250 bytes give slices of 117, 117 and 16,
			// and 3 × 128 = 384 cipher bytes.
			for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
				byte[] block = cipher.doFinal(plain, offset,
						Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset));
				out.write(block, 0, block.length);
			}
			// NO_WRAP keeps the output on one line with no line breaks.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Key or cipher errors become an unchecked exception, so callers need no catch.
			throw new IllegalStateException(e);
		}
	}
}
