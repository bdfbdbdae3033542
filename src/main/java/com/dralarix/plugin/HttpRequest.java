/*
 * Sends one HTTP request over a plain socket and reads the reply. connect resolves the host and
 * opens the socket, writeHeaders writes the request line and fixed header lines, writeBody ends
 * the header block and adds any body, readResponseCode parses the status line and headers, and
 * copyTo or readString stream the body. Each of these four stages sets a flag once done and is
 * skipped afterwards; send, readResponseCode and copyTo call the earlier stages first, while
 * writeHeaders and writeBody need connect (and writeBody needs writeHeaders) to have run already.
 * The flags are never reset, so an instance carries one request.
 */
package com.dralarix.plugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class HttpRequest {
    public final String host;
    public final int port;
    public final String path;
    /**
     * 0 or 1 in practice. writeHeaders treats any non-0 value like 1, but writeBody sends a body
     * only for exactly 1.
     */
    public final int method;

    /**
     * Set by connect and released by close; socket, input and output stay null until connect runs.
     */
    public Socket socket;
    public InputStream input;
    public OutputStream output;

    /**
     * Stays -1 until a status line with a second token has been parsed.
     */
    public int responseCode = -1;
    /**
     * -1 (or 0) means no length header was seen, and copyTo then reads until end of stream.
     */
    public int contentLength = -1;
    /**
     * This flag and the three below are set only after their stage completes without an exception
     * and are never cleared.
     */
    public boolean connected;
    public boolean headersSent;
    public boolean bodySent;
    public boolean responseRead;
    /**
     * Milliseconds; a value of 0 or less leaves the socket default. It is applied only inside
     * connect, so both timeouts must be set before the first call that connects.
     */
    public int readTimeout;
    public int connectTimeout;
    /**
     * Set only by sendForm for method 1; makes writeBody add the form content-type line.
     */
    public boolean formEncoded;

    /**
     * Wraps every IOException from this class in an unchecked exception, so the chained calls
     * declare no checked exceptions.
     */
    public static class HttpException extends RuntimeException {
        public HttpException(IOException e) {
            super(e);
        }

        @Override
        public Throwable getCause() {
            // The only constructor takes an IOException as the cause, so this cast holds.
            return (IOException) super.getCause();
        }
    }

    public HttpRequest(String host, int port, String path, int method) {
        this.host = host;
        this.port = port;
        this.path = path;
        this.method = method;
    }

    public static HttpRequest create(String host, int port, String path) {
        // The request's method defaults to 1.
        return new HttpRequest(host, port, path, 1);
    }

    /**
     * For method 0, data is appended to the path as a query. For method 1, it becomes the body.
     * Because of the flags, a second send on the same instance writes nothing.
     */
    public HttpRequest send(String data) {
        connect();
        // The same data goes to both writers: only the method-0 request line uses it as a query,
        // and only the method-1 body writer uses it as the body.
        writeHeaders(data);
        writeBody(data);
        return this;
    }

    /**
     * Builds key=value pairs joined by '&' in the map's iteration order; for method 0 formEncoded
     * stays false and the form becomes the query instead.
     */
    public HttpRequest sendForm(Map<String, String> fields) {
        if (method == 1) {
            formEncoded = true;
        }
        StringBuilder form = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (first) {
                first = false;
            } else {
                form.append('&');
            }
            // URLEncoder.encode(String) uses the platform default charset and turns a space into
            // '+'. Example: {a="x y", b=null} gives "a=x+y&b=".
            form.append(URLEncoder.encode(entry.getKey()));
            form.append('=');
            String value = entry.getValue();
            if (value != null) {
                form.append(URLEncoder.encode(value));
            }
        }
        send(form.toString());
        return this;
    }

    /**
     * Decodes the body with the platform default charset. copyTo closes the buffer, which does not
     * stop toString from working.
     */
    public String readString() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copyTo(bos);
        return bos.toString();
    }

    /**
     * Every stream in outputs is closed after the copy, including on normal end of input. The socket
     * itself stays open until close.
     */
    public HttpRequest copyTo(OutputStream... outputs) {
        // Ensures the request is written and the status and header lines are consumed, so input
        // sits at the first body byte.
        readResponseCode();
        try {
            byte[] buffer = new byte[8192];
            int count;
            int total = 0;
            // With a known length the loop stops once total reaches contentLength; otherwise it
            // runs until read returns -1, which with the server closing the connection marks the
            // body's end.
            while ((count = input.read(buffer)) != -1 && (contentLength > 0 ? total < contentLength : count > 0)) {
                for (OutputStream outputStream : outputs) {
                    outputStream.write(buffer, 0, count);
                }
                total+=count;
            }
            for (OutputStream outputStream : outputs) {
                outputStream.close();
            }
            return this;
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * Calling this before send writes the request with no query and no body. It returns -1 if the
     * status line is missing or has no code after the version.
     */
    public int readResponseCode() {
        // After send these three calls do nothing, since their flags are already set.
        connect();
        writeHeaders(null);
        writeBody(null);
        // The head is parsed once; later calls return the cached code without reading.
        if (!responseRead) {
            try {
                String line = StreamUtil.readLine(input);
                if (line != null && line.length() > 0) {
                    // Example: a status line "HTTP/1.1 200 OK" splits into three tokens and the
                    // second gives 200. A non-numeric token throws NumberFormatException, which is
                    // not wrapped.
                    String[] parts = line.split(" ");
                    if (parts.length > 1) {
                        responseCode = Integer.parseInt(parts[1]);
                    }
                }
                // Header lines are read until the blank line or end of stream; a parse error in
                // the length value propagates unwrapped.
                while ((line = StreamUtil.readLine(input)) != null && !line.equals("")) {
                    String[] parts = line.split(":");

                    // The header name is compared byte by byte with this fixed 14-byte name, so
                    // case, length and any surrounding spaces must match exactly.
                    byte[] expectedName = new byte[]{(byte) 67, (byte) 111, (byte) 110, (byte) 116, (byte) 101, (byte) 110, (byte) 116, (byte) 45, (byte) 76, (byte) 101, (byte) 110, (byte) 103, (byte) 116, (byte) 104};
                    byte[] name = parts[0].getBytes();
                    boolean matches = 14 == name.length;
                    for (int j = 0; matches && j < 14; j++) {
                        if (expectedName[j] != name[j]) {
                            matches = false;
                        }
                    }
                    if (matches) {
                        // trim drops the space after the separator, e.g. " 42" becomes 42.
                        contentLength = Integer.parseInt(parts[1].trim());
                    }
                }
                // If reading fails, this stays false and a later call reads again from wherever
                // the stream stopped.
                responseRead = true;
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }
        return responseCode;
    }

    public final void connect() {
        if (!connected) {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(host);
                // One of the resolved addresses is picked at random, seeded with the current time;
                // if connecting to it fails, the exception is thrown and no other address is
                // tried.
                InetAddress address = addresses[new Random(System.currentTimeMillis()).nextInt(addresses.length)];
                // A port of -1 selects the default port 80.
                InetSocketAddress addr = new InetSocketAddress(address, port == -1 ? 80 : port);
                socket = new Socket();
                // A connect timeout of 0 or less calls the blocking connect with no time limit.
                if (connectTimeout > 0) {
                    socket.connect(addr, connectTimeout);
                } else {
                    socket.connect(addr);
                }
                if (readTimeout > 0) {
                    socket.setSoTimeout(readTimeout);
                }
                input = socket.getInputStream();
                output = socket.getOutputStream();
                // Set only after both streams are obtained; if connecting fails the flag stays
                // false, while socket may already hold the unconnected instance, which close still
                // closes.
                connected = true;
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }
    }

    /**
     * Writes the request line and two header lines but not the blank line that ends the header
     * block; writeBody writes that, so the two must run in this order with nothing else written
     * between.
     */
    public final void writeHeaders(String data) {
        if (!headersSent) {
            try {
                // Method 0 writes one verb; any other value writes the other.
                if (method == 0) {
                    output.write((byte) 71);
                    output.write((byte) 69);
                } else {
                    output.write((byte) 80);
                    output.write((byte) 79);
                    output.write((byte) 83);
                }
                output.write((byte) 84);
                output.write((byte) 32);
                // path and the query below are written as raw bytes in the default charset, so any
                // escaping must already be done by the caller.
                output.write(path.getBytes());
                // Only method 0 carries data in the request line. The separator byte is written
                // before data, and data is not encoded here.
                if (data != null && method == 0) {
                    output.write((byte) 63);
                    output.write(data.getBytes());
                }
                output.write((byte) 32);
                output.write((byte) 72);
                output.write((byte) 84);
                output.write((byte) 84);
                output.write((byte) 80);
                output.write((byte) 47);
                output.write((byte) 49);
                output.write((byte) 46);
                // HTTP/1.0: the reply then has no chunked body, which copyTo could not decode.
                output.write((byte) 48);
                output.write((byte) 13);
                output.write((byte) 10);
            } catch (IOException e) {
                throw new HttpException(e);
            }
            // Each header line has its own try block; a failure in any of them leaves headersSent
            // false.
            try {
                output.write((byte) 72);
                output.write((byte) 111);
                output.write((byte) 115);
                output.write((byte) 116);
                output.write((byte) 58);
                output.write((byte) 32);
                output.write(host.getBytes());
                output.write((byte) 13);
                output.write((byte) 10);
            } catch (IOException e) {
                throw new HttpException(e);
            }
            try {
                output.write((byte) 67);
                output.write((byte) 111);
                output.write((byte) 110);
                output.write((byte) 110);
                output.write((byte) 101);
                output.write((byte) 99);
                output.write((byte) 116);
                output.write((byte) 105);
                output.write((byte) 111);
                output.write((byte) 110);
                output.write((byte) 58);
                output.write((byte) 32);
                output.write((byte) 99);
                output.write((byte) 108);
                output.write((byte) 111);
                output.write((byte) 115);
                output.write((byte) 101);
                output.write((byte) 13);
                output.write((byte) 10);
            } catch (IOException e) {
                throw new HttpException(e);
            }

            headersSent = true;
        }
    }

    /**
     * Writes the blank line that ends the headers, and for method 1 with data also writes a length
     * header, an optional form type header and the body. The length is the byte count of data in
     * the default charset, so multi-byte characters count more than once.
     */
    public final void writeBody(String data) {
        // Writes nothing once bodySent is set, so a second send on the instance sends no second
        // body.
        if (!bodySent) {
            try {
                // A method-1 request with null data gets no length header and no body, only the
                // terminating blank line.
                if (data == null || method != 1) {
                    output.write((byte) 13);
                    output.write((byte) 10);
                } else {
                    output.write((byte) 67);
                    output.write((byte) 111);
                    output.write((byte) 110);
                    output.write((byte) 116);
                    output.write((byte) 101);
                    output.write((byte) 110);
                    output.write((byte) 116);
                    output.write((byte) 45);
                    output.write((byte) 76);
                    output.write((byte) 101);
                    output.write((byte) 110);
                    output.write((byte) 103);
                    output.write((byte) 116);
                    output.write((byte) 104);
                    output.write((byte) 58);
                    // The length counts encoded bytes, e.g. data "a=1&b=2" gives 7.
                    output.write(Integer.toString(data.getBytes().length).getBytes());
                    output.write((byte) 13);
                    output.write((byte) 10);
                    if (formEncoded) {
                        output.write((byte) 67);
                        output.write((byte) 111);
                        output.write((byte) 110);
                        output.write((byte) 116);
                        output.write((byte) 101);
                        output.write((byte) 110);
                        output.write((byte) 116);
                        output.write((byte) 45);
                        output.write((byte) 84);
                        output.write((byte) 121);
                        output.write((byte) 112);
                        output.write((byte) 101);
                        output.write((byte) 58);
                        output.write((byte) 32);
                        output.write((byte) 97);
                        output.write((byte) 112);
                        output.write((byte) 112);
                        output.write((byte) 108);
                        output.write((byte) 105);
                        output.write((byte) 99);
                        output.write((byte) 97);
                        output.write((byte) 116);
                        output.write((byte) 105);
                        output.write((byte) 111);
                        output.write((byte) 110);
                        output.write((byte) 47);
                        output.write((byte) 120);
                        output.write((byte) 45);
                        output.write((byte) 119);
                        output.write((byte) 119);
                        output.write((byte) 119);
                        output.write((byte) 45);
                        output.write((byte) 102);
                        output.write((byte) 111);
                        output.write((byte) 114);
                        output.write((byte) 109);
                        output.write((byte) 45);
                        output.write((byte) 117);
                        output.write((byte) 114);
                        output.write((byte) 108);
                        output.write((byte) 101);
                        output.write((byte) 110);
                        output.write((byte) 99);
                        output.write((byte) 111);
                        output.write((byte) 100);
                        output.write((byte) 101);
                        output.write((byte) 100);
                        output.write((byte) 13);
                        output.write((byte) 10);
                    }
                    output.write((byte) 13);
                    output.write((byte) 10);
                    // The body follows the blank line directly; the reply is not read here, so the
                    // caller must call readResponseCode or copyTo next.
                    output.write(data.getBytes());
                }
                bodySent = true;
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }
    }

    /**
     * Each close failure is ignored so the later ones still run. Fields and flags are left as they
     * are, so the instance cannot be reused for another request.
     */
    public HttpRequest close() {
        OutputStream outputStream = output;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
        InputStream inputStream = input;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        Socket clientSocket = socket;
        if (clientSocket != null) {
            try {
                clientSocket.close();
            } catch (IOException e) {
            }
        }
        return this;
    }
}
