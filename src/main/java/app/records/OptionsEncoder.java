/*
 * ObjectEncoder singleton for OptionsEvent values. The static initializer starts a descriptor
 * builder named options. It hands that builder, with the DEFAULT number encoding, to nested helper
 * calls along with the names eventType and errorCode and the numbers 1 and 2, then to a final call
 * with 3.
 */
package app.records;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class OptionsEncoder implements ObjectEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        com.google.android.gms.internal.firebase_auth_api.cd_2.g(3, encoding,
            androidx.fragment.app.w0_2.f(2, encoding,
                androidx.fragment.app.w0_2.f(1, encoding, builder, "eventType"), "errorCode"));
    }

    @Override
	public void encode(Object schema, Object encoderContext) throws IOException {
        // encode casts its untyped arguments to the event and the encoder context.
        OptionsEvent obj = (OptionsEvent) schema;
        ObjectEncoderContext ctx = (ObjectEncoderContext) encoderContext;
        throw new NullPointerException();
    }
}
