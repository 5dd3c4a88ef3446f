package renlevia.secure.camera.photos.personal.gallery.view;

import org.junit.Test;
import org.robolectric.Robolectric;

import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;

import static org.junit.Assert.assertTrue;

public class HaHaTest extends VaultTestCase {

    @Test
    public void closesAtOnce() {
        assertTrue(Robolectric.buildActivity(HaHa.class).setup().get().isFinishing());
    }
}
