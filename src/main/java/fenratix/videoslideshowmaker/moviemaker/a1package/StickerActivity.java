/*
 * Hosts a StickerFragment for choosing stickers and adds a confirm action to the toolbar menu. On
 * confirm a non-empty sticker list is added to the Session and RESULT_OK is set; an empty or null
 * list sets RESULT_CANCELED. Every menu item finishes the activity.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import app.project.Session;
import app.project.StickerItem;

import java.util.ArrayList;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.fragment.StickerFragment;

public class StickerActivity extends BaseActivity {

    /**
     * Set when the fragment is added or, after recreation, looked up from the container; confirm
     * reads the stickers from it.
     */
    StickerFragment stickerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        actionBar.setTitle(R.string.title_sticker);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);

        // Only on first creation. On recreation the fragment manager restores the sticker
        // fragment, which is looked up again for confirm.
        if(savedInstanceState == null) {
            showStickerFragment();
        } else {
            stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    public void showStickerFragment(){
        stickerFragment = new StickerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, stickerFragment);
        transaction.commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Built in code with order 1, shown as icon and text when the toolbar has room.
        MenuItem confirm = menu.add(Menu.NONE, R.id.menu_sticker_confirm, 1, R.string.action_confirm).setIcon(R
                .drawable.ic_if_check_1540179);
        confirm.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as canceled; only a non-empty sticker list turns it into RESULT_OK.
        int result = Activity.RESULT_CANCELED;

        if (item.getItemId() == R.id.menu_sticker_confirm) {
            // Add the stickers to the session, and return the result
            ArrayList<StickerItem> stickers = stickerFragment.getStickers();
            if (stickers != null && stickers.size() > 0) {
                Session session = Session.getInstance();
                session.addStickers(stickers);
                result = Activity.RESULT_OK;
            }

            setResult(result);
        }
        // Runs for any item, not just confirm; other items finish without calling setResult.
        finish();

        return super.onOptionsItemSelected(item);
    }
}
