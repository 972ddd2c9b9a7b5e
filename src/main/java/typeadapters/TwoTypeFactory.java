/*
 * Gson factory that returns one fixed adapter when the requested raw type is identical to either
 * of two stored classes, and null otherwise so Gson keeps searching.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TwoTypeFactory implements TypeAdapterFactory {
    public final Class<?> firstType;
    public final Class<?> secondType;
    public final TypeAdapter<?> adapter;

    public TwoTypeFactory(Class<?> firstType, Class<?> secondType, TypeAdapter<?> adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Identity check only: subclasses of either class do not match.
        if (cls == this.firstType || cls == this.secondType) {
            return (TypeAdapter<T>) this.adapter;
        }
        return null;
    }

    public final String toString() {
        // The debug text lists secondType before firstType.
        return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
    }
}
