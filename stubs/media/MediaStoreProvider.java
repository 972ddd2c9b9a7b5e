// Stand-in for the device's media store (the `media` authority's MediaProvider), which Robolectric
// lacks: its image rows are the image files under the Pictures folder and its subfolders, as if all
// were scanned. A query answers _id, _data, _display_name, bucket_id, bucket_display_name,
// date_added, date_modified, mime_type, filtered by "column=?" selections joined with AND and sorted
// by "column [ASC|DESC]" (by _id when none is given); a delete removes the matching files, as the
// real provider does. The start and the tests register it under the authority "media".
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "bucket_id", "bucket_display_name",
            "date_added", "date_modified", "mime_type"};
    /** Each file keeps the id it got when first seen, as a scanned row does. */
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The image rows, oldest file first, each as the values of COLUMNS. */
    private synchronized List<Object[]> rows() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        files.sort(Comparator.comparingLong(File::lastModified));
        List<Object[]> rows = new ArrayList<>();
        for (File file : files) {
            String path = file.getAbsolutePath();
            Long id = ids.get(path);
            if (id == null) {
                id = ids.size() + 1L;
                ids.put(path, id);
            }
            File folder = file.getParentFile();
            String name = file.getName().toLowerCase(Locale.ROOT);
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
            long seconds = file.lastModified() / 1000;
            rows.add(new Object[]{id, path, file.getName(), String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()),
                    folder.getName(), seconds, seconds, type});
        }
        rows.sort(Comparator.comparingLong(row -> (Long) row[0]));
        return rows;
    }

    private static void collect(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                collect(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                out.add(child);
            }
        }
    }

    /** The rows that the uri (a table, or one row by id) and the selection pick. */
    private List<Object[]> select(Uri uri, String selection, String[] args) {
        List<Object[]> picked = new ArrayList<>();
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0] : selection.split("(?i)\\s+and\\s+");
        long id = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        for (Object[] row : rows()) {
            boolean match = id < 0 || (Long) row[0] == id;
            for (int i = 0; i < terms.length && match; i++) {
                String column = terms[i].replace("=", " ").replace("?", " ").trim();
                match = String.valueOf(row[Arrays.asList(COLUMNS).indexOf(column)]).equals(args[i]);
            }
            if (match) {
                picked.add(row);
            }
        }
        return picked;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = select(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            int column = Arrays.asList(COLUMNS).indexOf(order[0]);
            Comparator<Object[]> comparator = Comparator.comparing(row -> (Comparable) row[column]);
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[Arrays.asList(COLUMNS).indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Object[] row : select(uri, selection, selectionArgs)) {
            if (new File((String) row[1]).delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
