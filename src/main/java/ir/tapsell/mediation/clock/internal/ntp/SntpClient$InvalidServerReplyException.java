/*
 * IOException subtype that adds nothing beyond the message passed to its constructor.
 */
package ir.tapsell.mediation.clock.internal.ntp;

import java.io.IOException;

class SntpClient$InvalidServerReplyException extends IOException {
    public SntpClient$InvalidServerReplyException(String message) {
        super(message);
    }
}
