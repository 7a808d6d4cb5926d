/*
 * Small file helpers: write a string to a file, read a text file into one string, delete files,
 * empty directories recursively, and hand a local file to a MediaPlayer. Failures are mostly
 * absorbed. Writing prints IOExceptions, and reading drops them or folds them into the returned
 * text. The delete helpers record a message in lastError instead of throwing.
 */
package com.calvera.child.util;

import android.media.MediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtil {
    /**
     * Holds the last delete failure message, set by deleteFile and deleteFolder. It is not cleared
     * by a later success.
     */
    static String lastError = null;

    public static void writeFile(File file, String content) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Uses the platform default charset and replaces any existing content rather than
                // appending.
                fileOutputStream.write(content.getBytes());
            } finally {
                fileOutputStream.close();
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    public static String readFile(String fileName, String code) {
        String str = "";
        // code is trimmed before any check, so a null encoding throws NullPointerException. An
        // empty or blank encoding falls back to the default charset.
        code = code.trim();
        StringBuffer stringBuffer = new StringBuffer("");
        if (StringUtils.isEmpty(fileName)) {
            return str;
        }
        try {
            InputStreamReader inputStreamReader;
            FileInputStream fileInputStream = new FileInputStream(fileName);
            if (code.equals("")) {
                inputStreamReader = new InputStreamReader(fileInputStream);
            } else {
                inputStreamReader = new InputStreamReader(fileInputStream, code);
            }
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                while (true) {
                    // readLine strips line terminators, and lines are joined with nothing between
                    // them, so "a\nb" reads back as "ab".
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuffer.append(line);
                }
            } catch (Exception e) {
                // A read error is appended to the returned text rather than raised. An IOException
                // while opening, such as a missing file or an unknown encoding, leaves the result
                // empty.
                stringBuffer.append(e.toString());
            } finally {
                bufferedReader.close();
            }
            str = stringBuffer.toString();
        } catch (IOException e2) {
        }
        return str;
    }

    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            // Returns true once the path exists, without checking whether delete itself succeeded.
            if (file.exists()) {
                file.delete();
                return true;
            }
            lastError = new StringBuilder(String.valueOf(filePath)).append("删除文件操作出错").toString();
            return false;
        } catch (Exception e) {
            lastError = e.toString();
        }
        return false;
    }

    private static void deleteFolder(String folderPath) {
        try {
            clearDirectory(folderPath);
            String filePath = folderPath.toString();
            new File(filePath).delete();
        } catch (Exception e) {
            lastError = "删除文件夹操作出错";
        }
    }

    public static boolean clearDirectory(String dirPath) {
        boolean isCleared = false;
        File dir = new File(dirPath);
        // A missing path or a plain file returns false and deletes nothing.
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        // The result is true only when at least one subdirectory was found. A directory holding
        // only files is emptied yet still returns false.
        String[] fileList = dir.list();
        for (int i = 0; i < fileList.length; i++) {
            File subFile;
            if (dirPath.endsWith(File.separator)) {
                subFile = new File(dirPath + fileList[i]);
            } else {
                subFile = new File(dirPath + File.separator + fileList[i]);
            }
            if (subFile.isFile()) {
                subFile.delete();
            }
            if (subFile.isDirectory()) {
                // Each subdirectory is emptied here and again inside deleteFolder, which then
                // removes the emptied folder itself.
                clearDirectory(new StringBuilder(String.valueOf(dirPath)).append(File.separator).append(fileList[i]).toString());
                deleteFolder(new StringBuilder(String.valueOf(dirPath)).append(File.separator).append(fileList[i]).toString());
                isCleared = true;
            }
        }
        return isCleared;
    }

    /**
     * Gives the player the local file at path. The player keeps its own copy of the descriptor, so
     * the stream is closed at once.
     */
    public static void setDataSource(MediaPlayer player, String path) throws IOException {
        FileInputStream input = new FileInputStream(path);
        try {
            player.setDataSource(input.getFD());
        } finally {
            input.close();
        }
    }
}
