/*
 * Tracks one audio download in FileDownloadDAO, keyed by its URL, and once the file arrives it
 * restores the voice icon and starts playback through the owning fragment. A row is inserted on
 * start and its byte progress is updated while loading. On success it is marked with status 2 and
 * the file length. It is deleted on failure or when the result file is missing, so a failed
 * download leaves no row behind.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class AudioDownloadCallback3 extends AjaxCallBack<File>
{
    private final String      fileName;
    final LookDynamicFragment fragment;
    private final LinearLayout        audioButton;
    private final ProgressBar         progressBar;
    private final ImageView           ivVoice;
    /**
     * The file played is targetFile, not the file handed to onSuccess.
     */
    private final File targetFile;
    private String url;
    
    AudioDownloadCallback3(final LookDynamicFragment f, final String path, final ImageView iv, final ProgressBar pb, final String fn, final LinearLayout vb, final File t)
    {
        fragment = f;
        ivVoice = iv;
        progressBar = pb;
        fileName = fn;
        audioButton = vb;
        targetFile = t;
        url = path;
    }
    
    public final void onSuccess(final File t)
    {
        super.onSuccess(t);
        Logger.info("<LookDynamicFragment>", "\u97f3\u9891\u4e0b\u8f7d\u6210\u529f----->");
        if (t != null && t.exists())
        {
            FileDownloadDAO.getInstance().updateData(url, t.length(), t.hashCode(), 2);
            fragment.updateVoiceIcon(ivVoice, progressBar);
            fragment.playVoiceMessage(fileName, audioButton, targetFile);
        }
        else
            FileDownloadDAO.getInstance().deleteData(url);
    }
    
    public final void onFailure(final Throwable t, final int errorNo, final String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        Logger.info("<LookDynamicFragment>", "strMsg----->" + strMsg);
        // On failure the icon is restored as on success, but playback is skipped and a toast is
        // posted through the UI-thread helper instead.
        fragment.updateVoiceIcon(ivVoice, progressBar);
        ToastUtil.showLongToastOnUiThread(fragment.hostActivity, "\u62b1\u6b49\uff0c\u97f3\u9891\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
        FileDownloadDAO.getInstance().deleteData(url);
    }
    
    public final void onStart()
    {
        FileDownloadDAO.getInstance().insertData(url, 0.0D, 0, 0);
    }
    
    public final void onLoading(final long count, final long current)
    {
        // Status 1 is written on every progress tick, with the bytes received so far as the size.
        FileDownloadDAO.getInstance().updateData(url, current, 0, 1);
    }
}
