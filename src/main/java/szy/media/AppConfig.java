package szy.media;

/**
 * 视频平台的厂商(OEM)标识，随每次登录(1001)发送
 */
public final class AppConfig {

	public static String oem = "1";
}
