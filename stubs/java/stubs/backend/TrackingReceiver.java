// Stand-in for the fleet backend's TCP port 9965 (TcpClient.SERVER_PORT), which BackgroundService sends the phone's fixes to: records each line it receives.
package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Listens on loopback; stop() closes the port and every open connection, as a server going down does. */
public class TrackingReceiver {
    private final ServerSocket server = new ServerSocket();
    private final List<String> lines = new ArrayList<>();
    private final List<Socket> connections = new ArrayList<>();

    public TrackingReceiver(int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::accept, "tracking-receiver");
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        while (true) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                connections.add(socket);
            }
            Thread read = new Thread(() -> read(socket), "tracking-connection");
            read.setDaemon(true);
            read.start();
        }
    }

    private void read(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                System.err.println("tracking: " + line);
                synchronized (this) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // the connection was closed
        }
    }

    /** The lines received so far, in the order they arrived. */
    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    public synchronized void stop() throws IOException {
        server.close();
        for (Socket socket : connections) socket.close();
    }
}
