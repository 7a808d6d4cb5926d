/*
 * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits, or the input
 * itself unchanged if hashing throws.
 */
package com.calvera.child.util;

import java.security.MessageDigest;

public final class Md5Util
{
	public static String md5(String s)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(s.getBytes());
			byte[] bytes = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++)
			{
				String hexStr = Integer.toHexString(0xFF & bytes[i]);
				// Pads single-digit bytes, for example 0x0a becomes "0a", so every byte adds
				// exactly two characters.
				if (hexStr.length() < 2)
				{
					sb.append(0);
				}
				sb.append(hexStr);
			}
			s = sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}
}
