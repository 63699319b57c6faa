/*
 * Parses a response body in two stages on the IO thread. parseResult first turns the text into an
 * IApiResult, using the constructor's class, else the global class from EHttp, else DefaultResult,
 * which reads common field names. A result that is not a success is thrown as an ApiException with
 * the server's code and message, and EHttp routes it to onFailure. convertData then turns the data
 * element into the type resolved by getDataType, which walks the subclass's generic superclass
 * chain. T must be fixed by a concrete, often anonymous, subclass; otherwise it resolves to Object
 * and Gson returns its generic tree types.
 */
package com.quatatec.commoncore.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.model.IApiResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 解析服务器统一外层结构的回调
 * <p>
 * 返回数据先按外层结构类解析（构造参数指定，否则用 EHttp.Builder#apiResult 设置的类）：
 * 成功时把 data 用 Gson 转成泛型 T（取自匿名子类的泛型参数，如 {@code new ApiCallback<List<X>>(){}}）
 * 回调 onSuccess；否则以服务器的 code、message 构造 {@link ApiException} 回调 onFailure。
 * <ul>
 * <li>T 为 Void：不解析 data，onSuccess(null)</li>
 * <li>T 为 String：data 为字符串/数字/布尔时取其文本，为对象或数组时取其 JSON 文本</li>
 * <li>T 为 List 等集合而 data 为 null：返回空集合</li>
 * </ul>
 *
 * @param <T> data 的类型
 */
public abstract class ApiCallback<T> extends HttpCallback<T> {

    /**
     * Gson instances are thread-safe, so one instance serves every parse on the IO threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * 外层结构类，为 null 时使用 EHttp 的全局设置
     */
    private final Class<?> mResultClass;

    public ApiCallback() {
        this(null);
    }

    /**
     * @param resultClass 外层结构类，需实现 {@link IApiResult}，如 AiDouValidResult.class
     */
    public ApiCallback(Class<?> resultClass) {
        this.mResultClass = resultClass;
    }

    @Override
    public T parseResponse(ResponseBody responseBody) throws Exception {
        // A null body becomes an empty string, which parseResult rejects with CODE_PARSE.
        String content = responseBody == null ? "" : responseBody.string();
        IApiResult result = parseResult(content);
        if (!result.isSuccess()) {
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return convertData(result.getData(), getDataType());
    }

    /**
     * 解析外层结构
     */
    private IApiResult parseResult(String content) throws ApiException {
        JsonElement root;
        try {
            root = JsonParser.parseString(content);
        } catch (Exception e) {
            throw new ApiException(ApiException.CODE_PARSE, "数据解析异常", e);
        }
        // Unparseable text and roots that are not objects, such as a top-level array, both end as
        // CODE_PARSE.
        if (root == null || !root.isJsonObject()) {
            throw new ApiException(ApiException.CODE_PARSE, "数据解析异常");
        }
        // The class passed to the constructor wins over the global apiResult class.
        Class<?> resultClass = mResultClass != null ? mResultClass : EHttp.getApiResultClass();
        try {
            // A class that does not implement IApiResult is skipped silently, and DefaultResult
            // reads the raw object instead.
            if (resultClass != null && IApiResult.class.isAssignableFrom(resultClass)) {
                IApiResult result = (IApiResult) GSON.fromJson(root, resultClass);
                if (result != null) {
                    return result;
                }
            }
            return new DefaultResult(root.getAsJsonObject());
        } catch (Exception e) {
            throw new ApiException(ApiException.CODE_PARSE, "数据解析异常", e);
        }
    }

    /**
     * 把 data 转成 T
     */
    @SuppressWarnings("unchecked")
    private T convertData(JsonElement data, Type type) throws ApiException {
        Class<?> rawType = TypeToken.get(type).getRawType();
        // Void returns before data is examined, so any data value, even a malformed one, is
        // accepted.
        if (rawType == Void.class || rawType == void.class) {
            return null;
        }
        if (data == null || data.isJsonNull()) {
            // A missing data value still gives a usable collection. For example, T = ArrayList<X>
            // uses its no-arg constructor, T = List<X> gives an ArrayList and T = Set<X> gives a
            // LinkedHashSet; other types get null.
            if (Collection.class.isAssignableFrom(rawType)) {
                return (T) emptyCollection(rawType);
            }
            return null;
        }
        try {
            if (rawType == String.class || rawType == CharSequence.class) {
                // A primitive gives its text, so data 123 becomes "123", while an object such as
                // {"a":1} becomes its JSON text.
                return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
            return GSON.fromJson(data, type);
        } catch (Exception e) {
            throw new ApiException(ApiException.CODE_PARSE, "数据解析异常", e);
        }
    }

    private static Collection<Object> emptyCollection(Class<?> rawType) {
        // A concrete class is created through its no-arg constructor, made accessible first.
        // Interfaces, abstract classes and constructor failures fall through to the Set and List
        // defaults.
        if (!rawType.isInterface() && !Modifier.isAbstract(rawType.getModifiers())) {
            try {
                Constructor<?> constructor = rawType.getDeclaredConstructor();
                constructor.setAccessible(true);
                @SuppressWarnings("unchecked")
                Collection<Object> collection = (Collection<Object>) constructor.newInstance();
                return collection;
            } catch (Exception ignored) {
                //无法实例化时按接口处理
            }
        }
        if (Set.class.isAssignableFrom(rawType)) {
            return new LinkedHashSet<>();
        }
        return new ArrayList<>();
    }

    /**
     * 取子类声明的泛型参数 T；无法确定时为 Object
     */
    private Type getDataType() {
        // Type variables are bound as the walk goes up. For class Base<D> extends ApiCallback<D>
        // used as new Base<User>(){}, the first step binds D to User, and the next binds T to D,
        // which is replaced by User.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> cls = getClass();
        while (cls != null && cls != ApiCallback.class) {
            Type superType = cls.getGenericSuperclass();
            Class<?> superClass;
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                superClass = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length && i < arguments.length; i++) {
                    Type argument = arguments[i];
                    // Only an argument that is itself a bound type variable is replaced; a
                    // variable nested inside, as in List<D>, is kept as written.
                    if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            } else {
                // A raw superclass adds no bindings, and the walk just continues upward.
                superClass = cls.getSuperclass();
            }
            cls = superClass;
        }
        Type type = bindings.get(ApiCallback.class.getTypeParameters()[0]);
        // If T is still an unbound variable or was never reached, Object is used.
        if (type == null || type instanceof TypeVariable) {
            return Object.class;
        }
        return type;
    }

    /**
     * 未指定外层结构类时，按常见字段名读取：code/status、message/msg、data；code 为 200 即成功
     */
    private static final class DefaultResult implements IApiResult {

        private final JsonObject mRoot;

        DefaultResult(JsonObject root) {
            this.mRoot = root;
        }

        @Override
        public boolean isSuccess() {
            // Success requires the code text to be exactly "200". For example,
            // {"status":200,"msg":"ok"} has no code field, so status is read, giving code "200"
            // and message "ok", which counts as success.
            return "200".equals(getCode());
        }

        @Override
        public String getCode() {
            String code = getString("code");
            return code != null ? code : getString("status");
        }

        @Override
        public String getMessage() {
            String message = getString("message");
            return message != null ? message : getString("msg");
        }

        @Override
        public JsonElement getData() {
            return mRoot.get("data");
        }

        private String getString(String key) {
            JsonElement element = mRoot.get(key);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            // Objects and arrays are returned as JSON text, so getCode and getMessage always
            // return strings.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }
}
