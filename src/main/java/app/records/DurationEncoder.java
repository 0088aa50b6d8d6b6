/*
 * Firebase ObjectEncoder singleton for DurationEvent values. Its static initializer starts a field
 * descriptor builder named durationMs. It hands that builder, with the DEFAULT number encoding, to
 * nested helper calls together with the names detectorOptions, eventType and errorCode and the
 * numbers 1, 2 and 3, then to a final call with 4.
 */
package app.records;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class DurationEncoder implements ObjectEncoder {
    public static final DurationEncoder INSTANCE = new DurationEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("durationMs");
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        com.google.android.gms.internal.firebase_auth_api.cd_2.g(4, encoding,
            androidx.fragment.app.w0_2.f(3, encoding,
                androidx.fragment.app.w0_2.f(2, encoding,
                    androidx.fragment.app.w0_2.f(1, encoding, builder, "detectorOptions"), "eventType"),
                "errorCode"));
    }

    @Override
	public void encode(Object schema, Object encoderContext) throws IOException {
        // encode casts its two untyped arguments to the event record and to the encoder context.
        DurationEvent obj = (DurationEvent) schema;
        ObjectEncoderContext ctx = (ObjectEncoderContext) encoderContext;
        throw new NullPointerException();
    }
}
