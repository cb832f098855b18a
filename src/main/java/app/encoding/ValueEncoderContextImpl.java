/*
 * One-shot value context for a single field. The first value written through f or g goes to the
 * delegate under that field, and any later write through either method throws EncodingException.
 * already_handled is the flag both methods share to enforce this.
 */
package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;

import encoders.FieldDescriptor;

import java.io.IOException;

public final class ValueEncoderContextImpl implements com.google.firebase.encoders.c_2 {
    public boolean already_handled;
    public final FieldDescriptor field;
    public final com.google.firebase.encoders.b_2 delegate;

    @NonNull
    @Override
    public final com.google.firebase.encoders.c_2 f(@Nullable final String s) throws IOException {
        // The flag is set before delegating, so the context counts as used even if the delegate
        // call throws IOException.
        if (!this.already_handled) {
            this.already_handled = true;
            this.delegate.a(this.field, s);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.c_2 g(final boolean b) throws IOException {
        // The boolean path needs delegate to be an ObjectEncoderContextImpl; any other b_2 fails
        // with ClassCastException after the flag is already set.
        if (!this.already_handled) {
            this.already_handled = true;
            ((ObjectEncoderContextImpl) this.delegate).addBoolean(this.field, b);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    public ValueEncoderContextImpl(final FieldDescriptor field, final com.google.firebase.encoders.b_2 delegate) {
        this.already_handled = false;
        this.field = field;
        this.delegate = delegate;
    }
}
