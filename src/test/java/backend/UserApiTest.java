package backend;

import static org.junit.Assert.assertEquals;

import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Test
    public void registeredUserLogsInWithItsPasswordOnly() throws Exception {
        HttpClient client = BackendCalls.client(BackendCalls.cache());
        String phone = BackendCalls.newPhone();
        // The uid from registration is the one the correct login must return.
        int uid = UserMessages.UserInfo.parseFrom(BackendCalls.register(client, phone).getUserData()).getUid();

        BackendCalls.Answer login = BackendCalls.post(client, "user/login", UserMessages.LoginRequest.newBuilder()
                .setAccount(phone).setPassword(Md5Utils.md5(BackendCalls.PASSWORD)).build());
        // The hash of a different password, one digit off, must be refused.
        BackendCalls.Answer wrong = BackendCalls.post(client, "user/login", UserMessages.LoginRequest.newBuilder()
                .setAccount(phone).setPassword(Md5Utils.md5("crab-2025")).build());

        assertEquals(uid, UserMessages.UserInfo.parseFrom(UserMessages.LoginResponse.parseFrom(login.data).getUserData()).getUid());
        // A wrong password arrives through onFailure as an ApiException carrying the server's
        // message and code 0.
        assertEquals("密码错误", wrong.error.getMessage());
        assertEquals(0, ((ApiException) wrong.error).getCode());
    }
}
