package com.ns.module.common.bean.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converters that map a List<T> to a JSON string and back, creating a new Gson instance
 * on each call.
 */
public class BaseConverters<T> {

    @TypeConverter
    public String listObjectToString(List<T> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public List<T> stringToObjectList(String json) {
        // getGenericSuperclass must be a ParameterizedType, so this works only on a subclass that
        // binds T; for CategoriesConverters the first type argument is
        // VideoDetailFormCategoryResultBean.
        Type elementType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Builds List<elementType> so that Gson creates elements of the bound class instead of
        // generic maps.
        Type type = TypeToken.getParameterized(List.class, elementType).getType();
        return (List) new Gson().fromJson(json, type);
    }
}
