/*
 * Creates HTTP/2 frame readers and writers over given buffered sources and sinks.
 */
package app.http2;

import okhttp3.internal.http2.Http2Reader;
import okhttp3.internal.http2.Http2Writer;
import okio.BufferedSink;
import okio.BufferedSource;

public interface StreamFactory {
    Http2Reader newReader(BufferedSource source);

    Http2Writer newWriter(BufferedSink sink);
}
