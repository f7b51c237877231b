package com.sinch.gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the Gson copy bundled in the Sinch SDK (com.sinch.gson.Gson). It hands every call
 * on to com.google.gson.Gson 2.8.5.
 */
public final class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }
}
