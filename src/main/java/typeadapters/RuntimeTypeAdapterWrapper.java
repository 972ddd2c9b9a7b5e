/*
 * Serializes with the adapter for a value's runtime class instead of its declared type when the
 * two differ, while reading always goes through the delegate unchanged.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final Type declaredType;
    public final Gson gson;

    public RuntimeTypeAdapterWrapper(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override // com.google.gson.TypeAdapter
    public final T read(JsonReader reader) throws IOException {
        return this.delegate.read(reader);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter writer, T value) throws IOException {
        Type type;
        TypeAdapter<T> chosenAdapter = this.delegate;
        Type type2 = this.declaredType;
        // Keeps the delegate when the value is null, when the declared type is neither a Class nor
        // a TypeVariable (a parameterized List<String>, say), or when the runtime class equals it.
        // The condition itself assigns value.getClass() to type2, so a field declared as Object
        // holding a String reaches the else branch with type2 set to String.
        if (value == null || !((type2 == Object.class || (type2 instanceof TypeVariable) || (type2 instanceof Class)) && (type2 = value.getClass()) != (type = this.declaredType))) {
            type = type2;
        } else {
            // Prefer the adapter for the runtime type unless it is only the reflective fallback.
            TypeToken runtimeToken = TypeToken.get(type2);
            TypeAdapter<T> runtimeAdapter = (TypeAdapter<T>) this.gson.getAdapter(runtimeToken);
            // Example: if the delegate is a custom adapter and the runtime class only has the
            // reflective one, the delegate stays; if both are reflective, the runtime one wins.
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || (chosenAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosenAdapter = runtimeAdapter;
            }
        }
        chosenAdapter.write(writer, value);
    }
}
