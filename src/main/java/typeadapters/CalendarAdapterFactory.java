/*
 * Gson factory that returns one fixed adapter for types declared exactly as Calendar or
 * GregorianCalendar, and null for every other type so Gson moves on to its next factory.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarAdapterFactory implements TypeAdapterFactory {
    public final Class<?> calendarType = Calendar.class;
    public final Class<?> gregorianCalendarType = GregorianCalendar.class;
    public final TypeAdapter<?> adapter;

    public CalendarAdapterFactory(TypeAdapter<Calendar> adapter) {
        this.adapter = adapter;
    }

    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Identity comparison of raw classes: Calendar or GregorianCalendar matches, but any other
        // Calendar subclass does not.
        if (cls == this.calendarType || cls == this.gregorianCalendarType) {
            return (TypeAdapter<T>) this.adapter;
        }
        return null;
    }

    public final String toString() {
        return "Factory[type=" + this.calendarType.getName() + "+" + this.gregorianCalendarType.getName() + ",adapter=" + this.adapter + "]";
    }
}
