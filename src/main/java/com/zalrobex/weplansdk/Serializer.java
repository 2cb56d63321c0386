package com.zalrobex.weplansdk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Converts single items and typed lists to and from strings; list calls need a TypeToken for the
 * element type.
 */
public interface Serializer<T> {
    T deserialize(String str);

    List<T> deserialize(String str, TypeToken<List<T>> typeToken);

    String serialize(List<? extends T> list, TypeToken<List<T>> typeToken);

    String serialize(T item);
}
