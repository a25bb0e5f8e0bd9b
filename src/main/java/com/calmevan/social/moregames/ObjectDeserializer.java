/*
 * Gson deserializer that turns any JSON tree into plain Java values: null, Boolean, String, a
 * number type, List for arrays and HashMap for objects. Array elements and object values go back
 * to the context as Object, so nested values get the same conversion when this is the deserializer
 * registered for Object.
 */
package com.calmevan.social.moregames;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObjectDeserializer implements JsonDeserializer<Object> {

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Object obj;
        if (json.isJsonNull()) {
            obj = null;
        } else if (json.isJsonPrimitive()) {
            obj = readJsonPrimitive(json.getAsJsonPrimitive());
        } else {
            int i;
            // Arrays return at once; anything that isn't null, a primitive or an array is read as
            // an object.
            if (json.isJsonArray()) {
                JsonArray jsonArray = json.getAsJsonArray();
                List<Object> ret = new ArrayList<Object>();
                for (i = 0; i < jsonArray.size(); i++) {
                    ret.add(context.deserialize(jsonArray.get(i), Object.class));
                }
                return ret;
            }
            obj = readJsonObject(json.getAsJsonObject(), context);
        }
        return obj;
    }

    private static Object readJsonPrimitive(JsonPrimitive primitive) {
        Object obj;
        if (primitive.isBoolean()) {
            obj = primitive.getAsBoolean();
        } else if (primitive.isString()) {
            obj = primitive.getAsString();
        } else {
            BigDecimal num = primitive.getAsBigDecimal();
            // Numbers written without a dot become whole types when exact: 42 gives Integer,
            // 3000000000 overflows int and gives Long, and 1e3 gives Integer 1000.
            if (!primitive.getAsString().contains(".")) {
                try {
                    num.toBigIntegerExact();
                    try {
                        obj = num.intValueExact();
                    } catch (ArithmeticException e) {
                        obj = num.longValue();
                    }
                } catch (ArithmeticException e2) {
                    obj = num.doubleValue();
                }
            } else {
                // Any dot means Double, so 2.0 stays a Double rather than becoming Integer 2.
                obj = num.doubleValue();
            }
        }
        return obj;
    }

    private static Object readJsonObject(JsonObject jsonObject, JsonDeserializationContext context) {
        // Keys keep no order in the HashMap.
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, JsonElement> next : jsonObject.entrySet()) {
            Object token = context.deserialize(next.getValue(), Object.class);
            map.put(next.getKey(), token);
        }
        return map;
    }
}
