/*
 * Encodes an ErrorCodeHolder as one field named errorCode, tagged as proto field 1 with DEFAULT
 * number encoding. The descriptor is built once in a static field and reused by every encode call.
 */
package app.records;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final FieldDescriptor errorCodeDescriptor = FieldDescriptor.builder("errorCode").withProperty(
        new ProtoProperty(1, NumberEncoding.DEFAULT)
    ).build();

    @Override
    public void encode(Object schema, Object encoderContext) throws IOException {
        ErrorCodeHolder obj = (ErrorCodeHolder) schema;
        ObjectEncoderContext ctx = (ObjectEncoderContext) encoderContext;
        // Held as Object, so the add overload taking an Object is the one called.
        Object errorCode = obj.errorCode;
        ctx.add(errorCodeDescriptor, errorCode);
    }
}
