/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

/**
 * 一个接口路径的处理：返回值放进信封的 data（{@link Raw} 则原样写出），
 * 抛 {@link ApiError} 表示业务失败。调用时已持有 {@link Store} 的锁。
 */
public interface Route {

    Object handle(Req req) throws Exception;
}
