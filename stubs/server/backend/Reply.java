// Backend replacement for the app's server (can't be had): an answer, sent as InitDataProtos.ServerResponse
// {code, message, data, url, event}; code 1 is success, below 1 an error whose message the app shows.
package backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.ralreza.prototype.data.proto.ActionResult;
import com.ralreza.prototype.data.proto.InitDataProtos;

final class Reply {
    private final InitDataProtos.ServerResponse.Builder response = InitDataProtos.ServerResponse.newBuilder();

    private Reply(int code, String message, ByteString data) {
        response.setCode(code).setMessage(message).setData(data);
    }

    static Reply ok(MessageLite data) {
        return new Reply(1, "", data.toByteString());
    }

    /** Success without data, with a message. */
    static Reply done(String message) {
        return new Reply(1, message, ByteString.EMPTY);
    }

    /** A code the caller tells apart (2 = unchanged, 0 / -101 with data ...). */
    static Reply of(int code, String message, MessageLite data) {
        return new Reply(code, message, data == null ? ByteString.EMPTY : data.toByteString());
    }

    static Reply refuse(int code, String message) {
        return new Reply(code, message, ByteString.EMPTY);
    }

    /** A server action the app runs on its own (posted on its event bus). */
    Reply event(ActionResult.ExitResult event) {
        response.setEvent(event);
        return this;
    }

    /** With the url it answers (what a cache would key it by). */
    byte[] toByteArray(String url) {
        return response.setUrl(url).build().toByteArray();
    }

    /** An error answer thrown from deep inside an Api: code below 1 and the message the user sees. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
