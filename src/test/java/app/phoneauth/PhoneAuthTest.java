/*
 * Robolectric tests of the phone-auth operations. A token refresh runs through
 * ProviderCallOperation against a fake AuthProvider, reached through a proxied AuthClient, and the
 * test checks the task result and the reports to the delegate. Other tests check that operations
 * throw on callbacks they do not expect, and how ProviderFilter bounds a stored call count.
 */
package app.phoneauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.auth.TokenResult;
import app.callback.OperationCallback;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneAuthTest {
    /**
     * Collects, in call order, the tokens given to onTokensUpdated and the statuses given to
     * onFailure.
     */
    private final List<Object> reported = new ArrayList<>();

    /** Runs a refresh through ProviderCallOperation against a service that answers with the given tokens. */
    private Task<TokenResult> refresh(RefreshTokenOperation op, zzao answer, Status failure) throws Exception {
        // The delegate is set before execution so the operation's reports land in reported.
        op.delegate = new OperationCallback() {
            @Override
            public void onTokensUpdated(zzao tokens, SessionUser user) {
                reported.add(tokens);
            }

            @Override
            public void onFailure(Status status) {
                reported.add(status);
            }
        };
        AuthProvider service = new AuthProvider() {
            @Override
            public void exchangeRefreshToken(String refreshToken, PhoneAuthCallbacks callbacks) throws android.os.RemoteException {
                // With a failure status the fake answers onFailure. Otherwise it hands the answer
                // to onRecaptchaReady, which the refresh operation accepts as its token answer.
                if (failure != null) {
                    callbacks.onFailure(failure);
                } else {
                    callbacks.onRecaptchaReady(answer);
                }
            }

            @Override
            public void updateProfile(String accessToken, UserProfileChangeRequest request, PhoneAuthCallbacks callbacks) {
            }
        };
        // Only getFirebaseApi returns the fake service; every other method of the proxy returns
        // null.
        AuthClient client = (AuthClient) Proxy.newProxyInstance(AuthClient.class.getClassLoader(), new Class<?>[]{AuthClient.class},
                (proxy, method, args) -> method.getName().equals("getFirebaseApi") ? service : null);
        TaskCompletionSource<TokenResult> source = new TaskCompletionSource<>();
        // The fake answers inside the call, so the task is already complete when it is returned.
        new ProviderCallOperation<>(op, "refresh").doExecute(client, source);
        return source.getTask();
    }

    @Test
    public void refreshKeepsTheOldRefreshTokenWhenTheAnswerHasNone() throws Exception {
        RefreshTokenOperation op = new RefreshTokenOperation("old-refresh");
        zzao answer = new zzao("access-2", null);
        Task<TokenResult> task = refresh(op, answer, null);
        // The operation's user is the answer object itself, and its missing refresh token has been
        // filled with the old one, "old-refresh".
        assertSame(answer, op.user);
        assertEquals("old-refresh", answer.zzap());
        assertEquals("access-2", task.getResult().getToken());
        // The tokens were reported to the delegate exactly once.
        assertEquals(List.of(answer), reported);

        // An answer carrying its own refresh token keeps it.
        zzao rotated = new zzao("access-3", "new-refresh");
        refresh(new RefreshTokenOperation("old-refresh"), rotated, null);
        assertEquals("new-refresh", rotated.zzap());
    }

    @Test
    public void aFailureIsReportedAndFailsTheTask() throws Exception {
        // Code 17011 reaches the failed task's ApiException unchanged, and the status is reported
        // once.
        Status status = new Status(17011, "gone");
        Task<TokenResult> task = refresh(new RefreshTokenOperation("r"), null, status);
        assertFalse(task.isSuccessful());
        assertEquals(17011, ((ApiException) task.getException()).getStatusCode());
        assertEquals(List.of(status), reported);
    }

    @Test
    public void aCallbackInTheWrongStateThrows() throws Exception {
        RefreshTokenOperation op = new RefreshTokenOperation("r");
        try {
            // The refresh operation rejects onTokenStatus, and the profile update below rejects
            // onRecaptchaReady, each with an IllegalStateException naming the response type.
            op.callback.onTokenStatus(new zzx());
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Unexpected response type 1", expected.getMessage());
        }
        try {
            new UpdateProfileOperation(new UserProfileChangeRequest.Builder().build()).callback.onRecaptchaReady(new zzao("a", "b"));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Unexpected response type: 2", expected.getMessage());
        }
        // The rejected callback left tokenStatus unset.
        assertEquals(null, op.tokenStatus);
    }

    @Test
    public void providerFilterAcceptsCountsAboveTheLowerAndUpToTheUpperBound() {
        Map<String, Integer> counts = new HashMap<>();
        ProviderCallOperation<Void, OperationCallback> call = new ProviderCallOperation<>(new UpdateProfileOperation(new UserProfileChangeRequest.Builder().build()), "call");
        // With bounds 2 and 5, counts 3, 4 and 5 match while 0 to 2 and 6 do not: the lower bound
        // is exclusive and the upper inclusive.
        boolean[] expected = {false, false, false, true, true, true, false};
        for (int count = 0; count < expected.length; count++) {
            counts.put("call", count);
            assertEquals("count " + count, expected[count], new ProviderFilter(2, 5, counts, true).matches(call));
        }
        counts.put("call", 3);
        // Equal bounds of 5 reject a count of 3; with the flag false, bounds 5 and 2 accept it.
        assertFalse(new ProviderFilter(5, 5, counts, true).matches(call));
        assertTrue(new ProviderFilter(5, 2, counts, false).matches(call));
        counts.clear();
        // With no count stored under the call's name, nothing matches.
        assertFalse(new ProviderFilter(2, 5, counts, true).matches(call));
    }
}
