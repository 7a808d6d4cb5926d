package app.auth;

import java.io.Serializable;

/**
 * Serializable holder of per-session flags and credentials. No field is transient, so the
 * serialized form includes account, password and token.
 */
public final class SessionState implements Serializable {
    private boolean enabled;
    private boolean reconnect;
    private boolean pending;
    private boolean loggedIn;
    private boolean closed;
    private int retryCount;
    private int timeout;
    private boolean visible;
    private String lastMessage;
    private int lastCode;

    private String account;
    private String password;
    private String token;
    private int status;

    /**
     * Defaults: enabled, reconnecting, visible, not pending and not logged in. Account, password
     * and token stay null and status stays 0.
     */
    public SessionState() {
        this.enabled = true;
        this.reconnect = true;
        this.pending = false;
        this.loggedIn = false;
        this.closed = false;
        this.retryCount = 0;
        this.timeout = 0;
        this.visible = true;
        this.lastMessage = "";
        this.lastCode = 0;
    }

    /**
     * Starts disabled, pending and already logged in. enable() and markLoggedIn() only ever set
     * their flags to true, and no method clears enabled or loggedIn.
     */
    public SessionState(String account, String password, String token) {
        this.enabled = false;
        this.reconnect = true;
        this.pending = true;
        this.loggedIn = true;
        this.closed = false;
        this.retryCount = 0;
        this.timeout = 0;
        this.visible = true;
        this.lastMessage = "";
        this.lastCode = 0;
        this.account = account;
        this.password = password;
        this.token = token;
        this.status = 0;
    }

    public final String getAccount() {
        return account;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException.
     */
    public final void setVisible(Boolean visible) {
        this.visible = visible.booleanValue();
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public final String getPassword() {
        return password;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final void enable() {
        this.enabled = true;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    public final void setLastCode(int lastCode) {
        this.lastCode = lastCode;
    }

    public final void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public final boolean isReconnect() {
        return reconnect;
    }

    public final String getToken() {
        return token;
    }

    public final int getStatus() {
        return status;
    }

    public final boolean isPending() { return pending; }

    public final boolean isLoggedIn() { return loggedIn; }

    public final void markLoggedIn() { this.loggedIn = true; }

    public final int getRetryCount() { return retryCount; }

    public final int getTimeout() { return timeout; }

    public final String getLastMessage() { return lastMessage; }

    public final int getLastCode() { return lastCode; }
}
