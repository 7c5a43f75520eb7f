/*
 * Returns the _ID column of the cursor's current row as a decimal string; getColumnIndexOrThrow
 * throws if the column is absent.
 */
package video.photo.videolist;

import android.database.Cursor;
import android.provider.BaseColumns;

public class VideoCursorHelper {

public static String readId(Cursor cursor) {

    return "" + cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
}

}
