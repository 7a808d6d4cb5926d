/*
 * Holds process-wide static settings and paths, and builds the app's folder tree. initDirectories
 * chooses a root on mounted external storage, or the app's internal files folder otherwise, and
 * creates seven subfolders under a Teacher folder. The directory path fields stay empty strings
 * until it runs.
 */
package com.calvera.child.api;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import com.calvera.child.bean.SendBabyNewsListener;
import com.calvera.child.bean.SendResultListener;
import com.calvera.child.bean.TeacherBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppStorage {
	
	public static int pageSize = 20;
	/**数据根文件夹*/
	public static String rootDir = "";
	public static String teacherDir = "";
	public static String imageCacheDir = "";
	public static String imageDir = "";
	public static String musicCacheDir = "";
	public static String musicDir = "";
	public static String videoCacheDir = "";
	public static String videoDir = "";
	public static String fileDir = "";
	/**
	 * Build.VERSION.SDK is the API level as a string, so it is parsed to an int once when the
	 * class loads.
	 */
	public static int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
	public static List cachedItems = new ArrayList();
	public static TeacherBean currentTeacher;
	public static double density;
	public static String logoKey = "LOGO_ACADEMY";
	public static Typeface typeface;
	
	public static SendResultListener resultListener;
	public static SendBabyNewsListener babyNewsListener;
	
	/**
	 * Seconds since the epoch, taken once when the class is first loaded; the pause and resume
	 * stamps start at the same value.
	 */
	public static String startStamp = String.valueOf(System.currentTimeMillis()/1000);
	public static String pauseStamp = String.valueOf(System.currentTimeMillis()/1000);
	public static String resumeStamp = String.valueOf(System.currentTimeMillis()/1000);
	
	public static String tempPath="";
	
	public static int counter=0;

	public static boolean initialized = false;
	
	public static void initDirectories(Context context){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// On external storage the tree sits under a ChildCloud folder, for example
			// <storage>/ChildCloud/Teacher/Image.
			rootDir = Environment.getExternalStorageDirectory().toString()+ File.separator+"ChildCloud";
			teacherDir = rootDir + File.separator + "Teacher";
		} else {
			// Internal storage has no ChildCloud level, so Teacher sits directly inside the files
			// folder.
			rootDir = context.getFilesDir()
					.getAbsolutePath();
			teacherDir = rootDir + File.separator + "Teacher";
		}

		imageCacheDir = teacherDir + File.separator + "ImageCaches";
		imageDir = teacherDir + File.separator + "Image";
		musicCacheDir = teacherDir + File.separator + "MusicCaches";
		musicDir = teacherDir + File.separator + "Music";
		fileDir = teacherDir + File.separator + "File";
		videoDir = teacherDir + File.separator + "Video";
		videoCacheDir = teacherDir + File.separator + "VideoCaches";
		

		File dir1 = new File(imageCacheDir);
		File dir2 = new File(musicCacheDir);
		File dir3 = new File(imageDir);
		File dir4 = new File(musicDir);
		File dir5 = new File(fileDir);
		File dir6 = new File(videoCacheDir);
		File dir7 = new File(videoDir);
		
		// mkdirs also creates missing parents, so the first call also creates rootDir and
		// teacherDir when they are absent.
		if (!dir1.exists()) {
			dir1.mkdirs();
		}
		if (!dir2.exists()) {
			dir2.mkdirs();
		}
		if (!dir3.exists()) {
			dir3.mkdirs();
		}
		if (!dir4.exists()) {
			dir4.mkdirs();
		}
		if (!dir5.exists()) {
			dir5.mkdirs();
		}
		if (!dir6.exists()) {
			dir6.mkdirs();
		}
		if (!dir7.exists()) {
			dir7.mkdirs();
		}
	}
}
