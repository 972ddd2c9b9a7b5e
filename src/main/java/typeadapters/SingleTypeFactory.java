/*
 * Gson factory that hands out one fixed adapter only when the requested raw type is identical to
 * the stored class; subclasses and all other types get null, so Gson tries its next factory.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeFactory implements TypeAdapterFactory {
    public final Class<?> exactType;
    public final TypeAdapter<?> adapter;

    public SingleTypeFactory(Class<?> exactType, TypeAdapter<?> adapter) {
        this.exactType = exactType;
        this.adapter = adapter;
    }

    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == this.exactType) {
            return (TypeAdapter<T>) this.adapter;
        }
        return null;
    }

    /**
     * Debug text naming the matched class and the adapter.
     */
    public final String toString() {
        return "Factory[type=" + this.exactType.getName() + ",adapter=" + this.adapter + "]";
    }
}
