/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.http.callback.HttpCallback）。 */
package com.quatatec.unitionadbase.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HttpHelp 请求的回调，在主线程回调。T 为响应 data 解析成的类型，由子类的泛型参数给出
 */
public abstract class HttpCallback<T> {

    /**
     * @param que_id 请求序号
     * @param result 响应原文
     * @param entity data 解析后的对象，data 为空时为 null
     */
    public abstract void onSuccess(int que_id, String result, T entity);

    /**
     * @param code 接口返回的错误码；网络失败为 -1
     */
    public abstract void onFailure(int que_id, int code, String msg);

    /**
     * 子类声明的 T（如 new HttpCallback&lt;NotifyBean&gt;(){} 得到 NotifyBean）；取不到时为 Object
     */
    public Type getEntityType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != HttpCallback.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
