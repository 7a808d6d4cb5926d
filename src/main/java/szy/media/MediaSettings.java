package szy.media;

/**
 * 重连时的key登录(1030)在oem一栏发送的标识，与登录时的OEM标识相同
 */
public final class MediaSettings {

	public static String cameraId = AppConfig.oem;
}
