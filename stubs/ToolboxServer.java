/*
 * Stand-in for the local Toolbox server, a separate program that is not part of this
 * project. Run: java stubs/ToolboxServer.java
 * Listens on 127.0.0.1 port 5225, prints each request line it gets, and exits after it
 * answers the shutdown command that StopToolboxAction sends.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ToolboxServer {

    static final String SHUTDOWN_COMMAND = "/Toolbox/controller/serverstatus?serverstatus=shutdown";

    /**
     * Answers each request with an empty 200 until the shutdown command.
     * @param args not used
     * @throws IOException
     */
    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(5225, 50, InetAddress.getByName("127.0.0.1"));
        boolean running = true;

        while (running) {
            Socket socket = server.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String requestLine = in.readLine();

            System.out.println(requestLine);
            running = !(null != requestLine && requestLine.startsWith("GET " + SHUTDOWN_COMMAND + " "));

            //read the headers up to the blank line
            String header = requestLine;
            while (null != header && header.length() > 0) {
                header = in.readLine();
            }

            OutputStream out = socket.getOutputStream();
            out.write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
            out.flush();
            socket.close();
        }
        server.close();
    }
}
