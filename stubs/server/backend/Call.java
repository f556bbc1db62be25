// Backend replacement for the app's server (can't be had): one request as an Api sees it, the decoded
// ClientRequest envelope, its query and the user its token belongs to.
package backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.ralreza.prototype.data.proto.InitDataProtos.ClientRequest;

import java.util.Map;

final class Call {
    final ClientRequest request;
    final Map<String, String> query;
    private final BackendState state;

    Call(ClientRequest request, Map<String, String> query, BackendState state) {
        this.request = request;
        this.query = query;
        this.state = state;
    }

    /** The request message of the path, from the envelope's body. */
    <T> T body(Parser<T> parser) throws InvalidProtocolBufferException {
        return parser.parseFrom(request.getBody());
    }

    /** The caller's user, null without a token; a token the server does not know is refused (-4001/-4002). */
    BackendState.User user() throws Reply.Refusal {
        String token = request.getToken();
        if (token.isEmpty()) {
            return null;
        }
        BackendState.User user = state.sessions.get(token);
        if (user == null && state.endedSessions.contains(token)) {
            throw new Reply.Refusal(-4002, "登录已过期，请重新登录");
        }
        if (user == null || user.uid != request.getUserId()) {
            throw new Reply.Refusal(-4001, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The caller's user; refused (-4001) without one. */
    BackendState.User login() throws Reply.Refusal {
        BackendState.User user = user();
        if (user == null) {
            throw new Reply.Refusal(-4001, "请先登录");
        }
        return user;
    }

    /** What the caller chose (channels, searches, tags): kept per user, or per device before login. */
    BackendState.Owner owner() throws Reply.Refusal {
        BackendState.User user = user();
        return state.owner(user != null ? "user:" + user.uid : "device:" + request.getDeviceId());
    }
}
