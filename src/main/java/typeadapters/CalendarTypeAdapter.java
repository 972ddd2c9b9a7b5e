package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The adapter CalendarAdapterFactory hands out: a Calendar is written as an object of its year,
 * month, dayOfMonth, hourOfDay, minute and second fields and read back as a GregorianCalendar.
 */
public final class CalendarTypeAdapter extends TypeAdapter<Calendar> {

    @Override // com.google.gson.TypeAdapter
    public final Calendar read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        int[] values = new int[6];
        reader.beginObject();
        while (reader.peek() != JsonToken.END_OBJECT) {
            String name = reader.nextName();
            int value = reader.nextInt();
            switch (name) {
                case "year": values[0] = value; break;
                case "month": values[1] = value; break;
                case "dayOfMonth": values[2] = value; break;
                case "hourOfDay": values[3] = value; break;
                case "minute": values[4] = value; break;
                case "second": values[5] = value; break;
            }
        }
        reader.endObject();
        return new GregorianCalendar(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter writer, Calendar value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("year").value(value.get(Calendar.YEAR));
        writer.name("month").value(value.get(Calendar.MONTH));
        writer.name("dayOfMonth").value(value.get(Calendar.DAY_OF_MONTH));
        writer.name("hourOfDay").value(value.get(Calendar.HOUR_OF_DAY));
        writer.name("minute").value(value.get(Calendar.MINUTE));
        writer.name("second").value(value.get(Calendar.SECOND));
        writer.endObject();
    }
}
