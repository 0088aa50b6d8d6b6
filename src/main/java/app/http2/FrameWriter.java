/*
 * Declares a writer for HTTP/2 frames on one connection, covering the connection preface, control
 * frames and stream data and headers. flush pushes out any frames held in a buffer. Writes may
 * throw IOException.
 */
package app.http2;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
    void ackSettings(Settings settings) throws IOException;

    void connectionPreface() throws IOException;

    void data(boolean endStream, int streamId, Buffer buffer, int byteCount) throws IOException;

    void flush() throws IOException;

    void goAway(ErrorCode errorCode, byte[] debugData) throws IOException;

    int maxDataLength();

    /**
     * In HTTP/2 a ping carries an eight-byte payload, passed here as two ints, and ack marks a
     * reply.
     */
    void ping(int payload1, boolean ack, int payload2) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void settings(Settings settings) throws IOException;

    void synReply(boolean endStream, int streamId, List headers) throws IOException;

    void windowUpdate(long increment, int streamId) throws IOException;
}
