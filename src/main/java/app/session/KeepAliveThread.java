/*
 * Loops about once a second while the manager's running flag holds. When the client is
 * disconnected, it reconnects and requests the stream again. It sends a heartbeat every interval
 * and drops the connection when replies stop for three intervals.
 */
package app.session;

import android.util.Log;

import app.auth.SessionManager;
import szy.media.MediaSettings;

/**
 * 保活线程 - 断开时重新认证并请求流，定期发送心跳并检测超时
 */
final class KeepAliveThread extends Thread {

    private ConnectionManager manager;

    /**
     * 构造函数
     * @param manager 连接管理器
     */
    KeepAliveThread(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.running = true;
        long lastHeartbeatTime = 0;

        while (this.manager.running) {
            try {
                // 连接检查
                if (!this.manager.client.isConnected()) {
                    boolean reconnected = false;
                    int retry = 0;
                    // Allows at most five failed rounds, counting failed reconnects and failed
                    // stream requests. A successful reconnect is not counted, and the loop checks
                    // the connection again.
                    while (this.manager.running && retry <= 4) {
                        if (!this.manager.client.isConnected()) {
                            // 认证成功时不计入重试次数，回到循环开头重新检查连接
                            if (!this.manager.ensureConnected()) {
                                retry++;
                            }
                            continue;
                        }

                        // 重新发送KeyLogin建立流
                        if (this.manager.client.requestStream(
                                SessionManager.getInstance().getSessionId(),
                                SessionManager.getInstance().getHost(),
                                SessionManager.getInstance().getSessionId(),
                                MediaSettings.cameraId,
                                SessionManager.getInstance().getSecret())) {
                            reconnected = true;
                            break;
                        }
                        this.manager.client.setTransportEnabled(false);
                        retry++;
                    }

                    if (!reconnected) {
                        Log.i("1234", "");
                        // Skips the 1 s sleep, so the next round of reconnect attempts starts at
                        // once.
                        continue;
                    }
                }

                // 心跳发送
                if (System.currentTimeMillis() - lastHeartbeatTime > SessionManager.getInstance().getHeartbeat()) {
                    this.manager.client.sendHeartbeat();
                    lastHeartbeatTime = System.currentTimeMillis();
                }

                // 心跳超时检测
                if (System.currentTimeMillis() - this.manager.client.getLastHeartbeat() >
                        SessionManager.getInstance().getHeartbeat() * 3) {
                    this.manager.client.setTransportEnabled(false);
                    lastHeartbeatTime = 0;
                    this.manager.client.setLastHeartbeat(System.currentTimeMillis());
                }

                Thread.sleep(1000L);

            } catch (Exception e) {
                // An interrupt from stopKeepAlive lands here, and the loop then exits because the
                // flag is cleared.
                e.printStackTrace();
            }
        }

        super.run();
    }
}
