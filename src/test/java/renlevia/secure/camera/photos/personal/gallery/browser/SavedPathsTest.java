package renlevia.secure.camera.photos.personal.gallery.browser;

import org.junit.Test;

import java.util.List;

import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;
import renlevia.secure.camera.photos.personal.gallery.model.list_object;
import renlevia.secure.camera.photos.personal.gallery.model.list_object1;

import static org.junit.Assert.*;

public class SavedPathsTest extends VaultTestCase {

    @Test
    public void picturePathsAreAddedListedAndDeleted() {
        DataBase_Pics pictures = new DataBase_Pics(app);
        assertTrue(pictures.getListArray().isEmpty());
        pictures.AddUsers("7", ".#110987/Family/a.jpg");
        pictures.insertFast(".#110987/Friends/b.jpg");
        pictures.insertFast(".#110987/Friends/c.jpg");
        List<list_object1> rows = pictures.getListArray();
        assertEquals(3, rows.size());
        assertEquals("7", rows.get(0).getId());
        assertEquals(".#110987/Friends/b.jpg", rows.get(1).getPath());
        assertNotNull(rows.get(1).getId());

        assertEquals(1, (int) pictures.DeleteUsersById(".#110987/Friends/b.jpg"));
        assertEquals(0, (int) pictures.DeleteUsersById("7"));
        assertEquals(2, pictures.getListArray().size());
        assertEquals(2, (int) pictures.DeleteAllUsers());
        assertTrue(new DataBase_Pics(app).getListArray().isEmpty());
    }

    @Test
    public void imageNamesAreAddedListedAndDeletedByFolder() {
        DataBase_Path images = new DataBase_Path(app);
        images.AddUsers("Family", "a.jpg");
        images.AddUsers("Family", "b.jpg");
        images.AddUsers("Friends", "c.jpg");
        images.insertFast("d.jpg");
        List<list_object> rows = images.getListArray();
        assertEquals(4, rows.size());
        assertEquals("Family", rows.get(0).getFolder_name());
        assertEquals("d.jpg", rows.get(3).getPath());
        assertNull(rows.get(3).getFolder_name());

        assertEquals(2, (int) images.DeleteUsersById("Family"));
        assertEquals("c.jpg", images.getListArray().get(0).getPath());
        assertEquals(2, (int) images.DeleteAllUsers());
        assertTrue(images.getListArray().isEmpty());
    }
}
