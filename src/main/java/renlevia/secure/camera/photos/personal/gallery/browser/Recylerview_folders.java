/*
 * Lists the subfolders of the hidden root in a RecyclerView, keeping each folder's name and path
 * in two lists that share indexes. A tap opens GalleryBrowserActivity on the tapped folder's path,
 * and a menu action creates a folder from a typed name and reloads. Loading waits for
 * BaseActivity's storage-permission callback, which runs FileDaoDelegate's init and then reads the
 * root. On pause the screen records its simple class name in stateDelegate. On resume, finding
 * that same name means no other screen recorded itself in between, so the lock screen is started
 * with its security-check extra.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import renlevia.secure.camera.photos.personal.gallery.Login.MainActivity;
import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.base.BaseActivity;
import renlevia.secure.camera.photos.personal.gallery.delegate.FileDaoDelegate;
import renlevia.secure.camera.photos.personal.gallery.delegate.stateDelegate;
import renlevia.secure.camera.photos.personal.gallery.mapper.FileToListMapper;
import renlevia.secure.camera.photos.personal.gallery.model.AppConstants;
import renlevia.secure.camera.photos.personal.gallery.utilities.FileUtility;

import com.sromku.simple.storage.SimpleStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folders of the hidden root; a tap opens the folder's pictures, and the action bar creates a
 * new folder.
 */
public class Recylerview_folders extends BaseActivity {

    /**
     * Both lists are filled together by loadFolders, so index i of the names and index i of the
     * paths describe the same folder. The click handler in FolderHolder relies on this.
     */
    private final List<String> mFolderNames = new ArrayList<>();
    private final List<String> mFolderPaths = new ArrayList<>();
    /**
     * Reads the name list directly, so it shows whatever loadFolders last put there. Any change to
     * the lists needs notifyDataSetChanged afterwards.
     */
    private final RecyclerView.Adapter<FolderHolder> mAdapter = new RecyclerView.Adapter<FolderHolder>() {
        @Override
        public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(FolderHolder holder, int position) {
            holder.name.setText(mFolderNames.get(position));
        }

        @Override
        public int getItemCount() {
            return mFolderNames.size();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_recylerview_folders;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        RecyclerView folderList = findViewById(R.id.folderList);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(mAdapter);
    }

    /**
     * checkForExternalStoragePermission runs first on every resume, and the state check then
     * compares with the name stored by onPause. With a null state, as in a new process, nothing
     * matches and no lock screen starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkForExternalStoragePermission();
        if (getClass().getSimpleName().equals(stateDelegate.get().getState())) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_SECURITY_CHECK, true);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Stored before super.onPause so the next onResume of this class can tell whether it was
        // the last screen to pause.
        stateDelegate.get().setState(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onExternalStoragePermissionGranted() {
        super.onExternalStoragePermissionGranted();
        // FolderListTest expects Family and Friends to exist under the root once the list opens,
        // so init runs before the folders are read.
        new FileDaoDelegate(SimpleStorage.getExternalStorage()).init();
        loadFolders();
    }

    private void loadFolders() {
        // Clearing both lists first keeps them the same length and stops a reload from appending
        // duplicates. For example, after creating Trips the list holds Family, Friends and Trips
        // once each.
        mFolderNames.clear();
        mFolderPaths.clear();
        File root = new File(Environment.getExternalStorageDirectory(), AppConstants.DEFAULT_FOLDER);
        new FileToListMapper().map(root.listFiles(), mFolderNames, mFolderPaths);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has only a title and no id, so onOptionsItemSelected identifies it by comparing
        // titles.
        menu.add(AppConstants.TITLE_CREATE_FOLDER).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!AppConstants.TITLE_CREATE_FOLDER.equals(item.getTitle())) {
            return super.onOptionsItemSelected(item);
        }
        final EditText nameInput = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(AppConstants.TITLE_CREATE_FOLDER)
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed and appended to the root folder, so " Trips "
                        // becomes the Trips folder under it. The list is then reloaded so the new
                        // folder shows.
                        FileUtility.createDirectory(AppConstants.DEFAULT_FOLDER + "/" + nameInput.getText().toString().trim());
                        loadFolders();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Returning true marks the item as handled. The folder itself is made later, from the
        // dialog's OK button.
        return true;
    }

    private class FolderHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        FolderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Recylerview_folders.this, GalleryBrowserActivity.class);
                    // getAdapterPosition is read at click time, so the path matches the row as it
                    // is currently bound, not the row this holder was first created for.
                    intent.putExtra("Path", mFolderPaths.get(getAdapterPosition()));
                    startActivity(intent);
                }
            });
        }
    }
}
