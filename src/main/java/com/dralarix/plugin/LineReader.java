/*
 * Reads ASCII text lines from a stream through a fixed byte buffer and returns each line without
 * its trailing \n or \r\n. fill reloads the buffer and resets pos and limit. readLine scans from
 * pos to limit for a newline; when none is found, it copies the rest into a growing stream and
 * keeps refilling. readLine and close lock on the same stream object, and a null buf marks the
 * reader as closed.
 */
package com.dralarix.plugin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 按行读取输入流内容
 */
public class LineReader implements Closeable {

    public final InputStream inputStream;

    public final Charset charset;

    public byte[] buf;

    public int pos;

    public int limit;

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        if (!(charset.equals(Charsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    public final void fill() throws IOException {
        int len = inputStream.read(buf, 0, buf.length);
        if (len == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = len;
    }

    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            if (pos >= limit) {
                fill();
            }
            for (int i = pos; i != limit; ++i) {
                if (buf[i] == '\n') {
                    // For a window holding "ab\r\ncd" with pos 0, the newline is at index 3 and
                    // byte 2 is '\r', so end is 2, the result is "ab" and pos becomes 4.
                    int end = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;

                    String res = new String(buf, pos, end - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream((limit - pos) + 80) {
                @Override
                public String toString() {
                    // A '\r' that ended one chunk, with its '\n' at the start of the next chunk,
                    // is the last byte copied and is dropped here.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop:
            for (; ; ) {
                out.write(buf, pos, limit - pos);
                // limit is set to -1 before refilling, so if fill throws EOFException the bytes
                // already copied are not read again and the next readLine refills first.
                limit = -1;
                fill();

                for (int i = pos; i != limit; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

}
