/*
 * Owns one CommandClient and the KeepAliveThread that watches it. running is shared with that
 * thread, which sets it true on start and loops until stopKeepAlive clears it.
 */
package app.session;

import app.auth.SessionManager;
import app.auth.StepHandler;

/**
 * 连接管理器
 * 持有CommandClient，维护保活线程，确保连接可用
 */
public final class ConnectionManager {

    /** 命令客户端 */
    CommandClient client;

    /** 运行标志 */
    boolean running;

    /** 保活线程 */
    private KeepAliveThread keepAlive;

    /**
     * 构造函数：初始化客户端
     */
    public ConnectionManager() {
        this.client = new CommandClient();
        this.running = false;
        this.keepAlive = null;
    }

    /**
     * 设置步骤事件监听器
     * @param listener 监听器
     */
    public final void setListener(StepHandler listener) {
        if (this.client != null) {
            this.client.setListener(listener);
        }
    }

    /**
     * 确保连接有效，如果断开则重新认证（最多两次）
     * @return true=连接可用
     */
    public final boolean ensureConnected() {
        if (!this.client.isConnected()) {
            // Makes two attempts, passing SessionManager's user name and level as openChannel's
            // host and port. After each failure the transport is disabled and the thread sleeps 1
            // s, so a full failure takes at least 2 s.
            for (int i = 0; i < 2; i++) {
                if (this.client.openChannel(
                        SessionManager.getInstance().getUserName(),
                        SessionManager.getInstance().getLevel())) {
                    return true;
                }
                try {
                    this.client.setTransportEnabled(false);
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 获取命令客户端
     * @return CommandClient实例
     */
    public final CommandClient getClient() {
        return this.client;
    }

    /**
     * 启动保活线程（心跳+连接检测）
     */
    public final void startKeepAlive() {
        // Only one thread runs at a time; stopKeepAlive clears the field so a later call can start
        // another.
        if (this.keepAlive == null) {
            this.keepAlive = new KeepAliveThread(this);
            this.keepAlive.start();
        }
    }

    /**
     * 停止保活线程
     */
    public final void stopKeepAlive() {
        this.running = false;
        if (this.keepAlive != null) {
            // The interrupt ends a pending sleep, so the thread sees running as false without
            // waiting out the full second.
            this.keepAlive.interrupt();
            this.keepAlive = null;
        }
    }
}
