// Stand-in for React Native's Arguments: its maps are plain Java maps here, since React Native's
// own maps live in Android-only JNI libraries.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Arguments {
    private Arguments() {}

    public static WritableMap createMap() {
        return new WritableMap() {
            private final Map<String, Object> values = new LinkedHashMap<>();

            @Override
            public String getString(String name) {
                return (String) values.get(name);
            }

            @Override
            public int getInt(String name) {
                // Missing key: NullPointerException here, while React Native throws
                // NoSuchKeyException.
                return ((Number) values.get(name)).intValue();
            }

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public void putInt(String key, int value) {
                values.put(key, value);
            }

            @Override
            public String toString() {
                return values.toString();
            }
        };
    }
}
