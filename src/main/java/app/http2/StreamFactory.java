package app.http2;

import hk.b0_2;
import hk.d0_2;

/**
 * Builds the frame reader for a source and the frame writer for a sink.
 */
public interface StreamFactory {
    Http2.Reader newReader(d0_2 source);

    Http2.Writer newWriter(b0_2 sink);
}
