package renlevia.secure.camera.photos.personal.gallery.mapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FileToListMapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsFoldersAndPicturesOnly() throws Exception {
        File[] files = {folder.newFolder("Family"), folder.newFile("a.JPG"), folder.newFile("b.jpeg"), folder.newFile("c.bmp"),
                folder.newFile("d.tif"), folder.newFile("notes.txt"), folder.newFile("jpg"), folder.newFolder("e.txt")};
        List<String> items = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        new FileToListMapper().map(files, items, paths);
        assertEquals(Arrays.asList("Family", "a.JPG", "b.jpeg", "c.bmp", "d.tif", "e.txt"), items);
        assertEquals(new File(folder.getRoot(), "a.JPG").getPath(), paths.get(1));

        new FileToListMapper().map(null, items, paths);
        assertEquals(6, paths.size());
    }
}
