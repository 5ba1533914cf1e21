/*
 * Shows the app's saved videos from a Downloads subfolder named after the app_name string and lets
 * the user act on each one. onCreate loads the path list once through getVideoPaths. It then shows
 * either the list or an empty-state panel, and wires a FileAdapter whose row callbacks pass
 * adapter positions back to index videoPaths. Sharing, targeted sharing and playback all hand the
 * file out as a FileProvider content URI under the authority "package name plus .provider", with
 * read permission granted. confirmDelete takes a path out of videoPaths and off the disk, then
 * chooses again which panel is visible.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.ui.adapter.FileAdapter;
import app.project.Session;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Lists finished videos from Downloads/<app_name>, newest first, with share, play and delete
 * actions per row. videoPaths backs the rows, and adapter positions index into it.
 */
public class StorageActivity extends AppCompatActivity {
    /**
     * Ordered newest first. Delete removes entries here before asking the adapter to refresh, so
     * rows and positions are read against this list.
     */
    ArrayList<String> videoPaths;
    FileAdapter fileAdapter;
    /**
     * Empty-state panel, shown in place of recAlbum whenever videoPaths has no entries.
     */
    LinearLayout linNoVideo;
    LinearLayout lin_newVideo;
    RecyclerView recAlbum;
    /**
     * Asks PackageManager for the package's info; NameNotFoundException is the signal that the
     * package is not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * On Yes, nothing happens if the file is already gone. Otherwise the path leaves the list, the
     * file is deleted, and the media scanner rescans that path so the media store stops listing
     * it.
     */
    public void confirmDelete(final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int n) {
                if (new File(path).exists()) {
                    // Removal is by value, so the first equal path string is dropped, whatever its
                    // row position.
                    StorageActivity.this.videoPaths.remove(path);
                    new File(path).delete();
                    MediaScannerConnection.scanFile(StorageActivity.this, new String[]{path}, null, null);

                    // Chooses the panels again after removal. Deleting the last video leaves size
                    // 0, which hides the list and shows linNoVideo.
                    if (StorageActivity.this.videoPaths.size() > 0) {
                        StorageActivity.this.recAlbum.setVisibility(View.VISIBLE);
                        StorageActivity.this.linNoVideo.setVisibility(View.GONE);
                    } else {
                        StorageActivity.this.recAlbum.setVisibility(View.GONE);
                        StorageActivity.this.linNoVideo.setVisibility(View.VISIBLE);
                    }
                    StorageActivity.this.fileAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int n) {
                // Only closes the dialog; the list and the file stay untouched.
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Returns paths of files directly inside Downloads/<folderName>. A missing or unreadable
     * folder makes listFiles return null, which yields an empty list. Subfolders are only logged
     * and never searched.
     */
    public ArrayList<String> getVideoPaths(String folderName) {
        ArrayList<String> paths = new ArrayList<>();
        // The folder is the public Downloads directory plus a separator plus folderName; onCreate
        // passes the app_name string.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + folderName);
        System.out.println("PATH==" + file.getAbsolutePath());
        File[] listFiles = file.listFiles();

        if ((listFiles != null) && (listFiles.length > 0)) {
            // newest first
            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File file, File file2) {
                    // Compares file2 against file so that larger timestamps come first; modified
                    // times 100 and 200 sort as 200, 100.
                    return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file.lastModified()));
                }
            });
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    // A name passes if it contains ".mp4" or ".3gp" anywhere, and the size test is
                    // strict, so a file of exactly 1024 bytes is skipped.
                    if ((listFiles[i].getName().contains(".mp4") || listFiles[i].getName().contains(".3gp")) && new File(listFiles[i].getPath().toString()).length() > 1024) {

                        paths.add(listFiles[i].getPath());
                    }
                } else if (listFiles[i].isDirectory()) {
                    System.out.println("Directory " + listFiles[i].getName());
                }
            }
        }
        return paths;
    }

    /**
     * Sends the video at videoPath only to package packageName through a chooser. The package
     * check runs first, so a missing app is reported even when the file is also missing.
     */
    public void shareToApp(String packageName, String videoPath) {
        String message;
        if (isPackageInstalled(packageName)) {
            if (new File(videoPath).exists()) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.setPackage(packageName);
                // getUriForFile needs a provider with this authority whose configured paths cover
                // the file; otherwise it throws IllegalArgumentException.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(videoPath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Because setPackage was called, the chooser offers only that one package.
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
                return;
            }
            message = "File Not Available";
        } else {
            message = "App not Installed";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.storage_activity);
        // The Up arrow is handled in onOptionsItemSelected, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.videoPaths = new ArrayList<>();
        this.recAlbum = (RecyclerView) findViewById(R.id.recAlbum);
        this.recAlbum.setLayoutManager(new LinearLayoutManager(this));
        this.lin_newVideo = (LinearLayout) findViewById(R.id.lin_newVideo);
        this.linNoVideo = (LinearLayout) findViewById(R.id.linNoVideo);
        // Replaces the empty list created above with the scanned paths.
        this.videoPaths = getVideoPaths(getString(R.string.app_name));
        System.out.println("SIZE == " + this.videoPaths.size());
        // With no videos, fileAdapter is never created and recAlbum is never given an adapter.
        if (this.videoPaths.size() > 0) {
            this.recAlbum.setVisibility(View.VISIBLE);
            this.linNoVideo.setVisibility(View.GONE);
            this.fileAdapter = new FileAdapter(this, this.videoPaths, new FileAdapter.OnFileActionListener() {
                @Override
                public void onShare(int n) {
                    if (new File(StorageActivity.this.videoPaths.get(n)).exists()) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(StorageActivity.this, StorageActivity.this.getPackageName() + ".provider", new File(StorageActivity.this.videoPaths.get(n))));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        StorageActivity.this.startActivity(Intent.createChooser(intent, StorageActivity.this.getString(R.string.app_name)));
                        return;
                    }
                    Toast.makeText(StorageActivity.this, "File Not Available", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onWhatsApp(int n) {
                    // Each of the three targeted-share callbacks passes one fixed package name to
                    // shareToApp.
                    StorageActivity.this.shareToApp("com.whatsapp", StorageActivity.this.videoPaths.get(n));
                }

                @Override
                public void onFacebook(int n) {
                    StorageActivity.this.shareToApp("com.facebook.katana", StorageActivity.this.videoPaths.get(n));
                }

                @Override
                public void onPlay(int n) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(FileProvider.getUriForFile(StorageActivity.this, StorageActivity.this.getApplicationContext().getPackageName() + ".provider", new File(StorageActivity.this.videoPaths.get(n))), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    StorageActivity.this.startActivity(intent);
                }

                @Override
                public void onInstagram(int n) {
                    StorageActivity.this.shareToApp("com.instagram.android", StorageActivity.this.videoPaths.get(n));
                }

                @Override
                public void onDelete(int n) {
                    // Deletion is keyed by the path read at this position, not by the position
                    // itself.
                    StorageActivity.this.confirmDelete(StorageActivity.this.videoPaths.get(n));
                }
            });
            this.recAlbum.setAdapter(this.fileAdapter);
        } else {
            this.recAlbum.setVisibility(View.GONE);
            this.linNoVideo.setVisibility(View.VISIBLE);
        }
        this.lin_newVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Session.create(StorageActivity.this);

                // CLEAR_TOP brings an existing PhotoActivity to the top and finishes any
                // activities above it in the task.
                StorageActivity.this.startActivity(new Intent(StorageActivity.this, PhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up arrow is handled here; it closes the screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
