/*
 * Sends requests through HttpHelper and checks the two outcomes an ApiCallback can see. On
 * success, data is parsed into the callback's generic type. On failure, the server's error code
 * reaches onFailure and is also posted on EventBus. Requests complete off the test thread, so each
 * test waits with await, which polls a reference while idling the main looper. The test registers
 * itself on EventBus in setUp and unregisters in tearDown, so onEvent only collects messages
 * posted during one test.
 */
package com.quatatec.commonbase.http;

import android.app.Application;
import android.os.Looper;

import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 基础网络层：HttpHelper → EHttp → ApiCallback 解析服务器外层结构，异常交给 AiDouExceptionHandler。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest extends com.quatatec.doudouyima.AppTestBase {

    /**
     * Holds the last EventMessage posted on the bus while this test is registered. It is read
     * after await to check for the token-expired broadcast.
     */
    private final AtomicReference<EventMessage> event = new AtomicReference<>();

    @Before
    public void setUp() {
        // Initialises with an interceptor that passes every request on unchanged.
        HttpHelper.init(chain -> chain.proceed(chain.request()));
        // Registering here and unregistering in tearDown keeps one test's subscriber off the bus
        // during the next test.
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        event.set(message);
    }

    /** 成功时 data 按回调的泛型解析 */
    @Test
    public void dataIsParsedToTheCallbackType() {
        AtomicReference<List<Map<String, Object>>> result = new AtomicReference<>();
        // An anonymous subclass is used so the List<Map<String, Object>> type argument is kept on
        // the class, which is what the parsing is checked against.
        HttpHelper.get(this, "feed/getChannelList", new ApiCallback<List<Map<String, Object>>>() {
            @Override
            public void onSuccess(List<Map<String, Object>> data) {
                result.set(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // A failure fails the test with the code and message, instead of leaving await to
                // time out.
                throw new AssertionError(code + " " + msg);
            }
        });
        await(result);
        assertFalse(result.get().isEmpty());
        assertNotNull(result.get().get(0).get("name"));
    }

    /** 非法 token：回调收到服务器的 code，并作为 token 过期事件发出 */
    @Test
    public void illegalTokenFailsAndPostsTokenExpired() {
        AtomicReference<String> code = new AtomicReference<>();
        HttpHelper.get(this, "user/info?token=nobody", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                code.set("success");
            }

            @Override
            public void onFailure(ApiException e, String c, String msg) {
                code.set(c);
            }
        });
        await(code);
        // The unknown token comes back as the string code "1005" and is posted as
        // EVENT_CODE_TOKEN_EXPIRED.
        assertEquals("1005", code.get());
        assertNotNull(event.get());
        assertEquals(EventCode.EVENT_CODE_TOKEN_EXPIRED, event.get().getCode());
    }

    /** 等待后台请求完成并把主线程消息处理完 */
    static void await(AtomicReference<?> ref) {
        // Gives up after 10000 ms. Between checks it idles the main looper so posted callbacks
        // run, then sleeps 20 ms to give the background request time.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One final idle runs anything posted just before the value appeared, so later assertions
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer in time", ref.get());
    }
}
