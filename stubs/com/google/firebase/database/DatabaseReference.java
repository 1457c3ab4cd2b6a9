// Stand-in for the Firebase Realtime Database's DatabaseReference (a "/"-separated path into the JSON file named by the system property "firebase.database.file").
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ValueEventListener> LISTENING = new HashSet<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Delivers one snapshot on the next looper turn and never again, unlike Firebase, which calls
     * again on every change under the path.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENING.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENING.contains(listener)) {
                    listener.onDataChange(new DataSnapshot(readValue()));
                }
            }
        });
        return listener;
    }

    /**
     * A removed listener gets no value after this call.
     */
    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }

    /**
     * Reads the file again on each call; no file, bad JSON or no such path give null.
     */
    private Object readValue() {
        String fileName = System.getProperty("firebase.database.file");
        if (fileName == null) {
            return null;
        }
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(new File(fileName).toPath()),
                    StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                if (!(node instanceof JSONObject)) {
                    return null;
                }
                node = ((JSONObject) node).opt(key);
            }
            return toValue(node);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Nested objects become maps; a JSON null becomes null.
     */
    private static Object toValue(Object node) throws Exception {
        if (node == null || node == JSONObject.NULL) {
            return null;
        }
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        // Arrays stay JSONArray and small whole numbers stay Integer here, while Firebase gives a
        // List and a Long.
        return node;
    }
}
