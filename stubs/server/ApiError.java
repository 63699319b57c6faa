/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

/**
 * 服务端替身的业务错误：以信封 {status: code, msg, ok:false} 返回（HTTP 仍为 200）。
 */
public class ApiError extends RuntimeException {

    /** 登录已过期 */
    public static final int TOKEN_EXPIRED = 1004;
    /** 非法 token（不认识的或未登录） */
    public static final int TOKEN_ILLEGAL = 1005;
    /** 用户还没有种树 */
    public static final int NO_TREE = 5003;
    /** 参数错误（如手机号格式不对，验证码发不出） */
    public static final int BAD_PARAM = 400;
    /** 业务失败（如验证码错误、余额不足） */
    public static final int FAIL = 500;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError fail(String msg) {
        return new ApiError(FAIL, msg);
    }

    public static ApiError bad(String msg) {
        return new ApiError(BAD_PARAM, msg);
    }
}
