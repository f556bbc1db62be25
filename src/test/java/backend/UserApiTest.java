package backend;

import static org.junit.Assert.assertEquals;

import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Test
    public void registeredUserLogsInWithItsPasswordOnly() throws Exception {
        HttpClient client = BackendCalls.client(BackendCalls.cache());
        // the backend may outlive this run (started with exec:java): a phone of its own
        String phone = String.format("139%08d", new Random().nextInt(100_000_000));
        String code = BackendCalls.post(client, "user/getVerifyCode", UserMessages.VerifyCodeRequest.newBuilder()
                .setPhone(phone).setType(UserMessages.VerifyCodeRequest.VerifyCodeType.register).build()).message.replaceAll("\\D", "");
        BackendCalls.Answer registered = BackendCalls.post(client, "user/register", UserMessages.RegisterRequest.newBuilder()
                .setPhone(phone).setPassword(Md5Utils.md5("crab-2024")).setVerifyCode(code).build());
        int uid = UserMessages.UserInfo.parseFrom(UserMessages.LoginResponse.parseFrom(registered.data).getUserData()).getUid();

        BackendCalls.Answer login = BackendCalls.post(client, "user/login", UserMessages.LoginRequest.newBuilder()
                .setAccount(phone).setPassword(Md5Utils.md5("crab-2024")).build());
        BackendCalls.Answer wrong = BackendCalls.post(client, "user/login", UserMessages.LoginRequest.newBuilder()
                .setAccount(phone).setPassword(Md5Utils.md5("crab-2025")).build());

        assertEquals(uid, UserMessages.UserInfo.parseFrom(UserMessages.LoginResponse.parseFrom(login.data).getUserData()).getUid());
        assertEquals("密码错误", wrong.error.getMessage());
        assertEquals(0, ((ApiException) wrong.error).getCode());
    }
}
