package szy.media;

import com.calvera.child.util.Md5Util;

/**
 * 登录密码的编码：发送密码的MD5（32位小写十六进制），服务器以同样方式比对
 */
public final class SecretEncoder {

	public static String encode(String password) {
		return Md5Util.md5(password);
	}
}
