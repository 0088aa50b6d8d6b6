/*
 * Encodes a Map.Entry as two fields, the key and then the value, using descriptors held in
 * MapEntryConstants. The singleton keeps no state, so one instance serves every entry.
 */
package app.records;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public void encode(Object schema, Object encoderContext) throws IOException {
        Map.Entry entry = (Map.Entry) schema;
        ObjectEncoderContext ctx = (ObjectEncoderContext) encoderContext;
        Charset charset = MapEntryConstants.charset;
        ctx.add(MapEntryConstants.keyDescriptor, entry.getKey());
        ctx.add(MapEntryConstants.valueDescriptor, entry.getValue());
    }
}
