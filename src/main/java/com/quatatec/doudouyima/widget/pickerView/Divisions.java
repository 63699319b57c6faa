/*
 * Loads the region tree from area.json in the app assets once and caches it in a static list of
 * level-1 nodes. get parses every object and indexes it by id, then links each node that has a
 * non-zero parent into its parent's children list, so callers walk down from the roots.
 */
package com.quatatec.doudouyima.widget.pickerView;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Divisions {
    private static List<DivisionModel> divisions;

    /**
     * A missing or mistyped key is logged and leaves the rest of the fields at their defaults; for
     * example, lvl stays 0, so the node is not taken as a root.
     */
    private static DivisionModel parse(JSONObject obj) {
        DivisionModel div = new DivisionModel();
        try {
            div.id = obj.getInt("id");
            div.name = obj.getString("name");
            div.lvl = obj.getInt("lvl");
            div.parentId = obj.getInt("parent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return div;
    }

    public static List<DivisionModel> get(Context context) {
        // Later calls return the same cached list and ignore the context passed in.
        if (divisions != null) {
            return divisions;
        }
        divisions = new ArrayList<>(4000);

        SparseArray<DivisionModel> map = new SparseArray<>(4000);// key=id

        JSONArray array = null;
        try {
            array = new JSONArray(readJson(context));

            for (int i = 0; i < array.length(); i++) {
                DivisionModel div = parse(array.getJSONObject(i));
                if (div.lvl == 1) {
                    divisions.add(div);
                }
                map.put(div.id, div);
            }

            // Linking in a second pass lets a child come before its parent in the file.
            // SparseArray iterates in ascending key order, so each children list ends up sorted by
            // id.
            for (int i = 0; i < map.size(); i++) {
                DivisionModel node = map.valueAt(i);
                if (node.parentId != 0) {
                    node.parent = map.get(node.parentId);
                    if (node.parent.children == null) {
                        node.parent.children = new ArrayList<>(40);
                    }
                    node.parent.children.add(node);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return divisions;
    }

    /**
     * Reads the number of bytes that available() reports, in a single read. On IOException it
     * returns "[]", so the tree is empty.
     */
    private static String readJson(Context context) {
        try {
            InputStream is = context.getAssets().open("area.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            int read = is.read(buffer);
            is.close();
            return new String(buffer, 0, read);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "[]";
    }
}
