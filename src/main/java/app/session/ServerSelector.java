/*
 * Tries each server in order on one shared port, using a new LoginClient for each, and returns the
 * first non-null login response.
 */
package app.session;

import szy.protocol.ServerAddressResponse;

/**
 * 服务器选择器
 * 依次尝试候选服务器，返回第一个登录成功的结果
 */
public final class ServerSelector {
    private String[] servers;
    private int port;

    public ServerSelector(String[] servers, int port) {
        this.servers = servers;
        this.port = port;
    }

    /**
     * 遍历服务器列表，尝试登录，返回第一个成功的ServerAddressResponse
     * @param user 用户名
     * @param password 密码
     * @return ServerAddressResponse，或null
     */
    public final ServerAddressResponse login(String user, String password) {
        ServerAddressResponse session = null;

        for (int i = 0; i < this.servers.length; i++) {
            LoginClient client = new LoginClient();
            if (client.openChannel(this.servers[i], this.port)) {
                session = client.login(user, password);
            }
            // Called whether or not the channel opened; an empty server list, or no success on any
            // server, returns null.
            client.enableTransport();
            if (session != null) {
                break;
            }
        }

        return session;
    }
}
