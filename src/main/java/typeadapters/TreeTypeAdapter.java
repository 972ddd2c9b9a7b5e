/*
 * Bridges JsonSerializer and JsonDeserializer callbacks to Gson's streaming TypeAdapter API.
 * Reading parses the stream into a JsonElement tree and hands it to the deserializer; writing asks
 * the serializer for a tree and streams it out. When either callback is null, that direction falls
 * back to a delegate adapter fetched lazily from Gson and cached in the delegate field. Both
 * callbacks get a Placeholder context, so nested values are converted by the same Gson instance.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public TypeAdapter<T> delegate;
    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    public final TypeAdapterFactory skipFactory;

    /**
     * The context handed to the serializer and deserializer: nested values go back through gson.
     */
    public final class Placeholder implements JsonSerializationContext, JsonDeserializationContext {
        @Override // com.google.gson.JsonSerializationContext
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override // com.google.gson.JsonSerializationContext
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override // com.google.gson.JsonDeserializationContext
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }

    public TreeTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken typeToken) {
        // The context created here is discarded; read and write each build a new Placeholder per
        // call.
        new Placeholder();
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        // skipFactory is always null here, and that null is what getDelegateAdapter receives when
        // the delegate is first looked up.
        this.skipFactory = null;
    }

    @Override // com.google.gson.TypeAdapter
    public final T read(JsonReader reader) throws IOException {
        JsonElement parse;
        TypeToken<T> typeToken = this.typeToken;
        JsonDeserializer<T> deserializer = this.deserializer;
        if (deserializer == null) {
            TypeAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                // Looked up on first use and kept, so later reads and writes reuse it; the one
                // field is shared by both directions.
                delegate = this.gson.getDelegateAdapter(this.skipFactory, typeToken);
                this.delegate = delegate;
            }
            return delegate.read(reader);
        }
        boolean isEmpty = true;
        try {
            try {
                try {
                    // peek() must succeed before isEmpty turns false, so an EOF before any token
                    // becomes JsonNull and a null result, while an EOF mid-value becomes a
                    // JsonSyntaxException.
                    reader.peek();
                    isEmpty = false;
                    parse = this.gson.getAdapter(JsonElement.class).read(reader);
                } catch (EOFException e) {
                    if (!isEmpty) {
                        throw new JsonSyntaxException(e);
                    }
                    parse = JsonNull.INSTANCE;
                }
            } catch (MalformedJsonException e2) {
                // MalformedJsonException is an IOException, but the inner catch turns it into a
                // JsonSyntaxException first; that exception is unchecked, so the outer IOException
                // catch does not wrap it again.
                throw new JsonSyntaxException(e2);
            }
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException(e4);
        }
        // A JSON null never reaches the deserializer; the result is simply null.
        if (parse instanceof JsonNull) {
            return null;
        }
        Type type = typeToken.getType();
        return deserializer.deserialize(parse, type, new Placeholder());
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter writer, T value) throws IOException {
        TypeToken<T> typeToken = this.typeToken;
        JsonSerializer<T> serializer = this.serializer;
        if (serializer == null) {
            TypeAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                delegate = this.gson.getDelegateAdapter(this.skipFactory, typeToken);
                this.delegate = delegate;
            }
            delegate.write(writer, value);
            return;
        }
        // Null values are written as JSON null without calling the serializer.
        if (value == null) {
            writer.nullValue();
            return;
        }
        Type type = typeToken.getType();
        this.gson.getAdapter(JsonElement.class).write(writer, serializer.serialize(value, type, new Placeholder()));
    }
}
