/* Stand-in for the phone's media store: a content provider for authority "media" over an in-memory
   SQLite table of the videos in stubs/videos.csv (or the file that -Dvideos names). The caller's
   selection runs through a non-strict SQLiteQueryBuilder. Each video's width and height go to
   Robolectric's media metadata shadow. */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class MediaStoreStub extends ContentProvider {

	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
				+ " _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER,"
				+ " bucket_id INTEGER, bucket_display_name TEXT)");
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("videos", "stubs/videos.csv")))) {
				if (line.startsWith("#")) {
					continue;
				}
				String[] v = line.split(",");
				File file = new File(v[0]);
				ContentValues values = new ContentValues();
				values.put("_data", v[0]);
				values.put("_display_name", file.getName());
				values.put("duration", Long.parseLong(v[1]));
				values.put("_size", Long.parseLong(v[2]));
				values.put("datetaken", Long.parseLong(v[5]));
				values.put("date_added", Long.parseLong(v[5]) / 1000);
				values.put("bucket_id", file.getParent().hashCode());
				values.put("bucket_display_name", file.getParentFile().getName());
				db.insert("video", null, values);
				ShadowMediaMetadataRetriever.addMetadata(v[0], MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, v[3]);
				ShadowMediaMetadataRetriever.addMetadata(v[0], MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, v[4]);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("video");
		// The uri is ignored, so any media URI, images or audio too, gets rows of this one video
		// table; the platform MediaStore answers each kind of URI from its own table.
		return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "video/*";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Nothing is stored and null comes back, where the platform MediaStore returns the new
		// row's URI.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
