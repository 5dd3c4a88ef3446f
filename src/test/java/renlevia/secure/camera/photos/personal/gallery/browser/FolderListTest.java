/*
 * Tests the folder list that opens right after a PIN is set. It shows the root's folders, a tap
 * opens the gallery on that folder's absolute path, and the create action makes a folder from the
 * dialog's text and lists it.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;
import renlevia.secure.camera.photos.personal.gallery.model.AppConstants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FolderListTest extends VaultTestCase {

    /**
     * Idles the main looper first so posted layout has run, then reads the text of each row that
     * is laid out.
     */
    private static List<String> shown(Recylerview_folders folders) {
        idle();
        RecyclerView list = folders.findViewById(R.id.folderList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheHiddenFoldersAndOpensOne() {
        Recylerview_folders folders = folderList().get();
        assertTrue(new File(root(), "Family").isDirectory());
        assertTrue(new File(root(), "Friends").isDirectory());
        List<String> names = shown(folders);
        // Exactly the two folders made on first opening are listed. Their order is not fixed, so
        // the row is found by name.
        assertEquals(2, names.size());
        assertTrue(names.contains("Family") && names.contains("Friends"));

        RecyclerView list = folders.findViewById(R.id.folderList);
        list.getChildAt(names.indexOf("Family")).performClick();
        Intent open = nextStarted();
        assertEquals(GalleryBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(root(), "Family").getAbsolutePath(), open.getStringExtra("Path"));
    }

    @Test
    public void createsANamedFolder() {
        Recylerview_folders folders = folderList().get();
        MenuItem create = shadowOf(folders).getOptionsMenu().getItem(0);
        assertEquals(AppConstants.TITLE_CREATE_FOLDER, create.getTitle());
        folders.onOptionsItemSelected(create);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Trips");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the list lay out the new row before it is read.
        idle();
        assertTrue(new File(root(), "Trips").isDirectory());
        assertTrue(shown(folders).contains("Trips"));
    }
}
