/*
 * Gson factory that covers a whole class hierarchy: for any requested type assignable to baseType,
 * it builds a new adapter that reads and writes through the one shared delegate. Reads are checked
 * so the caller never gets an object outside the type it asked for, while writes pass through
 * unchecked.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class TypeHierarchyFactory implements TypeAdapterFactory {
    public final Class<?> baseType;
    public final TypeAdapter delegate;

    public TypeHierarchyFactory(Class<?> baseType, TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }

    @Override // com.google.gson.TypeAdapterFactory
    public final <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        final Class<? super T2> cls = typeToken.getRawType();
        // isAssignableFrom accepts baseType itself and every subclass or implementer; unrelated
        // types return null.
        if (!this.baseType.isAssignableFrom(cls)) {
            return null;
        }
        return (TypeAdapter<T2>) new TypeAdapter<T2>() {
            @Override // com.google.gson.TypeAdapter
            public final T2 read(JsonReader reader) throws IOException {
                Object result = TypeHierarchyFactory.this.delegate.read(reader);
                if (result != null) {
                    Class expectedType = cls;
                    // Example: with baseType Number and a request for Integer, a delegate that
                    // yields a Long throws "Expected a java.lang.Integer but was java.lang.Long".
                    // A null result skips the check.
                    if (!expectedType.isInstance(result)) {
                        throw new JsonSyntaxException("Expected a " + expectedType.getName() + " but was " + result.getClass().getName());
                    }
                }
                return (T2) result;
            }

            @Override // com.google.gson.TypeAdapter
            public final void write(JsonWriter writer, T2 value) throws IOException {
                TypeHierarchyFactory.this.delegate.write(writer, value);
            }
        };
    }

    public final String toString() {
        return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.delegate + "]";
    }
}
