/*
 * ObjectEncoder singleton for ErrorEventRecord values. Loading the class builds a field descriptor
 * named errorCode carrying a ProtoProperty with tag 1 and DEFAULT number encoding. encode casts
 * its untyped arguments to the record and the encoder context.
 */
package app.records;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ErrorEventEncoder implements ObjectEncoder {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    static {
        FieldDescriptor.builder("errorCode").withProperty(
            new ProtoProperty(1, NumberEncoding.DEFAULT)
        ).build();
    }

    @Override
    public void encode(Object schema, Object encoderContext) throws IOException {
        ErrorEventRecord obj = (ErrorEventRecord) schema;
        ObjectEncoderContext ctx = (ObjectEncoderContext) encoderContext;
        throw new NullPointerException();
    }
}
