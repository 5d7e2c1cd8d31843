/*
 * Stand-in for the device's media store, registered for authority "media" by the tests that set a
 * ringtone: Robolectric's own media provider throws from delete() when no row matches, where a
 * device returns 0. It keeps its rows in memory and does only what saveas and RingtoneManager call.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    /** The rows by their uri, in the order they were inserted. */
    public final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, nextId++);
        rows.put(row, new ContentValues(values));
        return row;
    }

    /** Removes the rows whose _data is the selection's one argument, as in "_data=?". */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        rows.values().removeIf(v -> selectionArgs[0].equals(v.getAsString(MediaStore.MediaColumns.DATA)));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri);
        // Unlike the device store, the uri and the selection text are ignored here.
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A device media store answers queries; this throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
