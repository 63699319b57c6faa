/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 种子内容：启动时从 data/ 下的 JSON 文件读入（先找类路径 server/data/，再找文件目录：
 * 系统属性 stubserver.data、工作目录下的 stubs/server/data、data）。
 * 文本里的 {host} 换成服务根地址（如 http://127.0.0.1:8686），图片与链接因此指向本服务。
 */
public class Seed {

    static final String[] FILES = {"config.json", "idols.json", "chat.json", "stars.json", "feed.json"};

    private final Rec all = new Rec();

    public Seed(String host) {
        for (String f : FILES) {
            String text = read(f);
            JsonElement e = JsonParser.parseString(text.replace("{host}", host));
            if (!e.isJsonObject()) {
                throw new IllegalStateException("种子文件不是 JSON 对象: " + f);
            }
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                all.put(en.getKey(), Rec.wrap(Json.GSON.fromJson(en.getValue(), Object.class)));
            }
        }
    }

    private static String read(String name) {
        try (InputStream in = Seed.class.getResourceAsStream("/server/data/" + name)) {
            if (in != null) {
                return new String(Req.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException ignored) {
            // 再找文件
        }
        List<File> dirs = new ArrayList<>();
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            dirs.add(new File(prop));
        }
        dirs.add(new File("stubs/server/data"));
        dirs.add(new File("data"));
        dirs.add(new File("server/data"));
        for (File d : dirs) {
            File f = new File(d, name);
            if (f.isFile()) {
                try {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException("读不了种子文件 " + f, e);
                }
            }
        }
        throw new IllegalStateException("找不到种子文件 " + name + "（类路径 server/data/ 或工作目录 stubs/server/data/）");
    }

    /** 种子里的一个列表（复制：调用方可随意修改） */
    public List<Rec> list(String key) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : all.list(key)) {
            out.add(r.copy());
        }
        return out;
    }

    /** 种子里的一个对象（原件，只读使用） */
    public Rec rec(String key) {
        return all.rec(key);
    }

    public Object get(String key) {
        return all.get(key);
    }

    /** 种子里的一个字符串列表 */
    @SuppressWarnings("unchecked")
    public List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        Object v = all.get(key);
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                out.add(Rec.text(o));
            }
        }
        return out;
    }
}
