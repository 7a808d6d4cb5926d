package com.calvera.child.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * String helpers: empty and e-mail checks, the UPYUN "_upt" token appended to the URLs of
 * stored images and media (token anti-leech: md5(secret&etime&path) chars 12..19 plus etime),
 * and the save keys that uploads are stored under.
 */
public final class StringUtils {

	/** Token secret of the UPYUN buckets (anti-leech); set it to the buckets' value. */
	public static String uptSecret = "YOUR_UPT_TOKEN_SECRET";

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
	private static final Random RANDOM = new Random();

	private StringUtils() {
	}

	/** True for null, "" and blank strings. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmail(String s) {
		return !isEmpty(s) && EMAIL.matcher(s.trim()).matches();
	}

	// ---------------------------------------------------------------- _upt token

	/**
	 * The _upt value for url with suffix (e.g. "!t150") appended to its path. The end time is
	 * rounded to the hour, so one URL keeps one value (and one image-cache key) for an hour.
	 */
	public static String upt(String url, String suffix) {
		if (isEmpty(url)) {
			return "";
		}
		long etime = (System.currentTimeMillis() / 1000L / 3600L + 2L) * 3600L;
		String path = url;
		int scheme = path.indexOf("://");
		if (scheme >= 0) {
			int slash = path.indexOf('/', scheme + 3);
			path = slash >= 0 ? path.substring(slash) : "/";
		}
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		if (suffix != null) {
			path = path + suffix;
		}
		String sign = Md5Util.md5(uptSecret + "&" + etime + "&" + path);
		return sign.substring(12, 20) + etime;
	}

	public static String upt(String url) {
		return upt(url, null);
	}


	// ---------------------------------------------------------------- upload save keys

	/**
	 * A new save key "/dir/yyyy/MM/dd/<millis><index><random>ext"; index tells apart the files
	 * of one upload.
	 */
	private static String saveKey(String dir, int index, String ext) {
		String day = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
		int random;
		synchronized (RANDOM) {
			random = 100000 + RANDOM.nextInt(900000);
		}
		return "/" + dir + "/" + day + "/" + System.currentTimeMillis() + index + random + ext;
	}

	public static String getImagePath(int index) { return saveKey("image", index, ".jpg"); }
	public static String getVoicePath(int index) { return saveKey("voice", index, ".amr"); }
	public static String getVideoPath(int index) { return saveKey("video", index, ".mp4"); }
	public static String getMusicPath(int index) { return saveKey("music", index, ".mp3"); }
}
