package com.alvatia.services;

import android.util.Log;

import com.alvatia.utils.Constant;
import com.alvatia.utils.UnCaughtException;
import com.alvatia.vamos.Const;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A line-oriented TCP client. run() connects to SERVER_PORT and blocks reading lines until
 * stopped, and sendMessage writes raw bytes on a separate thread.
 */
public class TcpClient {
    Socket socket;
    //sends the message entered by client to the server
    DataOutputStream outToServer;
    /**
     * Each run() call overwrites this with the host passed to it.
     */
    public static String SERVER_IP = Const.API_URL;

    //the port number should be that same as it is in your server
    public static final int SERVER_PORT = 9965;

    private String mServerMessage;
    //sends message received notifications
    private OnMessageReceived mMessageListener = null;
    //while this is true, the client keeps reading from the server
    private boolean mRun = false;
    //used to read messages from the server
    private BufferedReader mBufferIn;
    //runs writes one at a time, in the order they were sent; its thread ends when idle
    private final ExecutorService mSendExecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Constructor of the class. OnMessagedReceived listens for the messages received from server
     */
    public TcpClient(OnMessageReceived listener) {
        mMessageListener = listener;


    }

    /**
     * Sends the message entered by client to the server
     *
     * @param message bytes to send to the server
     */
    public boolean sendMessage(final byte[] message) {
        // Returns true once the write is started, not when it succeeds; a failed write is reported
        // and stops the client. With no stream or a closed socket, it stops the client and returns
        // false.
        System.out.println("Hi 22 " + message);
        if (outToServer != null) {
            System.out.println("Hi 33 " + message);
            if (socket != null && !socket.isClosed()) {
                // The write runs on a single background thread, in order, so callers on the main
                // thread do no network I/O.
                mSendExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            outToServer.write(message);
                            outToServer.flush();
                        } catch (final Exception e) {
                            e.printStackTrace();
                            final StringBuilder errorReport = new StringBuilder();
                            final Date CurDate = new Date();
                            errorReport.append("Error Report collected on : ").append(CurDate.toString()).append('\n').append(
                                    '\n');
                            errorReport.append("Informations :");
                            errorReport.append("\n\n\nStack:\n");
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            e.printStackTrace(printWriter);
                            errorReport.append(result.toString());
                            printWriter.close();
                            errorReport.append('\n');
                            errorReport.append("**** End of current Report ***");
                            Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + errorReport);
                            Constant.writeAFile(errorReport.toString());
                            stopClient();
                        }
                    }
                });
                return true;
            } else {
                stopClient();
            }
            System.out.println("Hi 44 " + message);
        } else {
            System.out.println("Hi output stream null");
            stopClient();
        }

        return false;
    }


    public boolean isConnectedWithTCP() {
        if (socket != null) {
            return !socket.isClosed();
        } else {
            return false;
        }
    }

    /**
     * Blocks the calling thread for the whole connection, so it must not run on the main thread. A
     * null host does nothing. Every failure is written to a report file and nothing is rethrown.
     */
    public void run(String server_ip) {
        if (server_ip != null) {
            TcpClient.SERVER_IP = server_ip;
            mRun = true;
            try {
                InetAddress serverAddr = InetAddress.getByName(server_ip);
                //create a socket to make the connection with the server
                socket = new Socket(serverAddr, SERVER_PORT);
                try {
                    //sends the message to the server
                    outToServer = new DataOutputStream(new DataOutputStream(socket.getOutputStream()));
                    //read the message received from the server
                    mBufferIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    // The loop ends when stopClient clears mRun, either from another thread or
                    // here at end of stream.
                    while (mRun) {
                        if (socket != null && !socket.isClosed()) {
                            //in this while the client listens for the messages sent by the server
                            mServerMessage = mBufferIn.readLine();
                            Log.i("TCP", "Msg received mServerMessage " + mServerMessage);
                            // readLine returns null when the server closes the stream. That case,
                            // or a missing listener, stops the client.
                            if (mServerMessage != null && mMessageListener != null) {
                                mMessageListener.messageReceived(mServerMessage);
                            } else
                                stopClient();
                        } else {
                            stopClient();
                        }
                    }

                } catch (final Exception e) {
                    Log.e("TCP", "S: Error", e);
                    final StringBuilder errorReport = new StringBuilder();
                    final Date CurDate = new Date();
                    errorReport.append("Error Report collected on : ").append(CurDate.toString()).append('\n').append(
                            '\n');
                    errorReport.append("Informations :").append('\n').append('\n');
                    errorReport.append("\nStack:\n");
                    final Writer result = new StringWriter();
                    final PrintWriter printWriter = new PrintWriter(result);
                    e.printStackTrace(printWriter);
                    errorReport.append(result.toString());
                    printWriter.close();
                    errorReport.append('\n');
                    errorReport.append("**** End of current Report ***");
                    Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + errorReport);
                    Constant.writeAFile(errorReport.toString());
                } finally {
                    //the socket must be closed. It is not possible to reconnect to this socket
                    // after it is closed, which means a new socket instance has to be created.
                    socket.close();
                }
            } catch (final Exception e) {
                Log.e("TCP", "C: Error", e);
                final StringBuilder errorReport = new StringBuilder();
                final Date CurDate = new Date();
                errorReport.append("Error Report collected on : ").append(CurDate.toString()).append('\n').append('\n');
                errorReport.append("Informations :");
                errorReport.append("\n\n\nStack:\n");
                final Writer result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result);
                e.printStackTrace(printWriter);
                errorReport.append(result.toString());
                printWriter.close();
                errorReport.append('\n');
                errorReport.append("**** End of current Report ***");
                Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + errorReport);
                Constant.writeAFile(errorReport.toString());
            }
        }
    }

    /**
     * Safe to call repeatedly because every resource is null-checked. It clears the listener, so
     * this instance delivers no more messages and a new TcpClient is needed to listen again.
     */
    public void stopClient() {
        System.out.println("Hi Tcp stop client called :::: ");
        // Cleared first so the read loop in run() exits on its next check.
        mRun = false;
        try {

            if (outToServer != null) {
                outToServer.flush();
                outToServer.close();
            }
            if (socket != null)
                socket.close();
        } catch (final IOException e) {
            e.printStackTrace();
            final StringBuilder errorReport = new StringBuilder();
            final Date CurDate = new Date();
            errorReport.append("Error Report collected on : ").append(CurDate.toString()).append('\n').append(
                    '\n');
            errorReport.append("Informations :");
            errorReport.append("\n\n\nStack:\n");
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            errorReport.append(result.toString());
            printWriter.close();
            errorReport.append('\n');
            errorReport.append("**** End of current Report ***");
            Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + errorReport);
            Constant.writeAFile(errorReport.toString());
        }

        mMessageListener = null;
        mBufferIn = null;
        outToServer = null;
        mServerMessage = null;
    }

    //Declare the interface. The method messageReceived(String message) receives each line read from the server
    public interface OnMessageReceived {
        public void messageReceived(String message);
    }
}
