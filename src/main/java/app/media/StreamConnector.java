/*
 * Holds the settings and objects for one stream session. start and loginAndConnect fill in host,
 * port and camera, create two FrameQueues joined by a FramePipeline, and launch a StreamWorker
 * that is given this connector. loginAndConnect first asks an HTTP endpoint for the stream server
 * and check value, and reports failure through the listener's onStatus. stop clears running, waits
 * for workerDone, then tears down the worker, pipeline, player and decoder.
 */
package app.media;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import szy.media.SecretEncoder;

/**
 * 流连接器 - 连接流服务器并管理解码和播放
 */
public final class StreamConnector {

    /** 服务器地址 */
    String host = "";

    /** 服务器端口 */
    int port = 0;

    /** 摄像头ID */
    String cameraId = "";

    /** 认证校验值 */
    String checkValue = "";

    /** 音频播放器 */
    AudioPlayer player = null;

    /** 媒体解码线程 */
    MediaDecodeThread decoder = null;

    /** 媒体数据接收监听器 */
    MediaSink listener = null;

    /** 帧队列 */
    FrameQueue outQueue;

    /** 帧队列 */
    FrameQueue inQueue;

    /** 帧管道 */
    FramePipeline pipeline;

    /** 服务器连接线程 */
    private StreamWorker worker;

    /** 连接状态标志（当前未使用） */
    private boolean connecting;

    /** 运行标志 */
    boolean running;

    /** 工作线程完成标志 */
    boolean workerDone;

    /**
     * 构造函数
     */
    public StreamConnector() {
        this.host = "";
        this.port = 0;
        this.cameraId = "";
        this.checkValue = "";
        this.player = null;
        this.decoder = null;
        this.listener = null;
        // running starts true and workerDone starts true, so stop called before any start finds
        // nothing to wait for.
        this.running = true;
        this.workerDone = true;
        this.connecting = false;
    }

    /**
     * 刷新音频缓冲区
     */
    public final void flush() {
        if (this.player != null) {
            this.player.flush();
        }
    }

    /**
     * 连接到流服务器
     * @param host 服务器地址
     * @param port 服务器端口
     * @param devName 设备名称
     */
    public final void start(String host, int port, String devName) {
        this.host = host;
        this.port = port;
        this.cameraId = devName;

        // Each call makes fresh queues and a fresh pipeline; the worker receives this connector.
        this.outQueue = new FrameQueue();
        this.inQueue = new FrameQueue();
        this.pipeline = new FramePipeline(this.outQueue, this.inQueue);
        this.worker = new StreamWorker(this);
        this.worker.start();
    }

    /**
     * 先请求认证获取服务器地址，再连接
     * @param serverIp 认证服务器IP
     * @param serverPort 认证服务器端口
     * @param devName 设备名称
     * @param userName 用户名
     * @param password 密码
     */
    public final void loginAndConnect(String serverIp, int serverPort,
                                     String devName, String userName, String password) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            System.out.println("datadipose start");
            // The password passes through SecretEncoder.encode; the other values go into the query
            // unescaped.
            String url = "http://" + serverIp + ":" + serverPort
                    + "/goform/RevDataIpad?"
                    + "commandid=20130131&"
                    + "type=View-CS&"
                    + "commandname=2003&"
                    + "username=" + userName + "&"
                    + "password=" + SecretEncoder.encode(password) + "&"
                    + "devtype=4&"
                    + "cameraid=" + devName;

            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("response code:" + statusCode);

            if (200 == statusCode) {
                InputStream inputStream = response.getEntity().getContent();
                byte[] buffer = new byte[1024];
                // Reads once into 1024 bytes, so only the first chunk the stream returns is
                // parsed.
                int bytesRead = inputStream.read(buffer);
                if (bytesRead > 0) {
                    String responseStr = new String(buffer, 0, bytesRead, "utf-8");
                    // Expected reply shape, e.g. result=1&checkvalue=c&serverip=h&serverport=8000.
                    // Values end at the next &, and the port runs to the end of the text, so
                    // trailing characters make parseInt throw and report -6. The offsets 11, 9 and
                    // 11 are the lengths of the key names including the =.
                    if (responseStr.indexOf("result=1") >= 0) {
                        int pos = responseStr.indexOf("checkvalue=");
                        String checkVal = responseStr.substring(pos + 11, responseStr.indexOf("&", pos));
                        pos = responseStr.indexOf("serverip=");
                        String ip = responseStr.substring(pos + 9, responseStr.indexOf("&", pos));
                        pos = responseStr.indexOf("serverport=");
                        String portStr = responseStr.substring(pos + 11);
                        int port = Integer.parseInt(portStr);

                        this.host = ip;
                        this.port = port;
                        this.cameraId = devName;
                        this.checkValue = checkVal;
                        this.outQueue = new FrameQueue();
                        this.inQueue = new FrameQueue();
                        this.pipeline = new FramePipeline(this.outQueue, this.inQueue);
                        this.worker = new StreamWorker(this);
                        this.worker.start();
                        // Returning here skips the -5 report below; the finally block still shuts
                        // down the HTTP client.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // -6 reports an exception during the request or the parsing; the return skips the -5
            // report.
            if (this.listener != null) {
                this.listener.onStatus(-6, 0);
            }
            e.printStackTrace();
            return;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // -5 covers a non-200 status, an empty body, or a reply without result=1.
        if (this.listener != null) {
            this.listener.onStatus(-5, 0);
        }
    }

    /**
     * 设置媒体数据监听器
     * @param listener 监听器
     */
    public final void setListener(MediaSink listener) {
        this.listener = listener;
    }

    /**
     * 停止连接并释放所有资源
     */
    public final void stop() {
        this.running = false;

        int waitCount = 0;
        // Sleeps 100 ms up to seven times (about 700 ms), then interrupts the worker and stops
        // waiting.
        while (!this.workerDone) {
            try {
                if (waitCount <= 6) {
                    Thread.sleep(100L);
                    waitCount++;
                    continue;
                }
                this.worker.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }

        // Each teardown step has its own try, so one failure does not stop the rest: worker first,
        // then pipeline, player and decoder.
        try {
            if (this.worker != null) {
                this.worker.interrupt();
                this.worker = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.pipeline != null) {
                this.pipeline.close(true);
                this.pipeline = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.player != null) {
                this.player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.decoder != null) {
                this.decoder.stopDecoding();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
