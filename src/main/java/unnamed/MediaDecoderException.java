/*
 * A checked exception that passes its message and underlying cause on to Exception.
 */
package unnamed;

/**
 * Base of the exceptions decoders throw.
 */
public class MediaDecoderException extends Exception {

    public MediaDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
