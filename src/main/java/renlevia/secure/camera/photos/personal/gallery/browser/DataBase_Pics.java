/*
 * Wraps the bundled "lockfolder.sqlite" database, opened through SQLiteAssetHelper, whose
 * "list_table" stores id and path pairs. Each method obtains its own writable handle, so they can
 * be called in any order. Rows are added singly, inserted path-only in a transaction, deleted by
 * path or all together, and read back as list_object1 entries.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renlevia.secure.camera.photos.personal.gallery.model.list_object1;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DataBase_Pics extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "lockfolder.sqlite";

    private static final String TABLE_NAME = "list_table";
    private static final String ID = "id";
    private static final String PATH = "path";
    private static final int DATABASE_VERSION = 1;

    public DataBase_Pics(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Always returns true; the row id from insert, which is -1 on failure, is not checked.
     */
    public boolean AddUsers(String id , String path){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv= new ContentValues();
        cv.put(ID, id);
        cv.put(PATH, path);
        db.insert(TABLE_NAME, null, cv);

        return true;
    }

    public void insertFast(String path){

        // Binds only the path column, so id takes its column default. REPLACE applies only on a
        // uniqueness conflict in the bundled schema.
        String sql = "INSERT OR REPLACE INTO " + TABLE_NAME + " (" + PATH + ") VALUES (?)";

        SQLiteDatabase db = this.getWritableDatabase();
        // The finally block ends the transaction either way, so a failed execute leaves nothing
        // committed.
        db.beginTransactionNonExclusive();
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindString(1, path);
            statement.execute();
            statement.clearBindings();
            db.setTransactionSuccessful();
        } finally {
            statement.close();
            db.endTransaction();
        }
        // Closes the handle; later calls reopen it via getWritableDatabase.
        db.close();
    }

    public Integer DeleteUsersById(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the path column, so callers must pass a path here. Returns the number of rows
        // deleted.
        return db.delete(TABLE_NAME, PATH + " = ?", new String[] {id});
    }

    public Integer DeleteAllUsers(){
        SQLiteDatabase db = this.getWritableDatabase();
        // "1" as the where clause deletes every row and returns the count.
        return db.delete(TABLE_NAME, "1" , null);
    }


    public ArrayList<list_object1> getListArray(){

        SQLiteDatabase db = this.getWritableDatabase();

        String[] columns = { ID , PATH };

        // No ordering is requested, so the list follows SQLite's returned row order.
        Cursor cursor = db.query(TABLE_NAME, columns,null, null, null, null, null);
        ArrayList<list_object1> list_objectArrayList = new ArrayList<>();

        while (cursor.moveToNext()){

            list_object1 lst_objct = new list_object1();

            lst_objct.id = cursor.getString(cursor.getColumnIndex(ID));
            lst_objct.path = cursor.getString(cursor.getColumnIndex(PATH));
            list_objectArrayList.add(lst_objct);
        }
        cursor.close();

        return list_objectArrayList;
    }
}
