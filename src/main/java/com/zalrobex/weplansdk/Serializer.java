/*
 * Converts T to and from JSON, one item or a list at a time; the list methods take a Gson
 * TypeToken that describes the list type.
 */
package com.zalrobex.weplansdk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public interface Serializer<T> {
    T fromJson(String json);

    List<T> fromJsonList(String json, TypeToken<List<T>> typeToken);

    String toJsonList(List<T> list, TypeToken<List<T>> typeToken);

    String toJson(T data);
}
