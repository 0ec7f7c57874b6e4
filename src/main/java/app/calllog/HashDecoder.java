/*
 * Base for metadata decoders: decode validates the input buffer and hands it to the subclass's
 * decodeBuffer, while mixHash is a standalone int hash scrambler.
 */
package app.calllog;

import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderInputBuffer;
import java.nio.ByteBuffer;
import androidx.media3.common.Metadata;

public abstract class HashDecoder {
    public static final int DEFAULT_FLAGS = 0;

    public Metadata decode(DecoderInputBuffer inputBuffer) {
        ByteBuffer byteBuffer = inputBuffer.data;
        // A null data buffer fails here with NullPointerException; the argument check then
        // requires position 0 and an accessible backing array at offset 0.
        byteBuffer.getClass();
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return decodeBuffer(inputBuffer, byteBuffer);
    }

    public abstract Metadata decodeBuffer(DecoderInputBuffer inputBuffer, ByteBuffer byteBuffer);

    // Murmur3-style bit mixing of a hash code.
    public static int mixHash(int value) {
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }
}
