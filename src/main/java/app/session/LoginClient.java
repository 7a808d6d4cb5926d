/*
 * Sends one ViewMater login over its own TransportClient and blocks until the 1001 reply arrives
 * or 6 s pass. onMessage stores the reply as a ServerAddressResponse and releases the semaphore
 * the sender waits on. ServerSelector creates one client per candidate server.
 */
package app.session;

import com.message.util.MessageParser;
import com.transport.TransportClient;
import com.transport.TransportListener;

import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import szy.protocol.ServerAddressResponse;
import szy.protocol.ViewMaterCommand;

/**
 * 登录客户端
 * 负责向登录服务器发送ViewMater命令并等待应答
 */
public final class LoginClient implements TransportListener {

    private ServerAddressResponse session;
    /**
     * Created once with no permits, so a reply that arrives before tryAcquire still counts. A
     * second login on the same client can consume a permit left by a late first reply.
     */
    private Semaphore replySemaphore = new Semaphore(0);
    private TransportClient transport = null;

    /**
     * 构造函数：初始化传输层连接
     */
    public LoginClient() {
        this.transport = new TransportClient();
        TransportClient.prepare();
        this.transport.init();
        TransportClient.configure();
        this.transport.setListener(this);
    }

    /**
     * 发送ViewMater命令并等待响应
     * @param userName 用户名
     * @param password 密码
     * @return 是否收到响应
     */
    private boolean sendLoginAndWait(String userName, String password) {
        boolean gotReply = false;
        try {
            ViewMaterCommand command = new ViewMaterCommand(userName, password);
            String xml = command.encode().replace("UTF-8", "");
            this.transport.send(xml.getBytes("UTF-8"));
            // Waits up to 6 s; returns false on timeout or on any exception, including a failed
            // send.
            gotReply = this.replySemaphore.tryAcquire(6L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gotReply;
    }

    /**
     * 登录请求
     * @param user 用户名
     * @param password 密码
     * @return ServerAddressResponse，或null
     */
    public final ServerAddressResponse login(String user, String password) {
        if (this.sendLoginAndWait(user, password)) {
            // Returns the response that onMessage stored before it released the semaphore.
            return this.session;
        }
        return null;
    }

    /**
     * Does nothing for this client.
     */
    @Override
    public final void resetConnection() {
    }

    /**
     * 处理服务器推送的消息（登录响应）
     * @param data 收到的原始数据
     */
    @Override
    public final void onMessage(Object data) {
        try {
            byte[] rawData = (byte[]) data;
            String dataStr = new String(rawData, "UTF-8");
            Map map = MessageParser.parse(dataStr);

            // Only 1001 replies are handled; anything else, including data that fails to parse, is
            // ignored.
            if (map.containsKey("commandname")
                    && "1001".equals((String) map.get("commandname"))) {
                this.session = ServerAddressResponse.fromMap(map);
                this.replySemaphore.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接到登录服务器
     * @param host 服务器地址
     * @param port 服务器端口
     * @return true=连接成功
     */
    public final boolean openChannel(String host, int port) {
        return this.transport.connect(host, port);
    }

    /**
     * 以true调用传输层的状态设置
     */
    public final void enableTransport() {
        this.transport.setEnabled(true);
    }
}
