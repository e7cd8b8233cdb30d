// Stand-in for the CC video SDK's local decryption server (not served): the real one is a loopback
// proxy that decrypts CC's encrypted streams for the player. This one only holds a loopback port
// (a bound socket that serves nothing; the player stand-in reads no stream) so that the port the
// player is given is a real one.
package lib.media.sdk.play.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DecryptionServer {
    private int retryCount = 1;
    private ServerSocket socket;

    public void configure(int retryCount) {
        this.retryCount = Math.max(1, retryCount);
    }

    /**
     * Binds a free loopback port, trying up to the configured count; a running server stays as it is.
     */
    public synchronized void start() throws IOException {
        if (socket != null && !socket.isClosed()) return;
        IOException failure = null;
        for (int i = 0; i < retryCount; i++) {
            try {
                socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    public synchronized int getPort() {
        return socket == null || socket.isClosed() ? 0 : socket.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
