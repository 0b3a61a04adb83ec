package com.st.zhongji.versionupate.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * A JSON array as a list of the given class; null for an empty text.
     */
    public static <T> List<T> jsonToBeanList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
