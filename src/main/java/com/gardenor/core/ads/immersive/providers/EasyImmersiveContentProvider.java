/*
 * Exposes a single SQLite table of asset downloads, keyed by ad id and URL, through a content
 * provider at the package's .immersive.provider authority. Callers build URIs with getDownloadUri.
 * Query, insert, update and delete each map the URI to a table through the shared UriMatcher, and
 * return an empty cursor, null or 0 for unknown URIs. applyBatch runs a batch in one database
 * transaction when every operation writes to the download table, and otherwise defers to the
 * framework's per-operation handling. The nested helper creates the schema and rebuilds it on
 * version upgrades, discarding stored rows.
 */
package com.gardenor.core.ads.immersive.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class EasyImmersiveContentProvider extends ContentProvider {
    /**
     * These are process-wide caches shared by every instance, filled lazily: getAuthority and
     * getDownloadUri fill theirs under the class lock, and onCreate fills the matcher.
     */
    private static String sAuthority;
    private static UriMatcher sUriMatcher;
    private static Uri sDownloadUri;
    /**
     * Returned for unmatched URIs instead of null; it has no rows and no columns, so callers
     * iterating it simply see nothing.
     */
    private static Cursor EMPTY_CURSOR = new AbstractCursor() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    };

    private EasyImmersiveDbHelper mDbHelper;

    public static synchronized String getAuthority(Context context) {
        if (sAuthority == null) {
            // For example, package com.example.app gives com.example.app.immersive.provider; the
            // value is computed once and reused for the life of the process.
            sAuthority = context.getPackageName() + ".immersive.provider";
        }
        return sAuthority;
    }

    public static synchronized Uri getDownloadUri(Context context) {
        if (sDownloadUri == null) {
            String authority = getAuthority(context);
            sDownloadUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                    .appendPath(EasyImmersiveDbHelper.Download.TABLE_NAME).build();
        }
        return sDownloadUri;
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority(getContext());

        synchronized (this) {
            // The matcher is built once, with the single download path mapped to code 1; later
            // instances reuse it.
            if (sUriMatcher == null) {
                sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                sUriMatcher.addURI(authority,
                        EasyImmersiveDbHelper.Download.TABLE_NAME,
                        EasyImmersiveDbHelper.Download.ID);
            }
        }

        // SQLiteOpenHelper opens the database only on the first getReadableDatabase or
        // getWritableDatabase call, so onCreate stays cheap.
        mDbHelper = new EasyImmersiveDbHelper();

        return true;
    }

    @Nullable
    private String tableNameFromUri(@NonNull Uri uri) {
        // Returns null for any URI other than the download path, and each caller treats that as a
        // no-op.
        switch (sUriMatcher.match(uri)) {
            case EasyImmersiveDbHelper.Download.ID:
                return EasyImmersiveDbHelper.Download.TABLE_NAME;

            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        String table = tableNameFromUri(uri);
        if (table != null) {
            return mDbHelper.getReadableDatabase()
                    .query(table, projection, selection, selectionArgs, null, null, null);
        } else {
            return EMPTY_CURSOR;
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String name = tableNameFromUri(uri);
        if (name != null) {
            // Relies on sAuthority having been set by onCreate. For the example authority this
            // yields vnd.android.cursor.dir/vnd.com.example.app.immersive.provider.download.
            return "vnd.android.cursor.dir/vnd." + sAuthority + "." + name;
        }
        return null;
    }

    private Uri getTableUri(String tableName) {
        // Returned by insert as the table's URI; it carries no row id.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(sAuthority)
                .appendPath(tableName).build();
    }

    @Override
    @NonNull
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        // Only run in a single transaction when every operation writes to the same table
        boolean oneTable = true;
        String table = null;
        // Any read operation, or a second table different from the first, clears oneTable and
        // stops the scan.
        for (ContentProviderOperation o : operations) {
            if (!o.isWriteOperation()) {
                oneTable = false;
                break;
            }
            String opTable = tableNameFromUri(o.getUri());
            if (table == null) {
                table = opTable;
            } else if (opTable == null || !TextUtils.equals(table, opTable)) {
                oneTable = false;
                break;
            }
        }

        // An empty batch also lands here and returns an empty array after an empty transaction.
        if (oneTable) {
            ContentProviderResult[] results = new ContentProviderResult[operations.size()];
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                int i = 0;
                while (i < operations.size()) {
                    // apply calls back into this provider's insert, update or delete. Those get
                    // the same writable database from the helper, so each write joins the open
                    // transaction. Passing results lets later operations use back-references to
                    // earlier results.
                    results[i] = operations.get(i).apply(this, results, i);
                    i++;
                }
                // This is reached only if every operation applied; an exception skips it, so
                // endTransaction rolls back every write in the batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return results;
        } else {
            // The framework default applies operations one by one, with no shared transaction.
            return super.applyBatch(operations);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        String tableName = tableNameFromUri(uri);

        if (tableName != null) {
            // The row id returned by insert is discarded. SQLiteDatabase.insert reports a
            // constraint failure, such as a duplicate adId and url pair, by returning -1 rather
            // than throwing, so the table URI is still returned.
            mDbHelper.getWritableDatabase().insert(tableName, null, values);

            return getTableUri(tableName);
        } else {
            return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableNameFromUri(uri);
        if (table != null) {
            // Returns the number of rows changed, or 0 for an unknown URI.
            return mDbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
        } else {
            return 0;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String table = tableNameFromUri(uri);
        if (table != null) {
            return mDbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
        } else {
            return 0;
        }
    }

    /**
     * This class is inner rather than static because its constructor needs the provider's
     * getContext().
     */
    private class EasyImmersiveDbHelper extends SQLiteOpenHelper {
        private static final String NAME = "easy_immersive";
        private static final int VERSION = 4;

        public EasyImmersiveDbHelper() {
            super(getContext(), NAME, null, VERSION);
        }

        private static final String DELETE_PREFIX = "DROP TABLE IF EXISTS ";

        /**
         * adId and url together form the primary key, so one ad can have several assets but each
         * URL appears only once per ad.
         */
        private static final String CREATE_DL =
                "CREATE TABLE " + Download.TABLE_NAME + " (" +
                        Download.ADID + " INTEGER NOT NULL," +
                        Download.URL + " TEXT NOT NULL," +
                        Download.ASSET_TYPE + " INTEGER," +
                        Download.WIDTH + " INTEGER," +
                        Download.HEIGHT + " INTEGER," +
                        Download.STATUS + " INTEGER," +
                        Download.PATH + " TEXT," +
                        Download.THUMB_PATH + " TEXT," +
                        Download.TRIES + " INTEGER," +
                        "PRIMARY KEY (" + Download.ADID + "," + Download.URL + ") " +
                        ")";

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade drops and recreates the download table, so stored rows are lost.
            db.execSQL(DELETE_PREFIX + Download.TABLE_NAME);
            // Databases from version 3 or earlier also had an ad table, which is dropped here and
            // not recreated.
            if (oldVersion <= 3) {
                db.execSQL(DELETE_PREFIX + Ad.TABLE_NAME);
            }

            onCreate(db);
        }

        private class Ad {
            static final String TABLE_NAME = "ad";
        }

        private class Download {
            static final int ID = 1;
            static final String TABLE_NAME = "download";

            static final String ADID = "adId";
            static final String URL = "url";
            static final String ASSET_TYPE = "assetType";
            static final String WIDTH = "width";
            static final String HEIGHT = "height";
            static final String STATUS = "status";
            static final String PATH = "path";
            static final String THUMB_PATH = "thumb_path";
            static final String TRIES = "tries";
        }
    }
}
