/*
 * Sends XML commands to a server over a TransportClient and turns the replies into results for
 * blocking callers. login and authenticate each create a fresh replySemaphore, send, and wait on
 * it. onMessage, registered as the transport listener, parses each reply into a map, stores the
 * login result or forwards node and camera lists to the StepHandler, and releases the semaphore.
 * requestStream waits on a separate semaphore released by a positive 1030 reply, and heartbeat
 * replies refresh lastHeartbeat, which KeepAliveThread reads.
 */
package app.session;

import android.util.Log;

import com.message.util.MessageParser;
import com.transport.TransportClient;
import com.transport.TransportListener;

import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.auth.StepHandler;
import szy.protocol.KeyLoginCommand;
import szy.protocol.LoginCommand;
import szy.protocol.LoginResponse;
import szy.protocol.NodeDetailCommand;
import szy.protocol.NodeStopCommand;
import szy.protocol.ProtocolUtil;
import szy.protocol.ViewCsCommand;

/**
 * 命令客户端
 * 管理到服务器的连接，处理登录、命令发送和应答处理
 */
public final class CommandClient implements TransportListener {

    private TransportClient transport = null;

    /** 认证请求发出后置位，收到1002应答时传给监听器并清除 */
    private boolean pending = false;

    /** 登录响应结果 */
    private LoginResponse loginResult;

    /** 通用信号量，用于阻塞等待服务器响应 */
    private Semaphore replySemaphore;

    /** 步骤事件监听器 */
    private StepHandler listener;

    /** 上次心跳时间戳（毫秒） */
    private long lastHeartbeat = 0;

    /** 流请求确认信号量 */
    private Semaphore heartbeatAck = new Semaphore(0);

    /**
     * 构造函数：初始化传输层连接
     */
    public CommandClient() {
        // The setup calls run in this order before the listener is registered; the heartbeat clock
        // starts now so the keep-alive timeout does not fire at once.
        this.transport = new TransportClient();
        TransportClient.prepare();
        this.transport.init();
        TransportClient.configure();
        this.transport.setListener(this);
        this.lastHeartbeat = System.currentTimeMillis();
    }

    /**
     * 发送登录命令并等待响应
     * @param userName 用户名
     * @param password 密码
     * @param devId 设备ID
     * @param roleName 角色名称
     * @return 是否收到登录响应
     */
    private boolean sendAndWait(String userName, String password, String devId, String roleName) {
        boolean gotReply = false;
        try {
            LoginCommand command = new LoginCommand(userName, password, devId, roleName);
            // Every occurrence of the text "UTF-8" is removed from the encoded XML before sending;
            // the other senders below do the same.
            String xml = command.encode().replace("UTF-8", "");
            // 在发送前创建信号量，避免应答先于等待到达
            this.replySemaphore = new Semaphore(0);
            this.transport.send(xml.getBytes("UTF-8"));
            // Waits up to 8 s for the 1001 reply; returns false on timeout or on any exception.
            gotReply = this.replySemaphore.tryAcquire(8L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gotReply;
    }

    /**
     * 登录认证
     * @param userName 用户名
     * @param password 密码
     * @param devId 设备ID
     * @param roleName 角色名称
     * @return LoginResponse 或null
     */
    public final LoginResponse login(String userName, String password, String devId, String roleName) {
        // Returns the response stored by onMessage, or null when no reply came in time.
        if (this.sendAndWait(userName, password, devId, roleName)) {
            return this.loginResult;
        }
        return null;
    }

    /**
     * 重置连接
     */
    @Override
    public final void resetConnection() {
        // Resetting only calls setTransportEnabled with false; nothing reconnects here.
        this.setTransportEnabled(false);
    }

    /**
     * 更新最后心跳时间
     * @param timestamp 时间戳（毫秒）
     */
    public final void setLastHeartbeat(long timestamp) {
        this.lastHeartbeat = timestamp;
    }

    /**
     * 处理服务器推送的消息
     * @param data 收到的原始数据
     */
    @Override
    public final void onMessage(Object data) {
        try {
            byte[] rawData = (byte[]) data;
            String dataStr = new String(rawData, "UTF-8");
            // Every reply is decoded as UTF-8 and dispatched on its commandname. Messages without
            // one are ignored, and any parse error is printed and dropped.
            Map map = MessageParser.parse(dataStr);

            if (map.containsKey("commandname")) {
                String command = (String) map.get("commandname");

                if ("1001".equals(command)) {
                    // 登录响应
                    this.loginResult = LoginResponse.fromMap(map);
                    this.replySemaphore.release();

                } else if ("1002".equals(command)) {
                    // 节点列表
                    if (this.listener != null) {
                        // A 1002 wakes authenticate only when a listener is set. pending tells the
                        // listener whether this list answers authenticate, and it is cleared after
                        // the first such reply.
                        this.replySemaphore.release();
                        map.get("commandid");
                        this.listener.onStep(0, ProtocolUtil.parseNodeList(map), this.pending);
                        this.pending = false;
                    }

                } else if ("1003".equals(command)) {
                    // 摄像头列表
                    if (this.listener != null) {
                        map.get("commandid");
                        // Camera lists are always passed with false.
                        this.listener.onStep(1, ProtocolUtil.parseCameraList(map), false);
                    }

                } else if ("1029".equals(command)) {
                    // 心跳响应
                    this.lastHeartbeat = System.currentTimeMillis();

                } else if ("1030".equals(command)) {
                    // 流请求确认
                    try {
                        int result = Integer.parseInt((String) map.get("result"));
                        // Only a result above 0 counts as confirmation. Permits are never reset,
                        // so a confirmation that arrives after a wait timed out satisfies the next
                        // requestStream at once.
                        if (result > 0) {
                            this.heartbeatAck.release();
                            Log.i("1234", "");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送NodeDetail或NodeStop命令
     * @param commandId 命令ID
     * @param devType 设备类型
     * @param from 请求方标识
     * @param nodeAction 小于等于0发送NodeDetail，否则发送NodeStop
     */
    public final void sendCommand(String commandId, String devType, String from, int nodeAction) {
        try {
            String xml;
            // A zero or negative nodeAction sends NodeDetail with all three values; a positive one
            // sends NodeStop, which does not use devType. No reply is awaited.
            if (nodeAction <= 0) {
                xml = new NodeDetailCommand(devType, from, commandId).encode();
            } else {
                xml = new NodeStopCommand(from, commandId).encode();
            }

            xml = xml.replace("UTF-8", "");
            this.transport.send(xml.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置步骤事件监听器
     * @param listener 监听器
     */
    public final void setListener(StepHandler listener) {
        this.listener = listener;
    }

    /**
     * 设置传输层状态
     * @param enabled 传给传输层的标志
     */
    public final void setTransportEnabled(boolean enabled) {
        this.transport.setEnabled(enabled);
    }

    /**
     * 停止客户端（注销时）：置为true时断开当前连接
     * @param stopped 是否停止
     */
    public final void setStopped(boolean stopped) {
        // false does nothing; this method cannot re-enable the transport.
        if (stopped) {
            this.setTransportEnabled(false);
        }
    }

    /**
     * 连接到指定的服务器
     * @param host 服务器地址
     * @param port 服务器端口
     * @return 是否连接成功
     */
    public final boolean openChannel(String host, int port) {
        return this.transport.connect(host, port);
    }

    /**
     * 身份验证（发送用户名和角色）
     * @param userName 用户名
     * @param roleName 角色名称
     * @return 是否收到验证响应
     */
    public final boolean authenticate(String userName, String roleName) {
        boolean gotReply = false;
        // Set before sending so the 1002 reply reaches the listener marked as the answer to this
        // call.
        this.pending = true;
        try {
            // Time-derived ID in the range 0 to 112053, passed in the position that sendCommand
            // uses for the command ID.
            long uniqueId = System.currentTimeMillis() % 112054L;
            NodeDetailCommand command = new NodeDetailCommand(userName, roleName, "" + uniqueId);
            String xml = command.encode().replace("UTF-8", "");
            // 在发送前创建信号量，避免应答先于等待到达
            this.replySemaphore = new Semaphore(0);
            this.transport.send(xml.getBytes("UTF-8"));
            // Waits up to 5 s; only a 1002 reply that finds a listener set releases it.
            gotReply = this.replySemaphore.tryAcquire(5L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gotReply;
    }

    /**
     * 发送KeyLogin请求视频流
     * @param userName 用户名
     * @param password 密码
     * @param sessionId 会话ID
     * @param cameraId 摄像头ID
     * @param recordKey 录像查询密钥
     * @return 是否收到确认
     */
    public final boolean requestStream(String userName, String password, String sessionId,
                                      String cameraId, String recordKey) {
        boolean gotReply = false;
        try {
            KeyLoginCommand command = new KeyLoginCommand(
                    userName, password, sessionId, cameraId, recordKey);
            String xml = command.encode().replace("UTF-8", "");
            this.transport.send(xml.getBytes("UTF-8"));
            // Waits up to 8 s on the 1030 semaphore, not on replySemaphore.
            gotReply = this.heartbeatAck.tryAcquire(8L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gotReply;
    }

    /**
     * 检查连接状态
     * @return true=已连接
     */
    public final boolean isConnected() {
        return this.transport.isConnected();
    }

    /**
     * 发送心跳命令（ViewCS）
     */
    public final void sendHeartbeat() {
        // Sent without waiting; any reply arrives as 1029 and refreshes lastHeartbeat.
        ViewCsCommand command = new ViewCsCommand();
        String xml = command.encode().replace("UTF-8", "");
        try {
            this.transport.send(xml.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上次心跳时间
     * @return 时间戳（毫秒）
     */
    public final long getLastHeartbeat() {
        return this.lastHeartbeat;
    }
}
